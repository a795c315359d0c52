/*
 * Shows a list of PointsAttributionBean.DataBean rows in a 300 dp wide dialog with no title. The
 * list arrives as a parcelable ArrayList under the dataList argument, and onCreate copies it into
 * dataList. onCreateView builds a vertical RecyclerView with a new PointsAttributionDialogAdapter
 * and hands it that list. The close icon dismisses the dialog.
 */
package com.jw.waterprotection.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jw.waterprotection.R;
import com.jw.waterprotection.adapter.PointsAttributionDialogAdapter;
import com.jw.waterprotection.bean.PointsAttributionBean;

import app.util.DensityUtils;

import java.util.ArrayList;

/**
 * Lists, per institution, the points the user can still spend there ("dataList" argument).
 */
public class PointsAttributionDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Starts as an empty list, so the adapter gets a non-null list when there are no arguments or
     * the key is missing.
     */
    public ArrayList<PointsAttributionBean.DataBean> dataList = new ArrayList<>();
    public PointsAttributionDialogAdapter adapter;

    public static PointsAttributionDialogFragment newInstance(Bundle args) {
        PointsAttributionDialogFragment fragment = new PointsAttributionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The null check keeps the empty default instead of replacing it with null when the key is
        // absent.
        if (args != null && args.getParcelableArrayList("dataList") != null) {
            dataList = args.getParcelableArrayList("dataList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_points_attribution_dialog, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PointsAttributionDialogAdapter();
        recyclerView.setAdapter(adapter);
        // A new adapter is made each time the view is created, and it receives whatever list
        // dataList holds.
        adapter.setNewData(dataList);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            // The width is set in onStart, after super.onStart has shown the dialog, and it needs
            // the activity as the context for the dp conversion. With no activity attached, the
            // window keeps its default size.
            int width = DensityUtils.dp2px(getActivity(), 300.0F);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
