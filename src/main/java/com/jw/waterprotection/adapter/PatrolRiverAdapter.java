/*
 * Binds each owned water body in the patrol list to a row, choosing its labels and size wording
 * from the water type code. The two label helpers and the size switch all key on the same type
 * value. "1" gives river wording with a length in km. "2" and "3" give lake and reservoir wording
 * with an area. Any other code falls back to generic water-body wording. The delete icon and the
 * patrol button are registered as child click targets, so taps on them go to the owner's
 * item-child click listener.
 */
package com.jw.waterprotection.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.InspectListBean;
import com.jw.waterprotection.customview.CustomTextView;

/**
 * 巡查水体列表
 */

public class PatrolRiverAdapter extends BaseQuickAdapter<InspectListBean.DataBean.OwnWaterInfoResListBean, BaseViewHolder> {

    public PatrolRiverAdapter() {
        super(R.layout.recycler_item_patrol_river_list);
    }

    /**
     * Returns the label shown before the code value. Any type other than "1", "2" or "3" gets the
     * generic water-body label.
     */
    private String getCodeKeyLabel(String typeDictionaryKey) {
        switch(typeDictionaryKey) {
            case "1":
                return "河道编码：";
            case "2":
                return "湖泊编码：";
            case "3":
                return "水库编码：";
            default:
                return "水体编码：";
        }
    }

    /**
     * The result is prefixed directly to the water name, so type "2" shows the lake-name label
     * followed immediately by the name.
     */
    private String getNameKeyLabel(String typeDictionaryKey) {
        switch(typeDictionaryKey) {
            case "1":
                return "河道名称：";
            case "2":
                return "湖泊名称：";
            case "3":
                return "水库名称：";
            default:
                return "水体名称：";
        }
    }

    @Override
    public void convert(BaseViewHolder helper, InspectListBean.DataBean.OwnWaterInfoResListBean item) {
        helper.setText(R.id.tv_water_name, getNameKeyLabel(item.getWaterType()) + item.getWaterName())
                .setText(R.id.tv_code_key, getCodeKeyLabel(item.getWaterType()))
                .setText(R.id.tv_code, item.getWaterCode())
                .setText(R.id.tv_grade, item.getGrade())
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.tv_to_patrol);
        // 大小
        TextView tv_size_key = helper.getView(R.id.tv_size_key);
        TextView tv_size = helper.getView(R.id.tv_size);
        // Example: type "1" with reach length "3.5" shows 长度 and "3.5km", while an empty length
        // shows "--". Types "2" and "3" use the area with a k㎡ suffix. Other types clear the value
        // text, so a reused row does not keep an earlier size.
        switch(item.getWaterType()) {
            case "1":
                tv_size_key.setText("长度");
                if (!TextUtils.isEmpty(item.getReachLeng())) {
                    tv_size.setText(item.getReachLeng()+"km");
                } else {
                    tv_size.setText("--");
                }
                break;
            case "2":
            case "3":
                tv_size_key.setText("面积");
                if (!TextUtils.isEmpty(item.getArea())) {
                    tv_size.setText(item.getArea()+"k㎡");
                } else {
                    tv_size.setText("--");
                }
                break;
            default:
                tv_size_key.setText("大小");
                tv_size.setText("");
                break;
        }
        // 巡查状态
        CustomTextView tv_to_patrol = helper.getView(R.id.tv_to_patrol);
        // An empty record id gives the start wording and any other value gives the continue
        // wording. Both branches set the text, so a recycled row never keeps the previous label.
        if (TextUtils.isEmpty(item.getRecordId())) {
            tv_to_patrol.setText("去巡查");
        } else {
            tv_to_patrol.setText("继续巡查");
        }
    }
}
