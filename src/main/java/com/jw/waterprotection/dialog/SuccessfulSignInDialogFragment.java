/*
 * Shows a dialog that states a sign-in score, with one confirm button that closes it. newInstance
 * packs singleScore and scoreType into the arguments, and onCreate reads them back. onCreateView
 * formats them into a single text line, and onStart fixes the window at 280 dp wide.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jw.waterprotection.R;

import app.util.DensityUtils;

import java.util.Locale;

/**
 * Tells the user the activity sign-in succeeded and how many points of which kind it earned.
 */
public class SuccessfulSignInDialogFragment extends DialogFragment implements View.OnClickListener {
    public int singleScore;
    public String scoreType;

    public static SuccessfulSignInDialogFragment newInstance(int singleScore, String scoreType) {
        SuccessfulSignInDialogFragment fragment = new SuccessfulSignInDialogFragment();
        Bundle args = new Bundle();
        args.putInt("singleScore", singleScore);
        args.putString("scoreType", scoreType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing singleScore reads as 0.
            singleScore = args.getInt("singleScore");
            scoreType = args.getString("scoreType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_successful_sign_in_dialog, container, false);
        TextView tvScore = view.findViewById(R.id.tv_score);
        // The pattern puts the number before 个 and the score kind after it. For singleScore 5 and
        // scoreType 积分 the text is 成功签到获得5个积分, with the number formatted in the default locale.
        tvScore.setText(String.format(Locale.getDefault(), "成功签到获得%d个%s", singleScore, scoreType));
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            // This 280 dp width is narrower than the 300 dp used by the exchange, points and
            // review dialogs. It is set only when an activity is attached, because the conversion
            // needs a context.
            int width = DensityUtils.dp2px(getActivity(), 280.0F);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
