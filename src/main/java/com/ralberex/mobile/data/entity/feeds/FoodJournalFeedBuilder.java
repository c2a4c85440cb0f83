/*
 * Builds the content view of a food journal feed card from a FoodJournalFeedEntity. build lets the
 * base builder create the FeedVO and then picks one of two layouts. With no nested events it shows
 * a single photo with a title and description. Otherwise it shows a horizontal pager with one
 * photo per event. In the pager only the first two photos are requested up front. A screen-switch
 * listener then loads the neighbour ahead of each swipe and clears the image two screens behind,
 * using a per-event flag array, and refreshes the shared title, date, caption and likes/comments
 * views through setImageDisplayData.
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
import com.ralberex.utils.FeedCardUtils;
import com.ralberex.utils.image.ImageRetriever;

public class FoodJournalFeedBuilder extends BaseFeedBuilder<FoodJournalFeedEntity> {

  private static final String CAPTION_FORMAT = "<font color=\"#737373\">%s</font><br/><font color=\"#00A1DE\">%s</font>";
  /**
   * Screen width minus a scaled side inset, in pixels; used as the rollup photo width and as the
   * photo and pager height.
   */
  private int viewWidth;

  /**
   * Set only when the context implements RollupFeedCardListener and null otherwise, so every click
   * handler checks it for null before use.
   */
  private RollupFeedCardListener rollupListener;

  public FoodJournalFeedBuilder(Context context, ImageRetriever imgr) {
    super(context, imgr);
    if (context instanceof RollupFeedCardListener) rollupListener = (RollupFeedCardListener) context;
    // The context is cast to Activity to read the display size, so this builder must be created
    // with an Activity context or the cast throws ClassCastException.
    Point size = new Point();
    ((Activity)context).getWindowManager().getDefaultDisplay().getSize(size);
    // Example: a 1080-pixel-wide display with the inset resolving to 60 pixels gives a viewWidth
    // of 1020.
    viewWidth = size.x - context.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
  }

  @Override
  public FeedVO build(final FoodJournalFeedEntity feedItem, final int position) {
    FeedVO vo = super.build(feedItem, position);
    // A null or empty events list means a single-photo post; any events make it a rollup, which
    // also takes over date display and enables commenting and liking on the card.
    if (feedItem.getEvents() != null && feedItem.getEvents().size() > 0) {
      vo.setFeedVOHandlesDateData(true);
      vo.setCommentable(true);
      vo.setLikable(true);
      // The FeedVO is passed twice: once as the rollup controller that receives the visible page
      // index, and once as the listener for mentioned-user taps.
      vo.setContentView(getMultiPostView(feedItem, position, vo, vo));
    }
    else vo.setContentView(createSinglePhotoView(feedItem, position, vo));

    return vo;
  }

  private View createSinglePhotoView(final FoodJournalFeedEntity feedItem, final int position, FeedVO vo) {
    String fullUrl = feedItem.getPhotoUrl();
    // Without a photo URL the card gets an empty placeholder View and shows no title or
    // description.
    if (TextUtils.isEmpty(fullUrl)) return new View(this.context);

    String photoUrl = fixUpUrl(fullUrl);

    View root = View.inflate(this.context, R.layout.include_photo_feed_card_content, null);
    ImageView photoView = (ImageView) root.findViewById(R.id.photo_view);
    // The height is set to viewWidth, the same value the rollup pager uses for its height.
    photoView.getLayoutParams().height = viewWidth;
    imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, photoView, false, false, false);

    photoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the whole entry rather than a nested event, passing the adapter position along.
        if (rollupListener != null)
          rollupListener.viewFeedItem(feedItem, false, position);
      }
    });
    if (!TextUtils.isEmpty(feedItem.getTitle())) {
      TextView title = (TextView) root.findViewById(R.id.title_text_view);
      title.setText(feedItem.getTitle());
    }
    // An empty title or description leaves the layout's own state untouched; only the description
    // is made visible explicitly.
    if (!TextUtils.isEmpty(feedItem.getDescription())) {

      ViewMoreTextView description = (ViewMoreTextView) root.findViewById(R.id.description_text_view);
      description.setText(feedItem.getDescription());
      // Mentions are attached only when the list is non-empty, and the FeedVO handles taps on
      // them.
      if (feedItem.getMentionedUsers() != null && feedItem.getMentionedUsers().size() > 0) {
        description.setMentionedUsers(feedItem.getMentionedUsers());
        description.setMentionedListener(vo);
      }
      description.setVisibility(View.VISIBLE);

    }
    return root;
  }


  private View getMultiPostView(final FoodJournalFeedEntity feedItem, final int position, final RollupFeedController rollupController, final MentionedUsersTextView.MentionedUserTextViewListener mentionedListener) {
    View view = View.inflate(this.context, R.layout.include_photo_feed_card_rollup_content, null);
    final TextView title = (TextView) view.findViewById(R.id.title_text_view);
    final TextView date = (TextView) view.findViewById(R.id.date_text_view);
    final TextView likesComments = (TextView) view.findViewById(R.id.likes_comments_text_view);
    final ViewMoreTextView caption = (ViewMoreTextView) view.findViewById(R.id.description_text_view);
    final BBcomHorizontalPager pager = (BBcomHorizontalPager) view.findViewById(R.id.pager);

    // The pager is as tall as viewWidth, which matches the width each FeedCardPhotoView is created
    // with.
    ViewGroup.LayoutParams params = pager.getLayoutParams();
    params.height = viewWidth;
    pager.setLayoutParams(params);

    int pagerPadding = this.context.getResources().getDimensionPixelOffset(R.dimen.scalable_15_pixels);
    int childMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.scalable_5_pixels);

    pager.setPagerEndPadding(pagerPadding);
    pager.setChildSideMargin(childMargin);
    pager.setChildrenSetOwnSize(true);

    // add a photo to the pager for each photo
    int pos = 0;
    // One flag per event tracks whether its photo was requested; every flag starts false.
    final boolean[] imageLoadedTracker = new boolean[feedItem.getEvents().size()];
    for (FoodJournalFeedEntity innerFeed : feedItem.getEvents()) {
      FeedCardPhotoView photoView = new FeedCardPhotoView(this.context, viewWidth);
      // The tag holds the event index, and the click handler and screen-switch listener use it to
      // find this view again, so each page's tag must equal its position in events.
      photoView.setTag(pos);
      photoView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Object t = v.getTag();
          if (t != null && t instanceof Integer) {
            int index = (Integer) t;
            // Re-reads the events list at click time and checks that the index is still in range
            // before opening that event.
            if (rollupListener != null && feedItem.getEvents() != null && feedItem.getEvents().size() > index) {
              FoodJournalFeedEntity itemClicked = feedItem.getEvents().get(index);
              rollupListener.viewFeedItem(itemClicked, false, position);
            }
          }
        }
      });
      // Only screens 0 and 1 are requested now, and later photos wait for swipes. Example: with
      // five events, indices 2 to 4 start with their flags false.
      if (pos < 2) {
        String fullUrl = innerFeed.getPhotoUrl();
        if (!TextUtils.isEmpty(fullUrl)) {
          String photoUrl = fixUpUrl(fullUrl);
          this.imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, photoView, false, false, false);
          imageLoadedTracker[pos] = true;
        }
      }
      pager.addView(photoView);
      pos++;
    }

    pager.setOnScreenSwitchListener(new BBcomHorizontalPager.OnScreenSwitchListener() {
      @Override
      public void onScreenSwitched(int start, int newScreen) {

        // Reports the new page index to the rollup controller before the texts are refreshed.
        rollupController.setRollupIndex(newScreen);
        // On a forward swipe it requests newScreen + 1 and clears newScreen - 2, so only photos
        // near the current page stay loaded. Example: moving from 2 to 3 loads index 4 and clears
        // index 1.
        if (start < newScreen) { // moving forward
          // recycle the second image on the previous screen
          int screenForPrevPrevImage = newScreen - 2;
          // lazy load next image
          int screenForNextImage = newScreen + 1;

          if (screenForNextImage < imageLoadedTracker.length && !imageLoadedTracker[screenForNextImage]) {
            // The flag is set before the view and URL checks, so a missing view or an empty URL
            // still counts as handled and is not retried.
            imageLoadedTracker[screenForNextImage] = true;
            ImageView photoView = (ImageView) pager.findViewWithTag(screenForNextImage);
            IFoodJournalFeedItem fjfe = feedItem.getEvents().get(screenForNextImage);
            if (photoView != null && fjfe != null) {
              String fullUrl = fjfe.getPhotoUrl();
              if (!TextUtils.isEmpty(fullUrl)) {
                String photoUrl = fixUpUrl(fullUrl);
                imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, photoView, false, false, false);
                imageLoadedTracker[screenForNextImage] = true;
              }
            }
          }
          // The > 0 test leaves index 0 alone, since its photo was loaded up front and is never
          // cleared here.
          if (screenForPrevPrevImage > 0 && imageLoadedTracker[screenForPrevPrevImage]) {
            imageLoadedTracker[screenForPrevPrevImage] = false;
            ImageView photoView = (ImageView) pager.findViewWithTag(screenForPrevPrevImage);
            if (photoView != null) photoView.setImageDrawable(null);
          }
        } else if (start > newScreen) { // moving backward
          // recycle the second image on the next screen
          int screenForNextNextImage = newScreen + 2;
          // lazy load prev image
          int screenForPrevImage = newScreen - 1;

          // The backward swipe mirrors the forward case by requesting newScreen - 1 and clearing
          // newScreen + 2. Example: moving from 4 to 3 loads index 2 and clears index 5 if it
          // exists.
          if (screenForPrevImage > 0 && !imageLoadedTracker[screenForPrevImage]) {
            imageLoadedTracker[screenForPrevImage] = true;
            ImageView photoView = (ImageView) pager.findViewWithTag(screenForPrevImage);
            IFoodJournalFeedItem fjfe = feedItem.getEvents().get(screenForPrevImage);
            if (photoView != null && fjfe != null) {
              String fullUrl = fjfe.getPhotoUrl();
              if (!TextUtils.isEmpty(fullUrl)) {
                String photoUrl = fixUpUrl(fullUrl);
                imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, photoView, false, false, false);
                imageLoadedTracker[screenForPrevImage] = true;
              }
            }
          }
          if (screenForNextNextImage < imageLoadedTracker.length && imageLoadedTracker[screenForNextNextImage]) {
            imageLoadedTracker[screenForNextNextImage] = false;
            ImageView photoView = (ImageView) pager.findViewWithTag(screenForNextNextImage);
            if (photoView != null)
              photoView.setImageDrawable(null);
          }
        }

        // Refills the shared text views for the page now shown, after they were blanked when the
        // switch started.
        setImageDisplayData(newScreen, feedItem, title, date, caption, likesComments, mentionedListener);
      }

      @Override
      public void onScreenSwitchStarted(int targetScreen) {
        // Blanks the texts while a swipe is in progress so the previous event's details do not
        // stay over the next photo.
        title.setText("");
        date.setText("");
        caption.setText("");
        likesComments.setText("");
      }
    });

    // initialize the individual photo data
    setImageDisplayData(0, feedItem, title, date, caption, likesComments, mentionedListener);
    // Matches the texts just set for event 0.
    rollupController.setRollupIndex(0);

    return view;
  }

  private void setImageDisplayData(int itemIndex, IFoodJournalFeedItem baseFeedItem, TextView title,
                                   TextView date, ViewMoreTextView caption,
                                   TextView likesComments, MentionedUsersTextView.MentionedUserTextViewListener mentionedListener) {
    // itemIndex must be a valid index into the base item's events, and the same four views are
    // reused for every page, so each branch below overwrites what the previous page left.
    IFoodJournalFeedItem innerItem = baseFeedItem.getEvents().get(itemIndex);

    // Date added
    String dateString = FeedCardUtils.getFeedCardPostedTimeString(innerItem.getTimestamp(), this.context);
    // Unlike the title and caption, the date view is hidden when empty rather than blanked.
    if (!TextUtils.isEmpty(dateString)) {
      date.setText(dateString);
      date.setVisibility(View.VISIBLE);
    }
    else date.setVisibility(View.GONE);

    // Title
    if (!TextUtils.isEmpty(innerItem.getTitle())) {
      title.setText(innerItem.getTitle());
      title.setVisibility(View.VISIBLE);
    }
    else title.setText("");

    // Caption
    if (!TextUtils.isEmpty(innerItem.getDescription())) {
      // Mentions are reset to null when the event has none, so names from an earlier page are not
      // applied to this caption.
      if (innerItem.getMentionedUsers() != null && innerItem.getMentionedUsers().size() > 0) {
        caption.setMentionedUsers(innerItem.getMentionedUsers());
        caption.setMentionedListener(mentionedListener);
      }
      else caption.setMentionedUsers(null);
      caption.setText(innerItem.getDescription());
      caption.setVisibility(View.VISIBLE);
    }
    else caption.setText("");

    // Likes/comments
    setLikeCommentText(innerItem, likesComments);
  }

  /**
   * Builds an HTML line such as "1 like | 3 comments", where each half appears only when its id
   * and type are both non-null.
   */
  private void setLikeCommentText(IFeedItem innerItem, TextView likesComments) {
    StringBuilder sb = new StringBuilder();

    // Likes
    if (innerItem.getLikingId() != null && innerItem.getLikingType() != null) {
      // A count of exactly 1 uses the singular string; every other count, including a null count
      // shown as 0, uses the plural.
      if (innerItem.getLikeCount() != null && innerItem.getLikeCount() == 1) {
        sb.append("<font color=\"#737373\">1 ");
        sb.append(context.getString(R.string.like_lower_case));
        sb.append("</font>");
      } else {
        sb.append("<font color=\"#737373\">");
        sb.append(innerItem.getLikeCount() == null ? 0 : innerItem.getLikeCount());
        sb.append(" ");
        sb.append(context.getString(R.string.likes_lower_case));
        sb.append("</font>");
      }
    }

    //Comments
    if (innerItem.getCommentId() != null && innerItem.getCommentType() != null) {
      // The divider is added only when the likes half was written.
      if (sb.length() > 0) //Add divider if appropriate
        sb.append("  <font color=\"#979797\">|</font>  ");

      if (innerItem.getComments() != null && innerItem.getComments().getCommentsCount() == 1) {
        sb.append("<font color=\"#737373\">1 ");
        sb.append(context.getString(R.string.comment_lower_case));
        sb.append("</font>");
      } else {
        sb.append("<font color=\"#737373\">");
        // Shows 0 when the comments object is null.
        sb.append((innerItem.getComments() == null) ? 0 : innerItem.getComments().getCommentsCount());
        sb.append(" ");
        sb.append(context.getString(R.string.comments_lower_case));
        sb.append("</font>");
      }
    }

    //Add likes/comments text if appropriate
    if (sb.length() > 0)
      likesComments.setText(Html.fromHtml(sb.toString()));
    else likesComments.setText("");
  }

  /**
   * Inserts "-295x295" before the last dot: "p/meal.jpg" becomes "p/meal-295x295.jpg". When the
   * last path segment has no dot, the suffix is appended at the end.
   */
  private String fixUpUrl(String origUrl) {
    int indexOfDot = origUrl.lastIndexOf('.');
    // A dot at or before the last slash, or no dot at all, means the last segment has no
    // extension. Example: for "a.b/photo" the dot is at 1 and the slash at 3, giving
    // "a.b/photo-295x295".
    if (indexOfDot <= origUrl.lastIndexOf('/')) return origUrl + "-295x295";
    return origUrl.substring(0, indexOfDot) + "-295x295" + origUrl.substring(indexOfDot);
  }
}
