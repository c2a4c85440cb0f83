/*
 * Callback with a single method that passes a result of type T to whoever implements it.
 */
package com.ralberex.utils;

public interface Receiver<T> {
    void receive(T result);
}
