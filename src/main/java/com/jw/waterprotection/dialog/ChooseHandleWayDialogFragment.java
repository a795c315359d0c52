/*
 * A bottom-aligned, full-width dialog that lists handling options from the "list" parcelable
 * argument and lets the user pick one. The chosen option's paramCode is kept in selectedParamCode.
 * It starts as the first item's code and is updated on each tap. The submit button passes the
 * dialog and that code to the HandleWaySelectListener. The dialog does not dismiss itself; the
 * listener receives the dialog so it can do so.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.HandleWayAdapter;
import com.jw.waterprotection.bean.HandleWayBean;
import com.jw.waterprotection.customview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择处理方式
 */
public class ChooseHandleWayDialogFragment extends DialogFragment implements View.OnClickListener {

    public HandleWayAdapter handleWayAdapter;
    public RecyclerView recyclerView;
    public CustomTextView submitButton;

    public final String tag = "ChooseHandleWay";
    public List<HandleWayBean.DataBean> handleWayList = new ArrayList<>();
    /**
     * Empty until onCreateView sets it to the first option's code.
     */
    public String selectedParamCode = "";

    public HandleWaySelectListener listener;

    /**
     * The dialog is passed in so the receiver can dismiss it after reading the code.
     */
    public interface HandleWaySelectListener {
        void onHandleWaySelected(DialogFragment dialog, String selectedParamCode);
    }

    public static ChooseHandleWayDialogFragment newInstance(Bundle args) {
        ChooseHandleWayDialogFragment fragment = new ChooseHandleWayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ChooseHandleWayDialogFragment setListener(HandleWaySelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is handled. With no listener, a tap does nothing and the dialog
        // stays open.
        switch (v.getId()) {
            case R.id.tv_submit:
                if (listener != null) {
                    listener.onHandleWaySelected(this, selectedParamCode);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_choose_handle_way_dialog, container, false);

        // The "list" argument must be present and non-empty: get(0) below throws on an empty list.
        handleWayList = getArguments().getParcelableArrayList("list");
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        handleWayAdapter = new HandleWayAdapter();
        // The data is added before the adapter is attached, so the list shows every option on the
        // first layout.
        handleWayAdapter.addData(handleWayList);
        recyclerView.setAdapter(handleWayAdapter);
        // The first option counts as chosen even before any tap, so submitting right away reports
        // its code.
        selectedParamCode = handleWayList.get(0).getParamCode();
        handleWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping position 2, for example, stores the code of item 2, and the full refresh
                // moves the highlight to that row.
                handleWayAdapter.setSelectedPosition(position);
                selectedParamCode = handleWayList.get(position).getParamCode();
                handleWayAdapter.notifyDataSetChanged();
            }
        });

        submitButton = view.findViewById(R.id.tv_submit);
        // The fragment itself handles the click, through onClick.
        submitButton.setOnClickListener(this);

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full width with wrapped height, anchored to the bottom of the screen, applied in
            // onStart once the dialog window exists.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height); // 设置弹窗的宽高
            dialog.getWindow().setGravity(Gravity.BOTTOM); // 将弹窗位置设定到屏幕底部
        }
    }
}
