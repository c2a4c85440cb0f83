/*
 * Lists a user's workout logs with search, sorting, paging and deletion, building on a searchable
 * cursor list base class. searchData packs the start row and cache flag into arguments and runs
 * one cursor loader, whose callbacks read userId, sortType and searchText when the loader is
 * created and then replace or append results depending on the start row. The user whose logs are
 * shown comes from setUserId and is kept in saved state, and long-press deletion is offered only
 * when that user is the active one. Deleting goes through the landing activity and reloads with
 * the cache bypassed on success. Tapping a log hands it to the parent listener, which must be set
 * beforehand.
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
import com.ralberex.mobile.activity.workout.WorkoutLandingActivity;
import com.ralberex.mobile.adapter.WorkoutHistoryAdapter;
import com.ralberex.mobile.adapter.WorkoutHistoryCursorAdapter;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.fragment.SearchableCursorListFragment;
import com.ralberex.mobile.loader.workout.WorkoutLogCursorLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.SortType;

public class WorkoutLogListFragment extends SearchableCursorListFragment<WorkoutLog, WorkoutHistoryCursorAdapter> implements WorkoutHistoryAdapter.DeleteLogListener {
    /**
     * Single loader id, so every search restarts the same loader.
     */
    private final int LIST_LOADER_ID = 10;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
    /**
     * Total row count from the last load, reset to 0 when a load returns nothing; it chooses the
     * empty-state texts.
     */
    private Integer totalTemplates = 0;
    protected WorkoutFragment.WorkoutFragmentListener parentListener;
    private Long userId;
    /**
     * Set only when the host is WorkoutLandingActivity; deleteLog and view restoration call into
     * it.
     */
    WorkoutLandingActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WorkoutLandingActivity)
            activity = (WorkoutLandingActivity)context;
    }

    /**
     * Loads only when the base class already has an api service.
     */
    public void onStart() {
        super.onStart();
        if (apiService != null) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        if (savedInstanceState != null) {
            if(activity != null)
                activity.refreshFragmentReference(this);
            // getLong returns 0 when no id was saved, so userId becomes 0 rather than null.
            userId = savedInstanceState.getLong("userId");
        }

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userId != null)
            outState.putLong("userId", userId);
    }

    @Override
    protected void searchData(final int startRow, final boolean ignoreCache) {
        if (apiService != null) {
            if (loaderCallbacks == null) {
                loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int arg0, Bundle args) {
                        // restartLoader creates a new loader each time, so every search picks up
                        // the current userId, sortType and searchText here.
                        WorkoutLogCursorLoader loader = new WorkoutLogCursorLoader(requireContext(), apiService);
                        loader.setUserId(userId);
                        // another user's history only shows completed logs
                        if(BBcomApplication.getActiveUserId() != 0 && BBcomApplication.getActiveUserId() != userId) {
                            loader.setComplete(true);
                        }
                        loader.setStartRow(args.getInt("startRow"));
                        loader.setIgnoreCache(args.getBoolean("ignoreCache"));
                        loader.setSortType(sortType);
                        loader.setSearchString(searchText);
                        loader.setWipeLocalData(true);
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        // no results case
                        if (data == null || data.getCount() == 0) {
                            resetResultUI(null, 0);
                            totalTemplates = 0;
                        } else {
                            WorkoutLogCursorLoader workoutLoader = (WorkoutLogCursorLoader) loader;
                            totalTemplates = workoutLoader.getTotalRows();
                            // For example, a load with startRow 0 replaces the list and total
                            // count, while one with startRow 20 appends its cursor through
                            // updateResultUI.
                            if (workoutLoader.getStartRow() == 0)
                                resetResultUI(data, totalTemplates);
                            else
                                updateResultUI(data);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                        // Drops the adapter's cursor when the loader is reset.
                        adapter.swapCursor(null);
                    }
                };
            }
            // Newest-first is the default when no sort was chosen.
            if (sortType == null) {
                sortType = SortType.NEWEST;
            }
            Bundle args = new Bundle();
            args.putInt("startRow", startRow);
            args.putBoolean("ignoreCache", ignoreCache);
            // The loader manager belongs to the fragment, so nothing is started while it is not
            // added.
            if(isAdded()) {
                LoaderManager lm = LoaderManager.getInstance(this);
                if (lm.getLoader(LIST_LOADER_ID) == null) {
                    lm.initLoader(LIST_LOADER_ID, args, loaderCallbacks);
                } else {
                    lm.restartLoader(LIST_LOADER_ID, args, loaderCallbacks);
                }
            }
        }
    }

    @Override
    protected void handleSelectedItem(WorkoutLog item) {
        // parentListener must have been set through setParentListener, or this call fails.
        parentListener.transitionToWorkoutLogWithLog(item);
    }

    @Override
    protected SortButton[] getSortButtons() {
        // Each button stores its sort type and calls loadData, so the next search uses it.
        SortButton newestButton = new SortButton(requireContext(), true) {
            @Override
            public void handleSort() {
                sortType = SortType.NEWEST;
                loadData();
            }

            @Override
            public int getLableResourceId() {
                return R.string.sort_newest;
            }
        };
        SortButton alphaButton = new SortButton(requireContext()) {
            @Override
            public void handleSort() {
                sortType = SortType.NAME;
                loadData();
            }

            @Override
            public int getLableResourceId() {
                return R.string.sort_alpha;
            }
        };
        return new SortButton[] {newestButton, alphaButton};
    }

    public void setParentListener(WorkoutFragment.WorkoutFragmentListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    protected void handleLongPressItem(WorkoutLog log, final int pos) {
        // Only the active user's own logs with a non-empty id can be deleted; anything else is
        // ignored without a message.
        if (userId != BBcomApplication.getActiveUserId() || log == null)
            return;

        final String id = log.getId();
        if (TextUtils.isEmpty(id))
            return;

        int titleId = R.string.delete_workout_title;
        int messageId = R.string.delete_workout_message;
        // Incomplete logs get discard wording instead of delete wording, but the same deleteLog
        // runs for both.
        if (!log.getComplete()) {
            titleId = R.string.discard_workout_title;
            messageId = R.string.discard_workout_message;
        }

        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.DialogTheme))
                .setTitle(titleId).setMessage(messageId)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> deleteLog(id,pos))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void deleteLog(final String logId, final int position) {
        // success only records that a request was sent; an empty id shows the failure toast at
        // once without calling the server.
        boolean success = false;
        if (!TextUtils.isEmpty(logId)) {
            activity.showWait(R.string.waitDeleting);

            activity.deleteWorkoutLog(logId, new BBcomApiResponseListener() {
                @Override
                public void success(BBComAPIRequest request) {
                    // The reply can arrive after the fragment is detached, and then all UI work is
                    // skipped.
                    if (getActivity() != null) {
                        activity.hideWait();
                        BBcomToast.toastItYeahBuddy(requireContext(), R.string.toast_logDeleted, Toast.LENGTH_SHORT);
                        // The reload bypasses the cache so the deleted log no longer appears.
                        ignoreCache = true;
                        loadData();
                    }
                }

                @Override
                public void failure(BBComAPIRequest request) {
                    if (getActivity() != null) {
                        activity.hideWait();
                        showFailureMessage();
                    }
                }
            });
            success = true;
        }
        if (!success) {
            showFailureMessage();
        }
    }

    private void showFailureMessage() {
        BBcomToast.toastItLikeAPeanut(requireContext(), R.string.problem_deleting_log, Toast.LENGTH_SHORT);
    }

    /**
     * Own history with totalTemplates 0 shows the no-tracked-workouts text, own history otherwise
     * shows no-results-found, and another user's history shows no-workout-logs.
     */
    @Override
    protected String getNoResultsMessage() {
        if (userId != null && userId.equals(BBcomApplication.getActiveUserId())) {
            if(totalTemplates == 0) {
                return getString(R.string.noTrackedWorkouts);
            }
            return getString(R.string.noResultsFound);
        }
        else {
            return getString(R.string.no_workout_logs);
        }
    }

    @Override
    protected String getNoResultsButtonMessage() {
        // The track-now button is offered only for the user's own empty history.
        if(totalTemplates == 0 && userId.equals(BBcomApplication.getActiveUserId())) {
            return getString(R.string.trackAWorkoutNow);
        }
        return null;
    }

    @Override
    protected void handleNoResultsButtonPress() {
        startActivity(WorkoutLandingActivity.createIntent(requireContext().getApplicationContext(), 0));
    }

    @Override
    protected Boolean readyToSearch() {
        // Searching is never held back.
        return true;
    }

    @Override
    protected WorkoutHistoryCursorAdapter newUpAdapter(Cursor cursor) {
        return new WorkoutHistoryCursorAdapter(requireContext(), cursor, 0);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public int getHeaderString() {
        return R.string.workoutHistory;

    }

    @Override
    protected BaseSearchFilterView[] getSearchFilters() {
        // No search filters are offered.
        return null;
    }

    @Override
    protected int getSearchHint() {
        return R.string.searchLogs;
    }

    @Override
    protected int getSearchLabel() {
        return R.string.workoutLogs;
    }
}
