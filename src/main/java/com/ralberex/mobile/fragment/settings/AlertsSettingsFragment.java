/*
 * Shows a screen of per-event alert preferences, one row of three checkboxes (email, push, site)
 * per event type, grouped under six collapsible sections that each carry an on/off switch. When
 * the view is built, a cached copy of the settings is parsed. A loader then fetches fresh
 * settings, and updateCheckedStatus ticks the matching boxes. Every tagged box routes through
 * onCheckedChanged, which edits the in-memory AlertSettingsList, ties each event row's push box to
 * its site box, and recomputes that section's switch. Saving sends the list to the API, and the
 * result returns as an EventBus event, handled only between onStart and onStop, which refreshes
 * the cached JSON on success.
 */
package com.ralberex.mobile.fragment.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.AlertType;
import com.ralberex.api.type.AlertVia;
import com.ralberex.events.settings.SaveNotificationSettingsEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.controls.NotificationSettingsCheckBoxesView;
import com.ralberex.mobile.controls.NotificationSettingsRow;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.settings.AlertSetting;
import com.ralberex.mobile.data.entity.settings.AlertSettingsList;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.loader.settings.AlertSettingsLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.animation.ExpandCollapseAnimation;
import com.ralberex.utils.AlertSettingsHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment instance is the OnCheckedChangeListener for every tagged checkbox, so the Integer
 * tag set on each box is the only thing that tells onCheckedChanged which event type and channel
 * changed.
 */
public class AlertsSettingsFragment extends BBcomContentFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Kept in a field because scrollViewToTheBottom posts a delayed full scroll to it after a
     * section opens.
     */
    private ScrollView topLevelScrollView;

    /**
     * Tappable header of the bodystats section; it and the five header fields below each toggle
     * their own container between VISIBLE and GONE.
     */
    private View bodystatsTopLevel;

    private View otherTopLevel;

    private View photosTopLevel;

    private View fitboardTopLevel;

    private View programsTopLevel;

    private View storeTopLevel;

    /**
     * Arrow icon in the bodystats header; it and the five arrows below switch between the up and
     * down drawables as their section opens and closes.
     */
    private ImageView bodystatsArrow;

    private ImageView otherArrow;

    private ImageView photosArrow;

    private ImageView fitboardArrow;

    private ImageView programsArrow;

    private ImageView storeArrow;

    /**
     * Section switch for the bodystats rows. Like the other five switches, it applies its state to
     * the boxes only when the user taps it, because its listener is a click listener, so
     * setChecked calls from the update*GroupSwitch methods never cascade back into the boxes.
     */
    private Switch bodystatsSwitch;

    private Switch otherSwitch;

    private Switch photosSwitch;

    private Switch fitboardSwitch;

    private Switch programsSwitch;

    private Switch storeSwitch;

    /**
     * Collapsible container of the bodystats rows; each section's open and close animations are
     * built against these containers in setupAnimation.
     */
    private View bodystatsContainer;

    private View otherContainer;

    private View photosContainer;

    private View fitboardContainer;

    private View programsContainer;

    private View storeContainer;

    /**
     * Expand and collapse animations, one pair per section, each lasting 200 ms; setupAnimation
     * creates them and the header click handlers start them.
     */
    private Animation bodystatsAnimOpen;

    private Animation bodystatsAnimClose;

    private Animation otherAnimOpen;

    private Animation otherAnimClose;

    private Animation photosAnimOpen;

    private Animation photosAnimClose;

    private Animation fitboardAnimOpen;

    private Animation fitboardAnimClose;

    private Animation programsAnimOpen;

    private Animation programsAnimClose;

    private Animation storeAnimOpen;

    private Animation storeAnimClose;

    /**
     * One checkbox per event and channel, three per row, where getCheckbox1, 2 and 3 are tagged as
     * email, push and site. In the promotions row only the push box is wired; its email and site
     * boxes are hidden and carry no tag or listener.
     */
    private CheckBox commentsOnBfEmailCheck, commentsOnBfPushCheck, commentsOnBfBsCheck, commentsOnBwEmailCheck, commentsOnBwPushCheck, commentsOnBwBsCheck,
            mentionsEmailCheck, mentionsPushCheck, mentionsBsCheck,
            acceptsFriendRequestEmailCheck, acceptsFriendRequestPushCheck, acceptsFriendRequestBsCheck,
            commentsYourCommentEmailCheck, commentsYourCommentPushCheck, commentsYourCommentBsCheck,
            commentsYourFitStatusEmailCheck, commentsYourFitStatusPushCheck, commentsYourFitStatusBsCheck,
            commentsYourProfileEmailCheck, commentsYourProfilePushCheck, commentsYourProfileBsCheck,
            likesYourPostEmailCheck, likesYourPostPushCheck, likesYourPostBsCheck,
            startsFollowingEmailCheck, startsFollowingPushCheck, startsFollowingBsCheck,
            commentsGalleryPhotoEmailCheck, commentsGalleryPhotoPushCheck, commentsGalleryPhotoBsCheck,
            commentsProgressPhotoEmailCheck, commentsProgressPhotoPushCheck, commentsProgressPhotoBsCheck,
            ratesGalleryPhotoEmailCheck, ratesGalleryPhotoPushCheck, ratesGalleryPhotoBsCheck,
            commentsFitboardPostEmailCheck, commentsFitboardPostPushCheck, commentsFitboardPostBsCheck,
            commentsTrackedWorkoutEmailCheck, commentsTrackedWorkoutPushCheck, commentsTrackedWorkoutBsCheck,
            promotionsEmailCheck, promotionsPushCheck, promotionsBsCheck;

    /**
     * Tag values stored on the checkboxes and compared in onCheckedChanged. They must stay
     * distinct, because a shared value would send two boxes down the first matching branch. The
     * gap between 114 and 118 has no effect, because the tags are only tested for equality.
     */
    private final int COMMENTS_ON_BF_CHECK_EMAIL = 100;
    private final int COMMENTS_ON_BF_CHECK_PUSH = 101;
    private final int COMMENTS_ON_BF_CHECK_BODYSPACE = 102;

    private final int COMMENTS_ON_BW_CHECK_EMAIL = 103;
    private final int COMMENTS_ON_BW_CHECK_PUSH = 104;
    private final int COMMENTS_ON_BW_CHECK_BODYSPACE = 105;

    private final int ACCEPTS_FRIEND_REQUEST_CHECK_EMAIL = 106;
    private final int ACCEPTS_FRIEND_REQUEST_CHECK_PUSH = 107;
    private final int ACCEPTS_FRIEND_REQUEST_CHECK_BODYSPACE = 108;

    private final int COMMENT_ON_COMMENT_CHECK_EMAIL = 109;
    private final int COMMENT_ON_COMMENT_CHECK_PUSH = 110;
    private final int COMMENT_ON_COMMENT_CHECK_BODYSPACE = 111;

    private final int COMMENT_ON_FIT_STATUS_CHECK_EMAIL = 112;
    private final int COMMENT_ON_FIT_STATUS_CHECK_PUSH = 113;
    private final int COMMENT_ON_FIT_STATUS_CHECK_BODYSPACE = 114;

    private final int COMMENT_ON_PROFILE_CHECK_EMAIL = 118;
    private final int COMMENT_ON_PROFILE_CHECK_PUSH = 119;
    private final int COMMENT_ON_PROFILE_CHECK_BODYSPACE = 120;

    private final int LIKES_POST_COMMENT_CHECK_EMAIL = 121;
    private final int LIKES_POST_COMMENT_CHECK_PUSH = 122;
    private final int LIKES_POST_COMMENT_CHECK_BODYSPACE = 123;

    private final int STARTS_FOLLOWING_YOU_CHECK_EMAIL = 124;
    private final int STARTS_FOLLOWING_YOU_CHECK_PUSH = 125;
    private final int STARTS_FOLLOWING_YOU_CHECK_BODYSPACE = 126;

    private final int COMMENT_ON_GALLERY_PHOTO_CHECK_EMAIL = 127;
    private final int COMMENT_ON_GALLERY_PHOTO_CHECK_PUSH = 128;
    private final int COMMENT_ON_GALLERY_PHOTO_CHECK_BODYSPACE = 129;

    private final int COMMENT_ON_PROGRESS_PHOTO_CHECK_EMAIL = 130;
    private final int COMMENT_ON_PROGRESS_PHOTO_CHECK_PUSH = 131;
    private final int COMMENT_ON_PROGRESS_PHOTO_CHECK_BODYSPACE = 132;

    private final int RATES_YOUR_GALLERY_PHOTO_CHECK_EMAIL = 133;
    private final int RATES_YOUR_GALLERY_PHOTO_CHECK_PUSH = 134;
    private final int RATES_YOUR_GALLERY_PHOTO_CHECK_BODYSPACE = 135;

    private final int COMMENT_ON_FIT_BOARD_POST_CHECK_EMAIL = 136;
    private final int COMMENT_ON_FIT_BOARD_POST_CHECK_PUSH = 137;
    private final int COMMENT_ON_FIT_BOARD_POST_CHECK_BODYSPACE = 138;

    private final int COMMENT_ON_TRACKED_WORKOUT_CHECK_EMAIL = 139;
    private final int COMMENT_ON_TRACKED_WORKOUT_CHECK_PUSH = 140;
    private final int COMMENT_ON_TRACKED_WORKOUT_CHECK_BODYSPACE = 141;

    private final int MENTIONS_CHECK_EMAIL = 142;
    private final int MENTIONS_CHECK_PUSH = 143;
    private final int MENTIONS_CHECK_BODYSPACE = 144;

    private final int COMMENTS_ON_FOOD_JOURNAL_CHECK_EMAIL = 145;
    private final int COMMENTS_ON_FOOD_JOURNAL_CHECK_PUSH = 146;
    private final int COMMENTS_ON_FOOD_JOURNAL_CHECK_BODYSPACE = 147;

    /**
     * Tag for the single visible promotions box; onCheckedChanged handles it without touching
     * alertSettingsList.
     */
    private final int PROMOTIONS_CHECK_PUSH = 148;

    /**
     * Id of the signed-in user, passed to saveNotificationSettings; it stays null when
     * getActiveUserId reports 0 at attach time.
     */
    private Long userId = null;

    /**
     * The settings being edited. It starts as the parsed cached JSON, is replaced by the loader
     * result, and is mutated in place by addOrRemoveSetting. It is what saveSettings sends and
     * what the save handler writes back to the cache.
     */
    private AlertSettingsList alertSettingsList;

    /**
     * Set to true by updateCheckedStatus when any displayed setting includes MOBILE_PUSH; no code
     * in this class resets it to false.
     */
    private boolean initialPushState = false;

    /**
     * Recomputed on every saveSettings call from the fourteen event push boxes; the promotions
     * push box is not counted.
     */
    private boolean resultingPushState = false;


    /**
     * One id serves both initLoader and restartLoader, so repeated fetches reuse a single slot in
     * this fragment's LoaderManager.
     */
    private int ALERTS_LOADER_ID = 15162;
    /**
     * Created on the first fetch and reused afterwards, so later fetches keep the API service
     * captured by that first call.
     */
    private LoaderManager.LoaderCallbacks<AlertSettingsList> alertSettingsLoaderCallbacks = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A zero id is treated as no user, which leaves userId null for saveSettings.
        if (BBcomApplication.getActiveUserId() != 0) {
            userId = BBcomApplication.getActiveUserId();
        }
    }

    /**
     * Builds the whole screen in a fixed order. It wires every checkbox to this fragment with its
     * tag, looks up the section views, creates the animations, attaches the header and switch
     * click handlers, and finally starts the fetch. Because the listeners are attached before the
     * fetch, each box that updateCheckedStatus later ticks runs through onCheckedChanged just as a
     * user tap would.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the framework adds the returned view to container
        // itself.
        View mainView = inflater.inflate(R.layout.fragment_notifications_settings, container, false);

        // Stored so the header handlers can scroll it later through scrollViewToTheBottom.
        topLevelScrollView = mainView.findViewById(R.id.top_level_scroll_view);

        TextView saveButton = mainView.findViewById(R.id.save_button);
        // Save only sends the current in-memory list; the result arrives later through
        // onNotificationsSettingsSavedEventReceived.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSettings();
            }
        });

        // Seeds the list from the cached JSON, so taps made before the loader finishes still edit
        // a list. The boxes themselves are never ticked from this copy, only from the loader
        // result in onLoadFinished.
        alertSettingsList = AlertSettingsHelper.getAlertSettingsFromJson(BBcomApplication.getAlertSettingsString());

        // COMMENT_BODY_FAT row; every row in the layout exposes its three boxes through
        // getCheckBoxes.
        NotificationSettingsRow bfRow = mainView.findViewById(R.id.bf_settings);

        // Check boxes from bf
        NotificationSettingsCheckBoxesView bfCheckboxes = bfRow.getCheckBoxes();

        // The same layout holds in every row: checkbox1 gets the EMAIL tag, checkbox2 the PUSH tag
        // and checkbox3 the BODYSPACE tag, and onCheckedChanged maps these to EMAIL, MOBILE_PUSH
        // and SITE.
        commentsOnBfEmailCheck = bfCheckboxes.getCheckbox1();
        commentsOnBfEmailCheck.setTag(COMMENTS_ON_BF_CHECK_EMAIL);
        commentsOnBfEmailCheck.setOnCheckedChangeListener(this);

        // Each row's push box is the one onCheckedChanged ties to the site box, and the one
        // saveSettings counts toward resultingPushState.
        commentsOnBfPushCheck = bfCheckboxes.getCheckbox2();
        commentsOnBfPushCheck.setTag(COMMENTS_ON_BF_CHECK_PUSH);
        commentsOnBfPushCheck.setOnCheckedChangeListener(this);

        // Each row's site box is tied to AlertVia.SITE; unticking it also unticks the same row's
        // push box.
        commentsOnBfBsCheck = bfCheckboxes.getCheckbox3();
        commentsOnBfBsCheck.setTag(COMMENTS_ON_BF_CHECK_BODYSPACE);
        commentsOnBfBsCheck.setOnCheckedChangeListener(this);

        // COMMENT_WEIGHT row; together with the COMMENT_BODY_FAT row it forms the bodystats
        // section driven by bodystatsSwitch.
        NotificationSettingsRow bwRow = mainView.findViewById(R.id.weight_settings);

        // Check boxes from bodyweight
        NotificationSettingsCheckBoxesView bwCheckboxes = bwRow.getCheckBoxes();

        commentsOnBwEmailCheck = bwCheckboxes.getCheckbox1();
        commentsOnBwEmailCheck.setTag(COMMENTS_ON_BW_CHECK_EMAIL);
        commentsOnBwEmailCheck.setOnCheckedChangeListener(this);

        commentsOnBwPushCheck = bwCheckboxes.getCheckbox2();
        commentsOnBwPushCheck.setTag(COMMENTS_ON_BW_CHECK_PUSH);
        commentsOnBwPushCheck.setOnCheckedChangeListener(this);

        commentsOnBwBsCheck = bwCheckboxes.getCheckbox3();
        commentsOnBwBsCheck.setTag(COMMENTS_ON_BW_CHECK_BODYSPACE);
        commentsOnBwBsCheck.setOnCheckedChangeListener(this);

        // AT_MENTION row, the first of the seven rows whose boxes updateOtherGroupSwitch watches.
        NotificationSettingsRow mentionRow = mainView.findViewById(R.id.mention_settings);

        // Check boxes from mention
        NotificationSettingsCheckBoxesView mentionCheckboxes = mentionRow.getCheckBoxes();

        mentionsEmailCheck = mentionCheckboxes.getCheckbox1();
        mentionsEmailCheck.setTag(MENTIONS_CHECK_EMAIL);
        mentionsEmailCheck.setOnCheckedChangeListener(this);

        mentionsPushCheck = mentionCheckboxes.getCheckbox2();
        mentionsPushCheck.setTag(MENTIONS_CHECK_PUSH);
        mentionsPushCheck.setOnCheckedChangeListener(this);

        mentionsBsCheck = mentionCheckboxes.getCheckbox3();
        mentionsBsCheck.setTag(MENTIONS_CHECK_BODYSPACE);
        mentionsBsCheck.setOnCheckedChangeListener(this);

        NotificationSettingsRow acceptsFriendRequestRow = mainView.findViewById(R.id.accept_friend_request_settings);

        //accepts friend request check boxes
        NotificationSettingsCheckBoxesView acceptsFriendRequestCheckBoxes = acceptsFriendRequestRow.getCheckBoxes();

        acceptsFriendRequestEmailCheck = acceptsFriendRequestCheckBoxes.getCheckbox1();
        acceptsFriendRequestEmailCheck.setTag(ACCEPTS_FRIEND_REQUEST_CHECK_EMAIL);
        acceptsFriendRequestEmailCheck.setOnCheckedChangeListener(this);

        acceptsFriendRequestPushCheck = acceptsFriendRequestCheckBoxes.getCheckbox2();
        acceptsFriendRequestPushCheck.setTag(ACCEPTS_FRIEND_REQUEST_CHECK_PUSH);
        acceptsFriendRequestPushCheck.setOnCheckedChangeListener(this);

        acceptsFriendRequestBsCheck = acceptsFriendRequestCheckBoxes.getCheckbox3();
        acceptsFriendRequestBsCheck.setTag(ACCEPTS_FRIEND_REQUEST_CHECK_BODYSPACE);
        acceptsFriendRequestBsCheck.setOnCheckedChangeListener(this);

        NotificationSettingsRow commentOnCommentRow = mainView.findViewById(R.id.comment_on_comment_settings);

        //comment on comment check boxes
        NotificationSettingsCheckBoxesView commentOnCommentCheckBoxes = commentOnCommentRow.getCheckBoxes();

        commentsYourCommentEmailCheck = commentOnCommentCheckBoxes.getCheckbox1();
        commentsYourCommentEmailCheck.setTag(COMMENT_ON_COMMENT_CHECK_EMAIL);
        commentsYourCommentEmailCheck.setOnCheckedChangeListener(this);

        commentsYourCommentPushCheck = commentOnCommentCheckBoxes.getCheckbox2();
        commentsYourCommentPushCheck.setTag(COMMENT_ON_COMMENT_CHECK_PUSH);
        commentsYourCommentPushCheck.setOnCheckedChangeListener(this);

        commentsYourCommentBsCheck = commentOnCommentCheckBoxes.getCheckbox3();
        commentsYourCommentBsCheck.setTag(COMMENT_ON_COMMENT_CHECK_BODYSPACE);
        commentsYourCommentBsCheck.setOnCheckedChangeListener(this);

        NotificationSettingsRow commentOnFitStatusRow = mainView.findViewById(R.id.comment_on_fit_status_settings);

        //comment on fit status check boxes
        NotificationSettingsCheckBoxesView commentOnFitStatusCheckBoxes = commentOnFitStatusRow.getCheckBoxes();

        commentsYourFitStatusEmailCheck = commentOnFitStatusCheckBoxes.getCheckbox1();
        commentsYourFitStatusEmailCheck.setTag(COMMENT_ON_FIT_STATUS_CHECK_EMAIL);
        commentsYourFitStatusEmailCheck.setOnCheckedChangeListener(this);

        commentsYourFitStatusPushCheck = commentOnFitStatusCheckBoxes.getCheckbox2();
        commentsYourFitStatusPushCheck.setTag(COMMENT_ON_FIT_STATUS_CHECK_PUSH);
        commentsYourFitStatusPushCheck.setOnCheckedChangeListener(this);

        commentsYourFitStatusBsCheck = commentOnFitStatusCheckBoxes.getCheckbox3();
        commentsYourFitStatusBsCheck.setTag(COMMENT_ON_FIT_STATUS_CHECK_BODYSPACE);
        commentsYourFitStatusBsCheck.setOnCheckedChangeListener(this);

        NotificationSettingsRow commentOnProfileRow = mainView.findViewById(R.id.comment_on_profile_settings);

        //comment on profile check boxes
        NotificationSettingsCheckBoxesView commentOnProfileCheckBoxes = commentOnProfileRow.getCheckBoxes();

        commentsYourProfileEmailCheck = commentOnProfileCheckBoxes.getCheckbox1();
        commentsYourProfileEmailCheck.setTag(COMMENT_ON_PROFILE_CHECK_EMAIL);
        commentsYourProfileEmailCheck.setOnCheckedChangeListener(this);

        commentsYourProfilePushCheck = commentOnProfileCheckBoxes.getCheckbox2();
        commentsYourProfilePushCheck.setTag(COMMENT_ON_PROFILE_CHECK_PUSH);
        commentsYourProfilePushCheck.setOnCheckedChangeListener(this);

        commentsYourProfileBsCheck = commentOnProfileCheckBoxes.getCheckbox3();
        commentsYourProfileBsCheck.setTag(COMMENT_ON_PROFILE_CHECK_BODYSPACE);
        commentsYourProfileBsCheck.setOnCheckedChangeListener(this);

        NotificationSettingsRow likesPostCommentsRow = mainView.findViewById(R.id.likes_post_comment_settings);

        //likes post or comment check boxes
        NotificationSettingsCheckBoxesView likesPostCommentsCheckBoxes = likesPostCommentsRow.getCheckBoxes();

        likesYourPostEmailCheck = likesPostCommentsCheckBoxes.getCheckbox1();
        likesYourPostEmailCheck.setTag(LIKES_POST_COMMENT_CHECK_EMAIL);
        likesYourPostEmailCheck.setOnCheckedChangeListener(this);

        likesYourPostPushCheck = likesPostCommentsCheckBoxes.getCheckbox2();
        likesYourPostPushCheck.setTag(LIKES_POST_COMMENT_CHECK_PUSH);
        likesYourPostPushCheck.setOnCheckedChangeListener(this);

        likesYourPostBsCheck = likesPostCommentsCheckBoxes.getCheckbox3();
        likesYourPostBsCheck.setTag(LIKES_POST_COMMENT_CHECK_BODYSPACE);
        likesYourPostBsCheck.setOnCheckedChangeListener(this);

        NotificationSettingsRow startsFollowingYouRow = mainView.findViewById(R.id.starts_following_you_settings);

        //starts following you check boxes
        NotificationSettingsCheckBoxesView startsFollowingYouCheckBoxes = startsFollowingYouRow.getCheckBoxes();

        startsFollowingEmailCheck = startsFollowingYouCheckBoxes.getCheckbox1();
        startsFollowingEmailCheck.setTag(STARTS_FOLLOWING_YOU_CHECK_EMAIL);
        startsFollowingEmailCheck.setOnCheckedChangeListener(this);

        startsFollowingPushCheck = startsFollowingYouCheckBoxes.getCheckbox2();
        startsFollowingPushCheck.setTag(STARTS_FOLLOWING_YOU_CHECK_PUSH);
        startsFollowingPushCheck.setOnCheckedChangeListener(this);

        startsFollowingBsCheck = startsFollowingYouCheckBoxes.getCheckbox3();
        startsFollowingBsCheck.setTag(STARTS_FOLLOWING_YOU_CHECK_BODYSPACE);
        startsFollowingBsCheck.setOnCheckedChangeListener(this);

        // GALLERY_COMMENT row; with the COMMENT_PROGRESS_PHOTO and gallery RATING rows it makes up
        // the photos section.
        NotificationSettingsRow commentsOnGalleryPhotoRow = mainView.findViewById(R.id.comments_on_gallery_photo_settings);

        //comments on gallery photo check boxes
        NotificationSettingsCheckBoxesView commentsOnGalleryPhotoCheckBoxes = commentsOnGalleryPhotoRow.getCheckBoxes();

        commentsGalleryPhotoEmailCheck = commentsOnGalleryPhotoCheckBoxes.getCheckbox1();
        commentsGalleryPhotoEmailCheck.setTag(COMMENT_ON_GALLERY_PHOTO_CHECK_EMAIL);
        commentsGalleryPhotoEmailCheck.setOnCheckedChangeListener(this);

        commentsGalleryPhotoPushCheck = commentsOnGalleryPhotoCheckBoxes.getCheckbox2();
        commentsGalleryPhotoPushCheck.setTag(COMMENT_ON_GALLERY_PHOTO_CHECK_PUSH);
        commentsGalleryPhotoPushCheck.setOnCheckedChangeListener(this);

        commentsGalleryPhotoBsCheck = commentsOnGalleryPhotoCheckBoxes.getCheckbox3();
        commentsGalleryPhotoBsCheck.setTag(COMMENT_ON_GALLERY_PHOTO_CHECK_BODYSPACE);
        commentsGalleryPhotoBsCheck.setOnCheckedChangeListener(this);

        NotificationSettingsRow commentsOnProgressPhotoRow = mainView.findViewById(R.id.comments_on_progress_photo_settings);

        //comments on progress photo check boxes
        NotificationSettingsCheckBoxesView commentsOnProgressPhotoCheckBoxes = commentsOnProgressPhotoRow.getCheckBoxes();

        commentsProgressPhotoEmailCheck = commentsOnProgressPhotoCheckBoxes.getCheckbox1();
        commentsProgressPhotoEmailCheck.setTag(COMMENT_ON_PROGRESS_PHOTO_CHECK_EMAIL);
        commentsProgressPhotoEmailCheck.setOnCheckedChangeListener(this);

        commentsProgressPhotoPushCheck = commentsOnProgressPhotoCheckBoxes.getCheckbox2();
        commentsProgressPhotoPushCheck.setTag(COMMENT_ON_PROGRESS_PHOTO_CHECK_PUSH);
        commentsProgressPhotoPushCheck.setOnCheckedChangeListener(this);

        commentsProgressPhotoBsCheck = commentsOnProgressPhotoCheckBoxes.getCheckbox3();
        commentsProgressPhotoBsCheck.setTag(COMMENT_ON_PROGRESS_PHOTO_CHECK_BODYSPACE);
        commentsProgressPhotoBsCheck.setOnCheckedChangeListener(this);

        // Gallery RATING row; its tags route to the addOrRemoveSetting overload that also matches
        // EntityType.GALLERY_PHOTO.
        NotificationSettingsRow ratesOnGalleryPhotoRow = mainView.findViewById(R.id.rates_gallery_photo_settings);

        //rates gallery photo check boxes
        NotificationSettingsCheckBoxesView ratesOnGalleryPhotoCheckBoxes = ratesOnGalleryPhotoRow.getCheckBoxes();

        ratesGalleryPhotoEmailCheck = ratesOnGalleryPhotoCheckBoxes.getCheckbox1();
        ratesGalleryPhotoEmailCheck.setTag(RATES_YOUR_GALLERY_PHOTO_CHECK_EMAIL);
        ratesGalleryPhotoEmailCheck.setOnCheckedChangeListener(this);

        ratesGalleryPhotoPushCheck = ratesOnGalleryPhotoCheckBoxes.getCheckbox2();
        ratesGalleryPhotoPushCheck.setTag(RATES_YOUR_GALLERY_PHOTO_CHECK_PUSH);
        ratesGalleryPhotoPushCheck.setOnCheckedChangeListener(this);

        ratesGalleryPhotoBsCheck = ratesOnGalleryPhotoCheckBoxes.getCheckbox3();
        ratesGalleryPhotoBsCheck.setTag(RATES_YOUR_GALLERY_PHOTO_CHECK_BODYSPACE);
        ratesGalleryPhotoBsCheck.setOnCheckedChangeListener(this);

        // FITBOARD_COMMENT row, the only row under fitboardSwitch.
        NotificationSettingsRow commentsOnFitboardRow = mainView.findViewById(R.id.comments_on_fitboard_settings);

        //comments on fitboard post check boxes
        NotificationSettingsCheckBoxesView commentsOnFitboardCheckBoxes = commentsOnFitboardRow.getCheckBoxes();

        commentsFitboardPostEmailCheck = commentsOnFitboardCheckBoxes.getCheckbox1();
        commentsFitboardPostEmailCheck.setTag(COMMENT_ON_FIT_BOARD_POST_CHECK_EMAIL);
        commentsFitboardPostEmailCheck.setOnCheckedChangeListener(this);

        commentsFitboardPostPushCheck = commentsOnFitboardCheckBoxes.getCheckbox2();
        commentsFitboardPostPushCheck.setTag(COMMENT_ON_FIT_BOARD_POST_CHECK_PUSH);
        commentsFitboardPostPushCheck.setOnCheckedChangeListener(this);

        commentsFitboardPostBsCheck = commentsOnFitboardCheckBoxes.getCheckbox3();
        commentsFitboardPostBsCheck.setTag(COMMENT_ON_FIT_BOARD_POST_CHECK_BODYSPACE);
        commentsFitboardPostBsCheck.setOnCheckedChangeListener(this);

        // COMMENT_WORKOUT_TRACKED row, the only row under programsSwitch.
        NotificationSettingsRow commentsOnTrackedWorkout = mainView.findViewById(R.id.comments_on_tracked_workout_settings);

        //comments on tracked workout check boxes
        NotificationSettingsCheckBoxesView commentsTrackedWorkoutCheckBoxes = commentsOnTrackedWorkout.getCheckBoxes();

        commentsTrackedWorkoutEmailCheck = commentsTrackedWorkoutCheckBoxes.getCheckbox1();
        commentsTrackedWorkoutEmailCheck.setTag(COMMENT_ON_TRACKED_WORKOUT_CHECK_EMAIL);
        commentsTrackedWorkoutEmailCheck.setOnCheckedChangeListener(this);

        commentsTrackedWorkoutPushCheck = commentsTrackedWorkoutCheckBoxes.getCheckbox2();
        commentsTrackedWorkoutPushCheck.setTag(COMMENT_ON_TRACKED_WORKOUT_CHECK_PUSH);
        commentsTrackedWorkoutPushCheck.setOnCheckedChangeListener(this);

        commentsTrackedWorkoutBsCheck = commentsTrackedWorkoutCheckBoxes.getCheckbox3();
        commentsTrackedWorkoutBsCheck.setTag(COMMENT_ON_TRACKED_WORKOUT_CHECK_BODYSPACE);
        commentsTrackedWorkoutBsCheck.setOnCheckedChangeListener(this);

        //checkboxes from promotions/special offers
        NotificationSettingsRow promotionsRow = mainView.findViewById(R.id.promotions_settings);
        NotificationSettingsCheckBoxesView promotionsCheckBoxes = promotionsRow.getCheckBoxes();
        // This box gets no tag or listener, so a change to it never reaches onCheckedChanged's
        // branches.
        promotionsEmailCheck = promotionsCheckBoxes.getCheckbox1();

        //Promotions email option is hidden.
        promotionsEmailCheck.setVisibility(View.INVISIBLE);

        // Only this promotions box takes part in the listener; changeStoreGroupState and
        // updateStoreGroupSwitch deal with it alone.
        promotionsPushCheck = promotionsCheckBoxes.getCheckbox2();
        promotionsPushCheck.setTag(PROMOTIONS_CHECK_PUSH);
        promotionsPushCheck.setOnCheckedChangeListener(this);

        promotionsBsCheck = promotionsCheckBoxes.getCheckbox3();

        //Promotions Site option is hidden.
        promotionsBsCheck.setVisibility(View.INVISIBLE);


        bodystatsTopLevel = mainView.findViewById(R.id.bodystats_top_level);

        otherTopLevel = mainView.findViewById(R.id.other_top_level);

        photosTopLevel = mainView.findViewById(R.id.photos_top_level);

        fitboardTopLevel = mainView.findViewById(R.id.fitboard_top_level);

        programsTopLevel = mainView.findViewById(R.id.programs_top_level);

        storeTopLevel = mainView.findViewById(R.id.store_top_level);

        bodystatsArrow = mainView.findViewById(R.id.bodystats_folding_arrow);

        otherArrow = mainView.findViewById(R.id.other_folding_arrow);

        photosArrow = mainView.findViewById(R.id.photos_folding_arrow);

        fitboardArrow = mainView.findViewById(R.id.fitboard_folding_arrow);

        programsArrow = mainView.findViewById(R.id.programs_folding_arrow);

        storeArrow = mainView.findViewById(R.id.store_folding_arrow);

        // Switch lookups; the click listeners attached further down are what apply a switch's
        // state to its section's boxes.
        bodystatsSwitch = mainView.findViewById(R.id.bodystats_switch);

        otherSwitch = mainView.findViewById(R.id.other_switch);

        photosSwitch = mainView.findViewById(R.id.photos_switch);

        fitboardSwitch = mainView.findViewById(R.id.fitboard_switch);

        programsSwitch = mainView.findViewById(R.id.programs_switch);

        storeSwitch = mainView.findViewById(R.id.store_switch);

        // Each container is both the toggle target and the animation target, and its current
        // visibility decides whether a header tap opens or closes it.
        bodystatsContainer = mainView.findViewById(R.id.bodystats_settings_container);

        otherContainer = mainView.findViewById(R.id.other_settings_container);

        photosContainer = mainView.findViewById(R.id.photos_settings_container);

        fitboardContainer = mainView.findViewById(R.id.fitboard_settings_container);

        programsContainer = mainView.findViewById(R.id.programs_settings_container);

        storeContainer = mainView.findViewById(R.id.store_settings_container);

        // Must run after the container lookups above, because each animation is created with its
        // container as target; calling it earlier would pass null containers.
        setupAnimation();

        // Toggle for the bodystats header. Unlike the other five headers, it does not scroll to
        // the bottom after opening.
        bodystatsTopLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bodystatsContainer.getVisibility() == View.VISIBLE) {
                    // Visibility is changed right after the animation starts, so the next tap
                    // reads the new state even while the animation is still running.
                    bodystatsContainer.startAnimation(bodystatsAnimClose);
                    bodystatsContainer.setVisibility(View.GONE);
                    bodystatsArrow.setImageResource(R.drawable.uploader_down);
                } else {
                    bodystatsContainer.startAnimation(bodystatsAnimOpen);
                    bodystatsContainer.setVisibility(View.VISIBLE);
                    bodystatsArrow.setImageResource(R.drawable.uploader_up);
                }
            }
        });

        // Toggle for the other section; the headers below it follow the same open, scroll, close
        // pattern.
        otherTopLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (otherContainer.getVisibility() == View.VISIBLE) {
                    otherContainer.startAnimation(otherAnimClose);
                    otherContainer.setVisibility(View.GONE);
                    otherArrow.setImageResource(R.drawable.uploader_down);
                } else {
                    otherContainer.startAnimation(otherAnimOpen);
                    otherContainer.setVisibility(View.VISIBLE);
                    otherArrow.setImageResource(R.drawable.uploader_up);
                    // After opening, the outer view is scrolled to its end once the 200 ms delay
                    // in scrollViewToTheBottom has passed.
                    scrollViewToTheBottom();
                }
            }
        });

        photosTopLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photosContainer.getVisibility() == View.VISIBLE) {
                    photosContainer.startAnimation(photosAnimClose);
                    photosContainer.setVisibility(View.GONE);
                    photosArrow.setImageResource(R.drawable.uploader_down);
                } else {
                    photosContainer.startAnimation(photosAnimOpen);
                    photosContainer.setVisibility(View.VISIBLE);
                    photosArrow.setImageResource(R.drawable.uploader_up);
                    scrollViewToTheBottom();
                }
            }
        });

        fitboardTopLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fitboardContainer.getVisibility() == View.VISIBLE) {
                    fitboardContainer.startAnimation(fitboardAnimClose);
                    fitboardContainer.setVisibility(View.GONE);
                    fitboardArrow.setImageResource(R.drawable.uploader_down);
                } else {
                    fitboardContainer.startAnimation(fitboardAnimOpen);
                    fitboardContainer.setVisibility(View.VISIBLE);
                    fitboardArrow.setImageResource(R.drawable.uploader_up);
                    scrollViewToTheBottom();
                }
            }
        });

        programsTopLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (programsContainer.getVisibility() == View.VISIBLE) {
                    programsContainer.startAnimation(programsAnimClose);
                    programsContainer.setVisibility(View.GONE);
                    programsArrow.setImageResource(R.drawable.uploader_down);
                } else {
                    programsContainer.startAnimation(programsAnimOpen);
                    programsContainer.setVisibility(View.VISIBLE);
                    programsArrow.setImageResource(R.drawable.uploader_up);
                    scrollViewToTheBottom();
                }
            }
        });

        storeTopLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeContainer.getVisibility() == View.VISIBLE) {
                    storeContainer.startAnimation(storeAnimClose);
                    storeContainer.setVisibility(View.GONE);
                    storeArrow.setImageResource(R.drawable.uploader_down);
                } else {
                    storeContainer.startAnimation(storeAnimOpen);
                    storeContainer.setVisibility(View.VISIBLE);
                    storeArrow.setImageResource(R.drawable.uploader_up);
                    scrollViewToTheBottom();
                }
            }
        });

        // By the time onClick runs, the switch has already toggled, so isChecked returns the new
        // state. A programmatic setChecked from updateBodystatsGroupSwitch does not reach this
        // handler.
        bodystatsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBodystatsGroupState(bodystatsSwitch.isChecked());
            }
        });

        // Like every switch handler, it reads the already-toggled state and applies it to all
        // boxes of its section.
        otherSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOtherGroupState(otherSwitch.isChecked());
            }
        });

        photosSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhotosGroupState(photosSwitch.isChecked());
            }
        });

        fitboardSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFitboardGroupState(fitboardSwitch.isChecked());
            }
        });

        programsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeProgramsGroupState(programsSwitch.isChecked());
            }
        });

        // The store switch drives only the promotions push box.
        storeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStoreGroupState(storeSwitch.isChecked());
            }
        });

        // Started last, after every listener and animation is in place, because the loader result
        // ticks boxes and those ticks go through the listeners set above.
        startSettingsFetch();
        return mainView;
    }

    /**
     * Shows the wait indicator and starts or restarts the settings loader; onLoadFinished hides
     * the indicator and applies the result. The host activity must be a UniversalNavActivity,
     * otherwise the cast throws ClassCastException.
     */
    private void startSettingsFetch() {
        ((UniversalNavActivity) getActivity()).showWait();

        // Read before the callbacks so onCreateLoader can check it; a null service makes
        // onCreateLoader return null.
        final BBcomApiService apiService = ((UniversalNavActivity) getActivity()).getApiService();


        if (alertSettingsLoaderCallbacks == null) {
            alertSettingsLoaderCallbacks = new LoaderManager.LoaderCallbacks<AlertSettingsList>() {

                @Override
                public Loader<AlertSettingsList> onCreateLoader(int id, Bundle args) {
                    Loader<AlertSettingsList> loader = null;
                    // Any other id, or a missing API service, yields a null loader.
                    if (id == ALERTS_LOADER_ID && apiService != null) {
                        loader = new AlertSettingsLoader(getActivity(), apiService);
                        AlertSettingsLoader alertSettingsLoader = (AlertSettingsLoader) loader;
                        // The loader's user comes from the active user object, not from the userId
                        // field set in onAttach.
                        alertSettingsLoader.setUserId(BBcomApplication.getActiveUser().getUserId());
                    }
                    return loader;
                }

                // Runs once the loader delivers. A null result sets alertSettingsList to null, and
                // updateCheckedStatus then leaves every box untouched.
                @Override
                public void onLoadFinished(Loader<AlertSettingsList> loader, AlertSettingsList data) {
                    ((UniversalNavActivity) getActivity()).hideWait();
                    alertSettingsList = data;
                    updateCheckedStatus();
                }

                // Nothing is released on reset, so alertSettingsList keeps the last delivered
                // list.
                @Override
                public void onLoaderReset(Loader<AlertSettingsList> loader) {

                }
            };
        }

        // Empty arguments; the loader's inputs are set in onCreateLoader instead.
        Bundle b = new Bundle();

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // If a loader already exists under this id, for example from an earlier view of this
        // fragment, restartLoader discards it and fetches again rather than redelivering its old
        // result. Otherwise initLoader creates a new one.
        Loader<AlertSettingsList> initedLoader = loaderManager.getLoader(ALERTS_LOADER_ID);
        if (initedLoader == null) {
            loaderManager.initLoader(ALERTS_LOADER_ID, b, alertSettingsLoaderCallbacks);
        } else {
            loaderManager.restartLoader(ALERTS_LOADER_ID, b, alertSettingsLoaderCallbacks);
        }

    }

    /**
     * Registers for the save result while the fragment is started, and logs a view of the screen
     * on each start.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

        // Logged on every start, including returns from the background, not only on first
        // creation.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.ALERT_SETTINGS_VIEW);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, so a save event posted while the fragment is stopped
        // is not delivered to this handler.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Returns the result of postDelayed, which is true when the runnable was queued. The 200 ms
     * delay equals the section animation duration set in setupAnimation, so fullScroll runs when
     * the expand animation is due to end.
     */
    private boolean scrollViewToTheBottom() {
        return topLevelScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                topLevelScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * Builds one open and one close animation per section. Open runs from 0.0 to 1.0 and close
     * from 1.0 to 0.0 on its container, the remaining arguments are the same in all twelve calls,
     * and every animation lasts 200 ms.
     */
    private void setupAnimation() {
        bodystatsAnimOpen = new ExpandCollapseAnimation(bodystatsContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        bodystatsAnimClose = new ExpandCollapseAnimation(bodystatsContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        bodystatsAnimOpen.setDuration(200);
        bodystatsAnimClose.setDuration(200);

        otherAnimOpen = new ExpandCollapseAnimation(otherContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        otherAnimClose = new ExpandCollapseAnimation(otherContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        otherAnimOpen.setDuration(200);
        otherAnimClose.setDuration(200);

        photosAnimOpen = new ExpandCollapseAnimation(photosContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        photosAnimClose = new ExpandCollapseAnimation(photosContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        photosAnimOpen.setDuration(200);
        photosAnimClose.setDuration(200);

        fitboardAnimOpen = new ExpandCollapseAnimation(fitboardContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        fitboardAnimClose = new ExpandCollapseAnimation(fitboardContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        fitboardAnimOpen.setDuration(200);
        fitboardAnimClose.setDuration(200);

        programsAnimOpen = new ExpandCollapseAnimation(programsContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        programsAnimClose = new ExpandCollapseAnimation(programsContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        programsAnimOpen.setDuration(200);
        programsAnimClose.setDuration(200);

        storeAnimOpen = new ExpandCollapseAnimation(storeContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        storeAnimClose = new ExpandCollapseAnimation(storeContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        storeAnimOpen.setDuration(200);
        storeAnimClose.setDuration(200);
    }

    /**
     * Sends the edited list for userId, then records whether any event push box is ticked. The API
     * call is started before the push check and its outcome is not read here; hideWait happens
     * only in the EventBus handler.
     */
    private void saveSettings() {
        ((UniversalNavActivity) getActivity()).showWait(R.string.waitSaving);
        // userId may be null here if no active user was found at attach time.
        BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext()).
                saveNotificationSettings(userId, alertSettingsList);
        // Any one of the fourteen event push boxes makes resultingPushState true; the promotions
        // box is left out. Example: with only the AT_MENTION push box ticked the result is true,
        // and with all fourteen unticked it is false.
        if (commentsOnBfPushCheck.isChecked() || commentsOnBwPushCheck.isChecked() ||
                acceptsFriendRequestPushCheck.isChecked() || commentsYourCommentPushCheck.isChecked() ||
                commentsYourFitStatusPushCheck.isChecked() || commentsYourProfilePushCheck.isChecked() ||
                likesYourPostPushCheck.isChecked() || startsFollowingPushCheck.isChecked() ||
                commentsGalleryPhotoPushCheck.isChecked() || commentsProgressPhotoPushCheck.isChecked() ||
                ratesGalleryPhotoPushCheck.isChecked() || commentsFitboardPostPushCheck.isChecked() ||
                commentsTrackedWorkoutPushCheck.isChecked() || mentionsPushCheck.isChecked()) {
            resultingPushState = true;
        } else {
            resultingPushState = false;
        }
    }

    /**
     * Handles the save result on the main thread, as ThreadMode.MAIN requests, so views and toasts
     * can be touched directly. It is only called while the fragment is registered, between onStart
     * and onStop.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationsSettingsSavedEventReceived(final SaveNotificationSettingsEvent event) {
        ((UniversalNavActivity) getActivity()).hideWait();

        // mSuccess is the only field of the event read here.
        if (event.mSuccess) {
            // On success, the list that was sent is serialized with the API service's Gson and
            // stored as the cached settings string, the same string onCreateView parses next time.
            // This path casts the host to SettingsActivity, so any other host throws
            // ClassCastException here.
            BBcomApplication.updateAlertSettings(((SettingsActivity) getActivity()).getApiService().getGson().
                    toJson(this.alertSettingsList, AlertSettingsList.class));

            BBcomToast.toastItYeahBuddy(getActivity(), R.string.alert_settings_saved, Toast.LENGTH_SHORT);
        } else {
            // On failure the cache is left as it was, while alertSettingsList still holds the
            // unsaved edits in memory.
            BBcomToast.toastItBadNewsBrah(getActivity(), R.string.alert_settings_not_saved, Toast.LENGTH_SHORT);
        }

    }

    /**
     * Ticks the boxes that match the loaded settings and turns on each section switch that has a
     * ticked box. It only ever calls setChecked(true), so a box that is already ticked stays
     * ticked even when the loaded data lacks that channel. Each tick fires onCheckedChanged, which
     * writes the channel back into the same settings entries; adding a channel that is already
     * present changes nothing.
     */
    private void updateCheckedStatus() {

        // Collects only the settings that have a non-null alert type. This list replaces the
        // loaded settings, so entries without a type are not part of what saveSettings later
        // sends.
        List<AlertSetting> alertSettingsList = new ArrayList<>();

        // A null list leaves every box as it is and replaces nothing.
        if (this.alertSettingsList != null) {
            for (AlertSetting a : this.alertSettingsList.getSettings()) {

                // Entries with a null type are skipped both here and in addOrRemoveSetting.
                if (a.getAlertType() != null) {
                    alertSettingsList.add(a);

                    // Maps the setting's type onto AlertType by constant name; a name with no
                    // matching AlertType constant makes valueOf throw IllegalArgumentException.
                    // Types without a case fall to default, and they are still kept in the
                    // filtered list.
                    switch (AlertType.valueOf(a.getAlertType().name())) {
                        case COMMENT_BODY_FAT:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsOnBfEmailCheck.setChecked(true);
                                // A ticked channel turns the section switch on; nothing in this
                                // method turns a switch off.
                                bodystatsSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsOnBfBsCheck.setChecked(true);
                                bodystatsSwitch.setChecked(true);
                            }
                            // Push also ticks the site box, matching the rule onCheckedChanged
                            // enforces. Example: a setting with only MOBILE_PUSH ticks push, the
                            // push listener ticks site, and the site listener adds SITE to this
                            // entry, so the in-memory setting ends up with MOBILE_PUSH and SITE.
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsOnBfPushCheck.setChecked(true);
                                commentsOnBfBsCheck.setChecked(true);
                                bodystatsSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case COMMENT_WEIGHT:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsOnBwEmailCheck.setChecked(true);
                                bodystatsSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsOnBwBsCheck.setChecked(true);
                                bodystatsSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsOnBwPushCheck.setChecked(true);
                                commentsOnBwBsCheck.setChecked(true);
                                bodystatsSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;

                        //last Switch case from body stats
                        case AT_MENTION:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                mentionsEmailCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                mentionsBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                mentionsPushCheck.setChecked(true);
                                mentionsBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;

                        case FRIEND_ACCEPTED:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                acceptsFriendRequestEmailCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                acceptsFriendRequestBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                acceptsFriendRequestBsCheck.setChecked(true);
                                acceptsFriendRequestPushCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case COMMENTED_ALSO:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsYourCommentEmailCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsYourCommentBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsYourCommentPushCheck.setChecked(true);
                                commentsYourCommentBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case COMMENT_FIT_STATUS:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsYourFitStatusEmailCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsYourFitStatusBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsYourFitStatusPushCheck.setChecked(true);
                                commentsYourFitStatusBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case PAGE_COMMENT:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsYourProfileEmailCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsYourProfileBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsYourProfilePushCheck.setChecked(true);
                                commentsYourProfileBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case LIKE:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                likesYourPostEmailCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                likesYourPostBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                likesYourPostPushCheck.setChecked(true);
                                likesYourPostBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case FOLLOWING:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                startsFollowingEmailCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                startsFollowingBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                startsFollowingPushCheck.setChecked(true);
                                startsFollowingBsCheck.setChecked(true);
                                otherSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case GALLERY_COMMENT:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsGalleryPhotoEmailCheck.setChecked(true);
                                photosSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsGalleryPhotoBsCheck.setChecked(true);
                                photosSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsGalleryPhotoPushCheck.setChecked(true);
                                commentsGalleryPhotoBsCheck.setChecked(true);
                                photosSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case COMMENT_PROGRESS_PHOTO:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsProgressPhotoEmailCheck.setChecked(true);
                                photosSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsProgressPhotoBsCheck.setChecked(true);
                                photosSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsProgressPhotoPushCheck.setChecked(true);
                                commentsProgressPhotoBsCheck.setChecked(true);
                                photosSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        // RATING entries are shown only when their entity type is GALLERY_PHOTO;
                        // ratings for other entities stay in the list, but no box reflects them.
                        case RATING:
                            if (a.getEntityType() != null && a.getEntityType().equals(EntityType.GALLERY_PHOTO)) {
                                if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                    ratesGalleryPhotoEmailCheck.setChecked(true);
                                    photosSwitch.setChecked(true);
                                }
                                if (a.getAlertVia().contains(AlertVia.SITE)) {
                                    ratesGalleryPhotoBsCheck.setChecked(true);
                                    photosSwitch.setChecked(true);
                                }
                                if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                    ratesGalleryPhotoPushCheck.setChecked(true);
                                    ratesGalleryPhotoBsCheck.setChecked(true);
                                    photosSwitch.setChecked(true);
                                    initialPushState = true;
                                }
                            }
                            break;
                        case FITBOARD_COMMENT:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsFitboardPostEmailCheck.setChecked(true);
                                fitboardSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsFitboardPostBsCheck.setChecked(true);
                                fitboardSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsFitboardPostPushCheck.setChecked(true);
                                commentsFitboardPostBsCheck.setChecked(true);
                                fitboardSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        case COMMENT_WORKOUT_TRACKED:
                            if (a.getAlertVia().contains(AlertVia.EMAIL)) {
                                commentsTrackedWorkoutEmailCheck.setChecked(true);
                                programsSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.SITE)) {
                                commentsTrackedWorkoutBsCheck.setChecked(true);
                                programsSwitch.setChecked(true);
                            }
                            if (a.getAlertVia().contains(AlertVia.MOBILE_PUSH)) {
                                commentsTrackedWorkoutPushCheck.setChecked(true);
                                commentsTrackedWorkoutBsCheck.setChecked(true);
                                programsSwitch.setChecked(true);
                                initialPushState = true;
                            }
                            break;
                        // Unhandled types were already copied into the filtered list above, so
                        // they are kept for saving.
                        default:
                            break;
                    }

                }

                // Runs on every pass with the local list, which already holds the current entry.
                // The onCheckedChanged calls made for later entries therefore search that local
                // list and still find the entry being processed.
                this.alertSettingsList.setSettings(alertSettingsList);
            }
        }
    }


    /**
     * Dispatches on the Integer tag to update the matching setting channel, then recomputes that
     * row's section switch. Each event row keeps two links: ticking push also ticks site, and
     * unticking site also unticks push, while email is independent. CompoundButton only calls back
     * when the state actually changes, so these chained setChecked calls stop after one hop.
     * Example: unticking a ticked site box removes SITE and unticks push, whose callback removes
     * MOBILE_PUSH and leaves site alone because it is already off.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A box without a tag gives null here and is ignored.
        Integer tag = (Integer) buttonView.getTag();

        if (tag != null) {
            if (tag.equals(COMMENTS_ON_BF_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_BODY_FAT, AlertVia.EMAIL);
                updateBodystatsGroupSwitch();
            } else if (tag.equals(COMMENTS_ON_BF_CHECK_PUSH)) {
                // Push on forces site on; push off leaves site as it is.
                addOrRemoveSetting(isChecked, AlertType.COMMENT_BODY_FAT, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsOnBfBsCheck.setChecked(isChecked);
                }
                updateBodystatsGroupSwitch();
            } else if (tag.equals(COMMENTS_ON_BF_CHECK_BODYSPACE)) {
                // Site off forces push off; site on leaves push as it is.
                addOrRemoveSetting(isChecked, AlertType.COMMENT_BODY_FAT, AlertVia.SITE);
                if (!isChecked) {
                    commentsOnBfPushCheck.setChecked(isChecked);
                }
                updateBodystatsGroupSwitch();
            } else if (tag.equals(COMMENTS_ON_BW_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_WEIGHT, AlertVia.EMAIL);
                updateBodystatsGroupSwitch();
            } else if (tag.equals(COMMENTS_ON_BW_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_WEIGHT, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsOnBwBsCheck.setChecked(isChecked);
                }
                updateBodystatsGroupSwitch();
            } else if (tag.equals(COMMENTS_ON_BW_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_WEIGHT, AlertVia.SITE);
                if (!isChecked) {
                    commentsOnBwPushCheck.setChecked(isChecked);
                }
                updateBodystatsGroupSwitch();
            } else if (tag.equals(MENTIONS_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.AT_MENTION, AlertVia.EMAIL);
                updateOtherGroupSwitch();
            } else if (tag.equals(MENTIONS_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.AT_MENTION, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    mentionsBsCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(MENTIONS_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.AT_MENTION, AlertVia.SITE);
                if (!isChecked) {
                    mentionsPushCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(ACCEPTS_FRIEND_REQUEST_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.FRIEND_ACCEPTED, AlertVia.EMAIL);
                updateOtherGroupSwitch();
            } else if (tag.equals(ACCEPTS_FRIEND_REQUEST_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.FRIEND_ACCEPTED, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    acceptsFriendRequestBsCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(ACCEPTS_FRIEND_REQUEST_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.FRIEND_ACCEPTED, AlertVia.SITE);
                if (!isChecked) {
                    acceptsFriendRequestPushCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_COMMENT_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENTED_ALSO, AlertVia.EMAIL);
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_COMMENT_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENTED_ALSO, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsYourCommentBsCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_COMMENT_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENTED_ALSO, AlertVia.SITE);
                if (!isChecked) {
                    commentsYourCommentPushCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_FIT_STATUS_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_FIT_STATUS, AlertVia.EMAIL);
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_FIT_STATUS_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_FIT_STATUS, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsYourFitStatusBsCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_FIT_STATUS_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_FIT_STATUS, AlertVia.SITE);
                if (!isChecked) {
                    commentsYourFitStatusPushCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_PROFILE_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.PAGE_COMMENT, AlertVia.EMAIL);
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_PROFILE_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.PAGE_COMMENT, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsYourProfileBsCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_PROFILE_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.PAGE_COMMENT, AlertVia.SITE);
                if (!isChecked) {
                    commentsYourProfilePushCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(LIKES_POST_COMMENT_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.LIKE, AlertVia.EMAIL);
                updateOtherGroupSwitch();
            } else if (tag.equals(LIKES_POST_COMMENT_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.LIKE, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    likesYourPostBsCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(LIKES_POST_COMMENT_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.LIKE, AlertVia.SITE);
                if (!isChecked) {
                    likesYourPostPushCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(STARTS_FOLLOWING_YOU_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.FOLLOWING, AlertVia.EMAIL);
                updateOtherGroupSwitch();
            } else if (tag.equals(STARTS_FOLLOWING_YOU_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.FOLLOWING, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    startsFollowingBsCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(STARTS_FOLLOWING_YOU_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.FOLLOWING, AlertVia.SITE);
                if (!isChecked) {
                    startsFollowingPushCheck.setChecked(isChecked);
                }
                updateOtherGroupSwitch();
            } else if (tag.equals(COMMENT_ON_GALLERY_PHOTO_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.GALLERY_COMMENT, AlertVia.EMAIL);
                updatePhotosGroupSwitch();
            } else if (tag.equals(COMMENT_ON_GALLERY_PHOTO_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.GALLERY_COMMENT, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsGalleryPhotoBsCheck.setChecked(isChecked);
                }
                updatePhotosGroupSwitch();
            } else if (tag.equals(COMMENT_ON_GALLERY_PHOTO_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.GALLERY_COMMENT, AlertVia.SITE);
                if (!isChecked) {
                    commentsGalleryPhotoPushCheck.setChecked(isChecked);
                }
                updatePhotosGroupSwitch();
            } else if (tag.equals(COMMENT_ON_PROGRESS_PHOTO_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_PROGRESS_PHOTO, AlertVia.EMAIL);
                updatePhotosGroupSwitch();
            } else if (tag.equals(COMMENT_ON_PROGRESS_PHOTO_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_PROGRESS_PHOTO, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsProgressPhotoBsCheck.setChecked(isChecked);
                }
                updatePhotosGroupSwitch();
            } else if (tag.equals(COMMENT_ON_PROGRESS_PHOTO_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_PROGRESS_PHOTO, AlertVia.SITE);
                if (!isChecked) {
                    commentsProgressPhotoPushCheck.setChecked(isChecked);
                }
                updatePhotosGroupSwitch();
            } else if (tag.equals(RATES_YOUR_GALLERY_PHOTO_CHECK_EMAIL)) {
                // Rating boxes use the overload that also matches the entity type, so only the
                // GALLERY_PHOTO rating entry is edited.
                addOrRemoveSetting(isChecked, AlertType.RATING, AlertVia.EMAIL, EntityType.GALLERY_PHOTO);
                updatePhotosGroupSwitch();
            } else if (tag.equals(RATES_YOUR_GALLERY_PHOTO_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.RATING, AlertVia.MOBILE_PUSH, EntityType.GALLERY_PHOTO);
                if (isChecked) {
                    ratesGalleryPhotoBsCheck.setChecked(isChecked);
                }
                updatePhotosGroupSwitch();
            } else if (tag.equals(RATES_YOUR_GALLERY_PHOTO_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.RATING, AlertVia.SITE, EntityType.GALLERY_PHOTO);
                if (!isChecked) {
                    ratesGalleryPhotoPushCheck.setChecked(isChecked);
                }
                updatePhotosGroupSwitch();
            } else if (tag.equals(COMMENT_ON_FIT_BOARD_POST_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.FITBOARD_COMMENT, AlertVia.EMAIL);
                updateFitboardGroupSwitch();
            } else if (tag.equals(COMMENT_ON_FIT_BOARD_POST_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.FITBOARD_COMMENT, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsFitboardPostBsCheck.setChecked(isChecked);
                }
                updateFitboardGroupSwitch();
            } else if (tag.equals(COMMENT_ON_FIT_BOARD_POST_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.FITBOARD_COMMENT, AlertVia.SITE);
                if (!isChecked) {
                    commentsFitboardPostPushCheck.setChecked(isChecked);
                }
                updateFitboardGroupSwitch();
            } else if (tag.equals(COMMENT_ON_TRACKED_WORKOUT_CHECK_EMAIL)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_WORKOUT_TRACKED, AlertVia.EMAIL);
                updateProgramsGroupSwitch();
            } else if (tag.equals(COMMENT_ON_TRACKED_WORKOUT_CHECK_PUSH)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_WORKOUT_TRACKED, AlertVia.MOBILE_PUSH);
                if (isChecked) {
                    commentsTrackedWorkoutBsCheck.setChecked(isChecked);
                }
                updateProgramsGroupSwitch();
            } else if (tag.equals(COMMENT_ON_TRACKED_WORKOUT_CHECK_BODYSPACE)) {
                addOrRemoveSetting(isChecked, AlertType.COMMENT_WORKOUT_TRACKED, AlertVia.SITE);
                if (!isChecked) {
                    commentsTrackedWorkoutPushCheck.setChecked(isChecked);
                }
                updateProgramsGroupSwitch();
            } else if (tag.equals(PROMOTIONS_CHECK_PUSH)) {
                if (!isChecked) {
                    promotionsPushCheck.setChecked(isChecked);
                }
                updateStoreGroupSwitch();
            }

        }
    }

    /**
     * The bodystats switch is on exactly when any of its six boxes is ticked. Example: with only
     * the COMMENT_WEIGHT email box ticked the switch stays on, and unticking that box turns it
     * off. setChecked on the switch does not call changeBodystatsGroupState, which is wired to
     * clicks only.
     */
    private void updateBodystatsGroupSwitch() {
        if (!(commentsOnBfEmailCheck.isChecked() ||
                commentsOnBfPushCheck.isChecked() ||
                commentsOnBfBsCheck.isChecked() ||
                commentsOnBwEmailCheck.isChecked() ||
                commentsOnBwPushCheck.isChecked() ||
                commentsOnBwBsCheck.isChecked())) {
            bodystatsSwitch.setChecked(false);
        } else {
            bodystatsSwitch.setChecked(true);
        }
    }

    /**
     * Applies a tapped switch state to all six boxes, each change going through onCheckedChanged.
     * When turning on, email is set first, then push, whose callback already ticks site, so the
     * following site call changes nothing. When turning off, push is cleared before site, so the
     * site callback finds push already off. The callbacks may flip the switch back on while some
     * boxes are still ticked, but it ends on the tapped state once the last box is set.
     */
    private void changeBodystatsGroupState(boolean state) {
        commentsOnBfEmailCheck.setChecked(state);
        commentsOnBfPushCheck.setChecked(state);
        commentsOnBfBsCheck.setChecked(state);
        commentsOnBwEmailCheck.setChecked(state);
        commentsOnBwPushCheck.setChecked(state);
        commentsOnBwBsCheck.setChecked(state);
    }

    /**
     * The other switch is on exactly when any of the 21 boxes in the AT_MENTION, FRIEND_ACCEPTED,
     * COMMENTED_ALSO, COMMENT_FIT_STATUS, PAGE_COMMENT, LIKE and FOLLOWING rows is ticked.
     */
    private void updateOtherGroupSwitch() {
        if (!(mentionsEmailCheck.isChecked() ||
                mentionsPushCheck.isChecked() ||
                mentionsBsCheck.isChecked() ||
                acceptsFriendRequestEmailCheck.isChecked() ||
                acceptsFriendRequestPushCheck.isChecked() ||
                acceptsFriendRequestBsCheck.isChecked() ||
                commentsYourCommentEmailCheck.isChecked() ||
                commentsYourCommentPushCheck.isChecked() ||
                commentsYourCommentBsCheck.isChecked() ||
                commentsYourFitStatusEmailCheck.isChecked() ||
                commentsYourFitStatusPushCheck.isChecked() ||
                commentsYourFitStatusBsCheck.isChecked() ||
                commentsYourProfileEmailCheck.isChecked() ||
                commentsYourProfilePushCheck.isChecked() ||
                commentsYourProfileBsCheck.isChecked() ||
                likesYourPostEmailCheck.isChecked() ||
                likesYourPostPushCheck.isChecked() ||
                likesYourPostBsCheck.isChecked() ||
                startsFollowingEmailCheck.isChecked() ||
                startsFollowingPushCheck.isChecked() ||
                startsFollowingBsCheck.isChecked())) {
            otherSwitch.setChecked(false);
        } else {
            otherSwitch.setChecked(true);
        }
    }

    /**
     * Sets all 21 boxes of the other section in email, push, site order within each row, so the
     * push and site links resolve as described for changeBodystatsGroupState.
     */
    private void changeOtherGroupState(boolean state) {
        mentionsEmailCheck.setChecked(state);
        mentionsPushCheck.setChecked(state);
        mentionsBsCheck.setChecked(state);
        acceptsFriendRequestEmailCheck.setChecked(state);
        acceptsFriendRequestPushCheck.setChecked(state);
        acceptsFriendRequestBsCheck.setChecked(state);
        commentsYourCommentEmailCheck.setChecked(state);
        commentsYourCommentPushCheck.setChecked(state);
        commentsYourCommentBsCheck.setChecked(state);
        commentsYourFitStatusEmailCheck.setChecked(state);
        commentsYourFitStatusPushCheck.setChecked(state);
        commentsYourFitStatusBsCheck.setChecked(state);
        commentsYourProfileEmailCheck.setChecked(state);
        commentsYourProfilePushCheck.setChecked(state);
        commentsYourProfileBsCheck.setChecked(state);
        likesYourPostEmailCheck.setChecked(state);
        likesYourPostPushCheck.setChecked(state);
        likesYourPostBsCheck.setChecked(state);
        startsFollowingEmailCheck.setChecked(state);
        startsFollowingPushCheck.setChecked(state);
        startsFollowingBsCheck.setChecked(state);
    }

    /**
     * The photos switch follows the nine boxes of the GALLERY_COMMENT, COMMENT_PROGRESS_PHOTO and
     * gallery RATING rows.
     */
    private void updatePhotosGroupSwitch() {
        if (!(commentsGalleryPhotoEmailCheck.isChecked() ||
                commentsGalleryPhotoPushCheck.isChecked() ||
                commentsGalleryPhotoBsCheck.isChecked() ||
                commentsProgressPhotoEmailCheck.isChecked() ||
                commentsProgressPhotoPushCheck.isChecked() ||
                commentsProgressPhotoBsCheck.isChecked() ||
                ratesGalleryPhotoEmailCheck.isChecked() ||
                ratesGalleryPhotoPushCheck.isChecked() ||
                ratesGalleryPhotoBsCheck.isChecked())) {
            photosSwitch.setChecked(false);
        } else {
            photosSwitch.setChecked(true);
        }
    }

    /**
     * Uses the same email, push, site ordering as the other group setters; the rating boxes reach
     * the entity-aware overload through onCheckedChanged.
     */
    private void changePhotosGroupState(boolean state) {
        commentsGalleryPhotoEmailCheck.setChecked(state);
        commentsGalleryPhotoPushCheck.setChecked(state);
        commentsGalleryPhotoBsCheck.setChecked(state);
        commentsProgressPhotoEmailCheck.setChecked(state);
        commentsProgressPhotoPushCheck.setChecked(state);
        commentsProgressPhotoBsCheck.setChecked(state);
        ratesGalleryPhotoEmailCheck.setChecked(state);
        ratesGalleryPhotoPushCheck.setChecked(state);
        ratesGalleryPhotoBsCheck.setChecked(state);
    }

    /**
     * Fitboard has a single row, so its switch shows whether any of that row's three boxes is
     * ticked.
     */
    private void updateFitboardGroupSwitch() {
        if (!(commentsFitboardPostEmailCheck.isChecked() ||
                commentsFitboardPostPushCheck.isChecked() ||
                commentsFitboardPostBsCheck.isChecked())) {
            fitboardSwitch.setChecked(false);
        } else {
            fitboardSwitch.setChecked(true);
        }
    }

    /**
     * Sets the fitboard row's three boxes, with push before site so the push and site links do not
     * undo each other.
     */
    private void changeFitboardGroupState(boolean state) {
        commentsFitboardPostEmailCheck.setChecked(state);
        commentsFitboardPostPushCheck.setChecked(state);
        commentsFitboardPostBsCheck.setChecked(state);
    }

    /**
     * The programs switch shows whether any of the COMMENT_WORKOUT_TRACKED row's three boxes is
     * ticked.
     */
    private void updateProgramsGroupSwitch() {
        if (!(commentsTrackedWorkoutEmailCheck.isChecked() ||
                commentsTrackedWorkoutPushCheck.isChecked() ||
                commentsTrackedWorkoutBsCheck.isChecked())) {
            programsSwitch.setChecked(false);
        } else {
            programsSwitch.setChecked(true);
        }
    }

    /**
     * The store switch mirrors the one visible promotions box.
     */
    private void updateStoreGroupSwitch() {
        if (!promotionsPushCheck.isChecked()) {
            storeSwitch.setChecked(false);
        } else {
            storeSwitch.setChecked(true);
        }
    }

    /**
     * Sets the COMMENT_WORKOUT_TRACKED row's three boxes in email, push, site order.
     */
    private void changeProgramsGroupState(boolean state) {
        commentsTrackedWorkoutEmailCheck.setChecked(state);
        commentsTrackedWorkoutPushCheck.setChecked(state);
        commentsTrackedWorkoutBsCheck.setChecked(state);
    }

    /**
     * Only the push box is set; the hidden promotions boxes are not touched.
     */
    private void changeStoreGroupState(boolean state) {
        promotionsPushCheck.setChecked(state);
    }

    /**
     * Adds or removes one channel on every setting whose type matches, leaving all other entries
     * untouched. Nothing is created when no entry has the type, so a channel can only be turned on
     * for types the list already contains. Example: ticking the COMMENT_WEIGHT email box when that
     * entry holds only SITE leaves it with SITE and EMAIL.
     */
    private void addOrRemoveSetting(boolean isChecked, AlertType typeToAdd, AlertVia channelToAdd) {
        // A null list, as after a null loader result, turns every tap into a no-op for the data.
        if (alertSettingsList != null) {
            for (AlertSetting a : alertSettingsList.getSettings()) {
                // The loop has no break, so every entry with this type is edited.
                if (a.getAlertType() != null && a.getAlertType().equals(typeToAdd)) {
                    if (isChecked) {
                        // The contains check keeps a channel from being added twice, which matters
                        // because updateCheckedStatus re-ticks boxes for channels that are already
                        // present.
                        if (!a.getAlertVia().contains(channelToAdd)) {
                            a.getAlertVia().add(channelToAdd);
                        }
                    } else if (!isChecked) {
                        // Removal is guarded the same way, so unticking a channel the entry lacks
                        // does nothing.
                        if (a.getAlertVia().contains(channelToAdd)) {
                            a.getAlertVia().remove(channelToAdd);
                        }
                    }
                }
            }
        }
    }

    /**
     * Variant for types that are split by entity, used for RATING. An entry is edited only when
     * both its alert type and its entity type match, and an entry with a null entity type is
     * skipped.
     */
    private void addOrRemoveSetting(boolean isChecked, AlertType typeToAdd, AlertVia channelToAdd, EntityType entityType) {
        if (alertSettingsList != null) {
            for (AlertSetting a : alertSettingsList.getSettings()) {
                if (a.getAlertType() != null && a.getAlertType().equals(typeToAdd)) {
                    // Example: unticking the gallery rating push box removes MOBILE_PUSH from the
                    // RATING entry for GALLERY_PHOTO, while a RATING entry for any other entity
                    // keeps its channels.
                    if (a.getEntityType() != null && a.getEntityType().equals(entityType)) {
                        if (isChecked) {
                            if (!a.getAlertVia().contains(channelToAdd)) {
                                a.getAlertVia().add(channelToAdd);
                            }
                        } else if (!isChecked) {
                            if (a.getAlertVia().contains(channelToAdd)) {
                                a.getAlertVia().remove(channelToAdd);
                            }
                        }
                    }
                }
            }
        }
    }
}
