package com.ralberex.mobile.controls;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.socialmedia.SocialUser;
import com.ralberex.utils.image.ImageRetriever;

/**
 * List cell for a Facebook friend that can be invited.
 */
public class FacebookFriendToInviteListCell extends RelativeLayout {

    private final Runnable listItemClickedCallback;
    private ImageView userIconImageView;
    private ImageView invitedIndicatorImageView;
    private BBcomTextView userNameTextView;
    private BBcomTextView userLocationTextView;
    private View userDataContainer;
    private View divider;
    private ImageRetriever imageRetriever;
    private SocialUser user;

    public FacebookFriendToInviteListCell(Context context) {
        this(context, null);
    }

    public FacebookFriendToInviteListCell(Context context, Runnable listItemClickedCallback) {
        super(context);
        this.listItemClickedCallback = listItemClickedCallback;
        initView();
    }

    /**
     * Initializes all the view elements and displays data if available.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.list_cell_fb_friend_to_invite, this);
        userIconImageView = (ImageView) findViewById(R.id.user_image);
        invitedIndicatorImageView = (ImageView) findViewById(R.id.invited_indicator);
        userNameTextView = (BBcomTextView) findViewById(R.id.fb_user_name);
        userLocationTextView = (BBcomTextView) findViewById(R.id.fb_user_location);
        userLocationTextView.setVisibility(View.GONE);
        userDataContainer = findViewById(R.id.user_data_container);
        // A tap toggles the user's invite flag, redraws the check box and background, then
        // notifies the owner through the callback. It reads user without a check, so setUser must
        // have been called first.
        userDataContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (user.isInInviteList()) {
                    user.setInInviteList(false);
                } else {
                    user.setInInviteList(true);
                }
                updateView();
                if (listItemClickedCallback != null) {
                    listItemClickedCallback.run();
                }
            }
        });
        divider = findViewById(R.id.divider_bar);
        if (user != null) {
            updateView();
        }
    }

    /**
     * Shows or hides divider between cells
     * 
     * @param show
     *            Boolean to indicate whether to show or hide divider
     */
    public void showHideDevider(boolean show) {
        if (show) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Populates view with user data. If the user is in the invite list, it shows check box with a different background
     * color. Otherwise, it displays unchecked box.
     */
    private void updateView() {
        // Set avatar
        if (userIconImageView != null) {
            // The default avatar is set first, so a reused cell does not keep the previous user's
            // picture while the new one loads or when there is none.
            userIconImageView.setImageResource(R.drawable.avatar_unisex_default);

            // imageRetriever must be set before a user with an avatar URL is shown, since it is
            // used here without a check.
            if (user.getMediumAvatar() != null) {
                imageRetriever.setImageToImageViewWithURLPicasso(user.getMediumAvatar(), userIconImageView, true, false, true);
            }

        }
        userNameTextView.setText(user.getRealName());

        // Show checked box if user is in invite list
        if (user.isInInviteList()) {
            invitedIndicatorImageView.setImageResource(R.drawable.select_invite_on);
            userDataContainer.setBackgroundColor(getContext().getResources().getColor(R.color.bbcom_medium_dark_grey4));
        } else {
            invitedIndicatorImageView.setImageResource(R.drawable.select_invite_off);
            userDataContainer.setBackgroundColor(getContext().getResources().getColor(R.color.bbcom_medium_dark_grey));
        }

    }

    /**
     * Setter for user param. Refreshes view whenever a new user is set.
     * 
     * @param user
     *            User object to de used in the view
     */
    public void setUser(SocialUser user) {
        // user must be non-null, because updateView dereferences it straight away.
        this.user = user;
        updateView();
    }

    /**
     * Setter for imageRetriever. Image retriever used for loading the user avatar.
     * 
     * @param imageRetriever
     *            ImageRetriever object to used in the view
     */
    public void setImageRetriever(ImageRetriever imageRetriever) {
        this.imageRetriever = imageRetriever;
    }

}
