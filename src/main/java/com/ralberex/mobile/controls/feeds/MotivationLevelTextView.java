/*
 * Shows a motivation score as "N/10", drawing the score digits in the app's bright blue and the
 * "/10" suffix in the view's current text color.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public class MotivationLevelTextView extends BBcomTextView {

    public MotivationLevelTextView(Context context) {
        super(context);
    }

    public MotivationLevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MotivationLevelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMotivationLevel(int motivationLevel){
        String txt = String.valueOf(motivationLevel) + "/10";
        Spannable sbTxt = new SpannableString(txt);
        // Only 10 counts as two digits, so 7 yields "7/10" with [0,1) blue and [1,4) in the old
        // color, and 10 yields [0,2) blue.
        int motivationLevelLength = (motivationLevel == 10)?2:1;
        sbTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bbcom_bright_blue4)), 0, motivationLevelLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The color is read before setText, so the suffix keeps whatever color the view already
        // had.
        sbTxt.setSpan(new ForegroundColorSpan(this.getCurrentTextColor()), motivationLevelLength, sbTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(sbTxt);
    }
}
