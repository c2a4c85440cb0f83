/*
 * Event with no fields or behaviour; only its type distinguishes it.
 */
package com.ralberex.events;

public class BoundServiceEvent {

    public BoundServiceEvent() {

    }
}
