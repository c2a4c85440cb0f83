/*
 * A row of numbered level cells inflated from a layout. Tapping a cell sets the level to that
 * cell's number, notifies the listener and recolours the row. setCurrentLevel recolours the row
 * without notifying anyone. Cells 1 to level take the bright colour, and later cells the grey one.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralberex.mobile.R;

public class LevelControl extends LinearLayout {
	
	private int currentLevel;
	private LevelControlListener levelControlListener;

	public LevelControl(Context context) {
		super(context);
		initView();
	}

	public LevelControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	public LevelControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		View.inflate(getContext(), R.layout.level_control, this);
		// Labels the children of the inner row 1 to n, so the click handler can read the level
		// back by parsing the cell's text.
		for(int i = 1; i<=((LinearLayout)getChildAt(0)).getChildCount();i++){
			((BBcomTextView)((LinearLayout)getChildAt(0)).getChildAt(i-1)).setText(Integer.toString(i));
			((LinearLayout)getChildAt(0)).getChildAt(i-1).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					currentLevel = Integer.parseInt(((BBcomTextView) view).getText().toString());
					levelControlListener.onLevelChanged(currentLevel);
					updateView();
				}
			});
		}
	}


	
	private void updateView() {
		// Greys the cells after the level, then colours 1 to level. E.g. level 3 gives three
		// bright cells and the rest grey. At level 10 the grey pass is skipped.
		if(currentLevel != 10) 
			for(int i = currentLevel; i < ((LinearLayout)getChildAt(0)).getChildCount(); i++){
				((LinearLayout)getChildAt(0)).getChildAt(i).setBackgroundColor(getResources().getColor(R.color.bbcom_medium_light_grey));
		}
		
		for(int i = 1; i <= currentLevel; i++) {
			((LinearLayout)getChildAt(0)).getChildAt(i-1).setBackgroundColor(getResources().getColor(R.color.bbcom_bright_blue4));
		}
	}

	public void setLevelControlListener(LevelControlListener levelControlListener) {
		this.levelControlListener = levelControlListener;
	}
	
	public void setCurrentLevel(int level) {
		this.currentLevel = level;
		updateView();
	}
	
	public interface LevelControlListener {
		public void onLevelChanged(int newLevel);
		}
}
