/*
 * Converts between UTC and the device's default time zone: one method reports the zone's standard
 * offset in whole hours, the other reparses a UTC timestamp and reformats it in local time.
 */
package com.ralberex.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneUtils {

	public static long getGmtTimeZoneOffset() {

		TimeZone tz = Calendar.getInstance().getTimeZone();
		// getRawOffset leaves out daylight saving, and the conversion truncates toward zero, so a
		// +5:30 zone gives 5.
		long hours = TimeUnit.HOURS
				.convert(tz.getRawOffset(), TimeUnit.MILLISECONDS);
		Log.e("GMT offset is %s hours", Long.toString(hours) );
		return TimeUnit.HOURS.convert(tz.getRawOffset(), TimeUnit.MILLISECONDS);

	}

	public static String convertUtcTimeStringToLocalTimeZoneTimeString(String timeString) {
		// Converts UTC time Strings into date and time using the local time zone; returns null if parsing fails
		DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = null;
		try {
			date = utcFormat.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		// Same pattern as the parser, so only the zone changes: 12:00:00 UTC prints as 07:00:00 in
		// a zone five hours behind.
		SimpleDateFormat pstFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		pstFormat.setTimeZone(TimeZone.getDefault());
		return pstFormat.format(date);
	}

}
