/*
 * Lists workout programs in two modes: a public program search and the active user's saved
 * programs, chosen through setFindProgramFragmentState. Sort buttons and search filters change the
 * inherited sortType and searchFilters and then call loadData. In search mode, searchData sends
 * the text, JSON-encoded filters, sort field and start row to FindProgramViewModel, and the
 * observer set up in onViewCreated receives the results. In saved mode, a LoaderManager loader
 * fetches the list through apiService. Both paths end the same way: a page starting at row 0
 * replaces the list, and any later page is appended.
 */
package com.ralberex.mobile.fragment.program.findprogram;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.TotalDaysFilter;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.adapter.FindProgramAdapter;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.AverageWorkoutDaysPerWeekSearchFilter;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.controls.searchFilter.DemographicFilter;
import com.ralberex.mobile.controls.searchFilter.GoalSearchFilter;
import com.ralberex.mobile.controls.searchFilter.LevelSearchFilter;
import com.ralberex.mobile.controls.searchFilter.TotalDaysSearchFilter;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.WorkoutProgramsList;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.fragment.program.ProgramDetailsFragment;
import com.ralberex.mobile.loader.program.WorkoutProgramListLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.search.filter.item.BooleanFilterItem;
import com.ralberex.search.filter.item.DoubleFilterItem;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;
import com.ralberex.search.filter.item.LongFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;
import com.ralberex.utils.SortType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class FindProgramFragment extends SearchableListFragment<WorkoutProgram, FindProgramAdapter, ProgramsDao> {

    /**
     * The mode decides which sort buttons appear, which SortType helper picks the sort field,
     * which data path searchData takes, the header and empty text, and how a selected program
     * opens.
     */
    public enum FindProgramFragmentState {
        findAProgram, userSavedPrograms
    }

    /**
     * Stays null unless the constructor sees a nonzero active user id or setUserId sets it. It is
     * passed to the saved-programs loader.
     */
    private Long userId;
    /**
     * Set in onAttach, so it is null before attachment. getSortButtons and getSearchFilters return
     * null until it is set.
     */
    private WorkoutProgramActivity activity;
    /**
     * Identifies the saved-programs loader. The callbacks ignore any loader with another id.
     */
    private final int LIST_LOADER_ID = 10;
    /**
     * Becomes true only when formatScreenToDisplayExistingData finds all three layouts it
     * rearranges.
     */
    private Boolean adjustedScreen = false;
    private FindProgramFragmentState mState = FindProgramFragmentState.findAProgram;
    /**
     * Created on the first saved-mode search and reused for every later initLoader and
     * restartLoader call.
     */
    private LoaderManager.LoaderCallbacks<WorkoutProgramsList> loaderCallbacks;
    private boolean showSearchUI = true;
    private FindProgramViewModel findProgramViewModel;

    /**
     * A zero active user id is treated as "no user", so userId stays null rather than holding 0.
     */
    public FindProgramFragment() {
        if (BBcomApplication.getActiveUserId() != 0) {
            userId = BBcomApplication.getActiveUserId();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FindProgramViewModel.Factory factory = new FindProgramViewModel.Factory(requireContext().getApplicationContext());
        // Scoping the view model to this fragment keeps it, and its LiveData, across configuration
        // changes.
        findProgramViewModel = new ViewModelProvider(this, factory).get(FindProgramViewModel.class);

        // Bound to the view lifecycle, so results stop arriving once the view is destroyed. A
        // start row of 0 means a new search and replaces the list with its total row count. Any
        // other start row is a further page, which is appended.
        findProgramViewModel.getWorkoutProgramList().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                if (list.getStartRow() == 0) {
                    resetResultUI(list.getWorkouts(), list.getTotalRows());
                } else {
                    updateResultUI(list.getWorkouts());
                }
            } else {
                // A null list is taken as no results: the user sees a toast and the list is
                // cleared to zero rows.
                BBcomToast.toastItLikeAPeanut(getActivity(), R.string.no_results, Toast.LENGTH_LONG);
                resetResultUI(null,0);
            }
        });
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a WorkoutProgramActivity, or this cast throws a ClassCastException.
        activity = (WorkoutProgramActivity) context;
        super.onAttach(context);
        //if the api service has been initialized, load the data
        if (apiService != null) {
            // Only saved mode loads on attach, and only after apiService exists. Search mode waits
            // for user input or a sort or filter change.
            if (mState.ordinal() == FindProgramFragmentState.userSavedPrograms.ordinal()) {
                loadData();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected SortButton[] getSortButtons() {
        // Search mode gets four buttons, with Recommended first. Saved mode gets three: date,
        // alphabetical and creator.
        List<SortButton> buttons = new ArrayList<SortButton>();
        if (activity != null) {
            if(mState == FindProgramFragmentState.findAProgram) {
                final SortButton btnSortRecommended = new SortButton(activity, true) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.SearchProgramSortRecommended;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_recommended;
                    }
                };
                buttons.add(btnSortRecommended);
            }

            final SortButton btnSortDateAdded   = new SortButton(activity) {

                @Override
                public void handleSort() {
                    // The sort term depends on mState, so the same button can request a different
                    // sort field in each mode.
                    sortType = SortType.getNewestSearchTermForFindProgramFragmentState(mState);
                    loadData();
                }

                @Override
                public int getLableResourceId() {
                    return R.string.sort_date;
                }
            };

            final SortButton btnSortAlphabetical= new SortButton(activity) {

                @Override
                public void handleSort() {
                    sortType = SortType.getAlphaSearchTermForFindProgramFragmentState(mState);
                    loadData();
                }

                @Override
                public int getLableResourceId() {
                    return R.string.sort_alpha;
                }
            };

            final SortButton btnSortCreator     = new SortButton(activity) {

                @Override
                public void handleSort() {
                    sortType = SortType.getCreatorSearchTermForFindProgramFragmentState(mState);
                    loadData();
                }

                @Override
                public int getLableResourceId() {
                    return R.string.sort_creator;
                }
            };

            buttons.add(btnSortDateAdded);
            buttons.add(btnSortAlphabetical);
            buttons.add(btnSortCreator);
            return buttons.toArray(new SortButton[buttons.size()]);
        }
        return null;
    }

    @Override
    protected BaseSearchFilterView[] getSearchFilters() {
        if (activity != null){
            // Each filter handler follows one rule: a value of 0 removes its key from
            // searchFilters, so no constraint is sent, and any other value stores the item under
            // that key. The search then reloads with the new filter set.
            GoalSearchFilter goalSearchFilter = new GoalSearchFilter(getActivity()) {
                @Override
                public void handleFilterValue(IFilterItem filterItem) {
                    if (((IntegerFilterItem) filterItem).getValue() == 0) {
                        searchFilters.getFilters().remove("maingoalid");
                    } else {

                        searchFilters.getFilters().put("maingoalid", filterItem);
                    }
                    loadData();
                }
            };

            LevelSearchFilter levelSearchFilter = new LevelSearchFilter(getActivity()) {
                @Override
                public void handleFilterValue(IFilterItem filterItem) {
                    if (((IntegerFilterItem) filterItem).getValue() == 0) {
                        searchFilters.getFilters().remove("levelid");
                    } else {
                        searchFilters.getFilters().put("levelid", filterItem);
                    }
                    loadData();
                }
            };

            DemographicFilter demographicFilter = new DemographicFilter(getActivity()) {
                @Override
                public void handleFilterValue(IFilterItem filterItem) {
                    if (((IntegerFilterItem) filterItem).getValue() == 0) {
                        searchFilters.getFilters().remove("demographic");
                    } else {
                        searchFilters.getFilters().put("demographic", filterItem);
                    }
                    loadData();
                }
            };

            TotalDaysSearchFilter totalDaysSearchFilter = new TotalDaysSearchFilter(getActivity()) {
                @Override
                public void handleFilterValue(IFilterItem filterItem) {

                    // Total days has two "no filter" values, 0 and the anyLength id. Either one
                    // removes the key instead of sending it as a constraint.
                    if (((IntegerFilterItem) filterItem).getValue() == 0 ||
                            ((IntegerFilterItem) filterItem).getValue().intValue() == TotalDaysFilter.anyLength.getId()) {
                        searchFilters.getFilters().remove("totaldays");
                    } else {
                        searchFilters.getFilters().put("totaldays", filterItem);
                    }
                    loadData();
                }
            };

            AverageWorkoutDaysPerWeekSearchFilter averageWorkoutDaysPerWeekSearchFilter = new AverageWorkoutDaysPerWeekSearchFilter(getActivity()) {
                @Override
                public void handleFilterValue(IFilterItem filterItem) {
                    if (((IntegerFilterItem) filterItem).getValue() == 0) {
                        searchFilters.getFilters().remove("averageworkoutdaysperweek");
                    } else {
                        searchFilters.getFilters().put("averageworkoutdaysperweek", filterItem);
                    }
                    loadData();
                }
            };

            // The order of this array is the order in which the filters are handed to the base
            // class.
            BaseSearchFilterView searchUIs[] = new BaseSearchFilterView[] {
                    goalSearchFilter,
                    levelSearchFilter,
                    demographicFilter,
                    totalDaysSearchFilter,
                    averageWorkoutDaysPerWeekSearchFilter
            };

            return searchUIs;
        }
        return null;
    }

    @Override
    protected void searchData(final int startRow, final boolean ignoreCache) {
        LoaderManager mgr = LoaderManager.getInstance(this);
        switch (mState) {
            case findAProgram:
                // With no sort chosen yet, search mode falls back to the recommended sort, so
                // getSortField is never called on null here.
                if (sortType == null) {
                    sortType = SortType.SearchProgramSortRecommended;
                }

                // Gson needs a serializer for each filter item type, because searchFilters holds
                // its items as IFilterItem values. The filter map is sent to the view model as
                // this JSON string.
                final Gson gson = new GsonBuilder()
                        .registerTypeAdapter(IntegerFilterItem.class, new IntegerFilterItem.IntegerFilterItemSerializer())
                        .registerTypeAdapter(BooleanFilterItem.class, new BooleanFilterItem.BooleanFilterItemSerializer())
                        .registerTypeAdapter(DoubleFilterItem.class, new DoubleFilterItem.DoubleFilterItemSerializer())
                        .registerTypeAdapter(LongFilterItem.class, new LongFilterItem.LongFilterItemSerializer())
                        .registerTypeAdapter(StringFilterItem.class, new StringFilterItem.StringFilterItemSerializer())
                        .create();

                // This path needs onViewCreated to have run first, because that is where
                // findProgramViewModel is assigned. The start row is sent as a string, so page 2
                // at 20 rows per page would go as "20".
                findProgramViewModel.searchPrograms(searchText, gson.toJson(searchFilters),
                        sortType.getSortField(), startRow+"", "true");
                 break;
            case userSavedPrograms:
                if (loaderCallbacks == null)
                {
                    loaderCallbacks = new LoaderManager.LoaderCallbacks<WorkoutProgramsList>() {
                        @Override
                        public Loader<WorkoutProgramsList>	onCreateLoader(int id, Bundle args) {

                            // The loader copies the filters, search text, sort type and user id as
                            // they are when it is created. A restart therefore picks up any
                            // changes made since the previous load. It returns null when
                            // apiService is not set.
                            if (id == LIST_LOADER_ID && apiService != null) {
                                WorkoutProgramListLoader loader = new WorkoutProgramListLoader(getActivity(), apiService);
                                loader.setFilters(searchFilters);
                                loader.setSearchTerm(searchText);
                                loader.setSortType(sortType);
                                loader.setIgnoreCache(args.getBoolean("ignoreCache"));
                                loader.setStartRow(args.getInt("startRow"));
                                loader.setViewPast(false);
                                loader.setUserId(userId);
                                return loader;
                            }
                            return null;
                        }

                        @Override
                        public void onLoadFinished(Loader<WorkoutProgramsList> loader, WorkoutProgramsList data) {
                            if(loader.getId() == LIST_LOADER_ID){
                                if(data != null){
                                    // Same paging rule as the view-model observer: start row 0
                                    // replaces the list, and any other start row appends a page.
                                    if (data.getStartRow() == 0) {
                                        resetResultUI(data.getWorkouts(), data.getTotalRows());
                                    } else {
                                        updateResultUI(data.getWorkouts());
                                    }
                                }else{
                                    BBcomToast.toastItLikeAPeanut(getActivity(), R.string.no_results, Toast.LENGTH_LONG);
                                    resetResultUI(null,0);
                                }
                            }
                        }

                        @Override
                        public void onLoaderReset(Loader<WorkoutProgramsList> loader) {
                        }
                    };
                }

                // The start row and cache flag travel in the Bundle because onCreateLoader reads
                // them from its args.
                Bundle args = new Bundle();
                args.putInt("startRow", startRow);
                args.putBoolean("ignoreCache", ignoreCache);
                // Loaders are started only while the fragment is attached and not being removed.
                if(this.isAdded() && !this.isRemoving()){
                    Loader<WorkoutProgramsList> loader = mgr.getLoader(LIST_LOADER_ID);
                    // initLoader reuses an existing loader and ignores new args, so restartLoader
                    // is needed once a loader exists. Without it, a new page or sort would return
                    // the old data.
                    if (loader == null)
                    {
                        mgr.initLoader(LIST_LOADER_ID, args, loaderCallbacks);
                    }
                    else{
                        mgr.restartLoader(LIST_LOADER_ID, args, loaderCallbacks);
                    }
                }
                break;
            default:
                if (adjustedScreen) {
                    loadData();
                } else {
                    formatScreenToDisplayExistingData();
                    if(list != null) {
                        resetResultUI(list, list.size());
                    }else{
                        resetResultUI(null,0);
                    }
                }
                break;
        }
    }

    /**
     * Rearranges the search header so that only the result labels and sort bar show. It hides the
     * text input and filter list. It then takes the search labels out of the search interface and
     * puts them in a new right-aligned RelativeLayout inside the sort button bar. Each step runs
     * only if the views it needs exist, and adjustedScreen is set only after the move completes.
     */
    private void formatScreenToDisplayExistingData() {
        EditText searchInput = searchUI.getSearchText();
        if (searchInput != null) {
            searchInput.setVisibility(View.GONE);
        }

        LinearLayout filterList = searchUI.getFilterList();
        if (filterList != null) {
            filterList.setVisibility(View.GONE);
        }

        LinearLayout sortButtonBar = searchUI.getSortButtonBar();
        LinearLayout searchLabels = searchUI.getSearchLabels();
        LinearLayout searchInterface = searchUI.getSearchInterface();
        if ((sortButtonBar != null) && (searchLabels != null) && (searchInterface != null)) {
            searchInterface.removeView(searchLabels);
            searchInterface.setVisibility(View.GONE);
            // The new container and the search labels share this one params object, so the
            // ALIGN_PARENT_RIGHT rule added next applies to both.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout searchCountContainer = new RelativeLayout(activity);
            searchCountContainer.setLayoutParams(relParams);
            relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            searchLabels.setLayoutParams(relParams);
            LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linParams.gravity = Gravity.CENTER;
            // Each BBcomTextView label gets the same shared LinearLayout params: wrap-content,
            // centered, with a bottom margin of -5 that pulls it down. Auto-resizing is turned off
            // for these labels.
            for (int i = 0; i < searchLabels.getChildCount(); i++) {
                View v = searchLabels.getChildAt(i);
                if (v instanceof BBcomTextView) {
                    BBcomTextView sl = (BBcomTextView) v;
                    sl.setAllowResize(false);
                    linParams.setMargins(0,0,0,-5);
                    sl.setLayoutParams(linParams);
                }
            }
            searchCountContainer.addView(searchLabels);
            sortButtonBar.addView(searchCountContainer);
            sortButtonBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            sortButtonBar.invalidate();
            adjustedScreen = true;
        }
    }

    /**
     * Only 1 selects saved programs. Any other value, for example 0 or 2, selects the program
     * search.
     */
    public void setFindProgramFragmentState(int state){
        mState = (state == 1) ? FindProgramFragmentState.userSavedPrograms : FindProgramFragmentState.findAProgram;
    }

    @Override
    protected void handleSelectedItem(WorkoutProgram mSelectedProgram) {
        ProgramDetailsFragment newFragment = new ProgramDetailsFragment();
        newFragment.setWorkoutProgram(mSelectedProgram, null);
        newFragment.setProgramsDAO(dao);
        if (mState == FindProgramFragmentState.findAProgram) {
            newFragment.setProgramType(ProgramDetailsFragment.ProgramDetailsFragmentEnteringInState.newProgram);
        } else if (mState == FindProgramFragmentState.userSavedPrograms) {
            newFragment.setProgramType(ProgramDetailsFragment.ProgramDetailsFragmentEnteringInState.existingSavedProgram);
        }
        activity.replaceContentFragment(newFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saved mode reloads on resume only when the activity reports that saved programs were
        // modified and the current list is empty.
        if(mState == FindProgramFragmentState.userSavedPrograms){
            if (activity.getReturnStatus() == WorkoutProgramActivity.WorkoutProgramActivityReturnCode.modifiedSavedPrograms) {
                if (list.size() == 0) {
                    loadData();
                }
            }
        }
    }

    @Override
    protected FindProgramAdapter newUpAdapter(List<WorkoutProgram> list) {
        // Uses the application context, so the adapter does not keep a reference to the activity.
        return new FindProgramAdapter(requireContext().getApplicationContext(), list);
    }

    @Override
    public int getHeaderString() {
        // The saved mode gets its own header. The search mode uses the generic programs title.
        return (mState == FindProgramFragmentState.userSavedPrograms) ? R.string.mySavedPrograms : R.string.programs;
    }

    @Override
    protected String getNoResultsMessage() {
        // Returns null while the fragment has no activity, because the resources are read through
        // it.
        if (getActivity() != null) {
            if (mState == FindProgramFragmentState.findAProgram)
                return getActivity().getResources().getString(R.string.noResultsFound);
            else if (mState == FindProgramFragmentState.userSavedPrograms)
                return getActivity().getResources().getString(R.string.noSavedPrograms);
            else
                return getActivity().getResources().getString(R.string.noResultsFound);
        }
        
        return null;
    }

    @Override
    protected Boolean readyToSearch() {
        // Searches are always allowed. No input is required before a query runs.
        return true;
    }

    @Override
    protected int getSearchHint() {
        return R.string.searchPrograms;
    }

    @Override
    public boolean showSearchUI() {
        // Defaults to true. setShowSearchUI changes it, for example to hide search controls when
        // showing saved programs.
        return showSearchUI;
    }

    public void setShowSearchUI(boolean showSearchUI) {
        this.showSearchUI = showSearchUI;
    }

    @Override
    protected int getSearchLabel() {
        return R.string.programs;
    }

    @Override
    protected void handleNoResultsButtonPress() {
        // no op
    }

    @Override
    protected String getNoResultsButtonMessage() {
        return null;
    }
}
