package com.ralberex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;

import com.ralberex.mobile.R;

import java.util.List;

/**
 * Converts primary muscle group ids to the resource ids of the muscle overlay
 * drawable resources.
 */
public class MuscleMapper {
	/**
	 * Returns a LayerDrawable that lists the muscle overlays for the passed in list of primary
	 * muscle ids, or null if none of the ids can be mapped.
	 */
	public static LayerDrawable getMuscleOverlay(List<Integer> muscles, Context context, String gender) {
		// A null list, or a null element unboxed by muscles.get(i) below, throws a
		// NullPointerException. An empty list skips every loop and returns an empty LayerDrawable,
		// not null.
		int muscleSize = muscles.size();
		int drawable;
		// The slots line up with the input positions; an id that cannot be mapped leaves its slot
		// null.
		Drawable[] muscleDrawables = new Drawable[muscleSize];
		boolean hasUnmappedMuscle = false;
		
		for (int i = 0; i < muscleSize; i++) {
			// Only the exact lowercase string "female" selects the female art; null, an empty
			// string or any other value falls back to the male set.
			if (!TextUtils.isEmpty(gender) && gender.equals("female")) {
				drawable = getFemaleDrawable(muscles.get(i));
			} else {
				drawable = getMaleDrawable(muscles.get(i));
			}
			
			// The mappers return -1 for unknown ids, so any valid resource id passes this check.
			if (drawable > -1) {
				muscleDrawables[i] = context.getResources().getDrawable(drawable);
			} else {
				hasUnmappedMuscle = true;
			}
		}
		
		// If we don't have any missing muscles, just return the muscle drawables
		// as a LayerDrawable
		if (!hasUnmappedMuscle) {
			return new LayerDrawable(muscleDrawables);
		}
		
		// Otherwise we found an unknown muscle, so the null entries
		// have to be removed from the muscle drawables
		Drawable[] finalMuscles = null;
		int nsize = 0;
		
		// Count the number of non-null values in the drawables
		for (int i = 0; i < muscleSize; i++) {
			if (muscleDrawables[i] != null){
				nsize++;
			}
		}
		
		// If none of the muscles could be mapped, return null
		if (nsize > 0) {
			int index = 0;
			finalMuscles = new Drawable[nsize];
			
			// Add all the non-null drawables to the new final drawable array
			for (int i = 0; i < muscleSize && index < nsize; i++) {
				if (muscleDrawables[i] != null) {
					finalMuscles[index] = muscleDrawables[i];
					index++;
				}
			}
			return new LayerDrawable(finalMuscles);
		} else {
			return null;
		}
	}
	
	/**
	 * Maps ids 1-18 to female overlay resources and anything else to -1. The male table below must
	 * use the same ids.
	 */
	private static int getFemaleDrawable(int muscleKey) {
		switch(muscleKey) {
		case 1:
			return R.drawable.muscle_map_female_chest;
		case 2:
			return R.drawable.muscle_map_female_forearms;
		case 3:
			return R.drawable.muscle_map_female_lats;
		case 4:
			return R.drawable.muscle_map_female_middle_back;
		case 5:
			return R.drawable.muscle_map_female_lower_back;
		case 6:
			return R.drawable.muscle_map_female_neck;
		case 7:
			return R.drawable.muscle_map_female_quads;
		case 8:
			return R.drawable.muscle_map_female_hamstrings;
		case 9:
			return R.drawable.muscle_map_female_calves;
		case 10:
			return R.drawable.muscle_map_female_triceps;
		case 11:
			return R.drawable.muscle_map_female_traps;
		case 12:
			return R.drawable.muscle_map_female_shoulders;
		case 13:
			return R.drawable.muscle_map_female_abs;
		case 14:
			return R.drawable.muscle_map_female_glutes;
		case 15:
			return R.drawable.muscle_map_female_biceps;
		// Ids 16 and 17 both show the adductors overlay.
		case 16:
			case 17: return R.drawable.muscle_map_female_adductors;
		case 18:
			return R.drawable.muscle_map_female_abductors;
		default:
			return -1;
		}
	}
	
	private static int getMaleDrawable(int muscleKey) {
		switch(muscleKey) {
		case 1:
			return R.drawable.muscle_map_male_chest;
		case 2:
			return R.drawable.muscle_map_male_forearms;
		case 3:
			return R.drawable.muscle_map_male_lats;
		case 4:
			return R.drawable.muscle_map_male_middle_back;
		case 5:
			return R.drawable.muscle_map_male_lower_back;
		case 6:
			return R.drawable.muscle_map_male_neck;
		case 7:
			return R.drawable.muscle_map_male_quads;
		case 8:
			return R.drawable.muscle_map_male_hamstrings;
		case 9:
			return R.drawable.muscle_map_male_calves;
		case 10:
			return R.drawable.muscle_map_male_triceps;
		case 11:
			return R.drawable.muscle_map_male_traps;
		case 12:
			return R.drawable.muscle_map_male_shoulders;
		case 13:
			return R.drawable.muscle_map_male_abs;
		case 14:
			return R.drawable.muscle_map_male_glutes;
		case 15:
			return R.drawable.muscle_map_male_biceps;
		case 16:
			case 17: return R.drawable.muscle_map_male_adductors;
		case 18:
			return R.drawable.muscle_map_male_abductors;
		default:
			return -1;
		}
	}
}
