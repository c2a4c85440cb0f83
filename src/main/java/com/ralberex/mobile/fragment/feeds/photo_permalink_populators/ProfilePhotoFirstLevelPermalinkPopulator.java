/*
 * Fills the shared photo permalink screen for a profile photo. The rating/comments and like
 * buttons are made INVISIBLE, so they keep their layout space, and the category views are always
 * hidden. Title, date, description and pose come from a ProfilePicFull object. It is taken
 * directly from the feed item when present; otherwise it is requested through the context's
 * ProfilePermalinkListener, whose callback later calls handleFullEntityData. Because that callback
 * may run after populatePhotoPermalinkFrag returns, handleFullEntityData relies on the root field
 * stored at the start of the populate call. The enlarged image URL is built independently of the
 * full data.
 */
package com.ralberex.mobile.fragment.feeds.photo_permalink_populators;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.feeds.PermalinkPhotoView;
import com.ralberex.mobile.data.entity.feeds.IProfilePhotoFeedItem;
import com.ralberex.mobile.data.entity.photos.ProfilePicFull;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.loader.images.ProfilePhotoFullDataLoader;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.image.ImageRetriever;

public class ProfilePhotoFirstLevelPermalinkPopulator implements IPhotoFirstLevelPopulator {
    private PhotoPermalinkFragment fragment;
    private IProfilePhotoFeedItem feedEntity;
    private Context context;
    private ImageRetriever imageRetriever;
    /**
     * Null when the context does not implement ProfilePermalinkListener; in that case full data
     * can only come from the feed item.
     */
    private ProfilePermalinkListener profilePhotoListener;
    private View root;

    public ProfilePhotoFirstLevelPermalinkPopulator(PhotoPermalinkFragment fragment, IProfilePhotoFeedItem feedEntity, Context context, ImageRetriever imageRetriever) {
        this.fragment = fragment;
        this.feedEntity = feedEntity;
        this.context = context;
        this.imageRetriever = imageRetriever;
        // instanceof is false for a null context, so a null context simply leaves the listener
        // unset.
        if (context instanceof ProfilePermalinkListener) {
            profilePhotoListener = (ProfilePermalinkListener) context;
        }
    }

    @Override
    public void populatePhotoPermalinkFrag() {
        if (context != null) {
            root = fragment.getRoot();

            fragment.getRatingCommentButton().setVisibility(View.INVISIBLE);
            fragment.getLikeButton().setVisibility(View.INVISIBLE);

            // The cast throws ClassCastException if getFullDataEntity returns a non-null object of
            // another type.
            ProfilePicFull profilePic = (ProfilePicFull) feedEntity.getFullDataEntity();

            if (profilePic != null) {
                handleFullEntityData(profilePic);
            } else if (feedEntity.getPhotoId() != null && feedEntity.getUserid() != null && profilePhotoListener != null) {
                this.profilePhotoListener.loadProfilePicFullData(feedEntity.getUserid(), feedEntity.getPhotoId(), new ProfilePhotoFullDataLoader.ProfilePhotoDataCallback() {
                    @Override
                    public void deliverResult(ProfilePicFull data) {
                        // Runs whenever the loader delivers a result. data may be null, and
                        // handleFullEntityData handles that by hiding its views.
                        handleFullEntityData(data);
                    }
                });
            }

            PermalinkPhotoView photoView = (PermalinkPhotoView) root.findViewById(R.id.photo_permalink_image_container);
            String imageUrl = feedEntity.getUploadedProfilePicUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Builds the display URL by having StringUtils.replace swap "p." for "-610xh.",
                // instead of inserting the suffix before the last dot as the other populators do.
                String newUrl = StringUtils.replace(imageUrl, "p.", "-610xh.");
                if (imageRetriever != null) {
                    imageRetriever.setImageToImageViewWithURLPicasso(newUrl, photoView, false, false, false);
                }
            }

            root.findViewById(R.id.photo_permalink_rating_text).setVisibility(View.GONE);

        }
    }

    /**
     * Accepts null: every field then counts as empty, so the title, date, description and pose are
     * hidden. Category and subcategory are hidden in every case.
     */
    private void handleFullEntityData(ProfilePicFull entityData) {
        //Set title
        TextView titleLabel = (TextView) root.findViewById(R.id.photo_permalink_title_text);
        if (entityData == null || TextUtils.isEmpty(entityData.getTitle())) {
            titleLabel.setVisibility(View.GONE);
        } else {
            titleLabel.setVisibility(View.VISIBLE);
            titleLabel.setText((entityData).getTitle());
        }

        Long dateTaken;
        if (entityData != null)
            dateTaken = (entityData).getDateTaken();
        else
            dateTaken = null;

        TextView dateTextView = (TextView) root.findViewById(R.id.photo_permalink_date_text);
        if (dateTaken != null) {
            // Epoch seconds are multiplied by 1000, as in the other populators.
            dateTextView.setText(DateFormatter.convertDateToStringMonthDayYearFormat((dateTaken.longValue() * 1000L)));
            dateTextView.setVisibility(View.VISIBLE);
        } else {
            dateTextView.setVisibility(View.GONE);
        }

        MentionedUsersTextView descriptionTextView = (MentionedUsersTextView) root.findViewById(R.id.photo_permalink_description_text);
        String description;
        if (entityData != null)
            description = (entityData).getDescription();
        else description = null;

        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setText(description);
            descriptionTextView.setVisibility(View.VISIBLE);
            // The mentions come from the feed item, while the description comes from the full
            // data.
            if (feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size() > 0) {
                descriptionTextView.setMentionedUsers(feedEntity.getMentionedUsers());
                descriptionTextView.setMentionedListener(fragment);
            }
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        root.findViewById(R.id.photo_permalink_category_label).setVisibility(View.GONE);
        root.findViewById(R.id.photo_permalink_category_text).setVisibility(View.GONE);
        root.findViewById(R.id.photo_permalink_subcategory_label).setVisibility(View.GONE);
        root.findViewById(R.id.photo_permalink_subcategory_text).setVisibility(View.GONE);

        String pose = null;
        if (entityData != null && entityData.getPose() != null)
            pose = entityData.getPose().getPoseName();

        // Only the empty case changes the pose container's visibility. When a pose is present, the
        // text is set and the container is left as it is.
        if (!TextUtils.isEmpty(pose)) {
            TextView poseTextView = (TextView) root.findViewById(R.id.photo_permalink_pose_text);
            poseTextView.setText(pose);
        } else {
            root.findViewById(R.id.photo_permalink_pose_container).setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the hosting context, not the fragment; it delivers the full data through the
     * callback.
     */
    public interface ProfilePermalinkListener {
        void loadProfilePicFullData(Long userId, Long photoId, ProfilePhotoFullDataLoader.ProfilePhotoDataCallback cb);
    }
}
