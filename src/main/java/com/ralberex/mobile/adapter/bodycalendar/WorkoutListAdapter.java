/*
 * Shows program workouts in a RecyclerView as numbered day groups instead of calendar dates.
 * setWorkouts flattens the nested day-to-workout map from CalendarUtils into a flat list, with one
 * header item per day followed by that day's workouts. Header titles come from a string resource
 * that takes a running day number starting at 1. Workout rows show a status color, label and
 * background drawable in the same way as the calendar view. There is no today highlighting and no
 * scroll position.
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
import com.ralberex.mobile.data.entity.programs.ProgramElement;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.mobile.databinding.ItemViewBodyCalendarWorkoutBinding;
import com.ralberex.mobile.databinding.ItemViewBodyCalendarWorkoutHeaderBinding;
import com.ralberex.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkoutListAdapter extends RecyclerView.Adapter<WorkoutListAdapter.WorkoutListViewHolder> {

    /**
     * Each Item holds exactly one of workout or header, matching its type; the getter for the
     * other field returns null.
     */
    private static class Item {

        private final int type;

        private ProgramElement workout;
        private Header header;

        Item(ProgramElement workout) {
            this.type = TYPE_WORKOUT;
            this.workout = workout;
        }

        Item(Header header) {
            this.type = TYPE_HEADER;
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

    /**
     * Holds a header title that is already formatted, so binding only sets the text.
     */
    private static class Header {

        private final String title;

        Header(final String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Common base type, so both binding-backed holders fit the adapter's single generic holder
     * parameter.
     */
    class WorkoutListViewHolder extends RecyclerView.ViewHolder {
        WorkoutListViewHolder(View itemView) {
            super(itemView);
        }
    }

    class WorkoutListHeaderViewHolder extends WorkoutListViewHolder {

        ItemViewBodyCalendarWorkoutHeaderBinding binding;

        WorkoutListHeaderViewHolder(ItemViewBodyCalendarWorkoutHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class WorkoutListItemViewHolder extends WorkoutListViewHolder {

        ItemViewBodyCalendarWorkoutBinding binding;

        WorkoutListItemViewHolder(ItemViewBodyCalendarWorkoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * These values are stored in each Item and returned by getItemViewType, so both switch
     * statements can dispatch on them.
     */
    private static final int TYPE_WORKOUT = 0;
    private static final int TYPE_HEADER = 1;

    private final List<Item> items = new ArrayList<>();

    @Override
    public WorkoutListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        WorkoutListViewHolder viewHolder = null;
        // Items only ever carry these two types, so the holder returned is never left null for any
        // position in the list.
        switch (viewType) {
            case TYPE_WORKOUT:
                ItemViewBodyCalendarWorkoutBinding binding =
                        ItemViewBodyCalendarWorkoutBinding.inflate(inflater, parent, false);
                viewHolder = new WorkoutListItemViewHolder(binding);
                break;
            case TYPE_HEADER:
                ItemViewBodyCalendarWorkoutHeaderBinding headerBinding =
                        ItemViewBodyCalendarWorkoutHeaderBinding.inflate(inflater, parent, false);
                viewHolder = new WorkoutListHeaderViewHolder(headerBinding);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WorkoutListViewHolder viewHolder, int position) {
        // The holder's view type matches the Item type at this position, so each downcast matches
        // the holder that was created.
        switch (viewHolder.getItemViewType()) {
            case TYPE_WORKOUT:
                bindWorkout((WorkoutListItemViewHolder) viewHolder, position);
                break;
            case TYPE_HEADER:
                bindHeader((WorkoutListHeaderViewHolder) viewHolder, position);
                break;
        }
    }

    /**
     * Headers here only set their text; no colors change, so every header keeps its layout's
     * default look.
     */
    private void bindHeader(WorkoutListHeaderViewHolder viewHolder, int position) {
        Header header = items.get(position).getHeader();
        viewHolder.binding.bodyCalendarWorkoutHeaderText.setText(header.getTitle());
    }

    private void bindWorkout(WorkoutListItemViewHolder viewHolder, int position) {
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
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * A null list returns early and leaves the items untouched without notifying. For example, two
     * days holding two workouts and one workout give header 1, two workouts, header 2, one
     * workout: five items in all.
     */
    public void setWorkouts(Context context, List<ProgramFull> programs) {
        if (programs == null) {
            return;
        }

        items.clear();

        // LongSparseArray keeps its keys sorted, so the days are numbered in ascending time order.
        LongSparseArray<LongSparseArray<ProgramElement>> calendarItems = CalendarUtils.getCalendarDaysFromFullProgramsList(programs);

        int headerNumber = 1;
        for (int i = 0; i < calendarItems.size(); i++) {
            long dateInMilliseconds = calendarItems.keyAt(i);
            String headerTitle
                    = context.getString(R.string.body_calendar_workout_list_header_title, headerNumber++);
            Header header = new Header(headerTitle);
            items.add(new Item(header));
            LongSparseArray<ProgramElement> workoutsForDay = calendarItems.get(dateInMilliseconds);
            // Each day's workouts follow in ascending workout id order, because LongSparseArray
            // keys are sorted.
            for (int j = 0; j < workoutsForDay.size(); j++) {
                long workoutID = workoutsForDay.keyAt(j);
                ProgramElement workout = workoutsForDay.get(workoutID);
                items.add(new Item(workout));
            }
        }
        // A single full refresh after the whole list has been rebuilt.
        notifyDataSetChanged();
    }

}
