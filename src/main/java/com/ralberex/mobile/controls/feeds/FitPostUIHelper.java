/*
 * Fills feed-card layouts for a fit post: a square horizontal pager of photos, a single photo, a
 * link preview, or text only. Each builder calls the shared showText step to fill and reveal the
 * post text and attach mentioned users. The multi-photo pager creates one view per media item up
 * front but requests bitmaps only for the first two. A screen-switch listener then loads the item
 * one beyond the new screen and clears the one two behind, using a per-item boolean array captured
 * by the listener to record which views hold an image. isLinkPreviewWithLargeImage lets callers
 * choose the link layout.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomHorizontalPager;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.ViewMoreTextView;
import com.ralberex.mobile.data.entity.feeds.FitPostFeedEntity;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.mobile.data.entity.media.PhotoMedia;
import com.ralberex.utils.image.ImageRetriever;

public class FitPostUIHelper {

    /**
     * Builds the swipeable gallery for a post with several media items. The pager's height is set
     * to viewWidth so each page is square. Every media item gets a view tagged with its list
     * index, so the listener below can find it by tag; non-photo media get a blank view, which
     * keeps tags aligned with media indices.
     */
    public static void createMultiplePhotoView(final Context context, View insert, final FitPostFeedEntity feedItem, final RollupFeedCardListener rollupFeedCardListener,
                                               MentionedUsersTextView.MentionedUserTextViewListener mentionedListener, final ImageRetriever imageRetriever,
                                               final int viewWidth, final int position, boolean isCollapsedView) {
        showText(feedItem, mentionedListener, (ViewMoreTextView) insert.findViewById(R.id.description_text_view), isCollapsedView);

        final BBcomHorizontalPager pager = (BBcomHorizontalPager) insert.findViewById(R.id.pager);
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = viewWidth;
        pager.setLayoutParams(params);

        final int mPagerEndPadding = context.getResources().getDimensionPixelOffset(R.dimen.scalable_15_pixels);
        final int mOffsetPadding = context.getResources().getDimensionPixelOffset(R.dimen.scalable_5_pixels);
        pager.setPagerEndPadding(mPagerEndPadding);
        pager.setChildSideMargin(mOffsetPadding);
        pager.setChildrenSetOwnSize(true);

        // One flag per media item, shared with the screen-switch listener; true means that index
        // has been asked to load and may be cleared when it falls two screens away. Items loaded
        // in the loop below keep their flag false.
        final boolean[] imageLoadedTracker = new boolean[feedItem.getFitPost().getMedia().size()];

        //load the first two
        int i = 0;
        for (Media media : feedItem.getFitPost().getMedia()) {
            FeedCardPhotoView photoView = new FeedCardPhotoView(context, viewWidth);
            // The index is stored as a boxed Integer; findViewWithTag compares tags with equals,
            // so the later lookups with an int index match it.
            photoView.setTag(i);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click opens the whole feed item; when the listener is null, clicks do
                    // nothing.
                    if(rollupFeedCardListener != null) {
                        rollupFeedCardListener.viewFeedItem(feedItem, false, position);
                    }
                }
            });
            //only load the first two bitmaps, but generate the rest of the blank views
            if (i < 2) {
                String imagePath = null;

                // Only photo media carry a path; any other type leaves imagePath null and the page
                // stays blank.
                if(media.getType().equals(Media.MediaType.photo)) {
                    imagePath = ((PhotoMedia)media).getPath();
                }

                if (!TextUtils.isEmpty(imagePath)) {
                    imageRetriever.setImageToImageViewWithURLPicasso(imagePath, photoView, false, false, false);
                }
            }
            pager.addView(photoView);
            i++;
        }

        pager.setOnScreenSwitchListener(new BBcomHorizontalPager.OnScreenSwitchListener() {
            @Override
            public void onScreenSwitched(int start, int end) {
                // start < end means a forward swipe. Example: moving from screen 3 to 4 requests
                // index 5 and clears index 2 if it is flagged; an index past the last item is
                // skipped by the length check.
                if (start < end) {
                    int nextToLoad = end + 1;
                    // Clearing runs only when this index is above 0 and flagged, so on early
                    // switches, where end - 2 is 0 or negative, the array is never read at a
                    // negative index.
                    int offscreen = end - 2;
                    //next screen
                    if (nextToLoad < imageLoadedTracker.length && !imageLoadedTracker[nextToLoad]) {
                        // The flag is set before the lookup, so an index whose view or photo is
                        // missing is not tried again on a later switch.
                        imageLoadedTracker[nextToLoad] = true;
                        ImageView photoView = (ImageView) pager.findViewWithTag(nextToLoad);
                        PhotoMedia photoMedia = null;
                        if(feedItem.getFitPost().getMedia().get(nextToLoad).getType().equals(Media.MediaType.photo)) {
                            photoMedia = (PhotoMedia)feedItem.getFitPost().getMedia().get(nextToLoad);
                        }

                        if(photoView != null && photoMedia != null) {
                            String imagePath = photoMedia.getPath();
                            if (!TextUtils.isEmpty(imagePath)) {
                                imageRetriever.setImageToImageViewWithURLPicasso(imagePath, photoView, false, false, false);
                                imageLoadedTracker[nextToLoad] = true;
                            }
                        }
                    }
                    //remove item 2 previous
                    if(offscreen > 0 && imageLoadedTracker[offscreen]) {
                        imageLoadedTracker[offscreen] = false;
                        ImageView photoView = (ImageView) pager.findViewWithTag(offscreen);
                        if(photoView != null) {
                            // Dropping the drawable releases the image for a page two screens
                            // back; the view itself stays in the pager, and its cleared flag lets
                            // the backward branch request it again.
                            photoView.setImageDrawable(null);
                        }
                    }
                } else if (start > end) {
                    // Backward swipe mirrors the forward case: moving from screen 4 to 3 requests
                    // index 2 and clears index 5 if it is flagged.
                    int nextToLoad = end - 1;
                    // end + 2 can pass the last index near the end of the list, so the clearing
                    // step checks it against the array length first.
                    int offscreen = end + 2;
                    //previous screen
                    if (nextToLoad > 0 && !imageLoadedTracker[nextToLoad]) {
                        imageLoadedTracker[nextToLoad] = true;
                        ImageView photoView = (ImageView) pager.findViewWithTag(nextToLoad);
                        PhotoMedia photoMedia = null;
                        if(feedItem.getFitPost().getMedia().get(nextToLoad).getType().equals(Media.MediaType.photo)) {
                            photoMedia = (PhotoMedia)feedItem.getFitPost().getMedia().get(nextToLoad);
                        }

                        if(photoView != null && photoMedia != null) {
                            String imagePath = photoMedia.getPath();
                            if (!TextUtils.isEmpty(imagePath)) {
                                imageRetriever.setImageToImageViewWithURLPicasso(imagePath, photoView, false, false, false);
                                imageLoadedTracker[nextToLoad] = true;
                            }
                        }
                    }
                    //remove item 2 next
                    if(offscreen < imageLoadedTracker.length && imageLoadedTracker[offscreen]) {
                        imageLoadedTracker[offscreen] = false;
                        ImageView photoView = (ImageView) pager.findViewWithTag(offscreen);
                        if(photoView != null) {
                            photoView.setImageDrawable(null);
                        }
                    }
                }
            }

            @Override
            public void onScreenSwitchStarted(int current) {
                //ignore
            }
        });
    }

    /**
     * Text-only card: fills the status text view of an already inflated layout and returns that
     * same view.
     */
    public static View createNoPhotoView(View inflatedView, FitPostFeedEntity fitStatusFeedEntity, MentionedUsersTextView.MentionedUserTextViewListener mentionedListener, boolean isCollapsedView) {
        ViewMoreTextView description = (ViewMoreTextView) inflatedView.findViewById(R.id.feed_card_fit_status_text);

        showText(fitStatusFeedEntity, mentionedListener, description, isCollapsedView);
        return inflatedView;
    }

    /**
     * Sets up the UI for a single photo
     */
    public static void createSinglePhotoView(View insert, FitPostFeedEntity feedItem, MentionedUsersTextView.MentionedUserTextViewListener mentionedListener
            , final ImageRetriever imageRetriever, int parentViewWidth, boolean isCollapsedView) {
        String imagePath = null;

        // Precondition: the media list has at least one item, otherwise get(0) throws. A non-photo
        // first item or an empty path leaves the whole card untouched, including its text.
        if(feedItem.getFitPost().getMedia().get(0).getType().equals(Media.MediaType.photo)) {
            imagePath = ((PhotoMedia)feedItem.getFitPost().getMedia().get(0)).getPath();
        }
        if (!TextUtils.isEmpty(imagePath)) {
            //Configure the view size before the image load starts.
            ImageView photoView = (ImageView)insert.findViewById(R.id.photo_view);
            // Only the height on the existing layout params object is changed, making the image
            // area as tall as the parent is wide before the load starts.
            ViewGroup.LayoutParams params = photoView.getLayoutParams();
            params.height = parentViewWidth;
            imageRetriever.setImageToImageViewWithURLPicasso(imagePath, photoView, false, false, false);

            // The title view is hidden for single photos, and the description is filled after the
            // image request.
            View imageTitle = insert.findViewById(R.id.title_text_view);
            imageTitle.setVisibility(View.GONE);

            showText(feedItem, mentionedListener, (ViewMoreTextView) insert.findViewById(R.id.description_text_view), isCollapsedView);
        }
    }

    /**
     * Sets up UI for a link preview
     */
    public static View createLinkPreviewView(View inflatedView, final FitPostFeedEntity feedItem, final LinkPreviewFeedCardListener linkPreviewListener
            , MentionedUsersTextView.MentionedUserTextViewListener mentionedListener, ImageRetriever imageRetriever, boolean isCollapsedView) {
        showText(feedItem, mentionedListener, (ViewMoreTextView) inflatedView.findViewById(R.id.description_text_view), isCollapsedView);

        // Precondition: the first media item must be a LinkMedia, otherwise the cast throws
        // ClassCastException. A null title, site or description leaves that view's existing text
        // in place.
        final LinkMedia media = (LinkMedia)feedItem.getFitPost().getMedia().get(0);
        BBcomTextView title = (BBcomTextView)inflatedView.findViewById(R.id.link_title);
        BBcomTextView site = (BBcomTextView)inflatedView.findViewById(R.id.link_site);
        BBcomTextView description = (BBcomTextView)inflatedView.findViewById(R.id.link_description);
        ImageView image = (ImageView)inflatedView.findViewById(R.id.link_image);
        if(media.getTitle() != null) {
            title.setText(media.getTitle());
        }
        if(media.getSite() != null) {
            site.setText(media.getSite());
        }
        if(media.getDescription() != null) {
            description.setText(media.getDescription());
        }

        // With no image path, the image view is hidden with GONE instead of being left empty.
        if(!TextUtils.isEmpty(media.getImagePath())) {
            imageRetriever.setImageToImageViewWithURLPicasso(media.getImagePath(), image, false, true, false);
        } else {
            image.setVisibility(View.GONE);
        }

        final View linkPreview = inflatedView.findViewById(R.id.link_preview);
        linkPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing without a listener or a URL; otherwise the URL and the feed
                // item's id are passed on.
                if(linkPreviewListener != null && media.getUrl() != null) {
                    linkPreviewListener.followLinkPreview(media.getUrl(), feedItem.getId());
                }
            }
        });

        return inflatedView;
    }

    /**
     * Called by every builder above. Text is set only when it is non-empty; mentioned users are
     * then attached if there is at least one, and the listener only if it is non-null. With empty
     * text, the view's visibility is left as it was.
     */
    private static void showText(FitPostFeedEntity feedItem, MentionedUsersTextView.MentionedUserTextViewListener mentionedListener, ViewMoreTextView description
            , boolean isCollapsedView) {
        description.setIsCollapsedView(isCollapsedView);
        boolean hasDescription = false;

        if(!TextUtils.isEmpty(feedItem.getFitPost().getText())) {
            description.setText(feedItem.getFitPost().getText());
            hasDescription = true;
            if(feedItem.getMentionedUsers() != null && feedItem.getMentionedUsers().size() > 0) {
                description.setMentionedUsers(feedItem.getMentionedUsers());
                if(mentionedListener != null) {
                    description.setMentionedListener(mentionedListener);
                }
            }
        }

        if(hasDescription) {
            description.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True in two cases: the card equals summary_large_image ignoring case and an image path
     * exists, or there is no image path at all. Example: card summary with a path gives false; any
     * card with an empty path gives true.
     */
    public static boolean isLinkPreviewWithLargeImage(LinkMedia media) {
         return (!TextUtils.isEmpty(media.getCard()) && media.getCard().equalsIgnoreCase("summary_large_image") && !TextUtils.isEmpty(media.getImagePath()))
                 || TextUtils.isEmpty(media.getImagePath());
    }
}
