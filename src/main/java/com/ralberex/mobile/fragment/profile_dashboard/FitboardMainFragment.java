/*
 * Shows a user's fitboard: a vertical layout holding a list view whose scrolling header is a
 * FitboardMainHeader, over a list of posts fetched through a LoaderManager loader 25 rows at a
 * time. The header calls getUserPosts with a category, subcategory, search text and start row. A
 * start row of 0 begins a new query, stores the filters and resets paging, and the adapter then
 * asks for later pages through loadMore. A like is applied to the shown post at once, then sent
 * through a second loader, and the local change is reversed if the request fails. A clicked post
 * first has the @-mentions in its caption resolved through a third loader, then the host activity
 * is asked to open it; the host also supplies the API service, the wait dialog and navigation.
 */
package com.ralberex.mobile.fragment.profile_dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.events.RefreshFitboardEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileDashboardParentActivity;
import com.ralberex.mobile.adapter.FitboardAdapter;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.FitboardMainHeader;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.FitboardPosts;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment;
import com.ralberex.mobile.loader.feeds.LikeFeedItemLoader;
import com.ralberex.mobile.loader.feeds.MentionedUserDataLoader;
import com.ralberex.mobile.loader.fitboards.GetFitBoardLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FitboardMainFragment extends BBcomAddPhotoFragment implements FitboardMainHeader.FitboardListener, LoadMoreListener, FitboardAdapter.FitboardAdapterListener
{
/*
 This is the fragment to show the entire fitboard UI:
    - Header
    - Fitboard post list at bottom

 */
    protected LinearLayout     rootView;

    /**
     * Built once in onCreateView and added as the list's header view; it gets the page owner
     * through sendUserToHeader.
     */
    private FitboardMainHeader header;
    private ListView           listView;
    private FitboardAdapter    adapter;
    private User               pageOwner;
    private boolean            myOwnBoard;

    /**
     * Backs the adapter and is cleared and appended in place, so the adapter sees each change
     * after notifyDataSetChanged; click tags and like indexes are positions in this list.
     */
    private List<FitBoardPost> postList;

    private FitboardMainFragListener listener;
    private BBcomApiService          apiService;
    /**
     * Total post count the server reported for the current query, taken only from a first page
     * (start row 0).
     */
    private int                      totalRows;
    /**
     * Set in onAttach only when the host is a ProfileDashboardParentActivity; used as the context
     * for views and loaders and for the wait dialog.
     */
    private ProfileDashboardParentActivity activity;

    /**
     * Each of the three loaders in this fragment's LoaderManager has its own id, and each
     * callbacks object checks its id before acting on a result.
     */
    protected final int FITBOARD_LOADER_ID = 1121;
    protected LoaderManager.LoaderCallbacks<FitboardPosts> fitboardLoaderCallbacks;
    protected final int FEED_LIKING_ID = 1131;
    protected LoaderManager.LoaderCallbacks<Boolean> feedItemLikingCallbacks;
    protected final int MENTIONED_USER_LOADER_ID = 1141;
    protected LoaderManager.LoaderCallbacks<Map<String, UserMentionedData>> mentionedUsersCallbacks;
    /**
     * Set when a post is clicked and cleared once navigation happens, so a mention lookup result
     * only opens the post while a click is still pending.
     */
    private boolean needToNavigate;
    /**
     * The most recently clicked post, kept so the mention callback can attach the resolved users
     * to it and then open it.
     */
    private FitBoardPost selectedPost_temp;
    /**
     * Number of further pages after the first, computed lazily by hasMorePages; 0 means not yet
     * computed for this query.
     */
    protected int numPages = 0;
    /**
     * Pages requested beyond the first; loadMore turns it into a start row of currentPage * 25.
     */
    protected int currentPage = 0;
    //supports load more in list
    String          currentMainCategory;
    String          currentSubCategory;
    String          currentSearchString;

    /**
     * Each field is set only when the host implements the matching type and stays null otherwise;
     * uses of apiService and listener elsewhere check for null before calling.
     */
    public void onAttach(Activity a)
    {
        super.onAttach(a);
        if(a instanceof ProfileDashboardParentActivity) activity = (ProfileDashboardParentActivity)a;
        if(a instanceof UniversalNavActivity) apiService = ((UniversalNavActivity)a).getApiService();
        if(a instanceof FitboardMainFragListener) listener = (FitboardMainFragListener)a;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view hierarchy is built only once per fragment instance; a later call returns the
        // same rootView, keeping its list and posts.
        if(rootView == null)
        {
            rootView = new LinearLayout(activity);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            listView = new ListView(activity);
            rootView.addView(listView);
            // The list view is added first, so it is child 0; the no-results message goes at index
            // 1, and onLoadFinished counts children to find it.
            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            header = new FitboardMainHeader(activity, activity.isOnboarding());
            header.setListener(this);
            // As a header view it scrolls with the posts, so the click handler reads the post
            // index from the view's tag rather than from a list position.
            listView.addHeaderView(header);

            // The adapter reports load-more requests to loadMore and like, comment and profile
            // actions to the FitboardAdapterListener methods of this fragment.
            if(adapter == null)
            {
                postList = new ArrayList<>();

                adapter = new FitboardAdapter(activity, postList);
                if(getActivity() instanceof UniversalNavActivity && ((UniversalNavActivity) getActivity()).isOnboarding())
                {
                    adapter.setIsOnboarding(((UniversalNavActivity) getActivity()).isOnboarding());
                }
                adapter.setClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The tag holds the post's index in postList; a view without a tag is
                        // ignored.
                        final Integer index = (Integer)v.getTag();
                        if(index != null) viewFitboardPost(postList.get(index.intValue()));
                    }
                });
                adapter.setLoadMoreListener(this);
                adapter.setFeedCardAdapterListener(this);
                adapter.setPageOwner(pageOwner);
            }
            listView.setAdapter(adapter);
            // The page owner may have been set before the header existed; this passes it on now.
            sendUserToHeader();
        }

        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration here and unregistration in onStop keep refresh events reaching the fragment
        // only while it is started.
        EventBus.getDefault().register(this);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FIT_BOARD);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFitboardEvent(RefreshFitboardEvent refreshFitboardEvent) {
        // Reloads from the first page with the stored filters. startRow 0 resets paging and
        // clears the list when the result arrives.
        getUserPosts(pageOwner, currentMainCategory, currentSubCategory, currentSearchString, 0);
    }

    /**
     * Can be called before or after the views exist; adapter and header are updated only if
     * already created.
     */
    public void setPageOwner(User user)
    {
        pageOwner = user;
        if(adapter != null) adapter.setPageOwner(user);
        sendUserToHeader();
    }

    /**
     * Needs both the API service and the header; myOwnBoard compares the owner's id with the
     * signed-in user's id, and when pageOwner is null it keeps its previous value while the header
     * gets a null owner.
     */
    private void sendUserToHeader()
    {
        if(apiService != null && header != null)
        {
            if(pageOwner != null) myOwnBoard = (pageOwner.getUserId().longValue() == apiService.getUserid());
            header.setUser(pageOwner, myOwnBoard);
        }
    }

    /**
     * Called by the header, by loadMore and by the refresh event. It saves the filters and resets
     * paging for a first page, then passes the query in a bundle to the fitboard loader.
     */
    @Override
    public void getUserPosts(final User user, final String mainCategory, String subCategory, String searchText, int startRow)
    {
        if(startRow == 0)
        {
            activity.showWait(R.string.loading);
            numPages = 0;
            currentPage = 0;
            currentMainCategory = mainCategory;
            currentSubCategory = subCategory;
            currentSearchString = searchText;
        }

        // One callbacks object is created on first use and reused for every later restart of the
        // loader.
        if(fitboardLoaderCallbacks == null)
        {
            fitboardLoaderCallbacks = new LoaderManager.LoaderCallbacks<FitboardPosts>()
            {
                @NonNull
                @Override
                public Loader<FitboardPosts> onCreateLoader(int i, Bundle bundle)
                {
                    // A loader is made only for this id and only when the API service exists;
                    // otherwise null is returned.
                    GetFitBoardLoader l = null;
                    if (i == FITBOARD_LOADER_ID && apiService != null)
                    {
                        l = new GetFitBoardLoader(activity, apiService);
                        l.setMainCategory(bundle.getString("mainCategory"));
                        l.setSubCategory(bundle.getString("subCategory"));
                        if(bundle.getString("searchText") != null) l.setSearchTerm(bundle.getString("searchText"));
                        if(bundle.getSerializable("user") != null) l.setUserId((User)bundle.getSerializable("user"));
                        l.setStartRow(bundle.getInt("startRow"));
                        // The page size of 25 matches the 25 used by hasMorePages and loadMore.
                        l.setNumRows(25);
                    }
                    return l;
                }

                @Override
                public void onLoadFinished(@NonNull Loader<FitboardPosts> loader, final FitboardPosts fitboardPosts)
                {
                    // The start row is read back from the loader, so each result knows which page
                    // it belongs to regardless of later calls.
                    final int startRow = ((GetFitBoardLoader)loader).getStartRow();
                    // The wait dialog is shown only for start row 0, so it is hidden only for a
                    // first page.
                    if(startRow == 0) activity.hideWait();
                    if(loader.getId() == FITBOARD_LOADER_ID)
                    {

                        // A null result leaves the list unchanged; a zero total empties it on a new query.
                        if (fitboardPosts != null && fitboardPosts.getTotalPosts() != null && fitboardPosts.getTotalPosts() > 0)
                        {
                            if (startRow == 0)
                            {
                                // Only a first page sets the total, and the old posts are dropped
                                // here so the new query's posts replace them.
                                totalRows = fitboardPosts.getTotalPosts().intValue();
                                postList.clear();
                                // A no-results message left by an earlier query goes.
                                if (rootView.getChildCount() > 1) rootView.removeViewAt(1);
                            }

                            // Creates and wires an adapter over a fresh list when none exists yet,
                            // with the same listeners as in onCreateView.
                            if (adapter == null)
                            {
                                postList = new ArrayList<>();
                                adapter = new FitboardAdapter(activity, postList);
                                adapter.setClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        final Integer index = (Integer) v.getTag();
                                        if (index != null)
                                            viewFitboardPost(postList.get(index.intValue()));
                                    }
                                });
                                adapter.setLoadMoreListener(FitboardMainFragment.this);
                                adapter.setFeedCardAdapterListener(FitboardMainFragment.this);
                                adapter.setPageOwner(pageOwner);
                            }
                            if (fitboardPosts.getPosts() != null)
                            {
                                // New posts go after the existing ones, so a later page extends
                                // the list; the adapter is then told whether to offer loading
                                // more.
                                postList.addAll(fitboardPosts.getPosts());
                                adapter.notifyDataSetChanged();
                                adapter.hasMore(hasMorePages());
                            }
                        }
                        else
                        {
                            // An empty first page of a new query replaces the earlier posts.
                            if (fitboardPosts != null && startRow == 0 && adapter != null)
                            {
                                totalRows = 0;
                                postList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            //add the message only once, while root holds just the list view
                            if (rootView.getChildCount() == 1)
                            {
                                // A no-results message, added below the list with a 75 top margin
                                // and a text size of 18.
                                BBcomTextView EmptyResults = new BBcomTextView(activity);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 75, 0, 0);
                                EmptyResults.setLayoutParams(layoutParams);

                                EmptyResults.setGravity(Gravity.CENTER_HORIZONTAL);
                                EmptyResults.setTypeface(BBcomTextView.BBcomTypeFaces.CONDENSED_SEMI_BOLD);
                                EmptyResults.setText(R.string.noResultsFound);
                                EmptyResults.setTextSize(18);
                                rootView.addView(EmptyResults);
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(@NonNull Loader<FitboardPosts> loader)
                {

                }
            };
        }

        // The bundle carries the query to onCreateLoader; search text is left out when empty and
        // the user when null, so the loader then gets no search term or user id.
        Bundle loaderBundle = new Bundle();
        loaderBundle.putString("mainCategory", mainCategory);
        loaderBundle.putString("subCategory", subCategory);
        if(!TextUtils.isEmpty(searchText)) loaderBundle.putString("searchText", searchText);
        if(user != null) loaderBundle.putSerializable("user", user);
        loaderBundle.putInt("startRow", startRow);

        LoaderManager lm = LoaderManager.getInstance(this);
        // LoaderManager's initLoader reuses an existing loader and ignores new arguments, so
        // restartLoader is used once the id exists to run the new query.
        Loader l = lm.getLoader(FITBOARD_LOADER_ID);
        if(l == null)
        {
            lm.initLoader(FITBOARD_LOADER_ID, loaderBundle, fitboardLoaderCallbacks);
        }
        else
            lm.restartLoader(FITBOARD_LOADER_ID, loaderBundle, fitboardLoaderCallbacks);

    }

    /**
     * Compares the reported total with the posts held, independent of the page counters.
     */
    public boolean hasMore()
    {
        return (totalRows > postList.size());
    }

    protected boolean hasMorePages()
    {
        // Computed once per query, because getUserPosts resets numPages to 0 only for startRow 0.
        // Example: totalRows 60 after a first page of 25 leaves 35, and 35 / 25 = 1. Then 35 % 25
        // = 10 > 0, so numPages = 2.
        if(numPages == 0)
        {
            final int amtStillToShow = totalRows - postList.size();
            if(amtStillToShow > 0)
            {
                numPages = amtStillToShow / 25;
                // Fewer than 25 remaining still makes one page, e.g. 10 left gives 10 / 25 = 0, so
                // numPages becomes 1.
                if(numPages == 0) numPages = 1;
                else
                {
                    int remainderam = amtStillToShow % 25;
                    if(remainderam > 0) numPages++;
                }
            }
        }

        // Returns true while pages after the current one remain to be loaded.
        if(currentPage < numPages) return true;
        return false;
    }

    /**
     * Called by the adapter. With totalRows 60 and numPages 2, the first call requests page 1 at
     * start row 25, the second page 2 at start row 50, and after that currentPage equals numPages
     * so calls do nothing.
     */
    public void loadMore()
    {
        Log.d("JAR", "Loading more. Current page and numPages: " + currentPage + ", " + numPages);
        if(currentPage < numPages)
        {
            for(int i = 0; i < 1; i++)
            {
                currentPage += 1;
                int startRow = currentPage * 25;
                getUserPosts(pageOwner, currentMainCategory, currentSubCategory, currentSearchString, startRow);
            }
        }
    }

    /**
     * Updates the post's like count and state locally first, so the list changes at once, then
     * sends the like or unlike through the liking loader.
     */
    @Override
    public void likeFitboardPost(final FitBoardPost post, final int adapterIndexNum, final boolean iLikeIt)
    {
        boolean doIt = false;
        if (postList != null && postList.size() > adapterIndexNum && post != null)
        {
            final LikeableEntityData data = post.getApiExtra_likeableEntityData();
            Integer likeCount = data.getLikeCount();
            // A missing count counts as 0, and an unlike never takes it below 0.
            likeCount = likeCount != null ? likeCount : 0;
            if (iLikeIt)
            {
                likeCount += 1;
            }
            else if (likeCount > 0)
            {
                likeCount -= 1;
            }
            data.setLikeCount(likeCount);
            data.setIsLiked(iLikeIt);
            if(adapter != null) adapter.notifyDataSetChanged();
            if (apiService != null)
            {
                final Long userId = apiService.getUserid();
                final Long postOwnerId = post.getPostedBy();
                final String likeEntityId = data.getLikeId();
                final Integer likeType = data.getLikeType();

                // The request is sent only when the signed-in id is positive, the post has an
                // owner, the like id is non-empty and the type is known; otherwise doIt stays
                // false and the local change is reversed below.
                if (userId > 0 && postOwnerId != null && !TextUtils.isEmpty(likeEntityId) && likeType != null)
                {
                    doIt = true;

                    if (feedItemLikingCallbacks == null)
                    {
                        feedItemLikingCallbacks = new LoaderManager.LoaderCallbacks<Boolean>()
                        {
                            // Holds the direction of the latest request, read from its bundle, so
                            // a success can log a like or an unlike event; the callbacks object is
                            // reused, so it is overwritten per request.
                            boolean isLiked = false;

                            @NonNull
                            @Override
                            public Loader<Boolean> onCreateLoader(int i, Bundle bundle)
                            {
                                LikeFeedItemLoader l = null;
                                if (i == FEED_LIKING_ID && apiService != null && activity != null)
                                {
                                    l = new LikeFeedItemLoader(activity, apiService);
                                    l.setEntityId(bundle.getString("entityId"));
                                    l.setILikeIt(bundle.getBoolean("iLikeIt"));
                                    l.setOwnerId(bundle.getLong("ownerId"));
                                    l.setType(bundle.getInt("type"));
                                    l.setUserId(bundle.getLong("userId"));
                                    l.setAdapterIndex(bundle.getInt("adapterIndex"));
                                    isLiked = bundle.getBoolean("iLikeIt");
                                }
                                return l;
                            }

                            @Override
                            public void onLoadFinished(@NonNull Loader<Boolean> loader, Boolean isSuccessful)
                            {
                                if (loader.getId() == FEED_LIKING_ID)
                                {
                                    // Success only logs analytics, and only when performance
                                    // sharing is allowed; failure reverses the local change using
                                    // the index and direction the loader carries.
                                    if (isSuccessful)
                                    {
                                        if (BBcomApplication.isAllowPerformanceSharing())
                                        {
                                            if (isLiked)
                                                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_LIKE);
                                            else
                                                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_UNLIKE);
                                        }
                                    }
                                    else
                                    {
                                        undoPostLike(((LikeFeedItemLoader)loader).getIlikeIt(), ((LikeFeedItemLoader)loader).getAdapterIndex());
                                    }
                                }
                            }

                            @Override
                            public void onLoaderReset(@NonNull Loader<Boolean> loader)
                            {

                            }
                        };
                    }

                    Bundle likeBundle = new Bundle();
                    likeBundle.putLong("userId", userId);
                    likeBundle.putLong("ownerId", postOwnerId);
                    likeBundle.putString("entityId", likeEntityId);
                    likeBundle.putInt("type", likeType);
                    likeBundle.putBoolean("iLikeIt", iLikeIt);
                    likeBundle.putInt("adapterIndex", adapterIndexNum);
                    // Restarting with a new bundle makes each like run a new request with its own
                    // arguments.
                    LoaderManager lm = LoaderManager.getInstance(this);
                    Loader l = lm.getLoader(FEED_LIKING_ID);
                    if (l == null)
                        lm.initLoader(FEED_LIKING_ID, likeBundle, feedItemLikingCallbacks);
                    else
                        lm.restartLoader(FEED_LIKING_ID, likeBundle, feedItemLikingCallbacks);
                }
            }
            if (!doIt) undoPostLike(iLikeIt, adapterIndexNum);
        }
        // Reached only when the index is out of range or post is null, in which case no local
        // change was made.
        else showGeneralError();
    }

    /**
     * Reverses a local like change. A like that took the count from 4 to 5 is undone to 4 with
     * isLiked false, and an unlike from 5 to 4 is undone to 5 with isLiked true. The error toast
     * is shown even when the index no longer fits the list.
     */
    private void undoPostLike(final boolean iLikedIt, final Integer adapterIndex)
    {
        if (adapterIndex != null && postList != null && postList.size() > adapterIndex.intValue())
        {
            final FitBoardPost post = postList.get(adapterIndex);
            if (post != null)
            {
                final LikeableEntityData data = post.getApiExtra_likeableEntityData();
                if (data != null)
                {
                    Integer likeCount = data.getLikeCount();
                    likeCount = likeCount != null ? likeCount : 0;
                    data.setLikeCount(iLikedIt && likeCount > 0 ? (likeCount - 1) : (likeCount + 1));
                    data.setIsLiked(!iLikedIt);
                    if(adapter != null) adapter.notifyDataSetChanged();
                }
            }
        }
        showGeneralError();
    }

    /**
     * No toast is shown while no activity is attached.
     */
    private void showGeneralError()
    {
        if (activity != null)
            BBcomToast.toastItLikeAPeanut(activity, R.string.general_error, 0);
    }

    /**
     * The page owner is preferred, else the post's own user, so posts shown without a page owner
     * still open; nothing happens when neither is known or no listener is attached.
     */
    @Override
    public void handleCommentClick(FitBoardPost post)
    {
        if (post != null)
        {
            User useForOwner = pageOwner != null ? pageOwner : post.getApiExtra_user();
            if(listener != null && useForOwner != null) listener.showCommentOnPhotoScreen(post, null, useForOwner);
        }
    }

    /**
     * When the caption contains @ and mentions are not yet resolved, they are fetched first behind
     * the wait dialog; otherwise the post opens at once. The resolved map is stored on the post,
     * so a second click on it skips the lookup.
     */
    private void viewFitboardPost(FitBoardPost post)
    {
        if (post != null)
        {
            selectedPost_temp = post;
            needToNavigate = true;
            if(selectedPost_temp.getMentionedUsers() == null && !TextUtils.isEmpty(selectedPost_temp.getCaption()) && selectedPost_temp.getCaption().contains("@"))
            {
                if(mentionedUsersCallbacks == null)
                {
                    mentionedUsersCallbacks = new LoaderManager.LoaderCallbacks<Map<String, UserMentionedData>>()
                    {
                        @NonNull
                        @Override
                        public Loader<Map<String, UserMentionedData>> onCreateLoader(int i, Bundle bundle)
                        {
                            // Reads the mention slugs from the bundle, with an empty string when
                            // none are given.
                            MentionedUserDataLoader l = new MentionedUserDataLoader(activity, apiService);
                            l.setSlugsToCheck(bundle.getString("mentions", ""));
                            return l;
                        }

                        @Override
                        public void onLoadFinished(@NonNull Loader<Map<String, UserMentionedData>> loader, Map<String, UserMentionedData> data)
                        {
                            // The needToNavigate check keeps one result from opening the post
                            // twice, because navigateToViewPost clears the flag.
                            if(loader.getId() == MENTIONED_USER_LOADER_ID && selectedPost_temp != null && needToNavigate)
                            {
                                selectedPost_temp.setMentionedUsers(data);
                                // Opens the post on a later pass of the main thread's message
                                // queue rather than inside the loader callback.
                                new Handler().post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        navigateToViewPost();
                                    }
                                });
                                activity.hideWait();
                            }
                        }

                        @Override
                        public void onLoaderReset(@NonNull Loader<Map<String, UserMentionedData>> loader)
                        {

                        }
                    };
                }
                // Pulls the @-mention slugs out of the caption for the loader to look up.
                String mentions = MentionedUserDataLoader.findAtMentionSlugs(selectedPost_temp.getCaption());
                Bundle loaderBundle = new Bundle();
                loaderBundle.putString("mentions", mentions);
                activity.showWait(R.string.loading);
                LoaderManager lm = LoaderManager.getInstance(this);
                Loader l = lm.getLoader(MENTIONED_USER_LOADER_ID);
                if(l == null)
                    lm.initLoader(MENTIONED_USER_LOADER_ID, loaderBundle, mentionedUsersCallbacks);
                else
                    lm.restartLoader(MENTIONED_USER_LOADER_ID, loaderBundle, mentionedUsersCallbacks);
            }
            else navigateToViewPost();
        }
    }

    /**
     * Uses the same owner choice as handleCommentClick, and clears the pending flag even when no
     * listener or owner is available.
     */
    private void navigateToViewPost()
    {
        if(selectedPost_temp != null)
        {
            User useForOwner = pageOwner != null ? pageOwner :  selectedPost_temp.getApiExtra_user();
            if(listener != null && useForOwner != null) listener.viewPhotoFeedItem(selectedPost_temp, useForOwner);
            needToNavigate = false;
        }
    }

    /**
     * Forwards to the host when a listener is attached; otherwise the tap is ignored.
     */
    @Override
    public void visitUserProfile(long userId)
    {
        Log.d("JAR", "Visiting user profile for " + userId);
        if(listener != null) listener.viewProfile(userId);
    }

    /**
     * Implemented by the host activity; onAttach picks it up only when the host implements it, and
     * comment, post and profile actions go nowhere without it.
     */
    public interface FitboardMainFragListener
    {
        public void showCommentOnPhotoScreen(final IFeedItem feedItem, final Integer commentIdToBeReplied, final User useForOwner);
        public void viewPhotoFeedItem(final IFeedItem feedItem, final User useForOwner);
        public void viewProfile(long userId);
    }
}
