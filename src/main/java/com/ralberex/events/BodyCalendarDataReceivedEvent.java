package com.ralberex.events;

import com.ralberex.mobile.data.entity.BodyCal;

/**
 * Adds the received BodyCal to a response event; it is final and null when the one-argument
 * constructor is used.
 */
public class BodyCalendarDataReceivedEvent extends BBcomApiResponseBaseEvent {
    public final BodyCal mBodyCal;

    public BodyCalendarDataReceivedEvent(boolean success) {
        super(success);
        mBodyCal = null;
    }

    public BodyCalendarDataReceivedEvent(boolean success, BodyCal bodyCal) {
        super(success);
        mBodyCal = bodyCal;
    }
}
