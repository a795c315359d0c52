/*
 * Shows a full-screen dialog for one activity with applicant counts, remaining places, a
 * completion bar and a paged five-column grid of participants. The activity ID and status are read
 * from the arguments in onCreate, and onCreateView builds the grid and requests page 1. Every page
 * comes from the same statistics endpoint: page 1 goes through bindDetail, which fills the
 * counters and the first participants, while later pages only append to the grid. pageNum is
 * shared by the load-more listener and the callbacks, which step it back when a later page fails.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.WaterActivitiesParticipantsAdapter;
import com.jw.waterprotection.bean.WaterProtectionActivitiesDetailAmountBean;
import com.jw.waterprotection.bean.WaterProtectionParamBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 参与人员统计弹窗
 */
public class WaterActivitiesSituationDialogFragment extends DialogFragment {

    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.rv_participants)
    public RecyclerView rvParticipants;
    @BindView(R.id.tv_applicants_num)
    public TextView tvApplicantsNum;
    @BindView(R.id.tv_activity_num)
    public TextView tvActivityNum;
    @BindView(R.id.tv_remainder_num)
    public TextView tvRemainderNum;
    @BindView(R.id.tv_applicants_num_text)
    public TextView tvApplicantsNumText;

    /**
     * Accumulates participants across pages; nothing in this class clears it, so each page's list
     * is appended after the previous ones.
     */
    public WaterActivitiesParticipantsAdapter participantsAdapter;
    public String activityId;
    /**
     * bindDetail compares it with "2" to choose which applicant count and label are shown.
     */
    public String activityStatus;
    public Unbinder unbinder;

    /**
     * Both values are stored in the arguments so onCreate can read them again when the fragment is
     * recreated.
     */
    public static WaterActivitiesSituationDialogFragment newInstance(String activityId, String activityStatus) {
        WaterActivitiesSituationDialogFragment fragment = new WaterActivitiesSituationDialogFragment();
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        args.putString("activityStatus", activityStatus);
        fragment.setArguments(args);
        return fragment;
    }

    public int pageNum = 1;
    /**
     * This value is both the page size sent to the server and the threshold that ends paging.
     */
    public int pageSize = 20;

    private void loadStatistics() {
        WaterProtectionParamBean paramBean = new WaterProtectionParamBean();
        paramBean.setActivityId(activityId);
        // The page fields are set through setters as strings, with the same activity ID on every
        // page.
        paramBean.setPageNum(String.valueOf(pageNum));
        paramBean.setPageSize(String.valueOf(pageSize));
        OkHttpUtils.postString().url(ApiConfig.BASE_URL + "/protect/water_activity_user/amount_statistics")
                .content(new Gson().toJson(paramBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d(response);
                        WaterProtectionActivitiesDetailAmountBean bean = new Gson().fromJson(response, WaterProtectionActivitiesDetailAmountBean.class);
                        if (bean.getCode() == 20000) {
                            WaterProtectionActivitiesDetailAmountBean.DataBean dataBean = bean.getData();

                            // Page 1 carries the counters as well as participants; getView() is
                            // null once the view is destroyed, and binding then would touch
                            // unbound fields.
                            if (pageNum == 1) {
                                if (getView() != null) bindDetail(dataBean);
                            } else if (dataBean != null) {
                                List<WaterProtectionActivitiesDetailAmountBean.DataBean.UserInfoBOListBean> userInfoBOList = dataBean.getUserInfoBOList();
                                participantsAdapter.addData(userInfoBOList);
                                participantsAdapter.loadMoreComplete();
                                // A page shorter than pageSize, for example 7 items, triggers
                                // loadMoreEnd(). A full page of 20 does not, even when no more participants
                                // exist.
                                if (userInfoBOList.size() < pageSize){
                                    participantsAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Only later pages roll back pageNum and mark the footer failed; a
                            // failing page 1 leaves the grid empty and only reports the server's
                            // message.
                            if (pageNum > 1) {
                                pageNum--;
                                participantsAdapter.loadMoreFail();
                            }
                            if (getActivity() != null) {
                                AppUtils2.handleResponse(getActivity(), bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("Exception:" + e);
                        if (pageNum > 1) {
                            pageNum--;
                            participantsAdapter.loadMoreFail();
                        }
                        // Unlike the server-error branch, a request failure shows a generic toast
                        // for any page.
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }
                });
    }

    private void bindDetail(WaterProtectionActivitiesDetailAmountBean.DataBean dataBean) {
        // Returns without touching the views or the grid when there is no data.
        if (dataBean == null) return;
        int activityNumber = dataBean.getActivityNumber();//活动人数
        int signInNumber = dataBean.getSignInNumber();//签到人数
        int signUpNumber = dataBean.getSignUpNumber();//报名总人数
        int remainingNumber = dataBean.getRemainingNumber();//剩余名额数
        double rate = dataBean.getRate();//活动完成率

        // Status "2" shows only the sign-up total with its own label; any other status, null
        // included, shows sign-ins over sign-ups, so 8 of 12 appears as "8/12".
        if ("2".equals(activityStatus)) {
            tvApplicantsNum.setText(String.valueOf(signUpNumber));
            tvApplicantsNumText.setText("报名人数");
        } else {
            tvApplicantsNum.setText(signInNumber + "/" + signUpNumber);
            tvApplicantsNumText.setText("参与/报名人数");
        }
        tvActivityNum.setText(String.valueOf(activityNumber));
        tvRemainderNum.setText(String.valueOf(remainingNumber));
        // The cast truncates, so a rate of 87.9 sets the bar to 87.
        mProgressBar.setProgress((int) rate);
        List<WaterProtectionActivitiesDetailAmountBean.DataBean.UserInfoBOListBean> userInfoBOList = dataBean.getUserInfoBOList();
        participantsAdapter.addData(userInfoBOList);
        participantsAdapter.loadMoreComplete();
        // Same short-page rule as for later pages: fewer than 20 items on page 1 triggers loadMoreEnd()
        // immediately.
        if (userInfoBOList.size() < pageSize){
            participantsAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            activityId = args.getString("activityId");
            activityStatus = args.getString("activityStatus");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要在setContentView()之前
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogFragmentAnimation);//动画效果

        View view = inflater.inflate(R.layout.fragment_water_activities_situation_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Five participants per row.
        rvParticipants.setLayoutManager(new GridLayoutManager(getContext(), 5));
        participantsAdapter = new WaterActivitiesParticipantsAdapter();
        rvParticipants.setAdapter(participantsAdapter);
        // Registered before the first load; each load-more advances pageNum and requests the next
        // page, which the response handler appends to the grid.
        participantsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                loadStatistics();
            }
        }, rvParticipants);
        loadStatistics();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog、dialog的window
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);//获取屏幕宽高

            Window window = dialog.getWindow();
            // Both width and height fill the screen, and the window is bottom-aligned with no
            // background dimming.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//自己定义宽高，如果想让宽高是全屏，则 WindowManager.LayoutParams.MATCH_PARENT
            window.setDimAmount(0f);
            dialog.getWindow().setGravity(Gravity.BOTTOM);//对齐方式，底部
        }
    }

    @OnClick({R.id.img_toolbar_back, R.id.iv_close})
    public void onViewClicked(View view) {
        // Back and close both just dismiss, and no result is reported back from this dialog.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
