/*
 * Fills a popup list with one row per workout template, showing name, exercise and set counts,
 * estimated and cardio durations, creator, and a muscle map built from the template's muscle ids.
 * The constructor fixes the gender used for the map and takes the host fragment as the listener,
 * which must implement MultiWorkoutDayPopupAdapterListener. getView inflates a row only when none
 * is recycled and fills every field from the template at that position. It also sets a click
 * listener that reports that template back to the host.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.MuscleMapper;

import java.util.List;

public class MultiWorkoutDayPopupAdapter extends BaseAdapter {
    public interface MultiWorkoutDayPopupAdapterListener {
        void templateChosen(WorkoutTemplate template);
    }

    /**
     * Held per instance, so each adapter inflates with the context it was given.
     */
    private LayoutInflater inflater = null;
    /**
     * Looked up again on every getView, so these fields only hold the views of the last row bound.
     */
    private TextView workoutName, setTotalExercises, setTotalSets, setTotalWorkoutTime, setTotalCardio, setCreatedBy;
    private ImageView musclesOverlay;
    private List<WorkoutTemplate> data;
    private Context context;
    /**
     * Set only when the context is a UniversalNavActivity: the active user's gender, or "male" if
     * that is empty; with any other context it stays null.
     */
    private String gender;
    private MultiWorkoutDayPopupAdapterListener listener;

    public MultiWorkoutDayPopupAdapter(Fragment hostFragment, Context c, List<WorkoutTemplate> templateList) {
        context = c;
        data = templateList;
        inflater = (LayoutInflater) LayoutInflater.from(context);
        if (c instanceof UniversalNavActivity){
            User activeUser = BBcomApplication.getActiveUser();
            if (activeUser != null)
                gender = activeUser.getGender();
            if (TextUtils.isEmpty(gender)){
                gender = "male";
            }
        }
        try {
            // Rethrown with a message naming the required interface, so a fragment that does not
            // implement it fails at construction rather than on first click.
            listener = (MultiWorkoutDayPopupAdapterListener) hostFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(this.toString() + " must implement MultiWorkoutDayPopupAdapterListener");
        }
    }

    @Override
    public int getCount() {
        // data must be non-null; its size is the row count, with no placeholder row for an empty
        // list.
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no view holder, so every bind repeats the findViewById lookups below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.multi_workout_day_popup_cell, parent, false);
        }
        final WorkoutTemplate template = data.get(position);

        workoutName = (TextView) convertView.findViewById(R.id.workoutName);
        // Each missing value shows "N/A" in place of the number or text.
        workoutName.setText(template.getName() != null ? template.getName() : "N/A");

        setTotalExercises = (TextView) convertView.findViewById(R.id.setTotalExercises);
        setTotalExercises.setText(template.getExerciseCount() != null ? template.getExerciseCount().toString() : "N/A");

        setTotalSets = (TextView) convertView.findViewById(R.id.setTotalSets);
        setTotalSets.setText(template.getSetCount() != null ? template.getSetCount().toString() : "N/A");

        setTotalWorkoutTime = (TextView) convertView.findViewById(R.id.setTotalWorkoutTime);
        // Durations are in seconds and are formatted as hours and minutes by DateFormatter.
        setTotalWorkoutTime.setText(template.getEstimatedDuration() != null ? DateFormatter.convertToHoursAndMinutesStringFromSeconds(template.getEstimatedDuration()) : "N/A");

        setTotalCardio = (TextView) convertView.findViewById(R.id.setTotalCardio);
        setTotalCardio.setText(template.getCardioDuration() != null ? DateFormatter.convertToHoursAndMinutesStringFromSeconds(template.getCardioDuration()) : "N/A");

        setCreatedBy = (TextView) convertView.findViewById(R.id.setCreatedBy);
        setCreatedBy.setText(template.getCreatorUsername() != null ? template.getCreatorUsername() : "N/A");

        musclesOverlay = (ImageView) convertView.findViewById(R.id.musclesOverlay);

        //Set base body image accordingly
        ImageView drawable = (ImageView) convertView.findViewById(R.id.musclesWorkedImage);
        // Only "female" picks the female base; any other non-empty gender gets the male one, and a
        // null gender leaves the layout's image unchanged.
        if (drawable != null && !TextUtils.isEmpty(gender)){
            if(gender.equals("female")){
                drawable.setImageResource(R.drawable.muscle_map_female_base);
            }else{
                drawable.setImageResource(R.drawable.muscle_map_male_base);
            }
        }

        //Attach overlays accordingly
        List<Integer> muscleIds = template.getMusclesWorkedIds();
        // With no muscle ids the overlay is cleared.
        if(muscleIds != null && muscleIds.size() > 0){
            // Built with the same gender value as the base image chosen above.
            LayerDrawable musclesDrawable = MuscleMapper.getMuscleOverlay(muscleIds, context, gender);
            if(musclesOverlay != null)
                musclesOverlay.setImageDrawable(musclesDrawable);

        } else if (musclesOverlay != null) {
            musclesOverlay.setImageDrawable(null);
        }

        // A new listener is set on each bind and captures this row's template, so a recycled row
        // reports the template it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.templateChosen(template);
            }
        });
        return convertView;
    }

}
