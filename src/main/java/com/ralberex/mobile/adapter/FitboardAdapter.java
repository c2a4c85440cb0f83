/*
 * Shows fitboard posts as feed cards, each with a header, one image scaled to the window width,
 * like and comment counts, a posted time, and like and comment buttons. The header comes from a
 * fixed page owner when one is set, and otherwise from each post's user. Like, comment and profile
 * taps are passed to an optional FitboardAdapterListener with the post at the tapped position.
 * Paging comes from LoadMoreAdapter through loadMoreIfNeeded.
 */
package com.ralberex.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.BaseFeedCardView;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.utils.FeedCardUtils;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class FitboardAdapter extends LoadMoreAdapter<FitBoardPost>
{
    protected FitboardAdapterListener adapterListener;

    private final Context context;

    private final List<FitBoardPost> items;

    private final ImageRetriever imageRetriever;

    /**
     * Screen width in pixels, read once at construction; every post image is sized to it.
     */
    private final int windowWidth;

    /**
     * When set, all cards show this user in their header and the per-post header logic is skipped.
     */
    private User pageOwner;

    /**
     * The context must be an Activity, because the constructor casts it to read the display size.
     */
    public FitboardAdapter(Context context, List<FitBoardPost> itemList)
    {
        imageRetriever = new ImageRetriever(context.getApplicationContext());
        items = itemList;
        this.context = context;
        Point p = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(p);
        windowWidth = p.x;
    }

    @Override
    public void cancelUnloadedImages()
    {

    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int positionFinal, View convertView, ViewGroup parent)
    {
        // Checked before binding, so drawing the trigger row starts the next page.
        loadMoreIfNeeded(positionFinal);
        View contentView;
        if (items.isEmpty())
        {
            contentView = getEmptyView(parent);
        } else
        {
            FitBoardPost post = items.get(positionFinal);

            // The page-owner header is filled only when a card is created; recycled cards keep it,
            // because it is the same for every row.
            if (convertView == null || isEmptyView(convertView))
            {
                contentView = new BaseFeedCardView(context);
                ((BaseFeedCardView)contentView).setClickListener(clickListener);
                if(pageOwner != null)
                {
                    ImageView profileImage = contentView.findViewById(R.id.feed_card_profile_pic);
                    // A blank picture URL, or no retriever, falls back to the default avatar.
                    if ((!TextUtils.isEmpty(pageOwner.getProfilePictureUrl())) && (imageRetriever != null))
                    {
                        if (imageRetriever != null)
                        {
                            imageRetriever.setImageToImageViewWithURLPicasso(pageOwner.getProfilePictureUrl(), profileImage,
                                    R.drawable.avatar_unisex_default, R.drawable.avatar_unisex_default, true, false, false,
                                    null);
                        }
                    } else
                    {
                        profileImage.setImageResource(R.drawable.avatar_unisex_default);
                    }
                    TextView userNameText = contentView.findViewById(R.id.feed_card_username_text_view);

                    if (pageOwner != null && !TextUtils.isEmpty(pageOwner.getUserName()))
                    {
                        userNameText.setText(pageOwner.getUserName());
                    }

                    TextView realNameTextView = contentView.findViewById(R.id.feed_card_real_name_text_view);

                    // The real-name line falls back to the username when there is no real name.
                    if (pageOwner != null && !TextUtils.isEmpty(pageOwner.getRealName()))
                    {
                        realNameTextView.setText(pageOwner.getRealName());
                    }

                    else if(pageOwner != null && !TextUtils.isEmpty(pageOwner.getUserName()))
                    {
                        realNameTextView.setText(pageOwner.getUserName());
                    }
                }
            } else
            {
                contentView = convertView;
            }

            contentView.setTag(positionFinal);

            // The dynamic area is emptied on each bind so a recycled card does not keep the
            // previous post's image.
            ViewGroup feedCardDynamicContent = contentView.findViewById(R.id.feed_card_dynamic_contents_container);

            feedCardDynamicContent.removeAllViews();

            // Without a page owner, the header is rebuilt from each post's user on every bind, and
            // every field and listener is reset, so recycled cards show nothing stale.
            if(pageOwner == null)
            {
                if (post.getApiExtra_user() != null)
                {
                    User fitboardPageOwner = post.getApiExtra_user();
                    // Captured for the click listeners; a null id makes the header taps do
                    // nothing.
                    final Long userId = fitboardPageOwner.getUserId();

                    ImageView profileImage = contentView.findViewById(R.id.feed_card_profile_pic);

                    if ((!TextUtils.isEmpty(fitboardPageOwner.getProfilePictureUrl())) && (imageRetriever != null))
                    {
                        if (imageRetriever != null)
                        {
                            imageRetriever.setImageToImageViewWithURLPicasso(fitboardPageOwner.getProfilePictureUrl(), profileImage,
                                    R.drawable.avatar_unisex_default, R.drawable.avatar_unisex_default, true, false, false,
                                    null);
                        }
                    } else
                    {
                        profileImage.setImageResource(R.drawable.avatar_unisex_default);
                    }

                    // The profile picture, username and real name each open the same user's
                    // profile.
                    profileImage.setOnClickListener(v -> {
                        if (userId != null) {
                            FitboardAdapter.this.visitUserProfile(userId);
                        }
                    });

                    TextView userNameText = contentView.findViewById(R.id.feed_card_username_text_view);

                    if (fitboardPageOwner != null && !TextUtils.isEmpty(fitboardPageOwner.getUserName())) {
                        userNameText.setText(fitboardPageOwner.getUserName());
                    } else {
                        userNameText.setText("");
                    }

                    userNameText.setOnClickListener(v -> {
                        if (userId != null) {
                            FitboardAdapter.this.visitUserProfile(userId);
                        }
                    });

                    TextView realNameTextView = contentView.findViewById(R.id.feed_card_real_name_text_view);

                    if (fitboardPageOwner != null && !TextUtils.isEmpty(fitboardPageOwner.getRealName())) {
                        realNameTextView.setText(fitboardPageOwner.getRealName());
                    } else if(fitboardPageOwner != null && !TextUtils.isEmpty(fitboardPageOwner.getUserName())){
                        realNameTextView.setText(fitboardPageOwner.getUserName());
                    } else {
                        realNameTextView.setText("");
                    }

                    realNameTextView.setOnClickListener(v -> {
                        if (userId != null) {
                            FitboardAdapter.this.visitUserProfile(userId);
                        }
                    });

                } else
                {
                    // A post with no user gets a blank header, and the listeners are removed so
                    // old taps cannot open the wrong profile.
                    ImageView profileImage = contentView.findViewById(R.id.feed_card_profile_pic);
                    profileImage.setImageResource(R.drawable.avatar_unisex_default);
                    profileImage.setOnClickListener(null);
                    TextView userNameText = contentView.findViewById(R.id.feed_card_username_text_view);
                    userNameText.setText("");
                    userNameText.setOnClickListener(null);
                    TextView realNameTextView = contentView.findViewById(R.id.feed_card_real_name_text_view);
                    realNameTextView.setText("");
                    realNameTextView.setOnClickListener(null);
                }
            }

            ImageView fitboardImageView = new ImageView(context);

            // Both scaled dimensions must be present to compute a fixed size; otherwise ratio
            // stays zero.
            Double imageWidth = post.getFitboardScaledImageWidth();
            Double imageHeight = post.getFitboardScaledImageHeight();

            double ratio = 0;
            int width = 0;
            int height = 0;

            if(imageWidth != null && imageHeight != null)
            {
                // The image keeps its aspect ratio at full window width; for example, a 1080 px
                // window and a 540 by 300 image give a ratio of 2.0 and a size of 1080 by 600.
                ratio = windowWidth / imageWidth;
                width = windowWidth;
                height = (int) (imageHeight * ratio);
            }

            LinearLayout.LayoutParams layoutParams;

            // A zero ratio means no size data, so the image fills the width and wraps its height.
            if(ratio != 0)
            {
                layoutParams = new LinearLayout.LayoutParams(width, height);
            }

            else
            {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            fitboardImageView.setLayoutParams(layoutParams);
            // FIT_XY stretches the bitmap to the computed box, which already has the image's
            // aspect ratio.
            fitboardImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            fitboardImageView.setBackgroundResource(R.color.bbcom_medium_light_grey);

            if (!TextUtils.isEmpty(post.getFsPath())) {
                final String pathCommon = com.ralberex.mobile.BuildConfig.apiUrl("http://images.cdn.example/fitboardimg/posts");
                String fullPath = pathCommon + post.getFsPath();

                // Inserts a fixed suffix before the last dot of the path; for example, a path
                // ending in "/a/b.jpg" becomes one ending in "/a/b-610xh.jpg".
                int index = fullPath.lastIndexOf('.');
                String resizedPath = fullPath.substring(0,index) + "-610xh" + fullPath.substring(index);

                imageRetriever.setImageToImageViewWithURLPicasso(resizedPath, fitboardImageView, false, false, false);
            }

            ViewGroup feedCardContentFrame = contentView.findViewById(R.id.feed_card_dynamic_contents_container);

            feedCardContentFrame.addView(fitboardImageView);

            // Counts show only when both the like data and the comment count exist; otherwise the
            // line is blanked.
            if ((post.getApiExtra_likeableEntityData() != null) && (post.getApiExtra_commentsCount() != null)) {
                TextView likeCountText = contentView.findViewById(R.id.feed_card_like_count_text_view);

                int likeCount = post.getApiExtra_likeableEntityData().getLikeCount();
                String likeText = context.getString(R.string.likes_lower_case);

                // A count of exactly one takes the singular word, giving for example "1 like   4
                // comments".
                if (likeCount == 1) {
                    likeText = context.getString(R.string.like_lower_case);
                }

                int commentCount = post.getApiExtra_commentsCount();
                String commentText = context.getString(R.string.comments_lower_case);

                if (commentCount == 1) {
                    commentText = context.getString(R.string.comment_lower_case);
                }

                String likeCommentFormat = "%d %s" + "   " + "%d %s";

                likeCountText.setText(String.format(likeCommentFormat, likeCount, likeText, commentCount, commentText));
            } else {
                TextView likeCountText = contentView.findViewById(R.id.feed_card_like_count_text_view);
                likeCountText.setText("");
            }

            TextView dateText = contentView.findViewById(R.id.feed_card_date_text);

            String dateString = FeedCardUtils.getFeedCardPostedTimeString(post.getDateAdded(), context);

            dateText.setText(dateString);

            if (post.getApiExtra_likeableEntityData() != null) {
                LikeableEntityData likeableData = post.getApiExtra_likeableEntityData();

                ImageView likeButton = contentView.findViewById(R.id.feed_card_like_button);

                // A null liked flag counts as not liked. Tapping a liked post sends false
                // (unlike), and tapping an unliked one sends true.
                if ((likeableData.getIsLiked() != null) && (likeableData.getIsLiked())) {
                    likeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            likeFeedItem(positionFinal, false);
                        }
                    });
                    likeButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.heart));
                } else {
                    likeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            likeFeedItem(positionFinal, true);
                        }
                    });
                    likeButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.heart_outline));
                }
            } else {
                // With no like data the button gets no listener and shows the outline icon, so a
                // recycled card keeps no old action.
                ImageView likeButton = contentView.findViewById(R.id.feed_card_like_button);
                likeButton.setOnClickListener(null);
                likeButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.heart_outline));
            }

            ImageView commentButton = contentView.findViewById(R.id.feed_card_comment_button);

            // Set again on every bind, so the captured position matches the row now shown.
            commentButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleCommentClick(positionFinal);
                }
            });
            // Onboarding hides both action buttons.
            if(isOnboarding) {
                commentButton.setVisibility(View.GONE);
                ImageView likeButton = contentView.findViewById(R.id.feed_card_like_button);
                likeButton.setVisibility(View.GONE);
            }
        }

        return contentView;
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public void setFeedCardAdapterListener(FitboardAdapterListener listener)
    {
        this.adapterListener = listener;
    }

    public void setPageOwner(User owner)
    {
        pageOwner = owner;
    }

    /**
     * Looks up the post by the position captured when the row was bound and passes it to the
     * listener, if one is set.
     */
    public void likeFeedItem(int adapterIndexNum, boolean like)
    {
        if(adapterListener != null)
        {
            adapterListener.likeFitboardPost(items.get(adapterIndexNum), adapterIndexNum, like);
        }
    }

    public void handleCommentClick(int adapterIndexNum)
    {
        if(adapterListener != null)
        {
            adapterListener.handleCommentClick(items.get(adapterIndexNum));
        }
    }

    public void visitUserProfile(long userid)
    {
        if(adapterListener != null)
        {
            adapterListener.visitUserProfile(userid);
        }
    }

    public interface FitboardAdapterListener
    {
        void likeFitboardPost(FitBoardPost post, int adapterIndexNum, boolean like);
        void handleCommentClick(FitBoardPost post);
        void visitUserProfile(long userid);
    }

    @Override
    public Object getItem(int position)
    {
        // Positions past the end give null instead of throwing.
        if(items.size() > position)
        {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // The item id is the hash code of the post's id, so it depends on that id not being null;
        // out-of-range positions give 0.
        if(items.size() > position)
        {
            return items.get(position).get_id().hashCode();
        }
        return 0;
    }

    @Override
    public List<FitBoardPost> getList()
    {
        return items;
    }

    private boolean isOnboarding = false;
    public void setIsOnboarding(boolean value){
        isOnboarding = value;
    }

    private final String pathCommon = com.ralberex.mobile.BuildConfig.apiUrl("http://images.cdn.example/fitboardimg/posts");
}
