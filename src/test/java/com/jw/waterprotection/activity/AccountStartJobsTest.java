/*
 * Robolectric tests drive SplashActivity and MainActivity through first launch, silent log-in and
 * the permission prompt, and check the preferences, toasts and next activities they leave behind.
 * Each test builds its activities itself. It uses AppTestBase's login, startNext, waitFor and fake
 * server store. The main looper runs posted work only when idle or idleFor is called, so delayed
 * navigation is tested by advancing its clock. The "privacyPolicy" preference is read with a
 * default of true; only an agreement is expected to store false.
 */
package com.jw.waterprotection.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.jw.waterprotection.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.ui.dialog.PrivacyPolicyDialog;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First launch (beside SplashActivityTest, which covers the dialog showing), silent log-in, the permission prompt. */
public class AccountStartJobsTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Finds the dialog by its "PrivacyPolicy" tag in the splash's platform fragment manager; the
     * cast yields null if no such fragment was added.
     */
    private static PrivacyPolicyDialog privacyDialog(SplashActivity splash) {
        return (PrivacyPolicyDialog) splash.getFragmentManager().findFragmentByTag("PrivacyPolicy");
    }

    @Test
    public void agreeingGoesOnToLogInAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog(splash).agreeView.performClick();
        // Advancing 900 ms and then 200 ms more brackets the one-second delay: nothing has started
        // at 900 ms, and LoginActivity has started by 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        LoginActivity login = startNext(splash, LoginActivity.class);
        assertTrue(login.isInitialStartUp);
        assertTrue(splash.isFinishing());
        // The default of true means only a stored false passes, so this proves the agreement was
        // saved.
        assertFalse(PreferenceHelper.getBoolean(app, "privacyPolicy", true));
    }

    @Test
    public void refusingClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog(splash).refuseView.performClick();
        // Four seconds gives any delayed work time to run; refusing must start nothing and keep
        // the flag true, so the dialog shows again on the next launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(PreferenceHelper.getBoolean(app, "privacyPolicy", true));
    }

    @Test
    public void silentLogInWithStoredTokenAndDefaultCodeOpensMain() {
        // A first run of MainActivity fetches the default login code, which the splash's silent
        // log-in needs later.
        login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> PreferenceHelper.getString(app, "defaultLoginCode") != null);
        assertEquals(server.store().user("13800000002").get("defaultCode"), PreferenceHelper.getString(app, "defaultLoginCode"));
        main.finish();

        // Stores the agreement, as agreeing would, so the splash goes straight to silent log-in.
        PreferenceHelper.putBoolean(app, "privacyPolicy", false);
        String oldToken = PreferenceHelper.getString(app, "token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.loginSucceeded);
        // A successful silent log-in must replace the stored token.
        assertFalse(oldToken.equals(PreferenceHelper.getString(app, "token")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        startNext(splash, MainActivity.class);
    }

    @Test
    public void refusedSilentLogInShowsWhyAndOpensLogIn() {
        PreferenceHelper.putBoolean(app, "privacyPolicy", false);
        // A token, login name and code the fake server is expected to reject, so the silent log-in
        // fails.
        PreferenceHelper.putString(app, "token", "old");
        PreferenceHelper.putString(app, "loginName", "13800000002");
        PreferenceHelper.putString(app, "defaultLoginCode", "stale");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(startNext(splash, LoginActivity.class).isInitialStartUp);
    }

    @Test
    public void permissionPromptAtMainStartAndItsRefusal() {
        login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first dialog MainActivity shows explains the permissions; its positive button
        // triggers the request.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // The result array must match the requested permissions one for one; every entry is
        // denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        press(offer, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // 101 is the request code the activity passes when it opens its settings page.
        assertEquals(101, settings.requestCode);
    }

    /**
     * Idles after the click so work the button posts runs before the caller checks the next dialog
     * or started activity.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
