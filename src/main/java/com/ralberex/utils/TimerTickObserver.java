package com.ralberex.utils;

/**
 * An interface for receiving timer ticks.
 */
public interface TimerTickObserver {

    /**
     * Called on each timer tick with the current time as an integer.
     * 
     * @param seconds The current tick value in seconds.
     */
    public void updateTimeTick(int seconds);

}
