/*
 * Binds menu entries into cells that show a name and an icon. The name is set directly, and the
 * icon is handed to ImageLoader, which loads it from the value returned by getIcon into the cell's
 * ImageView.
 */
package com.jw.waterprotection.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jw.waterprotection.R;
import com.jw.waterprotection.bean.MenuBean;

import app.util.ImageLoader;

public class MenuAdapter extends BaseQuickAdapter<MenuBean.DataBean, BaseViewHolder> {
    public MenuAdapter() {
        super(R.layout.recycler_item_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean.DataBean item) {
        ImageView ivMenuIcon = holder.getView(R.id.iv_menu_icon);
        holder.setText(R.id.tv_menu_name, item.getName());
        ImageLoader.with(mContext)
                .load(item.getIcon())
                .into(ivMenuIcon);
    }

}
