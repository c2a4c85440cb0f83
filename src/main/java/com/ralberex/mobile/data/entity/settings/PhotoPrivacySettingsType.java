/*
 * Two privacy levels; Gson reads and writes them by their constant names.
 */
package com.ralberex.mobile.data.entity.settings;

public enum PhotoPrivacySettingsType {
	PUBLIC, FRIENDS;

}
