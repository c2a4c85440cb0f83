/*
 * Runs the member search screen on top of a generic searchable list, supplying its sort buttons,
 * its search filters and the loader that fetches pages of members. Each sort button or filter view
 * writes inherited shared state (sortType or searchFilters) and then calls the inherited loadData.
 * searchData starts or restarts one loader, with ID 11, and passes the start row and the cache
 * flag to it through a Bundle. The loader callbacks read the current search text, sort and filters
 * each time they build a loader. A page whose start row is 0 replaces the list, and any later page
 * is appended. Friending requests are forwarded to a FriendingUtils that is built only when the
 * host is a MembersSearchActivity.
 */
package com.ralberex.mobile.fragment.members;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.members.MembersSearchActivity;
import com.ralberex.mobile.adapter.MembersListAdapter;
import com.ralberex.mobile.controls.FacetedSearchUILayout;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.AgeSearchFilter;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.controls.searchFilter.BodyfatSearchFilter;
import com.ralberex.mobile.controls.searchFilter.GenderSearchFilter;
import com.ralberex.mobile.controls.searchFilter.HasPhotosSearchFilter;
import com.ralberex.mobile.controls.searchFilter.HeightSearchFilter;
import com.ralberex.mobile.controls.searchFilter.LocationSearchFilter;
import com.ralberex.mobile.controls.searchFilter.WeightSearchFilter;
import com.ralberex.mobile.data.dao.MemberDao;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.loader.member.MembersListLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.search.filter.item.IFilterItem;
import com.ralberex.search.filter.item.IntegerFilterItem;
import com.ralberex.search.filter.item.StringFilterItem;
import com.ralberex.utils.KeyboardHelper;
import com.ralberex.utils.SortType;
import com.ralberex.utils.measurement.MeasurementUtils;
import com.ralberex.utils.social.FriendingOperation;
import com.ralberex.utils.social.FriendingUtils;

import java.util.List;

public class MembersSearchFragment extends SearchableListFragment<Member, MembersListAdapter, MemberDao> implements FacetedSearchUILayout.SearchListener, FriendingOperation {
    /**
     * The one loader ID used by both initLoader and restartLoader; onLoadFinished ignores any
     * loader with a different ID.
     */
    private final int LIST_LOADER_ID = 11;
    /**
     * Built on the first searchData call and then reused, so every later restart goes through the
     * same callbacks object.
     */
    private LoaderManager.LoaderCallbacks<MembersList> loaderCallbacks;
    /**
     * Stays null unless the attaching context is a MembersSearchActivity, and friendingUtils is
     * only set in that same case.
     */
    private MembersSearchActivity activity;
    private FriendingUtils friendingUtils;

    /**
     * This screen imposes no precondition on searching.
     */
    @Override
    protected Boolean readyToSearch() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MembersSearchActivity) {
            this.activity = (MembersSearchActivity) context;
            // The activity is passed as both constructor arguments.
            friendingUtils = new FriendingUtils(activity, activity);
        }
    }

    /**
     * Four buttons, each setting its own SortType and reloading. Only the first is built with the
     * extra true argument.
     */
    @Override
    protected SortButton[] getSortButtons() {
        return new SortButton[]{
                new SortButton(requireContext(), true) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.MEMBERS_SORT_INSPIRATIONAL;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_members_inspirational;
                    }
                },
                new SortButton(requireContext()) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.MEMBERS_SORT_ALPHA;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_members_alpha;
                    }
                },
                new SortButton(requireContext()) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.MEMBERS_SORT_NEWEST;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_members_newest;
                    }
                },
                new SortButton(requireContext()) {
                    @Override
                    public void handleSort() {
                        sortType = SortType.MEMBERS_SORT_POPULARITY;
                        loadData();
                    }

                    @Override
                    public int getLableResourceId() {
                        return R.string.sort_members_popular;
                    }
                }};
    }

    @Override
    protected int getSearchHint() {
        return R.string.search_for_members;
    }

    @Override
    protected int getSearchLabel() {
        return R.string.members;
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
    protected BaseSearchFilterView[] getSearchFilters() {
        // A gender value of 0 deletes the "gender" key, so the next load carries no gender
        // constraint; any other value replaces whatever item was stored under that key.
        BaseSearchFilterView genderFilter = new GenderSearchFilter(requireContext()) {
            @Override
            public void handleFilterValue(IFilterItem filterItem) {
                if (((IntegerFilterItem) filterItem).getValue() == 0) {
                    searchFilters.getFilters().remove("gender");
                } else {
                    searchFilters.getFilters().put("gender", filterItem);
                }
                loadData();
            }
        };
        BaseSearchFilterView ageFilter = new AgeSearchFilter(requireContext()) {
            @Override
            public void handleFilterValue(IFilterItem filterItem) {
                IntegerFilterItem item = (IntegerFilterItem) filterItem;
                // A range is treated as cleared only when both ends are 0. For example, min 0 and
                // max 0 removes "age", while min 0 and max 30 is still stored.
                if (item.getMinValue() == 0 && item.getMaxValue() == 0) {
                    searchFilters.getFilters().remove("age");
                } else {
                    searchFilters.getFilters().put("age", filterItem);
                }

                loadData();
            }
        };
        // The metric flag is read from the hosting activity when the filters are built, and it is
        // passed into the height and weight filters.
        BaseSearchFilterView heightFilter = new HeightSearchFilter(requireContext(), MeasurementUtils.isMetric(getActivity())) {
            @Override
            public void handleFilterValue(IFilterItem filterItem) {
                IntegerFilterItem item = (IntegerFilterItem) filterItem;
                if (item.getMinValue() == 0 && item.getMaxValue() == 0) {
                    searchFilters.getFilters().remove("height");
                } else {
                    searchFilters.getFilters().put("height", filterItem);
                }
                loadData();
            }
        };
        BaseSearchFilterView weightFilter = new WeightSearchFilter(requireContext(), MeasurementUtils.isMetric(getActivity())) {
            @Override
            public void handleFilterValue(IFilterItem filterItem) {
                IntegerFilterItem item = (IntegerFilterItem) filterItem;
                if (item.getMinValue() == 0 && item.getMaxValue() == 0) {
                    searchFilters.getFilters().remove("weight");
                } else {
                    searchFilters.getFilters().put("weight", filterItem);
                }
                loadData();
            }
        };
        BaseSearchFilterView bodyfatFilter = new BodyfatSearchFilter(requireContext()) {
            @Override
            public void handleFilterValue(IFilterItem filterItem) {
                IntegerFilterItem item = (IntegerFilterItem) filterItem;
                if (item.getMinValue() == 0 && item.getMaxValue() == 0) {
                    searchFilters.getFilters().remove("bodyfat");
                } else {
                    searchFilters.getFilters().put("bodyfat", filterItem);
                }
                loadData();
            }
        };
        BaseSearchFilterView locationFilter = new LocationSearchFilter(requireContext()) {
            @Override
            public void handleFilterValue(IFilterItem filterItem) {
                // A null string value clears the location filter; any non-null value, even an
                // empty one, is stored.
                if (((StringFilterItem) filterItem).getValue() == null) {
                    searchFilters.getFilters().remove("location");
                } else {
                    searchFilters.getFilters().put("location", filterItem);
                }
                loadData();
            }
        };

        BaseSearchFilterView hasPhotosFilter = new HasPhotosSearchFilter(requireContext()) {
            @Override
            public void handleFilterValue(IFilterItem filterItem) {
                if (((StringFilterItem) filterItem).getValue() == null) {
                    searchFilters.getFilters().remove("hasphotos");
                } else {
                    searchFilters.getFilters().put("hasphotos", filterItem);
                }
                loadData();
            }
        };


        // The filter views are returned in this order.
        return new BaseSearchFilterView[]{genderFilter, ageFilter, heightFilter, weightFilter, bodyfatFilter, locationFilter, hasPhotosFilter};
    }

    @Override
    protected void searchData(int startRow, boolean ignoreCache) {
        // If there is no API service yet, the call does nothing and no loader is started.
        if (apiService != null) {
            if (loaderCallbacks == null) {
                loaderCallbacks =
                        new LoaderManager.LoaderCallbacks<MembersList>() {
                            @Override
                            public Loader<MembersList> onCreateLoader(int id, Bundle args) {

                                MembersListLoader runnableLoader =
                                        new MembersListLoader(getActivity(), apiService);
                                // A null or empty search text leaves the loader's search term
                                // unset, so only the sort and filters apply.
                                if (!TextUtils.isEmpty(searchText))
                                    runnableLoader.setSearchTerm(searchText);
                                runnableLoader.setSort(sortType);
                                runnableLoader.setFilters(searchFilters);
                                // Both values come from the Bundle built further down in
                                // searchData, which initLoader or restartLoader passes to this
                                // method.
                                runnableLoader.setIgnoreCache(args.getBoolean("ignoreCache"));
                                runnableLoader.setStartRow(args.getInt("startRow"));
                                // Pages hold 25 rows. For example, a start row of 25 requests the
                                // second page.
                                runnableLoader.setNumRows(25);
                                // The result is cast through the raw Loader type to match the
                                // callbacks' generic return type. This is an unchecked cast.
                                return (Loader<MembersList>) (Loader) runnableLoader;
                            }

                            @Override
                            public void onLoadFinished(
                                    Loader<MembersList> loader, MembersList data) {
                                // The keyboard is hidden on every finished load, before the loader
                                // ID is checked.
                                KeyboardHelper.hideKeyboard(requireActivity());

                                if (loader.getId() != LIST_LOADER_ID) {
                                    return;
                                }

                                if (loader != null) {
                                    if (data != null) {
                                        // Start row 0 means a fresh search, so the list is rebuilt
                                        // with the total row count. Any other start row, such as
                                        // 25, appends the page to the current results.
                                        if (data.getStartRow() == 0) {
                                            resetResultUI(data.getMembers(), data.getTotalRows());
                                        } else {
                                            updateResultUI(data.getMembers());
                                        }
                                    } else {
                                        // With no data, the list is reset to empty and given the
                                        // loader's noInternetConnection result.
                                        resetResultUI(null, 0, ((BBcomAsyncLoader) loader).noInternetConnection());
                                    }
                                } else {
                                    BBcomToast.toastItLikeAPeanut(
                                            getActivity(), R.string.no_results, Toast.LENGTH_LONG);
                                    resetResultUI(null, 0, ((BBcomAsyncLoader) loader).noInternetConnection());
                                }
                            }

                            @Override
                            public void onLoaderReset(Loader<MembersList> loader) {
                            }
                        };
            }

            // Start row and cache flag are handed to the loader callbacks through the bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("startRow", startRow);
            bundle.putBoolean("ignoreCache", ignoreCache);

            LoaderManager lm = LoaderManager.getInstance(this);
            // initLoader is used only the first time. After that restartLoader discards the old
            // loader and calls onCreateLoader again with the new Bundle, so the new start row,
            // cache flag, sort and filters take effect; initLoader would reuse the existing loader
            // and ignore the new arguments.
            if (lm.getLoader(LIST_LOADER_ID) == null) {
                lm.initLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
            } else {
                lm.restartLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
            }
        }

    }

    @Override
    protected MembersListAdapter newUpAdapter(List<Member> items) {
        // Uses the application context, and passes this fragment as the FriendingOperation that
        // receives friending actions from list items.
        return new MembersListAdapter(
                requireContext().getApplicationContext(),
                items,
                this,
                false);
    }

    @Override
    protected void handleSelectedItem(Member item) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is recreated from saved state, the new instance registers itself with
        // the activity, provided it attached to a MembersSearchActivity.
        if (savedInstanceState != null) {
            if (activity != null) {
                activity.refreshFragmentReference(this);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void executeFriendingOperation(String apiEndpoint, Long friendingObjectId, Long currentUserId, Runnable op) {
        // Uses the API service from the base class and forwards the endpoint, the IDs and the
        // completion Runnable unchanged.
        friendingUtils.performFriendingOperation(apiEndpoint, friendingObjectId, currentUserId, getApiService(), op);
    }
}
