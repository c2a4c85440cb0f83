/*
 * Inflates a fixed layout holding three check boxes into this LinearLayout and hands them out
 * through getters, so callers read and set their checked state directly; the class keeps no state
 * beyond the three references.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ralberex.mobile.R;

public class NotificationSettingsCheckBoxesView extends LinearLayout {
	CheckBox checkbox1;
	CheckBox checkbox2;
	CheckBox checkbox3;

	public NotificationSettingsCheckBoxesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NotificationSettingsCheckBoxesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NotificationSettingsCheckBoxesView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Every constructor ends here, whether the view comes from XML or code; an id missing from the
	 * layout leaves its getter returning null.
	 */
	private void init(Context context) {
		inflate(context, R.layout.control_notification_settings_check_boxes, this);
		checkbox1 = (CheckBox) findViewById(R.id.check_box_one);
		checkbox2 = (CheckBox) findViewById(R.id.check_box_two);
		checkbox3 = (CheckBox) findViewById(R.id.check_box_three);
	}

	public CheckBox getCheckbox1() {
		return checkbox1;
	}
	
	public CheckBox getCheckbox2() {
		return checkbox2;
	}
	
	public CheckBox getCheckbox3() {
		return checkbox3;
	}
}
