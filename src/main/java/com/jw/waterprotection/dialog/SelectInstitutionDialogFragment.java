/*
 * A dialog anchored to the bottom of the screen lets the user drill down through an institution
 * hierarchy fetched from the server one level at a time. The chained setters configure it and must
 * run before the view is created, because onCreateView reads their values. currentInsId is shared
 * state: it is the parent id for the next load, and item and breadcrumb taps update it. Tapping a
 * child appends it to the breadcrumb, then either loads its children or clears the list, depending
 * on its level and subordinate flag. Complete reports the last breadcrumb entry together with the
 * joined names along the path.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.SelectRegisterInstitutionAdapter;
import com.jw.waterprotection.bean.SelectRegisterInstitutionBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectInstitutionDialogFragment extends DialogFragment implements View.OnClickListener {
    public InstitutionSelectListener callback;
    public TextView completeView;
    public RecyclerView institutionRecycler;
    public RecyclerView selectedRecycler;

    /**
     * When true, confirmation needs at least one entry chosen beyond the root; otherwise a toast
     * is shown and the dialog stays open.
     */
    public boolean requireSub = false;
    /**
     * When null or empty, the root entry is a placeholder. Its id is reported as an empty string,
     * and its name is left out of the full name.
     */
    public String initialInsId;
    /**
     * Parent id sent by loadInstitutions, and also the root entry's id. setInitialInsId replaces
     * it, so that setter must run before onCreateView.
     */
    private String currentInsId = "2";
    /**
     * Children load only for items whose level is below this value. With the default of 6, a
     * level-5 item that has subordinates loads its children, while a level-6 item clears the list.
     */
    private int maxLevel = 6;
    /**
     * Label of the root breadcrumb entry, read once in initSelectedList.
     */
    public String defaultInsName = "全部区域";

    private SelectRegisterInstitutionAdapter institutionAdapter;
    private SelectRegisterInstitutionAdapter selectedAdapter;

    public SelectInstitutionDialogFragment() {
    }

    private void loadInstitutions() {
        // The list is emptied before the request so old items cannot be tapped while it is
        // pending.
        institutionAdapter.getData().clear();
        institutionAdapter.notifyDataSetChanged();
        // The parentId parameter is read from currentInsId when the request is built, so callers
        // update that field before calling.
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "/user/open/ins/get_ins_by_parent_id_select")
                .tag("loadInstitution")
                .addParams("parentId", currentInsId)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.info("loadInstitution() response = " + response);
                Gson gson = new Gson();
                SelectRegisterInstitutionBean bean = gson.fromJson(response, SelectRegisterInstitutionBean.class);
                // 20000 is the success code. Any other code passes the message to AppUtils2, but
                // only while the fragment is still attached.
                if (20000 == bean.getCode()) {
                    List<SelectRegisterInstitutionBean.DataBean> institutions = bean.getData();
                    if (institutions.size() > 0) {
                        institutionAdapter.addData(institutions);
                    } else {
                        // An empty level only shows a toast. The tapped entry stays in the
                        // breadcrumb and the list stays empty.
                        ToastUtils.showShortUncenteredReusableToast("已无下级区划");
                    }
                } else {
                    if (getActivity() != null) {
                        AppUtils2.handleResponse(getActivity(), bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.error("loadInstitution() Exception : " + e);
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShortUncenteredReusableToast("连接超时");
                } else {
                    ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                }
            }
        });
    }

    public static SelectInstitutionDialogFragment newInstance() {
        return new SelectInstitutionDialogFragment();
    }

    /**
     * Reports the last breadcrumb entry's id and name, plus the full path name. It returns without
     * dismissing when the choice is rejected.
     */
    private void confirmSelection() {
        if (callback != null) {
            List<SelectRegisterInstitutionBean.DataBean> chains = selectedAdapter.getData();
            int size = chains.size();
            // The root entry is added when the view is built, so the breadcrumb is normally never
            // empty.
            if (size == 0) {
                return;
            }
            // For example, with requireSub set and only the root in the breadcrumb (size 1), this
            // shows a toast and keeps the dialog open.
            if (requireSub && size <= 1) {
                ToastUtils.showShortUncenteredReusableToast("请先选择区域");
                return;
            }
            SelectRegisterInstitutionBean.DataBean selected = chains.get(size - 1);
            // 如果是完全没有扩展新部门的情况下，这时SelectInstitutionDialogFragment只会默认有一级，
            // 而它是"全部区域"，在这种情况下不能选择{全部区域}
            String institutionId = (size == 1 && TextUtils.isEmpty(initialInsId)) ? "" : selected.getInsId();
            String institutionName = selected.getInsName();
            StringBuilder namesBuilder = new StringBuilder();
            // 如果没有设置初始的机构，则第一项 {全部区域} 不需要
            int startIndex = TextUtils.isEmpty(initialInsId) ? 1 : 0;
            for (int i = startIndex; i < size; i++) {
                namesBuilder.append(chains.get(i).getInsName());
            }
            callback.onInstitutionSelected(this, institutionId, institutionName, namesBuilder.toString());
        }
        this.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_select_complete:
                confirmSelection();
                break;
            // Any other view using this listener also closes the dialog; only the close and
            // Complete views register it.
            default:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.fragment_select_institution_dialog, container, false);
        ImageView closeView = v.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        completeView = v.findViewById(R.id.tv_select_complete);
        completeView.setOnClickListener(this);
        // The breadcrumb list is set up before the children list and before the first load. This
        // ensures both adapters exist before any tap handler or response uses them.
        initSelectedList(v);
        initInstitutionList(v);
        loadInstitutions();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            // 获取屏幕高度
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            // The dialog takes 65% of the screen height; 1920 px gives 1248 px. It spans the full
            // width and sits at the bottom.
            int dialogHeight = (int) (height * 0.65);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, dialogHeight);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void initInstitutionList(View v) {
        institutionRecycler = v.findViewById(R.id.rv_institution_list);
        institutionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        institutionAdapter = new SelectRegisterInstitutionAdapter();
        institutionRecycler.setAdapter(institutionAdapter);
        institutionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectRegisterInstitutionBean.DataBean item = institutionAdapter.getItem(position);
                selectedAdapter.addData(item);
                // Updated before loadInstitutions, which reads this field for the parentId
                // parameter.
                currentInsId = item.getInsId();
                // 未到最大级别且有下级时继续加载下级
                String haveSub = item.getHaveSubordinate();
                String levelStr = item.getInsLevel();
                try {
                    int institutionLevel = Integer.parseInt(levelStr);
                    // haveSub must be exactly "1". Any other value, or reaching maxLevel, makes
                    // the tapped item a leaf.
                    if (institutionLevel < maxLevel && "1".equals(haveSub)) {
                        loadInstitutions();
                    } else {
                        // At a leaf the list is cleared and nothing more is fetched. The dialog
                        // stays open until Complete or close is tapped.
                        institutionAdapter.getData().clear();
                        institutionAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error("institutionAdapter onItemClick() : NumberFormatException");
                    loadInstitutions();
                }
            }
        });
    }

    private void initSelectedList(View v) {
        selectedRecycler = v.findViewById(R.id.rv_selected_institution);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        selectedAdapter = new SelectRegisterInstitutionAdapter();
        selectedRecycler.setAdapter(selectedAdapter);
        // 加入一个初始值
        SelectRegisterInstitutionBean.DataBean rootDept = new SelectRegisterInstitutionBean.DataBean();
        rootDept.setInsId(currentInsId);
        rootDept.setInsName(defaultInsName);
        selectedAdapter.addData(rootDept);
        selectedAdapter.setOnItemClickListener(new SelectedItemClickListener());
    }

    /**
     * 已选择的机构列表项点击的回调
     */
    private class SelectedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            int size = selectedAdapter.getData().size();
            // Tapping the last entry does nothing, since its children are already shown or the
            // list is empty at a leaf.
            if (position >= size - 1) {
                return;
            }
            SelectRegisterInstitutionBean.DataBean selectedItem =
                    selectedAdapter.getItem(position);
            // The tapped entry becomes the parent for the reload, and the breadcrumb is cut to
            // items 0 through position.
            currentInsId = selectedItem.getInsId();
            // 更新数据
            List<SelectRegisterInstitutionBean.DataBean> chains =
                    selectedAdapter.getData();
            List<SelectRegisterInstitutionBean.DataBean> list =
                    new ArrayList<>();
            for (int i = 0; i <= position; i++) {
                list.add(chains.get(i));
            }
            selectedAdapter.replaceData(list);
            loadInstitutions();
        }
    }

    public SelectInstitutionDialogFragment setRequireSub(boolean requireSub) {
        this.requireSub = requireSub;
        return this;
    }

    /**
     * Sets both fields. The root entry's id and the first load's parentId come from currentInsId,
     * and confirmSelection checks initialInsId.
     */
    public SelectInstitutionDialogFragment setInitialInsId(String initialInsId) {
        this.initialInsId = initialInsId;
        this.currentInsId = initialInsId;
        return this;
    }

    public SelectInstitutionDialogFragment setDefaultInsName(String defaultInsName) {
        this.defaultInsName = defaultInsName;
        return this;
    }

    public SelectInstitutionDialogFragment setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
        return this;
    }

    public SelectInstitutionDialogFragment setCallback(InstitutionSelectListener callback) {
        this.callback = callback;
        return this;
    }

    public interface InstitutionSelectListener {
        void onInstitutionSelected(DialogFragment dialog, String institutionId, String institutionName, String fullName);
    }
}
