/*
 * Lets TimerTickObserver instances subscribe to and unsubscribe from timer ticks.
 */
package com.ralberex.utils;

public interface TimerTickObservable {

    public void registerTimerTickObserver(TimerTickObserver observer);

    public void removeTimerTickObserver(TimerTickObserver observersToRemove);

}
