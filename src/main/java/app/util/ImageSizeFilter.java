/*
 * A Matisse filter for image picks. For image MIME types, it reads only the picture's bounds from
 * its content URI. It refuses the item, with a message naming the limits, when the picture is too
 * narrow, too short or over the byte limit. Returning null lets the item through.
 */
package app.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Set;

/**
 * Matisse filter that refuses pictures smaller than minWidth x minHeight pixels or larger than
 * maxSize bytes.
 */
public class ImageSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        // Limits the check to image types; Matisse's needFiltering skips items whose type is not
        // in this set.
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without loading any pixels.
        options.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(item.getContentUri());
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // When the stream cannot be opened or decoded, the outWidth and outHeight of the
        // bounds-only decode are -1. With non-negative minimums, such an item is therefore
        // refused.
        if (options.outWidth < minWidth || options.outHeight < minHeight || item.size > maxSize) {
            // The megabyte figure uses integer division: 5242880 bytes shows as 5, and 3000000
            // bytes shows as 2.
            return new IncapableCause(String.format(Locale.getDefault(),
                    "图片尺寸不能小于%dx%d像素，大小不能超过%sM", minWidth, minHeight,
                    String.valueOf(maxSize / 1024 / 1024)));
        }
        return null;
    }
}
