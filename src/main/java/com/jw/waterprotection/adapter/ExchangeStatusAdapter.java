/*
 * Binds an exchange status row: item name, points, buyer phone, time and image. It then shows
 * either a confirm button or a status stamp, depending on the order status and conversion type.
 * Taps on the confirm button are reported through the adapter's child click listener.
 */
package com.jw.waterprotection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ExchangeStatusBean;
import com.jw.waterprotection.customview.RoundCornerImageView;

/**
 * 兑换状态界面兑换列表的adapter
 */
public class ExchangeStatusAdapter extends BaseQuickAdapter<ExchangeStatusBean.DataBean.ListBean, BaseViewHolder> {
    public ExchangeStatusAdapter() {
        super(R.layout.recycler_item_exchange_status_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeStatusBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getItemName())
                .setText(R.id.tv_realScore, item.getPayScore())
                .setText(R.id.tv_buyerPhone, item.getBuyerPhone())
                .setText(R.id.tv_createTime, item.getCreateTime())
                .addOnClickListener(R.id.tv_confirm_exchange);

        String itemHeader = item.getItemHeader();

        RoundCornerImageView imageView = helper.getView(R.id.iv_image);
        // The default redeem icon is shown while the image loads and if it fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon_redeem_default)
                .error(R.drawable.icon_redeem_default);
        Glide.with(mContext)
                .load(itemHeader)
                .apply(requestOptions)
                .into(imageView);

        String orderStatus = item.getOrderStatus();
        String conversionType = item.getConversionType();

        ImageView iv_orderStatus = helper.getView(R.id.iv_orderStatus);
        TextView tv_confirm_exchange = helper.getView(R.id.tv_confirm_exchange);

        int finalType = -1;
        // Order status "2" maps to 0 and "4" to 1; any other status leaves -1.
        switch (orderStatus) {
            case "2":
                finalType = 0;
                break;
            case "4":
                finalType = 1;
                break;
        }

        // Status "2" shows the confirm button only for conversion "3", and otherwise shows the
        // to-be-written-off stamp. Status "4" shows the written-off stamp, and any other status
        // hides both. The stamp is set as the view's background rather than its image.
        switch (finalType) {
            case 0: {
                if ("3".equals(conversionType)) {
                    tv_confirm_exchange.setVisibility(View.VISIBLE);
                    iv_orderStatus.setVisibility(View.GONE);
                } else {
                    tv_confirm_exchange.setVisibility(View.GONE);
                    iv_orderStatus.setVisibility(View.VISIBLE);
                    iv_orderStatus.setBackgroundResource(R.mipmap.icon_to_be_written_off);
                }
            }
            break;
            case 1: {
                tv_confirm_exchange.setVisibility(View.GONE);
                iv_orderStatus.setVisibility(View.VISIBLE);
                iv_orderStatus.setBackgroundResource(R.mipmap.icon_written_off);
            }
            break;
            default: {
                tv_confirm_exchange.setVisibility(View.GONE);
                iv_orderStatus.setVisibility(View.GONE);
            }
        }
    }

}
