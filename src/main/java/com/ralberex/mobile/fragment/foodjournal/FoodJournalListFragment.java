/*
 * Shows one user's food journal as a month calendar that marks days with entries, plus a
 * two-column grid of entries fetched 25 rows at a time. Both data sets come through LoaderManager
 * loaders under fixed IDs, and each request takes the user id from the host activity's API
 * service. Calendar picks and EventBus events received between onStart and onStop call loadData,
 * which refreshes both loaders. The grid adapter calls loadMore to append further pages, and
 * currentRow and totalRows track that paging. The host must be a UniversalNavActivity that also
 * implements FoodJournalListFragmentListener, which receives tapped entries.
 */
package com.ralberex.mobile.fragment.foodjournal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.events.BoundServiceEvent;
import com.ralberex.events.RefreshFoodJournalEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.adapter.foodjournal.FoodJournalAdapter;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.foodjournal.FoodJournalCalendarView;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntry;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalUserDatesList;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment;
import com.ralberex.mobile.loader.foodjournal.FoodJournalUserDatesLoader;
import com.ralberex.mobile.loader.foodjournal.FoodJournalUserEntriesLoader;
import com.ralberex.mobile.loader.foodjournal.FoodJournalUserEntriesLoaderResult;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.click.ItemClickSupport;
import com.ralberex.mobile.ui.decoration.GridItemDecoration;
import com.ralberex.utils.CalendarUtils;
import com.ralberex.utils.image.ImageRetriever;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the calendar's date listener, the add button's click listener and the adapter's
 * LoadMoreListener, so all three kinds of input end in this class's load methods.
 */
public class FoodJournalListFragment extends BBcomAddPhotoFragment implements FoodJournalCalendarView.FoodJournalCalendarListener, View.OnClickListener, LoadMoreListener {

    /**
     * Bundle keys written by the two load methods and read back in the matching onCreateLoader, so
     * each key must stay the same on both sides.
     */
    private static final String USER_ID = "userId";
    private static final String START_ROW = "startRow";
    private static final String NUM_ROWS = "numRows";
    private static final String DATE_START = "dateStart";
    private static final String DATE_END = "dateEnd";
    private static final String REFRESH_LIST = "refreshList";

    private static final String UI_DATE_FORMAT = "EEEE, MMMM dd";
    /**
     * With Locale.US at its call sites, this pattern yields year-month-day strings with ASCII
     * digits whatever the device locale is.
     */
    private static final String API_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Page size of every entries request; a fresh load starts at START_ROW_INIT_VALUE and a page
     * fetch starts at currentRow.
     */
    private static final int NUM_ROWS_VALUE = 25;
    private static final int START_ROW_INIT_VALUE = 0;

    /**
     * getLoader checks these IDs to choose between initLoader and restartLoader, and distinct
     * values keep the two loaders apart in one LoaderManager.
     */
    protected final int FOOD_JOURNAL_USER_DATES_LIST_LOADER_ID = 801;
    protected final int FOOD_JOURNAL_ENTRIES_LIST_LOADER_ID = 802;

    FoodJournalCalendarView foodJournalCalendar;
    private BBcomTextView dateText;
    FoodJournalAdapter adapter;

    @Nullable
    BBcomApiService apiService;
    private Calendar selectedDate;
    private FoodJournalListFragmentListener listFragmentListener;

    /**
     * currentRow is the number of rows received so far and becomes the next page's start row. For
     * example, a refresh that returns 25 of 60 rows leaves currentRow at 25 and totalRows at 60,
     * so the next page asks for 25 rows from row 25.
     */
    int currentRow;
    int totalRows;

    /**
     * Created lazily on first use and then reused, so each restartLoader call reports to the same
     * callback object.
     */
    protected LoaderManager.LoaderCallbacks<FoodJournalUserDatesList> foodJournalUserDatesListLoaderCallbacks;
    protected LoaderManager.LoaderCallbacks<FoodJournalUserEntriesLoaderResult> foodJournalEntriesListLoaderCallbacks;

    public static FoodJournalListFragment getNewInstance(){
        return new FoodJournalListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState==null){
            getArguments();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof UniversalNavActivity)) {
            throw new ClassCastException("The activity this fragment is attached to must implement UniversalNavActivity");
        }
        apiService = ((UniversalNavActivity) context).getApiService();

        try {
            listFragmentListener = (FoodJournalListFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FoodJournalListFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listFragmentListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_journal, container, false);

        foodJournalCalendar = view.findViewById(R.id.food_journal_calendar);
        foodJournalCalendar.setListener(this);
        Calendar startDate = Calendar.getInstance();
        // Moving the day to 1 makes the highlight run from the first of the current month to
        // today, the same range the dates loader requests.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        foodJournalCalendar.setHighlightRange(startDate, Calendar.getInstance(), false);

        RecyclerView rv = view.findViewById(R.id.food_journal_grid);
        rv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        rv.addItemDecoration(new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.scalable_10_pixels), getResources().getDimensionPixelSize(R.dimen.scalable_10_pixels)));
        // The lambda reads the adapter field only at tap time, so assigning adapter a few lines
        // below still works. Positions with no entry are ignored.
        ItemClickSupport.addTo(rv).setOnItemClickListener((recyclerView, position, v1) -> {
            FoodJournalEntry item = adapter.getItem(position);
            if (item != null) {
                listFragmentListener.onFoodJournalEntrySelected(item);
            }
        });

        adapter = new FoodJournalAdapter();
        adapter.setLoadMoreListener(this);
        adapter.setImageRetriever(new ImageRetriever(requireActivity().getApplication()));
        rv.setAdapter(adapter);

        dateText = view.findViewById(R.id.date_text);
        View shareButton = view.findViewById(R.id.add_entry_button);
        shareButton.setOnClickListener(this);

        if(selectedDate == null){
            setDateToUI(Calendar.getInstance());
        }else {
            setDateToUI(selectedDate);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (BBcomApplication.isAllowPerformanceSharing()) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FOOD_JOURNAL_VIEWED);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Depends on dateText and foodJournalCalendar from onCreateView, so it can run only after the
     * view exists.
     */
    private void setDateToUI(Calendar cal){
        SimpleDateFormat dateFormat = new SimpleDateFormat(UI_DATE_FORMAT);
        dateText.setText(dateFormat.format(cal.getTime()));
        foodJournalCalendar.setMostSignificantDate(cal);
    }

    /**
     * Shows the wait indicator, while hideWait is called only from the entries callback.
     */
    private void loadCalendarDatesData(){
        ((UniversalNavActivity)requireActivity()).showWait();

        if(apiService==null){
            apiService = ((UniversalNavActivity)requireActivity()).getApiService();
        }

        if(foodJournalUserDatesListLoaderCallbacks == null){
            foodJournalUserDatesListLoaderCallbacks = new LoaderManager.LoaderCallbacks<FoodJournalUserDatesList>() {
                @NonNull
                @Override
                public Loader<FoodJournalUserDatesList> onCreateLoader(int id, @Nullable Bundle args) {
                    FoodJournalUserDatesLoader loader = new FoodJournalUserDatesLoader(requireContext(), apiService);
                    loader.setUserId(args.getLong(USER_ID));
                    loader.setEndDate(args.getString(DATE_END));
                    loader.setStartDate(args.getString(DATE_START));
                    return loader;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<FoodJournalUserDatesList> loader, @Nullable FoodJournalUserDatesList datesLists) {
                    // A null or empty result leaves the calendar's current significant dates
                    // untouched.
                    if(datesLists!=null && datesLists.getEntries()!=null && datesLists.getEntries().size() != 0){
                        foodJournalCalendar.setSignificantDates(CalendarUtils.getCalendarDays(datesLists.getEntries()));
                    }
                }

                @Override
                public void onLoaderReset(@NonNull Loader<FoodJournalUserDatesList> loader) {

                }
            };
        }

        // This range always covers the current month up to today, whatever date is selected.
        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID, apiService.getUserid());
        SimpleDateFormat dateFormat = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        Calendar cal = Calendar.getInstance();
        bundle.putString(DATE_END, dateFormat.format(cal.getTime()));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        bundle.putString(DATE_START, dateFormat.format(cal.getTime()));

        // initLoader is used on first use and restartLoader afterwards, because initLoader on an
        // existing ID would keep the old loader and its old arguments instead of this new bundle.
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<FoodJournalUserDatesList> loader = loaderManager.getLoader(FOOD_JOURNAL_USER_DATES_LIST_LOADER_ID);
        if(loader==null){
            loaderManager.initLoader(FOOD_JOURNAL_USER_DATES_LIST_LOADER_ID, bundle, foodJournalUserDatesListLoaderCallbacks);
        } else{
            loaderManager.restartLoader(FOOD_JOURNAL_USER_DATES_LIST_LOADER_ID, bundle, foodJournalUserDatesListLoaderCallbacks);
        }
    }
    
    private void loadFoodJournalEntries(boolean loadMore, boolean refreshList){
        // A page fetch shows no indicator, but onLoadFinished calls hideWait in both cases.
        if(!loadMore){
            ((UniversalNavActivity)requireActivity()).showWait();
        }

        if(apiService==null){
            apiService = ((UniversalNavActivity)requireActivity()).getApiService();
        }

        if(foodJournalEntriesListLoaderCallbacks == null){
            foodJournalEntriesListLoaderCallbacks = new LoaderManager.LoaderCallbacks<FoodJournalUserEntriesLoaderResult>() {
                @NonNull
                @Override
                public Loader<FoodJournalUserEntriesLoaderResult> onCreateLoader(int id, @Nullable Bundle args) {
                    FoodJournalUserEntriesLoader loader = new FoodJournalUserEntriesLoader(requireContext(), apiService);
                    loader.setUserId(args.getLong(USER_ID));
                    loader.setEndDate(args.getString(DATE_END));
                    loader.setStartDate(args.getString(DATE_START));
                    loader.setStartRow(args.getInt(START_ROW));
                    loader.setNumRows(args.getInt(NUM_ROWS));
                    loader.setRefreshList(args.getBoolean(REFRESH_LIST));
                    return loader;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<FoodJournalUserEntriesLoaderResult> loader, @Nullable FoodJournalUserEntriesLoaderResult data) {
                    ((UniversalNavActivity)requireActivity()).hideWait();
                    if(data!=null){
                        // A refreshed list starts again from the first row
                        if(data.refreshList){
                            currentRow = data.entriesList.getRows();
                        }else{
                            currentRow = currentRow + data.entriesList.getRows();
                        }
                        // Replaced on every response, so the latest total from the server drives
                        // hasMore.
                        totalRows = data.entriesList.getTotalRows();

                        // An appended page adds to the grid, and a refresh replaces its contents,
                        // which matches how currentRow was set just above.
                        if(!data.refreshList){
                            adapter.addFoodJournalEntryList(data.entriesList.getEntries());
                        }else{
                            adapter.setFoodJournalEntryList(data.entriesList.getEntries());
                        }

                        // When the total is zero or the page came back empty, paging stops.
                        // Otherwise hasMore compares totalRows with the adapter's item count.
                        if(totalRows > 0 && data.entriesList.getRows() != 0){
                            adapter.hasMore(hasMore());
                        }else {
                            adapter.hasMore(false);
                        }
                    }
                }

                @Override
                public void onLoaderReset(@NonNull Loader<FoodJournalUserEntriesLoaderResult> loader) {

                }
            };
        }

        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID, apiService.getUserid());
        SimpleDateFormat dateFormat = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        Calendar cal;
        if(selectedDate == null){
            cal = Calendar.getInstance();
        }else{
            // Works on a clone so that moving the day to 1 below leaves selectedDate unchanged for
            // the label and for later loads.
            cal = (Calendar) selectedDate.clone();
        }
        bundle.putString(DATE_END, dateFormat.format(cal.getTime()));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        bundle.putString(DATE_START, dateFormat.format(cal.getTime()));
        // A fresh load asks from row 0; a page fetch resumes at currentRow, for example 25 after a
        // first page of 25 rows.
        if(!loadMore){
            bundle.putInt(START_ROW, START_ROW_INIT_VALUE);
        }else {
            bundle.putInt(START_ROW, currentRow);
        }
        bundle.putInt(NUM_ROWS, NUM_ROWS_VALUE);
        bundle.putBoolean(REFRESH_LIST, refreshList);

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<FoodJournalUserEntriesLoaderResult> loader = loaderManager.getLoader(FOOD_JOURNAL_ENTRIES_LIST_LOADER_ID);
        if(loader==null){
            loaderManager.initLoader(FOOD_JOURNAL_ENTRIES_LIST_LOADER_ID, bundle, foodJournalEntriesListLoaderCallbacks);
        } else{
            loaderManager.restartLoader(FOOD_JOURNAL_ENTRIES_LIST_LOADER_ID, bundle, foodJournalEntriesListLoaderCallbacks);
        }
    }

    /**
     * Reloads the calendar dates and the journal entries when a BoundServiceEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoundServiceEvent(BoundServiceEvent boundServiceEvent) {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFoodJournalEvent(RefreshFoodJournalEvent refreshFoodJournal) {
        loadData(true);
    }
    
    /**
     * Starts both loaders and always requests entries from row 0. Within this class it is called
     * only with true.
     */
    protected void loadData(boolean refreshList) {
        loadCalendarDatesData();
        loadFoodJournalEntries(false, refreshList);
    }

    @Override
    public void onDateSelected(View view, int year, int month, int day) {
        if(selectedDate != null){
            // clear() wipes every field of a reused calendar, so only the three fields set below
            // define it. A calendar new from getInstance keeps the current time of day instead.
            selectedDate.clear();
        }else {
            selectedDate = Calendar.getInstance();
        }

        selectedDate.setTimeZone(TimeZone.getDefault());
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DAY_OF_MONTH, day);
        setDateToUI(selectedDate);
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.add_entry_button){
            initiateAddFoodJournalEntryFlow();
        }
    }

    private void initiateAddFoodJournalEntryFlow(){
        // Switches the photo controller to the food journal strategy before the add-photo dialog
        // opens, so the dialog's result is handled by that strategy.
        getPhotoController().resetPhotoStrategy(PhotoStrategyType.FOODJOURNAL);
        this.launchNewAddPhotoDialog(false, true);
    }

    @Override
    public boolean hasMore() {
        return totalRows > adapter.getItemCount();
    }

    @Override
    public void loadMore() {
        loadFoodJournalEntries(true, false);
    }

    /**
     * Implemented by the host activity, which onAttach enforces; it receives the entry behind each
     * grid tap.
     */
    public interface FoodJournalListFragmentListener {
         void onFoodJournalEntrySelected(FoodJournalEntry foodJournalEntry);
    }
}
