/*
 * Displays the fragment_water_protection_activities layout and adds no behavior of its own. The
 * inflated view is returned without being attached to container, so the fragment manager adds it.
 */
package com.jw.waterprotection.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jw.waterprotection.R;

public class WaterProtectionActivitiesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_water_protection_activities, container, false);
    }
}
