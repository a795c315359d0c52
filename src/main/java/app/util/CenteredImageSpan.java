/*
 * Draws an image span centered vertically on the midpoint of the line's font metrics rather than
 * resting on the baseline. Only drawing is overridden, so ImageSpan still sets the span's size.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    public CenteredImageSpan(Drawable dr) {
        super(dr);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int drawableHeight = drawable.getBounds().bottom;
        // y is the baseline, so this is the midpoint of y+ascent and y+descent. With y=100,
        // ascent=-40 and descent=10 the midpoint is 85, and a 30px drawable starts at 70.
        int fontCenterLine = (y + y + fm.descent + fm.ascent) / 2;
        int drawableTop = fontCenterLine - drawableHeight / 2;
        canvas.save();
        canvas.translate(x, drawableTop);
        drawable.draw(canvas);
        canvas.restore();
    }
}
