/*
 * Lists workout segments as numbered rows for reordering, with each row showing its segment's
 * exercise names. getView numbers rows from one by position and joins the segment's exercise names
 * with commas. It shows a superset header only when the segment holds more than one exercise.
 * getExerciseName takes each name from the core exercise, or else from the custom one.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.CustomExercise;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.WorkoutSegments;

import java.util.List;

public class ReorderSegmentsAdapter extends BaseAdapter {

    Context context;

    List<WorkoutSegments> data;

    /**
     * These view fields are reassigned on every getView, so they point at the last row bound, not
     * at any one segment.
     */
    TextView exerciseCount;
    TextView exercisesLabel;
    View supersetLabel;

    public ReorderSegmentsAdapter(List<WorkoutSegments> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WorkoutSegments getItem(int position) {
        // Positions past the end return null here, and getItemId returns -1 for them, instead of
        // throwing.
        if (data.size() > position) return data.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        if (data.size() > position) return position;
        else return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_cell_reorder_segments, parent, false);
        }

        exerciseCount = (TextView) convertView.findViewById(R.id.segment_number);
        supersetLabel = convertView.findViewById(R.id.superset_header);
        exercisesLabel = (TextView) convertView.findViewById(R.id.reorder_exercises_label);

        WorkoutSegments segment = data.get(position);
        // Starts empty, so a null segment or an empty exercise list gives a row that shows only
        // its number.
        String exercisesText = "";
        // Hidden first so a recycled row that showed a superset does not keep its header when this
        // segment has fewer than two exercises.
        supersetLabel.setVisibility(View.GONE);
        if (segment != null) {
            List<SegmentExercise> exercises = segment.getExercises();
            if (exercises != null && exercises.size() > 0) {
                SegmentExercise segmentExercise = exercises.get(0);
                if (segmentExercise != null) {
                    exercisesText = getExerciseName(segmentExercise);
                }
                // Example: exercises Squat, null, Lunge give "Squat, Lunge" with the header shown.
                // Null entries are skipped in the text but still count toward the size that shows
                // the header.
                if (exercises.size() > 1) {
                    supersetLabel.setVisibility(View.VISIBLE);
                    int i = 1;
                    while (i < exercises.size()) {
                        segmentExercise = exercises.get(i++);
                        if (segmentExercise != null) {
                            exercisesText += ", " + getExerciseName(segmentExercise);
                        }
                    }
                } else {
                    supersetLabel.setVisibility(View.GONE); // reset the superset header in case of view was re-used
                }
            }
        }

        // The number is position plus one, so after a reorder and refresh the numbers follow the
        // new order.
        exerciseCount.setText(String.valueOf(position + 1));
        exercisesLabel.setText(exercisesText);

        return convertView;
    }

    /**
     * A core exercise wins when both are set. With neither, the name is empty, and any entry after
     * the first still adds a bare ", " separator.
     */
    private String getExerciseName(SegmentExercise segmentExercise) {
        Exercise coreExercise = segmentExercise.getCoreExercise();
        CustomExercise customExercise = segmentExercise.getCustomExercise();
        String name;
        if (coreExercise != null) {
            name = coreExercise.getExerciseName();
        } else if (customExercise != null) {
            name = customExercise.getName();
        } else {
            name = "";
        }
        return name;
    }

}
