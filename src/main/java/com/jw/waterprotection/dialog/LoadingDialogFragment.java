/*
 * Shows a dialog made only of the loading layout. It takes no arguments and does no window setup,
 * so the dialog keeps its default style and size.
 */
package com.jw.waterprotection.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jw.waterprotection.R;

public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_loading_dialog, container, false);
    }
}
