/*
 * Event with no fields; its type alone carries the meaning.
 */
package com.ralberex.events;

public class RefreshFitboardEvent {

    public RefreshFitboardEvent() {
    }
}
