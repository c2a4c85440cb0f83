/*
 * Callback through which a popup fragment tells its host that it has just been closed.
 */
package com.ralberex.mobile.fragment.exercise;

import androidx.fragment.app.Fragment;

public interface TrackerPopupCloseListener {
    void justClosed(Fragment callingFrag);
}
