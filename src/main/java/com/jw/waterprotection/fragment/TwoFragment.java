/*
 * Subclass of LazyFragment that supplies the fragment_two layout through getLayoutId and does no
 * view setup in initView.
 */
package com.jw.waterprotection.fragment;

import android.view.View;

import com.jw.waterprotection.R;

public class TwoFragment extends LazyFragment {

    public static TwoFragment newInstance() {
        return new TwoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_two;
    }

    @Override
    public void initView(View view) {

    }
}
