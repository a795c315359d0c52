/*
 * Shows the invite rules: a paragraph with two fixed character ranges coloured and bolded, plus
 * two reward lines of the form "+N" followed by a points label. onCreate replaces myScore with the
 * "inviteScoreNum" argument, and friendsScore keeps its default. onCreateView binds the views and
 * then builds all the text, so the argument is already in place when the text is formatted.
 * onStart fixes the dialog width, and the close icon dismisses it.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jw.waterprotection.R;

import app.util.DensityUtils;

import java.util.Locale;

public class InviteFriendsRuleDialogFragment extends DialogFragment {

    @BindView(R.id.tv_rule_content_1)
    public TextView tvRuleContent1;
    @BindView(R.id.tv_friends_score)
    public TextView tvFriendsScore;
    @BindView(R.id.tv_my_score)
    public TextView tvMyScore;
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    public Unbinder unbinder;
    /**
     * These are defaults. myScore is replaced in onCreate whenever the fragment has arguments, and
     * nothing in the shown code assigns friendsScore.
     */
    public String myScore = "10";
    public String friendsScore = "20";

    /**
     * The score string is passed through arguments, so onCreate can read it back.
     */
    public static InviteFriendsRuleDialogFragment newInstance(String inviteScoreNum) {
        InviteFriendsRuleDialogFragment fragment = new InviteFriendsRuleDialogFragment();
        Bundle args = new Bundle();
        args.putString("inviteScoreNum", inviteScoreNum);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupText() {

        SpannableString ss = new SpannableString(getString(R.string.invite_friends_rule_1));
        // The spans cover character indices 4 to 10 and 14 to 22, end exclusive, of the resource
        // string. The string must be at least 22 characters long, and these numbers must change if
        // the text is reworded.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF166DE7")), 4, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF166DE7")), 14, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 14, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvRuleContent1.setText(ss);

        // The end index is the score's length plus one, covering the "+" and the digits. For
        // example, "20" becomes "+20" followed by the label, and the span runs from 0 to 3.
        tvFriendsScore.setText(buildHighlightedText("+%s公众积分", friendsScore, Color.parseColor("#FFFFB400"), 0, friendsScore.length() + 1));
        tvMyScore.setText(buildHighlightedText("+%s公众积分", myScore, Color.parseColor("#FFFFB400"), 0, myScore.length() + 1));
    }

    /**
     * The template is formatted with the default locale, and one colour span and one bold span are
     * applied over [start, end). The end must not exceed the formatted text's length.
     */
    private SpannableString buildHighlightedText(String str, String content, int color, int start, int end) {
        String text = String.format(Locale.getDefault(), str, content);
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If the arguments exist but lack the key, this yields null rather than keeping the
            // default "10".
            myScore = args.getString("inviteScoreNum");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        View v = inflater.inflate(R.layout.fragment_invite_friends_rule_dialog, container, false);
        unbinder = ButterKnife.bind(this, v);

        // The text is built only after ButterKnife has bound the views, because setupText writes
        // into the bound fields.
        setupText();

        return v;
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
        if (dialog != null && getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is fixed at 312dp converted to pixels, and the height wraps the content.
            int width = DensityUtils.dp2px(getActivity(), 312.0F);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(width, height);
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
