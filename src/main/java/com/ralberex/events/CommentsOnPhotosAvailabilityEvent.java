/*
 * Carries whether photo comments are available together with the Preference they came from; it
 * does not extend the base response event.
 */
package com.ralberex.events;

import com.ralberex.mobile.data.entity.preference.Preference;

public class CommentsOnPhotosAvailabilityEvent {
    public boolean available;
    public Preference preference;

    public CommentsOnPhotosAvailabilityEvent(boolean available, Preference preference) {
        this.available = available;
        this.preference = preference;
    }
}
