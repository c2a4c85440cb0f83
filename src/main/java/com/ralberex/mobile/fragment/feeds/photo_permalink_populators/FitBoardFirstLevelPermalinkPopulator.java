/*
 * Fills the shared photo permalink screen for a fit-board post. It shows the comments and like
 * buttons, writes the caption, category and subcategory, loads an enlarged version of the
 * thumbnail and formats the timestamp. Every view is found through the fragment's root view, which
 * populatePhotoPermalinkFrag stores in the root field before it calls handleFullEntityData,
 * because that helper reads the field. Views this post type has no data for (rating, title, pose)
 * are hidden. The nested listener interface acts only as a gate: unless the context implements it,
 * nothing is drawn.
 */
package com.ralberex.mobile.fragment.feeds.photo_permalink_populators;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.feeds.PermalinkPhotoView;
import com.ralberex.mobile.data.entity.feeds.IFitboardPostFeedItem;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.loader.fitboards.GetFitBoardPostLoader;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.image.ImageRetriever;

public class FitBoardFirstLevelPermalinkPopulator implements IPhotoFirstLevelPopulator {
    private PhotoPermalinkFragment fragment;
    private IFitboardPostFeedItem feedEntity;
    private Context context;
    private ImageRetriever imageRetriever;
    /**
     * Set at the start of each populate call and null until then, so handleFullEntityData must not
     * run before populatePhotoPermalinkFrag has assigned it.
     */
    private View root;

    public FitBoardFirstLevelPermalinkPopulator(PhotoPermalinkFragment fragment, IFitboardPostFeedItem feedEntity, Context context, ImageRetriever imageRetriever) {
        this.fragment = fragment;
        this.feedEntity = feedEntity;
        this.context = context;
        this.imageRetriever = imageRetriever;
    }

    @Override
    public void populatePhotoPermalinkFrag() {
        // instanceof is also false for null, so a context that does not implement the listener
        // leaves the whole screen untouched.
        if (context != null && context instanceof FitBoardPostPermalinkListener) {
            root = fragment.getRoot();
            TextView commentButton = fragment.getRatingCommentButton();
            commentButton.setVisibility(View.VISIBLE);
            commentButton.setText(R.string.comments_camel_case);
            fragment.getLikeButton().setVisibility(View.VISIBLE);

            // This call must come after the root assignment above, because handleFullEntityData
            // looks up every view through root.
            handleFullEntityData(feedEntity);

            //Handle image
            PermalinkPhotoView photoView = (PermalinkPhotoView) root.findViewById(R.id.photo_permalink_image_container);
            String imageUrl = feedEntity.getThumbnailUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Builds the display URL from the thumbnail URL. For "x/img-250wh.jpg", removing
                // "-250wh" gives "x/img.jpg", and the next steps insert "-610xh" before the last
                // dot to give "x/img-610xh.jpg".
                String originalImage = StringUtils.replace(imageUrl, "-250wh", "");
                String newUrl;
                // Precondition: the URL must contain a dot. Otherwise lastIndexOf returns -1 and
                // substring(0, -1) throws StringIndexOutOfBoundsException.
                int suffixLoc = originalImage.lastIndexOf('.');
                newUrl = originalImage.substring(0, suffixLoc) + "-610xh" + originalImage.substring(suffixLoc);
                // Without a retriever the URL is still built, but no image is loaded.
                if (imageRetriever != null) {
                    imageRetriever.setImageToImageViewWithURLPicasso(newUrl, photoView, false, false, false);
                }
            }

            root.findViewById(R.id.photo_permalink_rating_text).setVisibility(View.GONE);
            root.findViewById(R.id.photo_permalink_title_text).setVisibility(View.GONE);
            Long dateEpoch = feedEntity.getTimestamp();
            TextView dateTextView = (TextView) root.findViewById(R.id.photo_permalink_date_text);
            if (dateEpoch != null) {
                // The timestamp is multiplied by 1000 before formatting, so 1500000000 becomes
                // 1500000000000; this treats the stored value as epoch seconds and converts it to
                // milliseconds.
                dateTextView.setText(DateFormatter.convertDateToStringMonthDayYearFormat((dateEpoch.longValue() * 1000L)));
                dateTextView.setVisibility(View.VISIBLE);
            } else {
                dateTextView.setVisibility(View.GONE);
            }

            root.findViewById(R.id.photo_permalink_pose_container).setVisibility(View.GONE);

        }
    }

    /**
     * Shows the caption and its mentions, then the category and subcategory pairs. Each text is
     * shown together with its label only when it is non-empty; otherwise both the text and the
     * label are set to GONE.
     */
    private void handleFullEntityData(IFitboardPostFeedItem postItem) {
        MentionedUsersTextView descriptionTextView = (MentionedUsersTextView) root.findViewById(R.id.photo_permalink_description_text);
        String description = postItem.getCaption();

        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setText(description);
            // Mentions are attached only when the list is non-empty. The fragment receives the
            // mention callbacks, so it must match the listener type that setMentionedListener
            // expects.
            if (postItem.getMentionedUsers() != null && postItem.getMentionedUsers().size() > 0) {
                descriptionTextView.setMentionedUsers(postItem.getMentionedUsers());
                descriptionTextView.setMentionedListener(fragment);
            }
            descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        String category = postItem.getCategory();
        View categoryLabel = root.findViewById(R.id.photo_permalink_category_label);
        TextView categoryText = (TextView) root.findViewById(R.id.photo_permalink_category_text);
        if (!TextUtils.isEmpty(category)) {
            categoryText.setText(category);
            categoryText.setVisibility(View.VISIBLE);
            categoryLabel.setVisibility(View.VISIBLE);
        } else {
            categoryText.setVisibility(View.GONE);
            categoryLabel.setVisibility(View.GONE);
        }

        String subCategory = postItem.getSubcategory();
        View subCatLabel = root.findViewById(R.id.photo_permalink_subcategory_label);
        TextView subCatText = (TextView) root.findViewById(R.id.photo_permalink_subcategory_text);
        if (!TextUtils.isEmpty(subCategory)) {
            subCatText.setText(subCategory);
            subCatText.setVisibility(View.VISIBLE);
            subCatLabel.setVisibility(View.VISIBLE);
        } else {
            subCatText.setVisibility(View.GONE);
            subCatLabel.setVisibility(View.GONE);
        }
    }


    /**
     * This class only checks whether the context implements the interface; getFitBoardPostData is
     * not called here.
     */
    public interface FitBoardPostPermalinkListener {
        void getFitBoardPostData(String postId, GetFitBoardPostLoader.FitBoardPostLoadedCallback cb);
    }
}
