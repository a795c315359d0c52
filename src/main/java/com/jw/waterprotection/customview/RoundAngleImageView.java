/*
 * Draws the image view with its four corners cut away so that they become transparent. draw()
 * first renders the whole view into an offscreen ARGB_8888 bitmap through super.draw, then erases
 * one small region at each corner with a DST_OUT paint, and finally copies the bitmap onto the
 * real canvas. The corner size comes from styled attributes when an attribute set is given.
 * Otherwise the default of 5 is scaled by screen density. All four corner helpers read the same
 * cornerWidth, cornerHeight and cornerPaint, which initAttributes sets up in every constructor
 * before any drawing.
 */
package com.jw.waterprotection.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jw.waterprotection.R;

@SuppressLint("AppCompatCustomView")
public class RoundAngleImageView extends ImageView {

    /**
     * Horizontal radius of each corner in pixels once initAttributes has run; the arc's oval is
     * twice this wide.
     */
    public int cornerWidth = 5;//圆角宽度
    /**
     * Vertical radius of each corner in pixels; the arc's oval is twice this tall.
     */
    public int cornerHeight = 5;//圆角高度


    /**
     * Opaque white DST_OUT paint, so wherever it covers, the bitmap pixels below are cleared to
     * full transparency rather than painted white.
     */
    public Paint cornerPaint;//绘制圆角的画笔
    public Paint bitmapPaint;//绘制Bitmap的画笔

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }




    /**
     * Builds the sliver between the bottom-left corner and a quarter ellipse, then erases it. The
     * path runs from (0, h-ch) down to (0, h) and across to (cw, h). The arc in the oval [0,
     * h-2ch, 2cw, h] then starts at 90 degrees, which is the point (cw, h), and sweeps 90 degrees
     * to (0, h-ch). With cw=ch=10 and h=100, the erased shape lies between (0,90), (0,100),
     * (10,100) and the curve.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight);
        path.lineTo(0, getHeight());
        path.lineTo(cornerWidth, getHeight());
        RectF ovel1 = new RectF(0, getHeight() - cornerHeight * 2, 0 + cornerWidth * 2, getHeight());
        path.arcTo(ovel1, 90, 90f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Top-left: the arc starts at -90 degrees, which is (cw, 0), and sweeps -90 degrees,
     * counter-clockwise, to (0, ch). The closed path is therefore the corner sliver outside the
     * curve.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        RectF ovel1 = new RectF(0, 0, 0 + cornerWidth * 2, 0 + cornerHeight * 2);
        path.arcTo(ovel1, -90, -90f);
        //画线回到原地
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Bottom-right: the arc starts at 0 degrees, which is (w, h-ch), and sweeps 90 degrees to
     * (w-cw, h). This joins the two straight edges that meet at (w, h).
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        RectF ovel1 = new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight());
        path.arcTo(ovel1, 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Top-right: the arc starts at -90 degrees, which is (w-cw, 0), and sweeps +90 degrees to (w,
     * ch). This closes the sliver whose straight edges meet at (w, 0).
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();

        path.moveTo(getWidth(), cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        //RectF:used to specify the height and width rectangle 这就是用来指定宽度及高度的矩形
        RectF ovel1 = new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), 0 + cornerHeight * 2);
        path.arcTo(ovel1, -90, 90f);

        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //初始化属性，获取自定义属性；
    private void initAttributes(Context context, AttributeSet attributeSet) {
        // With attributes, the fallbacks are the field defaults of 5, used as pixels. Without
        // attributes, those 5s are multiplied by density instead.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundAngleImageView);
            // getDimensionPixelSize at index 1 sets the width and index 0 sets the height; an
            // absent attribute keeps the current value.
            cornerWidth = typedArray.getDimensionPixelSize(1, cornerWidth);
            cornerHeight = typedArray.getDimensionPixelSize(0, cornerHeight);
            typedArray.recycle();
        } else {
            // The int cast truncates: at density 3 each size becomes 15 px, and at density 1.5 it
            // becomes (int) 7.5 = 7 px.
            final float density = context.getResources().getDisplayMetrics().density;
            cornerWidth = (int) (cornerWidth * density);
            cornerHeight = (int) (cornerHeight * density);
        }
        //创建即将绘制圆角的画笔
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so the opaque paint
        // punches holes in what super.draw produced.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // A plain paint (default source-over) so the transparent corners of the finished bitmap
        // let the parent show through.
        bitmapPaint.setXfermode(null);
    }

    /**
     * Every frame allocates a bitmap of the view's current size. createBitmap rejects a width or
     * height of 0, so this relies on being drawn only after layout has given the view a size. The
     * order matters: the image must be drawn before the corners are erased from it.
     */
    @Override
    public void draw(Canvas canvas) {
        //创建一个已设置宽、高的bitmap画布：先绘制一张完整的位图并为它创建一个画布完成绘制，保证在画布上绘制的内容就是一个完整的可以显示的ImageView
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // An offscreen canvas is used so that DST_OUT erases only this view's pixels and not
        // whatever is already on the window canvas.
        Canvas c = new Canvas(b);

        //调用父类 draw() 方法将bitmap绘制完成
        //这样就完成了对ImageView的绘制，继下来开始绘制圆角
        super.draw(c);
        //绘制左上角圆角
        drawTopLeftCorner(c);
        //绘制左下角圆角
        drawBottomLeftCorner(c);
        //绘制右上角圆角
        drawTopRightCorner(c);
        //绘制右下角圆角
        drawBottomRightCorner(c);
        //将上面最终绘制的内容一起绘制到画布中
        canvas.drawBitmap(b, 0, 0, bitmapPaint);
        //在我们所建的画布中绘制完成后回收
        b.recycle();

    }

}
