/*
 * Builds one settings row by inflating a label and a NotificationSettingsCheckBoxesView; the label
 * text comes from the NotificationSettingsRow styleable attributes, and callers reach the check
 * boxes through getCheckBoxes.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;

public class NotificationSettingsRow extends LinearLayout {
	TextView label;
	NotificationSettingsCheckBoxesView checkboxes;

	public NotificationSettingsRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public NotificationSettingsRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public NotificationSettingsRow(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		inflate(context, R.layout.control_notifications_settings_row, this);
		label = (TextView) findViewById(R.id.label);
		checkboxes = (NotificationSettingsCheckBoxesView) findViewById(R.id.check_boxes);
		// Index 0 is the first attribute in the styleable; with null attrs from the code-only
		// constructor no value is found, so the label gets null text. recycle must follow the
		// read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NotificationSettingsRow);
		label.setText(a.getString(0));
		a.recycle();
	}

	public NotificationSettingsCheckBoxesView getCheckBoxes() {
		return checkboxes;
	}
}
