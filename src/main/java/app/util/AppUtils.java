package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jw.waterprotection.myapp.MyApp;

/**
 * Version facts of the app and the phone.
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * The app's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName() {
        Context context = MyApp.getContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The phone's maker, model and Android version, e.g. "HUAWEI P30 Android 10".
     */
    public static String getPhoneVersion() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
