/*
 * Shows a bottom-anchored list of score entries and lets the user pick one. onCreateView reads the
 * entry list, the required score ("subNeedScore") and any prior selection ("selectPosition") from
 * the arguments, then builds the adapter around the shared selectedPositions set. A tap on an
 * entry whose remaining score is below the requirement only shows a toast, and the dialog stays
 * open. Any other tap makes that entry the sole selection, reports its institution id, name and
 * position to the listener, and dismisses. The listener has to be attached with setCallback before
 * the dialog is shown, or the choice is never reported.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.ExchangeItemsSubListAdapter;
import com.jw.waterprotection.bean.ExchangeItemsBean;

import app.util.DensityUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Description: 选择兑换名额可用积分机构
 */
public class ExchangeSelectSubPointsDialogFragment extends DialogFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.ll_select_payment_method)
    public LinearLayout llSelectPaymentMethod;
    @BindView(R.id.iv_close_payment_method)
    public ImageView ivClose;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    public ExchangeItemsSubListAdapter adapter;
    /**
     * This set is handed to the adapter when it is built and again after each change. onItemClick
     * clears it before adding, so a tap always leaves exactly one position in it.
     */
    public Set<Integer> selectedPositions = new HashSet<>();
    public Unbinder unbinder;
    /**
     * -1 means nothing is selected. It is seeded from the "selectPosition" argument and
     * overwritten on each accepted tap.
     */
    public int selectedPosition = -1;
    /**
     * This is the minimum remaining score an entry needs before it can be chosen. It defaults to 0
     * when the argument is missing.
     */
    public int subNeedScore;

    /**
     * Callers are expected to put "scoreList" (a parcelable list), "subNeedScore" and
     * "selectPosition" into args. onCreateView reads args without a null check.
     */
    public static ExchangeSelectSubPointsDialogFragment newInstance(Bundle args) {
        ExchangeSelectSubPointsDialogFragment fragment = new ExchangeSelectSubPointsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This returns the same fragment so it can be chained after newInstance. The listener lives in
     * a plain field, not in the arguments.
     */
    public ExchangeSelectSubPointsDialogFragment setCallback(OnInstitutionSelectedListener callback) {
        this.callback = callback;
        return this;
    }

    @OnClick(R.id.iv_close_payment_method)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This reads the row from the fragment's own adapter field rather than from the adapter
        // parameter. Both refer to the same list here.
        ExchangeItemsBean.DataBean.ScoreDetailListBean item = this.adapter.getItem(position);

        // For example, with subNeedScore 50 an entry with remainScore 30 is rejected here: nothing
        // is selected, reported or dismissed.
        if (item.getRemainScore() < subNeedScore) {
            ToastUtils.showShortUncenteredReusableToast("该机构剩余可用积分不足，请选择其他机构");
            return;
        }

        // Tapping the already selected row skips the redraw but still falls through to report and
        // dismiss.
        if (!selectedPositions.contains(position)) {
            selectedPositions.clear();
            selectedPositions.add(position);
            selectedPosition = position;
            this.adapter.setCheckedPositions(selectedPositions);
            this.adapter.notifyDataSetChanged();
        }

        // With no listener set, an accepted tap just closes the dialog.
        if (callback != null) {
            callback.onInstitutionSelected(item.getInstitutionId(), item.getInstitutionName(), selectedPosition);
        }

        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so it is done
        // here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background lets the inflated layout's own shape show at the window
        // edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setWindowAnimations(R.style.DialogFragmentAnimation);
        View view = inflater.inflate(R.layout.fragment_exchange_select_sub_points_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle args = getArguments();
        ArrayList<ExchangeItemsBean.DataBean.ScoreDetailListBean> scoreList = args.getParcelableArrayList("scoreList");
        // A missing "subNeedScore" gives 0, which lets every entry with a non-negative remaining
        // score be picked.
        subNeedScore = args.getInt("subNeedScore", 0);
        selectedPosition = args.getInt("selectPosition", -1);
        if (selectedPosition != -1) {
            selectedPositions.add(selectedPosition);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter receives the same set instance that onItemClick later clears and refills.
        adapter = new ExchangeItemsSubListAdapter(selectedPositions);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // A null list leaves the adapter empty rather than failing.
        if (scoreList != null) {
            adapter.setNewData(scoreList);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the views bound in onCreateView. Calling unbind a second time throws, so
        // it must run once per bind.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizing happens in onStart because the dialog window only exists once the dialog is being
        // shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // The height is a fixed 420dp converted to pixels for the current screen density.
                // The width spans the whole screen.
                params.height = DensityUtils.dp2px(getActivity(), 420.0F);
                window.setAttributes(params);
                // Bottom gravity together with full width makes the dialog sit like a sheet at the
                // screen bottom.
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * This is called once per accepted tap, just before dismissal. It receives the chosen entry's
     * id, its name and its list position.
     */
    public interface OnInstitutionSelectedListener {
        void onInstitutionSelected(int institutionId, String institutionName, int selectedPosition);
    }

    /**
     * This stays null unless setCallback was called, in which case taps are not reported.
     */
    public OnInstitutionSelectedListener callback;
}
