/*
 * Confirms that an application was sent and shows the applicant's name above a fixed message.
 * newInstance takes a caller-built Bundle with the keys name and flag, and onCreate copies them
 * into fields. onCreateView writes the name, plus a message built from flag. The confirm button
 * either passes this dialog to the OnReviewDismissListener set through the chaining setter, or
 * dismisses it when none is set.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jw.waterprotection.R;

import app.util.DensityUtils;

/**
 * Says that the application ("flag", e.g. 民间河长 or 企业河长; a volunteer application without it)
 * of "name" was submitted and is under review. Its button hands the dialog to the listener.
 */
public class VolunteerApplyReviewDialogFragment extends DialogFragment implements View.OnClickListener {
    public String name;
    public String flag;
    public OnReviewDismissListener listener;

    public interface OnReviewDismissListener {
        /**
         * The listener receives the dialog and decides what happens next. In that case the dialog
         * does not dismiss itself, so the listener must call dismiss if the dialog should close.
         */
        void onReviewDismiss(DialogFragment dialog);
    }

    public static VolunteerApplyReviewDialogFragment newInstance(Bundle args) {
        VolunteerApplyReviewDialogFragment fragment = new VolunteerApplyReviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this, so the call can follow newInstance in one expression. The listener is kept
     * only in the field and not in the arguments, so a fragment the system recreates has no
     * listener, and its button just dismisses.
     */
    public VolunteerApplyReviewDialogFragment setOnReviewDismissListener(OnReviewDismissListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            name = args.getString("name");
            flag = args.getString("flag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_volunteer_apply_review_dialog, container, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvName.setText(name);
        // An empty or null flag falls back to 河湖志愿者. With flag 企业河长 the message reads
        // 您的企业河长申请已提交，请耐心等待审核。
        String role = TextUtils.isEmpty(flag) ? "河湖志愿者" : flag;
        tvContent.setText("您的" + role + "申请已提交，请耐心等待审核。");
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            int width = DensityUtils.dp2px(getActivity(), 300.0F);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onReviewDismiss(this);
        } else {
            dismiss();
        }
    }
}
