package com.jw.waterprotection.base;

import android.support.v4.app.Fragment;

/**
 * Common superclass of the app's fragments. MainActivity adds them through the support fragment
 * manager, and they show support dialog fragments through getChildFragmentManager().
 */
public class BaseFragment extends Fragment
{

}
