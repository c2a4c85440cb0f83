/*
 * Renders one calendar day cell. init inflates the day layout into this RelativeLayout and keeps
 * references to a background view, a start-date mark and the date number, which must be a
 * BBcomTextView. setDayOfMonth writes the number, setBackgroundVisibility toggles the two
 * decorations, and each stylize method applies one fixed preset of typeface, size, gradient and
 * shadow to the number. Every stylize method ends with invalidate because the BBcomTextView
 * gradient and shadow setters only store values.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralberex.mobile.R;

public class BodyCalendarDayView extends RelativeLayout{

    /**
     * Public tag values 100 apart, named after the same four day categories as the first four
     * style presets below.
     */
    public final static int OTHER_MONTH_TAG = 100;
    public final static int THIS_MONTH_NORMAL_TAG = 200;
    public final static int THIS_MONTH_SIGNIFICANT_TAG = 300;
    public final static int MOST_SIGNIFICANT_TAG = 400;

    /**
     * Package-private child references filled by init from the inflated layout.
     */
    View background;
    BBcomTextView dateNum;
    View startDateMark;

    /**
     * Preset for days outside the shown month; the CUSTOM gradient means the top and bottom
     * colours below are drawn as given rather than replaced by a built-in pair.
     */
    private BBcomTextView.BBcomTypeFaces OTHER_MONTH_TYPEFACE = BBcomTextView.BBcomTypeFaces.CONDENSED_REGULAR;
    private float OTHER_MONTH_TEXT_SIZE = 24f;
    private BBcomTextView.BBcomTextGradients OTHER_MONTH_GRADIENT_TYPE = BBcomTextView.BBcomTextGradients.CUSTOM;
    private int OTHER_MONTH_GRADIENT_TOP_COLOR = -1118482;
    private int OTHER_MONTH_GRADIENT_BOTTOM_COLOR = -4868683;
    private int OTHER_MONTH_INNER_SHADOW_COLOR = -11710637;

    private BBcomTextView.BBcomTypeFaces THIS_MONTH_NORMAL_TYPEFACE = BBcomTextView.BBcomTypeFaces.CONDENSED_REGULAR;
    private float THIS_MONTH_NORMAL_TEXT_SIZE = 24f;
    private BBcomTextView.BBcomTextGradients THIS_MONTH_NORMAL_GRADIENT_TYPE = BBcomTextView.BBcomTextGradients.CUSTOM;
    private int THIS_MONTH_NORMAL_GRADIENT_TOP_COLOR = -7763575;
    private int THIS_MONTH_NORMAL_GRADIENT_BOTTOM_COLOR = -10263709;
    private int THIS_MONTH_NORMAL_INNER_SHADOW_COLOR = -11710637;

    private BBcomTextView.BBcomTypeFaces THIS_MONTH_SIGNIFICANT_TYPEFACE = BBcomTextView.BBcomTypeFaces.CONDENSED_EXTRA_BOLD;
    private float THIS_MONTH_SIGNIFICANT_TEXT_SIZE = 24f;
    private BBcomTextView.BBcomTextGradients THIS_MONTH_SIGNIFICANT_GRADIENT_TYPE = BBcomTextView.BBcomTextGradients.CUSTOM;
    private int THIS_MONTH_SIGNIFICANT_GRADIENT_TOP_COLOR = -7763575;
    private int THIS_MONTH_SIGNIFICANT_GRADIENT_BOTTOM_COLOR = -10263709;
    private int THIS_MONTH_SIGNIFICANT_INNER_SHADOW_COLOR = -11710637;

    /**
     * The most significant day differs in typeface and in a larger size of 36; sizes go through
     * TextView.setTextSize(float), so they are in sp.
     */
    private BBcomTextView.BBcomTypeFaces MOST_SIGNIFICANT_TYPEFACE = BBcomTextView.BBcomTypeFaces.CONDENSED_SEMI_BOLD;
    private float MOST_SIGNIFICANT_TEXT_SIZE = 36f;
    private BBcomTextView.BBcomTextGradients MOST_SIGNIFICANT_GRADIENT_TYPE = BBcomTextView.BBcomTextGradients.CUSTOM;
    private int MOST_SIGNIFICANT_GRADIENT_TOP_COLOR = -14241822;
    private int MOST_SIGNIFICANT_GRADIENT_BOTTOM_COLOR = -16676162;
    private int MOST_SIGNIFICANT_INNER_SHADOW_COLOR = -11710637;

    /**
     * Highlighted days use gradient NONE, so no gradient pass runs and the plain text colour is
     * drawn under the inner shadow.
     */
    private BBcomTextView.BBcomTypeFaces HIGHLIGHT_DATE_TYPEFACE = BBcomTextView.BBcomTypeFaces.CONDENSED_REGULAR;
    private float HIGHLIGHT_DATE_TEXT_SIZE = 24f;
    private BBcomTextView.BBcomTextGradients HIGHLIGHT_DATE_GRADIENT_TYPE = BBcomTextView.BBcomTextGradients.NONE;
    private int HIGHLIGHT_DATE_TEXT_COLOR = -1;
    private int HIGHLIGHT_DATE_INNER_SHADOW_COLOR = -11710637;

    /**
     * Boxed so null can mean no day has been set.
     */
    Integer date;
    
    public BodyCalendarDayView(Context context) {
        super(context);
        init(context, null);
    }

    public BodyCalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BodyCalendarDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation attaches the layout's children directly to this view, so the lookups below
        // search them.
        inflate(context, R.layout.control_body_calendar_day, this);
        background = findViewById(R.id.background);
        startDateMark = findViewById(R.id.start_date_mark);
        // The cast throws ClassCastException if date_number is not a BBcomTextView, which the
        // stylize methods need for gradients and shadows.
        dateNum = (BBcomTextView) findViewById(R.id.date_number);

        if (date != null) {
            dateNum.setText(String.valueOf(date));
        }
    }

    /**
     * Stores the number and shows it only if the date view was found during init.
     */
    public void setDayOfMonth(int day) {
        date = day;
        if (dateNum != null) {
            dateNum.setText(String.valueOf(date));
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden decorations take no space in the layout.
     */
    public void setBackgroundVisibility(boolean colorVisibility, boolean buttonVisibility) {
        if (colorVisibility) {
            background.setVisibility(VISIBLE);
        } else {
            background.setVisibility(GONE);
        }
        if (buttonVisibility) {
            startDateMark.setVisibility(VISIBLE);
        } else {
            startDateMark.setVisibility(GONE);
        }
        
    }

    /**
     * Order matters: setGradient(CUSTOM) runs setColors, which leaves colours alone for that code,
     * and only then are the custom colours stored; with a preset gradient, colours stored earlier
     * would be overwritten.
     */
    public void stylizeTextView_NotThisMonth() {
        dateNum.setTypeface(OTHER_MONTH_TYPEFACE);
        dateNum.setTextSize(OTHER_MONTH_TEXT_SIZE);
        dateNum.setGradient(OTHER_MONTH_GRADIENT_TYPE);
        dateNum.setCustomGradientColors(OTHER_MONTH_GRADIENT_TOP_COLOR, OTHER_MONTH_GRADIENT_BOTTOM_COLOR);
        // Inner shadow only; null for the unused outer colour makes BBcomTextView fall back to its
        // default.
        dateNum.setShadows(true, OTHER_MONTH_INNER_SHADOW_COLOR, false, null);
        // Needed because setCustomGradientColors and setShadows change fields without requesting a
        // redraw.
        dateNum.invalidate();
    }

    public void stylizeTextView_Normal() {
        dateNum.setTypeface(THIS_MONTH_NORMAL_TYPEFACE);
        dateNum.setTextSize(THIS_MONTH_NORMAL_TEXT_SIZE);
        dateNum.setGradient(THIS_MONTH_NORMAL_GRADIENT_TYPE);
        dateNum.setCustomGradientColors(THIS_MONTH_NORMAL_GRADIENT_TOP_COLOR, THIS_MONTH_NORMAL_GRADIENT_BOTTOM_COLOR);
        dateNum.setShadows(true, THIS_MONTH_NORMAL_INNER_SHADOW_COLOR, false, null);
        dateNum.invalidate();
    }

    /**
     * Same steps and colours as the normal style; only the typeface differs.
     */
    public void stylizeTextView_Significant() {
        dateNum.setTypeface(THIS_MONTH_SIGNIFICANT_TYPEFACE);
        dateNum.setTextSize(THIS_MONTH_SIGNIFICANT_TEXT_SIZE);
        dateNum.setGradient(THIS_MONTH_SIGNIFICANT_GRADIENT_TYPE);
        dateNum.setCustomGradientColors(THIS_MONTH_SIGNIFICANT_GRADIENT_TOP_COLOR, THIS_MONTH_SIGNIFICANT_GRADIENT_BOTTOM_COLOR);
        dateNum.setShadows(true, THIS_MONTH_SIGNIFICANT_INNER_SHADOW_COLOR, false, null);
        dateNum.invalidate();
    }

    public void stylizeTextView_MostSignificant() {
        dateNum.setTypeface(MOST_SIGNIFICANT_TYPEFACE);
        dateNum.setTextSize(MOST_SIGNIFICANT_TEXT_SIZE);
        dateNum.setGradient(MOST_SIGNIFICANT_GRADIENT_TYPE);
        dateNum.setCustomGradientColors(MOST_SIGNIFICANT_GRADIENT_TOP_COLOR, MOST_SIGNIFICANT_GRADIENT_BOTTOM_COLOR);
        dateNum.setShadows(true, MOST_SIGNIFICANT_INNER_SHADOW_COLOR, false, null);
        dateNum.invalidate();
    }

    public void stylizeTextView_ThisMonthHighlightes() {
        dateNum.setTypeface(HIGHLIGHT_DATE_TYPEFACE);
        dateNum.setTextSize(HIGHLIGHT_DATE_TEXT_SIZE);
        dateNum.setGradient(HIGHLIGHT_DATE_GRADIENT_TYPE);
        // With no gradient pass, this colour is what the final draw shows.
        dateNum.setTextColor(HIGHLIGHT_DATE_TEXT_COLOR);
        dateNum.setShadows(true, HIGHLIGHT_DATE_INNER_SHADOW_COLOR, false, null);
        dateNum.invalidate();
    }
}
