/*
 * Shows a popup with a tip text and the creator name and picture of a workout template. The tip
 * and the template can be set before or after the view exists. Each setter stores its value and
 * also writes it into the views when they are already inflated. onCreateView applies whatever was
 * stored earlier. The close button notifies the attached close listener, if there is one, and then
 * pops the back stack.
 */
package com.ralberex.mobile.fragment.exercise;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.fragment.BBComAnimatedPopupFragment;
import com.ralberex.utils.image.ImageRetriever;

public class ExerciseNotesTipsFragment extends BBComAnimatedPopupFragment implements View.OnClickListener {

    public static final String   TAG                = "ExerciseNotesTipsFragment";
    private TrackerPopupCloseListener closeListener;

    UniversalNavActivity activity;
    private String tip;
    private WorkoutTemplate workoutTemplate;

    private TextView tipTextView;
    private TextView creatorNameTextView;
    private ImageView creatorUserPicImageView;

    @Override
    public void onAttach(Activity ctx) {
        super.onAttach(ctx);
        try {
            // If the host is not a UniversalNavActivity, the cast throws and activity stays null.
            // The listener check below is then skipped as well, because it sits after the cast
            // inside the same try block.
            activity = (UniversalNavActivity)ctx;
            if (ctx instanceof TrackerPopupCloseListener) {
                closeListener = (TrackerPopupCloseListener) ctx;
            }
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no parent layout params are applied to the returned root
        // view.
        View v = inflater.inflate(R.layout.fragment_exercise_notes_tips, null);

        v.findViewById(android.R.id.closeButton).setOnClickListener(this);

        tipTextView = v.findViewById(R.id.tip);
        creatorNameTextView = v.findViewById(R.id.user_name);
        creatorUserPicImageView = v.findViewById(R.id.user_pic);

        if (tip != null) {
            tipTextView.setText(tip);
        }
        if (workoutTemplate != null) {
            loadCreatorIntoUI();
        }

        return v;
    }

    /**
     * The null checks on the views let this run before onCreateView, where it changes nothing.
     * Once a view exists, the template is dereferenced directly, so it must be non-null by then.
     * An empty username or picture string leaves that view unchanged. Loading the picture needs
     * activity to have been set by onAttach, because its application context is passed to
     * ImageRetriever.
     */
    private void loadCreatorIntoUI() {
        if (creatorNameTextView != null && workoutTemplate.getCreatorUsername() != null && !workoutTemplate.getCreatorUsername().equals("")) {
            creatorNameTextView.setText(workoutTemplate.getCreatorUsername());
        }
        if (creatorUserPicImageView != null && workoutTemplate.getCreatorProfilePic() != null && !workoutTemplate.getCreatorProfilePic().equals("")) {
            ImageRetriever imageRetriever = new ImageRetriever(activity.getApplicationContext());
            imageRetriever.setImageToImageViewWithURLPicasso(workoutTemplate.getCreatorProfilePic(), creatorUserPicImageView, true, false, false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == android.R.id.closeButton) {
            if (closeListener != null) {
                closeListener.justClosed(this);
            }
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public int getHeaderString() {
        return R.string.exerciseDatabase;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        // Before onCreateView the tip is only stored, and onCreateView pushes it into the view
        // afterwards.
        this.tip = tip;
        if (tipTextView != null) {
            tipTextView.setText(tip);
        }
    }

    public WorkoutTemplate getWorkoutTemplate() {
        return workoutTemplate;
    }

    public void setWorkoutTemplate(WorkoutTemplate workoutTemplate) {
        // When called before onCreateView, only the field is set here, and onCreateView loads the
        // creator later.
        this.workoutTemplate = workoutTemplate;
        loadCreatorIntoUI();
    }
}
