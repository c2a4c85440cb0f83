/*
 * Turns numeric codes for level, demographic and template goal into string resource ids. Each uses
 * a switch whose default covers zero, negative and unknown codes.
 */
package com.ralberex.api.type;

import com.ralberex.mobile.R;

public class BBcomIds {
	
	/**
	 * For example, 2 gives the intermediate label, while 0 or 4 give the all label.
	 */
	public static final int Level(int level){
		switch(level){
		case 1:
			return R.string.beginner;
		case 2:
			return R.string.intermediate;
		case 3:
			return R.string.expert;
		default:	
			return R.string.all;
		}
	}
	
	/**
	 * Codes 1 to 9 give the same resources as the Demographic enum. Any other code, 0 included,
	 * gives the any label, whereas Demographic uses any_age for 0.
	 */
	public static final int Demographic(int dem){
		switch(dem){
		case 1:
			return R.string.everyone;
		case 2:
			return R.string.men;
		case 3:
			return R.string.menTeen;
		case 4:
			return R.string.men2039;
		case 5:
			return R.string.men40;
		case 6:
			return R.string.women;
		case 7:
			return R.string.womenTeen;
		case 8:
			return R.string.women2039;
		case 9:
			return R.string.women40;
		
		default:
			return R.string.any;
		}
	}
	
	/**
	 * Unknown goals, such as 0 or 7, fall back to goalOther.
	 */
	public static final int TemplateMainGoal(int goal){
		switch(goal){
		case 1:
			return R.string.goalMuscle;
		case 2:
			return R.string.goalFat;
		case 3:
			return R.string.goalTransform;
		case 4:
			return R.string.goalSport;
		case 5:
			return R.string.goalEndurance;
		case 6:
			return R.string.goalFlexibility;
		default:
			return R.string.goalOther;
		}
	}
	
}
