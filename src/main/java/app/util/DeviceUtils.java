/*
 * Reports the device maker as given by android.os.Build.
 */
package app.util;

import android.os.Build;

/**
 * Facts about the device.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
