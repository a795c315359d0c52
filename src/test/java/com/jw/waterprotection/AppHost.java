/*
 * Drives the app from its first screen and prints what appears, for reading rather than checking.
 * run starts SplashActivity with a launcher intent and then loops: it advances the main looper,
 * opens each activity the app asks for with the intent it sent, and prints each new dialog that is
 * showing. show and texts turn a screen or a dialog into its visible strings. No assertion is
 * made, so the printed output is the only result.
 */
package com.jw.waterprotection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jw.waterprotection.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: the backend stand-in, then SplashActivity launched as a phone's launcher would, the
 * main looper run for -Dhost.seconds (default 20) and each screen that shows printed with its visible texts.
 * Run with `mvn -B test -Dtest=AppHost`; not part of the test suite.
 */
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        show(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
        Dialog shown = null;
        // Integer.getInteger reads the host.seconds system property, so -Dhost.seconds=60 runs for
        // a minute of wall-clock time.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("host.seconds", 20);
        while (System.currentTimeMillis() < end) {
            // Each pass moves the app's clock on by 100 ms and runs whatever falls due, while the
            // short real sleep lets network threads post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // At most one started activity is opened per pass; any further starts wait for the
            // following passes.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                show(Robolectric.buildActivity(type, next).setup().get());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Comparing with shown prints each dialog only once. Only the latest dialog is
            // checked, so a dialog replaced within a single pass is never printed.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " "
                + texts(activity.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view is skipped together with all its children. Buttons are
        // TextViews, so their labels are listed too.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
