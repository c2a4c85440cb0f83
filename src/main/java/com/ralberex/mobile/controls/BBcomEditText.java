/*
 * Provides an EditText that draws its text with optional one-pixel up and down shadows and an
 * optional vertical two-color gradient, in a font picked by FontUtils from a style number. init
 * reads the XML attributes, after which setColors may replace the gradient colors with one of five
 * fixed pairs; onMeasure and onDraw read these fields on every pass. The class keeps its own list
 * of every TextWatcher added through it so that all of them can be removed at once. It can also
 * show a fixed right-hand error drawable, clears focus on Back, and can switch suggestions off for
 * good.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralberex.mobile.R;
import com.ralberex.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class BBcomEditText extends AppCompatEditText {

    /*
     * BBCom Themed EditText
     * Displays specific Fonts and Effects specific for BB.com
     *
     */

    private boolean shadowInner;
    private boolean shadowOuter;
    private int shadowInnerColor;
    private int shadowOuterColor;
    private int style;
    private int gradient;
    private int colorTop;
    private int colorBottom;
    private boolean allowResize;
    private LinearGradient linearGradient;
    private List<TextWatcher> textChangedListeners;
    private Drawable errorIndicator;
    private boolean disableSuggestions = false;

    public BBcomEditText(Context context) {
        super(context);
        style = 0;
        gradient = 0;
        colorTop = Color.WHITE;
        colorBottom = Color.WHITE;
        allowResize = true;
        setLineSpacing(0, 0.72f);
    }

    public BBcomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BBcomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        //Clear focus when user presses Back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.clearFocus();
        }
        // The event still goes to the superclass and its result is returned, so clearing focus
        // never consumes Back.
        return super.onKeyPreIme(keyCode, event);
    }

    private void init(AttributeSet attrs) {
        if (!isInEditMode()) {
            // In the layout editor none of this runs, so the shadows stay off, gradient stays 0
            // and errorIndicator stays null.
            TypedArray styles = getContext().obtainStyledAttributes(attrs, R.styleable.BBcomEditText);
            shadowInner = styles.getBoolean(4, false);
            shadowOuter = styles.getBoolean(6, false);
            shadowInnerColor = styles.getColor(5, Color.BLACK);
            shadowOuterColor = styles.getColor(7, Color.BLACK);
            style = styles.getInt(8, 4);
            gradient = styles.getInt(1, 0);
            colorTop = styles.getColor(3, Color.BLACK);
            colorBottom = styles.getColor(2, Color.BLACK);
            allowResize = styles.getBoolean(0, true);
            styles.recycle();
            setTypeface();
            // Must run after gradient is read, because it may overwrite the colorTop and
            // colorBottom just taken from the attributes.
            setColors();
            if (allowResize) {
                setLineSpacing(0, 0.72f);
            }
            errorIndicator = getResources().getDrawable(R.drawable.alert_form_yellow);
        }
    }

    private void setTypeface() {
        Typeface setFont = FontUtils.chooseFont(getContext(), style);
        setTypeface(setFont);
    }

    private void setColors() {
        // Gradient values 1 to 5 replace both colors with a fixed pair; any other value, including
        // 0, keeps the colors already set.
        switch (gradient) {
            case 1:
                colorTop = Color.WHITE;
                colorBottom = -8487308;
                break;
            case 2:
                colorTop = -6118750;
                colorBottom = -9539996;
                break;
            case 3:
                colorTop = -8158333;
                colorBottom = -12237499;
                break;
            case 4:
                colorTop = -13127974;
                colorBottom = -16351831;
                break;
            case 5:
                colorTop = -5328976;
                colorBottom = -8684419;
                break;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (allowResize) {
            Layout layout = getLayout();
            // The line number of the last line in the TextView
            int neededLines = layout.getLineCount() - 1;
            // The top of the last line
            int lineTop = layout.getLineTop(neededLines);
            // The bottom of the last line
            int lineBottom = layout.getLineBottom(neededLines);
            int neededWidth = lineBottom - lineTop;
            // Grow the view by half the height of the last line
            int hiddenHeight = (neededWidth / 2);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight()
                    + hiddenHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shadowInner) {
            getPaint().setShadowLayer(0.5f, 0.0f, -1f, shadowInnerColor);
            getPaint().setShader(null);
            super.onDraw(canvas);
        }
        if (shadowOuter) {
            getPaint().setShadowLayer(0.5f, 0.0f, 1f, shadowOuterColor);
            getPaint().setShader(null);
            super.onDraw(canvas);
        }
        // The shader is built on first use and then reused, so later changes to the colors or the
        // text size don't reach it.
        if (gradient > 0) {
            float textSizeThis = getPaint().getTextSize();
            // Removes any shadow left by the passes above so the gradient pass draws without one.
            getPaint().clearShadowLayer();
            if (linearGradient == null) {
                // Blends from colorBottom at y equal to the text size up to colorTop at y 0; with
                // CLAMP, rows beyond either end keep that end's color. For a 30 px text size, the
                // blend spans y 0 to 30.
                linearGradient = new LinearGradient(0.0f, textSizeThis, 0.0f,
                        0.0f, colorBottom, colorTop, Shader.TileMode.CLAMP);
            }
            getPaint().setShader(linearGradient);
            super.onDraw(canvas);
        }
        // The final pass keeps whatever shadow or shader the last enabled pass left on the paint.
        super.onDraw(canvas);
    }

    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        // The list starts null and is created on the first add, so no separate setup step is
        // needed before tracking begins.
        if (textChangedListeners == null) {
            textChangedListeners = new ArrayList<>();
        }
        // Each call adds an entry, so a watcher added twice is listed twice, and a single remove
        // drops only one of those entries.
        textChangedListeners.add(textWatcher);
        super.addTextChangedListener(textWatcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher textWatcher) {
        if (textChangedListeners != null) {
            textChangedListeners.remove(textWatcher);
        }
        super.removeTextChangedListener(textWatcher);
    }

    public void clearTextChangedListeners() {
        if (textChangedListeners != null) {
            for (TextWatcher textWatcher : textChangedListeners) {
                // Calls the superclass remove directly so the overridden remove doesn't edit the
                // list while it is being iterated.
                super.removeTextChangedListener(textWatcher);
            }
            textChangedListeners.clear();
        }
    }

    public void showErrorIndicator() {
        // Keeps the current left drawable (index 0), puts errorIndicator on the right, and clears
        // top and bottom.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, errorIndicator, null);
    }

    public void hideErrorIndicator() {
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
    }

    public void setDisableSuggestions() {
        disableSuggestions = true;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Once set, this flag is never cleared, so suggestions stay off for the life of the view.
        if (disableSuggestions) {
            return false;
        }
        return super.isSuggestionsEnabled();
    }
}
