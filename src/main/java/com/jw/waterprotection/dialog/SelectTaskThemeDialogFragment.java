/*
 * Shows a dialog over the bottom half of the screen listing task themes, which are fetched from
 * the server each time the view is created. Tapping a theme passes its parameter code and value to
 * the listener. The dialog stays open afterwards, so one session can report several themes, and
 * only the close icon dismisses it.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.TaskThemeAdapter;
import com.jw.waterprotection.bean.TaskThemeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;

import java.util.List;

import okhttp3.Call;

public class SelectTaskThemeDialogFragment extends DialogFragment implements View.OnClickListener {

    public final String tag = "SelectTaskTheme";

    public RecyclerView themeRecycler;
    private TaskThemeAdapter themeAdapter;
    /**
     * Must be set before a theme is tapped, because dispatchSelection calls it without a null
     * check.
     */
    public ThemeSelectListener callback;

    public SelectTaskThemeDialogFragment() {
    }

    /**
     * The request takes no parameters, and the list is not cleared first. A successful non-empty
     * response replaces all items, while an empty one leaves the list unchanged and shows a toast.
     */
    private void loadThemes() {
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "/user/param/get_question_topic")
                .build()
                .execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                TaskThemeBean bean = gson.fromJson(response, TaskThemeBean.class);
                // 20000 is the success code. Any other code passes the message to AppUtils2, but
                // only while the fragment is still attached.
                if (20000 == bean.getCode()) {
                    List<TaskThemeBean.DataBean> themes = bean.getData();
                    if (themes.size() > 0) {
                        themeAdapter.replaceData(themes);
                    } else {
                        ToastUtils.showShortUncenteredReusableToast("暂无数据");
                    }
                } else {
                    if (getActivity() != null) {
                        AppUtils2.handleResponse(getActivity(), bean.getMessage());
                    }
                }
            }

            // Every failure, timeouts included, shows the same generic request-failed toast after
            // the stack trace is printed.
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
            }
        });
    }

    public static SelectTaskThemeDialogFragment newInstance() {
        return new SelectTaskThemeDialogFragment();
    }

    /**
     * Forwards the tapped theme to the listener and leaves the dialog open, so the listener
     * decides when to dismiss.
     */
    private void dispatchSelection(String code, String value) {
        callback.onThemeSelected(this, code, value);
        // 不关闭对话框
    }

    public SelectTaskThemeDialogFragment setCallback(ThemeSelectListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only the close icon registers this listener, so in practice only its id reaches the
        // switch.
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.fragment_select_task_theme_dialog, container, false);
        ImageView closeView = v.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        themeRecycler = v.findViewById(R.id.rv_theme_list);
        themeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        themeAdapter = new TaskThemeAdapter();
        themeRecycler.setAdapter(themeAdapter);
        // Both values come from the tapped item; getItem is called twice on the same position.
        themeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String code = themeAdapter.getItem(position).getParamCode();
                String value = themeAdapter.getItem(position).getParamValue();
                dispatchSelection(code, value);
            }
        });
        // Runs on every view creation, so a recreated view fetches the themes again.
        loadThemes();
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
            // The dialog takes half the screen height; a 1920 px screen gives 960 px. It spans the
            // full width and sits at the bottom.
            int dialogHeight = (int) (height * 0.5);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, dialogHeight);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Receives the dialog itself along with the theme's code and value, so the listener can
     * dismiss the dialog if it chooses.
     */
    public interface ThemeSelectListener{
        void onThemeSelected(DialogFragment dialog, String paramCode, String paramValue);
    }
}
