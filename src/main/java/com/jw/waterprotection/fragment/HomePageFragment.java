/*
 * Builds the home screen: it binds the views, shows the stored display name and avatar, sets up a
 * one-image banner, and sends four independent GET requests (role, yearly score with rank, issue
 * count, today's score) whose callbacks fill in their own views. An EventBus subscription, live
 * from onCreateView until onDestroyView, re-sends a subset of those requests whenever another
 * screen posts a matching MessageEvent string. Taps reach other activities in two ways: a
 * ButterKnife click handler for most views, and a throttled RxView stream for four cards, which
 * first asks the server for a flag and only then opens a web page. The four refresh callbacks
 * check getView() first, because a reply can arrive after the view has been destroyed.
 */
package com.jw.waterprotection.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.activity.ApplyPageActivity;
import com.jw.waterprotection.activity.IWantToReportActivity;
import com.jw.waterprotection.activity.InspectListActivity;
import com.jw.waterprotection.activity.InviteFriendsActivity;
import com.jw.waterprotection.activity.RobOrderInspectListActivity;
import com.jw.waterprotection.activity.ViewPointsDetailsActivity;
import com.jw.waterprotection.activity.ViewTotalPointsActivity;
import com.jw.waterprotection.activity.WaterProtectionActivitiesActivity;
import com.jw.waterprotection.activity.WebViewActivity;
import com.jw.waterprotection.base.BaseFragment;
import com.jw.waterprotection.bean.CurrentRoleBean;
import com.jw.waterprotection.bean.DayScoreDetailBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import app.config.ApiConfig;
import app.util.MessageEvent;
import app.util.ToastUtils;
import app.util.AppUtils2;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;

/**
 * Implements OnBannerListener so that initBanner can pass the fragment itself as the banner's
 * click listener.
 */
public class HomePageFragment extends BaseFragment implements OnBannerListener {

    @BindView(R.id.iv_background)
    public ImageView ivBackground;
    @BindView(R.id.iv_head_portrait)
    public CircleImageView ivHeadPortrait;
    @BindView(R.id.iv_user_type)
    public ImageView ivUserType;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_number_of_exposure_questions)
    public CustomTextView tvNumberOfExposureQuestions;
    @BindView(R.id.iv_apply_for_master_volunteers)
    public ImageView ivApplyForMasterVolunteers;
    @BindView(R.id.iv_river_patrol)
    public ImageView ivRiverPatrol;
    @BindView(R.id.iv_broke_news)
    public ImageView ivBrokeNews;
    @BindView(R.id.iv_launch_activities)
    public ImageView ivLaunchActivities;
    @BindView(R.id.iv_invite_friends)
    public ImageView ivInviteFriends;
    @BindView(R.id.iv_participate_in_activities)
    public ImageView ivParticipateInActivities;
    @BindView(R.id.iv_beautiful_scenery)
    public ImageView ivBeautifulScenery;
    @BindView(R.id.tv_river_patrol)
    public TextView tvRiverPatrol;
    @BindView(R.id.tv_broke_news)
    public TextView tvBrokeNews;
    @BindView(R.id.tv_beautiful_scenery)
    public TextView tvBeautifulScenery;
    @BindView(R.id.tv_total_points_text)
    public TextView tvTotalPointsText;
    @BindView(R.id.tv_total_points)
    public TextView tvTotalPoints;
    @BindView(R.id.tv_today_rank)
    public TextView tvTodayRank;
    @BindView(R.id.banner)
    public Banner mBanner;
    @BindView(R.id.cv_water_protection_activities)
    public CardView cvWaterProtectionActivities;
    @BindView(R.id.tv_score_today)
    public TextView tvScoreToday;
    @BindView(R.id.ll_score_today)
    public LinearLayout llScoreToday;
    @BindView(R.id.cv_master_classroom)
    public CardView cvMasterClassroom;
    @BindView(R.id.cv_experience_sharing)
    public CardView cvExperienceSharing;
    @BindView(R.id.cv_popular_vote)
    public CardView cvPopularVote;
    @BindView(R.id.cv_questionnaire_investigation)
    public CardView cvQuestionnaireInvestigation;

    /**
     * Kept from onCreateView so onDestroyView can release the bound views.
     */
    public Unbinder unbinder;

    /**
     * Takes no arguments and sets no arguments bundle; everything shown comes from AppUtils2 and
     * the network requests made in onCreateView.
     */
    public static HomePageFragment newInstance() {
        HomePageFragment homePageFragment = new HomePageFragment();
        return homePageFragment;
    }

    /**
     * ButterKnife attaches this one handler to every id in the list, and the switch dispatches on
     * the clicked view's id; an id that matches no case does nothing.
     */
    @OnClick({2131231017, 2131231016, 2131231091, 2131231186, 2131231755, 2131231756, 2131230854, 2131231079,
            2131231063, 2131231007, 2131231059})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Fall-through: the activities card and the participate icon open the same screen.
            case R.id.cv_water_protection_activities:
            case R.id.iv_participate_in_activities:
                startActivity(new Intent(getActivity(), WaterProtectionActivitiesActivity.class));
                break;

            case R.id.iv_apply_for_master_volunteers:
                startActivity(new Intent(getActivity(), ApplyPageActivity.class));
                break;

            case R.id.iv_river_patrol:
                startActivity(new Intent(getActivity(), InspectListActivity.class));
                break;

            case R.id.iv_broke_news:
                startActivity(new Intent(getActivity(), IWantToReportActivity.class));
                break;

            case R.id.iv_invite_friends:
                startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
                break;

            // This tile does not navigate; it only shows a short toast with the given text.
            case R.id.iv_beautiful_scenery:
                ToastUtils.showShortUncenteredReusableToast("敬请期待");
                break;

            // The total-points value and its label share one action, so tapping either opens the
            // total points screen.
            case R.id.tv_total_points:
            case R.id.tv_total_points_text:
                startActivity(new Intent(getActivity(), ViewTotalPointsActivity.class));
                break;

            case R.id.ll_score_today:
                // The details screen gets the extra "type" with value "dateType"; how that value
                // is read is up to the receiving activity.
                startActivity(new Intent(getActivity(), ViewPointsDetailsActivity.class).putExtra("type", "dateType"));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Must run before anything below, since loadUserInfo, initBanner, the request callbacks
        // and bindCardClicks all use the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        // This register(this) call is paired with unregister(this) in onDestroyView.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        loadUserInfo();
        // Glide.with needs a context; if the fragment has none, the animated image is simply not
        // loaded.
        if (getContext() != null) {
            // asGif makes Glide decode the resource as an animated GIF, so the
            // volunteer-application tile plays its animation.
            Glide.with(getContext())
                    .asGif()
                    .load(R.mipmap.bg_apply_for_master_volunteers)
                    .into(ivApplyForMasterVolunteers);
        }
        initBanner();
        // The four requests run at the same time and their replies may arrive in any order; each
        // callback writes only its own views, so their order does not matter.
        requestRole2(); // 更新user type
        requestScoreAndRank2(); // 更新总分数和今日排名
        requestIssueNum2(); // 更新我的问题总量
        requestDayScore2(); // 更新今日积分
        // Runs after bind because it subscribes to clicks on the four bound card views.
        bindCardClicks();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields no longer point at live views; the request callbacks avoid
        // them by checking getView() first.
        unbinder.unbind();
        // Unregistering here stops refresh events from starting requests for a view that no longer
        // exists.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Each case re-sends only the requests whose data that event can change; for example
     * "refreshUserInfo" updates just the role icon. A message string that matches no case is
     * ignored.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(final MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "refreshMyData":
                loadUserInfo();
                requestRole2(); // 更新user type
                requestScoreAndRank2(); // 更新总分数和今日排名
                requestIssueNum2(); // 更新我的问题总量
                requestDayScore2(); // 更新今日积分
                break;

            case "refreshUserInfo":
                requestRole2(); // 更新user type
                break;

            case "reportSuccess":
                requestScoreAndRank2(); // 更新总分数和今日排名
                requestIssueNum2(); // 更新我的问题总量
                requestDayScore2(); // 更新今日积分
                break;

            // Fall-through: a handled issue and a finished inspection both change the score and
            // rank, but not the issue count.
            case "handleSuccess":
            case "finishInspect":
                requestScoreAndRank2(); // 更新总分数和今日排名
                requestDayScore2(); // 更新今日积分
                break;

            case "refreshScore":
                requestScoreAndRank2(); // 更新总分数和今日排名
                requestDayScore2(); // 更新今日积分
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // A banner click can arrive while the fragment is detached; with no activity there is
        // nothing to start an intent from.
        if (getActivity() == null) return;
        // Position 0 does not open a screen here; it posts "showPointsMall" for whichever
        // subscriber handles that message.
        if (0 == position) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("showPointsMall"));
        } else if (1 == position) {
            startActivity(new Intent(getActivity(), RobOrderInspectListActivity.class));
        }
    }

    private void initBanner() {
        // The list holds one drawable resource id, so the banner shows a single page; Glide takes
        // the Integer as a resource id in displayImage.
        final List<Integer> images = new ArrayList<>();
        images.add(R.drawable.bg_points_mall_entrance);
        mBanner.setImages(images)
                .isAutoPlay(true)
                .setBannerStyle(1)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each banner image fades in over 200 ms, and icon_place_holder is shown
                        // if loading fails.
                        DrawableTransitionOptions withCrossFade = new DrawableTransitionOptions().crossFade(200);
                        RequestOptions options = new RequestOptions().error(R.mipmap.icon_place_holder);
                        Glide.with(context).load(path).transition(withCrossFade).apply(options).into(imageView);
                    }
                })
                .setOnBannerListener(this)
                .start();
    }

    private void setUserTypeIcon(String currentRoleName) {
        // Compares the server's role name exactly against four fixed strings; any other name
        // leaves the icon set by an earlier call unchanged.
        switch (currentRoleName) {
            case "民间河长":
                ivUserType.setBackgroundResource(R.mipmap.icon_folk_master);
                break;
            case "护水志愿者":
                ivUserType.setBackgroundResource(R.mipmap.icon_volunteer);
                break;
            case "公众":
                ivUserType.setBackgroundResource(R.mipmap.icon_public);
                break;
            case "游客":
                ivUserType.setBackgroundResource(R.mipmap.icon_visitor);
                break;
        }
    }

    private void showScoreAndRank(String score, int rank) {
        tvTotalPoints.setText(score);
        // For rank 12 the text is "您今日第 12 名！": the four characters before the number and one
        // space occupy indices 0 to 4, so the number always begins at index 5.
        String youAreCurrentRank = String.format(Locale.getDefault(), "您今日第 %d 名！", rank);
        SpannableString spannableString = new SpannableString(youAreCurrentRank);
        int unit = TypedValue.COMPLEX_UNIT_SP;
        float textSize2 = 24f;
        // Converts 24 sp to pixels using the device's display metrics, because AbsoluteSizeSpan
        // takes a pixel size here.
        int applyDimension = (int) TypedValue.applyDimension(unit, textSize2, getResources().getDisplayMetrics());
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(applyDimension);
        // The span runs from 5 to 5 plus the number of digits; for rank 12 that is 5 to 7,
        // enlarging exactly "12". A negative rank such as -3 also works, since the minus sign is
        // counted in the length.
        spannableString.setSpan(textSizeSpan, 5, String.valueOf(rank).length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTodayRank.setText(spannableString);
    }

    private void loadUserInfo() {
        tvUsername.setText(AppUtils2.getDisplayName());
        if (getContext() != null) {
            // centerCrop fills the round avatar view; the default head image shows while loading
            // and also if loading fails.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.icon_default_user_head)
                    .error(R.drawable.icon_default_user_head);
            Glide.with(getContext()).load(AppUtils2.getAvatar()).apply(options).into(ivHeadPortrait);
        }
    }

    private void requestScoreAndRank2(){
        // GETs the yearly score record and shows its total score and today's rank; network
        // failures are only logged.
        OkHttpUtils.get().url(ApiConfig.BASE_URL + "/new_score/scoreRecord/year_score").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("requestScoreAndRank() Exception:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                org.json.JSONObject jsonObject;
                org.json.JSONObject jsonObject2;
                // Replies that come after onDestroyView find the views unbound and are dropped.
                if (getView() == null) {
                    return;
                }
                try {
                    jsonObject = new org.json.JSONObject(response);
                    // optInt gives 0 when "code" is missing, so a reply without a code takes the
                    // else branch, and optString gives an empty message when "message" is missing.
                    if (20000 == jsonObject.optInt("code")) {
                        jsonObject2 = jsonObject.optJSONObject("data");
                        // If "data" is missing or not an object, the reply is dropped without any
                        // message. Inside it, a missing "rank" becomes 0 and a missing "score"
                        // becomes an empty string.
                        if (jsonObject2 != null) {
                            String totalScore = jsonObject2.optString("score");
                            int todayRanking = jsonObject2.optInt("rank");
                            showScoreAndRank(totalScore, todayRanking);
                        }
                    } else {
                        ToastUtils.showShortUncenteredReusableToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the server parameter for code "180007" and opens WebViewActivity with the given
     * title only when that parameter's paramValue is exactly the string "true"; otherwise the
     * server message is handed to AppUtils2.handleResponse. Network failures show a request-failed
     * toast.
     */
    private void checkAndOpenWebPage(final String title) {
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/user/param/get_by_param_code")
                .addParams("paramCode", "180007")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortUncenteredReusableToast(R.string.request_failed);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        org.json.JSONObject jsonObject;
                        org.json.JSONObject jsonData;
                        try {
                            jsonObject = new org.json.JSONObject(response);
                            if (20000 == jsonObject.optInt("code")) {
                                jsonData = jsonObject.optJSONObject("data");
                                // The comparison is against the literal "true", so any other
                                // value, including a missing one (which optString returns as an
                                // empty string), takes the else branch.
                                if ("true".equals(jsonData.optString("paramValue"))) {
                                    // The fragment may have been detached by the time the reply
                                    // comes, so an intent is started only while an activity is
                                    // attached.
                                    if (getActivity() != null) {
                                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("title", title));
                                    }
                                } else {
                                    if (getActivity() != null) {
                                        AppUtils2.handleResponse(getActivity(), jsonObject.optString("message"));
                                    }
                                }
                            } else {
                                if (getActivity() != null) {
                                    AppUtils2.handleResponse(getActivity(), jsonObject.optString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void requestIssueNum2() {
        // GETs the count of issues this user has reported and shows it in the exposure banner
        // text; failures are only logged.
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/duty/water_issue/my_issue_num")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("requestIssueNum() Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) {
                            return;
                        }
                        org.json.JSONObject jsonObject;
                        try {
                            jsonObject = new org.json.JSONObject(response);
                            if (20000 == jsonObject.optInt("code")) {
                                // Here "data" is a bare number, not an object; optInt gives 0 if
                                // it is missing or not numeric, which shows as "0".
                                int myIssueNum = jsonObject.optInt("data");
                                showExposureCount(myIssueNum);
                            } else {
                                ToastUtils.showShortUncenteredReusableToast(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 显示已曝光 x 个河湖问题
    private void showExposureCount(int num) {
        // For num = 7 the text is "您已曝光 7 个河湖问题": four characters and one space come first, so the
        // number starts at index 5, just as in showScoreAndRank.
        String wiRiverMonitor = String.format(Locale.getDefault(), "您已曝光 %d 个河湖问题", num);

        SpannableString spannableString = new SpannableString(wiRiverMonitor);
        int unit = TypedValue.COMPLEX_UNIT_SP;
        float textSize2 = 16f;
        // 16 sp is converted to pixels with the display metrics, since the size span is set in
        // pixels.
        int applyDimension = (int) TypedValue.applyDimension(unit, textSize2, getResources().getDisplayMetrics());
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(applyDimension);
        // Covers indices 5 to 5 plus the digit count, for example 5 to 6 for 7 or 5 to 8 for 123,
        // so only the number is enlarged.
        spannableString.setSpan(textSizeSpan, 5, String.valueOf(num).length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // parseColor reads "#FFE61616" as AARRGGBB, giving a fully opaque red that is applied over
        // the same range as the size span.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFE61616"));
        spannableString.setSpan(foregroundColorSpan, 5, String.valueOf(num).length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNumberOfExposureQuestions.setText(spannableString);
    }

    // 获取今日积分
    private void requestDayScore2() {
        // The date is formatted as year-month-day from the device clock, so "today" means today as
        // the device sees it, not as the server does.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentTime = new Date(System.currentTimeMillis());
        String now = format.format(currentTime);
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/new_score/scoreRecord/day_score_detail")
                .addParams("dateTime", now)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("requestDayScore() Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) {
                            return;
                        }
                        // Gson maps the whole reply onto DayScoreDetailBean; the code, data and
                        // message fields below come from that mapping.
                        DayScoreDetailBean dayScoreDetailBean = new Gson().fromJson(response, DayScoreDetailBean.class);
                        if (dayScoreDetailBean.getCode() == 20000) {
                            String sumScore = dayScoreDetailBean.getData().getSumScore();
                            // The sum is shown with a leading plus sign, so a sum of "5" is shown
                            // as "+5".
                            tvScoreToday.setText("+" + sumScore);
                        } else {
                            ToastUtils.showShortUncenteredReusableToast(dayScoreDetailBean.getMessage());
                        }
                    }
                });
    }

    private void requestRole2() {
        // GETs the user's current role and updates the role icon from its name; failures are only
        // logged.
        OkHttpUtils
                .get()
                .url(ApiConfig.BASE_URL + "/protect_user/identity/role/get_protect_role")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("requestRole() Exception:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) {
                            return;
                        }
                        CurrentRoleBean currentRoleBean = new Gson().fromJson(response, CurrentRoleBean.class);
                        if (20000 == currentRoleBean.getCode()) {
                            String currentRoleName = currentRoleBean.getData().getNowRoleName();
                            setUserTypeIcon(currentRoleName);
                        } else {
                            // Unlike the score and issue requests, a failed role reply is passed
                            // to AppUtils2.handleResponse instead of being shown as a toast.
                            AppUtils2.handleResponse(getActivity(), currentRoleBean.getMessage());
                        }
                    }
                });
    }

    private void bindCardClicks() {
        // throttleFirst lets the first tap through and drops any further taps in the next 3
        // seconds, so rapid taps send one parameter request and open one page, not several.
        RxView.clicks(cvMasterClassroom)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Each card sends its own title, which becomes the WebViewActivity title
                        // extra if the server flag allows it.
                        checkAndOpenWebPage("河长课堂");
                    }
                });
        RxView.clicks(cvExperienceSharing)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        checkAndOpenWebPage("经验分享");
                    }
                });
        RxView.clicks(cvPopularVote)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        checkAndOpenWebPage("热门投票");
                    }
                });
        RxView.clicks(cvQuestionnaireInvestigation)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        checkAndOpenWebPage("问卷调查");
                    }
                });
    }
}
