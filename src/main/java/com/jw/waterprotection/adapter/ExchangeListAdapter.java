/*
 * Binds an exchange order row: code, item name, points paid, time, a status text from
 * OrderStatusMapper and an image with rounded corners. The order status and conversion type decide
 * which one of three action buttons is shown, if any: QR code, coupon code or confirm receipt.
 * Taps on all three are reported through the adapter's child click listener.
 */
package com.jw.waterprotection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.OrderStatusMapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ExchangeListBean;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 兑换列表界面兑换列表的adapter
 */
public class ExchangeListAdapter extends BaseQuickAdapter<ExchangeListBean.DataBean.ListBean, BaseViewHolder> {

    public static final String TAG = "ExchangeListAdapter";

    public ExchangeListAdapter() {
        super(R.layout.recycler_item_exchange_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_code, item.getOrderCode())
                .setText(R.id.tv_name, item.getItemName())
                .setText(R.id.tv_payScore, item.getPayScore())
                .setText(R.id.tv_exchangeTime, item.getCreateTime())
                .addOnClickListener(R.id.tv_use_qr_code)
                .addOnClickListener(R.id.tv_use_coupon_code)
                .addOnClickListener(R.id.tv_confirm_receipt);

        ImageView imgHead = helper.getView(R.id.iv_image);
        // Rounds the corners with a 5dp radius and no margin; the default redeem icon is shown
        // while loading and if loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCornersTransformation(DensityUtils.dp2px(mContext, 5.0F), 0))
                .placeholder(R.drawable.icon_redeem_default)
                .error(R.drawable.icon_redeem_default);
        Glide.with(mContext)
                .load(item.getItemHeader())
                .apply(requestOptions)
                .into(imgHead);

        TextView tvUseQrCode = helper.getView(R.id.tv_use_qr_code);
        TextView tvUseCouponCode = helper.getView(R.id.tv_use_coupon_code);
        TextView tvConfirmReceipt = helper.getView(R.id.tv_confirm_receipt);

        String orderStatus = item.getOrderStatus();
        String conversionType = item.getConversionType();



        // The same two fields later choose the visible button, so the status text and the buttons
        // come from the same order data.
        String statusText = OrderStatusMapper.getStatusText(conversionType, orderStatus);
        helper.setText(R.id.tv_status, statusText);



        int finalType = -1;
        // Order status "2" maps to 0 and "3" to 1; any other status leaves -1.
        switch (orderStatus) {
            case "2":
                finalType = 0;
                break;
            case "3":
                finalType = 1;
                break;
        }

        // Status "2" shows the coupon button for conversion "2", the QR button for conversion "1",
        // and nothing for any other type. Status "3" shows only confirm receipt, whatever the
        // type, and other statuses show no button. Each branch sets all three buttons so a
        // recycled row keeps no old button.
        switch (finalType) {
            case 0: {
                if ("2".equals(conversionType)) {
                    tvUseQrCode.setVisibility(View.GONE);
                    tvUseCouponCode.setVisibility(View.VISIBLE);
                    tvConfirmReceipt.setVisibility(View.GONE);
                } else if ("1".equals(conversionType)) {
                    tvUseQrCode.setVisibility(View.VISIBLE);
                    tvUseCouponCode.setVisibility(View.GONE);
                    tvConfirmReceipt.setVisibility(View.GONE);
                } else {
                    tvUseQrCode.setVisibility(View.GONE);
                    tvUseCouponCode.setVisibility(View.GONE);
                    tvConfirmReceipt.setVisibility(View.GONE);
                }
            }
            break;
            case 1: {
                tvUseQrCode.setVisibility(View.GONE);
                tvUseCouponCode.setVisibility(View.GONE);
                tvConfirmReceipt.setVisibility(View.VISIBLE);
            }
            break;
            default: {
                tvUseQrCode.setVisibility(View.GONE);
                tvUseCouponCode.setVisibility(View.GONE);
                tvConfirmReceipt.setVisibility(View.GONE);
            }
            break;
        }
    }
}
