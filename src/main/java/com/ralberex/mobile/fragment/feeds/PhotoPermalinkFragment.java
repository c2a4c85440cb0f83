/*
 * Shows one feed item on its permalink screen, with its likes, comments, rating or body stats and
 * a remove or report action. onCreateView binds the views and calls displayFeedData, which fills
 * the counts and hands the image to a populator that the item itself supplies. Rating and
 * body-stat requests go through BBcomSimpleApiClient and come back as EventBus events, received
 * only between onStart and onStop. The completeLoad flag is set before every request and cleared
 * by whichever handler processes the reply. Whether the user sees remove or report depends on
 * pageOwner, which can arrive after the first display and then refreshes those controls through
 * setPageOwner.
 */
package com.ralberex.mobile.fragment.feeds;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.events.images.DeleteFitboardPostEvent;
import com.ralberex.events.images.DeleteGalleryPhotoEvent;
import com.ralberex.events.images.DeleteProfilePhotoEvent;
import com.ralberex.events.images.DeleteProgressPhotoEvent;
import com.ralberex.events.images.GetAllRatingsByUsersEvent;
import com.ralberex.events.profile.BodyStatsHistoryReceivedEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.feeds.PermalinkPhotoView;
import com.ralberex.mobile.data.Rating;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.body_stats.BodyHistory;
import com.ralberex.mobile.data.entity.body_stats.BodyStatHistory;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.IFitboardPostFeedItem;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IProfilePhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.IProgressPhotoFeedItem;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.GalleryPhotoFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.ProgressPhotoFirstLevelPermalinkPopulator;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MetricConverter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPermalinkFragment extends PermalinkCommonAbstractFragment
        implements
            GalleryPhotoFirstLevelPermalinkPopulator.GalleryPhotoPermalinkListener,
            ProgressPhotoFirstLevelPermalinkPopulator.ProgressPhotoPermalinkListener,
            PermalinkPhotoView.PhotoPermalinkViewRestrictedSizeListener,
            MentionedUsersTextView.MentionedUserTextViewListener {
    /**
     * Inflated layout. It is null until onCreateView runs, so displayFeedData and
     * allowOrDisallowLiking check it before touching any view.
     */
    protected View root;
    protected View likeButton;
    protected TextView likeText;
    protected ImageView likeIcon;
    protected TextView ratingCommentButton;
    protected View viewProfileButton;
    protected TextView removeReportText;
    protected TextView likesText;
    protected TextView commentsText;
    private View likesCommentSeparator;
    private View removeReportSeparator;

    /**
     * One flag serves every request here. Each API call sets it to true, and each event handler
     * acts only while it is true and resets it to false at the end, so events of these types that
     * arrive with no request pending are ignored.
     */
    boolean completeLoad;

    /**
     * The current user's own rating of the photo, filled in by the ratings event handler. It stays
     * null until a matching rating arrives and is passed on to the comment screen.
     */
    private Integer usersRating;
    /**
     * The host's callbacks. They are set only when the attached context implements the interface,
     * so every use checks for null.
     */
    private PhotoPermalinkFragListener photoListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhotoPermalinkFragListener) {
            photoListener = (PhotoPermalinkFragListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        root = inflater.inflate(R.layout.fragment_permalink_photo, null);

        this.likeButton = root.findViewById(R.id.like_button);
        this.likeIcon = root.findViewById(R.id.like_icon_view);
        this.likeText = root.findViewById(R.id.like_text_view);
        // Applies the liked or unliked style for the current entity before any click can change
        // it.
        setLikeButtonAttrs();
        this.likeButton.setOnClickListener(v -> {
            if (feedEntity != null) {
                // A null liked state counts as not liked.
                boolean liked = feedEntity.isLiked() != null ? feedEntity.isLiked() : false;

                //Report analytics events
                ReportingHelper.logAnalyticsEvent(liked
                        ? ReportingHelper.Events.PHOTO_UNIKE
                        : ReportingHelper.Events.PHOTO_LIKE);

                // The UI is updated optimistically before the server call. For example, unliked
                // with a count of 5 becomes liked with 6. Liked with a count of 0 stays at 0, so
                // the count never goes negative.
                feedEntity.setLiked(!liked);

                long likeCount = feedEntity.getLikeCount() != null
                        ? feedEntity.getLikeCount()
                        : 0;

                if (liked) {
                    likeCount = likeCount > 0 ? likeCount - 1 : likeCount;
                } else {
                    likeCount += 1;
                }

                feedEntity.setLikeCount(likeCount);
                setLikeButtonAttrs();
                setLikesText();

                // The callback receives the requested state as newLiked. On failure it restores
                // liked to !newLiked and reverses the count change. For example, a failed like at
                // a count of 6 goes back to unliked at 5.
                listener.likeFeedItem(feedEntity, !liked, null,
                        (newLiked, success, adapterIndex) -> {
                            if (!success) {
                                showGeneralError();
                                feedEntity.setLiked(!newLiked);
                                setLikeButtonAttrs();

                                long likeCount1 = feedEntity.getLikeCount() != null
                                        ? feedEntity.getLikeCount()
                                        : 0;

                                if (newLiked) {
                                    likeCount1 = likeCount1 > 0 ? likeCount1 - 1 : likeCount1;
                                } else {
                                    likeCount1 += 1;
                                }

                                feedEntity.setLikeCount(likeCount1);
                                setLikesText();
                            }
                        });
            }
        });

        this.ratingCommentButton = root.findViewById(R.id.ratings_comments_text);
        // usersRating may still be null here if the ratings event has not arrived yet.
        this.ratingCommentButton.setOnClickListener(v -> {
            if (photoListener != null) {
                photoListener.showCommentOnPhotoScreen(feedEntity, usersRating, pageOwner);
            }
        });

        viewProfileButton = root.findViewById(R.id.view_profile_text);
        viewProfileButton.setOnClickListener(v -> {
            if (listener != null && feedEntity != null) {
                Long id = feedEntity.getUserid();
                if (id != null) {
                    listener.viewProfile(id);
                }
            }
        });

        likesText = root.findViewById(R.id.photo_permalink_likes_text);
        // The likes label opens the list of likers only when the count is above zero. A null count
        // is treated as zero.
        likesText.setOnClickListener(v -> {
            if (feedEntity != null && feedEntity.getLikeCount() != null
                    && feedEntity.getLikeCount() > 0) {
                loadListOfUserIdsThatLikedEntity(feedEntity);
            }
        });
        commentsText = root.findViewById(R.id.photo_permalink_comments_text);

        likesCommentSeparator = root.findViewById(R.id.photo_permalink_likes_comments_separator);
        removeReportSeparator = root.findViewById(R.id.photo_permalink_report_separator);
        removeReportText = root.findViewById(R.id.photo_permalink_report_text);

        PermalinkPhotoView permalinkPhotoView =
                root.findViewById(R.id.photo_permalink_image_container);
        permalinkPhotoView.setRestrictedSizeListener(this);

        // Runs only after every view above is bound, because it writes to all of them.
        displayFeedData();

        // During onboarding, the top bar and the remove or report link are hidden.
        if (requireActivity() instanceof UniversalNavActivity &&
                ((UniversalNavActivity) requireActivity()).isOnboarding()) {
            root.findViewById(R.id.photo_permalink_top_bar).setVisibility(View.GONE);
            removeReportText.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host reports that a report was filed, for example on returning from the report
        // screen. The link then switches to the reported text in red on every resume while this
        // stays true.
        if (photoListener != null && photoListener.needToReflectReportComplete()) {
            removeReportText.setText(R.string.reported_text);
            removeReportText.setTextColor(getResources().getColor(R.color.medium_red));
        }
    }

    @Override
    protected void displayFeedData() {
        // Does nothing until the entity, the inflated view and the activity are all present. The
        // base class can call it again later to refresh.
        if (feedEntity != null && root != null && getActivity() != null) {
            boolean hasLike = false;
            //Set like text
            if (!TextUtils.isEmpty(feedEntity.getLikingId())) {
                hasLike = true;
                setLikesText();
                likesText.setVisibility(View.VISIBLE);
            } else {
                likesText.setVisibility(View.GONE);
            }
            boolean hasComment = false;
            //Set comment text
            if (!TextUtils.isEmpty(feedEntity.getCommentId())) {
                hasComment = true;
                String commentText = getResources().getString(R.string.comments_camel_case);
                // The count comes from the inherited comments page's total rows. It is 0 when
                // comments is null or empty, and the singular label is used only for exactly 1.
                // For example, 1 shows the comment label and 3 shows the comments label.
                int countOfComments = 0;
                if (comments != null && comments.getTotalRows() > 0) {
                    countOfComments = comments.getTotalRows();
                    if (countOfComments == 1) {
                        commentText = getResources().getString(R.string.comment_camel_case);
                    }
                }
                commentsText.setText(String.format("%d %s", countOfComments, commentText));
                commentsText.setVisibility(View.VISIBLE);
            } else {
                commentsText.setVisibility(View.GONE);
            }
            // The separator between likes and comments needs both to be shown. The separator
            // before remove or report needs either one.
            if (hasLike && hasComment) {
                likesCommentSeparator.setVisibility(View.VISIBLE);
            } else {
                likesCommentSeparator.setVisibility(View.GONE);
            }
            if (hasLike || hasComment) {
                removeReportSeparator.setVisibility(View.VISIBLE);
            } else {
                removeReportSeparator.setVisibility(View.GONE);
            }

            ImageRetriever imageRetriever = new ImageRetriever(
                    requireContext().getApplicationContext());

            // Only photo items get a first-level populator, with this fragment as its listener.
            // Other item types leave the image area unpopulated.
            IPhotoFeedItem photoFeedItem = null;
            if (feedEntity instanceof IPhotoFeedItem) {
                photoFeedItem = (IPhotoFeedItem) feedEntity;
                photoFeedItem.getFirstLevelPopulator(
                        PhotoPermalinkFragment.this, requireContext(), imageRetriever)
                        .populatePhotoPermalinkFrag();
            }

            // The owner is fetched only when missing. Until it arrives, the two calls below see a
            // null owner, which hides no like button and falls through to the report option.
            if (pageOwner == null && feedEntity.getUserid() != null) {
                getPageOwnerData(feedEntity.getUserid());
            }

            allowOrDisallowLiking();

            setReportRemoveAssets();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection. This is only a hint, and the VM may ignore
        // it.
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe handlers below run only while registered, that is, between onStart and
        // onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass stop, mirroring the registration order in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void deliverMoreComments(Comments comments) {
        // Unused
    }

    @Override
    public void completeAddComment(Comment newComment) {
        // Unused
    }

    @Override
    protected void newUpAdapter() {
    }

    /**
     * Called when a mentioned user is tapped. A null id or a missing listener does nothing.
     */
    @Override
    public void visitProfile(Long userid) {
        if (listener != null && userid != null) {
            listener.viewProfile(userid);
        }
    }

    /**
     * Expects feedEntity to be non-null. A null count shows 0 with the plural label, and the
     * singular label is used only when the count is exactly 1.
     */
    protected void setLikesText() {
        if (getActivity() != null) {
            String likeText = getString(R.string.likes_camel_case);
            long likeCount = 0;
            if (feedEntity.getLikeCount() != null) {
                likeCount = feedEntity.getLikeCount();
                if (likeCount == 1) {
                    likeText = getString(R.string.like_camel_case);
                }
            }
            likesText.setText(String.format("%d %s", likeCount, likeText));
        }
    }

    /**
     * The liked state uses the blue text and blue icon, and anything else uses white. Exceptions,
     * such as a null view when this runs before onCreateView, are printed and swallowed.
     */
    private void setLikeButtonAttrs() {
        if (feedEntity != null && feedEntity.isLiked() != null && feedEntity.isLiked()) {
            try {
                likeText.setText(R.string.liked);
                likeText.setTextColor(getResources().getColor(R.color.bbcom_bright_blue4));
                likeIcon.setImageResource(R.drawable.like_button_blue);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                likeText.setText(R.string.like);
                likeText.setTextColor(getResources().getColor(R.color.white));
                likeIcon.setImageResource(R.drawable.like_button);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Overwrites the entity's like state with values pushed in through the listener and redraws
     * the like controls. It does not change the likes row visibility that displayFeedData sets.
     */
    @Override
    public void setLikableData(long countOfLikes, boolean likeState) {
        feedEntity.setLikeCount(countOfLikes);
        feedEntity.setLiked(likeState);
        setLikesText();
        setLikeButtonAttrs();
    }

    /**
     * Same as the two-argument form, but also stores the liking id that displayFeedData uses to
     * decide whether the likes row is visible.
     */
    @Override
    public void setLikableData(String uuid, long countOfLikes, boolean likeState) {
        feedEntity.setLikeCount(countOfLikes);
        feedEntity.setLiked(likeState);
        feedEntity.setLikingId(uuid);
        setLikesText();
        setLikeButtonAttrs();
    }

    public View getRoot() {
        return root;
    }

    public View getLikeButton() {
        return likeButton;
    }

    public TextView getLikeText() {
        return likeText;
    }

    public ImageView getLikeIcon() {
        return likeIcon;
    }

    public TextView getRatingCommentButton() {
        return ratingCommentButton;
    }

    /**
     * Sets the pending flag before the request, because the reply arrives asynchronously as a
     * BodyStatsHistoryReceivedEvent.
     */
    @Override
    public void getUserBodyStatsForDate(long userId, String bodyStat, Integer numDays,
            long desiredDate) {
        completeLoad = true;
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext())
                .getBodyStatsHistory(userId, bodyStat, numDays, desiredDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodyStatsHistoryEventReceived(BodyStatsHistoryReceivedEvent event) {
        if (completeLoad) {
            BodyHistory history = event.mBodyHistory;
            String weight = "";
            String bodyFat = "";
            if (history != null) {
                if (history.getBodyPartHistory() != null && history.getBodyPartHistory()
                        .containsKey("weight")) {
                    BodyStatHistory weightHist =
                            history.getBodyPartHistory().get("weight");
                    // With exactly one entry, taking the first key from the key set picks that
                    // entry regardless of map order.
                    if (weightHist.getStats() != null && weightHist.getStats().size() == 1) {
                        String key = (String) weightHist.getStats().keySet().toArray()[0];
                        Double realWeight = weightHist.getStats().get(key).doubleValue();
                        String weightString = getString(R.string.pounds);
                        // The value is treated as imperial and labelled in pounds. It is converted
                        // and labelled in kilos only when the active user's unit is METRIC.
                        if (BBcomApplication.getActiveUser() != null
                                && BBcomApplication.getActiveUser().getUnitOfMeasure() != null
                                && BBcomApplication.getActiveUser()
                                .getUnitOfMeasure()
                                .equals(UnitOfMeasure.METRIC)) {
                            realWeight = MetricConverter.imperialToMetric_Weight(realWeight);
                            weightString = getString(R.string.kilos);
                        }
                        weight = String.format("%s %s",
                                MeasurementBuilder.getStringWithOneDigitFromDouble(realWeight),
                                weightString);
                    }
                }
                TextView categoryLabel = root.findViewById(R.id.photo_permalink_category_label);
                TextView categoryText = root.findViewById(R.id.photo_permalink_category_text);
                // An empty weight string, when the entry is missing or has zero or several stats,
                // hides both the label and the value.
                if (!TextUtils.isEmpty(weight)) {
                    categoryText.setText(weight);
                    categoryText.setVisibility(View.VISIBLE);
                    categoryLabel.setText(R.string.weight);
                    categoryLabel.setVisibility(View.VISIBLE);
                } else {
                    categoryText.setVisibility(View.GONE);
                    categoryLabel.setVisibility(View.GONE);
                }
                // The history was already checked non-null above, so only the map itself is
                // checked here.
                if (history.getBodyPartHistory() != null && history.getBodyPartHistory()
                        .containsKey("bodyfat")) {
                    BodyStatHistory bodyFatHist =
                            history.getBodyPartHistory().get("bodyfat");
                    if (bodyFatHist.getStats() != null && bodyFatHist.getStats().size() == 1) {
                        String key = (String) bodyFatHist.getStats().keySet().toArray()[0];
                        Double realBodyFat = bodyFatHist.getStats().get(key).doubleValue();
                        // The percent sign is appended to the formatted body-fat value.
                        bodyFat = MeasurementBuilder.getStringWithOneDigitFromDouble(realBodyFat) + "%";
                    }
                }
                TextView bodyFatSubcategoryLabel =
                        root.findViewById(R.id.photo_permalink_subcategory_label);
                TextView bodyFatSubcategoryText =
                        root.findViewById(R.id.photo_permalink_subcategory_text);
                if (!TextUtils.isEmpty(bodyFat)) {
                    bodyFatSubcategoryText.setText(bodyFat);
                    bodyFatSubcategoryText.setVisibility(View.VISIBLE);
                    bodyFatSubcategoryLabel.setText(R.string.body_fat);
                    bodyFatSubcategoryLabel.setVisibility(View.VISIBLE);
                } else {
                    bodyFatSubcategoryText.setVisibility(View.GONE);
                    bodyFatSubcategoryLabel.setVisibility(View.GONE);
                }
            } else {
                root.findViewById(R.id.photo_permalink_category_label).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_category_text).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_subcategory_label).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_subcategory_text).setVisibility(View.GONE);
            }
            completeLoad = false;
        }
    }

    @Override
    public void getRatingDataForGalleryPhoto(long photoId) {
        completeLoad = true;
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext())
                .getAllRatingsByUsers(String.valueOf(photoId),
                        new Long[] {BBcomApplication.getActiveUserId()},
                        "media");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAllRatingsByUserEventReceived(GetAllRatingsByUsersEvent event) {
        if (completeLoad) {
            // Dashes are shown unless the total is positive and an average is present.
            String averageRating = getString(R.string.empty_string_dashes);
            if (event.mRatingsByUsers != null && event.mRatingsByUsers.getTotalRatings() != null
                    && event.mRatingsByUsers.getTotalRatings() > 0) {
                if (event.mRatingsByUsers.getAverageRating() != null) {
                    averageRating = MeasurementBuilder.getStringWithOneDigitFromDouble(
                            event.mRatingsByUsers.getAverageRating().doubleValue());
                }
                if (event.mRatingsByUsers.getRatings() != null
                        && event.mRatingsByUsers.getRatings().size() > 0) {
                    // Only the first rating is checked. It becomes usersRating only when its user
                    // id matches the API user, and a non-matching reply leaves any earlier value
                    // in place.
                    Rating rating = event.mRatingsByUsers.getRatings().get(0);
                    if (rating.getUserId().longValue() == apiService.getUserid()) {
                        usersRating = rating.getRating();
                    }
                }
            }
            TextView ratingTextView = root.findViewById(R.id.photo_permalink_rating_text);
            ratingTextView.setText(averageRating);
            completeLoad = false;
        }
    }

    /**
     * The owner often arrives after the first display, so both owner-dependent controls are
     * recomputed here.
     */
    @Override
    public void setPageOwner(User pageOwner) {
        this.pageOwner = pageOwner;
        allowOrDisallowLiking();
        setReportRemoveAssets();
    }

    private void allowOrDisallowLiking() {
        if (pageOwner != null && root != null) {
            // A null setting is treated as not allowed. INVISIBLE hides the button but keeps its
            // space in the layout, unlike GONE.
            boolean allowLiking =
                    pageOwner.getAllowGalleryRatingsAndComments() != null ? pageOwner.getAllowGalleryRatingsAndComments()
                            : false;
            if (allowLiking) {
                likeButton.setVisibility(View.VISIBLE);
            } else {
                likeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setReportRemoveAssets() {
        if (removeReportText != null) {
            // Remove is offered only when the owner's id equals the signed-in API user's id.
            // Otherwise, including while pageOwner is still null, the link reports the item
            // instead.
            if (pageOwner != null && pageOwner.getUserId() != null && apiService != null
                    && pageOwner.getUserId().equals(apiService.getUserid())) {
                removeReportText.setText(R.string.remove);
                removeReportText.setOnClickListener(v -> {
                    AlertDialog.Builder dialogBuilder =
                            new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                                    R.style.DialogTheme)).setMessage(R.string.content_will_be_removed)
                                    .setPositiveButton(R.string.remove,
                                            (dialog, which) -> {
                                                // The first matching type wins. An item that matches
                                                // none of these types does nothing when confirmed.
                                                if (feedEntity instanceof IProgressPhotoFeedItem) {
                                                    deleteProgressPic();
                                                } else if (feedEntity instanceof IGalleryPhotoFeedItem) {
                                                    deleteGalleryPic();
                                                } else if (feedEntity instanceof IProfilePhotoFeedItem) {
                                                    deleteProfilePic();
                                                } else if (feedEntity instanceof IFitboardPostFeedItem) {
                                                    deleteFitboardPost();
                                                }
                                            })
                                    .setNegativeButton(android.R.string.cancel,
                                            (dialog, which) -> dialog.dismiss());
                    dialogBuilder.show();
                });
            } else {
                removeReportText.setText(R.string.report_text);
                removeReportText.setOnClickListener(v -> {
                    if (photoListener != null) {
                        // Profile photos report their uploaded picture URL. Every other type
                        // reports its permalink.
                        String reportLink = feedEntity.getPermalink();
                        if (feedEntity instanceof IProfilePhotoFeedItem) {
                            reportLink =
                                    ((IProfilePhotoFeedItem) feedEntity).getUploadedProfilePicUrl();
                        }
                        photoListener.launchReportPhotoFrag(BBcomApplication.getActiveUser(),
                                feedEntity.getUserid(), reportLink);
                    }
                });
            }
        }
    }

    private void deleteProgressPic() {
        // The remove branch has already ensured pageOwner is non-null. The flag and the wait
        // dialog are both undone by the matching event handler.
        completeLoad = true;
        activity.showWait(R.string.waitDeleting);
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext())
                .deleteProgressPhoto(pageOwner.getUserId(),
                        ((IProgressPhotoFeedItem) feedEntity).getPhotoId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteProgressPhotoEventReceived(DeleteProgressPhotoEvent event) {
        if (completeLoad) {
            activity.hideWait();
            if (event.mSuccess) {
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                                R.style.DialogTheme)).setMessage(R.string.success)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    if (photoListener != null) {
                                        photoListener.killFragment();
                                    }
                                });
                dialogBuilder.show();
                if (photoListener != null) {
                    photoListener.setNeedToRemoveSelectedPhotoFromIndex();
                }
            } else {
                BBcomToast.toastItBadNewsBrah(requireContext(), R.string.general_error,
                        Toast.LENGTH_SHORT);
            }
            completeLoad = false;
        }
    }

    private void deleteGalleryPic() {
        // Same sequence as deleteProgressPic, using the gallery photo id.
        completeLoad = true;
        activity.showWait(R.string.waitDeleting);
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext())
                .deleteGalleryPhoto(pageOwner.getUserId(),
                        ((IGalleryPhotoFeedItem) feedEntity).getPhotoId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGalleryPhotoEventReceived(DeleteGalleryPhotoEvent event) {
        if (completeLoad) {
            activity.hideWait();
            if (event.mSuccess) {
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                                R.style.DialogTheme)).setMessage(R.string.success)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    if (photoListener != null) {
                                        photoListener.killFragment();
                                    }
                                });
                dialogBuilder.show();
                if (photoListener != null) {
                    photoListener.setNeedToRemoveSelectedPhotoFromIndex();
                }
            } else {
                BBcomToast.toastItBadNewsBrah(requireContext(), R.string.general_error,
                        Toast.LENGTH_SHORT);
            }
            completeLoad = false;
        }
    }

    private void deleteProfilePic() {
        // Same sequence, using the profile photo id.
        completeLoad = true;
        activity.showWait(R.string.waitDeleting);
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext())
                .deleteProfilePhoto(pageOwner.getUserId(),
                        ((IProfilePhotoFeedItem) feedEntity).getPhotoId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteProfilePhotoEventReceived(DeleteProfilePhotoEvent event) {
        if (completeLoad) {
            activity.hideWait();
            if (event.mSuccess) {
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                                R.style.DialogTheme)).setMessage(R.string.success)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    if (photoListener != null) {
                                        photoListener.killFragment();
                                    }
                                });
                dialogBuilder.show();
            } else {
                BBcomToast.toastItBadNewsBrah(requireContext(), R.string.general_error,
                        Toast.LENGTH_SHORT);
            }
            completeLoad = false;
        }
    }

    private void deleteFitboardPost() {
        // Fitboard posts are deleted by post id alone, without the owner id.
        completeLoad = true;
        activity.showWait(R.string.waitDeleting);
        BBcomSimpleApiClient.getInstance(requireContext().getApplicationContext())
                .deleteFitboardPost(((IFitboardPostFeedItem) feedEntity).getPostId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFitboardPostEventReceived(DeleteFitboardPostEvent event) {
        if (completeLoad) {
            activity.hideWait();
            if (event.mSuccess) {
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(new ContextThemeWrapper(requireContext(),
                                R.style.DialogTheme)).setMessage(R.string.success)
                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                    if (photoListener != null) {
                                        photoListener.killFragment();
                                    }
                                });
                dialogBuilder.show();
            } else {
                BBcomToast.toastItBadNewsBrah(requireContext(), R.string.general_error,
                        Toast.LENGTH_SHORT);
            }
            completeLoad = false;
        }
    }

    @Override
    public int getRestrictedWidth() {
        int ret = -1;
        try {
            ret = root.findViewById(R.id.photo_permalink_size_guide).getMeasuredWidth();
        } catch (NullPointerException e) {
            // Nothing to do.
        }
        return ret;
    }

    @Override
    public int getRestrictedHeight() {
        // Measured height of the same size-guide view, with the same -1 and 0 cases as the width.
        int ret = -1;
        try {
            ret = root.findViewById(R.id.photo_permalink_size_guide).getMeasuredHeight();
        } catch (NullPointerException e) {
            // Nothing to do.
        }
        return ret;
    }

    @Override
    public int getBottomPadding() {
        // The bottom container's measured height serves as the padding, with -1 when it cannot be
        // found.
        int ret = -1;
        try {
            ret = root.findViewById(R.id.photo_permalink_bottom_container).getMeasuredHeight();
        } catch (NullPointerException e) {
            // Nothing to do.
        }
        return ret;
    }

    /**
     * Implemented by the host context and picked up in onAttach. The remove success dialog, the
     * report link, the comment button and onResume all go through it.
     */
    public interface PhotoPermalinkFragListener {
        void showCommentOnPhotoScreen(IFeedItem feedItem, Integer usersRating,
                User pageOwner);

        void launchReportPhotoFrag(User whoIsReporting, long reportedUserId, String photoPermalink);

        void killFragment();

        boolean needToReflectReportComplete();

        void setNeedToRemoveSelectedPhotoFromIndex();
    }
}
