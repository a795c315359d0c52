package app.ui.mall.redeem.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jw.waterprotection.activity.redeem.PointsMallActivity;

import java.util.ArrayList;

/**
 * The picked label becomes PointsMallActivity's item-list type (loadPointsMallItems reads it from
 * the text), the popup closes and the list reloads from the first page.
 */
public class TypeItemClickListener implements AdapterView.OnItemClickListener {
    private final PointsMallActivity activity;
    private final ArrayList<String> typeList;
    private final PopupWindow popupWindow;

    public TypeItemClickListener(PointsMallActivity activity, ArrayList<String> typeList, PopupWindow popupWindow) {
        this.activity = activity;
        this.typeList = typeList;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.tvItemListType.setText(typeList.get(position));
        popupWindow.dismiss();
        PointsMallActivity.refreshItems(activity);
    }
}
