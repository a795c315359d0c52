/*
 * Draws one dashed line through the middle of the view, horizontal or vertical. Dash length, gap,
 * thickness and color come from styled attributes. Any orientation value other than
 * horizontalOrientation draws the line vertically.
 */
package com.jw.waterprotection.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.jw.waterprotection.R;

public class DividerView extends View {
    public Paint paint;
    public static int horizontalOrientation = 0;
    public static int verticalOrientation = 1;
    public int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int w, g;
        int lineColor, px;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);

        try {
            // The defaults are raw pixels: a 5 px dash, a 5 px gap and a 3 px stroke. The finally
            // block recycles the TypedArray even if a read throws.
            w = typedArray.getDimensionPixelSize(0, 5);
            g = typedArray.getDimensionPixelSize(1, 5);
            px = typedArray.getDimensionPixelSize(2, 3);
            lineColor = typedArray.getColor(3, Color.BLACK);
            orientation = typedArray.getInt(4, horizontalOrientation);
        } finally {
            typedArray.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px);
        // DashPathEffect alternates on and off lengths from phase 0, so {5, 5} draws 5 px of line,
        // skips 5 px, and repeats.
        paint.setPathEffect(new DashPathEffect(new float[]{w, g}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (orientation == horizontalOrientation) {
            float y = getHeight() * 0.5f;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }else{
            float x = getWidth() * 0.5f;
            canvas.drawLine(x,0,x,getHeight(),paint);
        }
    }

    /**
     * Changes the dash line's color, not the view's background, then calls invalidate to redraw.
     */
    public void setBgColor(@NonNull int color) {
        paint.setColor(color);
        invalidate();
    }

}
