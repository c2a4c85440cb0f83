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

/**
 * Builds progress photo feed items, either as a single photo or as a pageable rollup of photos
 */
public class ProgressPhotosFeedBuilder extends BaseFeedBuilder<ProgressPhotoFeedEntity> implements IRollupFeedBuilder {
    private int screenWidth, viewWidth;
    private RollupFeedCardListener rollupListener;
    ProfileDashboardAbstractFragment.DashboardListener dashboardListener;

    /**
     * Basic constructor
     *
     * @param context The context for which this item will be built from
     * @param imgr    The ImageRetriever instance to use for setting images
     */
    public ProgressPhotosFeedBuilder(Context context, ImageRetriever imgr)
    {
        // The context must be an Activity. It is cast to Activity below to read the display size,
        // and any other Context throws ClassCastException.
        super(context, imgr);
        // Each listener stays null unless the context implements its interface. Every click
        // handler checks for null, so taps then do nothing.
        if (context instanceof RollupFeedCardListener)
            this.rollupListener = (RollupFeedCardListener) context;
        if (context instanceof ProfileDashboardAbstractFragment.DashboardListener)
            this.dashboardListener = (ProfileDashboardAbstractFragment.DashboardListener) context;
        //photos are shown as squares, so the height of the single image will be the width of the screen
        Point deviceDimentions = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getSize(deviceDimentions);
        screenWidth = deviceDimentions.x;
        int horzMargins = context.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
        // Square pager pages use this width. For example, a 1080px screen with a 60px margin
        // offset gives 1020px pages.
        viewWidth = (screenWidth - horzMargins);
    }

    /**
     * Build the FeedVO instance that represents the supplied Entity object.
     *
     * @param feedItem A freshly mapped entity object of the underlying type
     * @return The produced FeedVO instance
     */
    @Override
    public FeedVO build(ProgressPhotoFeedEntity feedItem, int position)
    {
        FeedVO retVal = super.build(feedItem, position);

        // A non-empty events list selects the pageable rollup. A null or empty list falls back to
        // the single photo. The rollup card shows its own date, likes and comments for each page.
        if (feedItem.getEvents() != null && feedItem.getEvents().size() > 0) {
            //this is a 'rollup' version
            retVal.setFeedVOHandlesDateData(true);
            retVal.setLikable(true);
            retVal.setCommentable(true);
            // retVal is passed twice: once as the RollupFeedController that tracks the current
            // page, and once as the listener for mention taps.
            retVal.setContentView(createMultiView(feedItem, position, retVal, retVal));
        }
        else
        {
            //single progress photo
            retVal.setContentView(createSingleView(feedItem, position, retVal));
        }
        // The content view is null when a single item has no photo URL.
        return retVal;
    }

    /**
     * Create the view needed for the 'single' version of this feed item
     * @param feedItem the feed item to show
     * @param position the position of the feed item
     * @param returnVal the FeedVO, used as listener for mention 'taps'
     * @return the view to use, or null if there is no photo url
     */
    private View createSingleView(final ProgressPhotoFeedEntity feedItem, final int position, FeedVO returnVal)
    {
        //single version
        String imgUrl = feedItem.getProgressPhotoUrl();
        // With no photo URL no view is built, so the title and description are not shown either.
        if (!TextUtils.isEmpty(imgUrl)) {
            String realImgUrl = fixUpUrl(imgUrl);

            View fullContentView = View.inflate(context, R.layout.include_photo_feed_card_content, null);
            ImageView photoView = (ImageView) fullContentView.findViewById(R.id.photo_view);
            //we'll set a fixed height, and let the picasso setting of image deal with the necessary scaling
            ViewGroup.LayoutParams lps = photoView.getLayoutParams();
            // This uses the full screen width, not viewWidth, so the single photo is a square
            // across the whole screen.
            lps.height = screenWidth;
            imageRetriever.setImageToImageViewWithURLPicasso(realImgUrl, photoView, false, false, false);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rollupListener != null)
                        rollupListener.viewPhotoFeedItem(feedItem, position);
                }
            });
            //title
            if (!TextUtils.isEmpty(feedItem.getTitle())) {
                TextView titleView = (TextView) fullContentView.findViewById(R.id.title_text_view);
                titleView.setText(feedItem.getTitle());
            }

            //description
            if (!TextUtils.isEmpty(feedItem.getDescription())) {
                ViewMoreTextView captionView = (ViewMoreTextView) fullContentView.findViewById(R.id.description_text_view);
                captionView.setText(feedItem.getDescription());
                // Mentions are attached only when there are some, and the FeedVO receives the
                // taps.
                if (feedItem.getMentionedUsers() != null && feedItem.getMentionedUsers().size() > 0) {
                    captionView.setMentionedUsers(feedItem.getMentionedUsers());
                    captionView.setMentionedListener(returnVal);
                }
                captionView.setVisibility(View.VISIBLE);
            }
            return fullContentView;
        }
        return null;
    }

    /**
     * Create the view needed for the 'multi' version of this feed item
     * @param feedItem the rollup feed item
     * @param position the position of the feed item
     * @param returnVal the RollupFeedController for the feed item
     * @param mentionedUserListener listener for mention 'taps'
     * @return the view to use
     */
    private View createMultiView(final IProgressPhotoFeedItem feedItem, final int position, final RollupFeedController returnVal, final MentionedUsersTextView.MentionedUserTextViewListener mentionedUserListener)
    {
        //need to use the pager view version of the view
        View fullContentView = View.inflate(context, R.layout.include_photo_feed_card_rollup_content, null);
        //the texts for the current image; these change as the pager is switched
        final TextView titleView = (TextView) fullContentView.findViewById(R.id.title_text_view);
        final TextView dateView = (TextView) fullContentView.findViewById(R.id.date_text_view);
        final ViewMoreTextView captionView = (ViewMoreTextView) fullContentView.findViewById(R.id.description_text_view);
        final TextView likesView = (TextView) fullContentView.findViewById(R.id.likes_comments_text_view);

        final BBcomHorizontalPager pager = (BBcomHorizontalPager)fullContentView.findViewById(R.id.pager);

        ViewGroup.LayoutParams lps = pager.getLayoutParams();
        lps.height = viewWidth; //pager items are square, so the height equals the view width
        pager.setLayoutParams(lps);

        int horizontalPagerPadding = context.getResources().getDimensionPixelOffset(R.dimen.scalable_15_pixels);
        int horizontalPagerMargin = context.getResources().getDimensionPixelOffset(R.dimen.scalable_5_pixels);

        pager.setPagerEndPadding(horizontalPagerPadding);
        pager.setChildSideMargin(horizontalPagerMargin);
        pager.setChildrenSetOwnSize(true);

        //tracks which photos currently have their image loaded
        final boolean[] isImageLoadedAtIndexSet = new boolean[feedItem.getEvents().size()];
        //initially only the first two images are loaded; the rest are loaded while paging

        int index = 0;
        // Each page is tagged with its index as an Integer. The click handler and the switch
        // listener find pages by this tag, so it must equal the page's position in the events
        // list.
        for (ProgressPhotoFeedEntity photoEntity : feedItem.getEvents()) {

            final FeedCardPhotoView photoView = new FeedCardPhotoView(context, viewWidth);
            photoView.setTag(Integer.valueOf(index));
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is checked against the events list at tap time, so a tag past its
                    // end does nothing.
                    Object tagObj = v.getTag();
                    if (tagObj != null && tagObj instanceof Integer)
                    {
                        Integer intTag = (Integer)tagObj;
                        int imageIndex = intTag.intValue();
                        //sanity checks
                        if (rollupListener != null && feedItem.getEvents() != null && feedItem.getEvents().size() > imageIndex)
                        {
                            ProgressPhotoFeedEntity photoEntity = feedItem.getEvents().get(imageIndex);
                            rollupListener.viewPhotoFeedItem(photoEntity, position);
                        }
                    }
                }
            });
            // Only pages 0 and 1 load up front. An empty URL leaves that page blank and its slot
            // unmarked.
            if (index < 2) {

                String imgUrl = photoEntity.getProgressPhotoUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    String realImgUrl = fixUpUrl(imgUrl);
                    imageRetriever.setImageToImageViewWithURLPicasso(realImgUrl, photoView, false, false, false);
                    isImageLoadedAtIndexSet[index] = true;
                } //if no image, we can't load...
            }
            pager.addView(photoView);
            index++;
        }

        // This keeps a window of loaded images around the current page. Moving from page 3 to 4
        // loads page 5 and clears page 2. Moving back from 4 to 3 loads page 2 and clears page 5.
        // When the index is unchanged, only the texts are refreshed.
        BBcomHorizontalPager.OnScreenSwitchListener swithcListener = new BBcomHorizontalPager.OnScreenSwitchListener() {

            @Override
            public void onScreenSwitched(int previousIndex, int index) {
                returnVal.setRollupIndex(index);

                //Image loading: determine whether we're going 'up' or 'down'
                if (previousIndex < index) {
                    //load the immediate next item (if any), then clear the one two back (if any)
                    int nextLoadIndex = index + 1;
                    int nextUnLoadIndex = index - 2;
                    //going up, load the item ahead
                    if (nextLoadIndex < isImageLoadedAtIndexSet.length && !isImageLoadedAtIndexSet[nextLoadIndex])
                    {
                        // The slot is marked before the view and URL checks, so a page with no
                        // view or an empty URL is not tried again on later switches.
                        isImageLoadedAtIndexSet[nextLoadIndex] = true;
                        // findViewWithTag compares with equals, and the int autoboxes to an
                        // Integer that matches the page tag.
                        ImageView imageItem = (ImageView)pager.findViewWithTag(nextLoadIndex);
                        IProgressPhotoFeedItem nextFeedItem = feedItem.getEvents().get(nextLoadIndex);
                        if (imageItem != null && nextFeedItem != null) {
                            String imgUrl = nextFeedItem.getProgressPhotoUrl();
                            if (!TextUtils.isEmpty(imgUrl)) {
                                String realImgUrl = fixUpUrl(imgUrl);
                                imageRetriever.setImageToImageViewWithURLPicasso(realImgUrl, imageItem, false, false, false);
                                isImageLoadedAtIndexSet[nextLoadIndex] = true;
                            }
                        }
                    }

                    // Index 0 is never cleared here, and the backward branch never reloads it, so
                    // the first image stays loaded.
                    if (nextUnLoadIndex > 0 && isImageLoadedAtIndexSet[nextUnLoadIndex])
                    {
                        isImageLoadedAtIndexSet[nextUnLoadIndex] = false; //unload the item 2 back
                        ImageView imageItem = (ImageView) pager.findViewWithTag(nextUnLoadIndex);
                        if (imageItem != null) {
                            // Only the image is cleared. The page view keeps its place and tag in
                            // the pager, so it can be loaded again later.
                            imageItem.setImageDrawable(null);
                        }
                    }
                }
                else if (previousIndex > index)
                {
                    //going down
                    int nextLoadIndex = index - 1;
                    int nextUnLoadIndex = index + 2;
                    //going down, load the item back
                    if (nextLoadIndex > 0 && !isImageLoadedAtIndexSet[nextLoadIndex])
                    {
                        isImageLoadedAtIndexSet[nextLoadIndex] = true;
                        ImageView imageItem = (ImageView)pager.findViewWithTag(nextLoadIndex);
                        IProgressPhotoFeedItem nextFeedItem = feedItem.getEvents().get(nextLoadIndex);
                        if (imageItem != null && nextFeedItem != null) {
                            String imgUrl = nextFeedItem.getProgressPhotoUrl();
                            if (!TextUtils.isEmpty(imgUrl)) {
                                String realImgUrl = fixUpUrl(imgUrl);
                                imageRetriever.setImageToImageViewWithURLPicasso(realImgUrl, imageItem, false, false, false);
                                isImageLoadedAtIndexSet[nextLoadIndex] = true;
                            }
                        }
                    }

                    // This mirrors the forward case: it loads one page behind and clears two pages
                    // ahead.
                    if (nextUnLoadIndex < isImageLoadedAtIndexSet.length && isImageLoadedAtIndexSet[nextUnLoadIndex])
                    {
                        isImageLoadedAtIndexSet[nextUnLoadIndex] = false; //unload the item 2 ahead
                        ImageView imageItem = (ImageView)pager.findViewWithTag(nextUnLoadIndex);
                        if (imageItem != null) {
                            imageItem.setImageDrawable(null);
                        }
                    }
                }
                //Data Display
                setImageDisplayData(index, feedItem, titleView, dateView, captionView, likesView, mentionedUserListener);
            }

            // Texts are blanked when a switch starts because setImageDisplayData leaves the title
            // untouched when a page has none. Without this, the previous page's title would
            // remain.
            @Override
            public void onScreenSwitchStarted(int index) {
                //clear the displayed texts while switching; they are filled in again in onScreenSwitched
                titleView.setText("");
                dateView.setText("");
                captionView.setText("");
                likesView.setText("");
            }
        };

        pager.setOnScreenSwitchListener(swithcListener);
        //set values for the first item
        setImageDisplayData(0, feedItem, titleView, dateView, captionView, likesView, mentionedUserListener);
        // Page 0 is shown without any switch event, so its texts and the controller index are set
        // here.
        returnVal.setRollupIndex(0);

        return fullContentView;
    }

    /**
     * Sets the image display data
     * @param currentIndex the current index in the collection being viewed
     * @param viewItem the collection item being viewed
     * @param titleView the view to set the title value to
     * @param dateView the view to set the date value to
     * @param captionView the view to set the description value to
     * @param likesView the view to set the likes/comments values to
     * @param mentionedUserListener listener for mention 'taps'
     */
    private void setImageDisplayData(int currentIndex, IProgressPhotoFeedItem viewItem, TextView titleView, TextView dateView, ViewMoreTextView captionView, TextView likesView, MentionedUsersTextView.MentionedUserTextViewListener mentionedUserListener)
    {
        // currentIndex must fall within the events list, or get throws.
        IProgressPhotoFeedItem feedItem = viewItem.getEvents().get(currentIndex);

        //title (if any)
        if(!TextUtils.isEmpty(feedItem.getTitle()))
        {
            titleView.setText(feedItem.getTitle());
        }

        //posted date, hidden when not available
        String betterFormatedDate = FeedCardUtils.getFeedCardPostedTimeString(feedItem.getTimestamp(), context);
        // An empty formatted date hides the date view instead of leaving an empty row.
        if (!TextUtils.isEmpty(betterFormatedDate)) {
            dateView.setText(betterFormatedDate);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedItem.getDescription())) {
            if (feedItem.getMentionedUsers() != null && feedItem.getMentionedUsers().size() > 0) {
                captionView.setMentionedUsers(feedItem.getMentionedUsers());
                //listener (if any)
                captionView.setMentionedListener(mentionedUserListener);
            } else {
                captionView.setMentionedUsers(null);
            }
            captionView.setText(feedItem.getDescription());
            captionView.setVisibility(View.VISIBLE);
        } else {
            // The caption is cleared rather than hidden, so a caption from an earlier page does
            // not remain.
            captionView.setText("");
        }
        setLikeCommentText(feedItem, likesView);

    }

    /**
     * Sets the like/comment text view
     * @param innerItem the inner 'event' item in this progress photos set
     * @param likesView the view to set the likes/comments text on
     */
    private void setLikeCommentText(final IFeedItem innerItem, TextView likesView)
    {
        // This builds HTML so Html.fromHtml can colour the counts. For example, 1 like and 3
        // comments gives the singular like label, four non-breaking spaces, then "3" with the
        // plural comments label.
        StringBuilder builder = new StringBuilder();
        if (innerItem.getLikingId() != null && innerItem.getLikingType() != null) {
            // Only a count of exactly 1 takes the singular label. A null count shows 0 with the
            // plural.
            if (innerItem.getLikeCount() != null && innerItem.getLikeCount() == 1)
                builder.append("<font color=\"#00AEEF\">1 ").append(context.getString(R.string.like_lower_case))
                        .append("</font>");
            else
                builder.append("<font color=\"#00AEEF\">").append(innerItem.getLikeCount() == null ? 0 : innerItem.getLikeCount())
                        .append(" ").append(context.getString(R.string.likes_lower_case)).append("</font>");
        }
        if (innerItem.getCommentId() != null && innerItem.getCommentType() != null) {
            // The separator is added only when a likes part comes before the comments part.
            if (builder.length() > 0)
                builder.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            if (innerItem.getComments() != null && innerItem.getComments().getCommentsCount() == 1)
                builder.append("<font color=\"#00AEEF\">1 ").append(context.getString(R.string.comment_lower_case))
                        .append("</font>");
            else
                builder.append("<font color=\"#00AEEF\">").append(innerItem.getComments() == null ? 0 : innerItem.getComments().getCommentsCount())
                        .append(" ").append(context.getString(R.string.comments_lower_case)).append("</font>");
        }
        // An empty result clears the text, so counts from an earlier page do not remain.
        if (builder.length() > 0) {
            likesView.setText(Html.fromHtml(builder.toString()));
        }
        else {
            likesView.setText("");
        }
        //set listener
        likesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dashboardListener != null)
                    dashboardListener.viewListOfUsersThatLikedEntity(innerItem);
            }
        });
    }

    /**
     * Changes the incoming url to a url that will resize the image
     * @param imgUrl the starter image url
     * @return the fixed 'resizable' url
     */
    private String fixUpUrl(String imgUrl)
    {
        //insert the size suffix right before the extension (the last '.')
        int lastIdxDot = imgUrl.lastIndexOf('.');
        // For example, ".../photo.jpg" becomes ".../photo-295x295.jpg". When the last path
        // segment has no '.', the suffix is appended at the end.
        if (lastIdxDot <= imgUrl.lastIndexOf('/'))
            return imgUrl + "-295x295";
        return imgUrl.substring(0, lastIdxDot) + "-295x295" + imgUrl.substring(lastIdxDot);

    }

    @Override
    public void updateLikeCommentText(IFeedItem feedEntity, View contentView) {
        // The contentView must contain likes_comments_text_view. This refreshes only the counts
        // text and leaves the rest of the card as built.
        TextView likesView = (TextView) contentView.findViewById(R.id.likes_comments_text_view);
        setLikeCommentText(feedEntity, likesView);
    }
}
