package com.ralberex.mobile.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Android's own TabHost and TabSpec, registered in robolectric.properties in place of
 * Robolectric's ShadowTabHost, which keeps the tabs' labels out of the tab bar (drawn over each other) and
 * shows every tab's content at once. With no method of their own, each call runs the framework's code as on
 * a device.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class AndroidTabSpec {
    }
}
