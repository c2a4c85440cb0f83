/*
 * Exercise search screen built on SearchableCursorListFragment. onCreateView gets an
 * ExerciseFinderViewModel from its factory and observes its cursor, so each new cursor goes into
 * resetResultUI. Sort buttons and filter views record the user's choice in the inherited sortType
 * or in the searchFilters map under "type", "muscle" and "equipment", then call loadData.
 * searchData reads those entries back and asks the view model to query, and results come back only
 * through the cursor observer. A tapped exercise is passed to the ExerciseFinderListener that the
 * host sets.
 */
package com.ralberex.mobile.fragment.exercise.finder;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.exercise.ExerciseFinderActivity;
import com.ralberex.mobile.adapter.ExerciseCursorAdapter;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.controls.searchFilter.EquipmentSearchFilter;
import com.ralberex.mobile.controls.searchFilter.ExerciseTypeFilter;
import com.ralberex.mobile.controls.searchFilter.SingleMuscleFilter;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.fragment.SearchableCursorListFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.utils.SortType;

public class ExerciseFinderFragment extends SearchableCursorListFragment<Exercise, ExerciseCursorAdapter> {

    /**
     * Set only when the host is an ExerciseFinderActivity, and used after recreation to give the
     * host this new fragment instance.
     */
    private ExerciseFinderActivity activity;
    private ExerciseFinderViewModel exerciseFinderViewModel;
    private ExerciseFinderListener exerciseFinderListener;

    /**
     * Last filter values read in searchData, with null meaning no filter. getSearchFilters passes
     * them to newly built filter views so earlier selections are kept.
     */
    private Integer type, muscle, equipment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ExerciseFinderActivity) {
            activity = (ExerciseFinderActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The analytics event is logged only when the user allows performance sharing.
        if (BBcomApplication.isAllowPerformanceSharing())
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EXERCISE_DATABASE);

        // The factory gets the application context, which lives as long as the process rather than
        // as long as this fragment or its activity.
        ExerciseFinderViewModel.Factory factory =
                new ExerciseFinderViewModel.Factory(requireContext().getApplicationContext());

        // Scoped to this fragment, so the same view model and its cursor LiveData are returned
        // while the fragment's ViewModelStore lives, for example across configuration changes.
        exerciseFinderViewModel = new ViewModelProvider(this, factory)
                .get(ExerciseFinderViewModel.class);

        // Bound to the view lifecycle, so updates stop when the view is destroyed. Each emitted
        // cursor must be non-null, since its count is read right away.
        exerciseFinderViewModel.getExerciseCursor().observe(getViewLifecycleOwner(), (cursor) -> {
            resetResultUI(cursor, cursor.getCount());
        });

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Saved state means the fragment was recreated, so the activity's reference to the finder
        // is refreshed to this instance.
        if (savedInstanceState != null && activity != null) {
            activity.refreshFinderReference(this);
        }
        return view;
    }

    @Override
    protected void handleSelectedItem(Exercise exercise) {
        // With no listener set, a selection is silently ignored.
        if (exerciseFinderListener != null) {
            exerciseFinderListener.handleSelectedItem(exercise);
        }
    }

    @Override
    protected String getNoResultsMessage() {
        return getString(R.string.noResultsFound);
    }

    @Override
    protected String getNoResultsButtonMessage() {
        return null;
    }

    @Override
    protected void handleNoResultsButtonPress() {

    }

    @Override
    protected int getSearchHint() {
        return R.string.searchForExercise;
    }

    @Override
    protected int getSearchLabel() {
        return R.string.exercises;
    }

    @Override
    protected Boolean readyToSearch() {
        // Searching is always allowed, with no precondition on the input.
        return true;
    }

    @Override
    protected SortButton[] getSortButtons() {
        // Each button sets the shared sortType and reloads, so only the last button pressed
        // decides the order passed to findExercise.
        return new SortButton[]{
                new SortButton(requireContext(), true) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.NAME;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_name;
                    }
                },
                new SortButton(requireContext()) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.Muscle;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_muscle;
                    }
                },
                new SortButton(requireContext()) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.Rating;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_rating;
                    }
                },
                new SortButton(requireContext()) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.Equipment;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_equip;
                    }
                }
        };
    }

    @Override
    protected BaseSearchFilterView[] getSearchFilters() {
        // Each filter starts from the last stored value, and its handler writes the chosen item
        // under the same key that searchData reads.
        return new BaseSearchFilterView[]{
                new ExerciseTypeFilter(requireContext(), type) {
                    @Override
                    public void handleFilterValue(IFilterItem filterItem) {
                        searchFilters.getFilters().put("type", filterItem);
                        loadData();
                    }
                },
                new SingleMuscleFilter(requireContext(), muscle) {
                    @Override
                    public void handleFilterValue(IFilterItem filterItem) {
                        searchFilters.getFilters().put("muscle", filterItem);
                        loadData();
                    }
                },
                new EquipmentSearchFilter(requireContext(), equipment) {
                    @Override
                    public void handleFilterValue(IFilterItem filterItem) {
                        searchFilters.getFilters().put("equipment", filterItem);
                        loadData();
                    }
                }
        };
    }

    @Override
    protected void searchData(int skipCount, boolean overrideCache) {
        // A missing key gives null. A present item's value is cast to Integer, so every filter
        // item must carry an Integer value or a ClassCastException follows. skipCount and
        // overrideCache are not used here.
        type = (searchFilters.getFilters().get("type") == null) ? null : (Integer) searchFilters.getFilters().get("type").getValue();
        muscle = (searchFilters.getFilters().get("muscle") == null) ? null : (Integer) searchFilters.getFilters().get("muscle").getValue();
        equipment = (searchFilters.getFilters().get("equipment") == null) ? null : (Integer) searchFilters.getFilters().get("equipment").getValue();

        // The query runs in the view model, and the results reach the list only through the cursor
        // observer set in onCreateView.
        exerciseFinderViewModel.findExercise(searchText, type, muscle, equipment, sortType);
    }

    @Override
    protected ExerciseCursorAdapter newUpAdapter(Cursor cursor) {
        // The adapter is built on the application context with flags 0.
        return new ExerciseCursorAdapter(requireContext().getApplicationContext(), cursor, 0);
    }

    @Override
    public void setApiService(BBcomApiService apiService) {
        super.setApiService(apiService);
    }

    public void setExerciseFinderListener(ExerciseFinderListener exerciseFinderListener) {
        this.exerciseFinderListener = exerciseFinderListener;
    }

    public interface ExerciseFinderListener {
        void handleSelectedItem(Exercise exercise);
    }
}
