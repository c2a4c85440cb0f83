/*
 * Shows one member as a list row: avatar, real name and user name, height, weight and body fat,
 * age, gender, location, and follow and friend buttons. Each constructor stores its collaborators
 * and calls initView, which inflates the layout, looks up the child views and wires their click
 * handlers. setMember stores a member and calls updateView, which rewrites every field, so one
 * cell can be rebound to different members. Button taps choose an endpoint from the member's
 * current follower or friend flag and pass it to performFriendingOperation. Tapping the data area
 * opens ProfileActivity for the member's user ID. Every handler reads member, so setMember must
 * run before the row can be tapped.
 */
package com.ralberex.mobile.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.Receiver;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MeasurementUtils;
import com.ralberex.utils.measurement.MetricConverter;
import com.ralberex.utils.social.FriendingOperation;
import com.ralberex.utils.social.FriendingUtils;

/**
 * List cell for Member objects.
 */
public class MemberListCell extends RelativeLayout {
    /**
     * Receives the member once a friend removal completes, in place of postAction.
     */
    private Receiver<Member> memberCallback;

    /**
     * Null until setMember is called; updateView, the label methods and every click handler
     * dereference it.
     */
    private Member member;
    private BBcomTextView memberNicknameTextView;
    private BBcomTextView memberNameTextView;
    private ImageView memberImageView;
    private View dataView;
    private TextView followButton;
    private TextView addAsFriendButton;
    private View friendButtonsDivider;
    private ImageRetriever imageRetriever;
    /**
     * Set once in initView from the host activity, and left false (imperial) when the context is
     * not a UniversalNavActivity.
     */
    private boolean isMetric = false;
    private BBcomTextView setHtTextView;
    private BBcomTextView setWtTextView;
    private BBcomTextView setBfTextView;
    private BBcomTextView setAgeTextView;
    private BBcomTextView setGenderTextView;
    private BBcomTextView setLocationTextView;
    /**
     * Completion callback for follow, unfollow, add friend and ignore; it is not run after a
     * friend removal.
     */
    private Runnable postAction;
    /**
     * Set only by the constructors that take one; while it is null, taps on either button send
     * nothing.
     */
    private FriendingOperation friendingOperation;
    /**
     * Hides the arrow, is forwarded to the profile screen, and stops the host activity from being
     * finished when the profile opens.
     */
    private boolean isOnboarding = false;
    private FriendingUtils friendingUtils;

    /**
     * Passes only nulls, so the call resolves to the five-argument ServiceProvider constructor,
     * which leaves friendingOperation null.
     */
    public MemberListCell(Context context) {
        this(context, null, null, null,null);
    }

    /**
     * No FriendingOperation is set here, so the follow and friend buttons of this cell send
     * nothing.
     */
    public MemberListCell(Context context, ServiceProvider serviceProvider, BlockingWaitHost blockingWaitHost) {
        super(context);
        if(friendingUtils == null) {
            friendingUtils = new FriendingUtils(context, blockingWaitHost);
        }
        initView();
    }

    public MemberListCell(Context context, ServiceProvider serviceProvider, BlockingWaitHost blockingWaitHost, Runnable postAction, Receiver<Member> memberCallback) {
        super(context);
        this.postAction = postAction;
        this.memberCallback = memberCallback;
        if(friendingUtils == null) {
            friendingUtils = new FriendingUtils(context, blockingWaitHost);
        }
        initView();
    }

    public MemberListCell(Context context, FriendingOperation friendingOperation, Runnable postAction, Receiver<Member> memberCallback) {
        super(context);

        this.friendingOperation = friendingOperation;
        this.postAction = postAction;
        this.memberCallback = memberCallback;

        initView();
    }

    public MemberListCell(Context context, FriendingOperation friendingOperation, Runnable postAction, Receiver<Member> memberCallback, boolean isOnboarding) {
        super(context);

        this.friendingOperation = friendingOperation;
        this.postAction = postAction;
        this.memberCallback = memberCallback;
        // Must be assigned before initView, which reads it to decide whether to hide the arrow
        // view.
        this.isOnboarding = isOnboarding;

        initView();
    }

    /**
     * The attributes and style are not used; the call delegates like the one-argument constructor,
     * with no collaborators.
     */
    public MemberListCell(Context context, AttributeSet attrs) {
        this(context, null, null, null,null);
    }

    public MemberListCell(Context context, AttributeSet attrs, int defStyle) {
        this(context, null, null, null, null);
    }

    /**
     * Computes isMetric before any view is filled, since updateView reads it when formatting
     * height and weight.
     */
    private void initView() {
        Context context = getContext();
        if(context != null && context instanceof UniversalNavActivity) {
            isMetric = MeasurementUtils.isMetric((UniversalNavActivity) context);
        }

        // Inflates into this layout as the parent, so the views that findViewById looks up below
        // become children of this cell.
        View.inflate(getContext(), R.layout.list_cell_member, this);

        if(isOnboarding) {
            this.findViewById(R.id.view_arrow).setVisibility(GONE);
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
        friendButtonsDivider = findViewById(R.id.buttons_divider);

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

        dataView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the cell's context is
                // not an Activity.
                Intent profileIntent = new Intent(getContext(), ProfileActivity.class);
                profileIntent.putExtra("userId", member.getUser().getUserId());
                profileIntent.putExtra("isOnboarding", isOnboarding);
                profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(profileIntent);

                // Outside onboarding, the hosting activity is finished once the profile has been
                // launched, so it no longer sits under the profile.
                if(getContext() instanceof Activity && !isOnboarding) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        if (member != null) {
            updateView();
        }
    }

    /**
     * A friend flag that is null or false counts as not a friend, so the tap sends the add-friend
     * request.
     */
    protected void rightButtonFunction() {
        if( member.getUser().getFriend() != null && member.getUser().getFriend() ) {
            performFriendingOperation("/friends/removefriend");
        } else {
            performFriendingOperation("/friends/addfriend");
        }
    }

    /**
     * A follower flag that is null or false counts as not following, so the tap sends the follow
     * request.
     */
    protected void leftButtonFunction() {
        if ( member.getUser().getFollower() != null && member.getUser().getFollower() ) {
            performFriendingOperation("/friends/removefollower");
        } else {
            performFriendingOperation("/friends/follow");
        }
    }

    /**
     * Does nothing without friendingOperation, which only the constructors taking a FriendingOperation set.
     * Removing a friend reports the member to memberCallback instead of running postAction. The
     * ignore branch is reached only through a direct call, since neither button handler here
     * passes that endpoint.
     */
    protected void performFriendingOperation(final String apiEndpoint ) {
        if (friendingOperation == null) {
            return;
        }
        if (apiEndpoint.equals("/friends/ignorefriend")) {
            // Once the ignore request completes, postAction runs and the follow button is
            // relabelled.
            friendingOperation.executeFriendingOperation(apiEndpoint, member.getUser().getUserId(), BBcomApplication.getActiveUserId(), new Runnable() {
                @Override
                public void run() {
                    if(postAction != null) {
                        postAction.run();
                    }

                    followButton.setText(R.string.ignored_friend);
                }
            });
        }
        else if (apiEndpoint.equals("/friends/removefriend")) {
            friendingOperation.executeFriendingOperation(apiEndpoint, member.getUser().getUserId(), BBcomApplication.getActiveUserId(), new Runnable() {
                @Override
                public void run() {
                    if(memberCallback != null) {
                        memberCallback.receive(member);
                    }
                }
            });
        }
        else {
            // Follow, unfollow and add friend pass postAction on as the completion callback; the
            // button labels are not changed here.
            friendingOperation.executeFriendingOperation(apiEndpoint, member.getUser().getUserId(), BBcomApplication.getActiveUserId(), postAction);
        }
    }

    /**
     * Rewrites each field on every call and puts dashes in any field whose data is missing, so a
     * reused cell keeps nothing from its previous member. Needs member to be non-null, and loads
     * the avatar only if setImageRetriever was called before.
     */
    private void updateView() {

        if (memberImageView != null && imageRetriever != null) {
            // The default avatar is set first so the view never keeps the previous member's
            // picture while the new one loads; with no picture, the null URL also drops the
            // previous member's load still pending for this reused view.
            memberImageView.setImageResource(R.drawable.avatar_unisex_default);

            imageRetriever.setImageToImageViewWithURLPicasso(member.getUser().getProfilePictureUrl() != null
                    ? member.getUser().getProfilePicUrl() : null, memberImageView,
                    R.drawable.avatar_unisex_default, R.drawable.avatar_unisex_default, true, false, false, null);
        }

        memberNameTextView.setText(member.getUser().getRealName());
        memberNicknameTextView.setText(member.getUser().getUserName());

        if( member.getBodyStats() != null ) {
            if (member.getBodyStats().getHeight() != null && member.getBodyStats().getHeight().getStats().getValue() != null) {

                String heightInUnitsString;
                // The stored height is treated as inches; metric multiplies it by 2.54, so 70
                // becomes 177.8 before the metric pattern formats it.
                if (isMetric) {
                    heightInUnitsString = String.format(getContext().getString(R.string.metric_height_pattern),
                            (member.getBodyStats().getHeight().getStats().getValue().floatValue() * 2.54f));
                } else {
                    // isMetric is always false in this branch, so the helper is asked for the
                    // imperial form.
                    heightInUnitsString = MeasurementBuilder.getHeightStringFromImperialInches(member.getBodyStats().getHeight().getStats().getValue(),
                            isMetric);
                }
                setHtTextView.setText(heightInUnitsString);
            } else {
                setHtTextView.setText(R.string.empty_string_dashes);
            }

            if (member.getBodyStats().getWeight() != null && member.getBodyStats().getWeight().getStats().getValue() != null) {

                String weightInUnitsString;
                // The stored weight is treated as imperial: metric runs it through
                // MetricConverter, and imperial formats the raw value.
                if (isMetric) {
                    weightInUnitsString = String.format(getContext().getString(R.string.metric_weight_pattern),
                            (float) MetricConverter.imperialToMetric_Weight(member.getBodyStats().getWeight().getStats().getValue().doubleValue()));
                } else {
                    weightInUnitsString = String.format(getContext().getString(R.string.imperial_weight_pattern),
                            member.getBodyStats().getWeight().getStats().getValue().floatValue());
                }
                setWtTextView.setText(weightInUnitsString);
            } else {
                setWtTextView.setText(R.string.empty_string_dashes);
            }
            // Body fat is printed as stored, whatever the unit setting.
            if (member.getBodyStats().getBodyfat() != null && member.getBodyStats().getBodyfat().getStats().getValue() != null) {
                setBfTextView.setText(String.format(getContext().getString(R.string.bf_pattern), member.getBodyStats().getBodyfat().getStats().getValue().floatValue()));
            } else {
                setBfTextView.setText(R.string.empty_string_dashes);
            }
        }
        else {
            // With no body stats at all, the three stat fields all show dashes.
            setHtTextView.setText(R.string.empty_string_dashes);
            setWtTextView.setText(R.string.empty_string_dashes);
            setBfTextView.setText(R.string.empty_string_dashes);
        }

        if (member.getUser().getGender() != null) {
            setGenderTextView.setText(member.getUser().getGender());
        } else {
            setGenderTextView.setText(R.string.empty_string_dashes);
        }

        if (member.getUser().getBirthday() != null) {
            // The age is hidden only when showAge is explicitly false; a null showAge with a known
            // birthday still shows the age.
            if (member.getUser().getShowAge() != null && member.getUser().getShowAge()) {
                setAgeTextView.setText(DateFormatter.calculateAge(member.getUser().getBirthday()));
            } else if (member.getUser().getShowAge() != null) {
                setAgeTextView.setText(R.string.empty_string_dashes);
            } else {
                setAgeTextView.setText(DateFormatter.calculateAge(member.getUser().getBirthday()));
            }
        } else {
            setAgeTextView.setText(R.string.empty_string_dashes);
        }

        // Only a privacy value of 0 hides the location; 1, null or any other value, such as 2,
        // shows it.
        if (member.getUser().getLocationprivacy() != null && member.getUser().getLocationprivacy() == 1) {
            updateLocation();
        } else if (member.getUser().getLocationprivacy() != null && member.getUser().getLocationprivacy() == 0) {
            setLocationTextView.setText(R.string.empty_string_dashes);
        } else {
            updateLocation();
        }

        // Compares as long values; on the active user's own row the divider and both buttons are
        // hidden.
        if (BBcomApplication.getActiveUserId() == member.getUser().getUserId().longValue()) {
            friendButtonsDivider.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            addAsFriendButton.setVisibility(View.GONE);
        } else {
            friendButtonsDivider.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            addAsFriendButton.setVisibility(View.VISIBLE);
        }

        // These null checks come first because leftButtonLabel and rightButtonLabel unbox the
        // flags. When a flag is null, the button keeps the text it already had.
        if ( member.getUser().getFollower() != null ) {
            followButton.setText( leftButtonLabel() );
        }

        if ( member.getUser().getFriend() != null ) {
            addAsFriendButton.setText( rightButtonLabel() );
        }
    }

    /**
     * Joins city, state and country with ", " and skips the null ones: a null city with state "X"
     * and country "Y" gives "X, Y". If the result is empty, dashes are shown.
     */
    private void updateLocation() {
        StringBuilder location = new StringBuilder();
        if (member.getUser().getCity() != null) {
            location.append(member.getUser().getCity());
        }

        if (member.getUser().getState() != null) {
            if (location.toString().equals("")) {
                location.append(member.getUser().getState());
            } else {
                location.append(", ");
                location.append(member.getUser().getState());
            }
        }

        if (member.getUser().getCountry() != null) {
            if (location.toString().equals("")) {
                location.append(member.getUser().getCountry());
            } else {
                location.append(", ");
                location.append(member.getUser().getCountry());
            }
        }

        if (!location.toString().equals("")) {
            setLocationTextView.setText(location.toString());
        } else {
            setLocationTextView.setText(R.string.empty_string_dashes);
        }
    }

    /**
     * Must be set before setMember for the avatar to load; otherwise updateView does not touch the
     * image.
     */
    public void setImageRetriever(ImageRetriever imageRetriever) {
        this.imageRetriever = imageRetriever;
    }

    /**
     * The member must be non-null. Calling this again with the same member redraws the row after
     * its flags change.
     */
    public void setMember(Member member) {
        this.member = member;
        updateView();
    }

    /**
     * Called only once the follower flag is known to be non-null, since it unboxes that flag
     * directly.
     */
    protected int leftButtonLabel() {
        if( member.getUser().getFollower() ) {
            return R.string.unfollow;
        }
        else {
            return R.string.follow;
        }
    }

    /**
     * A pending request labels the button "requested". Only when pending is false does the friend
     * flag choose between remove and add. A null pending flag gives the add label even if the
     * friend flag is true.
     */
    protected int rightButtonLabel() {
        if( member.getUser().getFriendRequestPending() != null ) {
            if( !member.getUser().getFriendRequestPending() ) {
                if( member.getUser().getFriend() ) {
                    return R.string.remove_friend;
                }
                else {
                    return R.string.add_as_friend;
                }
            } else {
                return R.string.requested;
            }
        }
        else {
            return R.string.add_as_friend;
        }
    }

}
