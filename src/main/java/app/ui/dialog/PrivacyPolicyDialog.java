/*
 * Presents a privacy-policy consent prompt as a DialogFragment that tapping outside cannot close.
 * onCreateView configures the hosting dialog, inflates fragment_privacy_policy_dialog and turns
 * two fixed character ranges of the privacy_policy_content string into clickable links. onStart
 * then sizes and centers the window. Refuse, agree and link taps go to optional listeners set
 * through chained setters, and the back key is routed through the refuse button so both paths
 * behave alike.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jw.waterprotection.R;
import com.jw.waterprotection.customview.CustomTextView;

public class PrivacyPolicyDialog extends DialogFragment implements View.OnClickListener {

    public CustomTextView refuseView, agreeView;
    public OnRefuseListener refuseListener;
    public OnAgreeListener agreeListener;
    public OnLinkClickListener policyListener;
    public TextView contentView;

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    public PrivacyPolicyDialog setAgreeListener(OnAgreeListener agreeListener) {
        this.agreeListener = agreeListener;
        return this;
    }

    public PrivacyPolicyDialog setRefuseListener(OnRefuseListener refuseListener) {
        this.refuseListener = refuseListener;
        return this;
    }

    public PrivacyPolicyDialog setPolicyListener(OnLinkClickListener policyListener) {
        this.policyListener = policyListener;
        return this;
    }

    /**
     * 发起协议链接点击事件
     * @param type 协议类型
     */
    private void dispatchLinkClick(String type) {
        // Link taps with no policy listener set are ignored. The type passed on is the literal
        // given by each span, "隐私" or "协议".
        if (policyListener != null) {
            policyListener.onLinkClick(this, type);
        }
    }

    /**
     * When a refuse or agree listener is set, dismissing is left to it, using the dialog it
     * receives; without one, the tap simply dismisses the fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refuse:
                if (refuseListener != null) {
                    refuseListener.onRefuse(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_agree:
                if (agreeListener != null) {
                    agreeListener.onAgree(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, the back key would not close it; the key listener
        // below turns back into a refuse tap instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both DOWN and UP of the back key are consumed by returning true, but only UP
                // clicks refuse, so one press fires refuse once. refuseView is assigned further
                // down this method, before any key event can arrive.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        refuseView.performClick();
                    }
                    return true;
                }
                return false;
            }
        });

        View view = inflater.inflate(R.layout.fragment_privacy_policy_dialog, container, false);

        refuseView = (CustomTextView) view.findViewById(R.id.tv_refuse);
        refuseView.setOnClickListener(this);
        agreeView = (CustomTextView) view.findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(this);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        SpannableString text = new SpannableString(getString(R.string.privacy_policy_content));
        // Span ranges are fixed character offsets into the string resource, with the end
        // exclusive. Changing that text or its translation moves what is clickable, and an end
        // beyond the text length makes setSpan throw.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                dispatchLinkClick("隐私");
            }
        }, 47, 57, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                dispatchLinkClick("协议");
            }
        }, 58, 64, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        contentView.setText(text);
        // LinkMovementMethod routes taps on the ClickableSpans to their onClick; without it the
        // spans do nothing when tapped.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Each time the fragment starts, the window is sized to 80% of screen width and
                // 60% of screen height: a 1080x1920 display gives an 864x1152 window.
                window.setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.6));
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    public interface OnRefuseListener {
        void onRefuse(@NonNull DialogFragment dialog);
    }

    public interface OnAgreeListener {
        void onAgree(@NonNull DialogFragment dialog);
    }

    public interface OnLinkClickListener {
        void onLinkClick(@NonNull DialogFragment dialog, String type);
    }
}
