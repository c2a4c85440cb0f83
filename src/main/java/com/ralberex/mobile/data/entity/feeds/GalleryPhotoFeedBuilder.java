/*
 * Turns gallery photo feed entities into `FeedVO` card content. `build` lets the base builder
 * create the `FeedVO`, then picks a layout: an entity with child events becomes a horizontally
 * paged rollup, and one without them becomes a single photo. In the rollup, a screen-switch
 * listener keeps the controller index, the text fields under the pager and a per-page loaded-flag
 * array in step with the visible page. It loads the photo next to that page and clears photos
 * farther away. Listeners taken from the `Context` at construction receive photo taps and
 * like-list taps, and every photo URL passes through `fixUpUrl` before loading.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomHorizontalPager;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.ViewMoreTextView;
import com.ralberex.mobile.controls.feeds.FeedCardPhotoView;
import com.ralberex.mobile.controls.feeds.RollupFeedCardListener;
import com.ralberex.mobile.controls.feeds.RollupFeedController;
import com.ralberex.mobile.fragment.profile_dashboard.ProfileDashboardAbstractFragment;
import com.ralberex.utils.FeedCardUtils;
import com.ralberex.utils.image.ImageRetriever;

public class GalleryPhotoFeedBuilder extends BaseFeedBuilder<GalleryPhotoFeedEntity> implements IRollupFeedBuilder {

    /**
     * Display width in pixels, read once in the constructor and used as the single-photo image
     * height.
     */
    private int screenWidth;
    private RollupFeedCardListener rollupListener;
    /**
     * `screenWidth` minus the `scalable_40_pixels` dimension; it is used as the rollup pager
     * height and passed to each `FeedCardPhotoView` as its size.
     */
    private int viewWidth;
    ProfileDashboardAbstractFragment.DashboardListener dashboardListener;

    public GalleryPhotoFeedBuilder(Context context, ImageRetriever imageRetriever) {
        super(context, imageRetriever);
        // Each listener is kept only if the `Context` implements it; otherwise it stays null and
        // the matching click handlers do nothing.
        if (context instanceof RollupFeedCardListener) {
            this.rollupListener = (RollupFeedCardListener) context;
        }
        if (context instanceof ProfileDashboardAbstractFragment.DashboardListener) {
            this.dashboardListener = (ProfileDashboardAbstractFragment.DashboardListener) context;
        }
        // Reads the display size through the Activity's `WindowManager`, so the `Context` must be
        // an `Activity` or the cast on the next line throws `ClassCastException`.
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        viewWidth = screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
    }

    @Override
    public FeedVO build(final GalleryPhotoFeedEntity feedItem, final int position) {
        FeedVO vo = super.build(feedItem, position);
        // A non-null, non-empty events list selects the rollup, which needs at least one child
        // because it reads index 0 right away; a null or empty list falls back to the single
        // photo.
        if (null != feedItem.getEvents() && feedItem.getEvents().size() > 0) {
            vo.setFeedVOHandlesDateData(true);
            vo.setLikable(true);
            vo.setCommentable(true);
            // The same `FeedVO` is passed twice, acting both as the rollup controller that tracks
            // the visible page and as the listener for mentioned users in captions.
            vo.setContentView(createMultiplePhotoView(feedItem, position, vo, vo));
        } else {
            vo.setContentView(createSinglePhotoView(feedItem, position, vo));
        }
        return vo;

    }

    private View createSinglePhotoView(final GalleryPhotoFeedEntity feedItem, final int position, FeedVO vo) {
        View view;
        String photoUrl = feedItem.getGalleryPhotoUrl();
        // With no photo URL the card gets a blank `View` instead of the photo layout.
        if (!TextUtils.isEmpty(photoUrl)) {
            photoUrl = fixUpUrl(photoUrl);
            view = View.inflate(context, R.layout.include_photo_feed_card_content, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.photo_view);
            imageView.getLayoutParams().height = screenWidth;
            imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, imageView, false, false, false);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `rollupListener` is null when the `Context` did not implement it, so taps
                    // are then ignored.
                    if (null != rollupListener) {
                        rollupListener.viewPhotoFeedItem(feedItem, position);
                    }
                }
            });
            // Title and description are filled only when non-empty; otherwise those views keep
            // whatever the inflated layout gives them.
            if (!TextUtils.isEmpty(feedItem.getTitle())) {
                TextView title = (TextView) view.findViewById(R.id.title_text_view);
                title.setText(feedItem.getTitle());
            }
            if (!TextUtils.isEmpty(feedItem.getDescription())) {
                ViewMoreTextView description = (ViewMoreTextView) view.findViewById(R.id.description_text_view);
                description.setText(feedItem.getDescription());
                // Mentions are attached only when the map is non-empty, and the `FeedVO` then
                // receives mention taps.
                if (null != feedItem.getMentionedUsers() && feedItem.getMentionedUsers().size() > 0) {
                    description.setMentionedUsers(feedItem.getMentionedUsers());
                    description.setMentionedListener(vo);
                }
                description.setVisibility(View.VISIBLE);
            }
        } else {
            view = new View(context);
        }
        return view;
    }

    private View createMultiplePhotoView(final GalleryPhotoFeedEntity feedItem, final int position,
                                         final RollupFeedController rollupController,
                                         final MentionedUsersTextView.MentionedUserTextViewListener mentionedUserLister) {
        // One shared listener serves every page: it reads the page index from the view tag and
        // opens that child event, ignoring taps whose tag is not an `Integer` or is past the end
        // of the list.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (null != tag && tag instanceof Integer) {
                    int rollupIndex = (Integer) tag;
                    if (null != rollupListener && null != feedItem.getEvents() && feedItem.getEvents().size() > rollupIndex) {
                        GalleryPhotoFeedEntity childEvent = feedItem.getEvents().get(rollupIndex);
                        rollupListener.viewPhotoFeedItem(childEvent, position);
                    }
                }
            }
        };
        View view = View.inflate(context, R.layout.include_photo_feed_card_rollup_content, null);
        final TextView title = (TextView) view.findViewById(R.id.title_text_view);
        final TextView date = (TextView) view.findViewById(R.id.date_text_view);
        final TextView likesComments = (TextView) view.findViewById(R.id.likes_comments_text_view);
        final ViewMoreTextView caption = (ViewMoreTextView) view.findViewById(R.id.description_text_view);
        final BBcomHorizontalPager pager = (BBcomHorizontalPager) view.findViewById(R.id.pager);
        // The pager height is set to `viewWidth`, the same size given to each page view below.
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = viewWidth;
        pager.setLayoutParams(params);
        int pagerEndPadding = context.getResources().getDimensionPixelOffset(R.dimen.scalable_15_pixels);
        int childEndPadding = context.getResources().getDimensionPixelOffset(R.dimen.scalable_5_pixels);
        pager.setPagerEndPadding(pagerEndPadding);
        pager.setChildSideMargin(childEndPadding);
        pager.setChildrenSetOwnSize(true);
        // One flag per child marks whether its photo was requested; the screen-switch listener
        // reads and updates these flags to decide what to load or clear.
        final boolean[] imageLoadedTracker = new boolean[feedItem.getEvents().size()];
        int index = 0;
        for (GalleryPhotoFeedEntity feedEntity : feedItem.getEvents()) {
            FeedCardPhotoView cardPhotoView = new FeedCardPhotoView(context, viewWidth);
            // The `Integer` tag is how both the click listener and `findViewWithTag` locate a page
            // by its index.
            cardPhotoView.setTag(index);
            cardPhotoView.setOnClickListener(listener);
            // Only pages 0 and 1 load up front; later ones load as the user pages toward them.
            if (index < 2) {
                String photoUrl = feedEntity.getGalleryPhotoUrl();
                if (!TextUtils.isEmpty(photoUrl)) {
                    photoUrl = fixUpUrl(photoUrl);
                    imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, cardPhotoView, false, false, false);
                    imageLoadedTracker[index] = true;
                }
            }
            pager.addView(cardPhotoView);
            index++;
        }
        // Loads the photo next to the new screen and releases the one two screens behind it
        BBcomHorizontalPager.OnScreenSwitchListener screenSwitchListener = new BBcomHorizontalPager.OnScreenSwitchListener() {
            @Override
            public void onScreenSwitched(int previousScreen, int newScreen) {
                rollupController.setRollupIndex(newScreen);
                // Forward from 2 to 3 loads index 4 if it exists and is unflagged, and clears
                // index 1 if flagged; backward from 3 to 2 loads index 1 and clears index 4.
                if (previousScreen < newScreen) {
                    int nextToLoad = newScreen + 1;
                    int nextToKill = newScreen - 2;
                    // The flag is set before the URL is checked, so a child with an empty URL is
                    // not tried again.
                    if (nextToLoad < imageLoadedTracker.length && !imageLoadedTracker[nextToLoad]) {
                        imageLoadedTracker[nextToLoad] = true;
                        ImageView childView = (ImageView) pager.findViewWithTag(nextToLoad);
                        GalleryPhotoFeedEntity child = feedItem.getEvents().get(nextToLoad);
                        if (null != childView && null != child) {
                            String photoUrl = child.getGalleryPhotoUrl();
                            if (!TextUtils.isEmpty(photoUrl)) {
                                photoUrl = fixUpUrl(photoUrl);
                                imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, childView, false, false, false);
                                imageLoadedTracker[nextToLoad] = true;
                            }
                        }
                    }
                    if (nextToKill > 0) {
                        if (imageLoadedTracker[nextToKill]) {
                            imageLoadedTracker[nextToKill] = false;
                            ImageView imageView = (ImageView) pager.findViewWithTag(nextToKill);
                            if (null != imageView) {
                                // Clearing both the drawable and the flag lets the photo be
                                // requested again if the user pages back to it.
                                imageView.setImageDrawable(null);
                            }
                        }
                    }
                } else if (previousScreen > newScreen) {
                    int nextToLoad = newScreen - 1;
                    int nextToKill = newScreen + 2;
                    if (nextToLoad > 0) {
                        if (!imageLoadedTracker[nextToLoad]) {
                            imageLoadedTracker[nextToLoad] = true;
                            ImageView childView = (ImageView) pager.findViewWithTag(nextToLoad);
                            GalleryPhotoFeedEntity child = feedItem.getEvents().get(nextToLoad);
                            if (null != childView && null != child) {
                                String photoUrl = child.getGalleryPhotoUrl();
                                if (!TextUtils.isEmpty(photoUrl)) {
                                    photoUrl = fixUpUrl(photoUrl);
                                    imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, childView, false, false, false);
                                    imageLoadedTracker[nextToLoad] = true;
                                }
                            }
                        }
                    }
                    if (nextToKill < imageLoadedTracker.length) {
                        if (imageLoadedTracker[nextToKill]) {
                            imageLoadedTracker[nextToKill] = false;
                            ImageView imageView = (ImageView) pager.findViewWithTag(nextToKill);
                            if (null != imageView) {
                                imageView.setImageDrawable(null);
                            }
                        }
                    }
                }
                // Refills the text fields that `onScreenSwitchStarted` blanked, using the new
                // page's child event.
                setImageDisplayData(newScreen, feedItem, title, date, caption, likesComments, mentionedUserLister);
            }

            @Override
            public void onScreenSwitchStarted(int fromScreen) {
                // The text stays blank while the pager moves, until `onScreenSwitched` fills it
                // for the new page.
                title.setText("");
                date.setText("");
                caption.setText("");
                likesComments.setText("");
            }
        };
        pager.setOnScreenSwitchListener(screenSwitchListener);
        // The listener fires only on switches, so the first child's data and controller index 0
        // are set here before any swipe.
        setImageDisplayData(0, feedItem, title, date, caption, likesComments, mentionedUserLister);
        rollupController.setRollupIndex(0);
        return view;
    }

    private void setImageDisplayData(int rollupIndex, final IGalleryPhotoFeedItem feedItem, TextView title, TextView date, ViewMoreTextView description,
                                     TextView likeCommentText, MentionedUsersTextView.MentionedUserTextViewListener mentionedUserTextViewListener) {
        // `rollupIndex` must be a valid index into the events list, or `get` throws.
        final IGalleryPhotoFeedItem childEvent = feedItem.getEvents().get(rollupIndex);
        // An empty title leaves the view unchanged, which during a swipe means the blank set by
        // `onScreenSwitchStarted`.
        if (!TextUtils.isEmpty(childEvent.getTitle())) {
            title.setText(childEvent.getTitle());
        }
        String formattedDate = FeedCardUtils.getFeedCardPostedTimeString(childEvent.getTimestamp(), context);
        if (!TextUtils.isEmpty(formattedDate)) {
            date.setText(formattedDate);
            date.setVisibility(View.VISIBLE);
        } else {
            date.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(childEvent.getDescription())) {
            if (null != childEvent.getMentionedUsers() && childEvent.getMentionedUsers().size() > 0) {
                description.setMentionedUsers(childEvent.getMentionedUsers());
                description.setMentionedListener(mentionedUserTextViewListener);
            } else {
                // Resetting mentions keeps a previous child's mentions from carrying over to this
                // caption.
                description.setMentionedUsers(null);
            }
            description.setText(childEvent.getDescription());
            description.setVisibility(View.VISIBLE);
        } else {
            // Without a description the caption is emptied but its visibility is left as it was.
            description.setText("");
        }
        setLikeCommentText(childEvent, likeCommentText);
        // Each call replaces the listener, so a tap always refers to the child shown now.
        likeCommentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dashboardListener) {
                    dashboardListener.viewListOfUsersThatLikedEntity(childEvent);
                }

            }
        });
    }

    /**
     * Inserts the size suffix before the last period, e.g. a/b.jpg becomes a/b-295x295.jpg. When
     * the last path segment has no period, the suffix is appended at the end.
     */
    private String fixUpUrl(String photoUrl) {
        int lastPeriod = photoUrl.lastIndexOf('.');
        // Example: for `a.b/c` the last period is at 1 and the last slash at 3, so the result is
        // `a.b/c-295x295`; with neither character both indexes are -1 and the suffix is appended.
        if (lastPeriod <= photoUrl.lastIndexOf('/')) return photoUrl + "-295x295";
        return photoUrl.substring(0, lastPeriod) + "-295x295" + photoUrl.substring(lastPeriod);
    }

    private void setLikeCommentText(IFeedItem feedEntity, TextView likesCommentsText) {
        StringBuilder likeCommentString = new StringBuilder();
        // Likes show only when both liking id and liking type are set; a count of 1 uses the
        // singular string and a null count shows 0.
        if (null != feedEntity.getLikingId() && null != feedEntity.getLikingType()) {
            if (null != feedEntity.getLikeCount() && feedEntity.getLikeCount() == 1) {
                likeCommentString.append("<font color=\"#00AEEF\">1 ").append(
                        context.getString(R.string.like_lower_case)).append("</font>");
            } else {
                likeCommentString.append("<font color=\"#00AEEF\">")
                        .append(feedEntity.getLikeCount() == null ? 0 : feedEntity.getLikeCount()).append(" ")
                        .append(context.getString(R.string.likes_lower_case)).append("</font>");
            }
        }
        if (null != feedEntity.getCommentId() && null != feedEntity.getCommentType()) {
            // Four non-breaking spaces separate the two parts only when a likes part already
            // exists.
            if (likeCommentString.length() > 0) {
                likeCommentString.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            }
            if (null != feedEntity.getComments() && feedEntity.getComments().getCommentsCount() == 1) {
                likeCommentString.append("<font color=\"#00AEEF\">1 ")
                        .append(context.getString(R.string.comment_lower_case)).append("</font>");
            } else {
                // Shows 0 when the comments object is null; otherwise it shows getCommentsCount.
                likeCommentString.append("<font color=\"#00AEEF\">")
                        .append(feedEntity.getComments() == null ?
                                0 : feedEntity.getComments().getCommentsCount())
                        .append(" ").append(context.getString(R.string.comments_lower_case))
                        .append("</font>");
            }
        }
        // With 3 likes and 1 comment this renders two colored spans, 3 with the plural likes
        // string and 1 with the singular comment string; with neither part present the label is
        // set to an empty string.
        if (likeCommentString.length() > 0) {
            likesCommentsText.setText(Html.fromHtml(likeCommentString.toString()));
        } else {
            likesCommentsText.setText("");
        }
    }

    @Override
    public void updateLikeCommentText(IFeedItem feedItem, View cardContent) {
        // Finds the `likes_comments_text_view` id that the rollup layout uses and rewrites it with
        // the entity's current counts in the same format as `setLikeCommentText`.
        TextView likeComment = (TextView) cardContent.findViewById(R.id.likes_comments_text_view);
        setLikeCommentText(feedItem, likeComment);
    }

}
