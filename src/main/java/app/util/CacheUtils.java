package app.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache folder: the external cache dir when there is one, else the internal one. The
 * path getters return it with a trailing separator, so callers append "thumbnail/..." directly.
 */
public class CacheUtils {

    private CacheUtils() {
    }

    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getCacheDirPath(Context context) {
        return getCachePath(context);
    }

    public static String getCacheDir(Context context) {
        return getCachePath(context);
    }

    public static String getDiskCacheDir(Context context) {
        return getCachePath(context);
    }

    public static String getBaseDir(Context context) {
        return getCachePath(context);
    }

    public static String getStorageDir(Context context) {
        return getCachePath(context);
    }

    public static File getImageDir(Context context) {
        return new File(getCachePath(context), "image");
    }

    public static File getVideoDir(Context context) {
        return new File(getCachePath(context), "video");
    }

    /**
     * Deletes everything below path; the folder itself too when deleteThisPath is true.
     */
    public static void deleteFiles(String path, boolean deleteThisPath) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
