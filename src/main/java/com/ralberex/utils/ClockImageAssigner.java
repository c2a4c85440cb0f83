/*
 * Sets digit and AM/PM images on ImageViews for a clock display, each method choosing one drawable
 * from an integer.
 */
package com.ralberex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ralberex.mobile.R;

public class ClockImageAssigner {
	public static void setImageToValue(int value, ImageView button, Context c){
		// Only 0 to 9 map to an image; any other value leaves the view's current drawable
		// unchanged.
		switch(value){
		case 0:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_0));
			break;
		case 1:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_1));
			break;
		case 2:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_2));
			break;
		case 3:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_3));
			break;
		case 4:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_4));
			break;
		case 5:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_5));
			break;
		case 6:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_6));
			break;
		case 7:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_7));
			break;
		case 8:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_8));
			break;
		case 9:
			button.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_9));
			break;
		}
	}
	public static void setHourFirstDigit(int value, ImageView hourFirstNum, Context c){
		// Any value of 10 or more selects clock_1, and anything below 10, negatives included,
		// selects clock_0.
		if(value < 10){
			hourFirstNum.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_0));
		}else{
			hourFirstNum.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_1));
		}
	}
	
	public static void setDayNightImage(int value, ImageView dayNightButton, Context c){
		// Values of 12 and above select clock_p, and lower values select clock_a.
		if(value >= 12){
			dayNightButton.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_p));
		}else{
			dayNightButton.setImageDrawable(c.getResources().getDrawable(R.drawable.clock_a));
		}
	}
}
