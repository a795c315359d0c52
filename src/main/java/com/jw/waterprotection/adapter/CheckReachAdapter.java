/*
 * Binds a water body row: it shows name, grade text and institution, shows the sub-reach button
 * unless the grade is missing or "6", and loads a picture. The picture address is built from the
 * base URL, a folder chosen by water type, and the item's image name, with the reach icon as the
 * fallback.
 */
package com.jw.waterprotection.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.config.ApiConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.WaterListByGradeBean;

public class CheckReachAdapter extends BaseQuickAdapter<WaterListByGradeBean.DataBean.ListBean, BaseViewHolder> {
    public CheckReachAdapter() {
        super(R.layout.recycler_item_check_reach);
    }

    @Override
    public void convert(BaseViewHolder helper, WaterListByGradeBean.DataBean.ListBean item) {
        ImageView imgCheckSubReach = helper.getView(R.id.iv_check_sub_reach);
        String grade = item.getGrade();
        // A grade of "6" or an empty grade hides the sub-reach button and its space; any other
        // grade shows it, and each bind sets it both ways so recycled rows stay right.
        if (TextUtils.isEmpty(grade) || "6".equals(grade)) {
            imgCheckSubReach.setVisibility(View.GONE);
        } else {
            imgCheckSubReach.setVisibility(View.VISIBLE);
        }
        // Taps on the sub-reach button are reported through the adapter's child click listener.
        helper.setText(R.id.tv_reachName, item.getWaterName())
                .setText(R.id.tv_grade, item.getGradeStr())
                .setText(R.id.tv_institution, item.getInsName())
                .addOnClickListener(R.id.iv_check_sub_reach);

        ImageView iv = helper.getView(R.id.img);
        String type = item.getWaterType();
        int finalType = -1;
        // Maps water type codes to an index: "1" to 0, "3" to 1, "2" to 2; any other code leaves
        // -1.
        switch (type) {
            case "1":
                finalType = 0;
                break;
            case "3":
                finalType = 1;
                break;
            case "2":
                finalType = 2;
                break;
        }

        String url = "";
        // Indexes 0 and 1 use the reach folder and 2 uses the lake folder; for -1 the folder stays
        // empty, so the address becomes the base URL followed directly by the image name.
        switch (finalType) {
            case 0:
            case 1:
                url = "/upload/images/reach/";
                break;
            case 2:
                url = "/upload/images/lake/";
                break;
        }
        // Example: type "2" with image "a.jpg" gives BASE_URL + "/upload/images/lake/a.jpg".
        url = ApiConfig.BASE_URL + url + item.getImage();

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.reach)
                .error(R.mipmap.reach);
        Glide.with(mContext)
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }
}
