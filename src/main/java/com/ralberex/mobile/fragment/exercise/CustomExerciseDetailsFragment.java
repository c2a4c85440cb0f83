/*
 * Shows a user-made exercise in the details layout inherited from the base fragment.
 * pushExerciseToLayout trims the image row, puts the same placeholder drawable in both image slots
 * and hides the video button. It then fills name, rating, muscle, equipment, type and instructions
 * from the exercise field, using the n/a string for any missing value. Each text and image view is
 * null-checked before use, so a partly inflated layout does not throw there. playVideo does
 * nothing.
 */
package com.ralberex.mobile.fragment.exercise;

import android.text.TextUtils;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.CustomExercise;
import com.ralberex.mobile.data.entity.Equipment;
import com.ralberex.mobile.data.entity.ExerciseType;
import com.ralberex.mobile.data.entity.Muscle;

import java.util.Locale;

public class CustomExerciseDetailsFragment extends BaseExerciseDetailsFragment<CustomExercise> implements View.OnClickListener {

    @Override
    protected void pushExerciseToLayout() {
        // Handle layout elements
        if (imageLayout.getChildCount() > 2)
            imageLayout.removeViews(2, imageLayout.getChildCount() - 2);

        // images
        if (this.imageOne != null) {
            // Both slots are sized to the square imageDimension from the base class and get the
            // same drawable, since no photo URLs are read for this exercise.
            this.imageOne.getLayoutParams().height = imageDimension;
            this.imageOne.getLayoutParams().width = imageDimension;
            this.imageOne.setImageResource(R.drawable.custom_exercise);
        }
        if (this.imageTwo != null) {
            this.imageTwo.getLayoutParams().height = imageDimension;
            this.imageTwo.getLayoutParams().width = imageDimension;
            this.imageTwo.setImageResource(R.drawable.custom_exercise);
        }

        if (this.exercise != null) {
            // custom exercises have no video
            hideVideoButton();

            // grab some data.
            String name = exercise.getName();
            // The rating average is read through doubleValue() and boxed as a Double, and null
            // stays null so the n/a branch below runs. Double.toString is used, so an average of 4
            // shows as "4.0".
            Double rating = exercise.getRatingAverage() != null ? Double.valueOf(exercise.getRatingAverage().doubleValue()) : null;
            Muscle muscleObject = exercise.getMainMuscle();
            Equipment equipmentObject = exercise.getEquipment();
            ExerciseType typeObject = exercise.getExerciseType();
            String instructionHtml = exercise.getInstructions();

            if (!TextUtils.isEmpty(name)) {
                if (nameTitle != null)
                    nameTitle.setText(name);
                if (nameBody != null)
                    nameBody.setText(name);
            }

            // rating
            if (rating != null) {
                if (this.rating != null) {
                    this.rating.setText(rating.toString());
                }
            } else {
                if (this.rating != null) {
                    this.rating.setText(R.string.n_a);
                }
            }

            // muscle
            if (muscle != null) {
                String muscleName = muscleObject != null ? muscleObject.getMuscleName() : null;
                if (!TextUtils.isEmpty(muscleName)) {
                    muscle.setText(muscleName);
                } else {
                    muscle.setText(R.string.n_a);
                }
            }

            // equipment
            if (equipment != null) {
                // A name whose lower-cased form is the literal text "null", such as "NULL" or
                // "Null", is treated like a missing one and shows n/a.
                if (equipmentObject == null
                    || TextUtils.isEmpty(equipmentObject.getEquipmentName())
                    || equipmentObject.getEquipmentName().toLowerCase(Locale.getDefault()).equals("null")) {
                    equipment.setText(R.string.n_a);
                } else {
                    equipment.setText(equipmentObject.getEquipmentName());
                }
            }

            // type
            if (type != null) {
                String typeName = typeObject != null ? typeObject.getName() : null;
                if (!TextUtils.isEmpty(typeName)) {
                    type.setText(typeName);
                } else {
                    type.setText(R.string.n_a);
                }
            }

            // instructions
            if (instructionsTextView != null && instructionsWebView != null) {
                if (!TextUtils.isEmpty(instructionHtml)) {
                    // containsHtmlTags decides which of the two views is shown, and the other is
                    // set to GONE so the instructions appear once. Text with tags is loaded into
                    // the web view as UTF-8 HTML, and plain text goes into the text view.
                    if (containsHtmlTags(instructionHtml)) {
                        instructionsWebView.setVisibility(View.VISIBLE);
                        instructionsTextView.setVisibility(View.GONE);
                        instructionsWebView.loadData(instructionHtml,"text/html", "UTF-8");
                    } else {
                        if (instructionsWebView != null) {
                            instructionsWebView.setVisibility(View.GONE);
                            instructionsTextView.setVisibility(View.VISIBLE);
                            instructionsTextView.setText(instructionHtml);
                        }
                    }
                } else {
                    // With no instructions the plain text view stays visible and shows n/a.
                    instructionsWebView.setVisibility(View.GONE);
                    instructionsTextView.setVisibility(View.VISIBLE);
                    instructionsTextView.setText(R.string.n_a);
                }
            }
        }
    }

    @Override
    protected void playVideo() {
        // custom exercises have no video
    }
}
