/*
 * Shows one exercise as a list row. setWorkoutExercise stores an ExerciseView, and updateUI copies
 * its name, main muscle, type and equipment into text views, falling back to the n_a string for
 * missing values. For non-custom exercises it picks two thumbnail URLs from the exercise's URL map
 * by gender and loads them into the left and right images through the ImageRetriever.
 * retrieveImages is called from both updateUI and setExerciseImageRetriever and uses the retriever
 * without a null check, so the retriever must be set before an exercise with URLs is bound.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.Equipment;
import com.ralberex.mobile.data.entity.ExerciseType;
import com.ralberex.mobile.data.entity.Muscle;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cell View for a list of exercises from a workout
 */

public class CoreWorkoutExerciseListCell extends RelativeLayout {

    /**
     * The bound exercise; updateUI dereferences it, so it must be non-null whenever updateUI runs.
     */
    protected ExerciseView data;
    private ImageRetriever mExerciseImageRetriever;
    /**
     * Thumbnail URLs chosen by the last updateUI; a null URL means that side is not loaded.
     */
    protected String picOne;
    protected String picTwo;
    /**
     * Gender used to pick thumbnails; once set, by setGender or from the active user, it is reused
     * for every later exercise in this cell.
     */
    protected String gender;
    protected ImageView viewExerciseButton;
    private TextView title;
    private TextView muscle;
    private TextView equipment;
    private TextView exerciseType;
    protected ImageView leftExerciseImage;
    protected ImageView rightExerciseImage;
    protected int segmentIndex = 0;
    private View supersetDivider;

    public CoreWorkoutExerciseListCell(Context context) {
        super(context);
        initView();
    }

    public CoreWorkoutExerciseListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoreWorkoutExerciseListCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The text setters check their views for null, so a layout lacking one of these ids leaves
     * that field unset without failing.
     */
    private void initView() {
        inflate(getContext(), R.layout.include_log_exercise_list_common, this);
        leftExerciseImage = (ImageView) findViewById(R.id.leftImage);
        rightExerciseImage = (ImageView) findViewById(R.id.rightImage);
        title = (TextView) findViewById(R.id.title);
        muscle = (TextView) findViewById(R.id.setMuscle);
        equipment = (TextView) findViewById(R.id.setEquipment);
        exerciseType = (TextView) findViewById(R.id.setExerciseType);
        viewExerciseButton = (ImageView)findViewById(R.id.viewExerciseDetailsButton);
        supersetDivider = findViewById(R.id.superset_divider);
        if(data!= null) {
            updateUI();
        }
    }


    public void updateUI() {

        setName(data.getDisplayName());
        setMuscle(data.getMainMuscle());
        setExerciseType(data.getExerciseType());
        setEquipmentText(data.getEquipmentList());

        // Reset first so a reused cell never keeps the previous exercise's URLs, including for
        // custom exercises, which load none.
        picOne = null;
        picTwo = null;
        // Custom exercises get a fixed drawable as background on both images and skip URL lookup;
        // a null URL map likewise loads nothing.
        if(data.isCustom()) {
            leftExerciseImage.setBackgroundResource(R.drawable.custom_exercise);
            rightExerciseImage.setBackgroundResource(R.drawable.custom_exercise);
        } else if(data.getExerciseURLs() != null) {
            if(gender == null && BBcomApplication.getActiveUser() != null)
                gender =  BBcomApplication.getActiveUser().getGender();

            // Lowercasing with Locale.US makes "Female" or "FEMALE" match; null or any other value
            // uses the male keys.
            if(gender != null && gender.toLowerCase(Locale.US).equals("female")) {
                picOne = (String)data.getExerciseURLs().get("THUMB_IMAGE_FEMALE1");
                picTwo = (String)data.getExerciseURLs().get("THUMB_IMAGE_FEMALE2");
            } else {
                picOne = (String)data.getExerciseURLs().get("THUMB_IMAGE_MALE1");
                picTwo = (String)data.getExerciseURLs().get("THUMB_IMAGE_MALE2");
            }

            // Fallback chain per side: preferred gender key, then male, then female. E.g. a female
            // user whose map holds only THUMB_IMAGE_MALE1 and THUMB_IMAGE_MALE2 gets the male
            // pictures on both sides.
            if(picOne == null)
                picOne = (String)data.getExerciseURLs().get("THUMB_IMAGE_MALE1");
            if(picOne == null)
                picOne = (String)data.getExerciseURLs().get("THUMB_IMAGE_FEMALE1");
            if(picTwo == null)
                picTwo = (String)data.getExerciseURLs().get("THUMB_IMAGE_MALE2");
            if(picTwo == null)
                picTwo = (String)data.getExerciseURLs().get("THUMB_IMAGE_FEMALE2");

            retrieveImages();
        }
    }

    /**
     * Null-safe, so layouts without a superset_divider view ignore the call.
     */
    public void showSuperSetDivider(boolean visible) {
        if (supersetDivider != null && visible) {
            supersetDivider.setVisibility(VISIBLE);
        } else if (supersetDivider != null){
            supersetDivider.setVisibility(GONE);
        }
    }

    /**
     * Each side loads only when its URL is non-null; a side with none of its keys present keeps
     * whatever image it had.
     */
    protected void retrieveImages(){
        if (picOne != null) {
            mExerciseImageRetriever.setImageToImageViewWithURLPicasso(picOne, leftExerciseImage, true, false, false);
        }
        if (picTwo != null) {
            mExerciseImageRetriever.setImageToImageViewWithURLPicasso(picTwo, rightExerciseImage, true, false, false);
        }
    }

    protected void setName(String val) {
        if(title != null) {
            if(val == null) {
                title.setText(R.string.n_a);
            } else {
                title.setText(val);
            }
        }
    }

    protected void setMuscle(Muscle m) {
        if(muscle != null) {
            if(m != null && !TextUtils.isEmpty(m.getMuscleName())) {
                muscle.setText(m.getMuscleName());
            } else {
                muscle.setText(R.string.n_a);
            }
        }
    }


    protected void setEquipmentText(Equipment one) {
        if(equipment != null) {
            if(one != null && !TextUtils.isEmpty(one.getEquipmentName())) {
                equipment.setText(one.getEquipmentName());
            } else {
                equipment.setText(R.string.n_a);
            }
        }
    }

    /**
     * Joins the names of non-null entries that have a non-empty name, separated by a comma and
     * space; e.g. [Barbell, null, "", Bench] shows "Barbell, Bench". A null list, an empty list or
     * one with no usable names shows n_a.
     */
    protected void setEquipmentText(List<Equipment> equipmentVal) {
        if(equipmentVal != null) {
            StringBuilder builder = new StringBuilder();
            if(equipmentVal.size() > 0) {
                // The loop variable shadows the equipment TextView field; outside the loop,
                // equipment again means the field.
                for(Equipment equipment: equipmentVal) {
                    if(equipment != null) {
                        String text = equipment.getEquipmentName();
                        if (!TextUtils.isEmpty(text)) {
                            if (builder.length() > 0)
                                builder.append(", ");

                            builder.append(text);
                        }
                    }
                }
                if (builder.length() > 0 && !TextUtils.isEmpty(builder.toString())) {
                    equipment.setText(builder.toString());
                    return;
                }
            }
        }
        // Both this fallback and the success path write to the equipment view directly, so this
        // overload needs the setEquipment view to exist in the layout.
        equipment.setText(R.string.n_a);
    }

    protected void setExerciseType(ExerciseType e) {
        if(exerciseType != null) {
            if (e != null && !TextUtils.isEmpty(e.getName())) {
                exerciseType.setText(e.getName());
            } else {
                exerciseType.setText(R.string.n_a);
            }
        }
    }

    /**
     * Attaches the listener to the whole cell, not to viewExerciseButton.
     */
    public void setViewExerciseClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public ImageView getLeftExerciseImage() {
        return leftExerciseImage;
    }

    public ImageView getRightExerciseImage() {
        return rightExerciseImage;
    }

    public void setGender(String val) {
        gender = val;
    }

    /**
     * Triggers a load with the current URLs; before any exercise is bound both are null and
     * nothing loads.
     */
    public void setExerciseImageRetriever(ImageRetriever val) {
        mExerciseImageRetriever = val;
        retrieveImages();
    }

    public ExerciseView getWorkoutExercise() {
        return data;
    }

    public void setWorkoutExercise(ExerciseView val) {
        this.data = val;
        updateUI();
    }

    public int getSegmentIndex() {
        return this.segmentIndex;
    }

    public void setSegmentIndex(int index) {
        this.segmentIndex = index;
    }

    /**
     * Contract a bound exercise must meet; getExerciseURLs is read with THUMB_IMAGE_ keys such as
     * THUMB_IMAGE_MALE1 and may return null.
     */
    public interface ExerciseView {
        String getDisplayName();
        Map<String, String> getExerciseURLs();
        Integer getExerciseId();
        boolean isCustom();
        ExerciseType getExerciseType();
        Muscle getMainMuscle();
        List<Equipment> getEquipmentList();
    }
}
