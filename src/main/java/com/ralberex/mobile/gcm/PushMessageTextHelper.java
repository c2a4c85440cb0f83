/*
 * Maps a notification's parent entity type to the localized phrase used in the multiple-comments
 * push text.
 */
package com.ralberex.mobile.gcm;

import android.content.Context;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.notifications.EntityType;

public class PushMessageTextHelper {

	/**
	 * The first matching type wins; pType must not be null or equals throws. Types without their
	 * own phrase fall back to the progress-photo phrase when the alert contains "fitpost".
	 * Otherwise the result is "", so the formatted message has an empty entity part.
	 */
	public static String getEntytyName(Context context, EntityType pType, String alert) {
		String eventName = "";

		if (pType.equals(EntityType.WORKOUT)) {
			eventName = context.getString(R.string.push_message_on_workout);
		} else if (pType.equals(EntityType.BODY_FAT_ENTRY)) {
			eventName = context.getString(R.string.push_message_on_bodyfat);
		} else if (pType.equals(EntityType.WEIGHT_ENTRY)) {
			eventName = context.getString(R.string.push_message_on_bodyweight);
		} else if (pType.equals(EntityType.FITBOARD_POST)) {
			eventName = context.getString(R.string.push_message_on_fitboard_post);
		} else if (pType.equals(EntityType.FIT_STATUS_ENTRY)) {
			eventName = context.getString(R.string.push_message_on_fit_status);
		} else if (pType.equals(EntityType.GALLERY_PHOTO)) {
			eventName = context.getString(R.string.push_message_on_gallery_photo);
		} else if (pType.equals(EntityType.MOTIVATION_LEVEL_ENTRY)) {
			eventName = context.getString(R.string.push_message_on_motivation);
		} else if (pType.equals(EntityType.PROGRESS_PHOTO)) {
			eventName = context.getString(R.string.push_message_on_progress_photo);
		} else if (alert != null && alert.contains("fitpost")) {
			eventName = context.getString(R.string.push_message_on_progress_photo);
		}
		return eventName;
	}
}
