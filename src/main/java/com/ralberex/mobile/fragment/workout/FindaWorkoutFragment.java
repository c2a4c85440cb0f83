/*
 * Searchable workout-template list that can be sorted and filtered, backed by a paged cursor
 * loader. Sort buttons and filter views update the shared sortType and searchFilters state and
 * then call loadData. searchData starts or restarts a single loader, passing the start row and a
 * cache flag. A load starting at row 0 replaces the list; later pages are appended. Tapping a
 * template opens its details through the parent listener, and a long press offers to save it to
 * the user's templates.
 */
package com.ralberex.mobile.fragment.workout;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.WorkoutTemplateCursorAdapter;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.controls.searchFilter.CardioSearchFilter;
import com.ralberex.mobile.controls.searchFilter.DemographicFilter;
import com.ralberex.mobile.controls.searchFilter.DurationSearchFilter;
import com.ralberex.mobile.controls.searchFilter.GoalSearchFilter;
import com.ralberex.mobile.controls.searchFilter.LevelSearchFilter;
import com.ralberex.mobile.controls.searchFilter.MultiMuscleSearchFilter;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.fragment.SearchableCursorListFragment;
import com.ralberex.mobile.loader.workout.WorkoutTemplateCursorLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;
import com.ralberex.utils.SortType;

/**
 * Find A Workout Fragment
 *
 */
public class FindaWorkoutFragment extends SearchableCursorListFragment<WorkoutTemplate, WorkoutTemplateCursorAdapter> {
	/*
	 * Fields
	 */
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;
	/**
	 * The single loader used for the list; results from any other loader id are ignored in
	 * onLoadFinished.
	 */
	private final int LIST_LOADER_ID = 10;

	protected WorkoutFragment.WorkoutFragmentListener parentListener;

	/*
     * Abstract Base Class Overrides
     */
	@Override
	protected void searchData(final int startRow, final boolean ignoreCache) {
		if (apiService != null) {
			// The callbacks are created once and reused. They read searchText, sortType,
			// searchFilters and resultKey when each loader is created, so every restart picks up
			// the current state.
			if(loaderCallbacks == null) {
				loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
					@Override
					public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
						WorkoutTemplateCursorLoader loader = new WorkoutTemplateCursorLoader(requireContext(), apiService);
						// An empty search string is turned into null, so an empty box and no
						// search reach the loader the same way.
						if (searchText != null && searchText.isEmpty()) {
							searchText = null;
						}
						loader.setSearchTerm(searchText);
						loader.setComplete(true);
						loader.setSort(sortType);
						loader.setFilters(searchFilters);
						// Both values come from the args bundle that searchData always builds
						// below.
						loader.setIgnoreCache(bundle.getBoolean("ignoreCache"));
						loader.setResultKey(resultKey);
						loader.setStartRow(bundle.getInt("startRow"));
						// Page size is 25, so startRow 25 asks for the second page, rows 25 to 49.
						loader.setNumRows(25);
						return loader;
					}

					@Override
					public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
						if (loader.getId() == LIST_LOADER_ID) {
							if (data != null) {
								WorkoutTemplateCursorLoader usedLoader = (WorkoutTemplateCursorLoader) loader;
								// A load starting at row 0 replaces the results; later pages are appended.
								boolean resetResults = usedLoader.getStartRow() == 0;
								if (resetResults) {
									resetResultUI(data, usedLoader.getTotalRows());
								} else {
									updateResultUI(data);
								}
							} else {
								// Error handling.
								BBcomToast.toastItLikeAPeanut(requireContext(), R.string.no_results, Toast.LENGTH_LONG);
								// A null cursor counts as a failed load: the user gets a toast and
								// the list is cleared with a total of 0.
								resetResultUI(null, 0);
							}
						}
					}

					@Override
					public void onLoaderReset(Loader<Cursor> loader) {
						// Drops the adapter's cursor when the loader is reset.
						adapter.swapCursor(null);
					}
				};
			}

			Bundle args = new Bundle();
			args.putInt("startRow", startRow);
			args.putBoolean("ignoreCache", ignoreCache);
			LoaderManager lm = LoaderManager.getInstance(this);
			Loader<Cursor> loader = lm.getLoader(LIST_LOADER_ID);

			// initLoader only on the first search; after that restartLoader is needed, because
			// initLoader on an existing loader keeps it and ignores the new args.
			if(loader == null) {
				lm.initLoader(LIST_LOADER_ID, args, loaderCallbacks);
			}
			else {
				lm.restartLoader(LIST_LOADER_ID, args, loaderCallbacks);
			}
		}
	}

	@Override
	protected SortButton[] getSortButtons() {
		// Each button sets the shared sortType and reloads from the first page through loadData.
		return new SortButton[]{
				new SortButton(requireContext(), true) {
					@Override
					public void handleSort() {
						sortType = SortType.DATE;
						loadData();
					}
					@Override
					public int getLableResourceId() {
						return R.string.sort_date;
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
				},
				new SortButton(requireContext()) {
					@Override
					public void handleSort() {
						sortType = SortType.CREATOR;
						loadData();
					}
					@Override
					public int getLableResourceId() {
						return R.string.sort_creator;
					}
				},
				new SortButton(requireContext()) {
					@Override
					public void handleSort() {
						sortType = SortType.POPULARITY;
						loadData();
					}
					@Override
					public int getLableResourceId() {
						return R.string.sort_recommended;
					}
				}
		};
	}

	@Override
	protected BaseSearchFilterView[] getSearchFilters() {
		return new BaseSearchFilterView[]{
				// Goal filter
				new GoalSearchFilter(requireContext()) {
					@Override
					public void handleFilterValue(IFilterItem resultingFilter) {
						// A value of 0 means "any": the key is removed so no goal constraint is
						// sent, and any non-zero choice replaces the previous one.
						if (((IntegerFilterItem) resultingFilter).getValue().intValue() == 0) {
							searchFilters.getFilters().remove("goalsid");
						} else {
							searchFilters.getFilters().put("goalsid", resultingFilter);
						}
						loadData();
					}
				},
				// Level filter
				new LevelSearchFilter(requireContext()) {
					@Override
					public void handleFilterValue(IFilterItem resultingFilter) {
						if (((IntegerFilterItem) resultingFilter).getValue().intValue() == 0) {
							searchFilters.getFilters().remove("levelid");
						} else {
							searchFilters.getFilters().put("levelid", resultingFilter);
						}
						loadData();
					}
				},
				// Demographic filter
				new DemographicFilter(requireContext()) {
					@Override
					public void handleFilterValue(IFilterItem resultingFilter) {
						if (((IntegerFilterItem) resultingFilter).getValue().intValue() == 0) {
							searchFilters.getFilters().remove("demographicid");
						} else {
							searchFilters.getFilters().put("demographicid", resultingFilter);
						}
						loadData();
					}
				},
				// Duration filter
				new DurationSearchFilter(requireContext()) {
					@Override
					public void handleFilterValue(IFilterItem resultingFilter) {
						IntegerFilterItem item = (IntegerFilterItem) resultingFilter;
						// Removed only when both bounds are 0; for example, min 0 with max 30 is
						// kept as a filter.
						if (item.getMaxValue().intValue() == 0 && item.getMinValue().intValue() == 0) {
							searchFilters.getFilters().remove("duration");
						} else {
							searchFilters.getFilters().put("duration", resultingFilter);
						}
						loadData();
					}
				},
				// Cardio filter
				new CardioSearchFilter(requireContext()) {
					@Override
					public void handleFilterValue(IFilterItem resultingFilter) {
						if (((IntegerFilterItem) resultingFilter).getValue().intValue() == 0) {
							searchFilters.getFilters().remove("iscardio");
						} else {
							searchFilters.getFilters().put("iscardio", resultingFilter);
						}
						loadData();
					}
				},
				// Muscle filter
				new MultiMuscleSearchFilter(requireContext()) {
					@Override
					public void handleFilterValue(IFilterItem resultingFilter) {
						if (TextUtils.isEmpty(((StringFilterItem) resultingFilter).getValue())) {
							searchFilters.getFilters().remove("musclesworked");
						} else {
							// Selecting every muscle is treated as no filter: the checkboxes are
							// cleared and the key removed instead of sending the full list.
							if (isAllChecked()) {
								uncheckAll();
								searchFilters.getFilters().remove("musclesworked");
							} else
								searchFilters.getFilters().put("musclesworked", resultingFilter);
						}
						loadData();
					}
				}
		};
	}

	@Override
	protected void handleSelectedItem(WorkoutTemplate item) {
		parentListener.transitionToWorkoutTemplateDetailsWithTemplate(item, null, true);
	}

	@Override
	protected void handleLongPressItem(final WorkoutTemplate item, int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.DialogTheme))
				.setTitle(R.string.save)
				.setMessage(getString(R.string.saveToMyTemplates) + "?")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					parentListener.saveTemplate(item);
				})
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
					dialog.dismiss();
				});
		builder.show();
	}

	@Override
	protected int getSearchHint() {
		return R.string.searchTemplates;
	}

	@Override
	protected String getNoResultsMessage() {
		return getString(R.string.noResultsFound);
	}

	@Override
	protected int getSearchLabel() {
		return R.string.workoutTemplates;
	}

	@Override
	protected String getNoResultsButtonMessage() {
		// No button is offered on the empty-results view, so the press handler below does nothing.
		return null;
	}

	@Override
	protected void handleNoResultsButtonPress() { }

	@Override
	protected Boolean readyToSearch() {
		// Searching is always allowed; searchData still does nothing while apiService is null.
		return true;
	}

	@Override
	protected WorkoutTemplateCursorAdapter newUpAdapter(Cursor data) {
		// The adapter gets the application context rather than the fragment's context.
		return new WorkoutTemplateCursorAdapter(requireContext().getApplicationContext(), data, 0);
	}

	/*
     * Overrides
     */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof WorkoutFragment.WorkoutFragmentListener) {
			parentListener = (WorkoutFragment.WorkoutFragmentListener) context;
		}

		// Loads on attach only when apiService is already available.
		if (apiService != null) {
			loadData();
		}
	}

	@Override
	public int getHeaderString() {
		return R.string.nav_workouts_findworkout;
	}
}
