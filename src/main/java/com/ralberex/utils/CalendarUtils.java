/*
 * Turns date strings and workout programs into calendar days. Date strings are cut to yyyy-MM-dd
 * and parsed into Calendars at local midnight, and month bounds are built in UTC. Programs go
 * through two passes. The first renumbers element sequences after late completions and records at
 * most one overdue element per program in a static set. The second places each element on a
 * normalized day key and carries the last placed day forward, so untracked elements follow one per
 * day. Because both passes share the static set and it is cleared on each build, placement must
 * come after the first pass.
 */
package com.ralberex.utils;

import android.text.TextUtils;

import androidx.collection.LongSparseArray;
import androidx.core.util.Pair;

import com.ralberex.mobile.data.entity.BodyCalDay;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalUserDateEntry;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramElementStatus;
import com.ralberex.mobile.data.entity.programs.ProgramFull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class CalendarUtils {
    
    /**
     * Holds at most one overdue element per program; setupWorkouts clears and refills it and
     * addProgramElementIntoElementsMap reads it, so it reflects only the most recent build.
     */
    private static final Set<ProgramElement> sOverdueProgramElements = new HashSet<>();

    public static Set<Calendar> getCalendarDays(Set<BodyCalDay> days) {
    
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Set<Calendar> calendarDays = new HashSet<>();
        for (BodyCalDay day : days) {
            // Only the first ten characters, the yyyy-MM-dd part, are parsed, so a longer value
            // with a time part still works, while shorter or empty values are skipped. Parsed days
            // fall at local midnight, and equal days collapse in the set because Calendar equality
            // compares time and settings.
            if (!TextUtils.isEmpty(day.getDate()) && day.getDate().length() >= 10) {
                Date date = null;
                Calendar calendar = null;
                try {
                    date = dateFormat.parse(day.getDate().substring(0, 10));
                    calendar = Calendar.getInstance();
                    calendar.setTime(date);
                } catch (ParseException e) {
                    // An unparseable entry is printed and left out of the result.
                    e.printStackTrace();
                
                }
                if (calendar != null) {
                    calendarDays.add(calendar);
                }
            }
        }
        return calendarDays;
    }
    
    public static Integer getNumberOfDaysInProgram(WorkoutProgram workoutPrograms) {
    
        Integer numberOfDays = null;
        // Precedence is totalDays, then numberOfDays, then totalWeeks times seven, and a null or
        // zero value falls through to the next. Example: null, 0 and 4 give 28. If all three are
        // null or zero, null is returned.
        if (workoutPrograms.getTotalDays() != null && workoutPrograms.getTotalDays() != 0) {
            numberOfDays = workoutPrograms.getTotalDays();
        } else if (workoutPrograms.getNumberOfDays() != null && workoutPrograms.getNumberOfDays() != 0) {
            numberOfDays = workoutPrograms.getNumberOfDays();
        } else if (workoutPrograms.getTotalWeeks() != null && workoutPrograms.getTotalWeeks() != 0) {
            numberOfDays = workoutPrograms.getTotalWeeks() * 7;
        }
        return numberOfDays;
    }
    
    public static Set<Calendar> getCalendarDays(List<FoodJournalUserDateEntry> days) {
    
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Set<Calendar> calendarDays = new HashSet<>();
        for (FoodJournalUserDateEntry day : days) {
            // The length check is on the raw getDateTaken value, but the text parsed comes from
            // getDateTakenInCurrentTimeZone; DateFormat.parse reads from the start and ignores
            // trailing text.
            if (!TextUtils.isEmpty(day.getDateTaken()) && day.getDateTaken().length() >= 10) {
                Date date = null;
                Calendar calendar = null;
                try {
                    date = dateFormat.parse(day.getDateTakenInCurrentTimeZone());
                    calendar = Calendar.getInstance();
                    calendar.setTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (calendar != null) {
                    calendarDays.add(calendar);
                }
            }
        }
        return calendarDays;
    }
    
    public static Calendar[] getStartAndEndOfMonth(Calendar calendar) {
        Calendar[] monthBoundaries = null;
        try {
            if (calendar != null) {
                // Works on clones, so the caller's calendar is not changed. The month and its day
                // range are read in the input's own zone before the switch to UTC.
                Calendar firstDateOfMonth = ((Calendar) calendar.clone());
                int month = firstDateOfMonth.get(Calendar.MONTH);
                int firstDay = firstDateOfMonth.getActualMinimum(Calendar.DAY_OF_MONTH);
                int lastDay = firstDateOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    
                firstDateOfMonth.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                firstDateOfMonth.set(Calendar.MONTH, month);
                firstDateOfMonth.set(Calendar.DAY_OF_MONTH, firstDay);
                firstDateOfMonth.set(Calendar.HOUR_OF_DAY, 0);
                firstDateOfMonth.set(Calendar.MINUTE, 0);
                firstDateOfMonth.set(Calendar.SECOND, 0);
                
                Calendar lastDateOfMonth = (Calendar) calendar.clone();
                lastDateOfMonth.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
                lastDateOfMonth.set(Calendar.MONTH, month);
                lastDateOfMonth.set(Calendar.DAY_OF_MONTH, lastDay);
                // The end bound is the day after the last day, at midnight UTC, which makes it
                // exclusive: for a 30-day month, day 30 plus one is the 1st of the next month.
                lastDateOfMonth.add(Calendar.DAY_OF_MONTH, 1);
                lastDateOfMonth.set(Calendar.HOUR_OF_DAY, 0);
                lastDateOfMonth.set(Calendar.MINUTE, 0);
                lastDateOfMonth.set(Calendar.SECOND, 0);
                monthBoundaries = new Calendar[] { firstDateOfMonth, lastDateOfMonth };
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
        // Null when the input is null or when the calendar rejected a field value.
        return monthBoundaries;
    }
    
    public static LongSparseArray<LongSparseArray<ProgramElement>> getCalendarDaysFromFullProgramsList(List<ProgramFull> list) {
        // Has to run before any element is placed, because it refills the overdue set and may
        // lower element sequences in place.
        setupWorkouts(list, new Date());

        LongSparseArray<LongSparseArray<ProgramElement>> elementsMap = new LongSparseArray<>();
        Calendar cal = Calendar.getInstance();
        // Null or empty input returns null rather than an empty map.
        if (list != null && list.size() > 0) {
            long todayInMillis = Calendar.getInstance().getTimeInMillis();

            for (int i = 0; i < list.size(); i++) {
                long programId = list.get(i).getId();
                // Within a program, only the first element with each sequence number is placed;
                // later elements with the same sequence are skipped.
                Set<Integer> prcessedSequences = new HashSet<>();
                List<ProgramElement> programElements = list.get(i).getElements();
                if (programElements != null) {
                    long startProgramId = 0;
                    boolean nextElementShouldListedOnToday = false;
                    for (int j = 0; j < programElements.size(); j++) {
                        ProgramElement element = programElements.get(j);
                        if (prcessedSequences.contains(element.getSequence())) {
                            //Don't process it
                            continue;
                        } else {
                            //process it and add it to processed list
                            prcessedSequences.add(element.getSequence());
                        }
                        // The two branches differ only in isFirst. The returned pair carries the
                        // flag and the last placed day into the next element, so an untracked
                        // element lands on the day after its predecessor.
                        if (j == 0) {
                            //first element
                            Pair<Boolean, Long> result = addProgramElementIntoElementsMap(programId, elementsMap, todayInMillis, nextElementShouldListedOnToday, startProgramId, element, true, cal);
                            nextElementShouldListedOnToday = result.first;
                            startProgramId = result.second;
                        } else {
                            Pair<Boolean, Long> result = addProgramElementIntoElementsMap(programId, elementsMap, todayInMillis, nextElementShouldListedOnToday, startProgramId, element, false, cal);
                            nextElementShouldListedOnToday = result.first;
                            startProgramId = result.second;
                        }
                    }
                }
            }
            return elementsMap;
        } else {
            return null;
        }
    }

    private static void setupWorkouts(List<ProgramFull> programs, Date todaysDate){
        sOverdueProgramElements.clear();
        if (programs == null) return;
        for (ProgramFull pgm : programs) {
            //Get the program elements
            List<ProgramElement> pgmElements = pgm.getElements();
            if(pgmElements == null)
                continue;

            //Get the first element date.
            Date pgmStartDate = ProgramUtils.findStartDate(pgmElements);
            //Start date could be null if all the pgm elements are untracked and no one has set the start date.
            //in case create one based on system date and time.
            if (pgmStartDate == null)
                pgmStartDate = todaysDate;
            // Sequence days are counted from midnight of the start date.
            Date pgmStartMidnight = DateFormatter.getMidnightValueOfDate(pgmStartDate);

            //Create the calender sequence to start date mapping for the entire program elements
            int numPgmElements = ProgramUtils.programLength((pgm));
            Map<Integer, Date> calenderSequenceToDateMap = new LinkedHashMap<>();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(pgmStartMidnight);
            // Sequence n maps to start midnight plus n-1 days: sequence 1 is the start day and
            // sequence 3 falls two days later.
            for (int seq = 1; seq <= numPgmElements; seq++) {
                calenderSequenceToDateMap.put(seq, calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            //Initialize and cache saved shifted as false, to be set true if we find a week with shifted elements,
            //if program sequence does not advance there would be no shift detected and not processing
            //needed.
            boolean shiftedWeekDetected = false;

            //start index of the week with shifted elements.
            int shiftedWeekStartIndex = 0;


            // Scans neighbouring pairs, so the last element is only ever read as the next one.
            // Consecutive elements that share a sequence form a group, and a group ends where the
            // next sequence is larger.
            for (int i = 0; i < pgmElements.size() - 1 ; i++) {
                //Check to see if the element is in shifted state or not
                ProgramElement pgmElement = pgmElements.get(i);
                ProgramElementStatus status = pgmElement.getStatus();
                Long completedDate = pgmElement.getUpdateDate();
                // A tracked element with an update date counts as shifted when DateFormatter
                // reports a positive day count from its scheduled day to its completion day. A
                // sequence that is not in the date map passes a null scheduled date here.
                if (status != ProgramElementStatus.UNTRACKED && completedDate != null) {
                    int elementIndexInCalender = pgmElement.getSequence();
                    Date calenderStartDate = calenderSequenceToDateMap.get(elementIndexInCalender);
                    Date actualCompletedDate = new Date(completedDate);
                    //If any element is shifted to future
                    if (DateFormatter.getDaysBetweenDates(calenderStartDate, actualCompletedDate) > 0) {
                        shiftedWeekDetected = true;
                    }
                }
                int currentSequence = pgmElement.getSequence();
                int nextSequence = pgmElements.get(i + 1).getSequence();
                if (nextSequence > currentSequence){
                    // When a group is flagged, every element from the group's start to the end of
                    // the list has its sequence lowered by one. The change is made on the element
                    // objects, so it persists after the call. Example: sequences 1,1,2,2 with the
                    // first element completed late become 0,0,1,1 when the scan reaches index 1.
                    if (shiftedWeekDetected) {
                        //It has shifted elements, mark then as future
                        for (int j = shiftedWeekStartIndex; j < pgmElements.size(); j++) {
                            ProgramElement element = pgmElements.get(j);
                            element.setSequence(element.getSequence() - 1);
                        }
                        shiftedWeekDetected = false;
                    }
                    shiftedWeekStartIndex = i + 1;
                }
            }

            // One more than the day count DateFormatter gives between today and the start date;
            // element sequences are compared against it below.
            int currentWeekNumber = (int) DateFormatter.getDaysBetweenDates(todaysDate, pgmStartDate) + 1;
            for (ProgramElement pgmElement : pgmElements) {
                int elementIndexInCalender = pgmElement.getSequence();
                ProgramElementStatus status = pgmElement.getStatus();
                // Only the first untracked element in list order whose sequence is below that
                // value is marked overdue; the break limits each program to one.
                if (elementIndexInCalender < currentWeekNumber && status == ProgramElementStatus.UNTRACKED) {
                    sOverdueProgramElements.add(pgmElement);
                    break;
                }
            }
        }
    }

    private static Pair<Boolean, Long> addProgramElementIntoElementsMap(long pgmId, LongSparseArray<LongSparseArray<ProgramElement>> elementsMap, long todayInMillis, boolean nextElementShouldListedOnToday, long startingLongDay, ProgramElement element, boolean isFirst, Calendar cal) {

        // An element with an update date goes on the local day of that timestamp, whatever its
        // neighbours are.
        Long completionTime = element.getUpdateDate();
        long keyDateInMilliSeconds;
        // A tracked element without an update date is not placed at all and returns the incoming
        // flag and day unchanged.
        if (completionTime != null) {
            cal.setTimeInMillis(completionTime);

            keyDateInMilliSeconds = normalizeDate(cal);
            // Inside a day, keys are program ids, so a second element of the same program on the
            // same day replaces the first.
            LongSparseArray<ProgramElement> existingValue = elementsMap.get(keyDateInMilliSeconds);
            if (existingValue != null) {
                existingValue.put(pgmId, element);
            } else {
                LongSparseArray<ProgramElement> longSparseArray = new LongSparseArray<>();
                longSparseArray.put(pgmId, element);
                elementsMap.put(keyDateInMilliSeconds, longSparseArray);
            }
        } else {
            //No completion time set. So this element has not started yet.
            if (!element.getStatus().equals(ProgramElementStatus.UNTRACKED)) {
                //return immediately
                return new Pair<>(nextElementShouldListedOnToday, startingLongDay);
            }
            // An untracked element without a date goes on today if it is the first in its program,
            // and otherwise one day after the previous placed day, which may be a completion day.
            // Example: an element completed on day D followed by two untracked ones gives D+1 and
            // D+2.
            if (isFirst) {//first element in a pgm
                startingLongDay = todayInMillis;
                nextElementShouldListedOnToday = true;
            } else {
                //it is strictly not first in this pgm
                cal.setTimeInMillis(startingLongDay);
                // If nothing earlier was placed, startingLongDay is still 0, so the element lands
                // one day after the epoch in the local zone.
                cal.add(Calendar.DAY_OF_MONTH, 1);
                startingLongDay = cal.getTimeInMillis();
            }

            //Overdue elements are placed on today
            if (sOverdueProgramElements.contains(element)) {
                // An overdue element overrides the sequential day and goes on today; since the
                // returned day is then today, the untracked elements after it continue from
                // tomorrow.
                cal.setTimeInMillis(todayInMillis);
                startingLongDay = cal.getTimeInMillis();
            }

            cal.setTimeInMillis(startingLongDay);
            keyDateInMilliSeconds = normalizeDate(cal);
            LongSparseArray<ProgramElement> existingValue = elementsMap.get(keyDateInMilliSeconds);
            if (existingValue != null) {
                existingValue.put(pgmId, element);
            } else {
                LongSparseArray<ProgramElement> longSparseArray = new LongSparseArray<>();
                longSparseArray.put(pgmId, element);
                elementsMap.put(keyDateInMilliSeconds, longSparseArray);
            }
        }
        //Return the normalized day the element was placed on
        return new Pair<>(nextElementShouldListedOnToday, keyDateInMilliSeconds);
    }

    private static long normalizeDate(Calendar cal) {
        if (cal != null) {
            // Clearing AM_PM and HOUR, rather than HOUR_OF_DAY, yields midnight in the calendar's
            // zone; the passed calendar is modified. A null calendar yields 0.
            cal.set(Calendar.AM_PM, 0);
            cal.set(Calendar.HOUR, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        }
        return 0L;
    }
}
