/*
 * Renders one feed card: it inflates a shell with a header, a dynamic content container and a
 * footer, then setFeedVO binds a FeedVO to it, covering profile picture, names, date and like
 * text, the like, comment and report-delete buttons, and header and footer visibility, and moves
 * the VO's prebuilt content view into the container. User actions are forwarded to a
 * FeedCardListener supplied by the owner, and the FeedVO calls back through FeedVOCallbacks to
 * refresh the like button or open a profile. setImageRetriever must be called before setFeedVO for
 * the profile picture to load, and most clicks do nothing until setFeedCardListener is called.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.feeds.FeedVO;
import com.ralberex.mobile.data.entity.feeds.FitPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.WorkoutTrackedFeedEntity;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.image.RoundedTransformation;

public class BaseFeedCardView extends FeedCardCommonAbstract implements FeedVO.FeedVOCallbacks {

    /**
     * Implemented by the host; indexNum and adapterIndexNum carry the position given to setFeedVO,
     * so the host knows which row to change.
     */
    public interface FeedCardListener {
        void likeFeedItem(final IFeedItem feedItem, int indexNum, boolean isLike);
        void handleCommentClick(final IFeedItem feedItem);
        void visitUserProfile(long userID);
        void handleLikeCountClick(final IFeedItem feedItem);
        void deleteFeedItem(String id, FeedEventType eventType, int adapterIndexNum);
        void reportFeedItem(String id, FeedEventType eventType);
    }

    protected FeedCardListener feedCardListener;

    private RelativeLayout footer;
    private ImageRetriever imageRetriever;

    public BaseFeedCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseFeedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BaseFeedCardView(Context context) {
        super(context);
    }

    /**
     * Sets the inherited context and contentView fields, which setFeedVO, setClickListener and
     * setTag rely on.
     */
    @Override
    protected void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.control_base_feed_card, this);
        footer = (RelativeLayout) findViewById(R.id.footer);
        contentView = (LinearLayout)findViewById(R.id.feed_card_dynamic_contents_container);
    }

    /**
     * The position is stored even when feedVo is null. Because cards are reused, each branch below
     * sets visibility in both directions so nothing from a previous item leaks through.
     */
    public void setFeedVO(final FeedVO feedVo, int adapterIndexNum) {
        this.adapterIndexNum = adapterIndexNum;
        if (null != feedVo) {
            // Registering this card lets the VO later call updateLikeButton and visitUserProfile
            // on it.
            feedVo.setCallbacks(this);

            ImageView circleImageView = (ImageView)findViewById(R.id.feed_card_profile_pic);
            // A non-empty URL is loaded and rounded through RoundedTransformation(100, 0) with the
            // default avatar as fallback; an empty URL shows the default avatar; with no retriever
            // set, the view keeps its previous image.
            if (!TextUtils.isEmpty(feedVo.getProfilePicUrl()) && imageRetriever != null) {
                RoundedTransformation roundTransform = new RoundedTransformation(100, 0);
                imageRetriever.setImageToImageViewWithURLPicasso(feedVo.getProfilePicUrl(), circleImageView, 0,
                        R.drawable.avatar_unisex_default, true, false, false, roundTransform);
            } else if(imageRetriever!=null){
                imageRetriever.setResourceToImageViewWithURLPicasso(R.drawable.avatar_unisex_default, circleImageView);
            }

            circleImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedCardListener != null) {
                        feedCardListener.visitUserProfile(feedVo.getFeedItem().getUserid());
                    }
                }
            });

            TextView username = (TextView)findViewById(R.id.feed_card_username_text_view);
            username.setText(feedVo.getFeedItem().getUserName());
            username.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedCardListener != null) {
                        feedCardListener.visitUserProfile(feedVo.getFeedItem().getUserid());
                    }
                }
            });
            TextView realname = (TextView)findViewById(R.id.feed_card_real_name_text_view);
            // When the real name is empty, the username is shown in both text views.
            if (!TextUtils.isEmpty(feedVo.getFeedItem().getRealName())) {
                realname.setText(feedVo.getFeedItem().getRealName());
            } else {
                realname.setText(feedVo.getFeedItem().getUserName());
            }
            realname.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedCardListener != null) {
                        feedCardListener.visitUserProfile(feedVo.getFeedItem().getUserid());
                    }
                }
            });

            // Clears content left over from the item this card showed before.
            if (contentView.getChildCount() > 0) {
                contentView.removeAllViews();
            }

            if (feedVo.getContentView() != null) {
                // A view can have only one parent, and this content view may still be attached to
                // another card that showed it earlier; without detaching it first, addView throws
                // IllegalStateException.
                if (feedVo.getContentView().getParent() != null) {
                    ((ViewGroup)(feedVo.getContentView().getParent())).removeView(feedVo.getContentView());
                }
                contentView.addView(feedVo.getContentView());
            }

            final IFeedItem feedItem = feedVo.getFeedItem();
            this.findViewById(R.id.feed_card_like_count_text_view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feedCardListener != null) {
                        feedCardListener.handleLikeCountClick(feedItem);
                    }

                }
            });

            // When the VO handles its own date data, the shell's date and like-count texts are
            // hidden; otherwise a null like/comment text is shown as a single space, and the text
            // is parsed as HTML.
            if (!feedVo.getFeedVOHandlesDateData()) {
                ((TextView)findViewById(R.id.feed_card_date_text)).setText(feedVo.getDateText());
                findViewById(R.id.feed_card_date_text).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.feed_card_like_count_text_view)).setText(null == feedVo.getLikeCommentText() ? " " : Html .fromHtml(feedVo.getLikeCommentText()));
                findViewById(R.id.feed_card_like_count_text_view).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.feed_card_like_count_text_view).setVisibility(View.GONE);
                findViewById(R.id.feed_card_date_text).setVisibility(View.GONE);
            }

            // Non-likable items hide the like button rather than leaving the previous item's icon.
            if (feedVo.isLikable()) {
                setUpLikeButton(feedVo);
            } else {
                findViewById(R.id.feed_card_like_button).setVisibility(View.GONE);
            }

            if (feedVo.isCommentable()) {
                ImageView commentButton = (ImageView)findViewById(R.id.feed_card_comment_button);
                commentButton.setVisibility(View.VISIBLE);
                commentButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (feedCardListener != null) {
                            feedCardListener.handleCommentClick(feedVo.getFeedItem());
                        }
                    }
                });
            } else {
                findViewById(R.id.feed_card_comment_button).setVisibility(View.GONE);
            }

            View headerContainer = findViewById(R.id.feed_card_header);
            if (feedVo.hasHeader()) {
                headerContainer.setVisibility(View.VISIBLE);
            } else {
                headerContainer.setVisibility(View.GONE);
            }

            // Motivation-level items hide the content only when the caption is empty; otherwise
            // the content is made visible. For other types, content is always made visible.
            if (feedVo.getFeedItem().getEventType().equals(FeedEventType.MOTIVATION_LEVEL)) {
                if (TextUtils.isEmpty(feedVo.getFeedItem().getBoundCaption())) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                }
            } else {
                contentView.setVisibility(View.VISIBLE);
            }

            ImageView reportDeleteButton = (ImageView) findViewById(R.id.report_delete_button);
            // Only fit posts and tracked workouts get the report-delete button; every other type
            // has it hidden.
            if (feedVo.getFeedItem() instanceof FitPostFeedEntity || feedVo.getFeedItem() instanceof WorkoutTrackedFeedEntity) {
                reportDeleteButton.setVisibility(View.VISIBLE);
                setUpReportDeleteClickListener(feedVo, reportDeleteButton, adapterIndexNum);
            } else {
                reportDeleteButton.setVisibility(View.GONE);
            }
            if (feedVo.hasFooter()) {
                footer.setVisibility(View.VISIBLE);
            } else {
                footer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On click, logs an analytics event, then deletes when the item's user id equals the active
     * user's id and reports it otherwise. The id sent is the workout id for a tracked workout or
     * the fit post's id for a fit post; other item types fall through with no call.
     */
    public void setUpReportDeleteClickListener(final FeedVO feedVo, ImageView reportDeleteButton, final int adapterIndexNum) {
        reportDeleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FEED_ITEM_ADDITIONAL_ACTION_CLICK);
                if (feedVo.getFeedItem().getUserid().longValue() == BBcomApplication.getActiveUserId()) {
                    if (feedVo.getFeedItem() instanceof WorkoutTrackedFeedEntity) {
                        feedCardListener.deleteFeedItem(((WorkoutTrackedFeedEntity) feedVo.getFeedItem()).getWorkoutId(),
                            feedVo.getFeedItem().getEventType(), adapterIndexNum);
                    } else if (feedVo.getFeedItem() instanceof FitPostFeedEntity) {
                        feedCardListener.deleteFeedItem(((FitPostFeedEntity) feedVo.getFeedItem()).getFitPost().getId(),
                            feedVo.getFeedItem().getEventType(), adapterIndexNum);
                    }
                } else {
                    if (feedVo.getFeedItem() instanceof WorkoutTrackedFeedEntity) {
                        feedCardListener.reportFeedItem(((WorkoutTrackedFeedEntity) feedVo.getFeedItem()).getWorkoutId(),
                            feedVo.getFeedItem().getEventType());
                    } else if (feedVo.getFeedItem() instanceof FitPostFeedEntity) {
                        feedCardListener.reportFeedItem(((FitPostFeedEntity) feedVo.getFeedItem()).getFitPost().getId(),
                            feedVo.getFeedItem().getEventType());
                    }
                }
            }
        });
    }

    /**
     * A null isLiked counts as not liked. A liked item shows the filled heart and its click sends
     * isLike false; an unliked item shows the outline and sends true. The listener reads
     * adapterIndexNum when clicked, so it uses the latest position set by setFeedVO.
     */
    private void setUpLikeButton(final FeedVO feedVo) {
        ImageView likeButton = (ImageView)findViewById(R.id.feed_card_like_button);
        if (feedVo.getFeedItem().isLiked() != null && feedVo.getFeedItem().isLiked()) {
            likeButton.setImageDrawable(AppCompatResources.getDrawable(likeButton.getContext(), R.drawable.heart));
        } else {
            likeButton.setImageDrawable(AppCompatResources.getDrawable(likeButton.getContext(), R.drawable.heart_outline));
        }

        likeButton.setVisibility(View.VISIBLE);
        if (feedVo.getFeedItem().isLiked() != null && feedVo.getFeedItem().isLiked()) {
            likeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (feedCardListener != null) {
                        feedCardListener.likeFeedItem(feedVo.getFeedItem(), adapterIndexNum, false);
                    }

                }
            });
        } else {
            likeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (feedCardListener != null) {
                        feedCardListener.likeFeedItem(feedVo.getFeedItem(), adapterIndexNum, true);
                    }

                }
            });
        }
    }

    public void setFeedCardListener(FeedCardListener feedCardListener) {
        this.feedCardListener = feedCardListener;
    }

    public void setImageRetriever(ImageRetriever imageRetriever) {
        this.imageRetriever = imageRetriever;
    }

    /**
     * The click listener goes on the content container, not on the whole card, so header and
     * footer taps are not caught.
     */
    public void setClickListener(OnClickListener clickListener) { contentView.setOnClickListener(clickListener); }

    @Override
    public void setTag(Object tag) {
        // The tag is stored on the content container rather than on this view.
        contentView.setTag(tag);
    }

    /**
     * Called by the VO after its like state changes; it rebuilds both the icon and the click
     * listener so the next tap sends the opposite action.
     */
    @Override
    public void updateLikeButton(FeedVO vo) {
        setUpLikeButton(vo);
    }

    @Override
    public void visitUserProfile(long userID) {
        // The request is dropped when no listener is set.
        if (feedCardListener != null) {
            feedCardListener.visitUserProfile(userID);
        }
    }

}
