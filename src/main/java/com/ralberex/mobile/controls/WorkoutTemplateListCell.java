/*
 * Shows one workout template as a list card: a gender-specific muscle map with an overlay of the
 * muscles worked, and the creator's avatar, which opens their profile when tapped. It also shows
 * the template name, creator name, exercise and set counts, and cardio and estimated durations.
 * Gender comes from the active user only when the context is a UniversalNavActivity, falling back
 * to male there; elsewhere it stays null and the base map is left as inflated. Callers set the
 * image retriever and then call setTemplate, which stores the template and refreshes every field,
 * showing the n_a string for any missing value.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.MuscleMapper;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class WorkoutTemplateListCell extends RelativeLayout {

    private WorkoutTemplate mTemplate;
    private String mGender;
    private ImageView musclesWorkedImageView;
    private ImageView creatorImageView;
    private TextView workoutName;
    private TextView createdByName;
    private TextView setTotalExercises;
    private TextView setTotalSets;
    private TextView setTotalCardio;
    private TextView setTotalWorkoutTime;
    private ImageRetriever mImageRetriever;

    /**
     * Constructor
     *
     * @param context   Context of the activity parent.
     * @param attrs     Attributes to apply to the object.
     * @param defStyles Styles to apply.
     */
    public WorkoutTemplateListCell(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        initView();
    }

    /**
     * Constructor
     *
     * @param context Context of the activity parent.
     * @param attrs   Attributes to apply to the object.
     */
    public WorkoutTemplateListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor.
     *
     * @param context the application context.
     */
    public WorkoutTemplateListCell(Context context) {
        super(context);
        initView();
    }

    /**
     * Constructs the View of the component.
     */
    private void initView() {
        Context context = getContext();
        if (context != null && context instanceof UniversalNavActivity) {
            User user = BBcomApplication.getActiveUser();
            if (user != null) {
                mGender = user.getGender();
            }
            // Default to "male" gender.
            if (TextUtils.isEmpty(mGender)) {
                mGender = "male";
            }
        }

        inflate(getContext(), R.layout.workout_template_cell, this);
        musclesWorkedImageView = (ImageView) findViewById(R.id.musclesOverlay);
        creatorImageView = (ImageView) findViewById(R.id.creatorImageView);
        workoutName = (TextView) findViewById(R.id.workoutName);
        createdByName = (TextView) findViewById(R.id.createdByName);
        setTotalExercises = (TextView) findViewById(R.id.setTotalExercises);
        setTotalSets = (TextView) findViewById(R.id.setTotalSets);
        setTotalCardio = (TextView) findViewById(R.id.setTotalCardio);
        setTotalWorkoutTime = (TextView) findViewById(R.id.setTotalWorkoutTime);

        if (mTemplate != null) {
            updateView();
        }
    }

    /**
     * Updates the view's components with information from the template.
     */
    private void updateView() {
        // Setup the muscle map base now.
        ImageView baseView = (ImageView) findViewById(R.id.musclesWorkedImageView);
        // Any set gender other than female gets the male base.
        if (baseView != null && !TextUtils.isEmpty(mGender)) {
            if (mGender.equals("female")) {
                baseView.setImageResource(R.drawable.muscle_map_female_base);
            } else {
                baseView.setImageResource(R.drawable.muscle_map_male_base);
            }
        }

        // Now setup the muscles directly.
        if (musclesWorkedImageView != null) {
            // Clears the old overlay first, so a reused cell does not keep an earlier template's
            // muscles when the new one lists none or MuscleMapper returns null.
            musclesWorkedImageView.setImageDrawable(null);
        }
        // mTemplate must be set before this runs; setTemplate stores it first.
        List<Integer> muscles = mTemplate.getMusclesWorkedIds();
        if (muscles != null && muscles.size() > 0) {
            LayerDrawable overlay = MuscleMapper.getMuscleOverlay(muscles, getContext(), mGender);
            if (musclesWorkedImageView != null && overlay != null) {
                musclesWorkedImageView.setImageDrawable(overlay);
            }
        }

        // Setup creator's profile image.
        if (creatorImageView != null) {
            // The default avatar goes in first, so a reused cell never shows the previous creator
            // when the template has no picture.
            creatorImageView.setImageResource(R.drawable.avatar_unisex_default);
            if (mTemplate.getCreatorProfilePic() != null) {
                // Needs setImageRetriever to have been called; it is reached only when a picture
                // URL is present.
                mImageRetriever.setImageToImageViewWithURLPicasso(mTemplate.getCreatorProfilePic(), creatorImageView,
                                                                  true, false, false);
            }

            // The creator id travels in the view's tag, so the listener reads the current
            // template's creator at click time.
            creatorImageView.setTag(mTemplate.getCreatorId());
            creatorImageView.setClickable(true);
            creatorImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
                        // The tag is cast to Long; a failed cast or a failed start is caught
                        // below, and the tap then does nothing.
                        profileIntent.putExtra("userId", (Long) view.getTag());
                        // REORDER_TO_FRONT brings an existing ProfileActivity instance to the
                        // front rather than stacking a new one.
                        profileIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        getContext().startActivity(profileIntent);
                    } catch (Exception e) {
                        // Failures to open the profile are ignored.
                    }
                }
            });
        }

        // Update template name.
        if (workoutName != null) {
            // Each text field falls back to the n_a string when its value is null; a field whose
            // view is missing from the layout is skipped.
            if (mTemplate.getName() != null) {
                workoutName.setText(mTemplate.getName());
            } else {
                workoutName.setText(R.string.n_a);
            }
        }

        // Update creator's name.
        if (createdByName != null) {
            if (mTemplate.getCreatorUsername() != null) {
                createdByName.setText(mTemplate.getCreatorUsername());
            } else {
                createdByName.setText(R.string.n_a);
            }
        }

        // Update total number of exercises.
        if (setTotalExercises != null) {
            if (mTemplate.getExerciseCount() != null) {
                setTotalExercises.setText(String.valueOf(mTemplate.getExerciseCount()));
            } else {
                setTotalExercises.setText(R.string.n_a);
            }
        }

        // Update total number of sets.
        if (setTotalSets != null) {
            if (mTemplate.getSetCount() != null) {
                setTotalSets.setText(String.valueOf(mTemplate.getSetCount()));
            } else {
                setTotalSets.setText(R.string.n_a);
            }
        }

        // Update the total cardio time of the template.
        if (setTotalCardio != null) {
            if (mTemplate.getCardioDuration() != null) {
                // Cardio and estimated durations share the same DateFormatter hours-and-minutes
                // conversion.
                setTotalCardio.setText(
                        DateFormatter.convertToHoursAndMinutesStringFromSeconds(mTemplate.getCardioDuration()));
            } else {
                setTotalCardio.setText(R.string.n_a);
            }
        }

        // Update the total time of the workout.
        if (setTotalWorkoutTime != null) {
            if (mTemplate.getEstimatedDuration() != null) {
                setTotalWorkoutTime.setText(
                        DateFormatter.convertToHoursAndMinutesStringFromSeconds(mTemplate.getEstimatedDuration()));
            } else {
                setTotalWorkoutTime.setText(R.string.n_a);
            }
        }
    }

    /**
     * image retriever used for images from URL, needs to be set before usage.
     */
    public void setImageRetriever(ImageRetriever imageRetriever) {
        this.mImageRetriever = imageRetriever;
    }

    public WorkoutTemplate getTemplate() {
        return mTemplate;
    }

    /**
     * Set the template associated with the view.
     *
     * @param mViewTemplate  The workoutTemplate to base this view on.
     */
    public void setTemplate(WorkoutTemplate mViewTemplate) {
        // Every call reruns updateView in full, so the same cell can be rebound to another
        // template.
        this.mTemplate = mViewTemplate;
        updateView();
    }
}
