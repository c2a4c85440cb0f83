/*
 * Draws a text view's glyphs in up to three extra passes before the normal one: an inner shadow
 * offset upward, an outer shadow offset downward, and a vertical two-colour gradient. Settings
 * come from XML attributes read once in init, or from public setters that only store fields, so
 * callers must invalidate afterwards. setGradient turns an enum into an int code, and setColors
 * turns preset codes into top and bottom colours. onDraw runs the enabled passes through
 * createShadowAndGradient, then draws once more with the paint as the last pass left it.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralberex.mobile.R;
import com.ralberex.utils.FontUtils;

public class BBcomTextView extends AppCompatTextView {
    public enum BBcomTypeFaces {
        CONDENSED_REGULAR,
        CONDENSED_REGULAR_ITALIC,
        CONDENSED_SEMI_BOLD,
        CONDENSED_SEMI_BOLD_ITALIC,
        CONDENSED_BOLD,
        CONDENSED_BOLD_ITALIC,
        CONDENSED_EXTRA_BOLD,
        CONDENSED_EXTRA_BOLD_ITALIC,
        CONDENSED_BLACK,
        CONDENSED_BLACK_ITALIC,

        REGULAR
    }

    /**
     * setGradient maps each value to the int code kept in gradient, and that code, not the
     * ordinal, drives setColors and drawing; e.g. SEMI_DARK_GREY is declared fourth but stored as
     * 5.
     */
    public enum BBcomTextGradients {
        NONE,
        LIGHT_GREY,
        MIDDLE_GREY,
        SEMI_DARK_GREY,
        DARK_GREY,
        BLUE,

        CUSTOM
    }

    // Shadow
    private boolean shadowInner;
    private boolean shadowOuter;
    private int shadowInnerColor;
    private int shadowOuterColor;

    // Styling
    private int gradient;
    private int colorTop;
    private int colorBottom;
    private int style;

    private final Context context;

    private boolean allowResize;

    /**
     * Reads no attributes and calls neither setTypeFace nor setColors, so both shadows are off,
     * gradient is 0 and the inherited typeface stays.
     */
    public BBcomTextView(Context context) {
        super(context);
        this.style = 0;
        this.gradient = 0;
        this.context = context;
        colorTop = -1;
        colorBottom = -1;
        allowResize = true;
        setLineSpacing(0, (float) .72); //brings the text closer by taking out that extra space below the letters
    }

    public BBcomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public BBcomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // In the layout editor no attribute is read, so every field keeps its Java default and
        // line spacing stays normal.
        if (!isInEditMode()) {
            // Attributes are read by index into the styleable array, so each index must match the
            // attribute order declared for BBcomTextView.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.BBcomTextView);
            shadowInner = attributes.getBoolean(4, false);
            shadowOuter = attributes.getBoolean(6, false);
            shadowInnerColor = attributes.getColor(5, -16777216);
            shadowOuterColor = attributes.getColor(7, -16777216);
            style = attributes.getInt(8, 4);
            gradient = attributes.getInt(1, 0);
            colorTop = attributes.getColor(3, -16777216);
            colorBottom = attributes.getColor(2, -16777216);
            allowResize = attributes.getBoolean(0, true);
            attributes.recycle();
            setTypeFace();
            // Runs after the XML colours are read, so for preset codes 1 to 5 it replaces them.
            setColors();

            if (allowResize) {
                setLineSpacing(0, (float) .72); //brings the text closer by taking out that extra space below the letters
            }
        }
    }

    private void setTypeFace() {
        this.setTypeface(FontUtils.chooseFont(this.context, style));
    }

    public void setTypeface(BBcomTypeFaces typeface) {
        this.setTypeface(FontUtils.chooseFont(this.context, typeface));
    }

    public void setGradient(BBcomTextGradients gradient) {
        switch (gradient) {
            case NONE:
                this.gradient = 0;
                break;
            case LIGHT_GREY:
                this.gradient = 1;
                break;
            case MIDDLE_GREY:
                this.gradient = 2;
                break;
            case DARK_GREY:
                this.gradient = 3;
                break;
            case BLUE:
                this.gradient = 4;
                break;
            case SEMI_DARK_GREY:
                this.gradient = 5;
                break;
            case CUSTOM:
                this.gradient = 6;
                break;
        }
        setColors();
    }

    /**
     * Only stores the colours; setGradient with a preset code replaces them, so call this after
     * setGradient, then invalidate.
     */
    public void setCustomGradientColors(int top, int bottom) {
        this.colorTop = top;
        this.colorBottom = bottom;
    }

    /**
     * Codes 0 and 6 (CUSTOM) fall through untouched, which is what lets custom colours persist.
     */
    private void setColors() {
        switch (this.gradient) {
            case 1: // Light Grey
                colorTop = -1;
                colorBottom = -8487308;
                break;
            case 2: // Middle Grey
                colorTop = -6118750;
                colorBottom = -9539996;
                break;
            case 3: // Dark Grey
                colorTop = -8158333;
                colorBottom = -12237499;
                break;
            case 4: // Blue
                colorTop = -13127974;
                colorBottom = -16351831;
                break;
            case 5: // Semi Dark Grey
                colorTop = -5328976;
                colorBottom = -8684419;
                break;
        }
    }

    /**
     * A null colour falls back to the same default the XML attributes use.
     */
    public void setShadows(boolean innerShadowing, Integer innerShadowColor, boolean outerShadowing, Integer outerShadowColor) {
        shadowInner = innerShadowing;
        shadowOuter = outerShadowing;
        if (innerShadowColor != null) {
            shadowInnerColor = innerShadowColor;
        } else {
            shadowInnerColor = -16777216;
        }
        if (outerShadowColor != null) {
            shadowOuterColor = outerShadowColor;
        } else {
            shadowOuterColor = -16777216;
        }
    }

    @Override
    protected void onMeasure(int maxWidth, int maxHeight) {
        super.onMeasure(maxWidth, maxHeight);
    }

    public void setAllowResize(Boolean allowResize) {
        this.allowResize = allowResize;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        createShadowAndGradient(canvas);

        super.onDraw(canvas);

    }

    /**
     * Each enabled pass redraws the whole text through super.onDraw with a different paint setup,
     * so with both shadows and a gradient the text is drawn four times per frame, counting
     * onDraw's own call.
     */
    private void createShadowAndGradient(Canvas canvas) {
        if (shadowInner) {
            // Radius 0.5 and dy -1 put the shadow one pixel up; clearing the shader makes this
            // pass use the plain text colour rather than a gradient left on the paint from an
            // earlier frame.
            getPaint().setShadowLayer(0.5f, 0, -1, shadowInnerColor);
            getPaint().setShader(null);
            super.onDraw(canvas);
        }
        if (shadowOuter) {
            getPaint().setShadowLayer(0.5f, 0, 1, shadowOuterColor);
            getPaint().setShader(null);
            super.onDraw(canvas);
        }
        // Any nonzero code draws here, including 6 for CUSTOM.
        if (gradient > 0) {
            float textSize = getPaint().getTextSize();
            getPaint().clearShadowLayer();
            // colorBottom sits at y = textSize and colorTop at y = 0, and CLAMP extends both
            // beyond; e.g. at a 24 px text size a pixel at y = 12 gets the midpoint colour. The
            // shadow is cleared first so this pass is not shadowed.
            getPaint().setShader(new LinearGradient(0, textSize, 0, 0, colorBottom, colorTop, Shader.TileMode.CLAMP));
            super.onDraw(canvas);
        }
    }


}
