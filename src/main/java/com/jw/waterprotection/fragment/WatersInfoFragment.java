/*
 * Shows the fragment_waters_info layout with no data loading, listeners or state. newInstance
 * creates it without arguments.
 */
package com.jw.waterprotection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jw.waterprotection.R;
import com.jw.waterprotection.base.BaseFragment;

/**
 * 类名：水务信息
 */
public class WatersInfoFragment extends BaseFragment{

    public static WatersInfoFragment newInstance(){
        return new WatersInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_waters_info, container, false);

        return rootView;
    }
}
