/*
 * Clips the image to a rounded rectangle in which each corner can have its own radius. init reads
 * a shared radius and four per-corner radii from styled attributes, and any corner left at 0 takes
 * the shared radius. onLayout records the view size, and onDraw uses that size to build a path
 * from straight edges and quadratic curves. It clips the canvas to that path before letting the
 * base class draw, and skips the clip when the corners would not fit. Below API 18 the view is put
 * on a software layer, since clipPath is not available under hardware acceleration there.
 */
package com.jw.waterprotection.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jw.waterprotection.R;

/**
 * 圆角图片（RoundCornerImageView 继承 android.support 包下 AppCompatImageView，再对其设置圆角）
 */

public class RoundCornerImageView extends AppCompatImageView {

    /**
     * Width and height saved by onLayout; both stay 0 until the first layout, and onDraw reads
     * them.
     */
    public float viewWidth;
    public float viewHeight;

    public int radius;             // 四个角的圆角半径
    public int topLeftRadius;      // 左上角圆角半径
    public int topRightRadius;     // 右上角圆角半径
    public int bottomLeftRadius;   // 左下角圆角半径
    public int bottomRightRadius;  // 右下角圆角半径

    /**
     * Used both as the attribute fallback and as the marker meaning that a corner was not set.
     */
    public int defaultValue = 0;// 默认的半径值

    /**
     * The chain goes through both other constructors, and each of them calls init as well, so here
     * init runs three times with the same inputs and ends with the same values.
     */
    public RoundCornerImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //关闭硬件加速
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // 获取属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // getDimensionPixelOffset truncates to whole pixels. Index 2 is the shared radius, 1 is
        // top-left, 4 is top-right, 3 is bottom-right and 0 is bottom-left.
        radius = array.getDimensionPixelOffset(2, defaultValue);
        topLeftRadius = array.getDimensionPixelOffset(1, defaultValue);
        topRightRadius = array.getDimensionPixelOffset(4, defaultValue);
        bottomRightRadius = array.getDimensionPixelOffset(3, defaultValue);
        bottomLeftRadius = array.getDimensionPixelOffset(0, defaultValue);

        // 未单独设置半径的角使用统一的半径
        if (defaultValue == topLeftRadius) {
            topLeftRadius = radius;
        }

        if (defaultValue == topRightRadius) {
            topRightRadius = radius;
        }

        if (defaultValue == bottomRightRadius) {
            bottomRightRadius = radius;
        }

        if (defaultValue == bottomLeftRadius) {
            bottomLeftRadius = radius;
        }

        // 释放内存
        array.recycle();


    }

    @Override
    public void onDraw(Canvas canvas) {
        //View可以显示的区域的四角总长度都要小于View的边长，做设置圆角才有效果，重点
        int topHeight = Math.max(topLeftRadius, topRightRadius);
        int bottomHeight = Math.max(bottomLeftRadius, bottomRightRadius);
        int leftWidth = Math.max(topLeftRadius, bottomLeftRadius);
        int rightWidth = Math.max(topRightRadius, bottomRightRadius);

        // 如果view可以显示的区域高、宽没有大于四个角相加的和时，就不进行圆角效果的设置了
        if (viewWidth >= (leftWidth + rightWidth) && viewHeight > (topHeight + bottomHeight)) {
            Path path = new Path();
            // 起始点（左上）
            path.moveTo(topLeftRadius, 0);
            // 右上
            path.lineTo(viewWidth - topRightRadius, 0);
            // A quadratic curve with its control point at the true corner, so each corner is a
            // parabola-like bend rather than a circular arc.
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            // 右下
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            // 左下
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            // 左上
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            // The clip must be set before super.onDraw so the image is drawn only inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Read after super.onLayout so getWidth and getHeight reflect the new bounds.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
