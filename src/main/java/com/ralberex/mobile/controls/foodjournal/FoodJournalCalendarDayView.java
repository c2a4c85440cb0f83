/*
 * A calendar day cell for the food journal that inflates a layout holding one text view for the
 * day number. Callers set that number, restyle it with a text color and a circle drawable through
 * the stylize methods, and record the DayType they assigned. The current and previous types are
 * bookkeeping only, because no stylize method reads them, so the caller must keep type and style
 * in step.
 */
package com.ralberex.mobile.controls.foodjournal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public class FoodJournalCalendarDayView extends RelativeLayout {

    /**
     * Text view from the inflated layout that shows the day number; every stylize method writes to
     * it.
     */
    BBcomTextView dateNum;
    /**
     * Day of the month last passed to setDayOfMonth, boxed so that "not set yet" can be null.
     */
    Integer date;
    private DayType currentType;
    private DayType previousType;

    public enum DayType {
        OTHER_MONTH, THIS_MONTH_NORMAL, THIS_MONTH_SIGNIFICANT, MOST_SIGNIFICANT, HIGHLIGHTED
    }

    public FoodJournalCalendarDayView(Context context) {
        super(context);
        init(context, null);
    }

    public FoodJournalCalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FoodJournalCalendarDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.control_food_journal_calendar_day, this);
        dateNum = (BBcomTextView) findViewById(R.id.date_number);

        // Shows a day number that was already stored, so the text and the field agree.
        if(date != null) {
            dateNum.setText(String.valueOf(date));
        }
    }

    public void setDayOfMonth(int day) {
        this.date = day;

        // Guards against a call made before inflation has found the text view.
        if(dateNum != null) {
            dateNum.setText(String.valueOf(day));
        }
    }

    public void setBackgroundVisibility(boolean isVisible, boolean forStart) {
        //We currently don't support a background on these dates, but feel free to add in.
    }

    /**
     * Changes only the text color, so any background drawable from an earlier style stays on the
     * view.
     */
    public void stylizeTextView_NotThisMonth(){
        dateNum.setTextColor(getResources().getColor(R.color.bbcom_light_grey));
        dateNum.invalidate();
    }

    //neutral color
    public void stylizeTextView_Normal(){
        dateNum.setTextColor(getResources().getColor(R.color.bbcom_medium_light_grey));
        dateNum.setBackgroundResource(R.drawable.grey_circle_outline);
        dateNum.invalidate();
    }

    public void stylizeTextView_Significant(){
        dateNum.setTextColor(getResources().getColor(R.color.white));
        dateNum.setBackgroundResource(R.drawable.blue_circle);
        dateNum.invalidate();
    }

    public void stylizeTextView_MostSignificant(){
        dateNum.setTextColor(getResources().getColor(R.color.white));
        dateNum.setBackgroundResource(R.drawable.black_circle);
        dateNum.invalidate();
    }

    public void stylizeTextView_ThisMonthHighlights(){
        dateNum.setTextColor(getResources().getColor(R.color.white));
        dateNum.setBackgroundResource(R.drawable.grey_circle_plain);
        dateNum.invalidate();
    }

    public DayType getCurrentType() {
        return currentType;
    }

    /**
     * Moves the old type into previousType before overwriting it. The first call leaves
     * previousType null, and setting NORMAL and then HIGHLIGHTED leaves previous NORMAL. Setting
     * the same type twice makes previous equal current.
     */
    public void setCurrentType(DayType type) {
        if(this.currentType != null) {
            this.previousType = this.currentType;
        }

        this.currentType = type;
    }

    public DayType getPreviousType() {
        return this.previousType;
    }
}
