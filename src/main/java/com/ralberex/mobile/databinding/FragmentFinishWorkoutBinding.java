/*
 * Binds the finish-workout screen: inflates its layout and collects fifteen child views, from the
 * app bar and back button through the photo, rating and description controls to the finish button,
 * into final fields. Control runs from inflate into bind, which looks each view up under the root
 * in alphabetical ID order and passes them positionally to the private constructor. If any lookup
 * returns null, bind stops at that view and throws with its resource name, so a caller never
 * receives an instance with a missing field. No listeners or values are set here.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentFinishWorkoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BBcomTextView addSwelfieText;

    @NonNull
    public final RelativeLayout appBar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final BBcomButton choosePhotoButton;

    @NonNull
    public final BBcomEditText customStampEdit;

    @NonNull
    public final BBcomEditText descriptionText;

    @NonNull
    public final BBcomButton editButton;

    @NonNull
    public final BBcomButton editWorkoutTimeButton;

    @NonNull
    public final BBcomButton finishWorkoutButton;

    @NonNull
    public final LinearLayout imageLayout;

    /**
     * The seek bar and its value text are bound as independent fields; nothing here keeps
     * ratingValue in step with ratingSeekBar's progress.
     */
    @NonNull
    public final SeekBar ratingSeekBar;

    @NonNull
    public final BBcomTextView ratingValue;

    @NonNull
    public final BBcomTextView toolbarTitle;

    @NonNull
    public final ImageView workoutPhoto;

    @NonNull
    public final BBcomTextView workoutTimeText;

    /**
     * Arguments are positional and several share a type (four BBcomButton, two BBcomEditText, four
     * BBcomTextView, two ImageView), so swapping two of the same type would still compile yet bind
     * each field to the wrong view; keep this order in step with the call in bind.
     */
    private FragmentFinishWorkoutBinding(@NonNull LinearLayout rootView,
            @NonNull BBcomTextView addSwelfieText, @NonNull RelativeLayout appBar,
            @NonNull ImageView backButton, @NonNull BBcomButton choosePhotoButton,
            @NonNull BBcomEditText customStampEdit, @NonNull BBcomEditText descriptionText,
            @NonNull BBcomButton editButton, @NonNull BBcomButton editWorkoutTimeButton,
            @NonNull BBcomButton finishWorkoutButton, @NonNull LinearLayout imageLayout,
            @NonNull SeekBar ratingSeekBar, @NonNull BBcomTextView ratingValue,
            @NonNull BBcomTextView toolbarTitle, @NonNull ImageView workoutPhoto,
            @NonNull BBcomTextView workoutTimeText) {
        this.rootView = rootView;
        this.addSwelfieText = addSwelfieText;
        this.appBar = appBar;
        this.backButton = backButton;
        this.choosePhotoButton = choosePhotoButton;
        this.customStampEdit = customStampEdit;
        this.descriptionText = descriptionText;
        this.editButton = editButton;
        this.editWorkoutTimeButton = editWorkoutTimeButton;
        this.finishWorkoutButton = finishWorkoutButton;
        this.imageLayout = imageLayout;
        this.ratingSeekBar = ratingSeekBar;
        this.ratingValue = ratingValue;
        this.toolbarTitle = toolbarTitle;
        this.workoutPhoto = workoutPhoto;
        this.workoutTimeText = workoutTimeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFinishWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached, for callers that add it
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFinishWorkoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets parent size the root's layout params while inflate
        // still returns the layout root itself, which bind must receive.
        View root = inflater.inflate(R.layout.fragment_finish_workout, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinishWorkoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID before searching so a break leaves id naming the failed view;
        // with workout_time_text absent, all fourteen earlier lookups succeed and the exception
        // names workout_time_text.
        missingId: {
            id = R.id.add_swelfie_text;
            // findViewById returns its generic type straight into a BBcomTextView variable, so a
            // view of another class under this ID would throw ClassCastException at this
            // assignment.
            BBcomTextView addSwelfieText = rootView.findViewById(id);
            if (addSwelfieText == null) {
                break missingId;
            }

            id = R.id.app_bar;
            RelativeLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.choose_photo_button;
            BBcomButton choosePhotoButton = rootView.findViewById(id);
            if (choosePhotoButton == null) {
                break missingId;
            }

            id = R.id.custom_stamp_edit;
            BBcomEditText customStampEdit = rootView.findViewById(id);
            if (customStampEdit == null) {
                break missingId;
            }

            id = R.id.description_text;
            BBcomEditText descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.edit_button;
            BBcomButton editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.edit_workout_time_button;
            BBcomButton editWorkoutTimeButton = rootView.findViewById(id);
            if (editWorkoutTimeButton == null) {
                break missingId;
            }

            id = R.id.finish_workout_button;
            BBcomButton finishWorkoutButton = rootView.findViewById(id);
            if (finishWorkoutButton == null) {
                break missingId;
            }

            id = R.id.image_layout;
            LinearLayout imageLayout = rootView.findViewById(id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.rating_seek_bar;
            SeekBar ratingSeekBar = rootView.findViewById(id);
            if (ratingSeekBar == null) {
                break missingId;
            }

            id = R.id.rating_value;
            BBcomTextView ratingValue = rootView.findViewById(id);
            if (ratingValue == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            BBcomTextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.workout_photo;
            ImageView workoutPhoto = rootView.findViewById(id);
            if (workoutPhoto == null) {
                break missingId;
            }

            id = R.id.workout_time_text;
            BBcomTextView workoutTimeText = rootView.findViewById(id);
            if (workoutTimeText == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view; the cast expects a LinearLayout
            // root and throws ClassCastException otherwise.
            return new FragmentFinishWorkoutBinding((LinearLayout) rootView, addSwelfieText,
                    appBar, backButton, choosePhotoButton, customStampEdit, descriptionText,
                    editButton, editWorkoutTimeButton, finishWorkoutButton, imageLayout,
                    ratingSeekBar, ratingValue, toolbarTitle, workoutPhoto, workoutTimeText);
        }
        // getResourceName turns the numeric ID into a readable package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
