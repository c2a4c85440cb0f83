package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramElementStatus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Shows a matrix of training days for a month, with a style for each day, and allows the user to select each day.
 * 
 * Day views are tagged with: 100 = date outside the displayed month, 200 = normal date,
 * 300 = significant date, 400 = most significant date.
 */
public class BodyCalendarView extends LinearLayout {

	private BodyCalendarListener listener;

	private TextView monthDisplay;
	private TextView yearDisplay;
	/**
	 * Must match the 42 day views looked up in findViews.
	 */
	private int TOTAL_DAYS_IN_SIX_ROWS = 42; // 7x6
	private static final int NUM_DAYS_IN_FIVE_ROWS = 35; //  7x5
	private BodyCalendarDayView[] dayDisplays;
	private LinearLayout sixthRow;

	/**
	 * Anchors the displayed month. It is kept at midnight, so the cell dates derived from it are
	 * midnights too.
	 */
	private Calendar sentinelDate;
	private int currentMonth, currentYear;
	private Calendar firstDisplayedDate, lastDisplayedDate;

	private Calendar highlightRangeStart, highlightRangeEnd;
	private boolean markHighlightStartDate;

	/**
	 * Outer keys are the millis of a day. They must equal the local-midnight millis of a cell's
	 * date, or that day is never found as significant.
	 */
	private LongSparseArray<LongSparseArray<ProgramElement>> significantDates;
	private Calendar mostSignificantDate;

	/**
	 * Maps each date shown in the 42 cells, leading and trailing days included, to its grid index
	 * 0-41. Keys are Calendar objects, so a lookup matches only a calendar made from
	 * Calendar.getInstance() at the same midnight millis.
	 */
	private Map<Calendar, Integer> currentMonthLocationIndecesByDate;

	public BodyCalendarView(Context context) {
		super(context);
		inflate(context, R.layout.control_body_calendar, this);
		findViews();

		initializeMonth(Calendar.getInstance());
	}

	public BodyCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.control_body_calendar, this);
		findViews();

		initializeMonth(Calendar.getInstance());
	}

	public BodyCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.control_body_calendar, this);
		findViews();

		initializeMonth(Calendar.getInstance());
	}

	private void findViews() {
		this.monthDisplay = findViewById(R.id.month_value_display);
		this.yearDisplay = findViewById(R.id.year_value_display);

		findViewById(R.id.previous_month_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousMonth();
			}
		});

		findViewById(R.id.next_month_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextMonth();
			}
		});

		// Organized GUI elements in 1D array, based on day location presented in GUI (just like using an int[,] but with
		// 1 dimension instead of 2), so I can easily find all the elements I need based on my calculations
		this.dayDisplays = new BodyCalendarDayView[TOTAL_DAYS_IN_SIX_ROWS];
		this.dayDisplays[0] = (BodyCalendarDayView) findViewById(R.id.day_01);
		this.dayDisplays[1] = (BodyCalendarDayView) findViewById(R.id.day_02);
		this.dayDisplays[2] = (BodyCalendarDayView) findViewById(R.id.day_03);
		this.dayDisplays[3] = (BodyCalendarDayView) findViewById(R.id.day_04);
		this.dayDisplays[4] = (BodyCalendarDayView) findViewById(R.id.day_05);
		this.dayDisplays[5] = (BodyCalendarDayView) findViewById(R.id.day_06);
		this.dayDisplays[6] = (BodyCalendarDayView) findViewById(R.id.day_07);
		this.dayDisplays[7] = (BodyCalendarDayView) findViewById(R.id.day_08);
		this.dayDisplays[8] = (BodyCalendarDayView) findViewById(R.id.day_09);
		this.dayDisplays[9] = (BodyCalendarDayView) findViewById(R.id.day_10);
		this.dayDisplays[10] = (BodyCalendarDayView) findViewById(R.id.day_11);
		this.dayDisplays[11] = (BodyCalendarDayView) findViewById(R.id.day_12);
		this.dayDisplays[12] = (BodyCalendarDayView) findViewById(R.id.day_13);
		this.dayDisplays[13] = (BodyCalendarDayView) findViewById(R.id.day_14);
		this.dayDisplays[14] = (BodyCalendarDayView) findViewById(R.id.day_15);
		this.dayDisplays[15] = (BodyCalendarDayView) findViewById(R.id.day_16);
		this.dayDisplays[16] = (BodyCalendarDayView) findViewById(R.id.day_17);
		this.dayDisplays[17] = (BodyCalendarDayView) findViewById(R.id.day_18);
		this.dayDisplays[18] = (BodyCalendarDayView) findViewById(R.id.day_19);
		this.dayDisplays[19] = (BodyCalendarDayView) findViewById(R.id.day_20);
		this.dayDisplays[20] = (BodyCalendarDayView) findViewById(R.id.day_21);
		this.dayDisplays[21] = (BodyCalendarDayView) findViewById(R.id.day_22);
		this.dayDisplays[22] = (BodyCalendarDayView) findViewById(R.id.day_23);
		this.dayDisplays[23] = (BodyCalendarDayView) findViewById(R.id.day_24);
		this.dayDisplays[24] = (BodyCalendarDayView) findViewById(R.id.day_25);
		this.dayDisplays[25] = (BodyCalendarDayView) findViewById(R.id.day_26);
		this.dayDisplays[26] = (BodyCalendarDayView) findViewById(R.id.day_27);
		this.dayDisplays[27] = (BodyCalendarDayView) findViewById(R.id.day_28);
		this.dayDisplays[28] = (BodyCalendarDayView) findViewById(R.id.day_29);
		this.dayDisplays[29] = (BodyCalendarDayView) findViewById(R.id.day_30);
		this.dayDisplays[30] = (BodyCalendarDayView) findViewById(R.id.day_31);
		this.dayDisplays[31] = (BodyCalendarDayView) findViewById(R.id.day_32);
		this.dayDisplays[32] = (BodyCalendarDayView) findViewById(R.id.day_33);
		this.dayDisplays[33] = (BodyCalendarDayView) findViewById(R.id.day_34);
		this.dayDisplays[34] = (BodyCalendarDayView) findViewById(R.id.day_35);
		this.dayDisplays[35] = (BodyCalendarDayView) findViewById(R.id.day_36);
		this.dayDisplays[36] = (BodyCalendarDayView) findViewById(R.id.day_37);
		this.dayDisplays[37] = (BodyCalendarDayView) findViewById(R.id.day_38);
		this.dayDisplays[38] = (BodyCalendarDayView) findViewById(R.id.day_39);
		this.dayDisplays[39] = (BodyCalendarDayView) findViewById(R.id.day_40);
		this.dayDisplays[40] = (BodyCalendarDayView) findViewById(R.id.day_41);
		this.dayDisplays[41] = (BodyCalendarDayView) findViewById(R.id.day_42);

		//the sixthRow may need to be hidden in some months, and shown in others
		this.sixthRow = (LinearLayout) findViewById(R.id.sixth_row);
	}

	public void initializeMonth(Calendar dateInTargetMonth) {
		initializeMonth(dateInTargetMonth, true);	// By Default, normalize date
	}

	/**
	 * Displays the month containing the given date.
	 * 
	 * @param dateInTargetMonth The date representing the month we want to display.
	 * @param normalizeDate Whether to reset the time of "dateInTargetMonth" to midnight. Set to false when the
	 *        "dateInTargetMonth" comes from this class itself and has already been normalized here.
	 */
	private void initializeMonth(Calendar dateInTargetMonth, boolean normalizeDate) {
		firstDisplayedDate = null;
		lastDisplayedDate = null;
		this.sentinelDate = Calendar.getInstance();

		try {
			sentinelDate.setTimeInMillis(dateInTargetMonth.getTimeInMillis());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		if (normalizeDate) {
			normalizeDate(this.sentinelDate);
		}

		// Replaced by the switch below for every DAY_OF_WEEK value, so this start value only shows
		// if the lookup throws.
		int firstDayIndex = 2; // Grid index of the first day of the month

		try {
			this.currentMonth = sentinelDate.get(Calendar.MONTH); // 0-based, 1=Feb
			this.currentYear = sentinelDate.get(Calendar.YEAR);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		String monthName = null;
		try {
			monthName = this.sentinelDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		} catch (NullPointerException e1) {
			try {
				monthName = this.sentinelDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
			} catch (NullPointerException e2) {
				e2.printStackTrace();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}
		// If no month name was found, the label keeps its previous text.
		if (!TextUtils.isEmpty(monthName)) {
			this.monthDisplay.setText(monthName);
		}

		String yearString = null;
		try {
			yearString = String.valueOf(this.sentinelDate.get(Calendar.YEAR));
		} catch (NullPointerException e1) {
			try {
				yearString = this.sentinelDate.getDisplayName(Calendar.YEAR, Calendar.LONG, Locale.US);
			} catch (NullPointerException e2) {
				e2.printStackTrace();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}
		if (!TextUtils.isEmpty(yearString)) {
			this.yearDisplay.setText(yearString);
		}

		// Remove previous Listeners, or they will get duplicated
		for (int i = 0; i < this.dayDisplays.length; i++) {
			// Cells outside the new month get no listener below, so without this they would keep a
			// listener from an earlier month.
			this.dayDisplays[i].setOnClickListener(null);
		}

		try {
			Calendar iterationCalendar = Calendar.getInstance();
			iterationCalendar.setTimeInMillis(this.sentinelDate.getTimeInMillis());
			// From here the calendar walks forward one day at a time from day 1. Calendar.add
			// keeps the wall-clock time, so every date stays at local midnight across
			// daylight-saving changes.
			iterationCalendar.set(Calendar.DAY_OF_MONTH, 1);
			// Columns run Sunday to Saturday, so the first day's weekday is its column in row one.
			// Example: a month starting on a Wednesday puts day 1 at index 3.
			switch (iterationCalendar.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.MONDAY:
					firstDayIndex = 1;
					break;
				case Calendar.TUESDAY:
					firstDayIndex = 2;
					break;
				case Calendar.WEDNESDAY:
					firstDayIndex = 3;
					break;
				case Calendar.THURSDAY:
					firstDayIndex = 4;
					break;
				case Calendar.FRIDAY:
					firstDayIndex = 5;
					break;
				case Calendar.SATURDAY:
					firstDayIndex = 6;
					break;
				case Calendar.SUNDAY:
					firstDayIndex = 0;
					break;
			}

			// Must mark the dates on a new map, since the map is an int I am essentially remarking each location index
			this.currentMonthLocationIndecesByDate = new HashMap<Calendar, Integer>(TOTAL_DAYS_IN_SIX_ROWS);

			// A value of 0 means the month starts on Sunday, so no cells are filled from the
			// previous month.
			if (firstDayIndex > 0) {
				// We are placing the last days of the previous month before the first day of this month
				Calendar cellCalendar = Calendar.getInstance();
				try {
					cellCalendar.setTimeInMillis(iterationCalendar.getTimeInMillis());
					// Fills indices firstDayIndex-1 down to 0, stepping back one day per cell.
					// Example: with firstDayIndex 3, cells 2, 1 and 0 get the last three days of
					// the previous month.
					int totalMonthsForward = firstDayIndex - 1;
					for (int placeBacksIndex = totalMonthsForward; placeBacksIndex >= 0; placeBacksIndex--) {
						cellCalendar.add(Calendar.DAY_OF_MONTH, -1);
						try {
							final int dayOfMonth = cellCalendar.get(Calendar.DAY_OF_MONTH);
							this.dayDisplays[placeBacksIndex].setDayOfMonth(dayOfMonth);
							Calendar dateKey = Calendar.getInstance();
							dateKey.setTimeInMillis(cellCalendar.getTimeInMillis());

							this.currentMonthLocationIndecesByDate.put(dateKey, placeBacksIndex);
							if (this.highlightRangeStart != null) {
								BodyCalendarDayView bodyCalendarDayView = dayDisplays[placeBacksIndex];
								if (this.highlightRangeStart.compareTo(cellCalendar) <= 0 && (this.highlightRangeEnd == null || this.highlightRangeEnd.compareTo(cellCalendar) >= 0)) {
									// This view must be colored to indicate that it is a date in the highlighted range
									if (bodyCalendarDayView != null) {
										bodyCalendarDayView.setBackgroundVisibility(true, this.highlightRangeStart.compareTo(cellCalendar) == 0 && this.markHighlightStartDate);
									}
								} else {
									// This view should not be highlighted, just draw the normally background
									if (bodyCalendarDayView != null) {
										bodyCalendarDayView.setBackgroundVisibility(false, false);
									}
								}
							}
							this.dayDisplays[placeBacksIndex].stylizeTextView_NotThisMonth();

							// Tag 100 makes clearHighlightRange leave this cell's not-this-month
							// style alone.
							this.dayDisplays[placeBacksIndex].setTag(100);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
					// cellCalendar now holds the date in cell 0.
					this.firstDisplayedDate = Calendar.getInstance();
					this.firstDisplayedDate.setTimeInMillis(cellCalendar.getTimeInMillis());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}

			if (this.firstDisplayedDate == null) {
				// If the code reached here without setting the first displayed date, then its because the first day of our displayed month was also the first day of the week,
				// so we don't technically need to place any day count of the previous month onto our display.
				this.firstDisplayedDate = this.sentinelDate;
				this.firstDisplayedDate.set(Calendar.DAY_OF_MONTH, 1);
			}

			// This is the index just past the last day of the month. Example: a 31-day month
			// starting on Friday gives 5 + 31 = 36. That is more than 35, so the sixth row is
			// shown.
			final int totalMonthsBackward = firstDayIndex + iterationCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

			//Determine whether the month has 6 or 5 rows
			if (totalMonthsBackward > NUM_DAYS_IN_FIVE_ROWS) {
				//Month was too long to fit in 5 rows, it should fit in 6 rows, so make sure the 6th row is visible
				this.sixthRow.setVisibility(VISIBLE);
			} else {
				//Month must fit in 5 rows without the 6th row, so hide the 6th row
				this.sixthRow.setVisibility(GONE);
			}

			// Now place all the numbers of the days of the current month
			for (int monthDatesForwardIterationIndex = firstDayIndex; monthDatesForwardIterationIndex < totalMonthsBackward; monthDatesForwardIterationIndex++) {
				try {
					final int dayNum = iterationCalendar.get(Calendar.DAY_OF_MONTH);
					this.dayDisplays[monthDatesForwardIterationIndex].setDayOfMonth(dayNum);

					Calendar dateKey = Calendar.getInstance();
					dateKey.setTimeInMillis(iterationCalendar.getTimeInMillis());
					this.currentMonthLocationIndecesByDate.put(dateKey, monthDatesForwardIterationIndex);

					if (this.highlightRangeStart != null) {
						BodyCalendarDayView bodyCalendarDayView = dayDisplays[monthDatesForwardIterationIndex];
						if (this.highlightRangeStart.compareTo(iterationCalendar) <= 0 && (this.highlightRangeEnd == null || this.highlightRangeEnd.compareTo(iterationCalendar) >= 0)) {
							// This view must be colored to indicate that it is a date in the highlighted range
							if (bodyCalendarDayView != null) {
								bodyCalendarDayView.setBackgroundVisibility(true, this.highlightRangeStart.compareTo(iterationCalendar) == 0 && this.markHighlightStartDate);
							}
						} else {
							// This view should not be highlighted, just draw the normally background
							if (bodyCalendarDayView != null) {
								bodyCalendarDayView.setBackgroundVisibility(false, false);
							}
						}
					}
					// Compared by millis. This only matches because setMostSignificantDate
					// normalizes to midnight, as the cell dates are.
					if (this.mostSignificantDate != null && iterationCalendar.compareTo(this.mostSignificantDate) == 0) {
						this.dayDisplays[monthDatesForwardIterationIndex].setTag(400);
						this.dayDisplays[monthDatesForwardIterationIndex].stylizeTextView_MostSignificant();
					} else if (this.significantDates != null && this.significantDates.indexOfKey(iterationCalendar.getTimeInMillis()) >= 0) {
						this.dayDisplays[monthDatesForwardIterationIndex].setTag(300);
						// Training days get the significant style, days with no training the normal style
						if (isTrainingDay(this.dayDisplays[monthDatesForwardIterationIndex])) {
							this.dayDisplays[monthDatesForwardIterationIndex].stylizeTextView_Significant();
						} else {
							this.dayDisplays[monthDatesForwardIterationIndex].stylizeTextView_Normal();
						}
					} else {
						this.dayDisplays[monthDatesForwardIterationIndex].setTag(200);
						this.dayDisplays[monthDatesForwardIterationIndex].stylizeTextView_Normal();
					}

					// Only days of the displayed month get a listener. dayNum is captured per
					// cell, while currentYear and currentMonth are read when the click happens.
					this.dayDisplays[monthDatesForwardIterationIndex].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View widget) {
							if (BodyCalendarView.this.listener != null) {
								// The month is the 0-based Calendar.MONTH value, not 1-12.
								BodyCalendarView.this.listener.onDateSelected(widget, currentYear, currentMonth, dayNum);
							}
						}
					});
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				iterationCalendar.add(Calendar.DATE, 1);
			}

			// Trailing cells are filled through index 41 even when the sixth row is hidden, so
			// lastDisplayedDate is always the date in cell 41.
			for (int nextMonthDatesForwardIterationIndex = totalMonthsBackward; nextMonthDatesForwardIterationIndex < TOTAL_DAYS_IN_SIX_ROWS; nextMonthDatesForwardIterationIndex++) {
				try {
					final int dayOfMonth = iterationCalendar.get(Calendar.DAY_OF_MONTH);
					this.dayDisplays[nextMonthDatesForwardIterationIndex].setDayOfMonth(dayOfMonth);
					Calendar dateKey = Calendar.getInstance();
					dateKey.setTimeInMillis(iterationCalendar.getTimeInMillis());
					this.currentMonthLocationIndecesByDate.put(dateKey, nextMonthDatesForwardIterationIndex);

					if (this.highlightRangeStart != null) {
						BodyCalendarDayView bodyCalendarDayView = dayDisplays[nextMonthDatesForwardIterationIndex];
						if (this.highlightRangeStart.compareTo(iterationCalendar) <= 0 && (this.highlightRangeEnd == null || this.highlightRangeEnd.compareTo(iterationCalendar) >= 0)) {
							// This view must be colored to indicate that it is a date in the highlighted range
							if (bodyCalendarDayView != null) {
								bodyCalendarDayView.setBackgroundVisibility(true, this.highlightRangeStart.compareTo(iterationCalendar) == 0 && this.markHighlightStartDate);
							}
						} else {
							// This view should not be highlighted, just draw the normally background
							if (bodyCalendarDayView != null) {
								bodyCalendarDayView.setBackgroundVisibility(false, false);
							}
						}
					}
					this.dayDisplays[nextMonthDatesForwardIterationIndex].stylizeTextView_NotThisMonth();

					// OnClick intentionally not set for dates of the next month

					this.dayDisplays[nextMonthDatesForwardIterationIndex].setTag(100);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				iterationCalendar.add(Calendar.DATE, 1);
			}
			// The loop ends one day past the last cell, so step back onto cell 41.
			iterationCalendar.add(Calendar.DATE, -1);
			this.lastDisplayedDate = Calendar.getInstance();
			this.lastDisplayedDate.setTimeInMillis(iterationCalendar.getTimeInMillis());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	private void nextMonth() {
		if (this.sentinelDate != null) {
			Calendar sentinelCopy = Calendar.getInstance();
			try {
				sentinelCopy.setTimeInMillis(this.sentinelDate.getTimeInMillis());
				// Calendar.add clamps the day to the target month's length. For example, January
				// 31 plus one month gives the last day of February, so the month is never skipped.
				sentinelCopy.add(Calendar.MONTH, 1);	// Note the difference here, adding a month instead of subtracting
				// The date is already at midnight, because it was copied from sentinelDate.
				// initializeMonth copies its millis, so the calendar handed to the listener does
				// not share state with this view.
				initializeMonth(sentinelCopy, false);
				if (this.listener != null) {
					this.listener.onNextMonth(sentinelCopy);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	private void previousMonth() {
		if (this.sentinelDate != null) {
			Calendar sentinelCopy = Calendar.getInstance();
			try {
				sentinelCopy.setTimeInMillis(this.sentinelDate.getTimeInMillis());
				sentinelCopy.add(Calendar.MONTH, -1);
				initializeMonth(sentinelCopy, false);
				if (this.listener != null) {
					this.listener.onPreviousMonth(sentinelCopy);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	public void setSignificantDates(LongSparseArray<LongSparseArray<ProgramElement>> datesList) {
		// A null or empty argument leaves the earlier significant dates in place. It does not
		// clear them.
		if (datesList != null && datesList.size() > 0) {
			if (this.significantDates != null) {
				for (BodyCalendarDayView view : this.dayDisplays) {
					if (view != null && Integer.valueOf(300).equals(view.getTag())) {
						view.setTag(200);
						view.stylizeTextView_Normal();
					}
				}
				this.significantDates.clear();
				this.significantDates = null;
			}
			addToSignificantDates(datesList);
			if (this.highlightRangeStart != null) {
				setHighlightRange(this.highlightRangeStart, this.highlightRangeEnd, this.markHighlightStartDate);
			}
		}
	}

	public void addToSignificantDates(LongSparseArray<LongSparseArray<ProgramElement>> datesList) {
		if (datesList != null && datesList.size() > 0) {
			if (this.significantDates == null) {
				this.significantDates = new LongSparseArray<LongSparseArray<ProgramElement>>();
			}

			for (int i = 0; i < datesList.size(); i++) {
				if (datesList.valueAt(i) == null)
					continue; //safety check

				// Loop through the each day and check if each "Program Element" is a rest day or not. Set true of a false for whether if this day is a significant Training day.
				boolean dayIsTrainingDay = false;
				Calendar cal = Calendar.getInstance();
				try {
					cal.setTimeInMillis(datesList.keyAt(i));
					LongSparseArray<ProgramElement> list = datesList.valueAt(i);
					for (int k = 0; k < list.size(); k++) {
						ProgramElement programElement = list.valueAt(k);
						// A day counts as training if any element in it is neither a rest day nor
						// skipped.
						if ((programElement.isRestDay() == false) && programElement.getStatus() != ProgramElementStatus.SKIPPED) {
							dayIsTrainingDay = true;
						}
					}
					// Days with no training are still stored, and they are tagged 300 below, but
					// their style is not changed.
					this.significantDates.put(datesList.keyAt(i), list);
					// Only cells of the displayed month are restyled here. Dates in other months
					// are picked up when that month is initialized.
					if (cal.get(Calendar.MONTH) == this.currentMonth && this.currentMonthLocationIndecesByDate != null && this.currentMonthLocationIndecesByDate.containsKey(cal)) {
						Integer locationIndex = this.currentMonthLocationIndecesByDate.get(cal);
						if (locationIndex != null && this.dayDisplays[locationIndex] != null) {
							// The most significant date keeps its tag 400 and its style.
							// Calendar.equals also compares the time zone and other calendar
							// settings, besides the millis.
							if (this.mostSignificantDate == null || this.mostSignificantDate.equals(cal) == false) {
								this.dayDisplays[locationIndex].setTag(300);

								// Highlighted cells already have their text style from
								// setHighlightRange. clearHighlightRange applies the significant
								// style later from the tag.
								if (this.highlightRangeStart != null && this.highlightRangeStart.compareTo(cal) <= 0 && (this.highlightRangeEnd == null || this.highlightRangeEnd.compareTo(cal) >= 0)) {
									// Already setup coloring from the Highlighted range, NO MORE work required.
								} else if (dayIsTrainingDay) {
									this.dayDisplays[locationIndex].stylizeTextView_Significant();
								}
							}
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setMostSignificantDate(Calendar dateToSet) {
		// A null argument keeps the previous most significant date.
		if (dateToSet != null) {
			this.mostSignificantDate = Calendar.getInstance();
			try {
				mostSignificantDate.setTimeInMillis(dateToSet.getTimeInMillis());
				normalizeDate(this.mostSignificantDate);
				// Only a date in the displayed month is drawn now. Otherwise it takes effect when
				// that month is initialized.
				if (this.mostSignificantDate.get(Calendar.MONTH) == this.currentMonth && this.currentMonthLocationIndecesByDate != null && this.currentMonthLocationIndecesByDate.containsKey(this.mostSignificantDate)) {
					Integer locationIndex = this.currentMonthLocationIndecesByDate.get(this.mostSignificantDate);
					if (locationIndex != null && this.dayDisplays[locationIndex] != null) {
						this.dayDisplays[locationIndex].setTag(400);
						if (this.highlightRangeStart != null && this.highlightRangeStart.compareTo(this.mostSignificantDate) <= 0 && (this.highlightRangeEnd == null || this.highlightRangeEnd.compareTo(this.mostSignificantDate) >= 0)) {
							// Already setup coloring from the Highlighted range, NO MORE work required.
						} else {
							this.dayDisplays[locationIndex].stylizeTextView_MostSignificant();
						}
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}


		}
	}

	/**
	 * The time should be normalized to prevent the compare methods from failing, or
	 * possibly returning false when the user thinks it should be true based on what
	 * they put in screen.
	 * 
	 * @param cal Cal Value to be normalized ((would be best to send in a calendar instance we created and are not worried about modifying, or you can pass in a
	 *        clone of a calendar object))
	 */
	private void normalizeDate(Calendar cal) {
		// Calendar.set is applied lazily. The new millis are computed on the next get or
		// getTimeInMillis.
		if (cal != null) {
			cal.set(Calendar.HOUR_OF_DAY, 0); // Reset hour to 0 for it is just a date
			cal.set(Calendar.MINUTE, 0); // Reset minute to 0 for it is just a date
			cal.set(Calendar.SECOND, 0); // Reset second to 0 for it is just a date
			cal.set(Calendar.MILLISECOND, 0); // Reset millisecond to 0 for it is just a date
		}
	}

	private boolean isTrainingDay(BodyCalendarDayView view) {
		if (this.significantDates == null || this.currentMonthLocationIndecesByDate == null) {
			return false;
		}
		for (Map.Entry<Calendar, Integer> entry : this.currentMonthLocationIndecesByDate.entrySet()) {
			if (this.dayDisplays[entry.getValue()] == view) {
				LongSparseArray<ProgramElement> list = this.significantDates.get(entry.getKey().getTimeInMillis());
				if (list != null) {
					for (int k = 0; k < list.size(); k++) {
						ProgramElement programElement = list.valueAt(k);
						if ((programElement.isRestDay() == false) && programElement.getStatus() != ProgramElementStatus.SKIPPED) {
							return true;
						}
					}
				}
				return false;
			}
		}
		return false;
	}

	public void setListener(BodyCalendarListener listener) {
		this.listener = listener;
	}

	public static interface BodyCalendarListener {
		void onPreviousMonth(Calendar calendarTypeToSend);

		void onNextMonth(Calendar calendarTypeToSend);

		void onDateSelected(View targetView, int year, int month, int dateOfMonth);

	}

	public long getDate() {
		// Falls back to the current time only when no month has been initialized.
		long timeInMillis = Calendar.getInstance().getTimeInMillis();
		if (this.sentinelDate != null) {
			try {
				timeInMillis = this.sentinelDate.getTimeInMillis();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return timeInMillis;
	}

	/**
	 * This will draw the highlighted background on all dates in the range,
	 * and update the "TEXT STYLE" being used on the GUI elements for showing
	 * the dates as they are.
	 * 
	 * @param dateBeginRange The starting range date
	 * @param endDateRange The ending range date
	 * @param markDateRangeStart Magic Boolean, controls whether or not we will show a special background to indicate the 
	 *        "Start Date" in our range. Set this to true when you have a date that you set aside in a special range
	 *        and you want to indicate in the GUI. Set it to false if you are being driven by a different factor
	 *        and want to avoid representing this date in a unique way.
	 */
	public void setHighlightRange(Calendar dateBeginRange, Calendar endDateRange, boolean markDateRangeStart) {
		// Resets every cell's background, and restores its text style from its tag, before the new
		// range is drawn.
		clearHighlightRange();
		try {
			this.highlightRangeStart = Calendar.getInstance();
			this.highlightRangeStart.setTimeInMillis(dateBeginRange.getTimeInMillis());
			normalizeDate(this.highlightRangeStart);
			// A null end leaves the range open. It then extends through the last displayed date.
			if (endDateRange != null) {
				this.highlightRangeEnd = Calendar.getInstance();
				this.highlightRangeEnd.setTimeInMillis(endDateRange.getTimeInMillis());
				normalizeDate(this.highlightRangeEnd);
			}
			this.markHighlightStartDate = markDateRangeStart;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			clearHighlightRange();
		}

		// A range starting after cell 41 draws nothing in this month.
		if (this.highlightRangeStart != null && this.lastDisplayedDate != null && this.highlightRangeStart.compareTo(this.lastDisplayedDate) <= 0) {
			// If we've made to this point, then the start date can be displayed on the month currently visible

			/*
			 *  Begin Drawing the highlighted dates in the range
			 */

			// The highlightRangeStart or the firstDisplayedDate may be outside of the range visible, we need to pronounce an exact starting and ending date in this range
			Calendar rangeExactStart = null;
			Integer startLocationIndex = null;
			// The start is visible, so drawing begins at its own cell. If it has no cell,
			// rangeExactStart stays null and nothing is drawn.
			if (this.firstDisplayedDate != null && this.highlightRangeStart.compareTo(this.firstDisplayedDate) >= 0) {
				if (this.currentMonthLocationIndecesByDate != null) {
					startLocationIndex = this.currentMonthLocationIndecesByDate.get(this.highlightRangeStart);
				}
				if (startLocationIndex != null) {
					try {
						rangeExactStart = Calendar.getInstance();
						rangeExactStart.setTimeInMillis(this.highlightRangeStart.getTimeInMillis());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						rangeExactStart = null;
					}

					if (this.markHighlightStartDate) {
						BodyCalendarDayView bodyCalendarDayView = dayDisplays[startLocationIndex];
						if (bodyCalendarDayView != null) {
							bodyCalendarDayView.setBackgroundVisibility(true, true);
						}
					}
				}
			} else {
				// The range began before cell 0, so drawing starts at the first displayed date.
				try {
					if (this.firstDisplayedDate != null) {
						rangeExactStart = Calendar.getInstance();
						rangeExactStart.setTimeInMillis(this.firstDisplayedDate.getTimeInMillis());
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					rangeExactStart = null;
				}
			}

			if (rangeExactStart != null) {
				Calendar rangeExactEnd = null;
				// Ends at the range end if that is visible. Otherwise it is cut off at cell 41.
				if (this.highlightRangeEnd != null && this.lastDisplayedDate != null && this.highlightRangeEnd.compareTo(this.lastDisplayedDate) <= 0) {
					try {
						rangeExactEnd = Calendar.getInstance();
						rangeExactEnd.setTimeInMillis(this.highlightRangeEnd.getTimeInMillis());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						rangeExactEnd = null;
					}
				} else if (this.lastDisplayedDate != null) {
					try {
						rangeExactEnd = Calendar.getInstance();
						rangeExactEnd.setTimeInMillis(this.lastDisplayedDate.getTimeInMillis());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						rangeExactEnd = null;
					}
				}

				if (rangeExactEnd != null) {
					// Walks one midnight at a time. It stops early at the first date that has no
					// cell.
					while (rangeExactStart.compareTo(rangeExactEnd) <= 0) {
						// Since we are still in this loop, we can assume that we in the visible date range from start to end, begin drawing dates
						Integer forwardIterationColorIndex = this.currentMonthLocationIndecesByDate.get(rangeExactStart);
						if (forwardIterationColorIndex == null) {
							break;
						} else if (dayDisplays[forwardIterationColorIndex] != null && (forwardIterationColorIndex.equals(startLocationIndex) == false || this.markHighlightStartDate == false)) {
							dayDisplays[forwardIterationColorIndex].setBackgroundVisibility(true, false);
						}

						try {
							// Leading and trailing cells keep the not-this-month text style and
							// only get the background.
							if (rangeExactStart.get(Calendar.MONTH) == this.currentMonth) {
								// Force the text style to use "Highlighted Style"
								dayDisplays[forwardIterationColorIndex].stylizeTextView_ThisMonthHighlightes();
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}

						rangeExactStart.add(Calendar.DAY_OF_MONTH, 1);
					}
				}
			}
		}
	}

	/**
	 * Remove all highlights
	 */
	public void clearHighlightRange() {
		this.highlightRangeStart = null;
		this.highlightRangeEnd = null;
		this.markHighlightStartDate = false;

		// Every cell is reset, whether or not it was in the old range.
		for (BodyCalendarDayView view : dayDisplays) {
			if (view != null) {
				view.setBackgroundVisibility(false, false);

				// Re-stylize it in the appropriate style we were using before. Each have unique "coloring/backgrounds/etc" that we want to return to their buttons.
				Integer tag = (Integer) view.getTag();
				if (tag != null) {
					switch (tag) {
						case 300:
							if (isTrainingDay(view)) {
								view.stylizeTextView_Significant();
							} else {
								view.stylizeTextView_Normal();
							}
							break;
						case 200:
							view.stylizeTextView_Normal();
							break;
						case 400:
							view.stylizeTextView_MostSignificant();
							break;
						// Tag 100, for other months, and untagged cells keep their current text
						// style.
						default:
					}
				}
			}
		}
	}
}
