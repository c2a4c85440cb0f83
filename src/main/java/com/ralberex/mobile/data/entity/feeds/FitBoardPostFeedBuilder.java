/*
 * Builds the content view of a feed card for a fit-board post, choosing between a single-photo
 * card and a swipeable rollup when the entity carries child events. build() sends the entity down
 * one of two paths. The rollup path fills a horizontal pager with one photo view per event. It
 * loads images lazily around the visible page and rewrites the shared title, date, caption and
 * like/comment views on each page switch through setImageDisplayData and setLikeCommentText. Every
 * thumbnail URL passes through fixUpUrl to request the larger image size. Widths are measured once
 * in the constructor, and listeners are taken from the context when it implements them.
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
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.image.ImageRetriever;

public class FitBoardPostFeedBuilder extends BaseFeedBuilder<FitBoardPostFeedEntity> implements IRollupFeedBuilder {

    /**
     * Set only when the context implements the dashboard listener; otherwise it stays null and
     * taps on the like/comment line do nothing.
     */
    ProfileDashboardAbstractFragment.DashboardListener dashboardListener;
    /**
     * Full display width in pixels, used as the height of the single-photo image.
     */
    private int screenWidth;
    /**
     * Display width minus the scalable 40-pixel margin; it sets the rollup pager height and each
     * page's photo size. For example, a 1080-pixel display with a 60-pixel margin gives 1020.
     */
    private int viewWidth;
    /**
     * Null when the context does not implement the rollup listener, in which case photo taps are
     * ignored.
     */
    private RollupFeedCardListener rollupListener;

    public FitBoardPostFeedBuilder(Context context, ImageRetriever imageRetriever) {
        super(context, imageRetriever);
        if (context instanceof RollupFeedCardListener) {
            rollupListener = (RollupFeedCardListener) context;
        }

        if (context instanceof ProfileDashboardAbstractFragment.DashboardListener) {
            dashboardListener = (ProfileDashboardAbstractFragment.DashboardListener) context;
        }

        // The context is cast to Activity to read the display size, so it must be an Activity or a
        // ClassCastException is thrown.
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
        viewWidth = point.x - margin;
    }

    @Override
    public FeedVO build(FitBoardPostFeedEntity feedItem, int position) {
        FeedVO feedVO = super.build(feedItem, position);
        // A non-empty events list makes this a rollup card; a null or empty list falls back to the
        // single-photo card.
        if (feedItem.getEvents() != null && feedItem.getEvents().size() > 0) {
            // The rollup shows its own date per page and offers like and comment actions, so these
            // flags are set only on this path.
            feedVO.setFeedVOHandlesDateData(true);
            feedVO.setLikable(true);
            feedVO.setCommentable(true);
            // feedVO is passed twice, as the controller that tracks the shown page index and as
            // the listener for mentioned-user taps.
            View view = getMultiPostView(feedItem, position, feedVO, feedVO);
            feedVO.setContentView(view);
        } else {
            View view = getSinglePostView(feedItem, position, feedVO);
            feedVO.setContentView(view);
        }

        return feedVO;
    }

    private View getSinglePostView(final FitBoardPostFeedEntity feedItem, final int position, FeedVO feedVO) {
        View result;
        String thumbnail = feedItem.getThumbnailUrl();
        // With no thumbnail the card gets an empty placeholder View instead of a photo layout.
        if (!TextUtils.isEmpty(thumbnail)) {
            thumbnail = fixUpUrl(thumbnail);
            View inflatedView = View.inflate(context, R.layout.include_photo_feed_card_content, null);
            ImageView imageView = (ImageView) inflatedView.findViewById(R.id.photo_view);
            // The image area is made as tall as the display is wide.
            imageView.getLayoutParams().height = screenWidth;
            imageRetriever.setImageToImageViewWithURLPicasso(thumbnail, imageView, false, false, false);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the parent entity with its feed position.
                    if (rollupListener != null) {
                        rollupListener.viewPhotoFeedItem(feedItem, position);
                    }
                }
            });

            if (!TextUtils.isEmpty(feedItem.getCategory())) {
                String category = feedItem.getCategory();
                // The subcategory is appended only when a category exists, so "Legs" and "Squat"
                // give "Legs/Squat", while a subcategory alone shows nothing.
                if (!TextUtils.isEmpty(feedItem.getSubcategory())) {
                    category += "/" + feedItem.getSubcategory();
                }
                ((TextView) inflatedView.findViewById(R.id.title_text_view)).setText(category);
            }

            if (!TextUtils.isEmpty(feedItem.getCaption())) {
                ViewMoreTextView description = (ViewMoreTextView) inflatedView.findViewById(R.id.description_text_view);
                description.setText(feedItem.getCaption());

                // set up mentioned users display
                if (feedItem.getMentionedUsers() != null && feedItem.getMentionedUsers().size() > 0) {
                    description.setMentionedUsers(feedItem.getMentionedUsers());
                    description.setMentionedListener(feedVO);
                }

                // The description view is made visible only when there is a caption.
                description.setVisibility(View.VISIBLE);
            }

            result = inflatedView;


        } else {
            result = new View(context);
        }

        return result;
    }

    private View getMultiPostView(final FitBoardPostFeedEntity feedItem, final int position, final
    RollupFeedController rollupController, final MentionedUsersTextView.MentionedUserTextViewListener mentionedListener) {
        // The title, date, caption and like/comment views are single shared views whose text is
        // replaced whenever the visible page changes.
        View view = View.inflate(context, R.layout.include_photo_feed_card_rollup_content, null);
        final TextView title = (TextView) (view.findViewById(R.id.title_text_view));
        final TextView date = (TextView) (view.findViewById(R.id.date_text_view));
        final TextView likesComments = (TextView) (view.findViewById(R.id.likes_comments_text_view));
        final ViewMoreTextView caption = (ViewMoreTextView) (view.findViewById(R.id.description_text_view));

        final BBcomHorizontalPager pager = (BBcomHorizontalPager) view.findViewById(R.id
                .pager);

        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        // Pager height is set to viewWidth, the same size given to each FeedCardPhotoView.
        layoutParams.height = viewWidth;
        pager.setLayoutParams(layoutParams);

        int pagerMargin = context.getResources().getDimensionPixelOffset(R.dimen.scalable_15_pixels);
        int viewMargin = context.getResources().getDimensionPixelOffset(R.dimen.scalable_5_pixels);
        pager.setPagerEndPadding(pagerMargin);
        pager.setChildSideMargin(viewMargin);
        pager.setChildrenSetOwnSize(true);

        // Holds one flag per event, true while that page has an image requested or shown; indexes
        // match the page tags.
        final boolean[] imageLoadedTracker = new boolean[feedItem.getEvents().size()];
        int i = 0;
        for (final FitBoardPostFeedEntity e : feedItem.getEvents()) {
            FeedCardPhotoView photoView = new FeedCardPhotoView(context, viewWidth);
            // The Integer tag is the page index; both the click handler and the swipe handler find
            // pages by it.
            photoView.setTag(i);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tagObj = v.getTag();
                    // Re-checks the index against the current events list before reading it, then
                    // reports the tapped child event with the parent's feed position.
                    if (tagObj != null && tagObj instanceof Integer) {
                        int index = (int) tagObj;
                        if (rollupListener != null && feedItem.getEvents() != null && feedItem.getEvents().size() > index) {
                            FitBoardPostFeedEntity item = feedItem.getEvents().get(index);
                            rollupListener.viewPhotoFeedItem(item, position);
                        }
                    }
                }
            });
            // Only the first two pages load up front, and later pages load as the user swipes.
            // With five events, pages 0 and 1 load now and page 2 loads on switching to page 1.
            if (i < 2) {
                String thumbnail = e.getThumbnailUrl();
                if (!TextUtils.isEmpty(thumbnail)) {
                    thumbnail = fixUpUrl(thumbnail);
                    imageRetriever.setImageToImageViewWithURLPicasso(thumbnail, photoView, false, false, false);
                    imageLoadedTracker[i] = true;
                }
            }
            pager.addView(photoView);
            ++i;
        }

        pager.setOnScreenSwitchListener(new BBcomHorizontalPager.OnScreenSwitchListener() {
            @Override
            public void onScreenSwitched(int prev, int current) {
                // Keeps the controller in step with the visible page before the images and text
                // are updated.
                rollupController.setRollupIndex(current);
                if (prev < current) {
                    // Swiping forward loads the next page and clears the page two behind. For
                    // example, moving from 2 to 3 loads page 4 and clears page 1, leaving pages 0,
                    // 2, 3 and 4 with images.
                    int toLoad = current + 1;
                    int toClear = current - 2;
                    if (toLoad < imageLoadedTracker.length && imageLoadedTracker[toLoad] == false) {
                        // The flag is set before the view and URL are checked, so a page with no
                        // view, a null event or an empty URL is not looked up again on later
                        // swipes.
                        imageLoadedTracker[toLoad] = true;
                        ImageView iv = (ImageView) pager.findViewWithTag(toLoad);
                        FitBoardPostFeedEntity event = feedItem.getEvents().get(toLoad);
                        if (iv != null && event != null) {
                            String photoUrl = event.getThumbnailUrl();
                            if (!TextUtils.isEmpty(photoUrl)) {
                                photoUrl = fixUpUrl(photoUrl);
                                imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, iv, false, false, false);
                                imageLoadedTracker[toLoad] = true;
                            }
                        }
                    }
                    // The bound is > 0, so page 0 is never cleared here and keeps the image loaded
                    // at build time.
                    if (toClear > 0 && imageLoadedTracker[toClear] == true) {
                        imageLoadedTracker[toClear] = false;
                        ImageView iv = (ImageView) pager.findViewWithTag(toClear);
                        if (iv != null) {
                            iv.setImageDrawable(null);
                        }
                    }
                } else if (prev > current) {
                    // Swiping back mirrors the forward case: moving from 3 to 2 loads page 1 and
                    // clears page 4. Page 0 is excluded by the > 0 bound and stays loaded from
                    // build time.
                    int toLoad = current - 1;
                    int toClear = current + 2;
                    if (toLoad > 0 && imageLoadedTracker[toLoad] == false) {
                        imageLoadedTracker[toLoad] = true;
                        ImageView iv = (ImageView) pager.findViewWithTag(toLoad);
                        FitBoardPostFeedEntity event = feedItem.getEvents().get(toLoad);
                        if (iv != null && event != null) {
                            String photoUrl = event.getThumbnailUrl();
                            if (!TextUtils.isEmpty(photoUrl)) {
                                photoUrl = fixUpUrl(photoUrl);
                                imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, iv, false, false, false);
                                imageLoadedTracker[toLoad] = true;
                            }
                        }
                    }
                    if (toClear < imageLoadedTracker.length && imageLoadedTracker[toClear] == true) {
                        imageLoadedTracker[toClear] = false;
                        ImageView iv = (ImageView) pager.findViewWithTag(toClear);
                        if (iv != null) {
                            iv.setImageDrawable(null);
                        }
                    }
                }
                // Runs after the image window moves and refills the shared text views for the new
                // page.
                setImageDisplayData(current, feedItem, title, date, caption, likesComments, mentionedListener);
            }

            // Blanks the shared text before a switch. setImageDisplayData leaves the title
            // untouched when the new page has no category, so this clearing keeps an earlier
            // page's title from showing.
            @Override
            public void onScreenSwitchStarted(int current) {
                //clear the data;
                title.setText("");
                date.setText("");
                caption.setText("");
                likesComments.setText("");
            }
        });
        // Fills page 0's text and sets the controller to index 0 before the view is returned.
        setImageDisplayData(0, feedItem, title, date, caption, likesComments, mentionedListener);
        rollupController.setRollupIndex(0);

        return view;
    }

    private void setImageDisplayData(int index, IFitboardPostFeedItem item, TextView title, TextView date, ViewMoreTextView caption, TextView
            likesComments, MentionedUsersTextView.MentionedUserTextViewListener mentionedListener) {
        // index must be within item.getEvents(); an out-of-range index throws from List.get.
        final IFitboardPostFeedItem innerItem = item.getEvents().get(index);
        if (!TextUtils.isEmpty(innerItem.getCategory())) {
            String category = innerItem.getCategory();
            if (!TextUtils.isEmpty(innerItem.getSubcategory())) {
                category += "/" + innerItem.getSubcategory();
            }
            title.setText(category);
        }
        // An empty formatted time hides the date view instead of leaving stale text.
        String dateStr = FeedCardUtils.getFeedCardPostedTimeString(innerItem.getTimestamp(), context);
        if (!TextUtils.isEmpty(dateStr)) {
            date.setText(dateStr);
            date.setVisibility(View.VISIBLE);
        } else {
            date.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(innerItem.getCaption())) {
            // set up mentioned users display
            if (innerItem.getMentionedUsers() != null && innerItem.getMentionedUsers().size() > 0) {
                caption.setMentionedUsers(innerItem.getMentionedUsers());
                caption.setMentionedListener(mentionedListener);
            } else {
                caption.setMentionedUsers(null);
            }
            caption.setText(innerItem.getCaption());

            caption.setVisibility(View.VISIBLE);
        } else {
            // An empty caption clears the text but leaves the view's visibility as it was.
            caption.setText("");
        }

        setLikeCommentText(innerItem, likesComments);
        // The listener is replaced on each call so that it captures the current page's item.
        likesComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dashboardListener != null) {
                    dashboardListener.viewListOfUsersThatLikedEntity(innerItem);

                }
            }
        });
    }

    /**
     * Builds HTML with a like part and a comment part, each present only when the entity has both
     * an id and a type for it, joined by four non-breaking spaces. A null count renders as 0 and a
     * count of exactly 1 uses the singular string. For example, a like count of 1 with a null
     * comments object gives "1" plus the singular like string, the spacer, then "0" plus the
     * plural comments string. With neither part, the view is emptied.
     */
    private void setLikeCommentText(IFeedItem innerItem, TextView likesComments) {
        StringBuilder likeCommentMarkup = new StringBuilder();
        if (innerItem.getLikingId() != null && innerItem.getLikingType() != null) {
            if (innerItem.getLikeCount() != null && innerItem.getLikeCount() == 1) {
                likeCommentMarkup.append("<font color=\"#00AEEF\">")
                        .append("1 ")
                        .append(context.getString(R.string.like_lower_case))
                        .append("</font>");
            } else {
                likeCommentMarkup.append("<font color=\"#00AEEF\">")
                        .append(innerItem.getLikeCount() == null ? 0 : innerItem.getLikeCount())
                        .append(" ")
                        .append(context.getString(R.string.likes_lower_case))
                        .append("</font>");
            }
        }

        if (innerItem.getCommentId() != null && innerItem.getCommentType() != null) {
            if (likeCommentMarkup.length() > 0) {
                likeCommentMarkup.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            }

            if (innerItem.getComments() != null && innerItem.getComments().getCommentsCount() == 1) {
                likeCommentMarkup.append("<font color=\"#00AEEF\">")
                        .append("1 ")
                        .append(context.getString(R.string.comment_lower_case))
                        .append("</font>");
            } else {
                // A null comments object shows as 0.
                likeCommentMarkup.append("<font color=\"#00AEEF\">")
                        .append(innerItem.getComments() == null ? 0 : innerItem.getComments()
                                .getCommentsCount())
                        .append(" ")
                        .append(context.getString(R.string.comments_lower_case))
                        .append("</font>");
            }
        }

        if (likeCommentMarkup.length() > 0) {
            likesComments.setText(Html.fromHtml(likeCommentMarkup.toString()));
        } else {
            likesComments.setText("");
        }
    }

    /**
     * This swaps the small size suffix for the large one before the last '.'. For example,
     * "pic-250wh.jpg" becomes "pic-610xh.jpg" and "pic.jpg" becomes "pic-610xh.jpg". When the last
     * path segment has no '.', the suffix is appended at the end.
     */
    private String fixUpUrl(String url) {
        String small = "-250wh";
        String large = "-610xh";
        String endResult = url;
        // The small suffix is removed first so that it is not kept alongside the large one.
        if (endResult.contains(small)) {
            endResult = StringUtils.replace(endResult, small, "");
        }
        int index = endResult.lastIndexOf('.');
        // lastIndexOf gives -1 when there is no dot. Comparing it with the last '/' also rejects a
        // dot that sits only in an earlier segment, so "img.d/pic" becomes "img.d/pic-610xh".
        if (index <= endResult.lastIndexOf('/')) {
            return endResult + large;
        }
        String begin = endResult.substring(0, index);
        String end = endResult.substring(index);
        endResult = begin + large + end;
        return endResult;
    }

    @Override
    public void updateLikeCommentText(IFeedItem feedEntity, View contentView) {
        TextView likesComments = (TextView) contentView.findViewById(R.id.likes_comments_text_view);
        setLikeCommentText(feedEntity, likesComments);
    }
}
