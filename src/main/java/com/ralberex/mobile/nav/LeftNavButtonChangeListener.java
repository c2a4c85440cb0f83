/*
 * Lets a screen swap the left navigation button's icon and click handling, or restore the default.
 */
package com.ralberex.mobile.nav;

import android.view.View;

public interface LeftNavButtonChangeListener {

    void swapLeftNavButton(int iconResourceID, String accessibilityID, boolean newToggleAmIcon, boolean isActive, View.OnClickListener customListener);
    void restoreDefault();

}
