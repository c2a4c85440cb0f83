/*
 * Lays out a program schedule as a list of week rows, each row showing seven day cells taken from
 * a flat array of ProgramElements in groups of seven. getView maps row position p to array indexes
 * 7p through 7p+6, sets each day's workout icon, template count badge and note icon, and tags the
 * icon views with the day index so the single onClick handler can find the element again. Note
 * icons are tagged with the index plus noteTagIncrease, which is how onClick tells a note tap from
 * a workout tap. The hosting Fragment must implement SelectProgramDetailsAdapterListener, and taps
 * reach it as one-based day numbers.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.ProgramElements;
import com.ralberex.mobile.data.entity.ProgramTemplate;

public class SelectProgramDetailsAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater = null;

	/**
	 * Flat list of days, read seven at a time; index 7w+d is day d (0 to 6) of week row w.
	 */
	private ProgramElements[] elements;

	private SelectProgramDetailsAdapterListener listener;

	/**
	 * Callbacks the hosting Fragment must provide; both receive the day as a one-based number,
	 * that is the array index plus one.
	 */
	public interface SelectProgramDetailsAdapterListener {
		public void workoutDayChosen(Integer day, ProgramTemplate[] elements);

		public void showNoteForDay(Integer day, String notes);
	}

	/**
	 * Offset added to a day index to build a note icon tag; image tags must stay below it for
	 * onClick to tell the two apart, which holds only while elements has at most 10000 entries.
	 */
	private static int noteTagIncrease  = 10000;
	
	
	/**
	 * These view fields are overwritten on every getView call and so point only at the cell bound
	 * most recently; setListeners relies on them having just been assigned.
	 */
	private TextView dayOne, dayTwo, dayThree, dayFour, dayFive, daySix, daySeven;
	
	private ImageView day1Image, day2Image, day3Image, day4Image, day5Image, day6Image, day7Image;
	private ImageView day1Note, day2Note, day3Note, day4Note, day5Note, day6Note, day7Note;
	private ImageView day1CountBadge, day2CountBadge, day3CountBadge, day4CountBadge, day5CountBadge, day6CountBadge, day7CountBadge;
	private TextView  day1CountLabel, day2CountLabel, day3CountLabel, day4CountLabel, day5CountLabel, day6CountLabel, day7CountLabel;
	private TextView  day1Text,day2Text, day3Text, day4Text, day5Text, day6Text, day7Text;
	
	private TextView weekNumber;

	/**
	 * The fragment is cast to the listener here so a host that does not implement it fails at
	 * construction, with a clearer message, rather than on the first tap.
	 */
	public SelectProgramDetailsAdapter(Fragment fragment, Context context, ProgramElements[] elements) {
		this.elements = elements;
		this.inflater = LayoutInflater.from(context);

		try {
			listener = (SelectProgramDetailsAdapterListener) fragment;
		} catch (ClassCastException e) {
			throw new ClassCastException(this.toString() + " must implement SelectProgramDetailsAdapterListener");
	    }
	}

	@Override
	public int getCount() {
		// Integer division drops a partial last week: 20 elements give 2 rows and the last 6 days
		// are never shown.
		return elements.length/7;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the first day of the week row, not the whole week.
		return elements[position * 7];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View newView = convertView;

		// A recycled convertView is reused as is; every view in it is re-bound below, so no state
		// from the previous week may be left unset.
		if (newView == null) {
			newView =  inflater.inflate(R.layout.fragment_select_program_details_cell, parent, false);
		}

		// Week number
		weekNumber = (TextView) newView.findViewById(R.id.weekNumber);
		// Zero-padded to two digits, so position 0 shows "WEEK 01" and position 11 shows "WEEK
		// 12".
		String weekNum = "WEEK " + String.format("%02d", position + 1);
		weekNumber.setText(weekNum);
				
		// Day 1 controls
		Integer day1 = position * 7;
		day1Image = (ImageView) newView.findViewById(R.id.day1Image);
		day1CountBadge =  (ImageView) newView.findViewById(R.id.day1CountBadge);
		day1CountLabel = (TextView) newView.findViewById(R.id.day1CountLabel);
		day1Note = (ImageView) newView.findViewById(R.id.day1Note);
		day1Text = (TextView) newView.findViewById(R.id.day1Text);
		setProgramElementIcon(elements[day1], day1Image, day1Text, day1CountBadge, day1CountLabel);
		setProgramNoteIcon(elements[day1], day1Note);
		// For row 1, day1 is 7, so the image is tagged 7 and the note icon 10007.
		day1Image.setTag(day1);
		Integer day1NoteNum = day1 + noteTagIncrease;
		day1Note.setTag(day1NoteNum);
		
		// Day 1 label
		dayOne = (TextView) newView.findViewById(R.id.dayOne);
		// The label is one-based, and the same value is the array index of the next day, which is
		// why day2 is taken from dayNum.
		Integer dayNum = day1 + 1;
		String dayText = "DAY " + dayNum.toString();
		dayOne.setText(dayText);
		
		// Day 2 controls
		Integer day2 = dayNum;
		// Each following day repeats the day 1 steps with the index one higher, so row 1 covers
		// indexes 7 to 13 and labels "DAY 8" to "DAY 14".
		day2Image = (ImageView) newView.findViewById(R.id.day2Image);
		day2CountBadge =  (ImageView) newView.findViewById(R.id.day2CountBadge);
		day2CountLabel = (TextView) newView.findViewById(R.id.day2CountLabel);
		day2Note = (ImageView) newView.findViewById(R.id.day2Note);
		day2Text = (TextView) newView.findViewById(R.id.day2Text);
		setProgramElementIcon(elements[day2], day2Image, day2Text, day2CountBadge, day2CountLabel);
		setProgramNoteIcon(elements[day2], day2Note);
		day2Image.setTag(day2);		
		Integer day2NoteNum = day2 + noteTagIncrease;
		day2Note.setTag(day2NoteNum);
		
		// Day 2 label
		dayTwo = (TextView) newView.findViewById(R.id.dayTwo);
		dayNum = day2 + 1;
		dayText = "DAY " + dayNum.toString();
		dayTwo.setText(dayText);
		
		// Day 3 controls
		Integer day3 = dayNum;
		day3Image = (ImageView) newView.findViewById(R.id.day3Image);
		day3CountBadge =  (ImageView) newView.findViewById(R.id.day3CountBadge);
		day3CountLabel = (TextView) newView.findViewById(R.id.day3CountLabel);
		day3Note = (ImageView) newView.findViewById(R.id.day3Note);
		day3Text = (TextView) newView.findViewById(R.id.day3Text);
		setProgramElementIcon(elements[day3], day3Image, day3Text, day3CountBadge, day3CountLabel);
		setProgramNoteIcon(elements[day3], day3Note);
		day3Image.setTag(day3);
		Integer day3NoteNum = day3 + noteTagIncrease;
		day3Note.setTag(day3NoteNum);
		
		// Day 3 label
		dayThree = (TextView) newView.findViewById(R.id.dayThree);
		dayNum = day3 + 1;
		dayText = "DAY " + dayNum.toString();
		dayThree.setText(dayText);
		
		// Day 4 controls
		Integer day4 = dayNum;
		day4Image = (ImageView) newView.findViewById(R.id.day4Image);
		day4CountBadge =  (ImageView) newView.findViewById(R.id.day4CountBadge);
		day4CountLabel = (TextView) newView.findViewById(R.id.day4CountLabel);
		day4Note = (ImageView) newView.findViewById(R.id.day4Note);
		day4Text = (TextView) newView.findViewById(R.id.day4Text);
		setProgramElementIcon(elements[day4], day4Image, day4Text, day4CountBadge, day4CountLabel);
		setProgramNoteIcon(elements[day4], day4Note);
		day4Image.setTag(day4);
		Integer day4NoteNum = day4 + noteTagIncrease;
		day4Note.setTag(day4NoteNum);
		
		// Day 4 label	
		dayFour = (TextView) newView.findViewById(R.id.dayFour);
		dayNum = day4 + 1;
		dayText = "DAY " + dayNum.toString();
		dayFour.setText(dayText);
		
		// Day 5 controls
		Integer day5 = dayNum;
		day5Image = (ImageView) newView.findViewById(R.id.day5Image);
		day5CountBadge =  (ImageView) newView.findViewById(R.id.day5CountBadge);
		day5CountLabel = (TextView) newView.findViewById(R.id.day5CountLabel);
		day5Note = (ImageView) newView.findViewById(R.id.day5Note);
		day5Text = (TextView) newView.findViewById(R.id.day5Text);
		setProgramElementIcon(elements[day5], day5Image, day5Text, day5CountBadge, day5CountLabel);
		setProgramNoteIcon(elements[day5], day5Note);
		day5Image.setTag(day5);
		Integer day5NoteNum = day5 + noteTagIncrease;
		day5Note.setTag(day5NoteNum);
		
		// Day 5 label
		dayFive = (TextView) newView.findViewById(R.id.dayFive);
		dayNum = day5 + 1;
		dayText = "DAY " + dayNum.toString();
		dayFive.setText(dayText);
		
		// Day 6 controls
		Integer day6 = dayNum;
		day6Image = (ImageView) newView.findViewById(R.id.day6Image);
		day6CountBadge =  (ImageView) newView.findViewById(R.id.day6CountBadge);
		day6CountLabel = (TextView) newView.findViewById(R.id.day6CountLabel);
		day6Note = (ImageView) newView.findViewById(R.id.day6Note);
		day6Text = (TextView) newView.findViewById(R.id.day6Text);
		setProgramElementIcon(elements[day6], day6Image, day6Text, day6CountBadge, day6CountLabel);
		setProgramNoteIcon(elements[day6], day6Note);
		day6Image.setTag(day6);
		Integer day6NoteNum = day6 + noteTagIncrease;
		day6Note.setTag(day6NoteNum);
		
		// Day 6 label	
		daySix = (TextView) newView.findViewById(R.id.daySix);
		dayNum = day6 + 1;
		dayText = "DAY " + dayNum.toString();
		daySix.setText(dayText);
		
		// Day 7 controls
		Integer day7 = dayNum;
		day7Image = (ImageView) newView.findViewById(R.id.day7Image);
		day7CountBadge =  (ImageView) newView.findViewById(R.id.day7CountBadge);
		day7CountLabel = (TextView) newView.findViewById(R.id.day7CountLabel);
		day7Note = (ImageView) newView.findViewById(R.id.day7Note);
		day7Text = (TextView) newView.findViewById(R.id.day7Text);
		setProgramElementIcon(elements[day7], day7Image, day7Text, day7CountBadge, day7CountLabel);
		setProgramNoteIcon(elements[day7], day7Note);
		day7Image.setTag(day7);
		Integer day7NoteNum = day7 + noteTagIncrease;
		day7Note.setTag(day7NoteNum);
		
		// Day 7 label
		daySeven = (TextView) newView.findViewById(R.id.daySeven);
		dayNum = day7 + 1;
		dayText = "DAY " + dayNum.toString();
		daySeven.setText(dayText);
		
		// Must run after all fourteen image and note fields are assigned above, because it reads
		// those fields rather than the cell.
		setListeners();
		
		return newView;
	}

	/**
	 * Registers this adapter as the click handler for every day icon and note icon in the current
	 * cell; onClick then decides what was tapped from the view's tag.
	 */
	private void setListeners() {
		day1Image.setOnClickListener(this);
		day1Note.setOnClickListener(this);
		day2Image.setOnClickListener(this);
		day2Note.setOnClickListener(this);
		day3Image.setOnClickListener(this);
		day3Note.setOnClickListener(this);
		day4Image.setOnClickListener(this);
		day4Note.setOnClickListener(this);
		day5Image.setOnClickListener(this);
		day5Note.setOnClickListener(this);
		day6Image.setOnClickListener(this);
		day6Note.setOnClickListener(this);
		day7Image.setOnClickListener(this);
		day7Note.setOnClickListener(this);
	}

	/**
	 * Chooses between the workout icon and the fallback text: with two or more templates the icon
	 * shows plus a badge holding the count, with exactly one the icon shows without a badge, and
	 * with none or a null template array the text shows instead. Every branch sets every view's
	 * visibility so a recycled cell keeps nothing from its previous day.
	 */
	private void setProgramElementIcon(ProgramElements programElement, ImageView iView, TextView tView, ImageView countIcon, TextView countLabel) {
		
		tView.setVisibility(View.INVISIBLE);
		iView.setVisibility(View.VISIBLE);
		
		if (programElement.getTemplate() != null) {
			if (programElement.getTemplate().length > 1) {
				countIcon.setVisibility(View.VISIBLE);
				countLabel.setVisibility(View.VISIBLE);
				countLabel.setText(String.valueOf(programElement.getTemplate().length));
			} 
			else if (programElement.getTemplate().length == 1) {
				countIcon.setVisibility(View.INVISIBLE);
				countLabel.setVisibility(View.INVISIBLE);
			}
			else {
				iView.setVisibility(View.INVISIBLE);
				tView.setVisibility(View.VISIBLE);
				countIcon.setVisibility(View.INVISIBLE);
				countLabel.setVisibility(View.INVISIBLE);
			}
		} else {
			iView.setVisibility(View.INVISIBLE);
			tView.setVisibility(View.VISIBLE);
			countIcon.setVisibility(View.INVISIBLE);
			countLabel.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/*
	 * Show the note icon if there are notes for that workout
	 */
	private void setProgramNoteIcon(ProgramElements programElement, ImageView iView) {
		// GONE rather than INVISIBLE, so a day without notes gives up the icon's layout space.
		String notes = programElement.getNotes(); 
		if ((notes != null) && !notes.isEmpty()) {
			iView.setVisibility(View.VISIBLE);
		} else {
			iView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		
		// Views without a tag are ignored.
		Integer day = (Integer) view.getTag();
		if (day != null) {
			// first check for the note icon tap 
			if (day >= noteTagIncrease) {
				Integer adjustedDay = day - noteTagIncrease;
				String notes = elements[adjustedDay].getNotes();
				if (notes != null) {
					listener.showNoteForDay(adjustedDay + 1, notes);
				}
				// Returns here even when notes are null, so a note tap never falls through to the
				// workout handler.
				return;
			} 
			// now check for the exercise icon tap 
			ProgramTemplate[] programTemplate = elements[day].getTemplate();
			if (programTemplate != null) {
				listener.workoutDayChosen(day + 1, programTemplate);
			}
		}
	}

}
