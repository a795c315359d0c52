/*
 * Shows a bottom sheet that lets the user drill down through regions. The upper list is a trail of
 * chosen levels that starts with an "all regions" entry (id -1) and an entry with id 3. The lower
 * list holds the children of the trail's last entry, fetched from the server. Picking a child
 * appends it and loads its children, while tapping a trail entry cuts the trail back to that
 * entry. When a leaf or the -1 entry is chosen, confirmSelection writes the trail's last entry
 * into the activity reached through listener and refreshes that activity's items; loadSeq lets
 * only the newest request's reply update the list.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.redeem.PointsMallActivity;
import com.jw.waterprotection.adapter.SelectSubInstitutionAdapter;
import com.jw.waterprotection.adapter.SelectedInstitutionAdapter;
import com.jw.waterprotection.bean.InstitutionBean;
import com.jw.waterprotection.bean.SelectedInstitutionBean;
import com.jw.waterprotection.myapp.MyApp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.MessageUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 区划多级联动选择对话框
 */
public class SelectPointsInstitutionDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Trimming keeps the entries up to and including the tapped one, and the list starts with two
     * entries, so it never drops below one entry; confirmSelection relies on this when it reads
     * the last item.
     */
    public RecyclerView selectedRecyclerView;
    public SelectedInstitutionAdapter selectedInstitutionAdapter;
    /**
     * Children of the trail's last entry; the list is emptied at the start of every load.
     */
    public RecyclerView subInstitutionRecyclerView;
    public SelectSubInstitutionAdapter subInstitutionAdapter;
    public TextView confirmButton;

    /**
     * confirmSelection casts this to callback.InstitutionSelectListener to reach the activity. Any
     * other implementation fails that cast.
     */
    public InstitutionSelectListener listener;

    /**
     * Incremented on each loadSubInstitutions call; a callback whose captured seq no longer
     * matches belongs to a superseded request and does nothing.
     */
    private int loadSeq;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                confirmSelection();
                break;
            // Any other clicked view also closes the dialog without applying a selection.
            default:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested and the window background made transparent before the
        // inflated view is returned as the dialog's content, so no title area or default window
        // fill appears around the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_select_points_institution, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        confirmButton = view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);

        selectedRecyclerView = view.findViewById(R.id.selectedRecyclerView);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        selectedInstitutionAdapter = new SelectedInstitutionAdapter();
        selectedRecyclerView.setAdapter(selectedInstitutionAdapter);
        // 默认显示全部区域和杭州市
        selectedInstitutionAdapter.addData(new SelectedInstitutionBean(-1, "全部区域"));
        selectedInstitutionAdapter.addData(new SelectedInstitutionBean(3, "杭州市"));
        selectedInstitutionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the entry at position p keeps entries 0 to p. For a trail [all, id 3, A,
                // B], tapping id 3 (p=1) leaves [all, id 3] and reloads id 3's children, while
                // tapping position 0 (id -1) confirms "all regions" at once.
                SelectedInstitutionBean selectedInstitutionBean = selectedInstitutionAdapter.getItem(position);
                int clickedInstitutionId = Integer.parseInt(selectedInstitutionBean.getInstitutionId());
                List<SelectedInstitutionBean> selectedInstitutionBeans = selectedInstitutionAdapter.getData();
                List<SelectedInstitutionBean> newData = new ArrayList<>();
                for (int i = 0; i <= position; i++) {
                    newData.add(selectedInstitutionBeans.get(i));
                }
                selectedInstitutionAdapter.replaceData(newData);
                if (clickedInstitutionId == -1) {
                    confirmSelection();
                } else {
                    loadSubInstitutions(clickedInstitutionId + "");
                }
            }
        });

        subInstitutionRecyclerView = view.findViewById(R.id.subInstitutionRecyclerView);
        subInstitutionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        subInstitutionAdapter = new SelectSubInstitutionAdapter();
        subInstitutionRecyclerView.setAdapter(subInstitutionAdapter);
        subInstitutionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InstitutionBean.RowsBean rowsBean = subInstitutionAdapter.getItem(position);

                int institutionId = rowsBean.getInstitutionId();
                String name = rowsBean.getName();
                String status = rowsBean.getStatus();

                // The child is stored with its id as a string, so the trail and confirm logic can
                // parse it back in the same way as the two default entries.
                SelectedInstitutionBean bean = new SelectedInstitutionBean();
                bean.setInstitutionId(String.valueOf(institutionId));
                bean.setName(name);
                selectedInstitutionAdapter.addData(bean);
                selectedInstitutionAdapter.notifyDataSetChanged();

                if (institutionId == -1 || "0".equals(status)) {
                    // 不能再选择下级区划了
                    confirmSelection();
                } else {
                    // 继续加载
                    loadSubInstitutions(institutionId + "");
                }
            }
        });

        // 默认加载杭州的下级区划
        loadSubInstitutions("3");

        return view;
    }

    /**
     * 获取下级区划
     *
     * @param institutionId
     */
    public final void loadSubInstitutions(String institutionId) {
        // The list is emptied before the request, so it stays empty while the request is in flight
        // and after an error or an empty reply.
        subInstitutionAdapter.getData().clear();
        subInstitutionAdapter.notifyDataSetChanged();
        // Example: picking A and then quickly B gives seq 1 and seq 2. If A's reply arrives last,
        // loadSeq is already 2, so A's callback returns early and B's children stay in the list.
        final int seq = ++loadSeq;

        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/commonAction!CommonQuerySubordinate.action")
                .tag("loadInstitution")
                .addParams("institutionId", TextUtils.isEmpty(institutionId) ? "" : institutionId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != loadSeq) {
                            return;
                        }
                        // A timeout gets its own message; any other failure shows a generic
                        // "request failed" toast.
                        if (e instanceof SocketTimeoutException) {
                            Toast.makeText(MyApp.context, "连接超时", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyApp.context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != loadSeq) {
                            return;
                        }
                        Gson gson = new Gson();
                        InstitutionBean institutionBean = gson.fromJson(response, InstitutionBean.class);
                        // Only a "success" result touches the list; otherwise the server's message
                        // is shown and the list stays empty.
                        if ("success".equals(institutionBean.getResult())) {
                            List<InstitutionBean.RowsBean> rows = institutionBean.getRows();
                            // With no rows, the trail still ends with the parent that was just
                            // picked, so the confirm button applies that parent.
                            if (rows != null && rows.size() > 0) {
                                subInstitutionAdapter.setNewData(rows);
                            } else {
                                Toast.makeText(MyApp.context, "已无下级区划", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            MessageUtils.showMessage(MyApp.context, institutionBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 确认选择
     */
    public final void confirmSelection() {
        // With no listener nothing is applied, but the dialog still closes below.
        if (listener != null) {
            List<SelectedInstitutionBean> data = selectedInstitutionAdapter.getData();
            // The deepest trail entry is the chosen region.
            SelectedInstitutionBean bean = data.get(data.size() - 1);
            int institutionId = Integer.parseInt(bean.getInstitutionId());
            String name = bean.getName();
            PointsMallActivity activity = ((app.ui.mall.redeem.callback.InstitutionSelectListener) listener).activity;
            // The -1 "all regions" entry is written to the activity as an empty string rather than
            // as "-1".
            if (institutionId == -1) {
                activity.institutionId = "";
            } else {
                activity.institutionId = institutionId + "";
            }
            activity.tvInstitution.setText(TextUtils.isEmpty(name) ? "" : name);
            // 区划变更后清空已选商户并重新加载
            activity.merchantId = "";
            activity.tvMerchant.setText("");
            // Called after both fields change, so the refresh runs with the new institutionId and
            // the cleared merchantId.
            PointsMallActivity.refreshItems(activity);
        }

        // Runs whether or not a selection was applied.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is not shown as a dialog; the sizing is
        // skipped in that case.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is 65% of the screen. On a display 1920 pixels tall that gives 1248
            // pixels, at full width with the window pinned to the bottom edge.
            int height = (int) (dm.heightPixels * 0.65);
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public interface InstitutionSelectListener {

    }
}
