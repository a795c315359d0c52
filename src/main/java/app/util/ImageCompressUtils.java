package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JPEG compression of a picture file into another file.
 */
public class ImageCompressUtils {

    /** Longest side of the written picture, in pixels. */
    private static final int MAX_SIDE = 1280;

    private ImageCompressUtils() {
    }

    /**
     * Writes srcPath as a JPEG of the given quality (0 to 100) to destPath, scaled down by powers
     * of two until its longest side is at most 1280 px. Returns destPath; when the picture could
     * not be read or written no file is there, and callers fall back to the original.
     */
    public static String compressImage(String srcPath, String destPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return destPath;
        }
        File destFile = new File(destPath);
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        boolean written = false;
        try {
            out = new FileOutputStream(destFile);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            written = false;
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                    e.printStackTrace();
                }
            }
            if (!written) {
                destFile.delete();
            }
            bitmap.recycle();
        }
        return destPath;
    }

    public static String compress(String srcPath, String destPath, int quality) {
        return compressImage(srcPath, destPath, quality);
    }
}
