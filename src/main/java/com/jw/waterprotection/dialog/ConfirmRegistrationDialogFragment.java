/*
 * Shows a confirmation dialog stating how many points one activity is worth, with the number and
 * its label in bold, and notifies an optional listener when submit is tapped. newInstance stores
 * the score in the arguments and onCreate reads it back. onCreateView binds the views through
 * ButterKnife and builds the text, and onDestroyView releases that binding.
 */
package com.jw.waterprotection.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

import java.util.Locale;

public class ConfirmRegistrationDialogFragment extends DialogFragment {
    @BindView(R.id.tv_submit)
    public CustomTextView tvSubmit;
    @BindView(R.id.tv_singleScore)
    public TextView tvSingleScore;
    /**
     * Set in onCreateView and released in onDestroyView. Unbinding a second time throws.
     */
    public Unbinder unbinder;

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Kept only in this field and not in the arguments, so a fragment recreated by the system has
     * no listener, and submitting then just dismisses.
     */
    public ConfirmListener listener;

    public int singleScore; // 每个活动获取的绿水币数量

    /**
     * The empty public constructor lets the system recreate the fragment. Use newInstance to pass
     * the score.
     */
    public ConfirmRegistrationDialogFragment() {
    }

    public static ConfirmRegistrationDialogFragment newInstance(int score) {
        ConfirmRegistrationDialogFragment fragment = new ConfirmRegistrationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("singleScore", score);
        fragment.setArguments(args);
        return fragment;
    }

    public ConfirmRegistrationDialogFragment setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to 5 when the key is absent. When there are no arguments at all, the
            // score stays 0.
            singleScore = arguments.getInt("singleScore", 5);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_confirm_registration_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        String desc = String.format(Locale.getDefault(), "   %d个绿水币积分，请认真参与该活动！", singleScore);
        SpannableString span = new SpannableString(desc);
        // Bold runs from the start up to, but not including, the full-width comma. For a score of
        // 5, the text starts with three spaces, "5" and six label characters, so indexOf returns
        // 10 and characters 0 to 9 are bold.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, desc.indexOf("，"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSingleScore.setText(span);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        confirmRegistration();
    }

    private void confirmRegistration() {
        // The listener is optional, and the dialog dismisses whether or not one is set.
        if (listener != null) listener.onConfirm();
        dismiss();
    }
}
