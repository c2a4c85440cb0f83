/*
 * Dialog base whose constructor hides the title bar unless showHeader is set, then inflates resID
 * and calls onLayoutLoaded, or calls onLayoutNotLoaded when resID is negative.
 */
package com.ralberex.mobile.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Base popup class that hides the title bar unless a header is requested.
 */
public abstract class BasePopup extends Dialog {
    
    protected Context mContext;

    public BasePopup(Context context, boolean showHeader, int resID) {
        super(context);
        mContext = context;
        // The no-title feature must be requested before setContentView, so this check has to stay
        // ahead of the layout step.
        if (!showHeader)
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (resID >= 0) {
            setContentView(resID);
            // Runs inside the constructor, so field initializers declared in a subclass have not
            // run yet when this hook fires.
            onLayoutLoaded();
        } else {
            onLayoutNotLoaded();
        }

    }

    public abstract void onLayoutLoaded();
    
    public abstract void onLayoutNotLoaded();
    
    public abstract void setOnClickListener(View.OnClickListener listener);

}
