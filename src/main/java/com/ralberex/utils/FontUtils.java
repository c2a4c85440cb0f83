/*
 * Maps a font-style selector to an Android Typeface loaded from the app's fonts/ assets, keeping
 * one Typeface per file. One overload takes an int code from 0 to 27 and the other takes a
 * BBcomTextView.BBcomTypeFaces constant. Both resolve to the same file paths and the same
 * BBcomApplication getter/setter pairs, so they share those slots. Each branch asks the getter
 * first, and only a null answer leads to reading the asset with Typeface.createFromAsset and
 * passing the result to the setter. The class holds no state of its own and needs no call order,
 * apart from a usable Context whenever a load happens.
 */
package com.ralberex.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Static-only helper with no fields; whatever is remembered between calls sits behind the
 * BBcomApplication accessors.
 */
public class FontUtils {

	/**
	 * Switches directly on the int code. Codes 0 to 13 read files whose names contain ExCn and
	 * codes 14 to 27 read the ProximaNova- files. Within each range an even code picks an upright
	 * weight and the next odd code picks its It variant. Weights run Thin, Light, Reg, Sbold,
	 * Bold, Xbold, Black in that order, so 2 gives ExCn Light and 21 gives the non-condensed
	 * SboldIt.
	 */
	public static Typeface chooseFont(Context context, int textStyle) {
		// Starts as null, but every branch, default included, assigns it before the break, so this
		// initial value is not what gets returned.
		Typeface typeface = null;
	    // Switch on a primitive int, so there is no null case. Any value without a label,
	    // including negatives and anything above 27, goes to default.
	    switch(textStyle) {
	        case 0: 
	            // Cache check: a non-null getter result is used as is and the Context is not
	            // touched. Once the slot is filled, a call with a null context still returns a
	            // typeface.
	            if(BBcomApplication.getProximaNovaExThin() != null) {
	                typeface = BBcomApplication.getProximaNovaExThin();
	            } else {
	                // Reads the file through the Context's AssetManager. createFromAsset throws a
	                // runtime exception when the asset cannot be loaded, and nothing here catches
	                // it, so the setter below is skipped and the exception reaches the caller.
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Thin.ttf");
	                // Hands the freshly loaded Typeface to the paired setter so that the getter
	                // checked above can supply it on later calls instead of re-reading the file.
	                BBcomApplication.setProximaNovaExThin(typeface);
	            }
	            break;       
	        case 1: 
	            // Every later case repeats this check, load and store shape; only the asset path
	            // and the accessor pair change.
	            if(BBcomApplication.getProximaNovaExThinIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExThinIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-ThinIt.ttf");
	                BBcomApplication.setProximaNovaExThinIt(typeface);
	            }
	            break; 
	        case 2:
	            if(BBcomApplication.getProximaNovaExLight() != null) {
	                typeface = BBcomApplication.getProximaNovaExLight();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Light.ttf");
	                BBcomApplication.setProximaNovaExLight(typeface);
	            }
	            break;
	        case 3: 
	            if(BBcomApplication.getProximaNovaExLightIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExLightIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-LightIt.ttf");
	                BBcomApplication.setProximaNovaExLightIt(typeface);
	            }
	            break;
	        // Code 4 reads the ExCn Reg file. The default branch uses this same file and accessor
	        // pair, so an unknown code behaves exactly like 4.
	        case 4:
	            if(BBcomApplication.getProximaNovaExReg() != null) {
	                typeface = BBcomApplication.getProximaNovaExReg();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Reg.ttf");
	                BBcomApplication.setProximaNovaExReg(typeface);
	            }
	            break;
	        case 5: 
	            if(BBcomApplication.getProximaNovaExRegIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExRegIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-RegIt.ttf");
	                BBcomApplication.setProximaNovaExRegIt(typeface);
	            }
	            break;
	        case 6:
	            if(BBcomApplication.getProximaNovaExSbold() != null) {
	                typeface = BBcomApplication.getProximaNovaExSbold();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Sbold.ttf");
	                BBcomApplication.setProximaNovaExSbold(typeface);
	            }
	            break;
	        case 7: 
	            if(BBcomApplication.getProximaNovaExSboldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExSboldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-SboldIt.ttf");
	                BBcomApplication.setProximaNovaExSboldIt(typeface);
	            }
	            break;
	        case 8:
	            if(BBcomApplication.getProximaNovaExBold() != null) {
	                typeface = BBcomApplication.getProximaNovaExBold();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Bold.ttf");
	                BBcomApplication.setProximaNovaExBold(typeface);
	            }
	            break;
	        case 9: 
	            if(BBcomApplication.getProximaNovaExBoldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExBoldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-BoldIt.ttf");
	                BBcomApplication.setProximaNovaExBoldIt(typeface);
	            }
	            break;
	        case 10:
	            if(BBcomApplication.getProximaNovaExXbold() != null) {
	                typeface = BBcomApplication.getProximaNovaExXbold();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Xbold.ttf");
	                BBcomApplication.setProximaNovaExXbold(typeface);
	            }
	            break;
	        case 11: 
	            if(BBcomApplication.getProximaNovaExXboldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExXboldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-XboldIt.ttf");
	                BBcomApplication.setProximaNovaExXboldIt(typeface);
	            }
	            break;
	        case 12:
	            if(BBcomApplication.getProximaNovaExBlack() != null) {
	                typeface = BBcomApplication.getProximaNovaExBlack();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Black.ttf");
	                BBcomApplication.setProximaNovaExBlack(typeface);
	            }
	            break;
	        case 13: 
	            if(BBcomApplication.getProximaNovaExBlackIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExBlackIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-BlackIt.ttf");
	                BBcomApplication.setProximaNovaExBlackIt(typeface);
	            }
	            break; 
	        // First code of the second range. From here to 27 the paths drop ExCn and the
	        // accessors drop Ex, but the weight order repeats, so code n here matches code n - 14
	        // above (14 is Thin, like 0).
	        case 14: 
	            if(BBcomApplication.getProximaNovaThin() != null) {
	                typeface = BBcomApplication.getProximaNovaThin();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Thin.ttf");
	                BBcomApplication.setProximaNovaThin(typeface);
	            }
	            break;       
	        case 15: 
	            if(BBcomApplication.getProximaNovaThinIt() != null) {
	                typeface = BBcomApplication.getProximaNovaThinIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-ThinIt.ttf");
	                BBcomApplication.setProximaNovaThinIt(typeface);
	            }
	            break; 
	        case 16:
	            if(BBcomApplication.getProximaNovaLight() != null) {
	                typeface = BBcomApplication.getProximaNovaLight();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Light.ttf");
	                BBcomApplication.setProximaNovaLight(typeface);
	            }
	            break;
	        case 17: 
	            if(BBcomApplication.getProximaNovaLightIt() != null) {
	                typeface = BBcomApplication.getProximaNovaLightIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-LightIt.ttf");
	                BBcomApplication.setProximaNovaLightIt(typeface);
	            }
	            break;
	        case 18:
	            if(BBcomApplication.getProximaNovaReg() != null) {
	                typeface = BBcomApplication.getProximaNovaReg();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Reg.ttf");
	                BBcomApplication.setProximaNovaReg(typeface);
	            }
	            break;
	        case 19: 
	            if(BBcomApplication.getProximaNovaRegIt() != null) {
	                typeface = BBcomApplication.getProximaNovaRegIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-RegIt.ttf");
	                BBcomApplication.setProximaNovaRegIt(typeface);
	            }
	            break;
	        case 20:
	            if(BBcomApplication.getProximaNovaSbold() != null) {
	                typeface = BBcomApplication.getProximaNovaSbold();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Sbold.ttf");
	                BBcomApplication.setProximaNovaSbold(typeface);
	            }
	            break;
	        case 21: 
	            if(BBcomApplication.getProximaNovaSboldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaSboldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-SboldIt.ttf");
	                BBcomApplication.setProximaNovaSboldIt(typeface);
	            }
	            break;
	        case 22:
	            if(BBcomApplication.getProximaNovaBold() != null) {
	                typeface = BBcomApplication.getProximaNovaBold();
	            } else {
	                // The only path in either method that ends in .otf; every other branch reads a
	                // .ttf file, so this string must match the asset's actual extension.
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Bold.otf");
	                BBcomApplication.setProximaNovaBold(typeface);
	            }
	            break;
	        case 23: 
	            if(BBcomApplication.getProximaNovaBoldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaBoldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-BoldIt.ttf");
	                BBcomApplication.setProximaNovaBoldIt(typeface);
	            }
	            break;
	        case 24:
	            if(BBcomApplication.getProximaNovaXbold() != null) {
	                typeface = BBcomApplication.getProximaNovaXbold();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Xbold.ttf");
	                BBcomApplication.setProximaNovaXbold(typeface);
	            }
	            break;
	        case 25: 
	            if(BBcomApplication.getProximaNovaXboldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaXboldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-XboldIt.ttf");
	                BBcomApplication.setProximaNovaXboldIt(typeface);
	            }
	            break;
	        case 26:
	            if(BBcomApplication.getProximaNovaBlack() != null) {
	                typeface = BBcomApplication.getProximaNovaBlack();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Black.ttf");
	                BBcomApplication.setProximaNovaBlack(typeface);
	            }
	            break;
	        case 27: 
	            if(BBcomApplication.getProximaNovaBlackIt() != null) {
	                typeface = BBcomApplication.getProximaNovaBlackIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-BlackIt.ttf");
	                BBcomApplication.setProximaNovaBlackIt(typeface);
	            }
	            break; 
	        // Fallback for any code outside 0 to 27, for example -1 or 28. It returns the
	        // condensed regular typeface and shares its slot with code 4 and with
	        // CONDENSED_REGULAR in the enum overload.
	        default:
	            if(BBcomApplication.getProximaNovaExReg() != null) {
	                typeface = BBcomApplication.getProximaNovaExReg();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Reg.ttf");
	                BBcomApplication.setProximaNovaExReg(typeface);
	            }
	            break;
	    }
		// Returns whatever the chosen branch produced. For a filled slot that is the getter's
		// object, not a new load.
		return typeface;
	}

	
	/**
	 * Enum overload with eleven labelled constants: ten condensed ones (Reg, Sbold, Bold, Xbold,
	 * Black, each with an ITALIC form) plus REGULAR, the only one that reads a non-condensed file.
	 * Each constant uses the same path and accessor pair as an int code above; for example,
	 * CONDENSED_SEMI_BOLD matches 6 and REGULAR matches 18. Both overloads therefore fill and read
	 * the same slots, and whichever runs first does the load.
	 */
	public static Typeface chooseFont(Context context, BBcomTextView.BBcomTypeFaces bbcomTypeFaces) {
		Typeface typeface = null;
	    // Switching on an enum reference dereferences it, so a null bbcomTypeFaces throws
	    // NullPointerException before any branch runs. Constants without a label here go to
	    // default.
	    switch(bbcomTypeFaces) {
	        // Same file and accessor pair as int code 4 and as this method's default branch.
	        case CONDENSED_REGULAR:
	            if(BBcomApplication.getProximaNovaExReg() != null) {
	                typeface = BBcomApplication.getProximaNovaExReg();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Reg.ttf");
	                BBcomApplication.setProximaNovaExReg(typeface);
	            }
	            break;
	        case CONDENSED_REGULAR_ITALIC: 
	            if(BBcomApplication.getProximaNovaExRegIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExRegIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-RegIt.ttf");
	                BBcomApplication.setProximaNovaExRegIt(typeface);
	            }
	            break;
	        case CONDENSED_SEMI_BOLD:
	            if(BBcomApplication.getProximaNovaExSbold() != null) {
	                typeface = BBcomApplication.getProximaNovaExSbold();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Sbold.ttf");
	                BBcomApplication.setProximaNovaExSbold(typeface);
	            }
	            break;
	        case CONDENSED_SEMI_BOLD_ITALIC: 
	            if(BBcomApplication.getProximaNovaExSboldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExSboldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-SboldIt.ttf");
	                BBcomApplication.setProximaNovaExSboldIt(typeface);
	            }
	            break;
	        case CONDENSED_BOLD:
	            if(BBcomApplication.getProximaNovaExBold() != null) {
	                typeface = BBcomApplication.getProximaNovaExBold();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Bold.ttf");
	                BBcomApplication.setProximaNovaExBold(typeface);
	            }
	            break;
	        case CONDENSED_BOLD_ITALIC: 
	            if(BBcomApplication.getProximaNovaExBoldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExBoldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-BoldIt.ttf");
	                BBcomApplication.setProximaNovaExBoldIt(typeface);
	            }
	            break;
	        case CONDENSED_EXTRA_BOLD:
	            if(BBcomApplication.getProximaNovaExXbold() != null) {
	                typeface = BBcomApplication.getProximaNovaExXbold();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Xbold.ttf");
	                BBcomApplication.setProximaNovaExXbold(typeface);
	            }
	            break;
	        case CONDENSED_EXTRA_BOLD_ITALIC: 
	            if(BBcomApplication.getProximaNovaExXboldIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExXboldIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-XboldIt.ttf");
	                BBcomApplication.setProximaNovaExXboldIt(typeface);
	            }
	            break;
	        case CONDENSED_BLACK:
	            if(BBcomApplication.getProximaNovaExBlack() != null) {
	                typeface = BBcomApplication.getProximaNovaExBlack();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Black.ttf");
	                BBcomApplication.setProximaNovaExBlack(typeface);
	            }
	            break;
	        case CONDENSED_BLACK_ITALIC: 
	            if(BBcomApplication.getProximaNovaExBlackIt() != null) {
	                typeface = BBcomApplication.getProximaNovaExBlackIt();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-BlackIt.ttf");
	                BBcomApplication.setProximaNovaExBlackIt(typeface);
	            }
	            break; 
	        // The only non-condensed choice this overload reaches. It shares its slot with int
	        // code 18, so a typeface loaded through either call serves the other.
	        case REGULAR:
	            if(BBcomApplication.getProximaNovaReg() != null) {
	                typeface = BBcomApplication.getProximaNovaReg();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Reg.ttf");
	                BBcomApplication.setProximaNovaReg(typeface);
	            }
	            break;
	        // Gives every unlabelled enum constant the condensed regular typeface, exactly as
	        // CONDENSED_REGULAR does.
	        default:
	            if(BBcomApplication.getProximaNovaExReg() != null) {
	                typeface = BBcomApplication.getProximaNovaExReg();
	            } else {
	                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaExCn-Reg.ttf");
	                BBcomApplication.setProximaNovaExReg(typeface);
	            }
	            break;
	    }
		return typeface;
	}
}
