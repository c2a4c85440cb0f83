/*
 * Abstract base for an exercise row. It inflates a shared layout that holds two thumbnails, a
 * title, muscle, equipment and exercise-type labels, a details button and a superset divider.
 * Subclasses implement updateUI, fill the labels through the protected setters and set picOne and
 * picTwo, which retrieveImages loads into the left and right thumbnails. setWorkoutExercise stores
 * the data and calls updateUI. setExerciseImageRetriever stores the loader and immediately loads
 * any thumbnail URLs already set.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.Equipment;
import com.ralberex.mobile.data.entity.ExerciseType;
import com.ralberex.mobile.data.entity.Muscle;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public abstract class WorkoutExerciseListCell extends RelativeLayout {

	protected ImageView leftExerciseImage;
	protected ImageView rightExerciseImage;
	protected ImageView viewExerciseButton;
    /**
     * Holds the row's exercise. updateUI reads it, and getWorkoutExercise returns it as stored.
     */
    protected CoreWorkoutExerciseListCell.ExerciseView data;
	
    protected String gender;
    /**
     * Thumbnail URLs that subclasses fill in. A null URL leaves its image view unchanged.
     */
    protected String picOne, picTwo;
	private ImageRetriever mExerciseImageRetriever;
	private TextView title;
	private TextView muscle;
	private TextView equipment;
	private TextView exerciseType;
	private View supersetDivider;
    protected int segmentIndex = 0;

	public WorkoutExerciseListCell(Context context) {
		super(context);
		initView();
	}
	public WorkoutExerciseListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WorkoutExerciseListCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Looks up each child view by id in the inflated layout. The single-value setters below return
	 * early when their view is absent.
	 */
	private void initView() {
		View.inflate(getContext(), R.layout.include_log_exercise_list_common, this);
		leftExerciseImage = (ImageView) findViewById(R.id.leftImage);
		rightExerciseImage = (ImageView) findViewById(R.id.rightImage);
		title = (TextView) findViewById(R.id.title);
		muscle = (TextView) findViewById(R.id.setMuscle);
		equipment = (TextView) findViewById(R.id.setEquipment);
		exerciseType = (TextView) findViewById(R.id.setExerciseType);
		viewExerciseButton = (ImageView) findViewById(R.id.viewExerciseDetailsButton);
		supersetDivider = findViewById(R.id.superset_divider);
		if (data != null) {
			updateUI();
		}
	}

	/**
	 * Shows the divider only when asked and only if the layout has one. Otherwise it hides it with
	 * GONE, so it takes no space.
	 */
	public void showSuperSetDivider(boolean shouldShow) {
		if (supersetDivider != null && shouldShow)
			supersetDivider.setVisibility(View.VISIBLE);
		else if (supersetDivider != null)
			supersetDivider.setVisibility(View.GONE);
	}
	
	/**
	 * Needs mExerciseImageRetriever whenever either URL is non-null. setExerciseImageRetriever
	 * calls this right after storing it.
	 */
	protected void retrieveImages() {
		if (picOne != null)
			mExerciseImageRetriever.setImageToImageViewWithURLPicasso(picOne, leftExerciseImage, true, false, false);
		if (picTwo != null)
			mExerciseImageRetriever.setImageToImageViewWithURLPicasso(picTwo, rightExerciseImage, true, false, false);
	}

	/**
	 * Each single-value setter returns early when its label is missing from the layout. It falls
	 * back to the n_a string for a null or empty value.
	 */
	protected void setName(String nameVal) {
        if (title == null)
            return;
		if (nameVal == null) {
            title.setText(R.string.n_a);
        } else {
            title.setText(nameVal);
        }
	}

    protected void setMuscle(Muscle m) {
        if (muscle == null) {
            return;
        }
        if(m == null || TextUtils.isEmpty(m.getMuscleName())) {
            muscle.setText(R.string.n_a);
        } else {
            muscle.setText(m.getMuscleName());
        }
    }

    protected void setEquipmentText(Equipment one) {
        if (equipment == null) {
            return;
        }
        if (one == null || TextUtils.isEmpty(one.getEquipmentName())) {
            equipment.setText(R.string.n_a);
        } else {
            equipment.setText(one.getEquipmentName());
        }
    }

    /**
     * Joins the names with ", ", skipping null entries and empty names. For example, Barbell,
     * null, an empty name and Bench give "Barbell, Bench". A null list, an empty list or a list
     * with no usable names shows n_a.
     */
    protected void setEquipmentText(List<Equipment> equipmentVal) {
        if(equipmentVal == null) {
            equipment.setText(R.string.n_a);
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (equipmentVal.size() > 0) {
            for (Equipment e : equipmentVal) {
                if (e == null)
                    continue;
                String equipmentName = e.getEquipmentName();
                if (!TextUtils.isEmpty(equipmentName)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(equipmentName);
                }
            }
            if (sb.length() > 0 && !TextUtils.isEmpty(sb.toString())) {
                equipment.setText(sb.toString());
            } else {
                equipment.setText(R.string.n_a);
            }
        } else {
            equipment.setText(R.string.n_a);
        }
    }
    
    protected void setExerciseType(ExerciseType type) {
        if (exerciseType == null) {
            return;
        }
        if(type == null || TextUtils.isEmpty(type.getName())) {
            exerciseType.setText(R.string.n_a);
        } else {
            exerciseType.setText(type.getName());
        }
    }
    
	/**
	 * Attaches the listener to the whole row, not to the details button.
	 */
	public void setViewExerciseClickListener(OnClickListener clickListener) {
		this.setOnClickListener(clickListener);
	}

	public ImageView getLeftExerciseImage() {
		return leftExerciseImage;
	}
	
	public ImageView getRightExerciseImage() {
		return rightExerciseImage;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
	
	/**
	 * Starts the thumbnail load, so picOne and picTwo need to be set already for images to appear.
	 */
	public void setExerciseImageRetriever(ImageRetriever exerciseImageRetriever) {
		mExerciseImageRetriever = exerciseImageRetriever;
		retrieveImages();
	}

    public CoreWorkoutExerciseListCell.ExerciseView getWorkoutExercise() {
        return data;
    }

    public void setWorkoutExercise(CoreWorkoutExerciseListCell.ExerciseView data) {
        this.data = data;
        updateUI();
    }

    public abstract void updateUI();

    public int getSegmentIndex() {
        return segmentIndex;
    }

    /**
     * Only stored here, and getSegmentIndex returns it to callers.
     */
    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }
}
