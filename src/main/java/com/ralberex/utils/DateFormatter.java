package com.ralberex.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static date and duration helpers. Unless a method sets its own zone or locale, results use the
 * device's default time zone and locale, so the same input can format differently on different
 * devices.
 */
public class DateFormatter {

    /**
     * converts given date in millis to string date with format dd/MM/yyyy
     *
     * @param date date in milliseconds
     * @return the date in string format
     */
    public static String convertDateToStringDayMonthYearFormat(Long date) {
        if(date == null){
            return null;
        }else {
            // SimpleDateFormat is not thread-safe, so a new one is built on every call rather than
            // shared in a static field.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            return df.format(calendar.getTime());
        }
    }

    /**
     * converts date long to string date with month abbreviation
     * @param date date in milliseconds
     * @return string date in MMM d, y format (ex. Feb 15, 2017)
     */
    public static String convertDateToStringMonthDayYearFormat(Long date){
        if(date == null){
            return null;
        }else {
            Date convertedDate = new Date(date);

            // getDateInstance() uses the default style and locale. The "MMM d, y" shape in the doc
            // above only holds for locales that format dates that way.
            return DateFormat.getDateInstance().format(convertedDate);
        }
    }

    /**
     * converts date string to string date with month abbreviation
     * @param date date in string
     * @param inboundFormatPattern inbound date format pattern
     * @return string date in MMM d, y format (ex. Feb 15, 2017)
     */
    public static String convertStringDateToStringMonthDayYearFormat(String date, String inboundFormatPattern){
        if(date == null){
            return null;
        }else {
            try {
                // A date that does not match inboundFormatPattern returns null instead of
                // throwing. A null pattern is not guarded.
                SimpleDateFormat df = new SimpleDateFormat(inboundFormatPattern, Locale.getDefault());
                Date convertedDate = df.parse(date);
                return DateFormat.getDateInstance().format(convertedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * converts a date string into the long value of milliseconds passed since January 1, 1970, 00:00:00.000 GMT
     * @param date date in string
     * @param inboundFormatPattern inbound date format pattern
     * @return long date in milliseconds
     */
    public static Long convertStringDateToLongMillis(String date, String inboundFormatPattern){
        if(date == null){
            return null;
        }else {
            try {
                // Parse failure returns null. The millis are read in the default time zone unless
                // the pattern carries a zone field.
                SimpleDateFormat df = new SimpleDateFormat(inboundFormatPattern, Locale.getDefault());
                long convertedDateLongMillis = df.parse(date).getTime();
                return convertedDateLongMillis;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * converts given date in millis to string date with format yyyy-MM-dd
     *
     * @param date date in milliseconds
     * @return the date in string format
     */
    public static String convertDateToStringyyyyMMddFormat(Long date) {
        if(date == null){
            return null;
        }else {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            return df.format(calendar.getTime());
        }
    }

    /**
     * converts given date in millis to string date with format MM/dd/yy
     *
     * @param date date in milliseconds
     * @return the date in string format
     */
    public static String convertDateToStringMMDDYYFormat(Long date) {
        if(date == null){
            return null;
        }else {
            // Two-digit year: a year ending in 07 prints as "07".
            DateFormat df = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            return df.format(calendar.getTime());
        }
    }

    /**
     * Expects a string starting with yyyy-MM-dd, read at fixed positions 0-4, 5-7 and 8-10;
     * anything after is ignored. Returns "0" for a future birthday and "" if a field is not
     * numeric.
     */
    public static String calculateAge(String birthday) {
        String age = "";
        Integer m_ints[];
        Calendar cal;
        Integer date_ints[];
        Integer ssY, ssM, ssD;
        try {
            ssY = Integer.valueOf(birthday.substring(0, 4));
            ssM = Integer.valueOf(birthday.substring(5, 7));
            ssD = Integer.valueOf(birthday.substring(8, 10));
            cal = Calendar.getInstance();
            m_ints = new Integer[3];
            m_ints[0] = cal.get(Calendar.YEAR);
            m_ints[1] = cal.get(Calendar.MONTH);
            m_ints[2] = cal.get(Calendar.DAY_OF_MONTH);
            date_ints = new Integer[3];
            date_ints[0] = ssY;
            // Calendar months are 0-based, so "06" becomes 5.
            date_ints[1] = ssM - 1;
            date_ints[2] = ssD;
            // a is built before b and both keep the current time of day. On the birthday itself a
            // is therefore not after b, and the age is the full year count.
            Calendar a = getCalendar(date_ints[0], date_ints[1], date_ints[2]);
            Calendar b = getCalendar(m_ints[0], m_ints[1], m_ints[2]);
            if (a.after(b)) {
                return String.valueOf(
                        0
                );
            }

            // Subtract one while this year's birthday is still ahead. Born in month 6 on day 15
            // and today is month 6 day 14: the year difference drops by one.
            int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
            int a_M = a.get(Calendar.MONTH);
            int b_M = b.get(Calendar.MONTH);
            if (a_M > b_M) {
                diff--;
            } else if (a_M == b_M) {
                int a_d = a.get(Calendar.DATE);
                int b_d = b.get(Calendar.DATE);
                if (a_d > b_d) {
                    diff--;
                }
            }
            age = String.valueOf(
                    diff
            );
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return age;
    }

    /**
     * Only year, month and day are set. The time fields keep the moment the instance was created.
     */
    private static Calendar getCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        return cal;
    }

    public static Float convertToHoursRoundedUpFromSeconds(Float seconds) {
        Float hours;
        Float minutes;
        hours = (float) Math.floor(seconds / 3600);
        minutes = seconds - (hours * 3600);
        minutes = minutes / 60;
        if (minutes >= 30) {
            hours++;
        }

        return hours;
    }
    /**
     * minutes must not be null. 135 gives "02h:15m"; hours are not capped, so 6000 gives
     * "100h:00m".
     */
    public static String convertToHoursAndMinutesStringFromMinutes(Integer minutes) {
        int hours = 0;
        int minute = minutes%60;
        hours = minutes / 60;
        return String.format(Locale.getDefault(),"%02d", hours) + "h:" + String.format(Locale.getDefault(),"%02d", minute) + "m";
    }

    /**
     * Leftover seconds are dropped: 3725 gives "01h:02m". Null gives "00h:00m".
     */
    public static String convertToHoursAndMinutesStringFromSeconds(Integer seconds) {
        Integer hours = 0;
        Integer minutes = 0;
        Integer secondsInMinute = 0;

        if (seconds != null) {
            hours = seconds / 3600;
            secondsInMinute = seconds - (hours * 3600);
            minutes = secondsInMinute / 60;
        }

        return String.format(Locale.getDefault(),"%02d", hours) + "h:" + String.format(Locale.getDefault(),"%02d", minutes) + "m";
    }

    /**
     * 3725 gives "01:02:05". Null, or an exact hour, leaves minutes and seconds at 00.
     */
    public static String convertToHoursMinutesSecondsFromSeconds(Integer seconds) {
        Integer hours = 0;
        Integer minutes = 0;
        Integer secondsInMinute = 0;
        Integer secondsInHour = 0;

        if (seconds != null) {
            secondsInHour = seconds;
            hours = seconds / 3600;
            secondsInHour = secondsInHour - (hours * 3600);

            // A zero or negative remainder keeps minutes and seconds at 0.
            if (secondsInHour > 0) {
                minutes = secondsInHour / 60;
                secondsInMinute = secondsInHour - (minutes * 60);
                if (secondsInMinute <= 0) {
                    secondsInMinute = 0;
                }
            }

        }

        return String.format(Locale.getDefault(),"%02d", hours) + ":" + String.format(Locale.getDefault(),"%02d", minutes) + ":" + String.format(Locale.getDefault(),"%02d", secondsInMinute);
    }
    /**
     * Minutes are not wrapped into hours: 3725 gives "62:05".
     */
    public static String convertToMinutesAndSecondsClockStringFromSeconds(int seconds) {
        int minutes, secondInMinute;
        minutes = seconds / 60;
        secondInMinute = (seconds) % 60;
        return String.format(Locale.getDefault(),"%02d", minutes) + ":" + String.format(Locale.getDefault(),"%02d", secondInMinute);
    }

    /**
     * Leftover seconds are dropped: 3725 gives 62 minutes, shown as "01:02".
     */
    public static String convertToHoursAndMinutesClockStringFromSeconds(int seconds) {
        int minutes, hours, minuteInHour;
        minutes = seconds / 60;
        hours = minutes /60;
        minuteInHour = minutes % 60;
        return String.format(Locale.getDefault(),"%02d", hours) + ":" + String.format(Locale.getDefault(),"%02d", minuteInHour);
    }

    /**
     *
     * @param minutesSecondsClockString an input string in the format mm:ss where mm and ss
     *                                  are digits, requires length to be at least 5 to
     *                                  correctly parse the string into two parts.
     * @return the number of total number of seconds represented by the string
     */
    public static int convertToSecondsFromMinutesSecondsClockString(String minutesSecondsClockString) {
        // Rejects input shorter than five characters or without a colon, so "1:30" is refused even
        // though it would split. Non-digit parts still throw NumberFormatException from
        // Integer.valueOf.
        if (!(minutesSecondsClockString.length() >= 5) || !minutesSecondsClockString.contains(":")) {
            throw new IllegalStateException("The input must be in the format mm:ss where mm and ss are all digits");
        }

        String[] splitTimeString = minutesSecondsClockString.split(":");
        // "02:30" gives 2 * 60 + 30 = 150.
        return Integer.valueOf(splitTimeString[0]) * 60 + Integer.valueOf(splitTimeString[1]);
    }

    /**
     * inbound must not be null and must be at least 10 characters. A string that does not parse
     * returns null.
     */
    public static String convertFormatyyyyMMddToDateInstanceString(String inbound) {
        String output = null;
        //inbound string format is yyyy-MM-dd, so first get rid of the time component
        inbound = inbound.substring(0, 10);
        SimpleDateFormat inboundStringFormatToDateObject = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date date = null;
        try {
            date = inboundStringFormatToDateObject.parse(inbound);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            output = DateFormat.getDateInstance().format(date);
        }

        return output;
    }

    /**
     * Null input returns null. Non-null input still needs at least 10 characters.
     */
    public static Date convertFormatyyyyMMddToDateInstance(String inbound) {
        Date date = null;
        if (inbound != null) {
            //inbound string format is yyyy-MM-dd, so first get rid of the time component
            inbound = inbound.substring(0, 10);
            SimpleDateFormat inboundStringFormatToDateObject = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {
                date = inboundStringFormatToDateObject.parse(inbound);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Converts a string in "MMM dd, yyyy" format to a date object.
     * @param inbound - The inbound date
     * @return The converted Date object.
     */
    public static Date convertStringFormatDateInstanceToDateObject(String inbound){
        String properFormat;
        // For a value like "Feb 5, 2017 10:00 AM", only the first three space-separated tokens are
        // kept.
        String[] elements = inbound.split(" ");
        if(elements.length > 2){
            properFormat = String.format("%s %s %s", elements[0], elements[1], elements[2]);
        }else{
            // Fewer than three tokens: the first 12 characters are used, which needs input at
            // least that long.
            properFormat = inbound.substring(0, 12);
        }

        // MMM is matched against month names of the default locale, so English abbreviations only
        // parse where the locale uses them.
        SimpleDateFormat inboundFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = inboundFormat.parse(properFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Increments the date by the specified number of days
     * @param date The date to increment
     * @param daysToIncrement The number of days to increment by
     * @return The original date with the specified number of days added.
     */
    public static Date incrementDaysToDate(Date date, int daysToIncrement){
        // Calendar.add rolls over month and year ends. A negative count moves the date backwards.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, daysToIncrement);
        return calendar.getTime();
    }

    /**
     * Both dates are cut to local midnight first, so the time of day never adds a partial day.
     */
    public static long getAbsoluteDaysBetweenDates(Date date1, Date date2){
        Date midnightDate1 = getMidnightValueOfDate(date1);
        Date midnightDate2 = getMidnightValueOfDate(date2);

        long millis = Math.abs(midnightDate1.getTime() - midnightDate2.getTime());
        return getDaysFromMillis(millis);
    }

    /**
     * Signed result: positive when date1 falls after date2.
     */
    public static long getDaysBetweenDates(Date date1, Date date2){
        Date midnightDate1 = getMidnightValueOfDate(date1);
        Date midnightDate2 = getMidnightValueOfDate(date2);

        long millis = midnightDate1.getTime() - midnightDate2.getTime();
        return getDaysFromMillis(millis);
    }


    /**
     * An exact two-day gap of 172,800,000 ms becomes 172,800 s, then 2,880 min, then 48 h, then 2
     * days.
     */
    private static long getDaysFromMillis(long millis){
        //Get the whole number of seconds between two dates
        float result = (float) Math.ceil(millis / 1000L);

        //Get the minutes between two dates; round up to compensate
        //for any seconds.
        result = (float) Math.ceil(result / 60);
        //Get the hours between two dates; round up to compensate for any minutes.
        result = (float) Math.ceil(result / 60);
        //Get the days between two dates; round to the nearest day so a 23 or 25 hour day counts as one.
        result = (float) Math.round(result / 24);

        return Float.valueOf(result).longValue();
    }


    /**
     * A null date uses the current moment, which gives today's midnight.
     */
    public static Date getMidnightValueOfDate(Date date){
        Calendar c = Calendar.getInstance();
        if(date != null){
            c.setTime(date);
        }
        // AM together with HOUR 0 sets the 12-hour fields to 00:00 in the default time zone.
        c.set(Calendar.AM_PM, Calendar.AM);
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }


    /**
     * The timestamp is in seconds. Null input also lands in the NumberFormatException branch and
     * yields the epoch.
     */
    public static Date convertTimestampToDate(String timeStamp){
        Long timestamp = 0L;

        try {
            timestamp = Long.valueOf(timeStamp);
        } catch (NumberFormatException nfe) {
            // unparsable timestamps fall back to the epoch
        }
        Calendar cal = Calendar.getInstance();
        // Seconds to millis: 1500000000 becomes 1,500,000,000,000.
        cal.setTimeInMillis(timestamp * 1000);
        return cal.getTime();
    }

    /**
     * Both stamps are in milliseconds. The result truncates toward zero, so 150,000 ms gives 2.
     * Unparsable input throws NumberFormatException.
     */
    public static Long getDifferenceInMinutesBetweenTwoTimeStamps(String currentTimeStamp, String previousStamp){
        Long previous = Long.valueOf(previousStamp);
        Long current = Long.valueOf(currentTimeStamp);
        if (previous != null && current != null ){
            return (current - previous)/1000/60;
        }
        else{
            return null;
        }
    }

    /**
     * Call this method for any <b>long</b> type dates in milliseconds.
     * This method performs a quick fix to any timestamps in seconds
     * and converts them to milliseconds if the date(seconds) does not
     * match API standard in regards to length.
     * @param date date milliseconds in <b>long</b> format
     * @return A fixed <b>long</b> date in milliseconds
     */
    public static long cleanApiDates(long date) {
        // using RegEx to check for milliseconds that might be stored as seconds
        String numCheck = "^-?\\d{1,10}$";
        String checkDate = String.valueOf(date);

        // Values of at most 10 digits, ignoring the sign, are treated as seconds and scaled:
        // 1500000000 becomes 1500000000000. Eleven or more digits pass through unchanged, and 0
        // stays 0.
        if(checkDate.matches(numCheck)){
            return (date * 1000);
        }else{
            return date;
        }
    }

    /**
     * 0 gives 12, 13 gives 1, and 12 stays 12.
     */
    public static int convertTo2Digit12HourFormat(int hourOfDay){

        int hour = hourOfDay;
        if( hour > 12 ){
            hour = hour - 12;
        }

        if(hour ==0){
            hour = 12;
        }

        return hour;
    }

    /**
     * Gets the name of the day associated with the numeric value provided.
     * Values are returned based on Sunday being the first day of the week.
     * Values that aren't between 1 and 7 will be returned as null.
     * @param day The numeric value of the day in the week to return.
     * @return The name of the day or null if an unsupported value was
     * provided.
     */
    public static String getDayOfWeek(int day) {
        // The numbering matches Calendar.SUNDAY (1) through Calendar.SATURDAY (7).
        switch (day) {
            case 1:
                return "Sunday";
            case 2:
                return "Monday";
            case 3:
                return "Tuesday";
            case 4:
                return "Wednesday";
            case 5:
                return "Thursday";
            case 6:
                return "Friday";
            case 7:
                return "Saturday";
            default:
                return null;
        }
    }

}
