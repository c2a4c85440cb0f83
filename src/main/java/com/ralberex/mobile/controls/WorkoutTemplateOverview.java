/*
 * Builds a header view that summarizes a workout template: it inflates a fixed layout, then fills
 * text fields for goal, level, audience, name, creator, counts and durations, and draws a
 * gender-specific muscle map with an overlay of the worked muscles plus the creator's picture.
 * Only the constructor that takes a template and setTemplateAndUpdateUi fill the fields; the three
 * layout constructors only inflate, and the view stays blank until setTemplateAndUpdateUi is
 * called. The gender comes from the active user when there is one, otherwise it keeps its last
 * value or falls back to "male".
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.api.type.BBcomIds;
import com.ralberex.api.type.Demographic;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.Level;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.MuscleMapper;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class WorkoutTemplateOverview extends RelativeLayout {

    private WorkoutTemplate workoutTemplate;
    private ImageView musclesWorkedImageView;
    private ImageView creatorImageView;
    /**
     * Kept between updates: if no active user is found on a later update, the previous value is
     * reused, and after updateView runs with a template it is never empty.
     */
    private String gender;

    public WorkoutTemplateOverview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public WorkoutTemplateOverview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorkoutTemplateOverview(Context context) {
        super(context);
        initView();
    }

    /**
     * initView must inflate the layout before updateView runs, because updateView finds every
     * child view by id.
     */
    public WorkoutTemplateOverview(Context context, WorkoutTemplate workoutTemplate) {
        super(context);
        this.workoutTemplate = workoutTemplate;
        initView();
        updateView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views to this RelativeLayout, so the
        // findViewById calls in updateView search them.
        View.inflate(getContext(), R.layout.workout_template_details_header, this);
    }

    /**
     * Does nothing when no template is set; otherwise each field falls back to a placeholder, 0 or
     * an empty string when its value is null.
     */
    private void updateView() {
        if (workoutTemplate != null) {
            User activeUser = BBcomApplication.getActiveUser();
            if (activeUser != null) {
                gender = activeUser.getGender();
            }
            if (TextUtils.isEmpty(gender)) {
                gender = "male"; //fall back gender
            }

            TextView setMainGoal = findViewById(R.id.setMainGoal);
            List<Integer> goals = workoutTemplate.getGoalsIds();
            // Only the first goal id is shown; with a null or empty list the text view keeps
            // whatever it showed before.
            if (goals != null && goals.size() > 0) {
                setMainGoal.setText(BBcomIds.TemplateMainGoal(goals.get(0)));
            }

            TextView setLevel = findViewById(R.id.setLevel);
            Level level = workoutTemplate.getLevel();
            if (level == null) {
                setLevel.setText(R.string.n_a);
            } else {
                setLevel.setText(level.getLevelName());
            }

            TextView setWorkoutFor = findViewById(R.id.setWorkoutFor);
            Integer demographicId = workoutTemplate.getDemographicId();
            // A null demographic id is looked up as 0.
            if (demographicId == null) {
                demographicId = 0;
            }
            setWorkoutFor.setText(Demographic.getDemographicStringForID(getContext(), demographicId));

            TextView workoutName = findViewById(R.id.workoutName);
            if (workoutTemplate.getName() != null) {
                workoutName.setText(workoutTemplate.getName());
            } else {
                workoutName.setText(R.string.n_a);
            }

            TextView setCreatedBy = findViewById(R.id.setCreatedBy);
            setCreatedBy.setText(workoutTemplate.getCreatorUsername() == null ? "" : workoutTemplate.getCreatorUsername());

            TextView setTotalExercises = findViewById(R.id.setTotalExercises);
            // Counts and durations treat null as 0, so a template with no exercises shows "0"
            // rather than failing to unbox.
            Integer exerciseCount = workoutTemplate.getExerciseCount() == null ? 0 : workoutTemplate.getExerciseCount();
            setTotalExercises.setText(String.valueOf(exerciseCount));

            TextView setTotalSets = findViewById(R.id.setTotalSets);
            Integer setCount = workoutTemplate.getSetCount() == null ? 0 : workoutTemplate.getSetCount();
            setTotalSets.setText(String.valueOf(setCount));

            TextView setTotalCardio = findViewById(R.id.setTotalCardio);
            Integer cardioDuration = workoutTemplate.getCardioDuration() == null ? 0 : workoutTemplate.getCardioDuration();
            setTotalCardio.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(cardioDuration));

            TextView setTotalWorkOutTime = findViewById(R.id.setTotalWorkoutTime);
            Integer estimatedDuration = workoutTemplate.getEstimatedDuration() == null ? 0 : workoutTemplate.getEstimatedDuration();
            setTotalWorkOutTime.setText(DateFormatter.convertToHoursAndMinutesClockStringFromSeconds(estimatedDuration));

            musclesWorkedImageView = findViewById(R.id.musclesOverlay);
            ImageView muscleWorkedBaseImageV = findViewById(R.id.musclesWorkedImage);
            // Any gender value other than exactly "female" selects the male base image.
            if (muscleWorkedBaseImageV != null && !TextUtils.isEmpty(gender)) {
                if (gender.equals("female")) {
                    muscleWorkedBaseImageV.setImageResource(R.drawable.muscle_map_female_base);
                } else {
                    muscleWorkedBaseImageV.setImageResource(R.drawable.muscle_map_male_base);
                }
            }

            List<Integer> musclesId = workoutTemplate.getMusclesWorkedIds();
            // The overlay is only replaced when muscle ids exist; with none, the drawable from an
            // earlier template stays, which matters when setTemplateAndUpdateUi reuses this view.
            if (musclesId != null && musclesId.size() > 0) {
                LayerDrawable musclesOverlay = MuscleMapper.getMuscleOverlay(musclesId, getContext(), gender);
                musclesWorkedImageView.setImageDrawable(musclesOverlay);
            }

            creatorImageView = findViewById(R.id.creatorImageView);
            // Likewise the creator picture is only loaded when a URL is present; the retriever
            // gets the application context rather than the view's context.
            if (workoutTemplate.getCreatorProfilePic() != null) {
                ImageRetriever imageRetriever = new ImageRetriever(getContext().getApplicationContext());
                imageRetriever.setImageToImageViewWithURLPicasso(workoutTemplate.getCreatorProfilePic(), creatorImageView,
                        true,
                        false, false);
            }
        }
    }

    /**
     * Replaces the template and refreshes the fields; a null template leaves the displayed values
     * as they were.
     */
    public void setTemplateAndUpdateUi(WorkoutTemplate template) {
        this.workoutTemplate = template;
        updateView();
    }
}
