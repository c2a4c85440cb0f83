/*
 * Callback for a host to be told that a service is ready.
 */
package com.ralberex.mobile.fragment.onboarding;

public interface ServiceConnectionListener {
    void onServiceIsReady();
}
