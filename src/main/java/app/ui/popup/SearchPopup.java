/*
 * Shows a selectable list of SearchPopupBean items in a RecyclerView popup, with divider lines and
 * a drop-down animation. The constructor fixes the size from the item count and from optional
 * dimensions. Each show override dims the host activity to 0.8 alpha, and the dismiss listener
 * restores it. Tapping an item passes its id and name to the OnItemSelectListener, if set, and
 * closes the popup.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.SearchPopupAdapter;
import com.jw.waterprotection.bean.SearchPopupBean;

import app.util.DensityUtils;

import java.util.List;

public class SearchPopup extends PopupWindow {

    public OnItemSelectListener itemListener;
    public Activity activity;
    public SearchPopupAdapter adapter;

    public SearchPopup(Activity activity, List<SearchPopupBean> list) {
        // Zero width and height mean defaults: MATCH_PARENT width and WRAP_CONTENT height.
        this(activity, list, 0, 0);
    }

    public SearchPopup setItemListener(OnItemSelectListener listener) {
        this.itemListener = listener;
        return this;
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public SearchPopup(Activity activity, List<SearchPopupBean> list, int popWidth, int popHeight) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_item_recycler, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        // The adapter is kept in a field so the click callback can look up the tapped item.
        recyclerView.setAdapter(this.adapter = new SearchPopupAdapter());
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (itemListener != null) {
                    // The listener is read at click time, so setItemListener can be called after
                    // construction. The position indexes the adapter's current data.
                    SearchPopupBean data = SearchPopup.this.adapter.getItem(position);
                    itemListener.onItemSelect(data.getId(), data.getName());
                }
                // Dismiss runs whether or not a listener exists, which also triggers the alpha
                // reset.
                dismiss();
            }
        });
        setContentView(contentView);
        // More than six items caps the height at 256dp regardless of popHeight, so the list
        // scrolls. With six or fewer, popHeight is used unless it is zero. For example, seven
        // items with popHeight 400 still give 256dp.
        if (adapter.getData().size() > 6) {
            setHeight(DensityUtils.dpToPx(activity, 256f));
        } else {
            setHeight(popHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : popHeight);
        }
        setWidth(popWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : popWidth);
        setAnimationStyle(R.style.popupWindowDropDown);
        setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        setFocusable(true);
        setOutsideTouchable(true);
        // Dimming starts each time the popup is shown. The dismiss listener below is the only
        // place it is undone.
        update();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // 窗口透明度还原
                setWindowAlpha(1f);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Each show overload dims before calling super, so the dimming appears with the popup.
        setWindowAlpha(0.8f);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(0.8f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(0.8f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface OnItemSelectListener {
        void onItemSelect(String id, String name);
    }
}
