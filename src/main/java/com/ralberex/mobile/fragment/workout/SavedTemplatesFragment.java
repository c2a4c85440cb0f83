/*
 * Shows a searchable, paged list of a user's saved workout templates. searchData starts or
 * restarts a cursor loader that asks for 25 rows at a time for userId with the current search
 * text, sort and filters; a page starting at row 0 replaces the list and total, and later pages
 * are appended. Tapping a template passes it to the parent listener for details. A long press on
 * the signed-in user's own list asks for confirmation, then a second loader deletes the template,
 * the total drops by one and the list reloads with the cache bypassed. The no-results text and
 * button depend on whose list is shown.
 */
package com.ralberex.mobile.fragment.workout;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.adapter.WorkoutTemplateCursorAdapter;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.fragment.SearchableCursorListFragment;
import com.ralberex.mobile.loader.workout.RemoveWorkoutTemplateLoader;
import com.ralberex.mobile.loader.workout.WorkoutTemplateCursorLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.SortType;

import java.util.List;

public class SavedTemplatesFragment extends SearchableCursorListFragment<WorkoutTemplate, WorkoutTemplateCursorAdapter> {

    /**
     * Set by the host through setParentListener, or taken from the context in onAttach when the
     * context implements the listener.
     */
    protected WorkoutFragment.WorkoutFragmentListener parentListener;
    /**
     * Both callback objects are created lazily once and reused by every initLoader and
     * restartLoader call.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    private LoaderManager.LoaderCallbacks<Boolean> deleteCallbacks;
    /**
     * Read by the no-results methods, where null counts as empty, and cleared in onDestroy.
     */
    private List<WorkoutTemplate> displayedResults;
    private int totalTemplates;
    private Long userId;
    /**
     * Template from the latest long press; the delete loader reads it when it is created, so it
     * must be set before OK is pressed.
     */
    private WorkoutTemplate templateToDelete;

    /**
     * These ids keep the list loader and the delete loader apart in this fragment's LoaderManager;
     * the list callback only handles LIST_LOADER_ID.
     */
    private final int LIST_LOADER_ID = 10;
    private final int DELETE_TEMPLATE_LOADER_ID = 11;

    public void onSaveInstanceState(Bundle save) {
        super.onSaveInstanceState(save);
        // Only written when set; on restore getLong returns 0 if the key is absent, so userId
        // becomes 0 rather than null.
        if (userId != null) {
            save.putLong("userId", userId);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            userId = savedInstanceState.getLong("userId");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.displayedResults = null;
    }

    @Override
    protected void searchData(int startRow, final boolean ignoreCache) {
        // No loader starts while apiService is null.
        if (apiService != null) {
            if (sortType == null) {
                sortType = SortType.CREATEDATE;
            }

            if (loaderCallbacks == null) {
                loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        // Search text, sort, filters and resultKey are read from fields when the
                        // loader is created, while startRow and ignoreCache come from the args
                        // bundle.
                        WorkoutTemplateCursorLoader loader = new WorkoutTemplateCursorLoader(requireContext(), apiService);
                        loader.setUserId(userId);
                        if (!TextUtils.isEmpty(searchText)) {
                            loader.setSearchTerm(searchText);
                        }

                        loader.setComplete(true);
                        loader.setSort(sortType);
                        loader.setFilters(searchFilters);
                        loader.setIgnoreCache(args.getBoolean("ignoreCache"));
                        loader.setResultKey(resultKey);
                        loader.setStartRow(args.getInt("startRow"));
                        // Each request asks for 25 rows from startRow, so startRow 0 covers rows 0
                        // to 24.
                        loader.setNumRows(25);

                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        if (loader.getId() == LIST_LOADER_ID) {
                            if (data != null) {
                                WorkoutTemplateCursorLoader workoutLoader = (WorkoutTemplateCursorLoader) loader;
                                // A start row of 0 means a new search: the total comes from the
                                // loader and the list is replaced; any other start row appends to
                                // the rows already shown.
                                if (workoutLoader.getStartRow() == 0) {
                                    totalTemplates = workoutLoader.getTotalRows();
                                    resetResultUI(data, totalTemplates);
                                } else {
                                    updateResultUI(data);
                                }
                            } else {
                                // A null cursor is handled as no results: a toast, then an empty
                                // list with total 0.
                                BBcomToast.toastItLikeAPeanut(requireContext(), R.string.no_results, Toast.LENGTH_LONG);
                                resetResultUI(null, 0);
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                        // Releases the cursor from the adapter when the loader is reset.
                        adapter.swapCursor(null);
                    }
                };
            }
            Bundle args = new Bundle();
            args.putInt("startRow", startRow);
            args.putBoolean("ignoreCache", ignoreCache);
            // initLoader would reuse an existing loader and ignore the new args, so once a loader
            // exists restartLoader is used so the new startRow and ignoreCache take effect.
            LoaderManager manager = LoaderManager.getInstance(this);
            if (manager.getLoader(LIST_LOADER_ID) == null) {
                manager.initLoader(LIST_LOADER_ID, args, loaderCallbacks);
            } else {
                manager.restartLoader(LIST_LOADER_ID, args, loaderCallbacks);
            }
        }
    }

    /**
     * Each button sets sortType and reloads; the loader picks up the new sort when it is
     * recreated.
     */
    protected SortButton[] getSortButtons() {
        return new SortButton[] {
                new SortButton(requireContext(), true) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.CREATEDATE;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_newest;
                    }
                },
                new SortButton(requireContext()) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.NAME;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_alpha;
                    }
                }
        };
    }

    protected BaseSearchFilterView[] getSearchFilters() {
        // This list offers no filter views.
        return null;
    }

    protected int getSearchHint() {
        return R.string.searchTemplates;
    }

    protected void handleSelectedItem(WorkoutTemplate selected) {
        // Details are opened with the active user's id, not userId, and with false for
        // transitionToSave.
        this.parentListener.transitionToWorkoutTemplateDetailsWithTemplate(selected, BBcomApplication.getActiveUserId(), false);
    }

    @Override
    protected int getSearchLabel() {
        return R.string.workoutTemplates;
    }

    @Override
    protected void handleLongPressItem(WorkoutTemplate selected, int pos) {
        // Stored before the ownership check so it is already set when the delete loader is
        // created.
        templateToDelete = selected;
        // Deletion is offered only when an api service exists and the list's userId equals the
        // active user's id; otherwise a long press shows nothing.
        if (apiService != null && userId == BBcomApplication.getActiveUserId()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.DialogTheme));
            builder.setTitle(R.string.deleteTitle)
                    .setMessage(R.string.deletePrompt)
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                        ((UniversalNavActivity) requireActivity()).showWait(R.string.waitDeleting);
                        // Built once and reused; onCreateLoader reads userId and templateToDelete
                        // at the moment each loader is created.
                        if (deleteCallbacks == null) {
                            deleteCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
                                @Override
                                public Loader<Boolean> onCreateLoader(int id, Bundle args) {
                                    RemoveWorkoutTemplateLoader loader = new RemoveWorkoutTemplateLoader(requireContext(), apiService);
                                    loader.setUserId(userId);
                                    loader.setTemplate(templateToDelete);
                                    return loader;
                                }

                                @Override
                                public void onLoadFinished(Loader<Boolean> loader, Boolean success) {
                                    // On success the total drops by one, for example 12 to 11, and
                                    // ignoreCache is set before loadData so the reload fetches
                                    // fresh rows.
                                    if (success) {
                                        totalRows--;
                                        searchUI.setSearchTotal(totalRows);
                                        ((UniversalNavActivity) requireActivity()).hideWait();
                                        BBcomToast.toastItYeahBuddy(requireContext(), R.string.toast_templateDeleted, Toast.LENGTH_SHORT);
                                        ignoreCache = true;
                                        loadData();
                                    } else {
                                        ((UniversalNavActivity) requireActivity()).hideWait();
                                        BBcomToast.toastItYeahBuddy(requireContext(), R.string.toast_templateFailedToDelete, Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onLoaderReset(Loader<Boolean> loader) { }
                            };
                        }
                        Bundle args = new Bundle();
                        LoaderManager manager = LoaderManager.getInstance(SavedTemplatesFragment.this);
                        // Later deletes need restartLoader so that a new
                        // RemoveWorkoutTemplateLoader is built for the current templateToDelete;
                        // initLoader would reuse the finished one.
                        if (manager.getLoader(DELETE_TEMPLATE_LOADER_ID) == null) {
                            manager.initLoader(DELETE_TEMPLATE_LOADER_ID, args, deleteCallbacks);
                        } else {
                            manager.restartLoader(DELETE_TEMPLATE_LOADER_ID, args, deleteCallbacks);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, id) -> {
                        dialog.dismiss();
                    });

            builder.show();
        }
    }

    protected String getNoResultsMessage() {
        // For the active user a message is returned only when displayedResults is empty, and null
        // otherwise; any other user, or a null userId, always gets the external-user message.
        if (userId != null && userId == BBcomApplication.getActiveUserId()) {
            if (this.displayedResults == null || this.displayedResults.size() == 0) {
                return getString(R.string.no_workout_templates_current_user);
            }
            return null;
        }

        return getString(R.string.no_workout_templates_external_user);
    }

    protected String getNoResultsButtonMessage() {
        // Returns button text only when displayedResults is null or empty, and null otherwise.
        if (this.displayedResults == null || this.displayedResults.size() == 0) {
            return getString(R.string.findNewWorkoutTemplate);
        }
        return null;
    }

    protected void handleNoResultsButtonPress() {
        startActivity(WorkoutLandingActivity.createIntent(requireContext(), 3));
    }

    /**
     * Searches are never held back by this fragment.
     */
    protected Boolean readyToSearch() {return true;}

    @Override
    protected WorkoutTemplateCursorAdapter newUpAdapter(Cursor cursor) {
        return new WorkoutTemplateCursorAdapter(requireContext().getApplicationContext(), cursor, 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Taken from the context only when it implements the listener; otherwise any value set by
        // setParentListener stays.
        if (context instanceof WorkoutFragment.WorkoutFragmentListener) {
            this.parentListener = ((WorkoutFragment.WorkoutFragmentListener) context);
        }

        // Loads at once if the api service was supplied before attach.
        if (apiService != null) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adapter != null) {
            // Pending image loads in the adapter are cancelled whenever the fragment pauses.
            adapter.cancelUnloadedImages();
        }
    }

    @Override
    public int getHeaderString() {
        return R.string.nav_workouts_templates;
    }

    public void setParentListener(WorkoutFragment.WorkoutFragmentListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * A null userId makes getNoResultsMessage treat the list as belonging to another user.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
