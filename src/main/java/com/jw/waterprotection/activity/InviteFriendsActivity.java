/*
 * Shows the invite-friends screen: the coin reward per invite, the number of friends invited with
 * the coins earned, and a list of invited users. initView sets up the list and its adapter, then
 * initListener starts two independent GET requests whose callbacks fill separate views. The score
 * request also stores the per-invite score, which the rule dialog receives when tv_rule is tapped.
 * Both texts are built with colored spans whose offsets depend on the exact length of the fixed
 * Chinese text around the numbers.
 */
package com.jw.waterprotection.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.InviteFriendsListAdapter;
import com.jw.waterprotection.base.BaseActivity;
import com.jw.waterprotection.bean.InviteFriendsListBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.jw.waterprotection.dialog.InviteFriendsQRCodeDialogFragment;
import com.jw.waterprotection.dialog.InviteFriendsRuleDialogFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.AppUtils2;
import app.log.LogUtils;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_rule)
    public CustomTextView tvRule;
    @BindView(R.id.tv_get_coin_num)
    public TextView tvGetCoinNum;
    @BindView(R.id.tv_invite_friends)
    public CustomTextView tvInviteFriends;
    @BindView(R.id.tv_invite_num)
    public CustomTextView tvInviteNum;
    @BindView(R.id.rv_invite_list)
    public RecyclerView mRecyclerView;

    public InviteFriendsListAdapter adapter;
    //每邀请一位好友可获得的积分
    public String score;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        //请求初始得到的积分
        requestScore();

        requestInviteList();
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        adapter = new InviteFriendsListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_invite_friends, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite_friends://弹出二维码对话框
                InviteFriendsQRCodeDialogFragment instance = InviteFriendsQRCodeDialogFragment.newInstance();
                // Shows a fresh dialog instance each time it is tapped.
                instance.show(getSupportFragmentManager(), "tag");
                break;
            case R.id.tv_rule:
                // Passes the score as it stands now, which may still be null if the score request
                // has not succeeded yet.
                InviteFriendsRuleDialogFragment fragment = InviteFriendsRuleDialogFragment.newInstance(score);
                fragment.show(getSupportFragmentManager(), "tag");
                break;
        }
    }

    private void requestInviteList() {
        String url = ApiConfig.BASE_URL + "/invite/register/get_invite_register_list";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("Exception;" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // Only code 20000 counts as success here, while requestScore also accepts 200.
                InviteFriendsListBean bean = new Gson().fromJson(response, InviteFriendsListBean.class);
                if (bean.getCode() == 20000) {
                    InviteFriendsListBean.DataBean data = bean.getData();
                    String score = data.getScore();
                    List<InviteFriendsListBean.DataBean.ListBean> list = data.getList();
                    // The count shown is the number of list entries returned; an empty list leaves
                    // the adapter with whatever data it held before.
                    int inviteCount = list.size();
                    // This score comes from the list response and is the total earned, separate
                    // from the per-invite score field.
                    setInviteNumText(String.valueOf(inviteCount), score);
                    if (inviteCount > 0){
                        adapter.setNewData(list);
                    }
                } else {
                    AppUtils2.handleResponse(InviteFriendsActivity.this, bean.getMessage());
                }
            }
        });
    }

    /**
     * 请求初始展示的邀请积分
     */
    private void requestScore() {
        String url = ApiConfig.BASE_URL + "/ypt/protection/invite_register/score_num";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("Exception;" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // optInt yields 0 for a missing or non-numeric code, which falls into the
                    // error branch.
                    int code = object.optInt("code");
                    if (code == 200 || code == 20000) {//请求成功
                        // optString yields an empty string for a missing data field, which
                        // showCoinText turns into 10.
                        score = object.optString("data");
                        showCoinText(score);
                    } else {
                        String msg = object.optString("msg");
                        AppUtils2.handleResponse(InviteFriendsActivity.this, msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so the coin text keeps whatever the layout
                    // set.
                    e.printStackTrace();
                }
            }
        });
    }

    private void setInviteNumText(String inviteCount, String score) {
        // pre is formatted first, so it has no placeholder left when joined with middle and the
        // second format fills only the score; for count "3" pre is 12 characters long.
        String pre = String.format(Locale.getDefault(), "您已成功邀请%s人,共获得", inviteCount);
        String middle = "%s个绿水币积分";
        String format1 = String.format(Locale.getDefault(), pre + middle, score);
        SpannableString ss = new SpannableString(format1);
        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(Color.parseColor("#FFFD470B"));
        // The count starts at index 6, right after the six-character prefix; for "3" the span is
        // 6..7, and "12" widens it to 6..8.
        ss.setSpan(colorSpan0, 6, 6 + inviteCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFD470B"));
        // The score starts where the formatted pre ends; with count "3" and score "50" the span is
        // 12..14.
        ss.setSpan(colorSpan1, pre.length(), pre.length() + score.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvInviteNum.setText(ss);
    }

    /**
     * 显示好友加入后可获得的积分
     */
    private void showCoinText(String score) {
        // An empty string, including the one optString gives for a missing data field, falls back
        // to 10.
        if (TextUtils.isEmpty(score)) {
            score = "10";
        }
        String pre = "邀请好友加入全民护水，TA注册后\n您将获得";
        String last = "%s个绿水币哦";
        String binObj = String.format(Locale.getDefault(), pre + last, score);
        SpannableString spannableString = new SpannableString(binObj);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF632D"));
        // Index 21 is the length of pre, newline included, where the score starts; stopping one
        // short of the end colors the score and 个绿水币 but not the last 哦. For score "10" the text
        // has 28 characters and the span is 21..27.
        spannableString.setSpan(colorSpan, 21, binObj.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvGetCoinNum.setText(spannableString);

    }
}
