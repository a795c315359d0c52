package com.jw.waterprotection.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.jw.waterprotection.AppTestBase;
import com.jw.waterprotection.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ui.dialog.PrivacyPolicyDialog;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1 first launch (beside SplashActivityTest, which covers the dialog showing), A2 silent log-in. */
public class AccountStartJobsTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private static PrivacyPolicyDialog privacyDialog(SplashActivity splash) {
        return (PrivacyPolicyDialog) splash.getFragmentManager().findFragmentByTag("PrivacyPolicy");
    }

    @Test
    public void agreeingGoesOnToLogInAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog(splash).agreeView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        LoginActivity login = startNext(splash, LoginActivity.class);
        assertTrue(login.isInitialStartUp);
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceHelper.getBoolean(app, "privacyPolicy", true));
    }

    @Test
    public void refusingClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialog(splash).refuseView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(PreferenceHelper.getBoolean(app, "privacyPolicy", true));
    }

    @Test
    public void dialogLinksOpenTheBundledPages() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyPolicyDialog dialog = privacyDialog(splash);
        Spanned text = (Spanned) dialog.contentView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(dialog.contentView);
        assertPage(splash, "user_privacy.html");
        links[1].onClick(dialog.contentView);
        assertPage(splash, "scheme.html");
    }

    private void assertPage(android.app.Activity from, String asset) throws Exception {
        SchemeActivity page = startNext(from, SchemeActivity.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        app.getAssets().open(asset).close();
    }
}
