/*
 * Checks that launching the splash screen in a fresh test shows the privacy policy as a dialog
 * fragment, found by its tag, whose dialog is already on screen right after setup.
 */
package com.jw.waterprotection.activity;

import android.app.DialogFragment;

import com.jw.waterprotection.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.dialog.PrivacyPolicyDialog;

import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchShowsPrivacyDialogOverSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) splash.getFragmentManager().findFragmentByTag("PrivacyPolicy");
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        assertTrue(dialog.getDialog().isShowing());
    }
}
