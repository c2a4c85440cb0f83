package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The app's linear layout, used where layouts name it; it lays out like {@link LinearLayout}.
 */
public class BBcomLinearLayout extends LinearLayout {

    public BBcomLinearLayout(Context context) {
        super(context);
    }

    public BBcomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBcomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
