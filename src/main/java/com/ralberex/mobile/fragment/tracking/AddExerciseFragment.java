/*
 * Lets the user pick exercises from the inherited exercise finder and add them to a workout,
 * either one at a time or as a superset of two or more. Each pick arrives in handleItemSelected.
 * Outside superset mode it opens the AddSetsFragment dialog at once. In superset mode the pick is
 * appended to selectedExercises and shown as an image in the carousel. The superset button
 * switches between buildSuperSet and doneBuildingSuperset, and resetViewFromSuperset puts the
 * button, the carousel, the flag and the list back to the start state. The chosen exercises and
 * the set count go to the host through AddExerciseFragmentListener.
 */
package com.ralberex.mobile.fragment.tracking;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.fragment.SearchableCursorListFragment;
import com.ralberex.mobile.fragment.exercise.finder.ExerciseFinderFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.image.ImageRetriever;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddExerciseFragment extends ExerciseFinderFragment {

    private static final String TAG = "AddExerciseFragment";
    /**
     * Set only when the host is a UniversalNavActivity; used for the fragment manager, toasts and
     * the layout inflater.
     */
    private UniversalNavActivity activity;

    /**
     * Superset support
     */
    private View supersetButton;
    /**
     * True from a tap on the superset button until the next reset. It decides whether a pick goes
     * to the carousel or straight to the sets dialog, and whether a cancelled dialog clears the
     * picks.
     */
    private boolean isBuildingSuperset;
    private View supersetCarouselContainer;
    private LinearLayout supersetCarousel;
    private TextView supersetButtonText;
    /**
     * Picks in the order made. In superset mode, entry i matches carousel child i, because each
     * image is inserted before the trailing child in the same order.
     */
    private List<Exercise> selectedExercises;
    private AddExerciseFragmentListener listener;

    /**
     * Enters superset mode. It shows the carousel and swaps the button's listener to
     * doneBuildingSuperset, so the next tap on the button finishes the superset.
     */
    private final View.OnClickListener buildSuperSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            supersetCarouselContainer.setVisibility(View.VISIBLE);
            supersetButtonText.setText(R.string.done_building_superset);
            supersetButton.setOnClickListener(doneBuildingSuperset);
            isBuildingSuperset = true;
        }
    };

    private final View.OnClickListener doneBuildingSuperset = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BBcomApplication.isAllowPerformanceSharing())
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EXERCISE_ADD);
            // A superset needs at least two picks. With zero or one the user gets a toast and
            // stays in superset mode with the picks kept.
            if (selectedExercises != null && selectedExercises.size() > 1)
                launchAddSetsModal();
            else
                BBcomToast.toastItLikeAPeanut(activity, R.string.at_least_two_exercises, Toast.LENGTH_SHORT);
        }
    };

    public AddExerciseFragment() {
        selectedExercises = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UniversalNavActivity)
            activity = ((UniversalNavActivity) context);
        // The listener supplies the API service in onCreateView and receives the finished segment
        // from the sets dialog.
        if (context instanceof AddExerciseFragmentListener)
            listener = ((AddExerciseFragmentListener) context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bayg_add_exercise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        supersetButton = ret.findViewById(R.id.add_exercise_superset_button);
        supersetButton.setOnClickListener(buildSuperSet);
        // Cancel clears any superset in progress before going back, so no picks carry over to the
        // next visit.
        ret.findViewById(R.id.add_exercise_cancel_button).setOnClickListener(v -> {
            resetViewFromSuperset();
            requireActivity().onBackPressed();
        });
        supersetButtonText = ret.findViewById(R.id.add_exercise_superset_button_text);
        supersetCarouselContainer = ret.findViewById(R.id.add_exercise_superset_carousel_container);
        supersetCarousel = ret.findViewById(R.id.add_exercise_superset_carousel);
        setApiService(listener.getApiService());

        setListener(new SearchableCursorListFragment.SearchableListFragmentListener() {

            @Override
            public void fragmentResumed() {
                // Loads only when nothing is loaded yet, so resuming keeps an existing list.
                if (getDataSize() == 0)
                    loadData();
            }

            @Override
            public void fragmentDestroyed() {
                // not implemented
            }
        });
        setExerciseFinderListener(this::handleItemSelected);
        return ret;
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v, b);
        loadData();
    }

    private void launchAddSetsModal() {
        AddSetsFragment f = new AddSetsFragment();
        f.setListener(new AddSetsFragment.AddSetsFragmentListener() {
            @Override
            public void addSets(int number) {
                // The set count comes from the dialog. The whole pick list, whether one exercise
                // or a superset, goes to the host, and then the view and the list are reset.
                listener.addSegmentToWorkout(selectedExercises, number);
                resetViewFromSuperset();
            }

            @Override
            public void addSetsCanceled() {
                // Outside superset mode the single pick is dropped, so the next pick starts alone.
                // In superset mode the picks stay and the user can keep building.
                if (!isBuildingSuperset)
                    selectedExercises.clear();
            }
        });
        try {
            // show() throws IllegalStateException once the host's state is saved. The error is
            // only logged and the dialog is not shown. Outside superset mode the single pick is
            // dropped; in superset mode the picks stay.
            f.show(activity.getSupportFragmentManager(), "TimePickerDialog");
        } catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage());
            if (!isBuildingSuperset)
                selectedExercises.clear();
        }

    }

    private void resetViewFromSuperset() {
        supersetCarouselContainer.setVisibility(View.GONE);
        // Example: three exercise images plus the trailing child make four children, so
        // removeViews(0, 3) leaves only the trailing one.
        if (supersetCarousel.getChildCount() > 1) // keep the trailing child
            supersetCarousel.removeViews(0, supersetCarousel.getChildCount() -1 );
        supersetButtonText.setText(R.string.build_superset_circuit);
        supersetButton.setOnClickListener(buildSuperSet);
        isBuildingSuperset = false;
        selectedExercises.clear();
    }

    private void handleItemSelected(Exercise exercise) {
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EXERCISE_ADD);
        if (selectedExercises == null)
            selectedExercises = new ArrayList<>();

        // The pick is added before the mode check, so the single-pick dialog and the superset both
        // read the same list.
        selectedExercises.add(exercise);

        if (isBuildingSuperset)
            addExerciseToSuperset(exercise);
        else
            launchAddSetsModal();
    }

    private void addExerciseToSuperset(Exercise exercise) {
        View toAdd = activity.getLayoutInflater().inflate(R.layout.include_superset_builder_exercise_image, supersetCarousel, false);
        ImageView exerciseImage = toAdd.findViewById(R.id.superset_builder_exercise_image);
        View removeTouchable = toAdd.findViewById(R.id.superset_builder_exercise_delete_touchable);
        // New images go just before the last child, which always stays at the end. With an empty
        // carousel the index is -1 and the method returns without adding a view.
        int index = supersetCarousel.getChildCount() - 1;
        if (index < 0)
            return;
        // The position is looked up at tap time rather than captured here, because earlier
        // removals shift the children.
        removeTouchable.setOnClickListener(v -> {
            int indexOf = supersetCarousel.indexOfChild(toAdd);
            removeExerciseFromSuperset(indexOf);
        });
        String exerciseImageUrl = "";
        Map<String, List<String>> photos = exercise.getPhotos();
        if (photos != null) {
            String lookUpGender;
            List<String> urlList;
            User activeUser = BBcomApplication.getActiveUser();
            String gender = activeUser != null ? activeUser.getGender() : "";
            // The photo key is "male" when the user has no gender or the experience is not active;
            // otherwise it is the user's value. Missing keys fall back to "male", then "female",
            // and the first URL in the list is used. Example: a user value with no photo list and
            // no male list ends on the female list.
            if (TextUtils.isEmpty(gender) || !BBcomApplication.isExperienceActive()) {
                lookUpGender = "male";
            } else {
                lookUpGender = gender;
            }
            urlList = photos.get(lookUpGender);
            if (urlList == null) {
                urlList = photos.get("male");
            }
            if (urlList == null) {
                urlList = photos.get("female");
            }
            if (urlList != null && urlList.size() > 0) {
                exerciseImageUrl = urlList.get(0);
            }
        }
        // With no URL, the image view keeps whatever the inflated layout gives it.
        if (!TextUtils.isEmpty(exerciseImageUrl))
            new ImageRetriever(activity.getApplicationContext()).setImageToImageViewWithURLPicasso(exerciseImageUrl, exerciseImage, true, false, false);
        supersetCarousel.addView(toAdd, index);
    }

    /**
     * The carousel index doubles as the list index. The view check needs index + 1 to be below the
     * child count, so the trailing child is never removed.
     */
    private void removeExerciseFromSuperset(int index) {
        if (selectedExercises.size() > index)
            selectedExercises.remove(index);
        if (supersetCarousel.getChildCount() > index + 1)
            supersetCarousel.removeViewAt(index);
    }

    public interface AddExerciseFragmentListener {
        BBcomApiService getApiService();
        void addSegmentToWorkout(List<Exercise> selectedExercises, int sets);
    }
}
