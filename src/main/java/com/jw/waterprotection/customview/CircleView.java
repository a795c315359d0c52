/*
 * Draws a filled, anti-aliased circle whose color comes from a styled attribute or from
 * setBgColor. onMeasure makes the view square by copying the measured width into the height, and
 * onDraw then centers a circle of radius half the width, so the circle fills the square.
 */
package com.jw.waterprotection.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jw.waterprotection.R;

/**
 * 自定义一个圆形控件，在固定的宽高下为一个圆，有填充色
 */
public class CircleView extends View {
    public Paint paint;
    public int bgColor;

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        // Falls back to the white color resource when the attribute is absent. The one-argument
        // constructor skips this, leaving bgColor 0, fully transparent, until setBgColor is
        // called.
        bgColor = typedArray.getColor(0, getResources().getColor(R.color.white));
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL); //实心填充
        paint.setStrokeCap(Paint.Cap.ROUND);//线端圆形
        paint.setAntiAlias(true);
    }

    public int getBgColor() {
        return bgColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(2);
        paint.setColor(bgColor);
        // Integer division: a 101 px wide view gives center (50, 50) and radius 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }


}
