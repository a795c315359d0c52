/*
 * Shows a bottom-anchored dialog that lists the comments on one activity and lets the user post a
 * new one. The activity ID comes from the arguments written by newInstance, and each request sends
 * it as a JSON body to either the comment list endpoint or the comment add endpoint. loadComments,
 * the load-more listener and reload share pageNum: load-more increments it, a failed later page
 * steps it back, and reload resets it to 1 after clearing the list. A successful post sets
 * commentAdded, clears the input and reloads from page 1, and onDismiss hands that flag to any
 * registered DismissListener.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.WaterProtectionCommentAdapter;
import com.jw.waterprotection.bean.WaterProtectionCommentBean;
import com.jw.waterprotection.bean.WaterProtectionParamBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水活动评论弹窗DialogFragment
 */
public class WaterActivitiesCommentDialogFragment extends DialogFragment {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.et_comment)
    public EditText etComment;
    @BindView(R.id.tv_submit)
    public CustomTextView tvSubmit;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Holds every comment loaded so far across pages; reload clears its data list in place, and
     * loadComments compares its size with the server's total to decide when paging ends.
     */
    public WaterProtectionCommentAdapter adapter;
    public String activityId;
    public Unbinder unbinder;
    public DismissListener dismissListener;
    /**
     * Becomes true after the first successful post and is never reset in this class, so the
     * dismiss listener learns whether at least one comment was added while the dialog was open.
     */
    public boolean commentAdded;

    /**
     * The ID must travel in the arguments because onCreateView reads it through getArguments()
     * with no null check, so a fragment built without this factory fails there.
     */
    public static WaterActivitiesCommentDialogFragment newInstance(String activityId) {
        WaterActivitiesCommentDialogFragment fragment = new WaterActivitiesCommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要在setContentView()之前
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogFragmentAnimation);

        View view = inflater.inflate(R.layout.fragment_water_activities_comment_dialog, container, false);
        // Binding has to happen before any bound view is touched below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        activityId = getArguments().getString("activityId");

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new WaterProtectionCommentAdapter();
        mRecyclerView.setAdapter(adapter);

        // Listeners are attached only after the adapter exists, because setListeners registers
        // load-more on it; the first page is then requested, which also starts the refresh
        // spinner.
        setListeners();

        loadComments();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the network callbacks check
        // etComment and mSwipeRefreshLayout for null before using them.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The flag is passed even when it is false, so a registered listener runs on every
            // dismissal.
            dismissListener.onDismissed(commentAdded);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog、dialog的window
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 计算高度
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The window is made as tall as the full display, for example 1920 px on a 1080×1920
            // screen, and is then bottom-aligned with no background dimming.
            int height = metrics.heightPixels;

            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);//自己定义宽高，如果想让宽高是全屏，则 WindowManager.LayoutParams.MATCH_PARENT
            window.setDimAmount(0f);
            dialog.getWindow().setGravity(Gravity.BOTTOM);//对齐方式，底部
        }
    }

    @OnClick({R.id.img_toolbar_back, R.id.iv_close})
    public void onViewClicked(View view) {
        // Back and close both dismiss, which leads to onDismiss and the listener callback.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void setListeners() {
        // Only the first tap in each two-second window reaches submitComment; taps at 0 s, 1 s and
        // 2.5 s send two posts, one at 0 s and one at 2.5 s.
        RxView.clicks(tvSubmit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        submitComment();
                    }
                });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is advanced before the request is sent; loadComments steps it back on
                // failure, so the next load-more retries the same page.
                pageNum++;
                loadComments();
            }
        }, mRecyclerView);
        // Pull-to-refresh discards the loaded comments and starts again from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    private void submitComment() {
        String content = etComment.getText().toString();
        // Empty text shows a prompt and sends nothing; whitespace-only text has nonzero length and
        // is still posted.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortUncenteredReusableToast("请输入评论");
            return;
        }
        WaterProtectionParamBean paramBean = new WaterProtectionParamBean();
        paramBean.setActivityId(activityId);
        paramBean.setComment(content);
        // The bean carries only the activity ID and the comment text, serialized with Gson as the
        // JSON body.
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/protect/water_activity_comment/add_activity_comment")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            // 20000 in the code field is the one value treated as success; any
                            // other code passes the server's message to AppUtils2.handleResponse.
                            if (20000 == code) {
                                ToastUtils.showShortUncenteredReusableToast("评论成功");
                                commentAdded = true;
                                // The view may already be unbound when the response arrives; in
                                // that case the flag is still set, but the input is not cleared
                                // and the list is not reloaded.
                                if (etComment != null) {
                                    etComment.setText("");
                                    reload();
                                }
                            } else {
                                String message = jsonObject.optString("message");
                                // getActivity() is null once the fragment is detached, and the
                                // message is dropped in that case.
                                if (getActivity() != null) {
                                    AppUtils2.handleResponse(getActivity(), message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                        ToastUtils.showShortUncenteredReusableToast("评论失败");
                    }
                });
    }

    /**
     * The adapter's list is cleared and the adapter notified before fetching, so page 1 replaces
     * the old entries instead of being appended to them.
     */
    private void reload() {
        pageNum = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadComments();
    }

    public int pageNum = 1;
    /**
     * Sent with every list request; the server's total, not this size, decides when paging stops.
     */
    public int pageSize = 10;

    private void loadComments() {
        // Only the first page shows the swipe spinner; later pages rely on the adapter's load-more
        // footer.
        if (pageNum == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // Page number and page size reach the server as strings through the bean's two-argument
        // constructor.
        WaterProtectionParamBean paramBean = new WaterProtectionParamBean(String.valueOf(pageNum), String.valueOf(pageSize));
        paramBean.setActivityId(activityId);
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/protect/water_activity_comment/list_activity_comment")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is stopped only for page 1 because only page 1 started it;
                        // the null check covers a view that was unbound after dismissal.
                        if (pageNum == 1 && mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        WaterProtectionCommentBean bean = new Gson().fromJson(response, WaterProtectionCommentBean.class);
                        if (bean.getCode() == 20000) {
                            WaterProtectionCommentBean.DataBean.ListInfoVoBean listInfoVo = bean.getData().getListInfoVo();
                            // With a total of 23 and a pageSize of 10, pages 1 and 2 bring the
                            // list to 10 and then 20 items; page 3 adds 3, reaching 23, so
                            // loadMoreEnd() stops further requests.
                            int total = listInfoVo.getTotal();
                            List<WaterProtectionCommentBean.DataBean.ListInfoVoBean.ListBean> list = listInfoVo.getList();
                            // An empty page adds nothing and skips loadMoreComplete().
                            if (list.size() > 0) {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                            if (adapter.getData().size() >= total) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Undoing the increment makes the next load-more ask for the same page
                            // again, while page 1 stays at 1.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                        if (pageNum == 1 && mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // This is the same rollback as for a non-success code, applied when the
                        // request itself fails.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Returns this so the call can be chained after newInstance before the dialog is shown.
     */
    public WaterActivitiesCommentDialogFragment setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public interface DismissListener {
        void onDismissed(boolean commentAdded);
    }

}
