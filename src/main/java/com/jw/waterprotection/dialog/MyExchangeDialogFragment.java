/*
 * Shows the redeem code of one exchanged item in a dialog with no title and a fixed width.
 * newInstance stores the caller's Bundle as the fragment arguments, and onCreate copies its keys
 * into the public fields. onCreateView fills the layout from those fields and chooses between a QR
 * image and a plain code. onStart sizes the window once the dialog exists, and the close icon
 * dismisses it.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.waterprotection.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import app.util.DensityUtils;

/**
 * Shows an exchanged item's redeem code: type "1" a QR code for orderItemId, type "2" the coupon
 * code voucherCode. Both show the item name and the deadline.
 */
public class MyExchangeDialogFragment extends DialogFragment implements View.OnClickListener {
    public String type;
    public int orderItemId;
    public String voucherCode;
    public String deadline;
    public String itemName;

    /**
     * The caller builds the Bundle with the keys type, orderItemId, voucherCode, deadline and
     * itemName. A missing string key reads as null, and a missing orderItemId reads as 0.
     */
    public static MyExchangeDialogFragment newInstance(Bundle args) {
        MyExchangeDialogFragment fragment = new MyExchangeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments, not from constructor values, means the fields are filled
        // again when the system recreates the fragment.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            orderItemId = args.getInt("orderItemId");
            voucherCode = args.getString("voucherCode");
            deadline = args.getString("deadline");
            itemName = args.getString("itemName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both window calls run before the view is returned, so they take effect before the
        // DialogFragment sets the dialog's content. The transparent background leaves only the
        // layout's own background drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_my_exchange_dialog, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvItemName = view.findViewById(R.id.tv_itemName);
        TextView tvDeadline = view.findViewById(R.id.tv_deadline);
        ImageView ivCode = view.findViewById(R.id.iv_code);
        TextView tvCode = view.findViewById(R.id.tv_code);

        tvItemName.setText(itemName);
        tvDeadline.setText("有效期至：" + deadline);
        // Only the exact string "1" picks the QR branch; any other type, null included, shows
        // voucherCode as text.
        if ("1".equals(type)) {
            tvTitle.setText("兑换码");
            // The same content as the QR code on the exchange detail screen, which the merchant scans.
            String orderCode = "http://www.exchange.example/?orderItemId:" + orderItemId;
            int size = 260;
            // The QR content is encoded into a 260 by 260 bitmap.
            Bitmap bitmap = CodeUtils.createImage(orderCode, size, size, null);
            ivCode.setImageBitmap(bitmap);
            ivCode.setVisibility(View.VISIBLE);
            tvCode.setVisibility(View.GONE);
        } else {
            tvTitle.setText("券码");
            tvCode.setText(voucherCode);
            tvCode.setVisibility(View.VISIBLE);
            ivCode.setVisibility(View.GONE);
        }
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
        dismiss();
    }
}
