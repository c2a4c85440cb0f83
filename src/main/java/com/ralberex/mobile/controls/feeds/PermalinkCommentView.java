/*
 * Renders a single comment row on a permalink page and routes every tap to a
 * PermalinkCommentListener. It inflates the comment layout and fills avatar, name, text with
 * mentions, like state and count, date and rating from a Comment. Binding happens in setUpUi,
 * which the constructors call before any comment exists, so it returns early there; setCommentData
 * later supplies the comment and its adapter position and reruns it. Click handlers read the
 * listener field only when tapped, so the listener may be set before or after the data, and taps
 * are ignored while it is null.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.utils.FeedCardUtils;
import com.ralberex.utils.image.ImageRetriever;

public class PermalinkCommentView extends RelativeLayout {

	/**
     * The context to use.
     */
    private Context context;
	/**
	 * Receives profile visits, like toggles and report or remove requests; every handler checks it
	 * for null at click time.
	 */
	private PermalinkCommentListener listener;
	private Comment commentEntity;
	private TextView likeCountTextView;
	private View likeButton;
	private ImageView likeIcon;
	private TextView likeTextView;
    /**
     * Position supplied by setCommentData and passed back with like and remove callbacks so the
     * caller can locate the row.
     */
    protected int adapterIndexNum;
    /**
     * Set only by the two-argument constructor; the XML-style constructors leave it null. It is
     * compared with the active user id to decide whether this viewer may remove other people's
     * comments.
     */
    private Long feedOwnerId;
    private BBcomTextView reportButton;

    public PermalinkCommentView(Context context, Long feedOwnerId) {
        super(context);
        this.feedOwnerId=feedOwnerId;
        init(context);
	}

	public PermalinkCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PermalinkCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		View.inflate(context, R.layout.control_permalink_comment, this);
		likeCountTextView = (TextView)findViewById(R.id.comment_like_count_text_view);
		likeIcon = (ImageView)findViewById(R.id.comment_like_icon_view);
		likeTextView = (TextView)findViewById(R.id.comment_like_text_view);
		likeButton = (View)findViewById(R.id.comment_like_button);
		reportButton = (BBcomTextView)findViewById(R.id.comment_report_view);
		setUpUi();
	}
	
	private void setUpUi () {
		
		// do a null check first
		if (commentEntity == null || likeButton == null) {
			// Constructors reach here before setCommentData, so nothing is bound until a comment
			// arrives.
			return;
		}
		
		// set up the user image
		ImageView userPic = (ImageView) findViewById(R.id.comment_profile_pic);
		// The default avatar is set first, so a comment without a thumbnail, or a row reused from
		// another comment, shows it rather than a previous picture until any download replaces it.
		userPic.setImageResource(R.drawable.avatar_unisex_default);
		String url = commentEntity.getThumbPath();
		
		if (!TextUtils.isEmpty(url)) {
			final ImageRetriever imgRetriever = new ImageRetriever(context.getApplicationContext());
			imgRetriever.setImageToImageViewWithURLPicasso(url, userPic, true, false, false);
		}
		
		userPic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.visitUserProfile(commentEntity.getUserId());
				}
			}
        });
		
		// set up the username
		TextView userName = (TextView)findViewById(R.id.comment_username_text_view);
        userName.setText(commentEntity.getUserName());
        userName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.visitUserProfile(commentEntity.getUserId());
				}		
			}
		});
		
		// set up the comment
        MentionedUsersTextView commentText = (MentionedUsersTextView)findViewById(R.id.comment_comment_text_view);
        String text = commentEntity.getText();
		if (!TextUtils.isEmpty(text)) {

			commentText.setText(commentEntity.getText());
			// Mention links are wired only when the comment has at least one mentioned user;
			// mention taps with a null user id are dropped.
			if(commentEntity.getMentionedUsers() != null && commentEntity.getMentionedUsers().size()>0){
                commentText.setMentionedUsers(commentEntity.getMentionedUsers());
                commentText.setMentionedListener(new MentionedUsersTextView.MentionedUserTextViewListener() {
                    @Override
                    public void visitProfile(java.lang.Long userId) {
                        if(listener != null && userId != null){
                            listener.visitUserProfile(userId);
                        }
                    }
                });
            }
		}

		// setup comment like buttons
		setUpLikeButton();
		
		// set up the number of likes
		Integer likingCount = commentEntity.getLikingCount();
		
		// default to 0 if there's no value
		if (likingCount == null) {
			// A missing count is written back into the entity as 0, so the entity and the label
			// agree and later reads of getLikingCount see 0 rather than null.
			likingCount = Integer.valueOf(0);
			commentEntity.setLikingCount(likingCount);
		}
		
		// set the text: "[number] like(s)"
		setLikesString(likingCount.intValue());
		
		TextView dateText = (TextView)findViewById(R.id.comment_date_text_view);
		// A non-empty fuzzy date wins; otherwise the raw comment date is divided by 1000 with
		// integer division before formatting, e.g. 1,700,000,123 becomes 1,700,000. With neither,
		// the date text is left untouched.
		if (!TextUtils.isEmpty(commentEntity.getFuzzyDate())) {
			dateText.setText(commentEntity.getFuzzyDate());
		} else if (commentEntity.getCommentDate() != null) {
			dateText.setText(FeedCardUtils.getFeedCardPostedTimeString(Long.valueOf(commentEntity.getCommentDate() / 1000), context));
		}

        // The rating is shown as e.g. "8/10" only when present; otherwise its view is hidden.
        if(commentEntity.getRating() != null){
            TextView ratingTextView = (TextView)findViewById(R.id.rating_text);
            ratingTextView.setVisibility(View.VISIBLE);
            ratingTextView.setText(String.format("%d/10", commentEntity.getRating()));
        }
        else{
            findViewById(R.id.rating_text).setVisibility(View.GONE);
        }

        setUpReportButton();
	}
	
	/**
	 * Rebinds the whole row: it stores the comment and its adapter index, then reruns setUpUi,
	 * which replaces every click handler with ones capturing the new data.
	 */
	public void setCommentData (Comment commentData, int index) {
		this.commentEntity = commentData;
		adapterIndexNum = index;
		setUpUi();
	}

    /**
     * Sets the appropriate plural/singular form of the "likes" string. ("x Likes")
     *
     * @param numLikes Number of Likes.
     */
    private void setLikesString(long numLikes) {
    	
        String likeCountText = context.getString(R.string.likes_camel_case);
        // Only a count of exactly 1 selects the singular string; 0, 2 and every other count use
        // the plural one.
        if (numLikes == 1) {
            likeCountText = context.getString(R.string.like_camel_case);
        }
        
        this.likeCountTextView.setText(String.format("%d %s", numLikes, likeCountText));
    }
    
    private void setUpReportButton () {

        // There are three cases. If the viewer wrote the comment, Remove calls
        // removePermalinkComment. If the viewer owns the feed, Remove calls
        // removeOrReportPermalinkComment. Anyone else sees Report, which passes only the comment,
        // without its index.
        if(commentEntity.getUserId()== BBcomApplication.getActiveUserId()){
            reportButton.setText(R.string.remove);
            reportButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.removePermalinkComment(commentEntity,adapterIndexNum);
                    }
                }
            });
        }
        else if (feedOwnerId==BBcomApplication.getActiveUserId()){
            reportButton.setText(R.string.remove);
            reportButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.removeOrReportPermalinkComment(commentEntity,adapterIndexNum);
                    }
                }
            });

        }

        else{
            reportButton.setText(R.string.report_text);
            reportButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.reportPermalinkComment(commentEntity);
                    }
                }
            });
        }


    }
    
    /**
     * A null like flag counts as not liked. Each state's button asks the listener for the
     * opposite, so a liked comment sends shouldLike false and an unliked one sends true; the view
     * itself does not change state on tap.
     */
    private void setUpLikeButton () {
    	
    	// determine if the user likes the entity
		
		// liked state
		if (commentEntity.getCurrentUserLikes() != null && commentEntity.getCurrentUserLikes() == true) {
			likeIcon.setImageResource(R.drawable.like_button_blue);
			likeTextView.setText(R.string.liked);
			likeTextView.setTextColor(getResources().getColor(R.color.bbcom_bright_blue4));
			
	        likeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.likePermalinkComment(commentEntity, adapterIndexNum, false);
					}
				}	        	
	        });
		}

		// unliked state
		else {
			likeIcon.setImageResource(R.drawable.like_button);
			likeTextView.setText(R.string.like);
			likeTextView.setTextColor(getResources().getColor(R.color.bbcom_medium_grey2));
			
	        likeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.likePermalinkComment(commentEntity, adapterIndexNum, true);
					}
				}	        	
	        });
		}
    }
    
    public void setPermalinkCommentListener (PermalinkCommentListener listener) {
    	this.listener = listener;
    }
    
    /**
     * Callbacks for the row's taps; the index arguments are the adapterIndexNum given to
     * setCommentData.
     */
    public interface PermalinkCommentListener {
    	public void visitUserProfile (long userId);
    	public void likePermalinkComment (Comment entity, int index, boolean shouldLike);
        public void reportPermalinkComment(Comment entity);
        public void removePermalinkComment(Comment entity, int index);
        public void removeOrReportPermalinkComment(Comment entity, int index);

    }
}
