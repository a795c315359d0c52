/*
 * Binds delivery addresses into list rows with the consignee name, phone and a full address built
 * from the location name followed by the detail address. A default address gets a coloured tag in
 * front of it. Clicks on the edit button go to the adapter's child-click listener.
 */
package com.jw.waterprotection.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.MyDeliveryAddressBean;

public class MyDeliveryAddressAdapter extends BaseQuickAdapter<MyDeliveryAddressBean.DataBean, BaseViewHolder> {
    public MyDeliveryAddressAdapter() {
        super(R.layout.recycler_item_my_delivery_address_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDeliveryAddressBean.DataBean item) {
        String tagDefault = " 默认 ";
        int isDefault = item.getIsDefault();
        String tvEmpty = item.getLocationName();
        String address = tvEmpty + item.getDetailAddress();
        // Only isDefault == 1 adds the tag. The tag " 默认 " has length 4, so both spans cover
        // indices 0 to 4, and the extra space that joins tag and address stays uncoloured.
        if (isDefault == 1) {
            SpannableString spannableString = new SpannableString(tagDefault + " " + address);
            BackgroundColorSpan backgroundColorSpan2 = new BackgroundColorSpan(Color.parseColor("#FFD6EFFF"));
            spannableString.setSpan(backgroundColorSpan2, 0, tagDefault.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan wordortedSpan = new ForegroundColorSpan(Color.parseColor("#FF017ADF"));
            spannableString.setSpan(wordortedSpan, 0, tagDefault.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_address, spannableString);
        } else {
            // Non-default rows get the plain string, which replaces any spanned text that a
            // recycled holder was still showing.
            holder.setText(R.id.tv_address, address);
        }
        // 设置其他数据显示
        holder.setText(R.id.tv_name, item.getConsigneeName())
                .setText(R.id.tv_phoneNumber, item.getConsigneePhone())
                .addOnClickListener(R.id.tv_edit_address)
        ;


    }
}
