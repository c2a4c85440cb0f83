/*
 * A list row used in onboarding that shows a recommended user with an avatar, names and body
 * stats, plus follow and add-friend buttons. The constructor takes the FriendingOperation and the
 * arrow flag, then inflates the layout, wires the click listeners and reads the unit preference.
 * setImageRetriever must come before setRecommendedUser or the avatar stays unloaded, because
 * updateView loads it only when a retriever exists. Both buttons pass an endpoint path to
 * performFriendingOperation together with the shown user's id and the active user's id. A tap on
 * the data area opens that user's profile.
 */
package com.ralberex.mobile.controls.onboarding.recommendedusers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.entity.onboarding.recommendedusers.RecommendedUser;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MeasurementUtils;
import com.ralberex.utils.measurement.MetricConverter;
import com.ralberex.utils.social.FriendingOperation;

public class RecommendedUsersListCell extends RelativeLayout {

    private RecommendedUser recommendedUser;
    /**
     * Chosen once during initView and not re-read, so a later change of unit preference needs a
     * new cell.
     */
    private boolean isMetric = false;
    /**
     * Read only during initView; when false, the arrow view is hidden for good.
     */
    private boolean showArrow = true;

    //interface elements
    private ImageRetriever imageRetriever;
    private View dataView;
    private ImageView memberImageView;
    private BBcomTextView memberNameTextView;
    private BBcomTextView memberNicknameTextView;
    private BBcomTextView setHtTextView;
    private BBcomTextView setWtTextView;
    private BBcomTextView setBfTextView;
    private BBcomTextView setAgeTextView, setGenderTextView;
    private BBcomTextView setLocationTextView;
    private TextView followButton;
    private TextView addAsFriendButton;
    private FriendingOperation friendingOperation;

    public RecommendedUsersListCell(Context context, FriendingOperation friendingOperation, boolean showArrow) {
        super(context);

        this.friendingOperation = friendingOperation;
        // Must be set before initView, which reads it while hiding the arrow.
        this.showArrow = showArrow;
        initView ();
    }

    private void initView () {
        Context context = getContext();

        // Only a UniversalNavActivity context can report the unit preference, so any other context
        // keeps the imperial default.
        if (context != null && context instanceof UniversalNavActivity) {
            isMetric = MeasurementUtils.isMetric((UniversalNavActivity) context);
        }

        View.inflate(getContext(), R.layout.list_cell_member, this);

        if (!showArrow)  {
            findViewById(R.id.view_arrow).setVisibility(View.GONE);
        }

        dataView = findViewById(R.id.member_data_container);
        memberImageView = (ImageView) findViewById(R.id.member_image_view);
        memberNameTextView = (BBcomTextView) findViewById(R.id.member_name);
        memberNicknameTextView = (BBcomTextView) findViewById(R.id.member_nickname);
        setHtTextView = (BBcomTextView) findViewById(R.id.set_ht);
        setWtTextView = (BBcomTextView) findViewById(R.id.set_wt);
        setBfTextView = (BBcomTextView) findViewById(R.id.set_bf);
        setAgeTextView = (BBcomTextView) findViewById(R.id.set_age);
        setGenderTextView = (BBcomTextView) findViewById(R.id.set_gender);
        setLocationTextView = (BBcomTextView) findViewById(R.id.set_location);
        followButton = (TextView) findViewById(R.id.follow_button);
        addAsFriendButton = (TextView) findViewById(R.id.add_as_friend_button);
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            leftButtonFunction();
            }
        });
        addAsFriendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            rightButtonFunction();
            }
        });

        // A tap anywhere on the data area opens the profile of the user currently bound to this
        // cell. It reads recommendedUser at click time, not when the listener is created.
        dataView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("userId", recommendedUser.getUserId());
                intent.putExtra("isOnboarding", true);
                // Makes startActivity work even when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        // update the view with the recommended user, if it is not null
        if ( recommendedUser != null ) {
            updateView();
        }

    }

    /**
     * The right-hand button sends the add-friend request.
     */
    protected void rightButtonFunction() {
        performFriendingOperation("/friends/addfriend");
    }

    /**
     * The left-hand button sends the follow request.
     */
    protected void leftButtonFunction() {
        performFriendingOperation("/friends/follow");
    }

    /**
     * Picks the callback handed to FriendingOperation by endpoint. An ignore request gets a
     * Runnable that relabels the follow button, a remove request gets an empty Runnable, and every
     * other endpoint, follow and add friend among them, gets null.
     */
    protected void performFriendingOperation(String endpoint) {
        if (endpoint.equals("/friends/ignorefriend")) {
            friendingOperation.executeFriendingOperation(endpoint,
                    recommendedUser.getUserId(),
                    BBcomApplication.getActiveUserId(),
                    new Runnable() {
                @Override
                public void run() {
                    followButton.setText(R.string.ignored_friend);
                }
            });
        } else if (endpoint.equals("/friends/removefriend")) {
            friendingOperation.executeFriendingOperation(endpoint,
                    recommendedUser.getUserId(),
                    BBcomApplication.getActiveUserId(),
                    new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            friendingOperation.executeFriendingOperation(endpoint,
                    recommendedUser.getUserId(),
                    BBcomApplication.getActiveUserId(),
                    null);
        }
    }

    private void updateView() {

        // The default avatar is set first, so a missing or failed URL still shows a placeholder.
        // The two avatar ids passed to Picasso cover the loading and error cases too.
        if ( this.memberImageView != null && this.imageRetriever != null ) {
            memberImageView.setImageResource(R.drawable.avatar_unisex_default);
            if (recommendedUser.getProfilePicUrl() != null) {
                imageRetriever.setImageToImageViewWithURLPicasso(recommendedUser.getProfilePicUrl(), memberImageView,
                        R.drawable.avatar_unisex_default, R.drawable.avatar_unisex_default, true, false, false, null);
            }
        }
        memberNameTextView.setText(recommendedUser.getRealname());
        memberNicknameTextView.setText(recommendedUser.getUsername());

        // Height is stored in inches: the metric branch multiplies by 2.54, so 70 in becomes 177.8
        // cm before the pattern formats it. The imperial branch hands the raw inches to
        // MeasurementBuilder.
        if (recommendedUser.getHeight () != null && recommendedUser.getHeight().getStat().getValue() != null) {
            String heightText;
            if (isMetric) {
                String measureString = getContext().getString(R.string.metric_height_pattern);
                float cmHeight = recommendedUser.getHeight().getStat().getValue().floatValue()*2.54f;
                heightText = String.format(measureString, cmHeight);
            } else {
                heightText = MeasurementBuilder.getHeightStringFromImperialInches(
                        recommendedUser.getHeight().getStat().getValue(), isMetric);
            }
            setHtTextView.setText(heightText);

        } else {
            // Missing height, or a stat with no value, shows dashes instead of a number.
            setHtTextView.setText(R.string.empty_string_dashes);
        }

        if (recommendedUser.getWeight() != null && recommendedUser.getWeight().getStat().getValue() != null) {
            String weightText;

            if (isMetric) {
                String measureString = getContext().getString(R.string.metric_weight_pattern);
                // The metric weight comes from MetricConverter and is narrowed to float to fit the
                // format pattern.
                double metricWeight = MetricConverter.imperialToMetric_Weight(recommendedUser.getWeight().getStat().getValue().doubleValue());
                weightText = String.format(measureString, (float) metricWeight);

            } else {
                String measureString = getContext().getString(R.string.imperial_weight_pattern);
                weightText = String.format(measureString, recommendedUser.getWeight().getStat().getValue().floatValue());
            }
            setWtTextView.setText(weightText);
        } else {
            setWtTextView.setText(R.string.empty_string_dashes);
        }

        if (recommendedUser.getBodyfat() != null && recommendedUser.getBodyfat().getStat().getValue() != null) {
            String measureString = getContext().getString(R.string.bf_pattern);
            // Body fat is shown as stored, with no unit conversion in either mode.
            Float floatValue = recommendedUser.getBodyfat().getStat().getValue().floatValue();
            String weightString = String.format(measureString, floatValue);
            setBfTextView.setText(weightString);
        } else {
            setBfTextView.setText(R.string.empty_string_dashes);
        }

        if (recommendedUser.getGender() != null) {
            setGenderTextView.setText(recommendedUser.getGender());
        } else {
            setGenderTextView.setText(R.string.empty_string_dashes);
        }

        // An age of 0 counts as unknown and shows dashes.
        if (recommendedUser.getAge() != 0) {
            setAgeTextView.setText(Integer.toString(recommendedUser.getAge()));
        } else {
            setAgeTextView.setText(R.string.empty_string_dashes);
        }

        // TextUtils.isEmpty treats both null and "" as no location.
        if (!TextUtils.isEmpty(recommendedUser.getLocation())) {
            setLocationTextView.setText(recommendedUser.getLocation());
        } else {
            setLocationTextView.setText(R.string.empty_string_dashes);
        }
    }

    public void setImageRetriever(ImageRetriever imageRetriever) {
        // Takes effect at the next updateView, and an avatar that was skipped earlier is not
        // reloaded on its own.
        this.imageRetriever = imageRetriever;
    }

    public void setRecommendedUser(RecommendedUser recommendedUser) {
        // The user must be non-null, since updateView reads its fields without a null check.
        this.recommendedUser = recommendedUser;
        updateView();
    }

}
