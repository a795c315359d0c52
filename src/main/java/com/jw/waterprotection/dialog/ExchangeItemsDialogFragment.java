/*
 * Shows a bottom-anchored dialog with an item's point price, lets the user cover a shortfall with
 * points from a second institution, optionally asks for a phone number, and posts the exchange
 * order. onCreateView reads the item id and special type from the arguments, wires listeners and
 * starts loadData, whose reply goes to bindItemData. bindItemData either enables the exchange
 * button at once or fills a list of institutions. onItemClick records the chosen institution in
 * selectedInstitutionId, and confirming the exchange runs checkAnswer, whose success notifies
 * exchangeListener and dismisses the dialog. The payment-method panel slides in and out through
 * toggleBackPaymentPanel, which the back key also drives.
 */
package com.jw.waterprotection.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ExchangeItemsSubListAdapter;
import com.jw.waterprotection.bean.ExchangeItemsBean;
import com.jw.waterprotection.customview.CustomTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.config.ApiConfig;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.util.AppUtils2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's item-click callback so that taps on rows of the institution list arrive
 * at onItemClick.
 */
public class ExchangeItemsDialogFragment extends DialogFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_payScore)
    public TextView tvPayScore;
    @BindView(R.id.tv_itemName)
    public TextView tvItemName;
    @BindView(R.id.ll_deduction_method)
    public LinearLayout llDeductionMethod;
    @BindView(R.id.tv_insRemainScore)
    public TextView tvInsRemainScore;
    @BindView(R.id.ll_combinePay_tips)
    public LinearLayout llCombinePayTips;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_combinePay)
    public TextView tvCombinePay;
    @BindView(R.id.ll_combinePay)
    public LinearLayout llCombinePay;
    @BindView(R.id.tv_insName)
    public TextView tvInsName;
    @BindView(R.id.tv_insRemainScore2)
    public TextView tvInsRemainScore2;
    @BindView(R.id.tv_sub_insName)
    public TextView tvSubInsName;
    @BindView(R.id.tv_sub_deduct_score)
    public TextView tvSubDeductScore;
    @BindView(R.id.tv_exchange)
    public CustomTextView tvExchange;
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind
     * on it, which nulls every bound view field.
     */
    public Unbinder unbinder;
    @BindView(R.id.ll_exchange_items)
    public LinearLayout llExchangeItems;
    @BindView(R.id.ll_select_payment_method)
    public LinearLayout llSelectPaymentMethod;
    @BindView(R.id.iv_close_payment_method)
    public ImageView ivClosePaymentMethod;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.rootView)
    public FrameLayout mRootView;
    @BindView(R.id.tv_phone_error_tip)
    public CustomTextView tvPhoneErrorTip;
    @BindView(R.id.ll_phone_number)
    public LinearLayout llPhoneNumber;
    @BindView(R.id.et_phone_number)
    public EditText etPhoneNumber;
    @BindView(R.id.iv_delete_phone_number)
    public ImageView ivDeletePhoneNumber;
    @BindView(R.id.view_phone_number)
    public View viewPhoneNumber;

    public final String tag = "ExchangeItemsDialog";
    /**
     * Read from the arguments in onCreateView and sent by both the score query and the order
     * request.
     */
    public String itemId;
    /**
     * The points the item costs beyond the main institution's balance, set only on the
     * combined-payment branch of bindItemData; for example realScore 500 and insRemainScore 300
     * give 200. onItemClick rejects rows whose remaining score is below this.
     */
    public int scoreShortfall;

    /**
     * Data from the last successful score query; onItemClick reads the main institution's name and
     * balance from it.
     */
    public ExchangeItemsBean.DataBean dataBean;

    public ExchangeItemsSubListAdapter subListAdapter;
    /**
     * The same set instance is handed to the list adapter, and onItemClick keeps at most one
     * position in it, giving single selection.
     */
    public Set<Integer> selectedPositions = new HashSet<>();
    /**
     * -1 means no second institution has been picked, and checkAnswer then sends no insId.
     */
    public int selectedInstitutionId = -1;
    /**
     * True only when specialType is exactly "1"; it decides whether the phone row is shown,
     * whether checkAnswer validates a number and which dialog height onStart uses.
     */
    public boolean phoneNumberRequired;

    public OnExchangeSuccessListener exchangeListener;

    /**
     * Runs only from the confirmation dialog's positive button. When a phone number is required,
     * an empty entry shows a toast and an invalid one reveals the error tip, and in both cases no
     * request is sent.
     */
    private void checkAnswer() {
        Map<String, String> params = new HashMap<>();
        if (phoneNumberRequired) {
            String phoneNumber = etPhoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast("请输入手机号码");
                return;
            }
            if (!AppUtils2.isPhoneNumber(phoneNumber)) {
                tvPhoneErrorTip.setVisibility(View.VISIBLE);
                return;
            }
            params.put("mobile", phoneNumber);
        }
        params.put("itemId", itemId);
        // insId is added only after a row was chosen in onItemClick, so a plain single-institution
        // exchange omits it.
        if (selectedInstitutionId != -1) {
            params.put("insId", String.valueOf(selectedInstitutionId));
        }
        OkHttpUtils.post()
                .url(ApiConfig.BASE_URL + "/mall/order/create")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            // Code 20000 is the success code here, as in loadData; any other code
                            // passes the server message to the shared handler.
                            if (20000 == code) {
                                onExchangeSucceeded();
                            } else {
                                // getActivity returns null once the fragment is detached, so a
                                // late reply skips the handler instead of passing it a null
                                // context.
                                if (getActivity() != null) {
                                    AppUtils2.handleResponse(getActivity(), message);
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged; the user gets no
                            // toast and the dialog stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("兑换失败");
                    }
                });

    }

    /**
     * Notifies the listener before dismissing, so the caller can react while the fragment is still
     * attached.
     */
    private void onExchangeSucceeded() {
        if (exchangeListener != null) {
            exchangeListener.onSuccess();
        }
        dismiss();
    }

    /**
     * Used when the main balance is short and no second institution can help: shows the server's
     * noMsg text, hides the combined-pay link and disables the exchange button with a fill colour
     * different from the enabled one.
     */
    private void showExchangeUnavailable() {
        tvTips.setText(dataBean.getNoMsg());
        tvCombinePay.setVisibility(View.GONE);
        tvExchange.setEnabled(false);
        tvExchange.setSolidColor(Color.parseColor("#A3DBFF"));
    }


    /**
     * Fetches the item's score details. On a non-success code, an unreadable reply or a network
     * error the dialog dismisses itself, since it has nothing to show.
     */
    private void loadData() {
        OkHttpUtils.get()
                .url(ApiConfig.BASE_URL + "/mall/item/exchange_item")
                .addParams("itemId", itemId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A reply after the dialog was closed finds its views unbound.
                        if (getView() == null) {
                            return;
                        }
                        // A malformed reply is turned into null so that it takes the same failure
                        // path as an empty parse below.
                        ExchangeItemsBean exchangeItemsBean;
                        try {
                            exchangeItemsBean = new Gson().fromJson(response, ExchangeItemsBean.class);
                        } catch (JsonSyntaxException e) {
                            exchangeItemsBean = null;
                        }
                        if (exchangeItemsBean == null) {
                            ToastUtils.showToast("查询剩余积分失败");
                            dismiss();
                            return;
                        }
                        // Only a success code stores dataBean; onItemClick relies on it being set
                        // before any list row can exist.
                        if (20000 == exchangeItemsBean.getCode()) {
                            dataBean = exchangeItemsBean.getData();
                            bindItemData(dataBean);
                        } else {
                            if (getActivity() != null) {
                                AppUtils2.handleResponse(getActivity(), exchangeItemsBean.getMessage());
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Same guard as in onResponse, since dismiss and the views are unusable
                        // once the view is gone.
                        if (getView() == null) {
                            return;
                        }
                        ToastUtils.showToast("查询剩余积分失败");
                        dismiss();
                    }
                });

    }

    /**
     * Values go into the arguments bundle rather than fields because Android restores arguments
     * when it re-creates a fragment; onCreateView reads both keys back.
     */
    public static ExchangeItemsDialogFragment newInstance(String itemId, String specialType) {

        Bundle args = new Bundle();
        args.putString("itemId", itemId);
        args.putString("specialType", specialType);
        ExchangeItemsDialogFragment fragment = new ExchangeItemsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks one of three outcomes. Enough main balance (realScore 500, insRemainScore 600) hides
     * the tips and enables the exchange button. A shortfall with combinePay 1 and a non-empty list
     * (realScore 500, insRemainScore 300) stores a shortfall of 200 and fills the list, leaving
     * the button for onItemClick to enable. A shortfall with any other combinePay, or an empty
     * list, shows the unavailable state.
     */
    private void bindItemData(ExchangeItemsBean.DataBean dataBean) {
        // 该物品兑换所需积分
        int realScore = dataBean.getRealScore();
        tvPayScore.setText(String.valueOf(realScore));
        // 物品名称
        tvItemName.setText(dataBean.getItemName());
        // 某某机构可用积分
        int insRemainScore = dataBean.getInsRemainScore();
        // %s takes the institution name and %d the integer balance.
        String remainScore = String.format("%s可用积分(%d分)", dataBean.getInsName(), insRemainScore);
        tvInsRemainScore.setText(remainScore);

        int combinePay = dataBean.getCombinePay();
        if (insRemainScore >= realScore) {
            llCombinePayTips.setVisibility(View.GONE);
            tvExchange.setEnabled(true);
            tvExchange.setSolidColor(Color.parseColor("#019AFF"));
        } else {
            llCombinePayTips.setVisibility(View.VISIBLE);
            if (combinePay == 1) {
                List<ExchangeItemsBean.DataBean.ScoreDetailListBean> scoreDetailList = dataBean.getScoreDetailList();
                // With no other institutions listed nothing can cover the gap, so the unavailable
                // state is shown before any list setup.
                if (scoreDetailList.size() == 0) {
                    showExchangeUnavailable();
                    return;
                }
                scoreShortfall = realScore - insRemainScore;
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                // The adapter shares selectedPositions, so the checked row it draws follows what
                // onItemClick puts in the set.
                subListAdapter = new ExchangeItemsSubListAdapter(selectedPositions);
                mRecyclerView.setAdapter(subListAdapter);
                // Registering this fragment as listener is what routes row taps to onItemClick.
                subListAdapter.setOnItemClickListener(this);
                subListAdapter.addData(scoreDetailList);
            } else {
                showExchangeUnavailable();
            }
        }
    }

    /**
     * Installs the back-key handler for the payment panel and the live phone-number check; called
     * once from onCreateView before loadData.
     */
    private void setupListeners() {
        // The root must be focusable in touch mode to receive key events through its
        // OnKeyListener.
        mRootView.setFocusable(true);
        mRootView.setFocusableInTouchMode(true);
        mRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the payment panel is visible, sliding it out;
                // otherwise returning false lets the dialog handle back as usual and close.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && llSelectPaymentMethod.getVisibility() == View.VISIBLE) {
                    toggleBackPaymentPanel(false);
                    return true;
                }
                return false;
            }
        });
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows whenever there is text. The error tip shows only when the
                // entry has exactly 11 characters and fails validation, so a 7-character entry
                // never shows it while typing; checkAnswer still shows it on submit.
                String phoneString = s.toString();
                if (TextUtils.isEmpty(phoneString)) {
                    ivDeletePhoneNumber.setVisibility(View.INVISIBLE);
                    tvPhoneErrorTip.setVisibility(View.INVISIBLE);
                } else {
                    ivDeletePhoneNumber.setVisibility(View.VISIBLE);
                    if (s.length() == 11) {
                        if (!AppUtils2.isPhoneNumber(phoneString)) {
                            tvPhoneErrorTip.setVisibility(View.VISIBLE);
                        } else {
                            tvPhoneErrorTip.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tvPhoneErrorTip.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both window tweaks must happen before the dialog shows: no title bar, and a transparent
        // window background so only the layout's own shape is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.fragment_exchange_items_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        itemId = bundle.getString("itemId");
        // Comparing against the literal first keeps this false when specialType is missing from
        // the arguments.
        phoneNumberRequired = "1".equals(bundle.getString("specialType"));// 0-正常商品；1-电话充值
        if (phoneNumberRequired) {
            llPhoneNumber.setVisibility(View.VISIBLE);
            // In phone mode the tip is INVISIBLE so it keeps its space and showing it later does
            // not shift the layout; otherwise it is GONE and takes none.
            tvPhoneErrorTip.setVisibility(View.INVISIBLE);
            viewPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            llPhoneNumber.setVisibility(View.GONE);
            tvPhoneErrorTip.setVisibility(View.GONE);
        }
        // Listeners are set before the request starts; loadData returns at once and bindItemData
        // runs later on the reply.
        setupListeners();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why the network callbacks check getView
        // first.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
                dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (phoneNumberRequired) {
                    dialogParams.height = DensityUtils.dip2px(getActivity(), 464);
                } else {
                    dialogParams.height = DensityUtils.dip2px(getActivity(), 420);
                }
                dialogWindow.setAttributes(dialogParams);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExchangeItemsBean.DataBean.ScoreDetailListBean item = subListAdapter.getItem(position);
        int remainScore = item.getRemainScore();
        if (remainScore < scoreShortfall) {
            ToastUtils.showToast("该机构剩余可用积分不足，请选择其他机构");
            return;
        }
        // Re-tapping the already selected row skips the redraw but still refreshes the summary
        // below.
        if (!selectedPositions.contains(position)) {
            selectedPositions.clear();
            selectedPositions.add(position);
            subListAdapter.setCheckedPositions(selectedPositions);
            subListAdapter.notifyDataSetChanged();
        }
        toggleBackPaymentPanel(false);
        llDeductionMethod.setVisibility(View.GONE);
        llCombinePay.setVisibility(View.VISIBLE);
        tvInsName.setText(dataBean.getInsName() + "可用积分");
        tvInsRemainScore2.setText(String.valueOf(dataBean.getInsRemainScore()));
        tvSubInsName.setText(item.getInstitutionName() + "可用积分");
        // The second institution is charged exactly the shortfall, not its full remaining score.
        tvSubDeductScore.setText(String.valueOf(scoreShortfall));
        selectedInstitutionId = item.getInstitutionId();
        tvExchange.setEnabled(true);
        tvExchange.setSolidColor(Color.parseColor("#019AFF"));
    }

    /**
     * Both tv_combinePay and tv_sub_insName open the payment panel, so the user can change
     * institution after one was chosen.
     */
    @OnClick({R.id.iv_close, R.id.iv_close_payment_method,
            R.id.iv_delete_phone_number,
            R.id.tv_combinePay, R.id.tv_sub_insName, R.id.tv_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_close_payment_method:
                toggleBackPaymentPanel(false);
                break;
            case R.id.iv_delete_phone_number:
                etPhoneNumber.setText("");
                break;
            case R.id.tv_combinePay:
            case R.id.tv_sub_insName:
                // The panel must be made visible before sliding in, because sliding out leaves it
                // GONE.
                llSelectPaymentMethod.setVisibility(View.VISIBLE);
                toggleBackPaymentPanel(true);
                break;
            case R.id.tv_exchange:
                if (getContext() != null) {
                    // The order is sent only from the positive button, after the user confirms;
                    // cancelling does nothing.
                    new AlertDialog.Builder(getContext())
                            .setMessage("是否兑换该物品？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    checkAnswer();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
        }
    }

    /**
     * 选择支付方式面板的滑入滑出动画
     */
    private void toggleBackPaymentPanel(final boolean show) {
        // Slides the panel along translationX between the screen width and 0 over 400 ms. On hide
        // it is set GONE only when the animation ends, so it stays visible while sliding off.
        ObjectAnimator moveAnimation;
        if (show) {
            moveAnimation = ObjectAnimator.ofFloat(llSelectPaymentMethod,
                    "translationX", DensityUtils.getScreenWidth(getActivity()), 0);
        } else {
            moveAnimation = ObjectAnimator.ofFloat(llSelectPaymentMethod,
                    "translationX", 0, DensityUtils.getScreenWidth(getActivity()));
        }
        moveAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    llSelectPaymentMethod.setVisibility(View.GONE);
                }
            }
        });
        moveAnimation.setDuration(400);
        moveAnimation.start();
    }

    /**
     * Callback fired by onExchangeSucceeded just before the dialog dismisses itself.
     */
    public interface OnExchangeSuccessListener {
        void onSuccess();
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public ExchangeItemsDialogFragment setExchangeListener(OnExchangeSuccessListener exchangeListener) {
        this.exchangeListener = exchangeListener;
        return this;
    }
}
