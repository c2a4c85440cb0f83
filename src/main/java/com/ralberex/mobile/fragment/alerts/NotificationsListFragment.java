/*
 * Shows the active user's alerts as a paged list inside AlertsActivity, loading 25 rows per
 * request through a LoaderManager-driven NotificationsListLoader and showing an unread count in a
 * subheader placed above the list. Tapping an alert marks it read at once, then routes by alert
 * type and entity type either to a profile screen or to a standard or photo permalink fragment
 * built by FeedFromOtherEntitiesGenerator. Long-pressing offers deletion. Mark-read and delete
 * both change local state, the count and the navigation badge before the server answers. EventBus
 * result events, delivered only between onStart and onStop, undo the count change on failure, and
 * the two handle-result flags tie each request to its result event.
 */
package com.ralberex.mobile.fragment.alerts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.AlertType;
import com.ralberex.api.type.FeedEventType;
import com.ralberex.events.notifications.DeleteNotificationEvent;
import com.ralberex.events.notifications.MarkNotificationsAsReadEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.alerts.AlertsActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.adapter.NotificationsListAdapter;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.NotificationListCell;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.entity.feeds.BodyFatUpdateFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FitBoardPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.FitStatusFeedEntity;
import com.ralberex.mobile.data.entity.feeds.GalleryPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.IPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.LikingTypeConstants;
import com.ralberex.mobile.data.entity.feeds.MotivationLevelFeedEntity;
import com.ralberex.mobile.data.entity.feeds.ProgressPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WeightUpdatedFeedEntity;
import com.ralberex.mobile.data.entity.feeds.WorkoutTrackedFeedEntity;
import com.ralberex.mobile.data.entity.notifications.Alert;
import com.ralberex.mobile.data.entity.notifications.AlertStatus;
import com.ralberex.mobile.data.entity.notifications.AlertsList;
import com.ralberex.mobile.data.entity.notifications.CommentLikeAlert;
import com.ralberex.mobile.data.entity.notifications.CommentMentionAlert;
import com.ralberex.mobile.data.entity.notifications.CommentedAlsoPageCommentAlert;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.notifications.FeedFromOtherEntitiesGenerator;
import com.ralberex.mobile.data.entity.notifications.PageInfo;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.fragment.feeds.FeedItemPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.PermalinkCommonAbstractFragment;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.loader.notifications.NotificationsListLoader;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.BlockingWaitHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Rows are Alert objects drawn by NotificationsListAdapter, and newUpAdapter passes this fragment
 * to that adapter as the cell listener.
 */
public class NotificationsListFragment extends SearchableListFragment<Alert, NotificationsListAdapter, BBcomDao> implements NotificationListCell.NotificationCellListener {

    /**
     * Identifies the single list loader; onLoadFinished ignores loaders with other ids, and
     * searchData uses it to choose between initLoader and restartLoader.
     */
    private final int LIST_LOADER_ID = 11;
    /**
     * Unread count shown in the subheader. It comes from setAlertCount or saved state, drops by
     * one on a local mark-read or unread delete, and rises by one when a failure event rolls that
     * back.
     */
    private int alertsCount;
    /**
     * Built on the first searchData call and reused for every later load, so each page arrives
     * through the same onLoadFinished.
     */
    private LoaderManager.LoaderCallbacks<AlertsList> loaderCallbacks;

    private BBcomTextView socialSubtitle;

    /**
     * Stays null unless the host context is an AlertsActivity; with it null, mark-read and delete
     * still change local state but send no server request.
     */
    private AlertsActivity activity;
    /**
     * Alert last tapped; both markNotificationAsRead and the mark-read failure handler change its
     * status.
     */
    private Alert activeAlertObject;

    /**
     * True only while a mark-read request sent by this fragment awaits its result, so a failure
     * event from another sender does not roll back this fragment's count.
     */
    private boolean handleMarkReadResult = false;
    private boolean handleDeleteAlertResult = false;

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        if (context instanceof AlertsActivity)
            activity = (AlertsActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A non-null bundle means the fragment is being recreated, so the count is restored and
        // the activity is pointed at this new instance.
        if (savedInstanceState != null) {

            alertsCount = savedInstanceState.getInt("alertsCount");

            if(activity != null)
                activity.refreshFragmentReference(this);
        }

        // Inflated without a parent so it can be inserted into the base layout once that layout
        // exists.
        View socialSubheader = inflater.inflate(R.layout.include_social_subheader, null);

        if (socialSubheader != null)
            socialSubtitle = socialSubheader.findViewById(R.id.social_subtitle);

        // The base class builds mContainLayout here; the subheader goes in at index 0, above the
        // existing children, only while that layout holds two children or fewer.
        View alertsView = super.onCreateView(inflater, container, savedInstanceState);

        if (alertsView != null && mContainLayout.getChildCount() <= 2) {
            mContainLayout.addView(socialSubheader, 0);
        }

        return alertsView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreateView under the same "alertsCount" key.
        outState.putInt("alertsCount", alertsCount);
    }

    @Override
    public void onStart() {

        super.onStart();
        // Registration spans onStart to onStop; result events posted while stopped are not
        // delivered to this fragment, so their rollbacks do not run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Seeds the subheader count; loading never sets it, since onLoadFinished passes totalRows only
     * to resetResultUI.
     */
    public void setAlertCount(int alertCount) {
        this.alertsCount = alertCount;
    }

    @Override
    protected void searchData(int startingRow, boolean ignorePreviousCachedList) {

        if (apiService != null) {

            // Set up the loader callbacks
            if (loaderCallbacks == null) {

                loaderCallbacks = new LoaderManager.LoaderCallbacks<AlertsList>() {

                    @NonNull
                    @Override
                    public Loader<AlertsList> onCreateLoader(int id, Bundle args) {

                        // Each loader reads startRow and ignoreCache from the bundle built below
                        // and always asks for 25 rows for the active user.
                        NotificationsListLoader notificationsListLoader = new NotificationsListLoader(requireContext(),
                                                                                                      apiService);

                        notificationsListLoader.setIgnoreCache(args.getBoolean("ignoreCache"));
                        notificationsListLoader.setStartRow(args.getInt("startRow"));
                        notificationsListLoader.setUserId(BBcomApplication.getActiveUserId());
                        notificationsListLoader.setNumRows(25);

                        return notificationsListLoader;
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<AlertsList> loader, AlertsList data) {
                        if (loader.getId() == LIST_LOADER_ID) {

                            if (data != null) {

                                // A start row of 0 is a first page that replaces the list and sets
                                // the total; any other start row, such as 25, appends that page to
                                // the rows already shown.
                                if (data.getStartRow() == 0) {
                                    resetResultUI(data.getAlerts(), data.getTotalRows());
                                } else {
                                    updateResultUI(data.getAlerts());
                                }

                            } else {

                                // A null result shows a toast and clears the list, passing whether
                                // the loader, cast to BBcomAsyncLoader, found no connection.
                                BBcomToast.toastItLikeAPeanut(requireContext(), R.string.no_results, Toast.LENGTH_LONG);
                                resetResultUI(null, 0,
                                              ((BBcomAsyncLoader) loader).noInternetConnection());
                            }

                            // Runs after every load, including a failed one, so the subheader
                            // reflects alertsCount each time.
                            updateSubHeader();
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<AlertsList> loader) {

                    }
                };
            }

            // Package the loader arguments into a bundle
            Bundle bundle = new Bundle();
            bundle.putInt("startRow", startingRow);
            // Always true, so every load skips the loader's cache.
            bundle.putBoolean("ignoreCache", true);

            // pass the bundle and the callbacks to the loader managed
            // by the LoaderManager tied to this Fragment.
            LoaderManager lm = LoaderManager.getInstance(this);
            // getLoader returns null before the first init. After that, restartLoader discards the
            // old loader so the new startRow takes effect, whereas initLoader with the same id
            // would keep the old loader and its arguments.
            Loader loader = lm.getLoader(LIST_LOADER_ID);

            if (loader == null)
                lm.initLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
            else
                lm.restartLoader(LIST_LOADER_ID, bundle, loaderCallbacks);
        }
    }

    /**
     * Formats the notifications_count string with alertsCount. A negative count leaves the
     * previous text in place.
     */
    private void updateSubHeader() {

        if (alertsCount >= 0) {

            String subtitle = String.format(getString(R.string.notifications_count), alertsCount);
            socialSubtitle.setText(subtitle);
        }
    }

    @Override
    protected NotificationsListAdapter newUpAdapter(List<Alert> currentResults) {

        // The host context is cast to BlockingWaitHost, so the fragment must sit in a context
        // implementing it; this fragment is passed as the cell listener.
        return new NotificationsListAdapter(requireContext().getApplicationContext(),
                                            currentResults, (BlockingWaitHost) requireContext(), this);
    }

    @Override
    protected @StringRes int getSearchLabel() {
        // Search label, hint, sort buttons and filters are all empty, in line with showSearchUI
        // returning false.
        return 0;
    }

    @Override
    protected @StringRes int getSearchHint() {
        return 0;
    }

    @Override
    protected SortButton[] getSortButtons() {
        return new SortButton[0];
    }

    @Override
    protected BaseSearchFilterView[] getSearchFilters() {
        return new BaseSearchFilterView[0];
    }

    /**
     * Taps and long presses from the base list go to the public handlers below, which other
     * callers can also invoke directly.
     */
    @Override
    protected void handleSelectedItem(@NonNull Alert alert) {
        this.handleAlertSelected(alert);
    }

    @Override
    protected void handleLongPressItem(@NonNull Alert alert, int colIdx) {
        this.handleAlertLongPress(alert);
    }

    @Override
    protected String getNoResultsMessage() {
        return getString(R.string.noResultsFound);
    }

    @Nullable
    @Override
    protected String getNoResultsButtonMessage() {
        return null;
    }

    @Override
    protected void handleNoResultsButtonPress() {}

    /**
     * No search criteria gate loading, so the base class may load at any time.
     */
    @Override
    protected Boolean readyToSearch() {
        return true;
    }

    @Override
    public boolean showSearchUI() {
        return false;
    }

    /**
     * Ignored while a pull is in progress, for a null alert, or for an id of 0 or less. Otherwise
     * it asks for confirmation, and OK leads to deleteAlert.
     */
    public void handleAlertLongPress(Alert alert) {

        if (!isPulling()) {

            if (alert != null) {

                final Long alertId = alert.getId();

                if (alertId > 0) {

                    new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.DialogTheme))
                            .setTitle(R.string.deleteTitle).setMessage(R.string.deletePrompt)
                            .setPositiveButton(android.R.string.ok, (dialog1, which) -> deleteAlert(alertId))
                            .setNegativeButton(android.R.string.cancel, (dialog12, which) -> dialog12.dismiss()).show();
                }
            }
        }
    }

    private void deleteAlert(final Long alertId) {

        // The list, and for an unread alert the count and navigation badge, drop before the server answers.
        // onNotificationDeletedEventReceived adds the count and badge back if the delete fails.
        boolean wasUnread = false;
        // Removes every list entry carrying the id. If two entries share id 7 and one is UNREAD,
        // both go, wasUnread becomes true, and the count drops only once.
        for (Iterator<Alert> it = list.iterator(); it.hasNext(); ) {
            Alert next = it.next();
            if (alertId.equals(next.getId())) {
                wasUnread |= !AlertStatus.READ.equals(next.getStatus());
                it.remove();
            }
        }
        if (wasUnread)
            alertsCount--;

        updateSubHeader();
        adapter.notifyDataSetChanged();

        if(activity != null) {

            if (wasUnread)
                activity.getNavRight().decrementNotificationCountBy(1);

            // Set only when this fragment sends a delete for an unread alert. A failed DeleteNotificationEvent then
            // rolls back only a count this fragment took off.
            handleDeleteAlertResult = wasUnread;

            List<Long> ids = new ArrayList<>();
            ids.add(alertId);

            // The single id is sent as a JSON array, for example [42], serialized with the
            // activity's Gson.
            BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext()).
                    deleteNotification(activity.getApiService().getGson().toJson(ids));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationDeletedEventReceived(DeleteNotificationEvent event) {

        // A failure undoes only the count and badge: the count rises by one and the badge gets a
        // decrement of -1. The removed row is not put back.
        if(!event.mSuccess && handleDeleteAlertResult) {

            alertsCount++;

            updateSubHeader();
            adapter.notifyDataSetChanged();
            activity.getNavRight().decrementNotificationCountBy(-1);
        }

        // Cleared after every delete event, success or failure, so a later event cannot roll back
        // the same delete twice.
        handleDeleteAlertResult = false;
    }

    /**
     * Records the alert, shows a wait indicator and marks the alert read before dispatching on its
     * type. Each branch either hides the wait itself or hands off to a method that hides it,
     * directly or in a generator callback.
     */
    public void handleAlertSelected(Alert alert) {

        this.activeAlertObject = alert;

        if (activity != null)
            activity.showWait(R.string.loading);

        markNotificationAsRead();

        // For likes, status, weight, body fat and workout entries open a standard permalink, and
        // progress photos, fitboard posts and gallery photos open a photo permalink. Comments are
        // resolved through the commented entity, page comments navigate only for "fitpost" pages,
        // and every other type just hides the wait.
        if (alert.getAlertType().equals(AlertType.LIKE)) {

            if (alert.getEntityType().equals(EntityType.FIT_STATUS_ENTRY))
                goToStandardPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.MOTIVATION_LEVEL_ENTRY))
                goToStandardPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.WEIGHT_ENTRY))
                goToStandardPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.BODY_FAT_ENTRY))
                goToStandardPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.WORKOUT))
                goToStandardPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.PROGRESS_PHOTO))
                goToPhotoPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.FITBOARD_POST))
                goToPhotoPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.GALLERY_PHOTO))
                goToPhotoPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.COMMENT))
                getFeedEntityFromCommentAlertAndGo(alert);
            else if (alert.getEntityType().equals(EntityType.BODYSTAT)) {

                //Todo: need ability to get bodystat...
                if (activity != null)
                    activity.hideWait();
            } else if (alert.getEntityType().equals(EntityType.FOOD_JOURNAL))
                //Todo: Food log alerts will not be supported at all right now. Possibly in the near future...
                activity.hideWait();
            else if (alert.getEntityType().equals(EntityType.PAGE_COMMENT)) {

                // isEmpty also covers a null page type, so equals is never called on null.
                if (!TextUtils.isEmpty(alert.getPageType()) && alert.getPageType().equals("fitpost"))
                    goToStandardPermalink(alert);
                else
                    activity.hideWait();
            } else if (activity != null)
                activity.hideWait();
        } else if (alert.getAlertType().equals(AlertType.AT_MENTION)) {

            // For mentions, gallery photos and fitboard posts open a photo permalink, progress
            // photos only hide the wait, comments resolve through the commented entity, and any
            // other entity type opens a standard permalink.
            if (alert.getEntityType().equals(EntityType.GALLERY_PHOTO))
                goToPhotoPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.FITBOARD_POST))
                goToPhotoPermalink(alert);
            else if (alert.getEntityType().equals(EntityType.PROGRESS_PHOTO)) {

                // Todo: need ability to get progress photo...
                if (activity != null)
                    activity.hideWait();
            } else if (alert.getEntityType().equals(EntityType.COMMENT))
                getFeedEntityFromCommentAlertAndGo(alert);
            else
                goToStandardPermalink(alert);
        } else if (alert.getAlertType().equals(AlertType.FOLLOWING))
            navToProfile(alert);
        else if (alert.getAlertType().equals(AlertType.FRIEND_ACCEPTED))
            navToProfile(alert);
        else if (alert.getAlertType().equals(AlertType.GALLERY_COMMENT))
            goToPhotoPermalink(alert);
        else if (alert.getAlertType().equals(AlertType.COMMENT_PROGRESS_PHOTO))
            goToPhotoPermalink(alert);
        else if (alert.getAlertType().equals(AlertType.FITBOARD_COMMENT))
            goToPhotoPermalink(alert);
        else if (alert.getAlertType().equals(AlertType.FOOD_JOURNAL))
            //Todo: Food log alerts will not be supported at all right now. Possibly in the near future...
            activity.hideWait();
        else if (alert.getAlertType().equals(AlertType.FOOD_JOURNAL_TRACK))
            //Todo: Food log alerts will not be supported at all right now. Possibly in the near future...
            activity.hideWait();
        else if (alert.getAlertType().equals(AlertType.COMMENTED_ALSO)) {

            // Only a CommentedAlsoPageCommentAlert whose page info is present and of comment type
            // FITPOST navigates; any other commented-also alert just hides the wait.
            if (alert instanceof CommentedAlsoPageCommentAlert) {

                CommentedAlsoPageCommentAlert commentedAlsoAlert = (CommentedAlsoPageCommentAlert) alert;
                if (commentedAlsoAlert.getPageInfo() != null &&
                        commentedAlsoAlert.getPageInfo().getPageCommentType().equals(PageInfo.PageCommentType.FITPOST))
                    goToStandardPermalink(alert);
                else
                    activity.hideWait();
            } else
                activity.hideWait();
        } else
            goToStandardPermalink(alert);
    }

    /**
     * Hides the wait and opens ProfileActivity for the alert's actor under the "userId" extra.
     * REORDER_TO_FRONT brings an existing ProfileActivity in the task forward instead of stacking
     * a new one.
     */
    @Override
    public void navToProfile(Alert alert) {

        if (activity != null) {

            activity.hideWait();
            Intent intent = new Intent(activity, ProfileActivity.class);
            intent.putExtra("userId", alert.getActorId());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        }
    }

    /**
     * The generator builds a feed entity for the alert using this fragment's LoaderManager and
     * calls back when done. The callback always hides the wait; a null entity leaves the user on
     * the list.
     */
    private void goToStandardPermalink(Alert alert) {
        FeedFromOtherEntitiesGenerator generator = new FeedFromOtherEntitiesGenerator(activity,
                                                                                      LoaderManager.getInstance(this), apiService);
        generator.generateFeedItemFromAlert(alert, generatedFeedEntity -> {
            activity.hideWait();
            if (generatedFeedEntity != null) {

                FeedItemPermalinkFragment fragment = new FeedItemPermalinkFragment();
                fragment.setFeedEntity(generatedFeedEntity);

                if (generatedFeedEntity.getComments() != null)
                    fragment.setComments(generatedFeedEntity.getComments());

                // Like data is passed only when both the count and the liked flag are present.
                if (generatedFeedEntity.getLikeCount() != null && generatedFeedEntity.isLiked() != null)
                    fragment.setLikableData(generatedFeedEntity.getLikeCount(),
                                            generatedFeedEntity.isLiked());

                // Swaps the activity's content to the permalink and hands the activity a reference
                // to it.
                activity.replaceContentFragment(fragment);
                activity.setPermalinkFragRef(fragment);
            }
        });
    }

    /**
     * Follows the same callback path as goToStandardPermalink but shows the result in a
     * PhotoPermalinkFragment.
     */
    private void goToPhotoPermalink(Alert alert) {
        FeedFromOtherEntitiesGenerator generator = new FeedFromOtherEntitiesGenerator(activity,
                                                                                      LoaderManager.getInstance(this), apiService);
        generator.generateFeedItemFromAlert(alert, generatedFeedEntity -> {
            //and after complete, do this
            activity.hideWait();
            if (generatedFeedEntity != null) {

                PhotoPermalinkFragment fragment = new PhotoPermalinkFragment();
                fragment.setFeedEntity(generatedFeedEntity);

                if (generatedFeedEntity.getComments() != null)
                    fragment.setComments(generatedFeedEntity.getComments());

                if (generatedFeedEntity.getLikeCount() != null && generatedFeedEntity.isLiked() != null)
                    fragment.setLikableData(generatedFeedEntity.getLikeCount(),
                                            generatedFeedEntity.isLiked());

                activity.replaceContentFragment(fragment);
                activity.setPermalinkFragRef(fragment);
            }
        });
    }

    /**
     * Reads the commented entity's type and id from a mention or comment-like alert; any other
     * alert class leaves both empty, so no entity is built and the wait is hidden at the end.
     */
    private void getFeedEntityFromCommentAlertAndGo(Alert alert) {

        String commentType = "";
        String commentedEntityId = "";

        if (alert instanceof CommentMentionAlert) {

            CommentMentionAlert mentionAlert = (CommentMentionAlert) alert;
            commentType = mentionAlert.getCommentedEntityType();
            commentedEntityId = mentionAlert.getCommentedEntityId();
        } else if (alert instanceof CommentLikeAlert) {

            CommentLikeAlert likeAlert = (CommentLikeAlert) alert;
            commentType = likeAlert.getCommentType();
            commentedEntityId = likeAlert.getOriginalEntityId();
        }

        IFeedItem feedEntity = null;

        //Make a bare minimumly populated feed entity
        if (commentType.equals("fitStatus")) {
            feedEntity = new FitStatusFeedEntity();
            feedEntity.setLikingType(LikingTypeConstants.FITSTATUS);
            feedEntity.setCommentType("fitStatus");
            feedEntity.setEventType(FeedEventType.FITSTATUS);
        } else if (commentType.equals("motivationLevelStatus")) {
            feedEntity = new MotivationLevelFeedEntity();
            feedEntity.setLikingType(LikingTypeConstants.MOTIVATION);
            feedEntity.setCommentType("motivationLevelStatus");
            feedEntity.setEventType(FeedEventType.MOTIVATION_LEVEL);
        } else if (commentType.equals("weight")) {
            feedEntity = new WeightUpdatedFeedEntity();
            feedEntity.setLikingType(LikingTypeConstants.UPDATEDWEIGHT);
            feedEntity.setCommentType("weight");
            feedEntity.setEventType(FeedEventType.WEIGHT_CHANGED);
        } else if (commentType.equals("bodyfat")) {
            feedEntity = new BodyFatUpdateFeedEntity();
            feedEntity.setLikingType(LikingTypeConstants.UPDATEDBODYFAT);
            feedEntity.setCommentType("bodyfat");
            feedEntity.setEventType(FeedEventType.BODYFAT);
        } else if (commentType.equals("workouttracked")) {
            feedEntity = new WorkoutTrackedFeedEntity();
            feedEntity.setLikingType(LikingTypeConstants.WORKOUTTRACKED);
            feedEntity.setCommentType("workouttracked");
            feedEntity.setEventType(FeedEventType.WORKOUT_TRACKED);
        } else if (commentType.equals("media")) {
            feedEntity = new GalleryPhotoFeedEntity();
            feedEntity.setLikingType(LikingTypeConstants.GALLERYPHOTO);
            feedEntity.setCommentType("media");
            ((GalleryPhotoFeedEntity) feedEntity).setPhotoId(Long.valueOf(commentedEntityId));
            feedEntity.setEventType(FeedEventType.GALLERY_PHOTO);
        } else if (commentType.equals("fitboardpost")) {
            feedEntity = new FitBoardPostFeedEntity();
            feedEntity.setLikingType(LikingTypeConstants.FITBOARDPOST);
            feedEntity.setCommentType("fitboardpost");
            feedEntity.setEventType(FeedEventType.FITBOARD_POST);
        } else if (commentType.equals("progressphoto")) {
            feedEntity = new ProgressPhotoFeedEntity();
            feedEntity.setLikingType(LikingTypeConstants.PROGRESSPIC);
            feedEntity.setCommentType("progressphoto");
            ((ProgressPhotoFeedEntity) feedEntity).setPhotoId(Long.valueOf(commentedEntityId));
            feedEntity.setEventType(FeedEventType.PROGRESS_PHOTO);
        }

        if (feedEntity != null) {
            // The commented entity's id serves as both comment id and liking id, and the owner is
            // the alert's user.
            feedEntity.setCommentId(commentedEntityId);
            feedEntity.setLikingId(commentedEntityId);
            feedEntity.setUserid(alert.getUserId());
        }

        // The request is only sent when an entity was built and the id is non-empty.
        if (feedEntity != null && !TextUtils.isEmpty(commentedEntityId)) {

            FeedFromOtherEntitiesGenerator generator = new FeedFromOtherEntitiesGenerator(activity,
                                                                                          LoaderManager.getInstance(this), apiService);
            generator.generateFeedItemFromBarestData(feedEntity, generatedFeedEntity -> {
                //and after complete, do this

                if (activity != null)
                    activity.hideWait();

                if (generatedFeedEntity != null) {

                    PermalinkCommonAbstractFragment fragment;
                    // The fragment kind follows the generated entity: IPhotoFeedItem entities get
                    // a PhotoPermalinkFragment, all others a FeedItemPermalinkFragment.
                    if (generatedFeedEntity instanceof IPhotoFeedItem)
                        fragment = new PhotoPermalinkFragment();
                    else
                        fragment = new FeedItemPermalinkFragment();

                    fragment.setFeedEntity(generatedFeedEntity);

                    if (generatedFeedEntity.getComments() != null)
                        fragment.setComments(generatedFeedEntity.getComments());

                    fragment.setLikableData(generatedFeedEntity.getLikeCount(), generatedFeedEntity.isLiked());

                    activity.replaceContentFragment(fragment);
                }
            });
        } else if (activity != null)
            activity.hideWait();
    }

    /**
     * Acts only on an active alert not already READ, and a null status counts as not read. For
     * example, with a count of 5 the alert turns READ, the count becomes 4 and the badge drops by
     * one; a failed request later restores 5 and UNREAD.
     */
    private void markNotificationAsRead() {

        if (this.activeAlertObject != null && !AlertStatus.READ.equals(this.activeAlertObject.getStatus())) {

            this.activeAlertObject.setStatus(AlertStatus.READ);

            alertsCount--;

            updateSubHeader();
            adapter.notifyDataSetChanged();

            if(activity != null) {

                activity.getNavRight().decrementNotificationCountBy(1);

                // Set before the request goes out so the result event, delivered on the main
                // thread, finds it set.
                handleMarkReadResult = true;

                List<Long> ids = new ArrayList<>();
                ids.add(activeAlertObject.getId());

                // Sends the tapped alert's id as a JSON array together with the active user id.
                BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext()).
                        markNotificationAsRead(activity.getApiService().getGson().toJson(ids),
                                               BBcomApplication.getActiveUserId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationsMarkedAsReadEventReceived(MarkNotificationsAsReadEvent event) {

        // On failure the status returns to UNREAD on the alert currently held as active, and the
        // count and badge go back up by one.
        if(!event.mSuccess && handleMarkReadResult) {

            this.activeAlertObject.setStatus(AlertStatus.UNREAD);

            alertsCount++;

            updateSubHeader();
            adapter.notifyDataSetChanged();
            activity.getNavRight().decrementNotificationCountBy(-1);
        }

        // Cleared after every mark-read event, so one failure rolls back at most one local
        // mark-read.
        handleMarkReadResult = false;
    }
}
