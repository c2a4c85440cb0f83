/*
 * Carries a rest time split into minutes and seconds and can return it as a single total in
 * seconds.
 */
package com.ralberex.events;

public class RestTimeChanged {
    private int mMinutes;
    private int mSeconds;

    /**
     * Seconds come first in the argument list, before minutes.
     */
    public RestTimeChanged(int seconds, int minutes){
        mMinutes = minutes;
        mSeconds = seconds;
    }

    public int getSeconds() {
        return mSeconds;
    }

    public int getMinutes() {
        return mMinutes;
    }

    /**
     * Converts minutes to seconds and adds them, so (30, 2) gives 150.
     */
    public int getTimeInSeconds(){
        return mSeconds + (mMinutes * 60);
    }
}
