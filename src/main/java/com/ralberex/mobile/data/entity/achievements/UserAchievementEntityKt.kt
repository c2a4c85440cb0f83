/*
 * Turns a user achievement's API timestamp into a short display date. It normalises the UTC marker
 * and the offset so that SimpleDateFormat's Z pattern can parse them, and returns an empty string
 * when parsing fails.
 */
package com.ralberex.mobile.data.entity.achievements

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat

val UserAchievementEntity.earnedDate: String
        get() {
                // ParseException is caught, as is the index exception that substring
                // throws for input shorter than 23 chars.
                try {
                        var dateStr = date.replace("Z", "+00:00")
                        // Drops index 22, which is the offset colon in a 25-character
                        // yyyy-MM-ddTHH:mm:ss+00:00 string, leaving +0000.
                        dateStr = dateStr.substring(0, 22) + dateStr.substring(23)
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        val date = inputFormat.parse(dateStr)
                        // Month abbreviation, day and year, rendered in the default locale and
                        // time zone.
                        val outputFormat: DateFormat = SimpleDateFormat("MMM dd, yyyy")
                        return if (date != null) {
                                outputFormat.format(date)
                        } else ""
                } catch (e: ParseException) {
                        e.printStackTrace()
                } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                }
                return ""
        }
