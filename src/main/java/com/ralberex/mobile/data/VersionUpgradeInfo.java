package com.ralberex.mobile.data;

import java.io.Serializable;

/**
 * The oldest app version the server still serves, with the message and link shown to older ones.
 */
public class VersionUpgradeInfo implements Serializable {
    private String minimumVersion;
    private String upgradeMessage;
    private String upgradeURL;

    public String getMinimumVersion() {
        return minimumVersion;
    }

    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    public String getUpgradeURL() {
        return upgradeURL;
    }
}
