/*
 * Tracks whether the fragment is really shown to the user and calls onFragmentVisible or
 * onFragmentInvisible on each change, combining the user-visible hint with resume and pause.
 * isFragmentVisible remembers the last state dispatched, so each hook fires only on a transition.
 * Subclasses supply the layout id and initView, and the root view is inflated once and then
 * reused.
 */
package com.jw.waterprotection.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends Fragment {

    /**
     * Kept across onDestroyView, so a later onCreateView reuses this view instead of inflating
     * again, while initView runs again on it each time.
     */
    public View rootView;
    public boolean isViewCreated = false;
    public boolean isFragmentVisible = false;

    private void dispatchVisibilityChange(boolean visible) {
        if (visible) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
        // Set after the hook runs, so inside either hook isFragmentVisible still holds the
        // previous state.
        this.isFragmentVisible = visible;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 对用户进行过滤，只对用户可见的时候才进行分法
        if (isFragmentVisible && getUserVisibleHint()) {
            dispatchVisibilityChange(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 对用户进行过滤，只对用户可见的时候才进行分法
        if (!isFragmentVisible && getUserVisibleHint()) {
            dispatchVisibilityChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, only super records the hint. onCreateView replays a true hint
        // once the view is ready.
        if (isViewCreated) {
            if (!isFragmentVisible && isVisibleToUser) {
                dispatchVisibilityChange(true);
            } else if (isFragmentVisible && !isVisibleToUser) {
                dispatchVisibilityChange(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        initView(rootView);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public void onFragmentVisible() {

    }

    public void onFragmentInvisible() {

    }
}
