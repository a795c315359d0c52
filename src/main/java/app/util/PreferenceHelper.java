/*
 * Static helpers over a single SharedPreferences file named by PREF_NAME, opened with mode 0
 * (MODE_PRIVATE). Each getter reads one key and falls back to a default. Each writer opens an
 * editor, changes one key and calls commit, which writes synchronously and returns whether the
 * write succeeded. Nothing is cached here; every call fetches the preferences from the Context
 * again.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    public static final String PREF_NAME = "waterProtectionData";

    /**
     * Throws on construction, so the class can only be used through its static methods.
     */
    public PreferenceHelper() {
        throw new AssertionError();
    }

    /**
     * The one-argument getters default to false, -1.0F, -1, -1 and null. A stored -1, or a stored
     * false, therefore cannot be told apart from a missing key.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Context.getSharedPreferences returns the same cached instance for a given name, so
        // opening it on every call does not reread the file each time.
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return settings.getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1.0F);
    }

    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        return settings.getFloat(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        return settings.getInt(key, defValue);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        return settings.getLong(key, defValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        return settings.getString(key, defValue);
    }

    /**
     * Behaves exactly like getString(context, key) and returns null when the key is absent.
     */
    public static String getString3(Context context, String key) {
        return getString(context, key);
    }

    /**
     * Delegates unchanged to the three-argument getString.
     */
    public static String getStringOrDefault(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit blocks the calling thread until the file is written. Its boolean, true on
        // success, is passed straight back to the caller.
        return editor.commit();
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(Context context, String key, long value) {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        SharedPreferences.Editor editor = settings.edit();

        // Passing a null value removes the key, the same as calling remove.
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean remove(Context context, String key) {

        SharedPreferences settings = context.getSharedPreferences(PREF_NAME,0);

        SharedPreferences.Editor editor = settings.edit();

        editor.remove(key);
        // Commits even when the key was absent. The result reflects only whether the write
        // succeeded, not whether anything was removed.
        return editor.commit();
    }

}
