/*
 * Fills the shared photo permalink screen for a gallery photo: the rating/comments and like
 * buttons, title, taken date, description with mentions, pose, enlarged photo and rating text.
 * Rating data and body stats are not loaded here. The populator asks the fragment for them through
 * GalleryPhotoPermalinkListener, so PhotoPermalinkFragment must implement that interface for the
 * constructor to compile. A stats request needs both the user id and the taken date; without them,
 * the category and subcategory views are hidden instead. A rating request needs the photo id and
 * the user id.
 */
package com.ralberex.mobile.fragment.feeds.photo_permalink_populators;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.feeds.PermalinkPhotoView;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;

public class GalleryPhotoFirstLevelPermalinkPopulator implements IPhotoFirstLevelPopulator {
    private PhotoPermalinkFragment fragment;
    private IGalleryPhotoFeedItem feedEntity;
    private Context context;
    private ImageRetriever imageRetriever;
    /**
     * This is always the fragment itself, assigned in the constructor.
     */
    private GalleryPhotoPermalinkListener listener;
    private View root;

    public GalleryPhotoFirstLevelPermalinkPopulator(PhotoPermalinkFragment fragment, IGalleryPhotoFeedItem feedEntity, Context context, ImageRetriever imageRetriever) {
        this.fragment = fragment;
        this.feedEntity = feedEntity;
        this.context = context;
        this.imageRetriever = imageRetriever;
        listener = fragment;
    }

    @Override
    public void populatePhotoPermalinkFrag() {
        // Unlike the fit-board populator, this one requires only a non-null context.
        if (context != null) {
            root = fragment.getRoot();
            TextView ratingCommentButton = fragment.getRatingCommentButton();
            ratingCommentButton.setVisibility(View.VISIBLE);
            ratingCommentButton.setText(R.string.ratings_slash_comments);
            fragment.getLikeButton().setVisibility(View.VISIBLE);

            // Read once here and used both for the date text and for the body-stats request.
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
                if (feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size() > 0) {
                    descriptionTextView.setMentionedUsers(feedEntity.getMentionedUsers());
                    descriptionTextView.setMentionedListener(fragment);
                }
                descriptionTextView.setVisibility(View.VISIBLE);
            } else {
                descriptionTextView.setVisibility(View.GONE);
            }

            // The pose container is shown only when a pose object exists and its name is
            // non-empty.
            if (feedEntity.getPose() != null && !TextUtils.isEmpty(feedEntity.getPose().getPoseName())) {
                root.findViewById(R.id.photo_permalink_pose_container).setVisibility(View.VISIBLE);
                TextView poseTextView = (TextView) root.findViewById(R.id.photo_permalink_pose_text);
                poseTextView.setText((feedEntity).getPose().getPoseName());
            } else {
                root.findViewById(R.id.photo_permalink_pose_container).setVisibility(View.GONE);
            }

            Long userId = feedEntity.getUserid();
            // Both values are unboxed into long parameters, so the null checks prevent a
            // NullPointerException. Pose name and page size are passed as null.
            if (userId != null && dateEpoch != null) {
                this.listener.getUserBodyStatsForDate(userId, null, null, dateEpoch);
            } else {
                // The category and subcategory views are hidden only on this path; when stats are
                // requested, this method leaves their visibility unchanged.
                root.findViewById(R.id.photo_permalink_category_label).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_category_text).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_subcategory_label).setVisibility(View.GONE);
                root.findViewById(R.id.photo_permalink_subcategory_text).setVisibility(View.GONE);
            }

            PermalinkPhotoView photoView = (PermalinkPhotoView) root.findViewById(R.id.photo_permalink_image_container);
            String imageUrl = feedEntity.getGalleryPhotoUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                String newUrl;
                // The gallery URL is used as is, with "-610xh" inserted before its last dot, so
                // "x/pic.png" becomes "x/pic-610xh.png". A URL without a dot makes substring
                // throw.
                int suffixLoc = imageUrl.lastIndexOf('.');
                newUrl = imageUrl.substring(0, suffixLoc) + "-610xh" + imageUrl.substring(suffixLoc);
                if (imageRetriever != null) {
                    imageRetriever.setImageToImageViewWithURLPicasso(newUrl, photoView, false, false, false);
                }
            }

            // Of these populators, this is the only one that makes the rating text visible.
            root.findViewById(R.id.photo_permalink_rating_text).setVisibility(View.VISIBLE);

            // photoId is unboxed into a long parameter, so it must be non-null. userId is also
            // checked, even though it is not passed.
            if (feedEntity.getPhotoId() != null && userId != null && listener != null) {
                listener.getRatingDataForGalleryPhoto(feedEntity.getPhotoId());
            }
        }

    }

    /**
     * Implemented by the fragment; the populator calls it to start loading data it does not hold.
     */
    public interface GalleryPhotoPermalinkListener {
        void getRatingDataForGalleryPhoto(long photoId);

        void getUserBodyStatsForDate(long userId, String PoseName, Integer pageSize, long date);
    }
}
