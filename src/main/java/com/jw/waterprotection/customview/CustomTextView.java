/*
 * Builds a text view's background and text colors from styled attributes. initAttributes reads
 * colors, corner radii, stroke width and edge flags, then fills a StateListDrawable with an
 * optional selected-or-pressed layer and a default layer, each a GradientDrawable wrapped in a
 * LayerDrawable whose insets can push the stroke past chosen edges. A styled drawable, if given,
 * replaces the text with an image span. After construction, the public background setters change
 * only defaultDrawable and set it as the whole background, so the state list is dropped from then
 * on.
 */
package com.jw.waterprotection.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.jw.waterprotection.R;

public class CustomTextView extends AppCompatTextView {
    public StateListDrawable stateDrawable;
    public GradientDrawable defaultDrawable, selectedDrawable;
    /**
     * initAttributes assigns cornerRadius and strokeWidth before calling the state-building
     * helpers, which read both fields.
     */
    public int cornerRadius, strokeWidth;

    /**
     * This constructor does not call initAttributes, so the three drawable fields stay null on
     * this path.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        int selectedTextColor, defaultTextColor, selectedFillColor, defaultFillColor;
        int leftTop, leftBottom, rightTop, rightBottom, strokeColor;
        Drawable drawable;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        // Every color defaults to Color.TRANSPARENT, which also serves as the "not set" marker
        // checked below, so an explicitly transparent color counts as unset.
        defaultTextColor = typedArray.getColor(9, Color.TRANSPARENT);
        selectedTextColor = typedArray.getColor(14, Color.TRANSPARENT);
        defaultFillColor = typedArray.getColor(8, Color.TRANSPARENT);
        selectedFillColor = typedArray.getColor(10, Color.TRANSPARENT);
        strokeColor = typedArray.getColor(15, Color.TRANSPARENT);
        boolean selected = typedArray.getBoolean(1, false);
        boolean dPl = typedArray.getBoolean(5, false);
        boolean dPt = typedArray.getBoolean(7, false);
        boolean dPr = typedArray.getBoolean(6, false);
        boolean dPb = typedArray.getBoolean(4, false);
        drawable = typedArray.getDrawable(0);
        cornerRadius = typedArray.getDimensionPixelSize(11, 0);
        leftTop = typedArray.getDimensionPixelSize(3, 0);
        leftBottom = typedArray.getDimensionPixelSize(2, 0);
        rightTop = typedArray.getDimensionPixelSize(13, 0);
        rightBottom = typedArray.getDimensionPixelSize(12, 0);
        strokeWidth = typedArray.getDimensionPixelSize(16, 0);
        typedArray.recycle();
        stateDrawable = new StateListDrawable();

        defaultDrawable = new GradientDrawable();
        selectedDrawable = new GradientDrawable();

        // Order matters: StateListDrawable uses the first state set that matches, and the default
        // layer uses an empty set that matches every state. The selected or pressed layer must
        // therefore be added first, or it would never show.
        addSelectedState(leftTop, leftBottom, rightBottom, rightTop, strokeColor, selectedFillColor, dPl, dPt, dPr, dPb, selected);
        addDefaultState(leftTop, leftBottom, rightBottom, rightTop, strokeColor, defaultFillColor, dPl, dPt, dPr, dPb);
        setBackgroundDrawable(stateDrawable);
        // The drawable must be a BitmapDrawable or the cast throws ClassCastException. Its bitmap
        // becomes an ImageSpan covering all six characters of the placeholder text, which replaces
        // any text set in XML.
        if (drawable != null) {
            ImageSpan imageSpan;
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            imageSpan = new ImageSpan(getContext(), bitmapDrawable.getBitmap());
            SpannableString spannableString = new SpannableString("[icon]");
            spannableString.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
        // If either text color is unset, the view is made non-clickable and keeps whatever text
        // color it already had.
        if (defaultTextColor == Color.TRANSPARENT || selectedTextColor == Color.TRANSPARENT) {
            setClickable(false);
        } else {
            ColorStateList colorStateList;
            setClickable(true);
            // With selected set, the text switches color only in the selected state. Otherwise
            // both the selected and pressed states use the selected color. The empty state set
            // goes last as the fallback, since ColorStateList also takes the first match.
            if (selected) {
                int[][] state = new int[2][1];
                state[0] = new int[]{android.R.attr.state_selected};
                state[1] = new int[]{};
                colorStateList = new ColorStateList(state, new int[]{selectedTextColor, defaultTextColor});
            } else {
                int[][] state = new int[3][1];
                state[0] = new int[]{android.R.attr.state_selected};
                state[1] = new int[]{android.R.attr.state_pressed};
                state[2] = new int[]{};
                colorStateList = new ColorStateList(state, new int[]{selectedTextColor, selectedTextColor, defaultTextColor});
            }
            setTextColor(colorStateList);
        }
    }

    private void addDefaultState(int leftTop, int leftBottom, int rightBottom, int rightTop,
                                 int strokeColor, int defaultFillColor, boolean leftParentDarker,
                                 boolean topParentDarker, boolean rightParentDarker, boolean bottomParentDarker) {
        defaultDrawable.setColor(defaultFillColor);
        defaultDrawable.setStroke(strokeWidth, strokeColor);
        applyCornerRadii(defaultDrawable, leftTop, leftBottom, rightBottom, rightTop);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{defaultDrawable});
        applyLayerInsets(layerDrawable, 0, leftParentDarker, topParentDarker, rightParentDarker, bottomParentDarker);
        stateDrawable.addState(new int[]{}, layerDrawable);
    }

    private void addSelectedState(int leftTop, int leftBottom, int rightBottom, int rightTop, int strokeColor, int selectedFillColor, boolean leftParentDarker, boolean topParentDarker, boolean rightParentDarker, boolean bottomParentDarker, boolean selected) {
        // Without a selected fill no extra state is added, so the default layer shows in every
        // state.
        if (selectedFillColor == Color.TRANSPARENT) return;
        selectedDrawable.setColor(selectedFillColor);
        selectedDrawable.setStroke(strokeWidth, strokeColor);
        applyCornerRadii(selectedDrawable, leftTop, leftBottom, rightBottom, rightTop);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{selectedDrawable});
        applyLayerInsets(layerDrawable, 0, leftParentDarker, topParentDarker, rightParentDarker, bottomParentDarker);
        // The selected flag decides whether this layer appears while selected or while pressed,
        // never both.
        if (selected) {
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, layerDrawable);
        } else {
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        }
    }

    private void applyCornerRadii(GradientDrawable gradientDrawable, int topLeft, int bottomLeft, int bottomRight, int topRight) {
        // A uniform cornerRadius wins over the per-corner values. Otherwise the radii go in x,y
        // pairs in the order top-left, top-right, bottom-right, bottom-left: leftTop 8 with the
        // rest 0 gives {8,8,0,0,0,0,0,0}. If all are 0, the corners stay square.
        if (cornerRadius != 0) {
            gradientDrawable.setCornerRadius(cornerRadius);
            return;
        }
        if (topLeft != 0 || bottomLeft != 0 || topRight != 0 || bottomRight != 0) {
            gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});

        }
    }

    private void applyLayerInsets(LayerDrawable layerDrawable, int index, boolean leftParentDarker, boolean topParentDarker, boolean rightParentDarker, boolean bottomParentDarker) {
        // A negative inset extends the layer beyond the view's bounds by strokeWidth on that side,
        // so that edge's stroke lies outside the view. With strokeWidth 2 and the left flag set,
        // the layer starts at x = -2.
        layerDrawable.setLayerInset(index,
                (leftParentDarker ? -strokeWidth : 0),
                (topParentDarker ? -strokeWidth : 0),
                (rightParentDarker ? -strokeWidth : 0),
                (bottomParentDarker ? -strokeWidth : 0));
    }

    /**
     * Sets defaultDrawable alone as the background, so the state list and its layer insets no
     * longer apply; setDefaultStroke and setSolidColor do the same.
     */
    public void setDefaultCornerRadii(int defTopLeft, int defBottomLeft, int defTopRight, int defBottomRight) {
        defaultDrawable.setCornerRadii(new float[]{defTopLeft, defTopLeft, defTopRight, defTopRight, defBottomRight, defBottomRight, defBottomLeft, defBottomLeft});
        setBackgroundDrawable(defaultDrawable);
    }


    /**
     * Takes color resource ids, not colors. Unlike initAttributes, it always builds the
     * three-state list, so pressed and selected share the selected color.
     */
    public void setTextColorRes(int defaultTextColorId, int selectedTextColorId) {
        int defaultTextColor, selectedTextColor;
        ColorStateList colorStateList;
        defaultTextColor = getResources().getColor(defaultTextColorId);
        selectedTextColor = getResources().getColor(selectedTextColorId);
        if (defaultTextColor == Color.TRANSPARENT || selectedTextColor == Color.TRANSPARENT) {
            setClickable(false);
        } else {
            setClickable(true);
            int[][] state = new int[3][1];
            state[0] = new int[]{android.R.attr.state_selected};
            state[1] = new int[]{android.R.attr.state_pressed};
            state[2] = new int[]{};
            colorStateList = new ColorStateList(state, new int[]{selectedTextColor, selectedTextColor, defaultTextColor});
            setTextColor(colorStateList);
        }
    }

    public void setDefaultStroke(int width, int solidColor) {
        defaultDrawable.setStroke(width, solidColor);
        setBackgroundDrawable(defaultDrawable);
    }

    public void setSolidColor(int color) {
        defaultDrawable.setColor(color);
        setBackgroundDrawable(defaultDrawable);
    }

    public void setTextDrawable(int drawableRes) {
        // A resource id of 0 means no drawable and leaves the text unchanged. Any other id must
        // name a bitmap, as in initAttributes.
        if (drawableRes == 0) return;
        ImageSpan imageSpan;
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(drawableRes);
        imageSpan = new ImageSpan(getContext(), bitmapDrawable.getBitmap());
        SpannableString spannableString = new SpannableString("[icon]");
        spannableString.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }
}
