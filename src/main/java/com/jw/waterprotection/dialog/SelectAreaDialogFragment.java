/*
 * A dialog anchored to the bottom of the screen lets the user drill down through an area hierarchy
 * that the server sends one level at a time. Two lists share state. The upper list is a breadcrumb
 * of chosen areas, starting with a root entry built locally with id 1. The lower list holds the
 * children of the last breadcrumb entry. Tapping a child appends it and loads its children, and
 * tapping an earlier breadcrumb entry cuts the trail back to it and reloads. A generation counter
 * drops responses from loads that were replaced or that finished after the view was destroyed.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.SelectAreaAdapter;
import com.jw.waterprotection.bean.SelectAreaListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 区域选择的对话框
 */
public class SelectAreaDialogFragment extends DialogFragment {
    public static final String TAG = "SelectAreaDialog";

    /**
     * Receives the final choice. If it is null, confirmSelection skips reporting and only
     * dismisses the dialog.
     */
    public AreaSelectListener areaSelectListener;

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rv_selected_institution)
    public RecyclerView rvSelectedInstitution;
    @BindView(R.id.rv_institution_list)
    public RecyclerView rvInstitutionList;
    @BindView(R.id.tv_select_complete)
    public TextView tvSelectComplete;

    public Unbinder unbinder;

    /**
     * Breadcrumb adapter. Index 0 is always the local root entry (id 1), because truncation keeps
     * items 0 through the clicked position.
     */
    private SelectAreaAdapter selectedAreaAdapter;
    /**
     * Children of the last breadcrumb entry. It is emptied at the start of every load and filled
     * when the response arrives.
     */
    private SelectAreaAdapter areaAdapter;

    /**
     * Identifies the latest request; responses carrying an older value are ignored.
     */
    private int loadGeneration;

    private void loadAreas(int parentId) {
        // Incrementing before the request means any callback still in flight holds an older value
        // and will be ignored. For example, the user taps A (generation 2) and then B (generation
        // 3) before A answers, so A's response is dropped.
        final int generation = ++loadGeneration;
        // The list is cleared at once so the previous level's items cannot be tapped while the
        // next level is loading.
        areaAdapter.getData().clear();
        areaAdapter.notifyDataSetChanged();
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "/user/open/area/get/by_parent_Id")
                .addParams("parentId", String.valueOf(parentId))
                .build()
                .execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (generation != loadGeneration) {
                    return;
                }
                Gson gson = new Gson();
                SelectAreaListBean bean = gson.fromJson(response, SelectAreaListBean.class);
                // 20000 is the success code. Any other code passes the server message to
                // AppUtils2, but only while the fragment is still attached.
                if (20000 == bean.getCode()) {
                    List<SelectAreaListBean.DataBean> areas = bean.getData();
                    // An empty child list means a leaf was reached, so the selection is confirmed
                    // automatically without waiting for the Complete button.
                    if (areas.size() > 0) {
                        areaAdapter.addData(areas);
                    } else {
                        confirmSelection();
                    }
                } else {
                    if (getActivity() != null) {
                        AppUtils2.handleResponse(getActivity(), bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A timeout gets its own toast text, and every other failure gets the generic
                // request-failed string.
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShortUncenteredReusableToast("连接超时");
                } else {
                    ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                }
            }
        });
    }

    public static SelectAreaDialogFragment newInstance() {
        return new SelectAreaDialogFragment();
    }

    /**
     * Reports the last breadcrumb entry's level path and post code, and builds a display name from
     * every entry except the root. For example, [中国, 浙江, 杭州] gives "浙江 杭州 ", with a trailing space
     * after each name.
     */
    private void confirmSelection() {
        if (areaSelectListener != null) {
            StringBuilder sb = new StringBuilder();
            // 选择的最前级别是中国，所以从第二个元素开始
            List<SelectAreaListBean.DataBean> areas = selectedAreaAdapter.getData();
            int size = areas.size();
            // The breadcrumb never drops below one item, since the root entry is always kept, so
            // size - 1 is at least 0.
            SelectAreaListBean.DataBean selected = areas.get(size - 1);
            // When only the root is selected, this returns before dismiss(). The dialog stays open
            // so the user can go on choosing.
            if (selected.getAreaId() == 1) {
                ToastUtils.showShortUncenteredReusableToast("请先选择地址");
                return;
            }
            String areaId = selected.getAreaLevelPath();
            String postCode = selected.getPostCode();
            for (int i = 1; i < areas.size(); i++) {
                sb.append(areas.get(i).getAreaName());
                sb.append(" ");
            }
            areaSelectListener.onAreaSelected(this, areaId, sb.toString(), postCode);
        }
        // Reached after a successful report or when no listener is set; both paths close the
        // dialog.
        this.dismiss();
    }

    public SelectAreaDialogFragment setCallback(AreaSelectListener callback) {
        this.areaSelectListener = callback;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent. This runs before the
        // content view is attached, which requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.fragment_select_area_dialog, container, false);
        unbinder = ButterKnife.bind(this, v);

        rvInstitutionList.setLayoutManager(new LinearLayoutManager(getContext()));
        areaAdapter = new SelectAreaAdapter();
        rvInstitutionList.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectAreaListBean.DataBean item = areaAdapter.getItem(position);
                int areaId = item.getAreaId();
                // 加入已选列表并加载下一级别
                selectedAreaAdapter.addData(item);
                loadAreas(areaId);
            }
        });
        rvSelectedInstitution.setLayoutManager(new LinearLayoutManager(getContext()));
        selectedAreaAdapter = new SelectAreaAdapter();
        rvSelectedInstitution.setAdapter(selectedAreaAdapter);

        // The root is created locally, not fetched. Its id of 1 is both the parent id of the first
        // load and the value confirmSelection checks to reject an empty choice.
        SelectAreaListBean.DataBean chinaArea = new SelectAreaListBean.DataBean();
        chinaArea.setAreaId(1);
        chinaArea.setAreaName("中国");
        selectedAreaAdapter.addData(chinaArea);

        selectedAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 如果不是最后一个，选择的条目大于一项，重新加载
                List<SelectAreaListBean.DataBean> areas = selectedAreaAdapter.getData();
                // Tapping the last breadcrumb entry does nothing, because its children are already
                // on screen.
                if (position < areas.size() - 1) {
                    List<SelectAreaListBean.DataBean> myList = new ArrayList<>();
                    for (int i = 0; i <= position; i++) {
                        myList.add(areas.get(i));
                    }
                    // 删除最后多余的选项
                    selectedAreaAdapter.replaceData(myList);
                    // 刷新级别
                    int clickedAreaId = selectedAreaAdapter.getItem(position).getAreaId();
                    // After replaceData the list has position + 1 items, so getItem(position) is
                    // the tapped entry, now the last one.
                    loadAreas(clickedAreaId);
                }
            }
        });

        // 开始加载最高级别的地址（中国）
        loadAreas(1);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending responses no longer apply once the view is gone.
        loadGeneration++;
        // Clears the ButterKnife field bindings; the generation bump just above already causes
        // later responses to be ignored.
        unbinder.unbind();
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
            // The dialog takes 65% of the screen height; a 1920 px screen gives 1248 px. It spans
            // the full width and sits at the bottom.
            int dialogHeight = (int) (height * 0.65);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, dialogHeight);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public interface AreaSelectListener {
        void onAreaSelected(DialogFragment dialog, String areaId, String areaName, String postCode);
    }

    /**
     * ButterKnife sends taps on both the close icon and the Complete text to this single method,
     * which branches on the view id.
     */
    @OnClick({R.id.iv_close, R.id.tv_select_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                SelectAreaDialogFragment.this.dismiss();
                break;
            case R.id.tv_select_complete:
                confirmSelection();
                break;
            default:
                break;
        }
    }
}
