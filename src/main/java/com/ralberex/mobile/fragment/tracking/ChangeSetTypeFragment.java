/*
 * Screen where the user picks one of four set types (standard, drop, negative or rest-pause),
 * shown as radio-style check images, then saves or cancels. Tapping a row calls
 * setCurrentSelection, which stores selectedType and marks only that row's check. Save passes
 * selectedType to the ChangeSetTypeListener host, and cancel signals it. A type given to
 * setCurrentSelection before the view exists is kept in the field and drawn at the end of
 * onCreateView.
 */
package com.ralberex.mobile.fragment.tracking;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.WorkoutSets;
import com.ralberex.mobile.fragment.BBcomContentFragment;

public class ChangeSetTypeFragment extends BBcomContentFragment {

    private ImageView standardSetCheck, dropSetCheck, negativeSetCheck, restPauseSetCheck;
    private ViewGroup standardSetRoot, dropSetRoot, negativeSetRoot, restPauseSetRoot;
    private Button cancel, save;
    private ChangeSetTypeListener listener;
    /**
     * Package-visible current pick. It stays null until setCurrentSelection gets a non-null type,
     * and in that case save reports null.
     */
    WorkoutSets.SetTypes selectedType;
    private UniversalNavActivity activity;

    public ChangeSetTypeFragment() {
        // required
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host becomes the listener only if it implements ChangeSetTypeListener; both buttons
        // report through it.
        if (activity instanceof ChangeSetTypeListener)
            listener = (ChangeSetTypeListener) activity;
        if (activity instanceof UniversalNavActivity)
            this.activity = (UniversalNavActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_set_type, container, false);

        cancel = (Button) v.findViewById(R.id.change_set_cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.handleSetTypeSelectionCancel();
            }
        });

        save = (Button) v.findViewById(R.id.change_set_save_button);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.handleSetTypeSelection(selectedType);
            }
        });

        standardSetRoot = (ViewGroup) v.findViewById(R.id.change_set_type_standard_set_root);
        standardSetRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelection(WorkoutSets.SetTypes.STANDARD);
            }
        });

        standardSetCheck = (ImageView) v.findViewById(R.id.change_set_type_standard_set_check);

        dropSetRoot = (ViewGroup) v.findViewById(R.id.change_set_type_drop_set_root);
        dropSetRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelection(WorkoutSets.SetTypes.DROP);
            }
        });

        dropSetCheck = (ImageView) v.findViewById(R.id.change_set_type_drop_set_check);

        negativeSetRoot = (ViewGroup) v.findViewById(R.id.change_set_type_negative_set_root);
        negativeSetRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelection(WorkoutSets.SetTypes.NEGATIVE);
            }
        });

        negativeSetCheck = (ImageView) v.findViewById(R.id.change_set_type_negative_set_check);

        restPauseSetRoot = (ViewGroup) v.findViewById(R.id.change_set_type_rest_pause_set_root);
        restPauseSetRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelection(WorkoutSets.SetTypes.REST_PAUSE);
            }
        });

        restPauseSetCheck = (ImageView) v.findViewById(R.id.change_set_type_rest_pause_set_check);

        // Replays a type set before the views existed. With null it returns early, and all checks
        // keep their layout images.
        setCurrentSelection(selectedType);

        // Closes the soft keyboard when the host is a UniversalNavActivity.
        if (activity != null)
            activity.hideKeyboard();
        return v;

    }

    public void setCurrentSelection(WorkoutSets.SetTypes currentType) {
        // A null type changes nothing, neither the stored pick nor the images.
        if (currentType == null)
            return;

        selectedType = currentType;

        // Clearing all four checks first leaves at most one marked. The null checks let this run
        // before onCreateView, when only the field is updated.
        resetSelectedImages();

        switch (currentType) {
            case STANDARD:
                if (standardSetCheck != null)
                    standardSetCheck.setImageResource(R.drawable.radio_button_selected);
                break;
            case DROP:
                if (dropSetCheck != null)
                    dropSetCheck.setImageResource(R.drawable.radio_button_selected);
                break;
            case NEGATIVE:
                if (negativeSetCheck != null)
                    negativeSetCheck.setImageResource(R.drawable.radio_button_selected);
                break;
            case REST_PAUSE:
                if (restPauseSetCheck != null)
                    restPauseSetCheck.setImageResource(R.drawable.radio_button_selected);
                break;
        }

    }

    /**
     * Sets every check found so far to the unselected image and skips any that is still null.
     */
    private void resetSelectedImages() {
        if (standardSetCheck != null)
            standardSetCheck.setImageResource(R.drawable.radio_button_unselected);
        if (dropSetCheck != null)
            dropSetCheck.setImageResource(R.drawable.radio_button_unselected);
        if (negativeSetCheck != null)
            negativeSetCheck.setImageResource(R.drawable.radio_button_unselected);
        if (restPauseSetCheck != null)
            restPauseSetCheck.setImageResource(R.drawable.radio_button_unselected);
    }

    @Override
    public int getHeaderString() {
        return R.string.workoutTracker;
    }

    public interface ChangeSetTypeListener {
        void handleSetTypeSelection(WorkoutSets.SetTypes type);

        void handleSetTypeSelectionCancel();
    }
}
