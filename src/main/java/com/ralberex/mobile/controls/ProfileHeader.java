/*
 * Profile header view that fills in a viewed user's name, age, gender, avatar, height, weight and
 * body fat from the inherited user, and drives the friend and follow buttons from that user's
 * relationship flags. displayUser reads the user and then calls setIsFriend,
 * setFriendRequestPending, setFollowed and setSelfProfile. These share the pending, followed and
 * self flags and rewire button listeners each time they run. Every click goes to a
 * ProfileHeaderListener set through setListener. Clicks that arrive before one is set are dropped,
 * and most also need a loaded user with an id. The view fields are looked up in
 * findUniqueElementsSetListeners, so the setters check them for null before touching them.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MetricConverter;

import java.util.Locale;

public class ProfileHeader extends DashboardProfileAbstractHeader {

    /**
     * Receiver of all click callbacks; it stays null until setListener is called, and every
     * handler checks it first.
     */
    private ProfileHeaderListener listener;

    private TextView genderView;
    private TextView heightView;
    private TextView weightView;
    private TextView bodyfatView;
    private TextView addFriendButton;
    private TextView followButton;
    private View editProfileIcon;
    private View userInfoLayout;
    /**
     * Holds both the add-friend and follow buttons, so setSelfProfile can hide them together on
     * the user's own profile.
     */
    private View addFreindFollowButtonsContainer;
    private ImageButton achievementsButton;

    /**
     * Set only through setFriendRequestPending; setIsFriend reads it so that it does not overwrite
     * the disabled "requested" state.
     */
    private boolean isFriendRequestPending = false;
    private boolean isFollowed = false;
    /**
     * Set by setSelfProfile from displayUser, and decides whether the own-profile click handlers
     * are attached.
     */
    private boolean isSelfProfile = false;

    public ProfileHeader(Context context) {
        super(context);
    }

    public ProfileHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProfileHeader(Context context, boolean isOnboarding) {
        super(context, isOnboarding);
    }

    /**
     * Resets the header to a blank state: the texts become empty and the picture becomes the
     * unisex default bitmap decoded from resources. Unlike displayUser, it leaves the age view,
     * the buttons and the listeners as they were.
     */
    public void emptyDisplay() {
        usernameDisplay.setText("");
        genderView.setText("");
        heightView.setText("");
        weightView.setText("");
        bodyfatView.setText("");
        setUserPicToUI(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_unisex_default));
    }

    @Override
    public void displayUser() {
        // Does nothing until both a user and the inherited username view exist; an empty username
        // leaves the previous text in place.
        if (user != null && usernameDisplay != null) {
            if (!TextUtils.isEmpty(user.getUserName()))
                usernameDisplay.setText(user.getUserName());
            TextView ageView = (TextView) findViewById(R.id.age_text_view);

            // Handle Display Age - a null setting hides the age
            boolean ageDisplayed = true;
            // Both null and false take this branch; ageDisplayed is reused below to hide the comma
            // that separates age from gender.
            if (user.getShowAge() == null || user.getShowAge() == false) {
                ageDisplayed = false;
                ageView.setVisibility(View.GONE);
            } else {
                ageView.setVisibility(View.VISIBLE);
                // Without a birthday the age view is made visible but keeps whatever text it
                // already had.
                if (!TextUtils.isEmpty(user.getBirthday())) {
                    ageView.setText(DateFormatter.calculateAge(user.getBirthday()));
                }
            }

            // Handle Profile Picture and Gender
            ImageRetriever ir = new ImageRetriever(mContext.getApplicationContext());
            String profilePicOnlineURL = user.getProfilePictureUrl();
            // Gender matching is exact and case-sensitive. Only "male" and "female" get a label
            // and a gender-specific default avatar; anything else, including null, clears the
            // label and passes the unisex avatar in both drawable slots.
            String gender = user.getGender();

            //handle null, male or female for both genderView and UIView
            if ("male".equals(gender)) {
                genderView.setText(R.string.male);
                ir.setImageToImageViewWithURLPicasso(profilePicOnlineURL, profilePic, R.drawable.avatar_unisex_default,
                        R.drawable.avatar_male_default, true, false, false, null);
            } else if ("female".equals(gender)) {
                genderView.setText(R.string.female);
                ir.setImageToImageViewWithURLPicasso(profilePicOnlineURL, profilePic, R.drawable.avatar_unisex_default,
                        R.drawable.avatar_female_default, true, false, false, null);
            } else {
                genderView.setText(null);
                ir.setImageToImageViewWithURLPicasso(profilePicOnlineURL, profilePic, R.drawable.avatar_unisex_default,
                        R.drawable.avatar_unisex_default, true, false, false, null);
            }

            // The comma sits between age and gender, so it is shown only when the age is.
            if (!ageDisplayed) {
                findViewById(R.id.gender_comma).setVisibility(View.GONE);
            } else {
                findViewById(R.id.gender_comma).setVisibility(View.VISIBLE);
            }

            // Handle Height
            heightView.setText(MeasurementBuilder.getHeightStringFromImperialInches(user.getHeight(), isMetric));

            // Handle Weight
            String weightValue = mContext.getString(R.string.empty_string_dashes);
            // Weight is stored as an imperial value and converted only when the inherited isMetric
            // is set; a null weight keeps the dashes placeholder.
            if (user.getImperialWeight() != null) {
                double imperialWeight = user.getImperialWeight();
                double DisplayedWeight = isMetric ? MetricConverter.imperialToMetric_Weight(imperialWeight)
                        : imperialWeight;
                // Rounded to one decimal, and a trailing ".0" is then dropped: 180.0 gives "180.0"
                // and then "180", while 81.6 stays "81.6".
                weightValue = String.format(Locale.getDefault(), "%.1f", DisplayedWeight);
                if (weightValue.contains(".0"))
                    weightValue = weightValue.substring(0, weightValue.length() - 2);
            }
            weightView.setText(weightValue);

            ((TextView) findViewById(R.id.weight_units_text_view)).setText(weightUnitString);
            // Handle Body Fat
            String fatValue = getResources().getString(R.string.empty_string_dashes);
            // A null body fat keeps the dashes placeholder, and the percent sign below is appended
            // to it as well.
            if (user.getBodyFat() != null) {
                double myBodyfatPercent = user.getBodyFat();
                fatValue = String.format(Locale.getDefault(), "%.1f", myBodyfatPercent);
                // Same one-decimal rule as weight, done by checking the text after the point: 18.0
                // formats to "18.0", the fraction "0" matches and the result is "18"; 18.4 stays
                // "18.4".
                String substringedFat = fatValue.substring(fatValue.indexOf(".") + 1);
                if (substringedFat.equals("0")) {
                    fatValue = fatValue.substring(0, fatValue.indexOf("."));
                }
            }
            bodyfatView.setText(fatValue + "%");

            // Order matters. setIsFriend runs first with the previous pending flag.
            // setFriendRequestPending then either replaces the button with the disabled
            // "requested" state or, when not pending, calls setIsFriend again from the stored
            // friend flag so the button matches this user.
            setIsFriend(user.getIsFriend());
            // A null pending value is treated as not pending.
            setFriendRequestPending(user.getFriendRequestPending() != null ? user.getFriendRequestPending() : false);
            setFollowed(user.isFollower());
            // The profile is the viewer's own when its id equals the active user id. That hides
            // the friend and follow buttons and shows the edit icon and the achievements button.
            setSelfProfile(user.getUserId().longValue() == BBcomApplication.getActiveUserId() ? true : false);

            // The info and picture click handlers are attached only for the viewer's own profile.
            if (isSelfProfile) {
                userInfoLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.handleUserInfoClick();
                        }
                    }
                });

                profilePic.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The picture is disabled before the callback, so further taps are
                            // ignored until it is enabled again.
                            profilePic.setEnabled(false);
                            listener.handleProfilePicClick();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the decoded bitmap directly and invalidates the view so it redraws with it.
     */
    private void setUserPicToUI(Bitmap userPic) {
        profilePic.setImageBitmap(userPic);
        profilePic.invalidate();
    }

    @Override
    protected void inflateLayout() {
        // Inflates the header layout into this view itself; every findViewById lookup in this
        // class depends on that layout being present.
        inflate(mContext, R.layout.include_profile_header, this);
    }

    @Override
    protected void findUniqueElementsSetListeners() {
        // Caches the views that the relationship setters update later; each setter tolerates these
        // still being null.
        addFreindFollowButtonsContainer = findViewById(R.id.add_friend_follow_buttons_container);
        userInfoLayout = findViewById(R.id.user_info_layout);
        editProfileIcon = findViewById(R.id.edit_profile_icon);

        genderView = (TextView) findViewById(R.id.gender_text_view);
        heightView = (TextView) findViewById(R.id.height_text_view);
        weightView = (TextView) findViewById(R.id.weight_text_view);
        bodyfatView = (TextView) findViewById(R.id.bf_text_view);
        addFriendButton = (TextView) findViewById(R.id.add_as_friend_button);
        followButton = (TextView) findViewById(R.id.follow_button);

        // Photos needs only a listener, unlike the other buttons here, which also require a loaded
        // user with an id.
        findViewById(R.id.photos_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.handleViewPhotosClick();
            }
        });

        findViewById(R.id.friends_ql_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null && user.getUserId() != null && listener != null)
                    listener.handleViewFriendsFollowersClick(user);
            }
        });

        // Kept in a field because setSelfProfile toggles its visibility.
        achievementsButton = (ImageButton) findViewById(R.id.achievements_button);
        achievementsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null && user.getUserId() != null && listener != null)
                    listener.handleViewAchievementsClick(user);
            }
        });

        findViewById(R.id.workout_history_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null && user.getUserId() != null && listener != null)
                    listener.handleViewWorkoutHistoryClick(user.getUserId(), user.getUserName());
            }
        });

        findViewById(R.id.fitboard_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null && user.getUserId() != null && listener != null)
                    listener.handleViewFitboardClick(user.getUserId());
            }
        });

        // isOnboarding comes from the base class; during onboarding the comment label is hidden
        // and gets no click handler.
        if (isOnboarding) {
            findViewById(R.id.leave_comment_label).setVisibility(View.GONE);
        } else {
            findViewById(R.id.leave_comment_label).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View ignored) {
                    if (user != null && user.getUserId() != null && listener != null)
                        listener.handleLeaveProfileCommentClick(user.getUserId());
                }
            });
        }
    }

    public void setListener(ProfileHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * Updates both the user's stored friend flag and the button. Friends get a "remove" action;
     * non-friends get "add" unless a request is pending, in which case the button is left
     * untouched so the "requested" state survives.
     */
    public void setIsFriend(boolean isFriend) {
        if (user != null) {
            user.setIsFriend(isFriend);
        }
        if (addFriendButton != null) {
            if (isFriend) {
                addFriendButton.setText(R.string.remove_as_friend);
                addFriendButton.setEnabled(true);
                addFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event is logged on every tap, even when no callback follows because
                        // the listener or user id is missing.
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FRIEND_REMOVED);
                        if (listener != null && user != null && user.getUserId() != null) {
                            listener.handleRemoveFriendClick(user.getUserId());
                        }
                    }
                });
            } else if (!isFriendRequestPending) {
                addFriendButton.setText(R.string.add_as_friend);
                addFriendButton.setEnabled(true);
                addFriendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null && user != null && user.getUserId() != null) {
                            listener.handleAddAsFriendClick(user.getUserId());
                        }
                    }
                });
            }
        }
    }

    /**
     * Passing false records the flag and restores the button from the user's friend state.
     */
    public void setFriendRequestPending(boolean isFriendRequestPending) {
        // Stored before the button logic so that the setIsFriend call below sees the new value and
        // can re-enable the add button.
        this.isFriendRequestPending = isFriendRequestPending;

        if (addFriendButton != null && isFriendRequestPending) {
            addFriendButton.setText(R.string.requested);
            addFriendButton.setEnabled(false);
        } else if (addFriendButton != null) {
            // A null friend flag on the user counts as not a friend.
            setIsFriend(user != null && Boolean.TRUE.equals(user.getIsFriend()));
        }
    }

    /**
     * Each call replaces the follow button's label and click handler; the handler reads user at
     * tap time, so it acts on whichever user is shown then.
     */
    public void setFollowed(boolean iAmFollowing) {
        this.isFollowed = iAmFollowing;
        if (followButton != null) {
            if (!iAmFollowing) {
                followButton.setText(R.string.follow);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null && user != null && user.getUserId() != null) {
                            listener.handleFollowClick(user.getUserId());
                        }
                    }
                });
            } else {
                followButton.setText(R.string.unfollow);
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null && user != null && user.getUserId() != null) {
                            listener.handleUnFollowClick(user.getUserId());
                        }

                    }
                });
            }
        }
    }

    /**
     * Called from displayUser; the own profile swaps the social buttons for the edit icon and the
     * achievements button.
     */
    private void setSelfProfile(boolean isSelfProfile) {
        this.isSelfProfile = isSelfProfile;

        if (addFreindFollowButtonsContainer != null)
            addFreindFollowButtonsContainer.setVisibility(isSelfProfile ? View.GONE : View.VISIBLE);

        if (editProfileIcon != null)
            editProfileIcon.setVisibility(isSelfProfile ? View.VISIBLE : View.GONE);

        if (achievementsButton != null)
            achievementsButton.setVisibility(isSelfProfile ? View.VISIBLE : View.GONE);
    }

    /**
     * Callbacks for header clicks; where this class calls them, the ids passed are those of the
     * user shown in the header.
     */
    public interface ProfileHeaderListener {
        public void handleLeaveProfileCommentClick(long viewedUserId);

        public void handleRemoveFriendClick(long viewedUserId);

        public void handleAddAsFriendClick(long viewedUserId);

        public void handleUserInfoClick();

        public void handleProfilePicClick();

        public void handleViewFriendsFollowersClick(User user);

        public void handleViewAchievementsClick(User user);

        public void handleViewPhotosClick();

        public void handleViewWorkoutHistoryClick(long userId, String userName);

        public void handleViewProgramsClick(long userId, String userName);

        public void handleSetInspirationalClick(long userId);

        public void handleUnSetInspirationalClick(long userId);

        public void handleViewFitboardClick(long userId);

        public void handleFollowClick(long viewedUserId);

        public void handleUnFollowClick(long viewedUserId);
    }
}
