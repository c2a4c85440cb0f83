package com.ralberex.mobile.data;

/**
 * Implemented by activities that hold a bound BBcomApiService for their fragments.
 */
public interface ServiceProvider {
    BBcomApiService getService();
}
