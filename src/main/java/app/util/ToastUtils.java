/*
 * Builds and shows Android toasts on the application context taken from MyApp, in three styles.
 * makeToast creates a fresh toast each time. The reusable builders change the text of one shared
 * toast. The centered builder always replaces that shared toast with a new centered one. Duration
 * arguments are Toast's constants, 0 for short and 1 for long. Each string-resource overload
 * resolves its text and then delegates to the String overload.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import com.jw.waterprotection.myapp.MyApp;

public class ToastUtils {
    /**
     * Read once when the class is first loaded. MyApp must have its context set before any toast
     * method runs, or resource lookups and makeText fail on a null context.
     */
    public static Context appContext = MyApp.getContext();
    /**
     * Shared by the reusable, centered and uncentered-reusable builders. A centered call replaces
     * it, so the next reusable call edits that centered toast.
     */
    public static Toast currentToast = null;

    public ToastUtils() {
    }

    public static Toast makeReusableToast(int stringId, int duration) {
        return makeReusableToast(appContext.getResources().getText(stringId).toString(), duration);
    }

    public static Toast makeReusableToast(String stringMsg, int duration) {
        // Only the first call creates the toast. Later calls just swap its text, so a duration
        // passed after that point is not applied.
        if (currentToast == null) {
            currentToast = Toast.makeText(appContext, stringMsg, duration);
        } else {
            currentToast.setText(stringMsg);
        }

        // 17 is Gravity.CENTER, the combination of CENTER_VERTICAL (16) and CENTER_HORIZONTAL (1).
        // The zero offsets keep the toast at the exact center.
        currentToast.setGravity(17, 0, 0);
        return currentToast;
    }

    public static Toast makeCenteredToast(int stringId, int duration) {
        return makeCenteredToast(appContext.getResources().getText(stringId).toString(), duration);
    }

    public static Toast makeCenteredToast(String stringMsg, int duration) {
        // Always builds a new toast and overwrites the shared reference. The previous toast is not
        // cancelled and may still be on screen.
        currentToast = Toast.makeText(appContext, stringMsg, duration);
        currentToast.setGravity(17, 0, 0);
        return currentToast;
    }

    public static Toast makeUncenteredReusableToast(int stringId, int duration) {
        return makeUncenteredReusableToast(appContext.getResources().getText(stringId).toString(), duration);
    }

    public static Toast makeUncenteredReusableToast(String stringMsg, int duration) {
        // Sets no gravity. A shared toast created earlier by a centered or reusable call keeps its
        // centered position when reused here.
        if (currentToast == null) {
            currentToast = Toast.makeText(appContext, stringMsg, duration);
        } else {
            currentToast.setText(stringMsg);
        }

        return currentToast;
    }

    public static Toast makeToast(int stringId, int duration) {
        return makeToast(appContext.getResources().getText(stringId).toString(), duration);
    }

    public static Toast makeToast(String stringMsg, int duration) {
        // Leaves the shared toast untouched. Each call returns an independent toast that later
        // reusable calls never edit.
        return Toast.makeText(appContext, stringMsg, duration);
    }

    public static void showLongCenteredToast(int stringId) {
        // The literal 1 is Toast.LENGTH_LONG. The short variants pass 0, which is
        // Toast.LENGTH_SHORT.
        makeCenteredToast(stringId, 1).show();
    }

    public static void showLongCenteredToast(String stringMsg) {
        makeCenteredToast(stringMsg, 1).show();
    }

    public static void showLongReusableToast(int stringId) {
        makeReusableToast(stringId, 1).show();
    }

    public static void showLongReusableToast(String stringMsg) {
        makeReusableToast(stringMsg, 1).show();
    }

    public static void showShortReusableToast(int stringId) {
        makeReusableToast(stringId, 0).show();
    }

    public static void showShortReusableToast(String stringMsg) {
        makeReusableToast(stringMsg, 0).show();
    }

    public static void showShortCenteredToast(int stringId) {
        makeCenteredToast(stringId, 0).show();
    }

    public static void showShortCenteredToast(String stringMsg) {
        makeCenteredToast(stringMsg, 0).show();
    }

    public static void showLongToast(int stringId) {
        makeToast(stringId, 1).show();
    }

    public static void showLongToast(String stringMsg) {
        makeToast(stringMsg, 1).show();
    }

    public static void showLongUncenteredReusableToast(int stringId) {
        makeUncenteredReusableToast(stringId, 1).show();
    }

    public static void showLongUncenteredReusableToast(String stringMsg) {
        makeUncenteredReusableToast(stringMsg, 1).show();
    }

    public static void showShortUncenteredReusableToast(int stringId) {
        makeUncenteredReusableToast(stringId, 0).show();
    }

    public static void showShortUncenteredReusableToast(String stringMsg) {
        makeUncenteredReusableToast(stringMsg, 0).show();
    }

    public static void showShortToast(int stringId) {
        makeToast(stringId, 0).show();
    }

    public static void showShortToast(String stringMsg) {
        makeToast(stringMsg, 0).show();
    }

    /*
     * Other names callers use for the short uncentered reusable toast.
     */
    public static void show(String stringMsg) {
        showShortUncenteredReusableToast(stringMsg);
    }

    public static void showText(String stringMsg) {
        showShortUncenteredReusableToast(stringMsg);
    }

    /**
     * Resolves the string resource through appContext before showing the short uncentered reusable
     * toast.
     */
    public static void showTextRes(int stringId) {
        showShortUncenteredReusableToast(stringId);
    }

    public static void showToast(String stringMsg) {
        showShortUncenteredReusableToast(stringMsg);
    }

}
