/*
 * Renders one segment of a workout day as a popup block. The first exercise fills a fixed main
 * cell, and each further exercise is added as a superset row inside a linear list. A caller passes
 * an image loader to setExerciseImageRetriever and then calls setWorkoutSegments, which stores the
 * segment and its position and rebuilds the view at once. Thumbnail URLs are chosen per exercise
 * from the active user's gender, and custom exercises get a local placeholder drawable instead.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.SegmentExercise;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;
import java.util.Locale;

public class WorkoutDayPopupSegment extends RelativeLayout {


    private WorkoutSegments workoutSegments;

    private LinearLayout workoutList;

    private WorkoutDayPopupCell mainExerciseCell;
    private TextView superSetHeader;
    private View dividerLine;
    private int position;
    /**
     * updateView uses this for every thumbnail load, so it must be set before setWorkoutSegments
     * whenever a core exercise carries image URLs.
     */
    private ImageRetriever mExerciseImageRetriever;
    private OnClickListener clickListener;

    public WorkoutDayPopupSegment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    public WorkoutDayPopupSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorkoutDayPopupSegment(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor calls this, so the child references are in place before any data arrives.
     */
    public void initView() {
        View.inflate(getContext(), R.layout.workout_day_popup_segment, this);
        mainExerciseCell = findViewById(R.id.mainWorkout);
        superSetHeader = findViewById(R.id.supersetHeader);
        dividerLine = findViewById(R.id.divider_line);
        workoutList = findViewById(R.id.workoutList);
    }

    public void updateView() {
        List<WorkoutSets> workoutSets =  workoutSegments.getWorkoutSets();
        List<SegmentExercise> exercises = workoutSegments.getExercises();
        // A segment with no exercises is hidden but still takes up its space, because INVISIBLE is
        // used rather than GONE.
        if (exercises == null || exercises.size() < 1) {
            setVisibility(View.INVISIBLE);
        } else {
            // Gender stays null when there is no active user or the user has no gender, and that
            // selects the male thumbnail keys later.
            String gender = null;
            if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getGender() != null) {
                gender = BBcomApplication.getActiveUser().getGender();
            }
            // All cells of the segment share the set count and the first set. The number shown is
            // one-based, so position 0 shows "1".
            mainExerciseCell.setData(exercises.get(0)  , String.valueOf(workoutSets.size()), workoutSets.get(0), String.valueOf(position + 1));

            retrieveAndApplyImageUrlToImageView(exercises.get(0), mainExerciseCell.getLeftExerciseImage(), mainExerciseCell.getRightExerciseImage(), gender);
            // More than one exercise makes this a superset. The header is shown and the plain
            // divider hidden, which is the reverse of the single-exercise case.
            if (exercises.size() > 1) {
                if (superSetHeader != null) {
                    superSetHeader.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.INVISIBLE);
                }
                // Rows start at index 1 because index 0 already went to the main cell. Each row
                // gets a null number and shows its own superset divider, so three exercises add
                // two rows here.
                for (int i = 1; i < exercises.size(); i++) {
                    WorkoutDayPopupCell workoutDayPopupCell = new WorkoutDayPopupCell(getContext());
                    workoutDayPopupCell.setData(exercises.get(i), String.valueOf(workoutSets.size()), workoutSets.get(0), null);
                    workoutDayPopupCell.showSuperSetDivider(true);
                    retrieveAndApplyImageUrlToImageView(exercises.get(i), workoutDayPopupCell.getLeftExerciseImage(), workoutDayPopupCell.getRightExerciseImage(), gender);
                    workoutList.addView(workoutDayPopupCell);
                }
            } else {
                if (superSetHeader != null) {
                    superSetHeader.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Core exercise URLs take precedence over the custom placeholder. The gender test ignores
     * case, so "Female" also picks the female keys. A key missing from the map leaves its URL
     * null, and that image view is not touched.
     */
    private void retrieveAndApplyImageUrlToImageView(SegmentExercise segmentExercise, ImageView leftView, ImageView rightView, String gender) {
        String picUrlOne = null;
        String picUrlTwo = null;
        if (segmentExercise.getCoreExercise() != null && segmentExercise.getCoreExercise().getExerciseURLs() != null) {
            if (gender != null && gender.toLowerCase(Locale.getDefault()).equals("female")) {
                picUrlOne = segmentExercise.getCoreExercise().getExerciseURLs().get("THUMB_IMAGE_FEMALE1");
                picUrlTwo = segmentExercise.getCoreExercise().getExerciseURLs().get("THUMB_IMAGE_FEMALE2");
            } else {
                picUrlOne = segmentExercise.getCoreExercise().getExerciseURLs().get("THUMB_IMAGE_MALE1");
                picUrlTwo = segmentExercise.getCoreExercise().getExerciseURLs().get("THUMB_IMAGE_MALE2");
            }
        } else if (segmentExercise.getCustomExercise() != null) {
            leftView.setImageResource(R.drawable.custom_exercise);
            rightView.setImageResource(R.drawable.custom_exercise);
        }
        if (picUrlOne != null && leftView != null) {
            mExerciseImageRetriever.setImageToImageViewWithURLPicasso(picUrlOne, leftView, true, false, false);
        }
        if (picUrlTwo != null && rightView != null) {
            mExerciseImageRetriever.setImageToImageViewWithURLPicasso(picUrlTwo, rightView, true, false, false);
        }
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * The listener is stored in a field instead of being passed to the View superclass, and
     * getClickListener is the only way it leaves this class.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * Rebuilds the view immediately, so the image retriever has to be set first.
     */
    public void setWorkoutSegments(WorkoutSegments workoutSegments, int position) {
        this.workoutSegments = workoutSegments;
        this.position = position;
        updateView();
    }
    
    public ImageRetriever getmExerciseImageRetriever() {
        return mExerciseImageRetriever;
    }

    public void setExerciseImageRetriever(ImageRetriever mExerciseImageRetriever) {
        this.mExerciseImageRetriever = mExerciseImageRetriever;
    }
    
}
