/*
 * Renders the header of one feed item's permalink page (avatar, user and real name, posting time,
 * like button with count, comment count) and then hands the item's own body to a populator through
 * completeFeedDisplay. The layout is built when the superclass constructor calls initView, but
 * nothing is drawn until setFeedEntity supplies an item, because displayFeed returns early while
 * feedEntity is null. Clicks on the avatar, names, like count and like button go to a
 * PermalinkHeaderListener that is read at click time, so it may be set at any point. A like is
 * applied to the local item and redrawn first, then reported to the listener.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.utils.FeedCardUtils;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.image.RoundedTransformation;

/**
 * FeedCardCommonAbstract header view for permalinked feed should inherit from this class
 */
public class BasePermalinkHeaderView extends FeedCardCommonAbstract implements MentionedUsersTextView.MentionedUserTextViewListener {

    /**
     * Besides showing the count, this field is displayFeed's check that the layout exists; it is
     * null until initView has inflated it.
     */
    private TextView likeCountTextView;
    private TextView commentsCountDisplay;
    protected ImageView likeButton;
    protected PermalinkHeaderListener permalinkHeaderListener;
    protected FeedItemCustomActionsListener feedItemCustomActionsListener;
    /**
     * Read only inside displayFeed, so setIsOnboarding must be called before setFeedEntity for the
     * like controls to be hidden.
     */
    private boolean isOnboarding = false;

    public BasePermalinkHeaderView(Context context) {
        super(context);
    }

    public BasePermalinkHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePermalinkHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the FeedCardCommonAbstract constructors, so it runs before this class's field
     * initializers; the fields set here have no initializers and keep these values.
     */
    @Override
    protected void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.control_base_permalink_header, this);
        this.likeCountTextView = (TextView)findViewById(R.id.permalink_like_count_text_view);
        contentView = (LinearLayout) findViewById(R.id.permalink_dynamic_contents_container);
        this.commentsCountDisplay = (TextView)findViewById(R.id.permalink_comments_count);

        // set the on click
        likeCountTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like list opens only when there is at least one like; a null or zero count
                // makes the click do nothing.
                if(permalinkHeaderListener != null && (feedEntity.getLikeCount() != null && feedEntity.getLikeCount() > 0))
                    permalinkHeaderListener.handleLikeCountClick();
            }
        });

        // During construction feedEntity is still null, so this returns at once; real rendering
        // happens in setFeedEntity.
        displayFeed();
    }

    /**
     * Redraws the whole header, including a new completeFeedDisplay call that passes the current
     * feedItemCustomActionsListener, so that listener must be set before this call to reach the
     * populator.
     */
    public void setFeedEntity(IFeedItem feedEntity) {
        this.feedEntity = feedEntity;
        displayFeed();
    }

    private void displayFeed(){
        // Covers both a missing item and a call made before initView has run.
        if (feedEntity == null || likeCountTextView == null){
            return;
        }

        // profile pic
        ImageView proPic = (ImageView) findViewById(R.id.permalink_profile_pic);
        // The default avatar is shown immediately and is also the placeholder for the URL load, so
        // an empty URL or a failed load leaves it in place.
        proPic.setImageResource(R.drawable.avatar_unisex_default);
        String imageUrl = feedEntity.getProfilePicUrl();
        if(!TextUtils.isEmpty(imageUrl)) {
            ImageRetriever imageRetreive =  new ImageRetriever(context.getApplicationContext());
            RoundedTransformation transform = new RoundedTransformation(100, 0);
            imageRetreive.setImageToImageViewWithURLPicasso(imageUrl, proPic, 0, R.drawable.avatar_unisex_default, true, false, false, transform);
        }

        proPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permalinkHeaderListener != null) {
                    permalinkHeaderListener.visitUserProfile(feedEntity.getUserid());
                }
            }
        });

        // set the username
        TextView user = (TextView)findViewById(R.id.permalink_username_text_view);
        user.setText(feedEntity.getUserName());
        user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permalinkHeaderListener != null) {
                    permalinkHeaderListener.visitUserProfile(feedEntity.getUserid());
                }
            }
        });

        TextView realName = (TextView)findViewById(R.id.permalink_real_name_text_view);
        // A null or empty real name falls back to the username, so this line repeats the username
        // rather than showing blank.
        if(!TextUtils.isEmpty(feedEntity.getRealName())){
            realName.setText(feedEntity.getRealName());
        }else{
            realName.setText(feedEntity.getUserName());
        }

        realName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permalinkHeaderListener != null) {
                    permalinkHeaderListener.visitUserProfile(feedEntity.getUserid());
                }
            }
        });

        // set the date
        String dateText = FeedCardUtils.getFeedCardPostedTimeString(feedEntity.getTimestamp(), context);
        // An empty time string leaves whatever text the date view already had.
        if(!TextUtils.isEmpty(dateText)){
            TextView date = (TextView)findViewById(R.id.permalink_date_text_view);
            date.setText(dateText);
        }

        // Like controls need both a liking id and a liking type, and are hidden during onboarding
        // even when both exist.
        boolean showLikeControls = feedEntity.getLikingId() != null && feedEntity.getLikingType() != null && !isOnboarding;

        this.likeButton = (ImageView)findViewById(R.id.permalink_like_button);
        if (showLikeControls) {
            this.likeButton.setVisibility(View.VISIBLE);
            Long likesNum = feedEntity.getLikeCount();
            // A null like count is shown as zero.
            if(likesNum == null) likesNum = 0L;
            setLikesString(likesNum);
            likeCountTextView.setVisibility(View.VISIBLE);
            setUpLikeButton();
        } else {
            likeButton.setVisibility(View.GONE);
            likeCountTextView.setVisibility(View.GONE);
        }

        updateCommentCount();
        completeFeedDisplay(feedItemCustomActionsListener);
    }

    /**
     * Public so callers can refresh after comments change; unlike displayFeed it does not check
     * feedEntity, so it needs an item set. Null comments count as zero; a count of 1 uses the
     * singular string, while 0 or 2 use the plural.
     */
    public void updateCommentCount(){
        int commentsCount = 0;

        if(feedEntity.getComments() != null){
            commentsCount = feedEntity.getComments().getCommentsCount();
        }

        String commentsStr = getResources().getString(R.string.comments_camel_case);
        if(commentsCount == 1){
            commentsStr = getResources().getString(R.string.comment_camel_case);
        }

        this.commentsCountDisplay.setText(String.format("%d %s", commentsCount, commentsStr));
    }

    /**
     * Applies the change locally: a like adds one, an unlike subtracts one but never goes below
     * zero. For example a null count liked becomes 1 with the singular string, and a count of 0
     * unliked stays 0. The button is then rebound so its next click does the opposite.
     */
    public void updateLikesData(boolean likeIt){
        Long likesNum = feedEntity.getLikeCount();
        if(likesNum == null) likesNum = 0L;
        if(likeIt) {
            likesNum = likesNum + 1;
        } else if(likesNum > 0){
            likesNum = likesNum - 1;
        }

        feedEntity.setLikeCount(likesNum);
        feedEntity.setLiked(likeIt);
        setLikesString(likesNum);
        setUpLikeButton();
    }

    //Set the like count string
    private void setLikesString(long digits) {
        String likeString = context.getString(R.string.likes_camel_case);
        if(digits == 1) {
            likeString = context.getString(R.string.like_camel_case);
        }
        likeCountTextView.setText(String.format("%d %s", digits, likeString));
        // postInvalidate requests a redraw and may be called from a thread other than the UI
        // thread.
        likeCountTextView.postInvalidate();
    }

    /**
     * Each call replaces the button's click listener, so the button always toggles relative to the
     * state stored in feedEntity at bind time.
     */
    private void setUpLikeButton() {
        // isLiked returns a nullable Boolean; null is treated as not liked.
        if(feedEntity.isLiked() != null && feedEntity.isLiked()) {
            //User likes it
            // change the like button to indicate you liked it
            this.likeButton.setColorFilter(getResources().getColor(R.color.bbcom_bright_blue));
            //If a user already liked this, then provide a way to unlike
            // set a listener on the button that automatically changes the image to indicate the opposite
            likeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(permalinkHeaderListener != null) {
                        // Local state flips before the listener is told; with no listener set, the
                        // click changes nothing at all.
                        updateLikesData(false);
                        permalinkHeaderListener.likeFeedItem(feedEntity, false);
                    }
                }
            });
        } else {
            //User doesnt like this
            likeButton.setColorFilter(getResources().getColor(R.color.bbcom_medium_grey));
            //User doesnt like this yet
            likeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(permalinkHeaderListener != null) {
                        updateLikesData(true);
                        permalinkHeaderListener.likeFeedItem(feedEntity, true);
                    }
                }
            });
        }
    }

    /**
     * Callbacks for header interactions; likeFeedItem receives the item after its count and liked
     * flag were already updated.
     */
    public interface PermalinkHeaderListener {
        void likeFeedItem(IFeedItem feedEntity, boolean likeIt);
        void visitUserProfile(long userid);
        void handleLikeCountClick();
    }

    public void setPermalinkHeaderListener(PermalinkHeaderListener l){
        this.permalinkHeaderListener = l;
    }

    public void setFeedItemCustomActionsListener(FeedItemCustomActionsListener l){
        this.feedItemCustomActionsListener = l;
    }

    /**
     * Receives taps on mentioned users from the body content; a null id is ignored.
     */
    @Override
    public void visitProfile(Long id) {
        if (id != null && permalinkHeaderListener != null) {
            permalinkHeaderListener.visitUserProfile(id);
        }
    }

    /**
     * Takes effect only on the next displayFeed, that is, the next setFeedEntity.
     */
    public void setIsOnboarding(boolean value) {
        this.isOnboarding = value;
    }
}
