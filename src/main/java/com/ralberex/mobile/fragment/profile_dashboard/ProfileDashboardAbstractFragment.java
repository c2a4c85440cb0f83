/*
 * Base fragment for a dashboard screen that shows a user header above a paged list of feed cards.
 * It hands data fetching and navigation to its host activity through DashboardListener, then
 * renders whatever results the host gives back. The host calls deliverFeedResult with each page: a
 * page whose after flag is unset replaces the list, one with the flag set is appended, and each
 * page's lastId cursor drives the next request. Card actions from FeedCardAdapter (likes,
 * comments, deletes, reports, profile visits) come back here and go on to the host, a loader or an
 * API client. A weakly held scroll listener times how long one card stays settled on screen and
 * logs it as an impression, sharing its fields with onPause.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.events.DeleteWorkoutEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileDashboardParentActivity;
import com.ralberex.mobile.adapter.FeedCardAdapter;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.controls.DashboardProfileAbstractHeader;
import com.ralberex.mobile.data.entity.ExerciseStatList;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.achievements.AchievementEntity;
import com.ralberex.mobile.data.entity.feeds.AchievementsFeedEntity;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Feed;
import com.ralberex.mobile.data.entity.feeds.FriendsFeedEntity;
import com.ralberex.mobile.data.entity.feeds.GainFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.IFitboardPostFeedItem;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IProfilePhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IProgressPhotoFeedItem;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment;
import com.ralberex.mobile.fragment.report.ReportFeedItemFragment;
import com.ralberex.mobile.loader.feeds.LikeFeedItemLoader;
import com.ralberex.mobile.loader.fitpost.DeleteFitPostLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ProfileDashboardAbstractFragment extends BBcomAddPhotoFragment implements LoadMoreListener, FeedCardAdapter.FeedCardAdapterListener {
    /**
     * Loader id used for every fit post delete, so a later delete reuses or restarts the same
     * loader.
     */
    private final static int DELETE_FITPOST_LOADER_ID = 1395;
    /**
     * Bundle key that carries the fit post id from deleteFitPost to onCreateLoader.
     */
    private final static String PARAM_FITPOST_ID = "fitPostId";
    /**
     * Minimum time in milliseconds a card must stay settled before its impression is logged; a
     * view of 1500 ms is dropped, while one of 2500 ms is logged with "2500".
     */
    private static final long IMPRESSION_TIME_OFFSET = 2000;

    /**
     * Page size sent with every feed request and given to the adapter.
     */
    public static final int FEED_PAGE_SIZE = 12;
    /**
     * Contract the host activity implements; onAttach picks it up only if the activity implements
     * it, and otherwise every forwarded action is skipped.
     */
    public interface DashboardListener {
        void onFragmentResumed();
        void loadData(boolean forceUpdateOfUserIfNeeded);
        void loadFeeds(String feedType, Long userId, int pageSize, int pageIndex, String lastId);
        void viewLink(String url, String headline);
        void viewProfile(long userId);
        void likeFeedItem(IFeedItem feedEntity, boolean iLikeIt, Integer adapterIndex, LikeFeedItemLoader.LikingCallbacks callbacks);
        void viewListOfUsersThatLikedEntity(IFeedItem feedEntity);
        void showCommentOnPhotoScreen(IFeedItem photoEntity, Integer adapterIndexNum, User imageOwner);
        void viewFeedItem(IFeedItem feedEntity, boolean showSoftKeyboard);
        void viewPhotoFeedItem(IFeedItem entity);
        void viewUserPhotos(User user);
        void onAchievementClicked(AchievementEntity achievement);
        void viewUserFitboard(User user);
    }

    /**
     * Header placed above the feed; subclasses set it in setupUserHeader, and onCreateView and
     * setWorkoutStats use it without null checks.
     */
    public DashboardProfileAbstractHeader userHeader;
    protected DashboardListener dashboardListener;
    /**
     * Host cast to the parent activity type in onAttach; it stays null for other hosts, and then
     * wait indicators, toasts and profile visits are skipped.
     */
    protected ProfileDashboardParentActivity activity;
    /**
     * Locally built achievement card, kept so it can be put back at the top each time the list is
     * replaced.
     */
    protected BaseFeedEntity achievementShown;

    /**
     * Must be inflated by the subclass before the onCreateView here runs, since every view is
     * looked up from it.
     */
    protected View rootView;
    protected User pageOwner;
    protected ExerciseStatList userExerciseStats;
    protected String feedType;
    /**
     * When true, the next loadData passes it to the host to bypass cached data; pull to refresh
     * sets it and hasMorePages resets it once no pages remain.
     */
    protected boolean ignoreCache = false;
    protected boolean pulling = false;
    protected boolean showProgress = false;
    /**
     * Gate for loadData; it stays false until notifyServiceConnected runs, so earlier loads do
     * nothing.
     */
    protected boolean apiServiceConnected = false;
    protected ListView feedListView;
    protected FeedCardAdapter adapter;
    /**
     * Cards in display order, indexed by the same numbers as the card click tags and the like
     * callbacks.
     */
    protected ArrayList<BaseFeedEntity> feedList = new ArrayList<BaseFeedEntity>();
    protected TextView noResultsMessage;
    protected RelativeLayout noResultsContainer;
    protected int totalRows = 0; //total number of items available
    /**
     * Computed once in hasMorePages while it is zero, and never reset in this class.
     */
    protected int numPages = 0; //number of additional pager needed
    protected int currentPage = 0; //current page integer (incremented each page load via infinite scroll)
    /**
     * Index into feedList of the last clicked card, taken from the clicked view's tag.
     */
    protected int selected; //item selected
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected int resultKey = 0;
    /**
     * Replaced by each deliverFeedResult; a null or empty value ends paging in hasMorePages and
     * loadMorePages.
     */
    protected String lastId; //the oldest feed item id, passed to each request to paginate
    /**
     * Created on the first fit post delete and then reused, so it reads the card index from
     * deleteFitPostAdapterIndex instead of capturing it.
     */
    private LoaderManager.LoaderCallbacks<Boolean> deleteFitPostLoaderCallbacks;
    private int deleteFitPostAdapterIndex;
    /**
     * Wall clock start of the running impression, in milliseconds.
     */
    long impressionsStartTime;
    /**
     * True from the moment a settled scroll picks a card until the next scroll or pause closes the
     * impression.
     */
    boolean impressionInProgress;
    /**
     * Id, type and length of the current impression; the scroll listener writes them and onPause
     * clears them.
     */
    Map<String, String> impressionParams = new HashMap<>();

    /**
     * Saves the page owner, lifting stats and feed type under keys that onCreateView reads back; a
     * null owner or null stats are left out.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pageOwner != null) {
            outState.putSerializable("user", pageOwner);
        }
        if (userExerciseStats != null) {
            outState.putSerializable("workoutStats", userExerciseStats);
        }
        outState.putString("feedType", feedType);
    }

    /**
     * Sets up the views found in the root view, restores saved state and starts loading data.
     * Always returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each view is set up only while its field is null, so a second onCreateView on the same
        // instance keeps the existing list, adapter and listeners; rootView must already be set.
        if(mSwipeRefreshLayout == null) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshView);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull to refresh forces a cache bypass, and the flag stays set until
                    // hasMorePages clears it.
                    ignoreCache = true;
                    loadData(ignoreCache, true);
                }
            });
        }
        // A fresh list is made only together with a new adapter, so the adapter is built on the
        // list it will show.
        if(adapter == null) {
            feedList = new ArrayList<BaseFeedEntity>();
            newUpAdapter();
        }
        // Runs before the header is added to the list view below, so subclasses must create
        // userHeader here.
        setupUserHeader();

        if(feedListView == null) {
            feedListView = (ListView) rootView.findViewById(R.id.list_view);
            feedListView.setDivider(null);
            feedListView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.off_white));
            if(getActivity() instanceof UniversalNavActivity && ((UniversalNavActivity)getActivity()).isOnboarding()){
                userHeader.setIsOnboarding(((UniversalNavActivity)getActivity()).isOnboarding());
            }
            // The header takes list position 0, which is why feed positions elsewhere are shifted
            // by one.
            feedListView.addHeaderView(userHeader);
            feedListView.setAdapter(adapter);
            // The listener holds the fragment only weakly, so the list view does not keep the
            // fragment reachable through it.
            feedListView.setOnScrollListener(new FeedScrollListener(this));

        }
        if(noResultsContainer == null) {
            noResultsContainer = (RelativeLayout) rootView.findViewById(R.id.no_results_container);
            noResultsContainer.setVisibility(View.INVISIBLE);
        }
        if(noResultsMessage == null) {
            noResultsMessage = (TextView) rootView.findViewById(R.id.noResultsMessage);
            // The message depends on feedType, which may still be null here;
            // displayNoResultsMessage fetches it again before showing it.
            fetchNoResultsMessage();
        }

        // Restores what onSaveInstanceState stored. The user is displayed even when none was
        // saved, so displayUser must accept null.
        if(savedInstanceState != null){
            Serializable serializedUser = savedInstanceState.getSerializable("user");
            if(serializedUser != null && serializedUser instanceof User) {
                pageOwner = (User)serializedUser;
            }
            displayUser(pageOwner);

            Serializable serializedStats = savedInstanceState.getSerializable("workoutStats");
            if(serializedStats != null && serializedStats instanceof ExerciseStatList){
                userExerciseStats = (ExerciseStatList)serializedStats;
                userHeader.setLiftingStats(userExerciseStats);
            }

            feedType = savedInstanceState.getString("feedType");
        }
        // Does nothing until the service is connected and a listener is attached; see loadData.
        loadData(ignoreCache, true);
        return null;
    }

    /**
     * Both casts are optional, so a host that implements only one type leaves the other field
     * null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ProfileDashboardParentActivity) {
            this.activity = (ProfileDashboardParentActivity)activity;
        }
        if(activity instanceof DashboardListener){
            dashboardListener = (DashboardListener)activity;
        }
    }

    /**
     * Assumes the host is a UniversalNavActivity; a wait indicator left over from loading is
     * hidden when the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() != null) {
            ((UniversalNavActivity) getActivity()).hideWait();
        }
    }
    /**
     * Stops pending image loads, then closes an open impression. It is logged only if it lasted at
     * least IMPRESSION_TIME_OFFSET, and the parameters are then cleared so the next card starts
     * empty.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(adapter != null) {
            adapter.cancelUnloadedImages();
        }
        try{
            long totalImpressionTimelength = System.currentTimeMillis() - impressionsStartTime;

            if(impressionInProgress && totalImpressionTimelength >= IMPRESSION_TIME_OFFSET){
                impressionParams.put(ReportingHelper.Parameters.LENGTH_OF_VIEW.toString(), Long.toString(totalImpressionTimelength));
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_IMPRESSION, ReportingHelper.getBundleFomParamsMap(impressionParams));
            }
            impressionInProgress = false;
            impressionParams.clear();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to bus events only between onStart and onStop, so a workout delete result posted
     * while the fragment is stopped is not received here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Needs userHeader to exist, so it must not be called before setupUserHeader has run.
     */
    public void setWorkoutStats(ExerciseStatList stats) {
        userExerciseStats = stats;
        userHeader.setLiftingStats(userExerciseStats);
    }

    /**
     * Requests the user data and the first feed page (page index 1, no cursor), but only when a
     * listener, a connected service and rootView are all present; the results come back through
     * deliverFeedResult.
     */
    protected void loadData(boolean ignoreCache, boolean showProgress){
        if(dashboardListener != null && apiServiceConnected && rootView != null) {
            //load user data
            //load feed
            dashboardListener.loadData(ignoreCache);

            dashboardListener.loadFeeds(feedType, null, FEED_PAGE_SIZE, 1, null);
        }
    }

    /**
     * Without an activity it only sets the showProgress field, whatever the value of show; with an
     * activity it assumes a UniversalNavActivity host.
     */
    public void showProgress(boolean show) {
        if(getActivity() != null) {
            if (show) {
                ((UniversalNavActivity)getActivity()).showWait(R.string.loading);
            } else {
                ((UniversalNavActivity)getActivity()).hideWait();
            }
        } else {
            showProgress = true;
        }
    }

    /**
     * onCreateView calls this with the restored owner, which may be null.
     */
    public abstract void displayUser(User user);
    /**
     * Must assign userHeader; onCreateView adds it to the list view right after calling this.
     */
    protected abstract void setupUserHeader();
    /**
     * Leaves the text unchanged when no message can be built, which happens when there is no
     * activity.
     */
    private void fetchNoResultsMessage() {
        if (noResultsMessage != null && getNoResultsMessage() != null){
            noResultsMessage.setText(getNoResultsMessage());
        }
    }

    /**
     * Maps the feed type to its empty-list text: "MAIN_FEED", "PROFILE_FEED" and "FRIEND_FEED"
     * each have their own string, and any other or null type gets the general one. Returns null
     * without an activity.
     */
    private String getNoResultsMessage() {
        if(getActivity() != null) {
            if(feedType != null) {
                switch (feedType) {
                    case "MAIN_FEED":
                        return getActivity().getResources().getString(R.string.no_main_feed);
                    case "PROFILE_FEED":
                        return getActivity().getResources().getString(R.string.no_user_feed);
                    case "FRIEND_FEED":
                        return getActivity().getResources().getString(R.string.no_friends_feed);
                    default:
                        return getActivity().getResources().getString(R.string.no_feeds_general);
                }
            }
            return getActivity().getResources().getString(R.string.no_feeds_general);
        }
        return null;
    }

    /**
     * The base class answers false; subclasses may override it.
     */
    protected boolean isFitboard() {
        return false;
    }

    /**
     * The adapter asks this before paging further; see hasMorePages.
     */
    @Override
    public boolean hasMore() {
        return hasMorePages();
    }

    /**
     * Implements LoadMoreListener interface
     */
    @Override
    public void loadMore() {
        // The adapter calls this near the end of the list.
        loadMorePages();
    }

    /** Works out the number of remaining pages and reports whether another page can be requested
     * (more pages exist while a last feed item id is known). */
    protected boolean hasMorePages() {
        // numPages is worked out in steps of 25 rows, and only while it is zero. Example:
        // totalRows 60 with 12 listed leaves 48; 48 / 25 gives 1 and 60 % 25 is 10, so numPages
        // becomes 2. With 10 left, 10 / 25 gives 0 and numPages is set to 1. The return value
        // depends only on lastId being non-empty.
        if(numPages == 0) {
            int remainingRows = totalRows - feedList.size();
            if(remainingRows > 0) {
                numPages = remainingRows / 25;
                if(numPages == 0) {
                    numPages = 1;
                } else if((totalRows % (numPages * 25)) > 0) {
                    numPages++;
                }
            }
        }
        // With nothing left to page, the cache bypass set by a refresh is switched off for later
        // loads.
        if(ignoreCache && numPages == 0) {
            ignoreCache = false;
        }
        return !TextUtils.isEmpty(lastId);
    }

    /** Load additional pages of results (added to service callback by adding 'after' param to request).
     * Controlled by "FEED_PAGE_SIZE" variable  */
    protected void loadMorePages() {
        // Paging is cursor based: the page index sent stays 1 and lastId selects the items after
        // the oldest one listed. currentPage only decides whether the load-more analytics event
        // fires.
        if(!TextUtils.isEmpty(lastId)) {
            int nextPage = ++currentPage;
            if (dashboardListener!=null) {
                //analytics logging
                if (nextPage > 1) {
                    // Assumes feedType is set; profile feeds log a different event from all other
                    // feeds.
                    if (feedType.equals("PROFILE_FEED")) {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_LOAD_MORE_PROFILE_ITEMS);
                    } else {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_LOAD_MORE_ITEMS);
                    }
                }
                //add after call
                dashboardListener.loadFeeds(feedType, null, FEED_PAGE_SIZE, 1, lastId);
            }
        }
    }


    /** LIST VIEW  */

    private void newUpAdapter() {
        // The adapter calls back into this fragment for more pages and for card actions.
        adapter = new FeedCardAdapter(getActivity(), feedList);
        adapter.setLoadMoreListener(this);
        adapter.setFeedCardAdapterListener(this);
        adapter.setPageSize(FEED_PAGE_SIZE);
        if (getActivity() instanceof UniversalNavActivity && ((UniversalNavActivity)getActivity()).isOnboarding()){
            adapter.setIsOnboarding(((UniversalNavActivity)getActivity()).isOnboarding());
        }
        // Card views carry their feedList index as an Integer tag; any failure in the handler,
        // such as a missing tag, is caught and printed.
        adapter.setClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    selected = (Integer) v.getTag();
                    // Plus one because the header view sits at list position 0.
                    feedListView.setSelection(selected + 1);
                    if (dashboardListener != null) {
                        BaseFeedEntity selectedFeedEntity = feedList.get(selected);
                        // Fit post, progress and gallery cards open the photo viewer only when
                        // getEvents() is null, and otherwise the click does nothing here; profile
                        // photo cards open it without that check.
                        if(selectedFeedEntity instanceof IFitboardPostFeedItem){
                            if (((IFitboardPostFeedItem) selectedFeedEntity).getEvents() == null && dashboardListener != null) {
                                    dashboardListener.viewPhotoFeedItem(selectedFeedEntity);
                            }
                        } else if(selectedFeedEntity instanceof IProfilePhotoFeedItem){
                            if(dashboardListener != null) {
                                dashboardListener.viewPhotoFeedItem(selectedFeedEntity);
                            }
                        } else if(selectedFeedEntity instanceof IProgressPhotoFeedItem){
                            if(((IProgressPhotoFeedItem) selectedFeedEntity).getEvents() == null && dashboardListener != null) {
                                dashboardListener.viewPhotoFeedItem(selectedFeedEntity);
                            }
                        } else if(selectedFeedEntity instanceof IGalleryPhotoFeedItem) {
                            if(((IGalleryPhotoFeedItem) selectedFeedEntity).getEvents() == null && dashboardListener != null){
                                dashboardListener.viewPhotoFeedItem(selectedFeedEntity);
                            }
                        } else if(selectedFeedEntity instanceof FriendsFeedEntity && ((FriendsFeedEntity)selectedFeedEntity).getFriendsAdded().intValue() == 0) {
                            if (dashboardListener != null) {
                                dashboardListener.viewProfile(((FriendsFeedEntity)selectedFeedEntity).getFriendUser().getUserId());
                            }
                        } else if (selectedFeedEntity instanceof GainFeedEntity) {
                            if(dashboardListener != null){
                                GainFeedEntity gainFeedEntity = (GainFeedEntity) selectedFeedEntity;
                                // The card id is passed as the headline argument.
                                dashboardListener.viewLink(gainFeedEntity.getUrl(), gainFeedEntity.getId());
                            }
                        } else if (selectedFeedEntity instanceof AchievementsFeedEntity) {
                            if (dashboardListener != null) {
                                dashboardListener.onAchievementClicked(((AchievementsFeedEntity) selectedFeedEntity).getAchievementEntity());
                            }
                        } else if (dashboardListener != null) {
                            dashboardListener.viewFeedItem(selectedFeedEntity, false);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the list with a first page. totalRows is stored before setDataList and hasMorePages
     * run, because both read it. With data present, the page after lastId is requested at once
     * through loadMorePages; a null list clears the cards and shows the empty message.
     */
    protected void resetResultUI(List<BaseFeedEntity> data, int total){
        displayResults();
        totalRows = total;
        closeProgressIndicators();
        if(data != null) {
            setDataList(data);
            adapter.hasMore(hasMorePages());
            loadMorePages();
            if (data.size() == 0) {
                displayNoResultsMessage();
            }
        } else {
            setDataList(data);
            displayNoResultsMessage();
        }
    }
    /**
     * Needs mSwipeRefreshLayout, so it must not run before onCreateView.
     */
    protected void closeProgressIndicators() {
        pulling = false;
        if(activity != null) {
            activity.hideWait();
        }
        showProgress = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }
    /**
     * Appends a later page and refreshes the adapter's more flag from the new lastId.
     */
    protected void updateResultUI(List<BaseFeedEntity> data){
        displayResults();
        if(activity != null) {
            activity.hideWait();
        }
        if(data != null) {
            feedList.addAll(data);
            if(adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.hasMore(hasMorePages());
            }
        }
        // The whole list is checked, so an empty later page leaves the items already listed.
        if (feedList.isEmpty()) {
            displayNoResultsMessage();
        }
    }

    /**
     * Fetches the text again first so it matches the current feedType; relies on noResultsMessage
     * being set whenever the container exists.
     */
    private void displayNoResultsMessage() {
        if(noResultsContainer != null) {
            fetchNoResultsMessage();
            noResultsContainer.setVisibility(View.VISIBLE);
            noResultsMessage.setVisibility(View.VISIBLE);
            noResultsContainer.invalidate();
        }
    }

    /**
     * Hides the empty message when there are results to show.
     */
    private void displayResults() {
        if(noResultsContainer != null) {
            noResultsContainer.setVisibility(View.INVISIBLE);
            noResultsMessage.setVisibility(View.INVISIBLE);
            noResultsContainer.invalidate();
        }
    }

    /**
     * Puts the locally built achievement card at the front when the list is empty or does not
     * already start with an achievement card; with no such card it does nothing.
     */
    private void updateAchimentToListIfNeeded() {
        if(feedList == null) {
            return ;
        }
        if(feedList.size() <= 0 || !(feedList.get(0) instanceof AchievementsFeedEntity)) {
            if(achievementShown != null) {
                feedList.add(0, achievementShown);
            }
        }
    }

    /**
     * The list is emptied first, so the achievement card lands at index 0 and the new data follows
     * it. clearViewCache runs before the null check below, so an adapter must already exist. When
     * totalRows is above zero and no adapter exists, a new one is built and the header added;
     * otherwise the existing adapter is told to redraw.
     */
    private void setDataList(List<BaseFeedEntity> datalist) {
        feedList.clear();
        adapter.clearViewCache();
        if (datalist != null) {
            updateAchimentToListIfNeeded();
            feedList.addAll(datalist);
        }
        if(totalRows > 0) {
            displayResults();
            if(adapter == null) {
                newUpAdapter();
                feedListView.addHeaderView(userHeader);
                feedListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the cards but leaves paging fields and lastId as they are.
     */
    public void clearProfile() {
        feedList.clear();
        adapter.notifyDataSetChanged();
    }
    /**
     * The host calls this once its API service is available. It opens the gate in loadData, so it
     * starts the first load; feedListView and activity must already be set.
     */
    public void notifyServiceConnected() {
        apiServiceConnected = true;
        feedListView.smoothScrollToPosition(0);
        activity.showWait(R.string.loading);
        loadData(ignoreCache, true);
    }

    /**
     * lastId is taken from every page before the UI is updated, so hasMorePages sees the new
     * cursor on either path. A page marked as an after request is appended and any other replaces
     * the list; a null feed only closes the indicators.
     */
    public void deliverFeedResult(Feed someoldfeed) {
        if(someoldfeed != null){
            List<BaseFeedEntity> feedEntityList = someoldfeed.getFeedEntityList();
            int total = someoldfeed.getTotalRows();
            boolean isAfterSet = someoldfeed.getAfterWasSet();
            lastId = someoldfeed.getLastId();
            if(isAfterSet){
                updateResultUI(feedEntityList);
            }else{
                resetResultUI(feedEntityList, total);
            }
        }else{
            closeProgressIndicators();
        }

    }

    /**
     * Keeps the card so later list replacements can restore it, and shows it now if the list does
     * not already start with an achievement.
     */
    protected void loadUpFakeAchievements(AchievementEntity achievement){
        achievementShown = createNonServerAchievementFeedItem(achievement);
        if(feedList != null) {
            updateAchimentToListIfNeeded();
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the card from the active user, who must not be null, and stamps it with the current
     * time in seconds; 5,500 ms becomes 5 because the division truncates.
     */
    protected AchievementsFeedEntity createNonServerAchievementFeedItem(AchievementEntity achievementEntity) {
        AchievementsFeedEntity achFeedEntity = new AchievementsFeedEntity();
        User active = BBcomApplication.getActiveUser();
        achFeedEntity.setGender(active.getGender());
        achFeedEntity.setUserid(active.getUserId());
        achFeedEntity.setUserName(active.getUserName());
        achFeedEntity.setProfilePicUrl(active.getProfilePictureUrl());
        Date d = new Date();
        Long ms = d.getTime();
        achFeedEntity.setTimestamp(ms / 1000L);

        achFeedEntity.setAchievementEntity(achievementEntity);
        return achFeedEntity;
    }

    /**
     * Implements FeedCardAdapterListener interface
     */
    @Override
    public void visitUserProfile(long userId){
        // Skips navigation only when this is a ProfileFragment already showing that user; nothing
        // happens without a parent activity or a listener.
        if(activity != null) {
            if(pageOwner == null || pageOwner.getUserId().longValue() != userId || !(this instanceof ProfileFragment)) {
                if (dashboardListener != null) {
                    dashboardListener.viewProfile(userId);
                }
            }
        }
    }

    /**
     * Updates the card before the server answers. Example: a count of 4 becomes 5 when liked and 3
     * when unliked, and a null count becomes 1 or 0. The error toast here fires only when the
     * index is out of range or the owner, card or listener is missing; server failures are handled
     * in the callback.
     */
    @Override
    public void likeFeedItem(IFeedItem feedEntity, int adapterIndexNum, boolean iLikeIt){
        boolean success = false;
        if(feedList != null && feedList.size() > adapterIndexNum && pageOwner != null && feedEntity != null) {
            if (dashboardListener != null) {
                Long currentCount = feedEntity.getLikeCount();
                Long updatedCount;
                if(iLikeIt){
                    feedEntity.setLiked(true);
                    updatedCount = (currentCount != null ? currentCount + 1 : 1);
                }else{
                    feedEntity.setLiked(false);
                    updatedCount = (currentCount != null ? currentCount - 1 : 0);
                }
                feedEntity.setLikeCount(updatedCount);
                if(feedList != null) {
                    if(adapter != null) {
                        adapter.updateLikeCommentText(feedEntity, adapterIndexNum);
                        adapter.notifyDataSetChanged();
                    }
                }
                success = true;
                // The callback may run after the list has changed, so it looks the card up again
                // by index and acts only if that index is still in range.
                dashboardListener.likeFeedItem(feedEntity, iLikeIt, adapterIndexNum, new LikeFeedItemLoader.LikingCallbacks() {
                    @Override
                    public void deliverResultsOfFeedItemLike(boolean liked, boolean success, Integer adapterIndexNum) {
                        if(!success) {
                            // revert the optimistic like change
                            if(adapterIndexNum != null) {
                                if(feedList != null && feedList.size() > adapterIndexNum) {
                                    BaseFeedEntity originalEntity = feedList.get(adapterIndexNum);
                                    if (originalEntity != null) {
                                        Long currentCount = originalEntity.getLikeCount();
                                        Long updatedCount;
                                        // liked is the state that was requested, so a failed like
                                        // is undone by unliking and decrementing (5 back to 4),
                                        // and a failed unlike by liking and incrementing.
                                        if(!liked){
                                            originalEntity.setLiked(true);
                                            updatedCount = (currentCount != null ? currentCount + 1 : 1);
                                        }else{
                                            originalEntity.setLiked(false);
                                            updatedCount = (currentCount != null ? currentCount - 1 : 0);
                                        }
                                        originalEntity.setLikeCount(updatedCount);
                                    }
                                }
                            }
                            if(feedList != null) {
                                if(adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            showGeneralError();
                        }

                    }
                });
            }
        }
        if(!success) {
            showGeneralError();
        }
    }

    /**
     * Needs the parent activity; without it no message is shown.
     */
    private void showGeneralError() {
        if(activity != null) {
            BBcomToast.toastItLikeAPeanut(activity, R.string.general_error, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fit posts and photo cards go to the photo comment screen with no index or owner; every other
     * card opens its detail view with the keyboard raised.
     */
    @Override
    public void handleCommentClick(IFeedItem feedEntity) {
        if(dashboardListener != null){
            if(feedEntity instanceof IFitboardPostFeedItem){
                dashboardListener.showCommentOnPhotoScreen(feedEntity, null, null);
            } else if(feedEntity instanceof IPhotoFeedItem) {
                dashboardListener.showCommentOnPhotoScreen(feedEntity, null, null);
            } else {
                dashboardListener.viewFeedItem(feedEntity, true);
            }
        }
    }

    /**
     * Nothing is deleted until the dialog's positive button is pressed.
     */
    @Override
    public void deleteFeedItem(String feedItemId, FeedEventType eventType, int adapterIndexNum) {
        showReportDeleteConfirmationDialog(feedItemId, eventType, ReportDeleteFunction.DELETE, adapterIndexNum);
    }

    /**
     * Reports go through the same confirmation dialog as deletes.
     */
    @Override
    public void reportFeedItem(String feedItemId, FeedEventType eventType) {
        showReportDeleteConfirmationDialog(feedItemId, eventType, ReportDeleteFunction.REPORT, 0);
    }

    /**
     * Delivered on the main thread, so views can be touched directly. On success the card at
     * mPosition is removed from the adapter when a position is given; on failure an error toast is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkoutDeleteEventReceived(DeleteWorkoutEvent event){
        // hide the wait indicator regardless of the result
        if(activity != null){
            activity.hideWait();
        }
        if(event.mSuccess){
            if(event.mPosition != null){
                adapter.removeFeedCardFromAdapter(event.mPosition);
            }
        }
        else {
            try{
                BBcomToast.toastItBadNewsBrah(activity, R.string.message_error_deleting_feed_item, Toast.LENGTH_SHORT);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Selects which action the confirmation dialog performs.
     */
    private enum ReportDeleteFunction {
        REPORT,
        DELETE
    }

    /**
     * The positive button's label and action follow the function, and analytics are logged before
     * the action runs; the negative button only closes the dialog.
     */
    private void showReportDeleteConfirmationDialog(final String feedItemId, final FeedEventType eventType, final ReportDeleteFunction function, final int adapterIndexNum) {
        int actionResId = function == ReportDeleteFunction.DELETE ? R.string.delete : R.string.report;

        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogTheme))
                .setPositiveButton(actionResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (function) {
                            case DELETE:
                                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_DELETE_CLICK);
                                performFeedItemDelete(feedItemId, eventType, adapterIndexNum);
                                break;
                            case REPORT:
                                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_REPORT_CLICK);
                                performFeedItemReport(feedItemId, eventType);
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Only tracked workouts and fit posts can be deleted; for any other event type nothing happens
     * and no wait indicator is shown.
     */
    private void performFeedItemDelete(String feedItemId, FeedEventType eventType, int adapterIndexNum) {
        switch (eventType) {

            case WORKOUT_TRACKED:
                deleteWorkout(feedItemId, adapterIndexNum);
                break;
            case FITPOST:
                deleteFitPost(feedItemId, adapterIndexNum);
                break;
            default:
                break;
        }
    }

    /**
     * The index is kept in a field because the callbacks object is built once and reused across
     * deletes, so a finishing loader uses only the most recent index.
     */
    private void deleteFitPost(String fitPostId, final int adapterIndexNum) {
        if(activity != null) {
            activity.showWait();
        }

        deleteFitPostAdapterIndex = adapterIndexNum;
        if (deleteFitPostLoaderCallbacks == null) {
            deleteFitPostLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
                @Override
                public Loader<Boolean> onCreateLoader(int id, Bundle args) {
                    // Returns null when the id differs or no service is available.
                    DeleteFitPostLoader loader = null;
                    if (id == DELETE_FITPOST_LOADER_ID && activity != null && activity.getService() != null) {
                        loader = new DeleteFitPostLoader(activity, activity.getService());
                        if (args.containsKey(PARAM_FITPOST_ID)) {
                            loader.setFitPostId(args.getString(PARAM_FITPOST_ID));
                        }
                    }
                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<Boolean> loader, Boolean fitPostDeleted) {
                    if (activity != null) {
                        activity.hideWait();
                    }
                    // fitPostDeleted is unboxed, so the loader must deliver a non-null result.
                    if (fitPostDeleted) {
                        adapter.removeFeedCardFromAdapter(deleteFitPostAdapterIndex);
                    } else {
                        try {
                            BBcomToast.toastItBadNewsBrah(activity, R.string.message_error_deleting_feed_item, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<Boolean> loader) { }
            };
        }

        Bundle args = new Bundle();
        args.putString(PARAM_FITPOST_ID, fitPostId);

        // initLoader would return an existing loader with its old arguments, so a second delete
        // restarts that loader with the new id instead.
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<Boolean> deleteFitPostLoader = loaderManager.getLoader(DELETE_FITPOST_LOADER_ID);
        if (deleteFitPostLoader == null) {
            loaderManager.initLoader(DELETE_FITPOST_LOADER_ID, args, deleteFitPostLoaderCallbacks);
        } else {
            loaderManager.restartLoader(DELETE_FITPOST_LOADER_ID, args, deleteFitPostLoaderCallbacks);
        }
    }

    /**
     * Shows the wait indicator that onWorkoutDeleteEventReceived hides; needs an attached activity
     * to get the application context.
     */
    private void deleteWorkout(String workoutId, int adapterIndexNum){
        if(activity != null){
            activity.showWait();
        }
        BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext()).deleteWorkout(workoutId, adapterIndexNum);
    }

    /**
     * Opens the report form in the parent activity's center overlay; without a parent activity
     * nothing happens.
     */
    private void performFeedItemReport(String feedItemId, FeedEventType eventType) {
        if (activity != null) {
            activity.replaceCenterOverlayFragment(ReportFeedItemFragment.newInstance(feedItemId, eventType), true);
        }
    }

    /**
     * The position counts the header as 0, so feed card n is at position n + 1.
     */
    public void setListSelection(int selected) {
        if(feedListView != null) {
            feedListView.setSelection(selected);
        }
    }

    /**
     * Position 0 is the header, so this scrolls to the very top.
     */
    public void returnToTop() {
        if(feedListView != null) {
            feedListView.setSelection(0);
        }
    }

    /**
     * Takes effect on the next loadData.
     */
    public void setIgnoreCache(boolean ignore) {
        this.ignoreCache = ignore;
    }

    /**
     * Tracks which single card a settled list is showing and times how long it stays there. The
     * fragment is reached through a weak reference, and any exception, including one from a
     * cleared reference, is caught and printed.
     */
    private static class FeedScrollListener implements AbsListView.OnScrollListener {

        /**
         * Cleared once the fragment is garbage collected.
         */
        private final WeakReference<ProfileDashboardAbstractFragment> fragmentWeakReference;

        public FeedScrollListener(ProfileDashboardAbstractFragment profileDashboardAbstractFragment) {
            fragmentWeakReference = new WeakReference<>(profileDashboardAbstractFragment);
        }


        /**
         * When the list settles, it picks one card and starts its impression; any other state
         * closes the running impression and logs it if it reached IMPRESSION_TIME_OFFSET.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            try{
                if(scrollState == SCROLL_STATE_IDLE){
                    // Subtracting one turns list positions into feed indexes, since the header is
                    // position 0; -1 means the header is the first visible row.
                    int firstVisibleItem = view.getFirstVisiblePosition()  - 1 ;
                    int lastVisibleItem = view.getLastVisiblePosition() - 1;


                    // Screen with only one fully visible feed item
                    if(view.getChildCount() == 1) {
                        if(fragmentWeakReference.get() != null && fragmentWeakReference.get().adapter != null){
                            initiateImpressionEvent(fragmentWeakReference.get().adapter.getItem(firstVisibleItem));

                        }
                    } else if(view.getChildCount() == 2) {// Screen with one fully visible and other half visible feed items
                        // With two children, the first card counts if its top is at 0, or if it is
                        // scrolled up but its bottom still reaches half of the list's bottom edge;
                        // otherwise the second card counts.
                        if (view.getChildAt(0).getTop() == 0 && firstVisibleItem != -1){ // Check if first item entirely on screen
                            if(fragmentWeakReference.get() != null && fragmentWeakReference.get().adapter != null){
                                initiateImpressionEvent(fragmentWeakReference.get().adapter.getItem(firstVisibleItem));

                            }
                        } else if(view.getChildAt(0).getTop() < 0 && view.getChildAt(0).getBottom() >= view.getBottom()/2 && firstVisibleItem != -1){
                            if(fragmentWeakReference.get() != null && fragmentWeakReference.get().adapter != null){
                                initiateImpressionEvent(fragmentWeakReference.get().adapter.getItem(firstVisibleItem));

                            }
                        } else {
                            if(fragmentWeakReference.get() != null && fragmentWeakReference.get().adapter != null){
                                initiateImpressionEvent(fragmentWeakReference.get().adapter.getItem(lastVisibleItem));

                            }
                        }
                    } else if(view.getChildCount() > 2 && ((lastVisibleItem - firstVisibleItem) > 1)){ // Check if first item entirely on screen
                        // With three or more children spanning more than one card, the first card
                        // counts only when its top is exactly at 0; otherwise the next card does.
                        if (view.getChildAt(0).getTop() == 0 && firstVisibleItem != -1){
                            if(fragmentWeakReference.get() != null && fragmentWeakReference.get().adapter != null){
                                initiateImpressionEvent(fragmentWeakReference.get().adapter.getItem(firstVisibleItem));

                            }
                        } else{
                            if(fragmentWeakReference.get() != null && fragmentWeakReference.get().adapter != null){
                                initiateImpressionEvent(fragmentWeakReference.get().adapter.getItem(firstVisibleItem + 1));

                            }
                        }
                    }


                } else {
                    // A copy of the parameters is logged so later writes to the shared map do not
                    // change the event; the map is not cleared here, so its entries stay until the
                    // next card overwrites them.
                    long totalImpressionTimelength = System.currentTimeMillis() - fragmentWeakReference.get().impressionsStartTime;
                    if(fragmentWeakReference.get().impressionInProgress && totalImpressionTimelength >= IMPRESSION_TIME_OFFSET){
                        fragmentWeakReference.get().impressionParams.put(ReportingHelper.Parameters.LENGTH_OF_VIEW.toString(), Long.toString(totalImpressionTimelength));
                        Map<String, String> tempMap = new HashMap<>();
                        tempMap.putAll(fragmentWeakReference.get().impressionParams);
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_IMPRESSION, ReportingHelper.getBundleFomParamsMap(tempMap));
                        Log.d("Impression", ReportingHelper.Parameters.FEED_ITEM_ID.toString() + ": " + tempMap.get(ReportingHelper.Parameters.FEED_ITEM_ID.toString()) +
                                ReportingHelper.Parameters.FEED_ITEM_TYPE.toString() + ": " + tempMap.get(ReportingHelper.Parameters.FEED_ITEM_TYPE.toString()) +
                                ReportingHelper.Parameters.LENGTH_OF_VIEW.toString() + ": " + tempMap.get(ReportingHelper.Parameters.LENGTH_OF_VIEW.toString()));
                    }

                    // Reached for every non-idle state, so an impression shorter than the offset
                    // is dropped without being logged.
                    fragmentWeakReference.get().impressionInProgress = false;

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        /**
         * Records the start time, the card's id and, when present, its event type, then marks an
         * impression as running.
         */
        private void initiateImpressionEvent(BaseFeedEntity feedItem){
            fragmentWeakReference.get().impressionsStartTime = System.currentTimeMillis();
            fragmentWeakReference.get().impressionParams.put(ReportingHelper.Parameters.FEED_ITEM_ID.toString(), feedItem.getId());
            if(feedItem.getEventType() != null) {
                fragmentWeakReference.get().impressionParams.put(ReportingHelper.Parameters.FEED_ITEM_TYPE.toString(), feedItem.getEventType().toString());
            }
            fragmentWeakReference.get().impressionInProgress = true;

        }

        /**
         * Impressions are handled only through scroll state changes.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
}
