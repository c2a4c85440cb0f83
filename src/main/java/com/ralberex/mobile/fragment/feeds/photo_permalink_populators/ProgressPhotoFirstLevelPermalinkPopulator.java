/*
 * Fills the shared photo permalink screen for a progress photo: the comments and like buttons,
 * title, taken date, description with mentions, pose name and enlarged photo, with the rating text
 * hidden. Body stats for the taken date are requested from the fragment through
 * ProgressPhotoPermalinkListener, which PhotoPermalinkFragment must implement for the
 * constructor's assignment to compile. When the user id or date is missing, or no listener is set,
 * the category and subcategory views are hidden instead. Every view is found through the root
 * view, which is read from the fragment at the start of the populate call.
 */
package com.ralberex.mobile.fragment.feeds.photo_permalink_populators;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.feeds.PermalinkPhotoView;
import com.ralberex.mobile.data.entity.feeds.IProgressPhotoFeedItem;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;

public class ProgressPhotoFirstLevelPermalinkPopulator implements IPhotoFirstLevelPopulator {
    private PhotoPermalinkFragment fragment;
    private IProgressPhotoFeedItem feedEntity;
    private Context context;
    private ImageRetriever imageRetriever;
    /**
     * Assigned from the fragment in the constructor and checked for null before the stats request.
     */
    private ProgressPhotoPermalinkListener listener;
    private View root;

    public ProgressPhotoFirstLevelPermalinkPopulator(PhotoPermalinkFragment fragment, IProgressPhotoFeedItem feedEntity, Context context, ImageRetriever imageRetriever) {
        this.fragment = fragment;
        this.feedEntity = feedEntity;
        this.context = context;
        this.imageRetriever = imageRetriever;
        listener = fragment;
    }

    @Override
    public void populatePhotoPermalinkFrag() {
        if (context != null) {
            root = fragment.getRoot();
            TextView ratingCommentButton = fragment.getRatingCommentButton();
            ratingCommentButton.setVisibility(View.VISIBLE);
            ratingCommentButton.setText(R.string.comments_camel_case);
            fragment.getLikeButton().setVisibility(View.VISIBLE);

            // Used both by the date text and by the stats request below.
            Long dateEpoch = feedEntity.getTaken();

            TextView titleView;
            titleView = (TextView) root.findViewById(R.id.photo_permalink_title_text);
            if (!TextUtils.isEmpty(feedEntity.getTitle())) {
                titleView.setText(feedEntity.getTitle());
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            TextView dateTextView = (TextView) root.findViewById(R.id.photo_permalink_date_text);
            if (dateEpoch != null) {
                dateTextView.setText(DateFormatter.convertDateToStringMonthDayYearFormat((dateEpoch.longValue() * 1000L)));
                dateTextView.setVisibility(View.VISIBLE);
            } else {
                dateTextView.setVisibility(View.GONE);
            }

            MentionedUsersTextView descriptionTextView = (MentionedUsersTextView) root.findViewById(R.id.photo_permalink_description_text);
            String description = feedEntity.getDescription();
            if (!TextUtils.isEmpty(description)) {
                descriptionTextView.setText(description);
                descriptionTextView.setVisibility(View.VISIBLE);
                if (feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size() > 0) {
                    descriptionTextView.setMentionedUsers(feedEntity.getMentionedUsers());
                    descriptionTextView.setMentionedListener(fragment);
                }
            } else {
                descriptionTextView.setVisibility(View.GONE);
            }

            // Here the pose arrives as a plain string, not as the pose object used by gallery and
            // profile items.
            if (!TextUtils.isEmpty((feedEntity).getPoseNameString())) {
                root.findViewById(R.id.photo_permalink_pose_container).setVisibility(View.VISIBLE);
                TextView poseTextView = (TextView) root.findViewById(R.id.photo_permalink_pose_text);
                poseTextView.setText((feedEntity).getPoseNameString());
            } else {
                root.findViewById(R.id.photo_permalink_pose_container).setVisibility(View.GONE);
            }

            Long userId = feedEntity.getUserid();
            // The null checks guard the unboxing of userId and dateEpoch into long parameters.
            // Pose name and page size are passed as null.
            if (userId != null && dateEpoch != null && listener != null) {
                listener.getUserBodyStatsForDate(userId, null, null, dateEpoch);
            } else {
                // These views are hidden only on this path; on the request path, this method
                // leaves their visibility unchanged.
                root.findViewById(R.id.photo_permalink_category_label).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_category_text).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_subcategory_label).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_subcategory_text).setVisibility(View.GONE);
            }

            PermalinkPhotoView photoView = (PermalinkPhotoView) root.findViewById(R.id.photo_permalink_image_container);
            String imageUrl = feedEntity.getProgressPhotoUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                String newUrl;
                // "-610xh" is inserted before the last dot, so "x/p1.jpg" becomes
                // "x/p1-610xh.jpg". The URL must contain a dot, since lastIndexOf otherwise
                // returns -1 and substring throws.
                int suffixLoc = imageUrl.lastIndexOf('.');
                newUrl = imageUrl.substring(0, suffixLoc) + "-610xh" + imageUrl.substring(suffixLoc);
                if (imageRetriever != null) {
                    imageRetriever.setImageToImageViewWithURLPicasso(newUrl, photoView, false, false, false);
                }
            }

            // Unlike gallery photos, progress photos show no rating text.
            root.findViewById(R.id.photo_permalink_rating_text).setVisibility(View.GONE);

        }

    }

    /**
     * Implemented by the fragment; it lets the populator ask for body stats that it does not hold.
     */
    public interface ProgressPhotoPermalinkListener {
        void getUserBodyStatsForDate(long userId, String PoseName, Integer pageSize, long date);
    }
}
