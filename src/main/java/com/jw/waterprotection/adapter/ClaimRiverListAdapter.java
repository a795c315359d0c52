/*
 * Binds a claimable river or lake row. It loads the water picture from a folder and with a
 * placeholder that both depend on the water type, fills name, grade and institution, and caps the
 * name width from the screen width. It shows the "已领完" tag only when the item is marked as fully
 * claimed.
 */
package com.jw.waterprotection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.ApiConfig;
import app.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.ClaimRiverListBean;
import com.jw.waterprotection.customview.CustomTextView;

/**
 * 认领河湖列表的adapter
 */
public class ClaimRiverListAdapter extends BaseQuickAdapter<ClaimRiverListBean.DataBean.ListBean, BaseViewHolder> {
    public ClaimRiverListAdapter() {
        super(R.layout.recycler_item_claim_river_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ClaimRiverListBean.DataBean.ListBean item) {
        // The placeholder and error calls below discard their return value, so they rely on Glide
        // changing this unlocked options object in place.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        String waterType = item.getWaterType();
        int finalType = -1;
        // Maps water type codes to an index: "1" to 0, "2" to 1, "3" to 2; any other code leaves
        // -1.
        switch (waterType) {
            case "1":
                finalType = 0;
                break;
            case "2"://湖泊
                finalType = 1;
                break;
            case "3":
                finalType = 2;
                break;
        }

        // Index 0 and unknown types get the reach icon; indexes 1 and 2 get the lake icon.
        switch (finalType) {
            case 0: {
                requestOptions.placeholder(R.mipmap.reach)
                        .error(R.mipmap.reach);
            }
            break;
            case 1: {
                requestOptions.placeholder(R.mipmap.lake)
                        .error(R.mipmap.lake);
            }
            break;
            case 2: {
                requestOptions.placeholder(R.mipmap.lake)
                        .error(R.mipmap.lake);
            }
            break;
            default: {
                requestOptions.placeholder(R.mipmap.reach)
                        .error(R.mipmap.reach);
            }
            break;
        }

        String url = "";
        // Indexes 0 and 2 use the reach folder and index 1 the lake folder; for -1 the folder
        // stays empty, so the address is the base URL directly followed by the image name.
        // Example: type "3" with image "b.png" loads BASE_URL + "/upload/images/reach/b.png" with
        // the lake placeholder.
        switch (finalType) {
            case 0: {
                url = "/upload/images/reach/";
            }
            break;
            case 1: {
                url = "/upload/images/lake/";
            }
            break;
            case 2: {
                url = "/upload/images/reach/";
            }
            break;
        }
        url = ApiConfig.BASE_URL + url + item.getWaterImage();

        ImageView imgHead = helper.getView(R.id.iv_image);
        Glide.with(mContext)
                .load(url)
                .apply(requestOptions)
                .into(imgHead);

        helper.setText(R.id.tv_waterName, item.getWaterName())
                .setText(R.id.tv_grade, item.getWaterGradeStr())
                .setText(R.id.tv_institution, item.getInsName());
        TextView tvReach = helper.getView(R.id.tv_waterName);
        // The name may use the screen width minus 210dp; for example, on a 1080px-wide screen
        // where 210dp converts to 630px, the name is capped at 450px.
        int i = mContext.getResources().getDisplayMetrics().widthPixels;
        int maxLength = i - DensityUtils.dp2px(mContext, 210.0F);
        tvReach.setMaxWidth(maxLength);//设置的最大宽度，即TextView里文字所占的最大宽度

        CustomTextView tvDisappeared = helper.getView(R.id.tv_limit_tag);
        // Only the value "1" shows the tag; INVISIBLE otherwise keeps its space so the row layout
        // does not shift.
        if ("1".equals(item.getIsUpper())) {//是否领完
            tvDisappeared.setText("已领完");
            tvDisappeared.setVisibility(View.VISIBLE);
        } else {
            tvDisappeared.setVisibility(View.INVISIBLE);
        }
    }
}
