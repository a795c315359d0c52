/*
 * Shows a full-screen, undimmed dialog summarising who has grabbed a rob order. It displays the
 * people limit, the completed and grabbed counts, the remaining count, a progress bar of grabbed
 * against the limit, and a five-column grid of participants. All counts come from the caller's
 * argument Bundle; only the participant list is fetched from the server, once per view creation,
 * and handed to the adapter when it arrives. Both the back icon and the close icon dismiss it.
 */
package com.jw.waterprotection.dialog;

import android.annotation.SuppressLint;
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

import com.google.gson.Gson;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.RobOrderUserGridAdapter;
import com.jw.waterprotection.bean.RobOrderUserListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.Call;

public class RobOrderUserSituationDialogFragment extends DialogFragment {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_accomplish_num)
    public TextView tvAccomplishNum;
    @BindView(R.id.tv_remainder_num)
    public TextView tvRemainderNum;
    @BindView(R.id.rv_participants)
    public RecyclerView rvParticipants;
    @BindView(R.id.img_toolbar_back)
    public ImageView ivBack;

    public Unbinder unbinder;
    public String robOrderId;
    public int peopleLimit;
    public String accomplish;
    public int raceNum;
    public String residueNum;
    public RobOrderUserGridAdapter adapter;

    /**
     * Takes the caller's Bundle as is, so the caller must put robOrderId, accomplish and
     * residueNum as strings and peopleLimit and raceNum as ints under exactly the keys onCreate
     * reads.
     */
    public static RobOrderUserSituationDialogFragment newInstance(Bundle args) {
        RobOrderUserSituationDialogFragment fragment = new RobOrderUserSituationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Absent int keys read as 0 and absent string keys as null.
            robOrderId = args.getString("robOrderId");
            peopleLimit = args.getInt("peopleLimit");
            accomplish = args.getString("accomplish");
            raceNum = args.getInt("raceNum");
            residueNum = args.getString("residueNum");
        }
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogFragmentAnimation);
        View view = inflater.inflate(R.layout.fragment_rob_order_user_situation_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        tvOrderNum.setText(String.valueOf(peopleLimit));
        // Shows completed over grabbed, e.g. accomplish 2 and raceNum 5 give 2/5.
        tvAccomplishNum.setText(accomplish + "/" + raceNum);
        tvRemainderNum.setText(residueNum);
        // A zero limit skips the update and leaves the bar at its layout value; otherwise raceNum
        // 3 of limit 8 gives 3/8 × 100 = 37.5, truncated to 37.
        if (peopleLimit != 0) {
            int progress = (int) ((double) raceNum / peopleLimit * 100);
            mProgressBar.setProgress(progress);
        }

        rvParticipants.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new RobOrderUserGridAdapter();
        rvParticipants.setAdapter(adapter);
        // The adapter is set before the request starts, so the callback only has to hand it data.
        loadUserImages();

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
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // Fills the whole screen, and a dim amount of zero leaves whatever is behind the
            // window undarkened.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f); // 0f意味着没有灰色遮罩
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void loadUserImages() {
        OkHttpUtils.get()
            .url(ApiConfig.BASE_URL + "/protect/rob_order_user/get_user_images")
            .addParams("robOrderId", String.valueOf(robOrderId))
            .build()
            .execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Logger.d(response);
                    RobOrderUserListBean robOrderUserListBean = new Gson().fromJson(response, RobOrderUserListBean.class);
                    // Only a 20000 code with a non-empty list reaches the adapter; any other code
                    // is ignored without a message.
                    if (20000 == robOrderUserListBean.getCode()) {
                        // 解析用户数据并更新适配器
                        List<RobOrderUserListBean.DataBean> userBeans = robOrderUserListBean.getData();
                        if (userBeans.size() > 0) {
                            adapter.addData(userBeans);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failures are only logged, and the grid stays empty.
                    Logger.e("Exception:" + e);
                }
            });
    }

    /**
     * Both icons route here and both dismiss, so the id switch has one outcome.
     */
    @OnClick({R.id.img_toolbar_back, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
