/*
 * Shows program workouts as a day-by-day calendar in a RecyclerView. setWorkouts flattens the
 * nested day-to-workout map from CalendarUtils into a flat list, with one header item per day
 * followed by that day's workouts. It returns the index of today's header so the caller can scroll
 * to it. Headers use a fixed US-English date pattern, upper-cased, and are prefixed with a
 * localized today or tomorrow label where that applies. Today's header is drawn blue and all other
 * headers grey. Each workout row shows its status through a color, a label and a background
 * drawable.
 */
package com.ralberex.mobile.adapter.bodycalendar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.mobile.databinding.ItemViewBodyCalendarWorkoutBinding;
import com.ralberex.mobile.databinding.ItemViewBodyCalendarWorkoutHeaderBinding;
import com.ralberex.utils.CalendarUtils;
import com.ralberex.utils.DateFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarListAdapter extends RecyclerView.Adapter<CalendarListAdapter.CalendarListViewHolder> {

    /**
     * Common base type, so both binding-backed holders fit the adapter's single generic holder
     * parameter.
     */
    class CalendarListViewHolder extends RecyclerView.ViewHolder {
        CalendarListViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CalendarWorkoutListViewHolder extends CalendarListViewHolder {

        ItemViewBodyCalendarWorkoutBinding binding;

        CalendarWorkoutListViewHolder(ItemViewBodyCalendarWorkoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class CalendarHeaderListViewHolder extends CalendarListViewHolder {

        ItemViewBodyCalendarWorkoutHeaderBinding binding;

        CalendarHeaderListViewHolder(ItemViewBodyCalendarWorkoutHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * These values are stored in each Item and returned by getItemViewType, so onCreateViewHolder
     * and onBindViewHolder can switch on them.
     */
    private static final int TYPE_WORKOUT = 0;
    private static final int TYPE_HEADER = 1;

    /**
     * Locale.US keeps day and month names in English whatever the device locale is; the pattern
     * gives the full weekday, then the full month name and the day number.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.US);
    private final List<Item> items = new ArrayList<>();
    /**
     * Captured once at construction; header prefixes and highlighting compare against it, so an
     * adapter kept past midnight still treats the earlier day as today.
     */
    private final Date todaysDate;
    private final Long userID;
    private final WorkoutLogDao workoutLogClient;

    public CalendarListAdapter(Long userID, WorkoutLogDao workoutLogClient) {
        todaysDate = new Date(System.currentTimeMillis());
        this.userID = userID;
        this.workoutLogClient = workoutLogClient;
    }

    @Override
    public CalendarListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CalendarListViewHolder viewHolder = null;
        // Items only ever carry TYPE_WORKOUT or TYPE_HEADER, so only these two cases are reached.
        switch (viewType) {
            case TYPE_WORKOUT:
                ItemViewBodyCalendarWorkoutBinding workoutBinding =
                        ItemViewBodyCalendarWorkoutBinding.inflate(inflater, parent, false);
                viewHolder = new CalendarWorkoutListViewHolder(workoutBinding);
                break;
            case TYPE_HEADER:
                ItemViewBodyCalendarWorkoutHeaderBinding headerBinding =
                        ItemViewBodyCalendarWorkoutHeaderBinding.inflate(inflater, parent, false);
                viewHolder = new CalendarHeaderListViewHolder(headerBinding);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CalendarListViewHolder viewHolder, int position) {
        // The holder's view type matches the Item type at this position, so the downcasts in both
        // branches match the holder that was created.
        switch (viewHolder.getItemViewType()) {
            case TYPE_WORKOUT:
                bindWorkout((CalendarWorkoutListViewHolder) viewHolder, position);
                break;
            case TYPE_HEADER:
                bindHeader((CalendarHeaderListViewHolder) viewHolder, position);
                break;
        }
    }

    private void bindHeader(CalendarHeaderListViewHolder viewHolder, int position) {
        Header header = items.get(position).getHeader();
        viewHolder.binding.bodyCalendarWorkoutHeaderText.setText(header.getDate());

        Resources res = viewHolder.itemView.getResources();
        // Both branches set the background and text colors, because a recycled holder may still
        // hold the other header style.
        if (header.isToday()) {
            viewHolder.itemView.setBackgroundColor(res.getColor(R.color.body_calendar_header_background_blue));
            viewHolder.binding.bodyCalendarWorkoutHeaderText.setTextColor(res.getColor(R.color.body_calendar_header_text_blue));
        } else {
            viewHolder.itemView.setBackgroundColor(res.getColor(R.color.body_calendar_header_background_grey));
            viewHolder.binding.bodyCalendarWorkoutHeaderText.setTextColor(res.getColor(R.color.body_calendar_header_text_grey));
        }
    }

    private void bindWorkout(CalendarWorkoutListViewHolder viewHolder, int position) {
        ProgramElement workout = items.get(position).getWorkout();
        viewHolder.binding.bodyCalendarWorkoutTitle.setText(workout.getName());

        Resources r = viewHolder.itemView.getContext().getResources();
        String statusString;
        // Color and drawable start at 0, so a status outside the four cases gets a transparent
        // label color, an empty label and no background.
        int color = 0;
        int drawable = 0;
        switch (workout.getStatus()) {
            case SKIPPED:
                color = r.getColor(R.color.body_calendar_status_skipped);
                statusString = r.getString(R.string.body_calendar_status_skipped);
                drawable = R.drawable.body_calendar_workout_background_status_skipped;
                break;

            case COMPLETED:
                color = r.getColor(R.color.body_calendar_status_completed);
                statusString = r.getString(R.string.body_calendar_status_completed);
                drawable = R.drawable.body_calendar_workout_background_status_completed;
                break;

            case TRACKED:
                color = r.getColor(R.color.body_calendar_status_tracked);
                statusString = r.getString(R.string.body_calendar_status_tracked);
                drawable = R.drawable.body_calendar_workout_background_status_tracked;
                break;

            case UNTRACKED:
                color = r.getColor(R.color.body_calendar_status_untracked);
                statusString = r.getString(R.string.body_calendar_status_untracked);
                drawable = R.drawable.body_calendar_workout_background_status_untracked;
                break;
            default:
                statusString = "";
        }

        viewHolder.binding.bodyCalendarWorkoutStatus.setTextColor(color);
        viewHolder.binding.bodyCalendarWorkoutStatus.setText(statusString);
        viewHolder.itemView.setBackgroundResource(drawable);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the Item, which is a workout or a header depending on which
        // constructor built it.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list returns -1 and leaves the current items untouched. Otherwise the items are
     * rebuilt and the index of today's header is returned, or 0 if no day matches. For example, a
     * day with two workouts followed by today with one gives header 0, workouts 1 and 2, header 3,
     * workout 4, and a return value of 3.
     */
    public int setWorkouts(Context context, List<ProgramFull> programs) {
        if (programs == null) {
            return -1;
        }

        items.clear();
        int positionToScrollTo = 0;

        // LongSparseArray keeps its keys sorted, so keyAt walks the days in ascending time order
        // and each day's workouts in ascending id order.
        LongSparseArray<LongSparseArray<ProgramElement>> calendarItems = CalendarUtils.getCalendarDaysFromFullProgramsList(programs);

        Date today = new Date(System.currentTimeMillis());
        for (int i = 0; i < calendarItems.size(); i++) {
            long dateInMilliseconds = calendarItems.keyAt(i);
            LongSparseArray<ProgramElement> workoutsForDay = calendarItems.get(dateInMilliseconds);

            Date date = new Date(dateInMilliseconds);
            // Uses a fresh "today" rather than todaysDate. This runs before today's header is
            // added, so the current size is the index of that header.
            if (DateFormatter.getDaysBetweenDates(date, today) == 0) {
                positionToScrollTo = items.size();
            }
            addHeaderForDate(context, date);

            for (int j = 0; j < workoutsForDay.size(); j++) {
                long workoutID = workoutsForDay.keyAt(j);
                ProgramElement workout = workoutsForDay.get(workoutID);
                items.add(new Item(workout));
            }
        }
        // A single full refresh after the whole list has been rebuilt.
        notifyDataSetChanged();
        return positionToScrollTo;
    }

    private void addHeaderForDate(Context context, Date date) {
        // Format, upper-case and then add the prefix: the prefix strings are added after
        // upper-casing, so they are not changed by it.
        String formattedDate = dateFormat.format(date);
        String dateString = formattedDate.toUpperCase();
        dateString = addPrefixIfTodayOrTomorrow(context, dateString, date);
        // Header highlighting uses todaysDate, while the scroll position in setWorkouts uses its
        // own fresh date.
        boolean isToday = DateFormatter.getDaysBetweenDates(date, todaysDate) == 0;
        items.add(new Item(new Header(dateString, isToday)));
    }

    /**
     * Builds the result from a two-argument string resource (label, date); dates that are neither
     * today nor tomorrow come back unchanged.
     */
    private String addPrefixIfTodayOrTomorrow(Context context, String dateString, Date date) {
        boolean isToday = DateFormatter.getDaysBetweenDates(date, todaysDate) == 0;
        if (isToday) {
            String todayString = context.getString(R.string.today_caps);
            dateString = context.getString(R.string.body_calendar_workout_header_with_dot, todayString, dateString);
        } else {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.setTime(todaysDate);
            // Calendar.add moves across month and year ends correctly, so tomorrow is always one
            // calendar day after todaysDate.
            tomorrow.add(Calendar.DATE, 1);
            boolean isTomorrow = DateFormatter.getDaysBetweenDates(date, tomorrow.getTime()) == 0;
            if (isTomorrow) {
                String tomorrowString = context.getString(R.string.tomorrow_caps);
                dateString = context.getString(R.string.body_calendar_workout_header_with_dot, tomorrowString, dateString);
            }
        }
        return dateString;
    }

    /**
     * Holds the finished header text and whether the header is today's, for bindHeader to read.
     */
    private class Header {
        private final String date;
        private final boolean isToday;

        Header(String dateString, boolean isToday) {
            date = dateString;
            this.isToday = isToday;
        }

        public String getDate() {
            return date;
        }

        public boolean isToday() {
            return isToday;
        }
    }

    /**
     * Each Item holds exactly one of workout or header, matching its type; the getter for the
     * other field returns null.
     */
    private class Item {

        private final int type;

        private ProgramElement workout;
        private Header header;

        Item(ProgramElement workout) {
            type = TYPE_WORKOUT;
            this.workout = workout;
        }

        Item(Header header) {
            type = TYPE_HEADER;
            this.header = header;
        }

        public int getType() {
            return type;
        }

        public Header getHeader() {
            return header;
        }

        public ProgramElement getWorkout() {
            return workout;
        }
    }
}
