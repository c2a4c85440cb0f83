package com.ralberex.mobile.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.mobile.R;

/**
 * bb.com version of Toast. This extends {@link Toast} and contains a ton of static functions
 * that can be used as a replacement of {@link android.widget.Toast#makeText(Context, int, int)}.
 * There are functions for both resource Ids and Strings. There are also functions for different
 * styles. It's best that all Toasts in the app use this class. The purely static nature of this
 * class should make it easy to change and won't require Toast instances going place to place.
 *
 */
public class BBcomToast extends Toast{
	
	/**
	 * Holds the one toast currently shown, and its context, until the next toast call or
	 * cancelToast.
	 */
	private static BBcomToast toast;
	
	public BBcomToast(Context context) {
		super(context);
		LayoutInflater inflate = LayoutInflater.from(context);
		View v = inflate.inflate(R.layout.custom_toast, null);
		setView(v);
		// Places the custom view near the top of the screen, 100 px below the top edge.
		setGravity(Gravity.TOP, 0, 100);
	}
	
	/**
	 * basic public constructor
	 * @param context
	 * @param text
	 * @param duration
	 */
	public BBcomToast(Context context, String text, int duration){
		// Must run before setText, because the overridden setText looks up the text view in the
		// inflated layout.
		this(context);
		setText(text);
		setDuration(duration);
	}
	
	/**
	 * basic public constructor
	 * @param context
	 * @param resId
	 * @param duration
	 */
	public BBcomToast(Context context, int resId, int duration) {
		this(context);
		setText(resId);
		setDuration(duration);
	}
	
	/**
	 * a method to cancel the current toast. It is not recommended to be used directly 
	 * as you should only ever call toastIt().... methods.
	 */
	public static void cancelToast(){
		if(toast != null){
			toast.cancel();
			// Cleared so a second cancel does nothing and the old toast is not kept alive.
			toast = null;
		}
	}
	
	/**
	 * a function to replace {@link Toast#makeText(Context, int, int)}. Feel free to remove the use
	 * of this function as it is meant to be a blanket drop-in replacement. It shows a toast with a 
	 * simple style. This method also cancels the previous Toast, so a long string of Toasts will not
	 * queue up together.
	 * @param context 
	 * @param resId the id of the string in the resource directory
	 * @param duration how long the toast should last. This is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void toastItLikeAPeanut(Context context, int resId, int duration){
		// Cancels before the context check, so a null context still clears the previous toast but
		// shows nothing new.
		cancelToast();
		if (context != null){
			toast = new BBcomToast(context, resId, duration);
			toast.show();
		}
	}
	
	/**
	 * a function to replace {@link Toast#makeText(Context, CharSequence, int)}. Feel free to remove the use
	 * of this function as it is meant to be a blanket drop-in replacement. It shows a toast with a 
	 * simple style. This method also cancels the previous Toast, so a long string of Toasts will not
	 * queue up together.
	 * @param context
	 * @param text
	 * @param duration how long the toast should last. This is Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 */
	public static void toastItLikeAPeanut(Context context, String text, int duration){
		cancelToast();
		if (context != null){
			toast = new BBcomToast(context, text, duration);
			toast.show();
		}
	}
	
	/**
	 * a function to display a toast that corresponds with positive feedback to the user. The main
	 * difference between this function and {@link BBcomToast#toastItLikeAPeanut(Context, int, int)}
	 * is that this toast will show an icon (check). This method also cancels the previous
	 * Toast, so a long string of Toasts will not queue up together.
	 * @param context
	 * @param resId the id of the string in the resource directory
	 * @param duration how long the toast should last. This is Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 */
	public static void toastItYeahBuddy(Context context, int resId, int duration){
		cancelToast();
		if (context != null){
			// setIcon returns this, so the icon is applied before the toast is stored and shown.
			toast = new BBcomToast(context, resId, duration).setIcon(R.drawable.check_box);
			toast.show();
		}
	}
	
	/**
	 * a function to display a toast that corresponds with positive feedback to the user. The main
	 * difference between this function and {@link BBcomToast#toastItLikeAPeanut(Context, String, int)}
	 * is that this toast will show an icon (check). This method also cancels the previous
	 * Toast, so a long string of Toasts will not queue up together.
	 * @param context 
	 * @param text
	 * @param duration how long the toast should last. This is Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 */
	public static void toastItYeahBuddy(Context context, String text, int duration){
		cancelToast();
		if (context != null){
			toast = new BBcomToast(context, text, duration).setIcon(R.drawable.check_box);
			toast.show();
		}
	}
	
	/**
	 * a function to display feedback to the user when they've done or attempting do something wrong. This method also
	 * cancels the previous Toast, so a long string of Toasts will not queue up together.
	 * @param context
	 * @param resId the id of the string in the resource directory
	 * @param duration how long the toast should last. This is Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 */
	public static void toastItBadNewsBrah(Context context, int resId, int duration){
		cancelToast();
		if (context != null){
			// Uses the same layout as the other styles. Only the drawable in the icon slot
			// differs.
			toast = new BBcomToast(context, resId, duration).setIcon(R.drawable.additional_tracking_bug_background);
			toast.show();
		}
	}

	/**
	 * a function to display feedback to the user when they've done or attempting do something wrong. This method also
	 * cancels the previous Toast, so a long string of Toasts will not queue up together.
	 * @param context
	 * @param text
	 * @param duration how long the toast should last. This is Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 */
	public static void toastItBadNewsBrah(Context context, String text, int duration){
		cancelToast();
		if (context != null){
			toast = new BBcomToast(context, text, duration).setIcon(R.drawable.additional_tracking_bug_background);
			toast.show();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Toast#setText(java.lang.CharSequence)
	 */
	@Override
	public void setText(CharSequence s) {
		// Writes into the custom layout's toastText view instead of relying on the default Toast
		// behaviour. getView must already be set, which the constructors ensure.
		TextView text = (TextView) this.getView().findViewById(R.id.toastText);
		text.setText(s);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Toast#setText(int)
	 */
	@Override
	public void setText(int resId) {
		TextView text = (TextView) this.getView().findViewById(R.id.toastText);
		text.setText(resId);
	}
	
	/**
	 * a helper function to set the icon of an instance of BBcomToast
	 * this method functions by setting the resource id of an ImageView and
	 * implicitly setting the visibility to VISIBLE.
	 * 
	 * @param resourceId the id of the drawable that you want to be used as the icon
	 * @return this instance to allow chaining
	 */
	private BBcomToast setIcon(int resourceId){
		// Also makes the icon visible, because an icon set here would otherwise stay at the
		// visibility the layout gives it.
		ImageView image = (ImageView) this.getView().findViewById(R.id.image);
		image.setImageResource(resourceId);
		image.setVisibility(View.VISIBLE);
		return this;
	}
}
