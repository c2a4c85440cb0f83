/*
 * Body-fat picker built on PickerDialogWrapper. It supplies the range of the whole-number part (4
 * to 75) and of the tenths digit (0 to 9), plus the title and percent unit strings. When the base
 * class finalizes a selection, it joins the two picked values and passes the result to the
 * listener given at construction.
 */
package com.ralberex.mobile.ui;

import android.content.Context;

import com.ralberex.mobile.R;
import com.ralberex.mobile.fragment.BodyFatPickerFragment;

public class BodyfatPickerDialogWrapper extends PickerDialogWrapper {
	
	private static final int MAX_BF = 75;
	private static final int MIN_BF = 4;
	private static final int MIN_DECIMAL_BF = 0;
	private static final int MAX_DECIMAL_BF = 9;
	private BodyFatPickerFragment.BodyFatPickerListener bodyFatPickerListener; 
	
	public BodyfatPickerDialogWrapper(Context context, Float userBodyfat, BodyFatPickerFragment.BodyFatPickerListener bodyFatPickerListener) {
		super(context, userBodyfat);
		this.bodyFatPickerListener = bodyFatPickerListener;
	}

	@Override
	protected int getMinMainValue() {
		return MIN_BF;
	}
		@Override
	protected int getMaxMainValue() {
		return MAX_BF;
	}

	@Override
	protected int getMinDecimalValue() {
		return MIN_DECIMAL_BF;
	}

	@Override
	protected int getMaxDecimalValue() {
		return MAX_DECIMAL_BF;
	}

	@Override
	public int titleResourceId() {
		return R.string.bf_picker_title;
	}

	@Override
	public int unitsResourceId() {
		return R.string.percent;
	}

	@Override
	protected void finalizeSelection() {
		// Joins the whole and tenths parts as a float. For example, 18 and 5 give 18 + 5 / 10.0f =
		// 18.5. The second argument is always an empty string.
		bodyFatPickerListener.handleBodyFat(this.newBfMainValue + this.newBfDecimalValue / 10.0f, "");
	}
}
