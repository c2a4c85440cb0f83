/*
 * Shows the active user's saved workout programs in a searchable, sortable list by filling in the
 * hooks of SearchableListFragment. The sort buttons write the inherited sortType field, and
 * searchData later passes it to the dao together with the requested offset. Results come back
 * through a listener that either replaces the shown list or extends it. Page results are applied
 * only when their page number equals resultKey. This list supplies no search filters, no-results
 * text or item action.
 */
package com.ralberex.mobile.fragment.program;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.FindProgramAdapter;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListListener;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.WorkoutProgramsList;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.SortType;

import java.util.List;

public class MyProgramsListFragment extends
        SearchableListFragment<WorkoutProgram, FindProgramAdapter, ProgramsDao> {

    @Override
    protected SortButton[] getSortButtons() {
        // Each handler only records a SortType in the shared sortType field, and the choice takes
        // effect on the next searchData call, which hands it to the dao.
        SortButton[] buttons = {
                new SortButton(getActivity(), true) {

                    @Override
                    public void handleSort() {
                        sortType = SortType.DATE;
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_date;
                    }
                },
                new SortButton(getActivity()) {

                    @Override
                    public void handleSort() {
                        sortType = SortType.NAME;
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_alpha;
                    }
                },
                new SortButton(getActivity()) {

                    @Override
                    public void handleSort() {
                        sortType = SortType.CREATOR;
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_creator;
                    }
                } };

        return buttons;
    }

    @Override
    protected int getSearchHint() {
        return R.string.searchPrograms;
    }

    @Override
    protected int getSearchLabel() {
        return R.string.programs;
    }

    @Override
    protected BaseSearchFilterView[] getSearchFilters() {
        // Null here means this list offers no filter views.
        return null;
    }

    @Override
    protected String getNoResultsMessage() {
        // No no-results message or button text is supplied, and pressing the button does nothing.
        return null;
    }

    @Override
    protected String getNoResultsButtonMessage() {
        return null;
    }

    @Override
    protected void handleNoResultsButtonPress() {
    }

    @Override
    protected FindProgramAdapter newUpAdapter(
            List<WorkoutProgram> searchResults) {
        // The adapter is built with the application context rather than the activity and wraps the
        // given result list.
        return new FindProgramAdapter(getActivity().getApplicationContext(),
                searchResults);
    }

    @Override
    protected void handleSelectedItem(WorkoutProgram selected) {
    }

    @Override
    protected void searchData(final int offset, boolean userClickedSearch) {

        // Without a dao no request can be sent, so the search is skipped with no feedback.
        if(dao == null){
            return;
        }
        // The first page replaces the shown results; later pages are appended.
        WorkoutProgramsListListener receiver = null;
        if (offset == 0) {
            receiver = new WorkoutProgramsListListener() {
                @Override
                public void handleResponseEntity(WorkoutProgramsList entity) {
                    // A whole-entity response resets the list and total row count without the
                    // resultKey check that page responses get.
                    resetResultUI(entity.getWorkouts(), entity.getTotalRows());
                }

                @Override
                public void handleResultPage(
                        WorkoutProgramsList result, Integer pageNumber) {
                    // A page whose number differs from the current resultKey belongs to another
                    // search and is ignored, so it cannot overwrite the list. pageNumber must not
                    // be null, since unboxing it would throw.
                    if (resultKey == pageNumber.intValue()) {
                        resetResultUI(result.getWorkouts(), result
                                .getTotalRows());
                    }
                }

                @Override
                public void failure(BBComAPIRequest request) {
                    // On failure a toast is shown and the displayed results are left as they were.
                    BBcomToast.toastItBadNewsBrah(getActivity(),
                            R.string.loading_workouts_failed, 0);

                }
            };
        } else {
            receiver = new WorkoutProgramsListListener() {

                @Override
                public void failure(BBComAPIRequest request) {
                    BBcomToast.toastItBadNewsBrah(getActivity(),
                            R.string.loading_workouts_failed, 0);
                }

                @Override
                public void handleResultPage(WorkoutProgramsList result,
                                             Integer pageNumber) {
                    // Appending follows the same key check, so a later page from an older search
                    // is not added to a newer list.
                    if (resultKey == pageNumber.intValue()) {
                        updateResultUI(result.getWorkouts());
                    }
                }

                @Override
                public void handleResponseEntity(
                        WorkoutProgramsList entity) {
                    updateResultUI(entity.getWorkouts());
                }
            };
        }

        // Fetches the active user's saved programs from the given offset in the current sort
        // order, passing userClickedSearch through unchanged.
        dao.getUserSavedProgamsFromNetwork(
                BBcomApplication.getActiveUserId(),
                offset, sortType, false, userClickedSearch, receiver);
    }

    @Override
    protected Boolean readyToSearch() {
        // Searching has no precondition in this list, so a search may start at any time.
        return true;
    }
}
