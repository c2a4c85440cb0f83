/*
 * Draws a Sunday-first, six-week month grid of 42 day cells and keeps per-cell state for
 * significant dates, one most significant date and an optional highlighted date range.
 * initializeMonth lays out the grid and rebuilds a map from each displayed date to its cell index.
 * setSignificantDates, addToSignificantDates, setMostSignificantDate and setHighlightRange use
 * that map to restyle cells already on screen, and initializeMonth reapplies the stored dates and
 * range backgrounds whenever the month is redrawn. Every date these setters store is a copy set to
 * midnight by normalizeDate, because map lookups, set membership and comparisons work on whole
 * Calendar values. A switch view toggles between the full grid and the single week row around the
 * most significant cell, and taps on current-month cells are reported through the listener.
 */
package com.ralberex.mobile.controls.foodjournal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.utils.AnimationUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Cell index i is treated as row i / 7 and column i % 7, with column 0 as Sunday; the layout code,
 * the collapse logic and the date map all depend on this.
 */
public class FoodJournalCalendarView extends LinearLayout {
    private enum  AnimationDirection{
        EXPAND,
        COLLAPSE
    }

    private Animation animOpenDown;
    private Animation animCloseUp;

    /**
     * 42 is six rows of seven days; 35 is the cell count of five rows, the limit above which the
     * sixth row has to be shown.
     */
    private static final int TOTAL_DAYS_IN_SIX_ROWS = 42, NUM_DAYS_IN_FIVE_ROWS = 35;
    /**
     * Calendar.MONTH value (zero-based, January is 0) and year of the displayed month, set by
     * initializeMonth and passed to the listener on each tap.
     */
    private int currentMonth, currentYear;
    private TextView monthYearDisplay;
    /**
     * Indexed 0 to 41 in grid order; every slot is filled by findViews and rewritten on each
     * redraw, including the cells of a hidden sixth row.
     */
    private FoodJournalCalendarDayView[] dayDisplays;
    private LinearLayout sixthRow;
    private View calSwitch, calRow01, calRow02, calRow03, calRow04, calRow05;

    /**
     * Copy of the date passed to initializeMonth; it picks the displayed month and is what getDate
     * returns.
     */
    private Calendar sentinelDate;
    /**
     * First and last dates shown in the grid, including neighbouring-month cells, set by
     * initializeMonth and used by setHighlightRange to clip its walk. The range start and end are
     * midnight copies, and a null end means the range has no end.
     */
    private Calendar firstDisplayedDate, lastDisplayedDate, highlightRangeStart, highlightRangeEnd;
    /**
     * Midnight copy from setMostSignificantDate; its cell is styled MOST_SIGNIFICANT and is the
     * row kept when the grid collapses.
     */
    private Calendar mostSignificantDate;
    /**
     * Midnight copies of dates to style as significant; null until the first non-empty set is
     * added.
     */
    private Set<Calendar> significantDates;
    /**
     * Maps each of the 42 displayed dates, at midnight, to its cell index; rebuilt from scratch on
     * every initializeMonth, so indices from a previous month never carry over to the new grid.
     */
    private Map<Calendar, Integer> currentMonthLocationIndecesByDate;

    /**
     * When true, the range's first day gets the marked background (second argument true to
     * setBackgroundVisibility) and is skipped by the range walk so that mark is not overwritten.
     */
    private boolean markHighlightStartDate;

    /**
     * May be null, in which case taps are ignored.
     */
    private FoodJournalCalendarListener listener;

    /**
     * Each constructor inflates the same layout, binds the views and shows the month containing
     * the current time; the three differ only in the superclass constructor they call.
     */
    public FoodJournalCalendarView(Context context){
        super(context);
        inflate(context, R.layout.control_food_journal_calendar, this);
        findViews();
        initializeMonth(Calendar.getInstance());
    }

    public FoodJournalCalendarView(Context context, AttributeSet attrs){
        super(context, attrs);
        inflate(context, R.layout.control_food_journal_calendar, this);
        findViews();
        initializeMonth(Calendar.getInstance());
    }

    public FoodJournalCalendarView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        inflate(context, R.layout.control_food_journal_calendar, this);
        findViews();
        initializeMonth(Calendar.getInstance());
    }

    /**
     * Must run before initializeMonth, which dereferences every cell and row view bound here.
     */
    private void findViews(){
        monthYearDisplay = findViewById(R.id.month_year_value_display);
        dayDisplays = new FoodJournalCalendarDayView[TOTAL_DAYS_IN_SIX_ROWS];
        // Ids day_01 to day_42 fill indices 0 to 41 in order, so the index arithmetic elsewhere
        // holds only while this order matches the grid's reading order.
        dayDisplays[0] = findViewById(R.id.day_01);
        dayDisplays[1] = findViewById(R.id.day_02);
        dayDisplays[2] = findViewById(R.id.day_03);
        dayDisplays[3] = findViewById(R.id.day_04);
        dayDisplays[4] = findViewById(R.id.day_05);
        dayDisplays[5] = findViewById(R.id.day_06);
        dayDisplays[6] = findViewById(R.id.day_07);
        dayDisplays[7] = findViewById(R.id.day_08);
        dayDisplays[8] = findViewById(R.id.day_09);
        dayDisplays[9] = findViewById(R.id.day_10);
        dayDisplays[10] = findViewById(R.id.day_11);
        dayDisplays[11] = findViewById(R.id.day_12);
        dayDisplays[12] = findViewById(R.id.day_13);
        dayDisplays[13] = findViewById(R.id.day_14);
        dayDisplays[14] = findViewById(R.id.day_15);
        dayDisplays[15] = findViewById(R.id.day_16);
        dayDisplays[16] = findViewById(R.id.day_17);
        dayDisplays[17] = findViewById(R.id.day_18);
        dayDisplays[18] = findViewById(R.id.day_19);
        dayDisplays[19] = findViewById(R.id.day_20);
        dayDisplays[20] = findViewById(R.id.day_21);
        dayDisplays[21] = findViewById(R.id.day_22);
        dayDisplays[22] = findViewById(R.id.day_23);
        dayDisplays[23] = findViewById(R.id.day_24);
        dayDisplays[24] = findViewById(R.id.day_25);
        dayDisplays[25] = findViewById(R.id.day_26);
        dayDisplays[26] = findViewById(R.id.day_27);
        dayDisplays[27] = findViewById(R.id.day_28);
        dayDisplays[28] = findViewById(R.id.day_29);
        dayDisplays[29] = findViewById(R.id.day_30);
        dayDisplays[30] = findViewById(R.id.day_31);
        dayDisplays[31] = findViewById(R.id.day_32);
        dayDisplays[32] = findViewById(R.id.day_33);
        dayDisplays[33] = findViewById(R.id.day_34);
        dayDisplays[34] = findViewById(R.id.day_35);
        dayDisplays[35] = findViewById(R.id.day_36);
        dayDisplays[36] = findViewById(R.id.day_37);
        dayDisplays[37] = findViewById(R.id.day_38);
        dayDisplays[38] = findViewById(R.id.day_39);
        dayDisplays[39] = findViewById(R.id.day_40);
        dayDisplays[40] = findViewById(R.id.day_41);
        dayDisplays[41] = findViewById(R.id.day_42);

        sixthRow = findViewById(R.id.sixth_row);
        calRow01 = findViewById(R.id.cal_row_01);
        calRow02 = findViewById(R.id.cal_row_02);
        calRow03 = findViewById(R.id.cal_row_03);
        calRow04 = findViewById(R.id.cal_row_04);
        calRow05 = findViewById(R.id.cal_row_05);
        calSwitch = findViewById(R.id.cal_switch);

        // Each tap on the switch flips the grid between full and collapsed mode.
        calSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateViewMode();
            }
        });
    }

    /**
     * Decides the mode from rows one to five only: if any of them is gone the grid counts as
     * collapsed and every gone row is expanded back; otherwise all but one of them are collapsed.
     */
    private void updateViewMode(){
        if(calRow01.getVisibility() == View.GONE ||
           calRow02.getVisibility() == View.GONE ||
           calRow03.getVisibility() == View.GONE ||
           calRow04.getVisibility() == View.GONE ||
           calRow05.getVisibility() == View.GONE){
            // Expanded rows animate back to this fixed cell height.
            final int cellHeight = getResources().getDimensionPixelSize(R.dimen.scalable_45_pixels);
            if(calRow01.getVisibility() == View.GONE) {
                AnimationUtils.expand(calRow01, cellHeight);
            }
            if(calRow02.getVisibility() == View.GONE) {
                AnimationUtils.expand(calRow02, cellHeight);
            }
            if(calRow03.getVisibility() == View.GONE) {
                AnimationUtils.expand(calRow03, cellHeight);
            }
            if(calRow04.getVisibility() == View.GONE) {
                AnimationUtils.expand(calRow04, cellHeight);
            }
            if(calRow05.getVisibility() == View.GONE) {
                AnimationUtils.expand(calRow05, cellHeight);
            }
        }else{
            // The row of the first MOST_SIGNIFICANT cell is index / 7, and with no such cell the
            // index stays 0 so the first row is kept. The sixth row is never collapsed here. Index
            // 35 and higher collapse all five upper rows.
            int mostSignificantDayIndex = 0;
            // Scans in grid order and stops at the first MOST_SIGNIFICANT cell; initializeMonth
            // and setMostSignificantDate give that type only to cells of the displayed month.
            for(int i = 0; i < dayDisplays.length; i++){
                if(dayDisplays[i].getCurrentType().equals(FoodJournalCalendarDayView.DayType.MOST_SIGNIFICANT)){
                    mostSignificantDayIndex = i;
                    break;
                }
            }

            // Example: a most significant date in cell 17 lands in the branch for 14 to 20, so
            // only the third row stays visible; cell 3 keeps only the first row.
            if(mostSignificantDayIndex >= 0 && mostSignificantDayIndex < 7){
                //hide last 4 rows
                AnimationUtils.collapse(calRow02);
                AnimationUtils.collapse(calRow03);
                AnimationUtils.collapse(calRow04);
                AnimationUtils.collapse(calRow05);
            }else if(mostSignificantDayIndex > 6 && mostSignificantDayIndex < 14){
                //hide top row and bottom 3 rows
                AnimationUtils.collapse(calRow01);
                AnimationUtils.collapse(calRow03);
                AnimationUtils.collapse(calRow04);
                AnimationUtils.collapse(calRow05);
            }else if(mostSignificantDayIndex > 13 && mostSignificantDayIndex < 21){
                //hide top and bottom 2 rows
                AnimationUtils.collapse(calRow01);
                AnimationUtils.collapse(calRow02);
                AnimationUtils.collapse(calRow04);
                AnimationUtils.collapse(calRow05);
            }else if(mostSignificantDayIndex > 20 && mostSignificantDayIndex < 28){
                //hide top 3 rows and bottom row
                AnimationUtils.collapse(calRow01);
                AnimationUtils.collapse(calRow02);
                AnimationUtils.collapse(calRow03);
                AnimationUtils.collapse(calRow05);
            }else if(mostSignificantDayIndex > 27 && mostSignificantDayIndex < 35){
                //hide top 4 rows
                AnimationUtils.collapse(calRow01);
                AnimationUtils.collapse(calRow02);
                AnimationUtils.collapse(calRow03);
                AnimationUtils.collapse(calRow04);
            }else if(mostSignificantDayIndex > 34){
                //hide top 5 rows
                AnimationUtils.collapse(calRow01);
                AnimationUtils.collapse(calRow02);
                AnimationUtils.collapse(calRow03);
                AnimationUtils.collapse(calRow04);
                AnimationUtils.collapse(calRow05);
            }
        }
    }

    /**
     * Redraws the grid for the month containing the given date, after setting its copy to
     * midnight.
     */
    public void initializeMonth(Calendar dateInTargetMonth){
        initializeMonth(dateInTargetMonth, true);
    }

    /**
     * With isExternalCall false the copied date keeps its time of day, so a caller passing false
     * must pass a midnight date or map lookups with normalized dates will not match the keys built
     * here.
     */
    private void initializeMonth(Calendar dateInTargetMonth, boolean isExternalCall){
        // Reset so a failed layout leaves these null instead of holding the previous month's
        // bounds; setHighlightRange draws nothing while they are null.
        firstDisplayedDate = null;
        lastDisplayedDate = null;

        // A fresh instance, so the caller's Calendar is not changed by the midnight and
        // day-of-month adjustments below.
        sentinelDate = Calendar.getInstance();

        try {
            sentinelDate.setTimeInMillis(dateInTargetMonth.getTimeInMillis());
        }catch(IllegalArgumentException | ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }

        if(isExternalCall) {
            normalizeDate(sentinelDate);
        }

        try{
            currentMonth = sentinelDate.get(Calendar.MONTH);
            currentYear = sentinelDate.get(Calendar.YEAR);
        }catch(IllegalArgumentException | ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }

        // The month name comes from the default locale, with a US-locale retry only if that lookup
        // throws NullPointerException.
        String monthName = null;
        try {
            monthName = sentinelDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        } catch (NullPointerException e) {
            try{
                monthName = sentinelDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
            } catch(NullPointerException | IllegalArgumentException e1){
                e1.printStackTrace();
            }
        } catch(IllegalArgumentException e){
            e.printStackTrace();
        }

        // The year is the numeric Calendar.YEAR value; the display-name retry runs only if that
        // call threw.
        String yearName = null;
        try{
            yearName = String.valueOf(sentinelDate.get(Calendar.YEAR));
        } catch(NullPointerException e){
            try{
                //should find it here as a backup
                yearName = sentinelDate.getDisplayName(Calendar.YEAR, Calendar.LONG, Locale.US);
            } catch (NullPointerException | IllegalArgumentException e1){
                e1.printStackTrace();
            }
        } catch(IllegalArgumentException e){
            e.printStackTrace();
        }

        // If either name is missing, the header keeps its previous text.
        if(!TextUtils.isEmpty(monthName) && !TextUtils.isEmpty(yearName)) {
            monthYearDisplay.setText(monthName + " " + yearName);
        }

        //reset click listeners on all cal grid cells
        for (FoodJournalCalendarDayView dayView : dayDisplays){
            // Clears every cell's listener first, so only the current-month cells that get a new
            // listener below respond to taps and neighbouring-month cells stay inert.
            dayView.setOnClickListener(null);
        }

        //now drawing the calendar in week rows

        //first draw previous month values, if necessary
        try {
            // tempCal starts on the 1st and moves forward one day per cell; after each loop its
            // position is the date for the next cell to fill.
            Calendar tempCal = Calendar.getInstance();
            tempCal.setTimeInMillis(sentinelDate.getTimeInMillis());
            tempCal.set(Calendar.DAY_OF_MONTH, 1);  //start on first day
            int calStartDayPosition;
            // Maps the weekday of the 1st to its column, Sunday being 0. Example: a month starting
            // on a Wednesday gives 3, so cells 0 to 2 show the end of the previous month.
            switch (tempCal.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    calStartDayPosition = 0;
                    break;
                case Calendar.MONDAY:
                    calStartDayPosition = 1;
                    break;
                case Calendar.TUESDAY:
                    calStartDayPosition = 2;
                    break;
                case Calendar.WEDNESDAY:
                    calStartDayPosition = 3;
                    break;
                case Calendar.THURSDAY:
                    calStartDayPosition = 4;
                    break;
                case Calendar.FRIDAY:
                    calStartDayPosition = 5;
                    break;
                case Calendar.SATURDAY:
                    calStartDayPosition = 6;
                    break;
                default:
                    calStartDayPosition = 0;
                    break;
            }

            currentMonthLocationIndecesByDate = new HashMap<>(TOTAL_DAYS_IN_SIX_ROWS);

            //  if necessary, use backwards operation to go back to last day in the previous month
            if (calStartDayPosition > 0) {
                Calendar tempPrevMonthCal = Calendar.getInstance();
                try {
                    tempPrevMonthCal.setTimeInMillis(tempCal.getTimeInMillis());
                    // Fills the leading cells right to left, stepping back one day per cell, so
                    // cell calStartDayPosition - 1 gets the last day of the previous month and
                    // cell 0 the earliest; after the loop tempPrevMonthCal holds the date shown in
                    // cell 0.
                    for (int i = calStartDayPosition - 1; i >= 0; i--) {
                        tempPrevMonthCal.add(Calendar.DATE, -1);
                        try {
                            final int dayOfMonthToDisplay = tempPrevMonthCal.get(Calendar.DATE);
                            final int currentDayIndex = i;
                            dayDisplays[currentDayIndex].setDayOfMonth(dayOfMonthToDisplay);
                            Calendar dateForCurrentDay = Calendar.getInstance();
                            dateForCurrentDay.setTimeInMillis(tempPrevMonthCal.getTimeInMillis());
                            // Stores a copy as the key because tempPrevMonthCal keeps moving.
                            currentMonthLocationIndecesByDate.put(dateForCurrentDay, currentDayIndex);

                            if (highlightRangeStart != null) {
                                FoodJournalCalendarDayView currentDay = dayDisplays[currentDayIndex];
                                // A date is in range when it is not before the start and, if an
                                // end is set, not after it, so both ends are inclusive. Cells
                                // outside the range are cleared only while a range exists; with no
                                // range, backgrounds are left as they were.
                                if (!(highlightRangeStart.compareTo(tempPrevMonthCal) > 0) && (highlightRangeEnd == null || highlightRangeEnd.compareTo(tempPrevMonthCal) >= 0)) {
                                    if (currentDay != null) {
                                        currentDay.setBackgroundVisibility(true, highlightRangeStart.compareTo(tempPrevMonthCal) == 0 && markHighlightStartDate);
                                    }
                                } else if (currentDay != null) {
                                    currentDay.setBackgroundVisibility(false, false);
                                }
                            }

                            // Leading cells are always typed OTHER_MONTH, which keeps them out of
                            // significant styling and out of the collapse row choice.
                            dayDisplays[i].stylizeTextView_NotThisMonth();
                            dayDisplays[i].setCurrentType(FoodJournalCalendarDayView.DayType.OTHER_MONTH);
                        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    // Set only after the loop completes, so the fallback below covers both a
                    // Sunday start and a failure in the loop.
                    firstDisplayedDate = Calendar.getInstance();
                    firstDisplayedDate.setTimeInMillis(tempPrevMonthCal.getTimeInMillis());
                } catch(IllegalArgumentException | ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }

            //start laying out days for the current month
            if(firstDisplayedDate == null) {
                // With no leading cells, the grid begins on the 1st of the displayed month.
                firstDisplayedDate = sentinelDate;
                firstDisplayedDate.set(Calendar.DATE, 1);
            }

            // Example: a 31-day month starting on a Saturday gives 6 + 31 = 37, more than 35, so
            // the sixth row is shown; starting on a Wednesday gives 34 and the sixth row is
            // hidden.
            int numDaysInMonth = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
            int maximumNumDaysOnCalendar = calStartDayPosition + numDaysInMonth;
            int adjustedMaximumNumDaysOnCalendar = maximumNumDaysOnCalendar;

            //show sixth row, if necessary
            if (adjustedMaximumNumDaysOnCalendar > NUM_DAYS_IN_FIVE_ROWS) {
                sixthRow.setVisibility(VISIBLE);
            } else {
                sixthRow.setVisibility(GONE);
            }

            //calStartDayPosition is the index of the first day of the month on the displayed calendar
            for (int i = calStartDayPosition; i < adjustedMaximumNumDaysOnCalendar; i++) {
                // Current-month cells run from calStartDayPosition up to, but not including,
                // calStartDayPosition + numDaysInMonth.
                try {
                    final int dayNum = tempCal.get(Calendar.DAY_OF_MONTH);
                    final int currentDayIndex = i;
                    dayDisplays[currentDayIndex].setDayOfMonth(dayNum);
                    Calendar dateForCurrentDay = Calendar.getInstance();
                    dateForCurrentDay.setTimeInMillis(tempCal.getTimeInMillis());
                    currentMonthLocationIndecesByDate.put(dateForCurrentDay, currentDayIndex);

                    if (highlightRangeStart != null) {
                        FoodJournalCalendarDayView currentDay = dayDisplays[currentDayIndex];
                        if (!(highlightRangeStart.compareTo(tempCal) > 0) && (highlightRangeEnd == null || highlightRangeEnd.compareTo(tempCal) >= 0)) {
                            if (currentDay != null) {
                                currentDay.setBackgroundVisibility(true, highlightRangeStart.compareTo(tempCal) == 0 && markHighlightStartDate);
                            }
                        } else if (currentDay != null) {
                            currentDay.setBackgroundVisibility(false, false);
                        }
                    }

                    //this if/else handles the case that the date is a significant one, but not the most significant
                    if (mostSignificantDate != null && tempCal.compareTo(mostSignificantDate) == 0) {
                        // Most significant wins: a date that is also in significantDates gets only
                        // the most significant style. The match uses compareTo here and set
                        // membership for significant dates, and both need midnight values on each
                        // side.
                        dayDisplays[currentDayIndex].setCurrentType(FoodJournalCalendarDayView.DayType.MOST_SIGNIFICANT);
                        dayDisplays[currentDayIndex].stylizeTextView_MostSignificant();
                    } else {
                        if (significantDates != null && significantDates.contains(tempCal)) {
                            dayDisplays[currentDayIndex].setCurrentType(FoodJournalCalendarDayView.DayType.THIS_MONTH_SIGNIFICANT);
                            dayDisplays[currentDayIndex].stylizeTextView_Significant();
                        } else {
                            dayDisplays[currentDayIndex].setCurrentType(FoodJournalCalendarDayView.DayType.THIS_MONTH_NORMAL);
                            dayDisplays[currentDayIndex].stylizeTextView_Normal();
                        }
                    }
                    // dayNum is fixed per cell when the listener is built, while currentYear and
                    // currentMonth are read at tap time; every redraw replaces these listeners, so
                    // the three stay consistent.
                    dayDisplays[i].setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDateSelected(view, currentYear, currentMonth, dayNum);
                            }
                        }
                    });
                } catch(IllegalArgumentException | ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

                //  increment temp calendar
                tempCal.add(Calendar.DATE, 1);
            }

            //  need to display the calendar's next month's days, if any, in current displayed month
            //  maximumNumDaysOnCalendar should hold index of next first day to be displayed in next month
            //  go to end of array and continue
            for (int i = adjustedMaximumNumDaysOnCalendar; i < TOTAL_DAYS_IN_SIX_ROWS; i++) {
                // Trailing cells continue from the day after the month's last day up to cell 41,
                // filling the sixth row even when it is hidden. Example: with 34 cells used, cells
                // 34 to 41 show days 1 to 8 of the next month.
                try {
                    final int dayOfMonthToDisplay = tempCal.get(Calendar.DAY_OF_MONTH);
                    final int currentDayIndex = i;
                    dayDisplays[currentDayIndex].setDayOfMonth(dayOfMonthToDisplay);
                    Calendar dateForCurrentDay = Calendar.getInstance();
                    dateForCurrentDay.setTimeInMillis(tempCal.getTimeInMillis());
                    currentMonthLocationIndecesByDate.put(dateForCurrentDay, currentDayIndex);

                    if (highlightRangeStart != null) {
                        FoodJournalCalendarDayView currentDay = dayDisplays[currentDayIndex];
                        if (!(highlightRangeStart.compareTo(tempCal) > 0) && (highlightRangeEnd == null || highlightRangeEnd.compareTo(tempCal) >= 0)) {
                            if (currentDay != null) {
                                currentDay.setBackgroundVisibility(true, highlightRangeStart.compareTo(tempCal) == 0 && markHighlightStartDate);
                            }
                        } else if (currentDay != null) {
                            currentDay.setBackgroundVisibility(false, false);
                        }
                    }

                    dayDisplays[i].stylizeTextView_NotThisMonth();
                    dayDisplays[i].setCurrentType(FoodJournalCalendarDayView.DayType.OTHER_MONTH);
                } catch(IllegalArgumentException | ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

                //   increment temp cal here to offset it from the last in-array-bounds index iteration
                tempCal.add(Calendar.DATE, 1);
            }
            //  step back to the last displayed day
            tempCal.add(Calendar.DATE, -1);
            // Holds the date in cell 41 even when the sixth row is hidden, so the range walk can
            // reach hidden cells.
            lastDisplayedDate = Calendar.getInstance();
            lastDisplayedDate.setTimeInMillis(tempCal.getTimeInMillis());
        }catch(IllegalArgumentException | ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    //  call this when loading up a month calendar view
    public void setSignificantDates(Set<Calendar> datesList){
        // A null or empty set leaves the current significant dates untouched; a non-empty one
        // replaces them. Cells already styled for dates that are no longer in the set keep that
        // style until the next initializeMonth.
        if(datesList != null && datesList.size() > 0) {
            if(significantDates != null) {
                significantDates.clear();
                significantDates = null;
            }
            addToSignificantDates(datesList);
        }
    }

    //  call this when loading additional future multi-day food log entries after binding the view
    public void addToSignificantDates(Set<Calendar> additionalDatesList){
        // Adds midnight copies; equal copies collapse into one entry of the HashSet, and null
        // entries are skipped.
        if(additionalDatesList != null && additionalDatesList.size() > 0) {
            if(significantDates == null){
                significantDates = new HashSet<Calendar>();
            }
            for(Calendar additionalCal : additionalDatesList){
                if(additionalCal != null){
                    Calendar additionalCalCopy = Calendar.getInstance();
                    try {
                        additionalCalCopy.setTimeInMillis(additionalCal.getTimeInMillis());
                        normalizeDate(additionalCalCopy);
                        significantDates.add(additionalCalCopy);
                        // A date of the shown month but another year passes this check yet is not
                        // a map key, so only cells actually on the grid are restyled.
                        if(additionalCalCopy.get(Calendar.MONTH) == currentMonth){
                                /*
                                 *  This code block checks the current displayed calendar to see if any new significant dates
                                 *  fall within the current month. If they do, they are restyled as significant
                                 */
                            if (currentMonthLocationIndecesByDate != null) {
                                if (currentMonthLocationIndecesByDate.containsKey(additionalCalCopy)) {
                                    Integer daysToUpdateIdx = currentMonthLocationIndecesByDate.get(additionalCalCopy);
                                    if (daysToUpdateIdx != null && dayDisplays[daysToUpdateIdx] != null) {
                                        // The most significant cell keeps its style even when the
                                        // same date is added as significant.
                                        if (mostSignificantDate == null || !mostSignificantDate.equals(additionalCalCopy)) {
                                            dayDisplays[daysToUpdateIdx].setCurrentType(FoodJournalCalendarDayView.DayType.THIS_MONTH_SIGNIFICANT);
                                            dayDisplays[daysToUpdateIdx].stylizeTextView_Significant();
                                        }
                                    }
                                }
                            }
                        }
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A null date is ignored. The old most significant cell is restored first, then the new date
     * is styled if it is on the grid of the displayed month; the date is not added to
     * significantDates. Because that restore clears every cell background, highlight backgrounds
     * disappear until setHighlightRange or initializeMonth draws them again.
     */
    public void setMostSignificantDate(Calendar date){
        if(date != null) {
            //clear current most significant selection
            clearPreviousMostSignificantSelection();
            mostSignificantDate = Calendar.getInstance();
            try {
                mostSignificantDate.setTimeInMillis(date.getTimeInMillis());
                normalizeDate(mostSignificantDate);
                // The month check is a quick filter; the map lookup decides whether the date is on
                // the grid.
                if (mostSignificantDate.get(Calendar.MONTH) == currentMonth) {
                /*
                 *  This code block checks the current displayed calendar to see if the new most significant date
                 *  falls within the current month. If it does, it is restyled as most significant
                 */
                    if (currentMonthLocationIndecesByDate != null) {
                        if (currentMonthLocationIndecesByDate.containsKey(mostSignificantDate)) {
                            Integer daysToUpdateIdx = currentMonthLocationIndecesByDate.get(mostSignificantDate);
                            if (daysToUpdateIdx != null && dayDisplays[daysToUpdateIdx] != null) {
                                dayDisplays[daysToUpdateIdx].setCurrentType(FoodJournalCalendarDayView.DayType.MOST_SIGNIFICANT);
                                dayDisplays[daysToUpdateIdx].stylizeTextView_MostSignificant();
                            }
                        }
                    }
                }
            }catch(IllegalArgumentException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the time of day to midnight in the Calendar's own time zone and leaves the date; a null
     * date is ignored. Stored dates go through this so that equals, hashCode and compareTo agree
     * with the map keys built from the midnight sentinel.
     */
    private void normalizeDate(Calendar date){
        if(date != null) {
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
        }
    }

    public void setListener(FoodJournalCalendarListener listener){
        this.listener = listener;
    }

    /**
     * Returns sentinelDate's time in milliseconds, falling back to the current time when no month
     * has been set.
     */
    public long getDate(){
        long returnVal = Calendar.getInstance().getTimeInMillis();  //  if for whatever reason, sentinelDate has not been set...return the current time, as default
        if(sentinelDate != null){
            try {
                returnVal = sentinelDate.getTimeInMillis();
            }catch(IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        return returnVal;
    }

    /**
     * Stores midnight copies of start and end, then paints the part of the range that is on the
     * grid. start must not be null; a null end makes the range open-ended.
     */
    public void setHighlightRange(Calendar start, Calendar end, boolean selectStartDate){
        // Clearing first removes the old range's backgrounds and restores cell styles before the
        // new range is drawn.
        clearHighlightRange();

        try {
            highlightRangeStart = Calendar.getInstance();
            highlightRangeStart.setTimeInMillis(start.getTimeInMillis());
            normalizeDate(highlightRangeStart);

            if(end != null) {
                highlightRangeEnd = Calendar.getInstance();
                highlightRangeEnd.setTimeInMillis(end.getTimeInMillis());
                normalizeDate(highlightRangeEnd);
            }

            // On failure the catch clears the range again, so no half-set range stays stored.
            markHighlightStartDate = selectStartDate;
        }catch(IllegalArgumentException e){
            e.printStackTrace();
            clearHighlightRange();
        }

        // Nothing is drawn when no grid has been laid out or when the range starts after the last
        // displayed date.
        if(highlightRangeStart != null && (lastDisplayedDate != null && highlightRangeStart.compareTo(lastDisplayedDate) <= 0)){ //if the start day comes after the lastDisplayedDate, then this view instance is irrelevant
            //sync high light range day with appropriate day displayed, if possible
            Integer highlightStartIndex01 = null;
            Calendar startDate = null;
            Calendar endDate = null;
            // The walk starts at the range start when it lies on the grid, otherwise at
            // firstDisplayedDate, which covers a range that began before the grid.
            if(firstDisplayedDate != null && highlightRangeStart.compareTo(firstDisplayedDate) >= 0){
                if(currentMonthLocationIndecesByDate != null){
                    highlightStartIndex01 = currentMonthLocationIndecesByDate.get(highlightRangeStart);
                }

                if(highlightStartIndex01 != null) {
                    try {
                        startDate = Calendar.getInstance();
                        startDate.setTimeInMillis(highlightRangeStart.getTimeInMillis());
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                        startDate = null;
                    }
                    // The marked start cell's index is kept in highlightStartIndex01 so the walk
                    // below leaves its marked background alone.
                    if(markHighlightStartDate) {
                        FoodJournalCalendarDayView boundingDate = dayDisplays[highlightStartIndex01];
                        if(boundingDate != null){
                            boundingDate.setBackgroundVisibility(true, true);
                        }
                    }
                }
            }else{
                try {
                    if(firstDisplayedDate != null) {
                        startDate = Calendar.getInstance();
                        startDate.setTimeInMillis(firstDisplayedDate.getTimeInMillis());
                    }
                }catch(IllegalArgumentException e){
                    e.printStackTrace();
                    startDate = null;
                }
            }

            if(startDate != null) {
                // The walk ends at the range end when that is on or before the last displayed
                // date, otherwise at lastDisplayedDate. Example: a range from the 10th with no end
                // walks from the 10th to the date in cell 41.
                if (highlightRangeEnd != null && lastDisplayedDate != null && highlightRangeEnd.compareTo(lastDisplayedDate) <= 0) {
                    //these both represent end dates for walking highlight range
                    try {
                        endDate = Calendar.getInstance();
                        endDate.setTimeInMillis(highlightRangeEnd.getTimeInMillis());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        endDate = null;
                    }
                } else if(lastDisplayedDate != null){
                    try {
                        endDate = Calendar.getInstance();
                        endDate.setTimeInMillis(lastDisplayedDate.getTimeInMillis());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        endDate = null;
                    }
                }

                if (endDate != null) {
                    // Steps one day at a time, endDate included, and stops at the first date
                    // missing from the map.
                    while (startDate.compareTo(endDate) <= 0) {
                        //walk from start date to end (compute with other date)
                        Integer lookUp = currentMonthLocationIndecesByDate.get(startDate);
                        if (lookUp == null) {
                            break;
                        }
                        FoodJournalCalendarDayView currentDate = dayDisplays[lookUp];

                        if (currentDate != null) {
                            if (!markHighlightStartDate || !lookUp.equals(highlightStartIndex01)) { //don't redraw a marked start date, since it'll get a square around it
                                //draw current date
                                currentDate.setBackgroundVisibility(true, false);
                            }
                        }

                        //we have to check to make sure that we're processing a date in this month, or we could break up the calendar
                        try {
                            // Only current-month cells change type to HIGHLIGHTED;
                            // neighbouring-month cells get only the background, and the most
                            // significant cell keeps its type and style.
                            if (startDate.get(Calendar.MONTH) == currentMonth && !currentDate.getCurrentType().equals(FoodJournalCalendarDayView.DayType.MOST_SIGNIFICANT)) {
                                //set view to highlighted and it's name to the current type
                                currentDate.stylizeTextView_ThisMonthHighlights();
                                currentDate.setCurrentType(FoodJournalCalendarDayView.DayType.HIGHLIGHTED);
                            }
                        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException | NullPointerException e) {
                            e.printStackTrace();
                        }

                        //increment day/date
                        try {
                            startDate.add(Calendar.DATE, 1);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the stored range, clears every cell background and restyles cells by type; only
     * normal, significant and most significant cells are restyled, other types are left as they
     * are. The next initializeMonth then draws no range.
     */
    public void clearHighlightRange(){
        highlightRangeStart = null;
        highlightRangeEnd = null;
        markHighlightStartDate = false;

        for(FoodJournalCalendarDayView view : dayDisplays){
            if(view != null){
                view.setBackgroundVisibility(false, false);

                FoodJournalCalendarDayView.DayType dayType = view.getCurrentType();
                if(dayType != null) {
                    switch (dayType) {
                        case THIS_MONTH_NORMAL: {
                            view.stylizeTextView_Normal();
                            break;
                        }

                        case THIS_MONTH_SIGNIFICANT: {
                            view.stylizeTextView_Significant();
                            break;
                        }

                        case MOST_SIGNIFICANT: {
                            view.stylizeTextView_MostSignificant();
                            break;
                        }

                        default: {
                            //keep moving
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * For each cell typed MOST_SIGNIFICANT, restores the type and style reported by
     * getPreviousType when that is normal, significant or highlighted. Every cell's background is
     * cleared as well, not only that cell's, and mostSignificantDate itself is not reset here.
     */
    public void clearPreviousMostSignificantSelection(){
        for(FoodJournalCalendarDayView view : dayDisplays){
            if(view != null){
                view.setBackgroundVisibility(false, false);

                FoodJournalCalendarDayView.DayType dayType = view.getCurrentType();
                if(dayType != null) {
                    switch (dayType) {
                        case MOST_SIGNIFICANT: {
                            dayType = view.getPreviousType();
                            if(dayType != null) {
                                switch (dayType) {
                                    case THIS_MONTH_NORMAL: {
                                        view.setCurrentType(FoodJournalCalendarDayView.DayType.THIS_MONTH_NORMAL);
                                        view.stylizeTextView_Normal();
                                        break;
                                    }

                                    case THIS_MONTH_SIGNIFICANT: {
                                        view.setCurrentType(FoodJournalCalendarDayView.DayType.THIS_MONTH_SIGNIFICANT);
                                        view.stylizeTextView_Significant();
                                        break;
                                    }

                                    case HIGHLIGHTED: {
                                        view.setCurrentType(FoodJournalCalendarDayView.DayType.HIGHLIGHTED);
                                        view.stylizeTextView_ThisMonthHighlights();
                                        break;
                                    }

                                    default: {
                                        //keep moving
                                        break;
                                    }
                                }
                            }
                            break;
                        }

                        default: {
                            //keep moving
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives taps on current-month cells only, since other cells have no listener.
     */
    public interface FoodJournalCalendarListener{
        /**
         * month is the zero-based Calendar.MONTH value, day is the day of month starting at 1, and
         * v is the tapped cell.
         */
        void onDateSelected(View v, int year, int month, int day);
    }
}
