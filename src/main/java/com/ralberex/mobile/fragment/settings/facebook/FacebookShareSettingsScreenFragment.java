/*
 * Shows Facebook-sharing switches in four collapsible groups (measurements, goals, photos,
 * workouts), each with a group switch and two per-event child switches. onCreateView builds the
 * group and child rows through SettingsMenuItemController, finds the resulting views by string
 * tag, binds expand/collapse animations, loads switch states from the preference object held by
 * the hosting SettingsActivity, and then registers this fragment as the click listener. Each tap
 * writes the new Facebook flag straight into that shared preference object and keeps group and
 * children in step. A group is on while any of its children is on, and tapping a group sets both
 * children. The save button hands persistence to the activity.
 */
package com.ralberex.mobile.fragment.settings.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaCategory;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaCategoryType;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaEntityType;
import com.ralberex.mobile.data.entity.socialmedia.SocialPreference;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.ui.SettingsMenuItemController;
import com.ralberex.mobile.ui.animation.ExpandCollapseAnimation;

/**
 * Implements OnClickListener so that one onClick serves all twelve switches (eight children, four
 * groups) by comparing their tags.
 */
public class FacebookShareSettingsScreenFragment extends BBcomContentFragment implements View.OnClickListener {


    /**
     * Tags of each group's child container, passed to SettingsMenuItemController and then searched
     * with findViewWithTag. Each value must be unique within the inflated tree, because
     * findViewWithTag returns the first view whose tag matches.
     */
    private static final String MEASUREMENT_CHILD_CONTAINER_TAG = "measurementChildContainer";
    private static final String GOUAL_CHILD_CONTAINER_TAG = "goalChildContainer";
    private static final String PHOTOS_CHILD_CONTAINER_TAG = "photosChildContainer";
    private static final String COMMUNITY_CHILD_CONTAINER_TAG = "communityChildContainer";
    private static final String WORKOUT_CHILD_CONTAINER_TAG = "workoutChildContainer";

    /**
     * Tags of the arrow icons that the toggle listeners switch between uploader_down and
     * uploader_up.
     */
    private static final String MEASUREMENT_IMAGE_ARROW_TAG = "measurementImageArrowView";
    private static final String GOUAL_IMAGE_ARROW_TAG = "goalImageArrowView";
    private static final String PHOTOS_IMAGE_ARROW_TAG = "photosImageArrowView";
    private static final String COMMUNITY_IMAGE_ARROW_TAG = "communityImageArrowView";
    private static final String WORKOUT_IMAGE_ARROW_TAG = "workoutImageArrowView";

    private static final String BODYSTAT_UPDATE_CHECK_TAG = "bodystatUpdateCheck";
    private static final String WEIGHT_BF_GOAL_ACHIEVED_CHECK_TAG = "weightBfGoalAchievedCheck";
    private static final String WEIGHT_BF_GOAL_SET_CHECK_TAG = "weightBfGoalSetCheck";
    private static final String OVERAL_GOAL_CHECK_TAG = "overalGoalCheck";
    private static final String NEW_FIRBOARD_POST_CHECK_TAG = "newFitboardPostCheck";
    private static final String BODYGROUP_CREATED_CHECK_TAG = "bodyGroupCreatedCheck";
    private static final String BODYGROUP_JOINED_CHECK_TAG = "bodyGroupJoinedCheck";
    private static final String PROGRAM_ADDED_TO_CALENDAR_CHECK_TAG = "programAddedToCalendarCheck";
    private static final String PROGRAM_CREATED_CHECK_TAG = "programCreatedCheck";
    private static final String WORKOUT_TEMAPLATE_CREATED_CHECK_TAG = "workoutTemplateCreatedCheck";

    /**
     * Tags of the group-level switches. In onClick, a tap on one of these rewrites both child
     * switches of the group and the category's entries in the model.
     */
    private static final String MEASUREMENT_CHECK_TAG = "measurementCheck";
    private static final String GOAL_CHECK_TAG = "goalCheck";
    private static final String PHOTOS_CHECK_TAG = "photosCheck";
    private static final String COMMUNITY_CHECK_TAG = "communityCheck";
    private static final String WORKOUT_CHECK_TAG = "workoutCheck";

    /**
     * Tags of the per-event child switches. In onClick, each of these maps to exactly one
     * SocialMediaEntityType.
     */
    private static final String BF_UPDATE_CHECK_TAG = "bfUpdateCheck";
    private static final String WEIGHT_UPDATE_CHECK_TAG = "weightUpdateCheck";
    private static final String MOTIVATION_UPDATE_CHECK_TAG = "motivationUpdateCheck";
    private static final String FIT_STATUS_UPDATE_CHECK_TAG = "fitStatusUpdateCheck";
    private static final String NEW_PROFILE_PHOTO_SET_CHECK_TAG = "newProfilePhotoSetCheck";
    private static final String NEW_GALLERY_PHOTO_CHECK_TAG = "newGalleryPhotoCheck";
    private static final String WORKOUT_TRACKED_CHECK_TAG = "workoutTrackedCheck";

    /**
     * Containers holding each group's child rows. Their visibility (VISIBLE or GONE) is the only
     * record of whether a group is expanded.
     */
    private LinearLayout communityChildSettingContainer;
    private LinearLayout workoutChildSettingContainer;

    /**
     * Scrolled to its bottom after the workout group expands.
     */
    private ScrollView topeLevelScrollView;
    private LinearLayout measurementChildSettingContainer;
    private LinearLayout goalChildSettingContainer;
    private LinearLayout photoChildSettingContainer;
    private LinearLayout topeLevelSettingContainer;

    /**
     * Open and close animation pairs. setupAnimation binds each pair to one child container, and
     * the pair is reused on every toggle.
     */
    private Animation measurementAnimOpen;
    private Animation measurementAnimClose;
    private Animation goalAnimOpen;
    private Animation goalAnimClose;
    private Animation photoAnimOpen;
    private Animation photoAnimClose;
    private Animation workoutAnimOpen;
    private Animation workoutAnimClose;

    /**
     * Arrow icons beside each group title; they point up while the group is expanded and down
     * while it is collapsed.
     */
    private ImageView measurementArrow;
    private ImageView goalArrow;
    private ImageView photoArrow;
    private ImageView communityArrow;
    private ImageView workoutArrow;

    /**
     * Group switches. After a child tap, a group's state is recomputed as the OR of its two
     * children.
     */
    private Switch measurementGroupCheck;
    private Switch goalGroupCheck;
    private Switch photoGroupCheck;
    private Switch workoutGroupCheck;

    /**
     * Child switches, one per shareable event. Each reflects the Facebook flag of its
     * SocialPreference.
     */
    private Switch bfChangeCheck;
    private Switch weightChangeCheck;
    private Switch motivationUpdateCheck;
    private Switch fitStatusUpdateCheck;
    private Switch newProfilePhotoCheck;
    private Switch newGalleryPhotoCheck;
    private Switch workoutTrackedCheck;
    private Switch programAddedToCalendarCheck;


    /**
     * Host activity, set in onAttach. It owns the preference object this fragment reads and edits,
     * and it performs the save.
     */
    private SettingsActivity activity;
    private BBcomTextView subHeader;
    private View saveButton;

    @Override
    public void onAttach(Activity activity) {
        // The cast below is the only place the field is set. If the host is not a
        // SettingsActivity, the stack trace is printed and the field keeps its prior value.
        // Loading, clicks and saving all call through this field, so the fragment expects a
        // SettingsActivity host.
        super.onAttach(activity);
        try {
            this.activity = (SettingsActivity) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the returned root gets no layout params from the container;
        // the fragment framework attaches it.
        View view = inflater.inflate(R.layout.fragment_facebook_share_settings, null);
        topeLevelSettingContainer = (LinearLayout) view.findViewById(R.id.top_level_settings_container);
        topeLevelScrollView = (ScrollView) view.findViewById(R.id.top_level_scroll_view);
        subHeader = (BBcomTextView) view.findViewById(R.id.social_subtitle);
        // The subtitle row is reused from a shared layout, so its text is set here to the
        // Facebook-specific string.
        subHeader.setText(R.string.share_my_stuff_with_facebook);

        /*
         * Outter container, where all setting are present
         */
        SettingsMenuItemController.displayFbParentMenuItem(topeLevelSettingContainer, inflater, R.string.measurement_updates, MEASUREMENT_IMAGE_ARROW_TAG, MEASUREMENT_CHILD_CONTAINER_TAG, MEASUREMENT_CHECK_TAG, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Visibility doubles as the expanded flag. A visible container plays the close
                // animation, becomes GONE and gets a down arrow; otherwise it opens and gets an up
                // arrow. The fields used here are assigned later in onCreateView, which works
                // because clicks arrive only after the view has been returned.
                if (measurementChildSettingContainer.getVisibility() == View.VISIBLE) {
                    measurementChildSettingContainer.startAnimation(measurementAnimClose);
                    measurementChildSettingContainer.setVisibility(View.GONE);
                    measurementArrow.setImageResource(R.drawable.uploader_down);

                } else {
                    measurementChildSettingContainer.startAnimation(measurementAnimOpen);
                    measurementChildSettingContainer.setVisibility(View.VISIBLE);
                    measurementArrow.setImageResource(R.drawable.uploader_up);
                }

            }

        });
        // Goal group toggle, following the same pattern with its own container, animation pair and
        // arrow.
        SettingsMenuItemController.displayFbParentMenuItem(topeLevelSettingContainer, inflater, R.string.goal_achievement, GOUAL_IMAGE_ARROW_TAG, GOUAL_CHILD_CONTAINER_TAG, GOAL_CHECK_TAG, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (goalChildSettingContainer.getVisibility() == View.VISIBLE) {
                    goalChildSettingContainer.startAnimation(goalAnimClose);
                    goalChildSettingContainer.setVisibility(View.GONE);
                    goalArrow.setImageResource(R.drawable.uploader_down);

                } else {
                    goalChildSettingContainer.startAnimation(goalAnimOpen);
                    goalChildSettingContainer.setVisibility(View.VISIBLE);
                    goalArrow.setImageResource(R.drawable.uploader_up);
                }

            }

        });
        // Photo group toggle, following the same pattern with its own container, animation pair
        // and arrow.
        SettingsMenuItemController.displayFbParentMenuItem(topeLevelSettingContainer, inflater, R.string.photos_fb_setting, PHOTOS_IMAGE_ARROW_TAG, PHOTOS_CHILD_CONTAINER_TAG, PHOTOS_CHECK_TAG, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (photoChildSettingContainer.getVisibility() == View.VISIBLE) {
                    photoChildSettingContainer.startAnimation(photoAnimClose);
                    photoChildSettingContainer.setVisibility(View.GONE);
                    photoArrow.setImageResource(R.drawable.uploader_down);

                } else {
                    photoChildSettingContainer.startAnimation(photoAnimOpen);
                    photoChildSettingContainer.setVisibility(View.VISIBLE);
                    photoArrow.setImageResource(R.drawable.uploader_up);
                }

            }

        });

        // Workout group toggle. Unlike the other groups, it also scrolls the page to the bottom
        // after opening.
        SettingsMenuItemController.displayFbParentMenuItem(topeLevelSettingContainer, inflater, R.string.workout_activity, WORKOUT_IMAGE_ARROW_TAG, WORKOUT_CHILD_CONTAINER_TAG, WORKOUT_CHECK_TAG, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (workoutChildSettingContainer.getVisibility() == View.VISIBLE) {
                    workoutChildSettingContainer.startAnimation(workoutAnimClose);
                    workoutChildSettingContainer.setVisibility(View.GONE);
                    workoutArrow.setImageResource(R.drawable.uploader_down);

                } else {
                    workoutChildSettingContainer.startAnimation(workoutAnimOpen);
                    workoutChildSettingContainer.setVisibility(View.VISIBLE);
                    workoutArrow.setImageResource(R.drawable.uploader_up);

                    // The 200 ms delay equals the animation duration set in setupAnimation, so the
                    // scroll to FOCUS_DOWN is issued once the expansion has had time to finish and
                    // the new rows are in place.
                    topeLevelScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topeLevelScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 200);
                }

            }

        });

        // These lookups search for the tags just handed to displayFbParentMenuItem, so they must
        // come after those calls. No parent row is added for the community tags in this method.
        measurementChildSettingContainer = (LinearLayout) view.findViewWithTag(MEASUREMENT_CHILD_CONTAINER_TAG);
        goalChildSettingContainer = (LinearLayout) view.findViewWithTag(GOUAL_CHILD_CONTAINER_TAG);
        photoChildSettingContainer = (LinearLayout) view.findViewWithTag(PHOTOS_CHILD_CONTAINER_TAG);
        communityChildSettingContainer = (LinearLayout) view.findViewWithTag(COMMUNITY_CHILD_CONTAINER_TAG);
        workoutChildSettingContainer = (LinearLayout) view.findViewWithTag(WORKOUT_CHILD_CONTAINER_TAG);

        measurementArrow = (ImageView) view.findViewWithTag(MEASUREMENT_IMAGE_ARROW_TAG);
        goalArrow = (ImageView) view.findViewWithTag(GOUAL_IMAGE_ARROW_TAG);
        photoArrow = (ImageView) view.findViewWithTag(PHOTOS_IMAGE_ARROW_TAG);
        communityArrow = (ImageView) view.findViewWithTag(COMMUNITY_IMAGE_ARROW_TAG);
        workoutArrow = (ImageView) view.findViewWithTag(WORKOUT_IMAGE_ARROW_TAG);

        /*
         * Add child view to all group container
         */
        SettingsMenuItemController.displayFbChildMenuItem(measurementChildSettingContainer, inflater, R.string.fb_setting_update_weight, WEIGHT_UPDATE_CHECK_TAG);
        SettingsMenuItemController.displayFbChildMenuItem(measurementChildSettingContainer, inflater, R.string.fb_setting_update_bodyfat, BF_UPDATE_CHECK_TAG);
        SettingsMenuItemController.displayFbChildMenuItem(goalChildSettingContainer, inflater, R.string.fb_setting_update_motivation, MOTIVATION_UPDATE_CHECK_TAG);
        SettingsMenuItemController.displayFbChildMenuItem(goalChildSettingContainer, inflater, R.string.fb_setting_update_fit_status, FIT_STATUS_UPDATE_CHECK_TAG);
        SettingsMenuItemController.displayFbChildMenuItem(photoChildSettingContainer, inflater, R.string.fb_setting_set_new_profile_photo, NEW_PROFILE_PHOTO_SET_CHECK_TAG);
        SettingsMenuItemController.displayFbChildMenuItem(photoChildSettingContainer, inflater, R.string.fb_setting_uploaded_new_gallery_photo, NEW_GALLERY_PHOTO_CHECK_TAG);
        SettingsMenuItemController.displayFbChildMenuItem(workoutChildSettingContainer, inflater, R.string.fb_setting_tracked_workout, WORKOUT_TRACKED_CHECK_TAG);
        SettingsMenuItemController.displayFbChildMenuItem(workoutChildSettingContainer, inflater, R.string.fb_setting_added_program_to_calendar, PROGRAM_ADDED_TO_CALENDAR_CHECK_TAG);

        // Group switches are fetched after the child rows exist, together with the child switches
        // below. setSwitchClickListeners dereferences all twelve of them.
        measurementGroupCheck = (Switch) view.findViewWithTag(MEASUREMENT_CHECK_TAG);
        goalGroupCheck = (Switch) view.findViewWithTag(GOAL_CHECK_TAG);
        photoGroupCheck = (Switch) view.findViewWithTag(PHOTOS_CHECK_TAG);
        workoutGroupCheck = (Switch) view.findViewWithTag(WORKOUT_CHECK_TAG);

        /*
         * Initilize checkbox in child setting container
         */
        bfChangeCheck = (Switch) view.findViewWithTag(BF_UPDATE_CHECK_TAG);
        weightChangeCheck = (Switch) view.findViewWithTag(WEIGHT_UPDATE_CHECK_TAG);
        motivationUpdateCheck = (Switch) view.findViewWithTag(MOTIVATION_UPDATE_CHECK_TAG);
        fitStatusUpdateCheck = (Switch) view.findViewWithTag(FIT_STATUS_UPDATE_CHECK_TAG);
        newProfilePhotoCheck = (Switch) view.findViewWithTag(NEW_PROFILE_PHOTO_SET_CHECK_TAG);
        newGalleryPhotoCheck = (Switch) view.findViewWithTag(NEW_GALLERY_PHOTO_CHECK_TAG);
        workoutTrackedCheck = (Switch) view.findViewWithTag(WORKOUT_TRACKED_CHECK_TAG);
        programAddedToCalendarCheck = (Switch) view.findViewWithTag(PROGRAM_ADDED_TO_CALENDAR_CHECK_TAG);

        // The save button only triggers persistence. onClick has already written every edit into
        // the activity's preference object as it happened.
        saveButton = view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveFacebookSettings();

            }

        });

        // Must follow the container lookups, because each animation is constructed for one
        // specific container.
        setupAnimation();

        // Sets each switch from the stored Facebook flags before the user can interact.
        infalateViewWithData();
        // Listeners are attached last, when every switch field has been assigned.
        setSwitchClickListeners();
        return view;
    }

    /**
     * These are click listeners, and programmatic setChecked does not trigger them. As a result,
     * neither the data load nor the group/child syncing in onClick re-enters onClick; only user
     * taps do.
     */
    private void setSwitchClickListeners() {
        bfChangeCheck.setOnClickListener(this);
        weightChangeCheck.setOnClickListener(this);
        motivationUpdateCheck.setOnClickListener(this);
        fitStatusUpdateCheck.setOnClickListener(this);
        newProfilePhotoCheck.setOnClickListener(this);
        newGalleryPhotoCheck.setOnClickListener(this);
        workoutTrackedCheck.setOnClickListener(this);
        programAddedToCalendarCheck.setOnClickListener(this);
        measurementGroupCheck.setOnClickListener(this);
        goalGroupCheck.setOnClickListener(this);
        photoGroupCheck.setOnClickListener(this);
        workoutGroupCheck.setOnClickListener(this);

    }

    /**
     * Once all the social share settings are obtained from the User, hands them
     * to the hosting activity to be saved.
     */
    private void saveFacebookSettings() {
        // Nothing is collected here. The fragment has been mutating the activity's preference
        // object directly, and persisting it is left to saveSocialMediaPreferences.
        activity.saveSocialMediaPreferences();
    }

    /**
     * Populates all the checkbox with the user's selected settings.
     */
    private void infalateViewWithData() {

        // Walks every preference in every category. A child switch is set only when its entity
        // type appears under the expected category, so the same entity type under another category
        // is ignored here. A group switch is only ever turned on. For example, weight true and
        // body fat false leave weightChangeCheck and measurementGroupCheck on and bfChangeCheck
        // off. If both are false, the group keeps the state it already had.
        for (SocialMediaCategory socialMediaCategory: activity.getSocialMediaPreferences().getSocialMediaCategories()) {
            for (SocialPreference socialPreference: socialMediaCategory.getSocialPreferenceList().getSocialPreferences()) {
                // Body fat counts only inside MEASUREMENT_UPDATES, and a true value also forces
                // the measurement group on.
                if (socialPreference.getSocialMediaEntityType()== SocialMediaEntityType.UPDATED_BODYFAT){
                    // update childs
                    if (socialMediaCategory.getSocialMediaCategoryType() == SocialMediaCategoryType.MEASUREMENT_UPDATES ){
                        // Only the Facebook flag in the preference's map drives the switch.
                        boolean isChecked = socialPreference.getMap().getFacebook();
                        bfChangeCheck.setChecked(isChecked);
                        //update parent
                        if(isChecked)
                            measurementGroupCheck.setChecked(true);
                    }

                }

                // Weight also counts only inside MEASUREMENT_UPDATES. Because the group is never
                // set false, whichever of body fat or weight is true keeps the group on regardless
                // of iteration order.
                if (socialPreference.getSocialMediaEntityType()== SocialMediaEntityType.UPDATED_WEIGHT){
                    // update childs
                    if (socialMediaCategory.getSocialMediaCategoryType() == SocialMediaCategoryType.MEASUREMENT_UPDATES ){
                        boolean isChecked = socialPreference.getMap().getFacebook();
                        weightChangeCheck.setChecked(isChecked);
                        //update parent
                        if(isChecked)
                            measurementGroupCheck.setChecked(true);
                    }

                }

                // Motivation level counts only inside GOAL_ACHIEVEMENT and can turn goalGroupCheck
                // on.
                if (socialPreference.getSocialMediaEntityType()== SocialMediaEntityType.UPDATED_MOTIVATION_LEVEL){
                    // update childs
                    if (socialMediaCategory.getSocialMediaCategoryType() == SocialMediaCategoryType.GOAL_ACHIEVEMENT ){
                        boolean isChecked = socialPreference.getMap().getFacebook();
                        motivationUpdateCheck.setChecked(isChecked);
                        //update parent
                        if(isChecked)
                            goalGroupCheck.setChecked(true);
                    }

                }

                // Fit status follows the same rule as motivation within GOAL_ACHIEVEMENT.
                if (socialPreference.getSocialMediaEntityType()== SocialMediaEntityType.UPDATED_FIT_STATUS){
                    // update childs
                    if (socialMediaCategory.getSocialMediaCategoryType() == SocialMediaCategoryType.GOAL_ACHIEVEMENT ){
                        boolean isChecked = socialPreference.getMap().getFacebook();
                        fitStatusUpdateCheck.setChecked(isChecked);
                        //update parent
                        if(isChecked)
                            goalGroupCheck.setChecked(true);
                    }

                }

                // Profile photo counts only inside PHOTOS_VIDEOS and can turn photoGroupCheck on.
                if (socialPreference.getSocialMediaEntityType()== SocialMediaEntityType.NEW_PROFILE_PHOTO){
                    // update childs
                    if (socialMediaCategory.getSocialMediaCategoryType() == SocialMediaCategoryType.PHOTOS_VIDEOS ){
                        boolean isChecked = socialPreference.getMap().getFacebook();
                        newProfilePhotoCheck.setChecked(isChecked);
                        //update parent
                        if(isChecked)
                            photoGroupCheck.setChecked(true);
                    }

                }

                // Gallery photo follows the same rule within PHOTOS_VIDEOS.
                if (socialPreference.getSocialMediaEntityType()== SocialMediaEntityType.NEW_GALLERY_PHOTO){
                    // update childs
                    if (socialMediaCategory.getSocialMediaCategoryType() == SocialMediaCategoryType.PHOTOS_VIDEOS ){
                        boolean isChecked = socialPreference.getMap().getFacebook();
                        newGalleryPhotoCheck.setChecked(isChecked);
                        //update parent
                        if(isChecked)
                            photoGroupCheck.setChecked(true);
                    }

                }

                // Tracked workout counts only inside WORKOUT_ACTIVITY and can turn
                // workoutGroupCheck on.
                if (socialPreference.getSocialMediaEntityType()== SocialMediaEntityType.TRACKED_WORKOUT){
                    // update childs
                    if (socialMediaCategory.getSocialMediaCategoryType() == SocialMediaCategoryType.WORKOUT_ACTIVITY ){
                        boolean isChecked = socialPreference.getMap().getFacebook();
                        workoutTrackedCheck.setChecked(isChecked);
                        //update parent
                        if(isChecked)
                            workoutGroupCheck.setChecked(true);
                    }

                }

                // Program added to calendar follows the same rule within WORKOUT_ACTIVITY.
                if (socialPreference.getSocialMediaEntityType()== SocialMediaEntityType.ADDED_PROGRAM_TO_CALENDAR){
                    // update childs
                    if (socialMediaCategory.getSocialMediaCategoryType() == SocialMediaCategoryType.WORKOUT_ACTIVITY ){
                        boolean isChecked = socialPreference.getMap().getFacebook();
                        programAddedToCalendarCheck.setChecked(isChecked);
                        //update parent
                        if(isChecked)
                            workoutGroupCheck.setChecked(true);
                    }

                }
            }

        }


    }

    /**
     * Creates one open and one close ExpandCollapseAnimation per group, each tied to that group's
     * container. Open runs its leading pair of values from 0.0f to 1.0f and close from 1.0f to
     * 0.0f, with the remaining arguments the same in both. No pair is made for the community
     * container.
     */
    private void setupAnimation() {
        measurementAnimOpen = new ExpandCollapseAnimation(measurementChildSettingContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        measurementAnimClose = new ExpandCollapseAnimation(measurementChildSettingContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        // 200 ms, the same value as the delay before the workout group's scroll to the bottom.
        measurementAnimOpen.setDuration(200);
        measurementAnimClose.setDuration(200);

        goalAnimOpen = new ExpandCollapseAnimation(goalChildSettingContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        goalAnimClose = new ExpandCollapseAnimation(goalChildSettingContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        goalAnimOpen.setDuration(200);
        goalAnimClose.setDuration(200);

        photoAnimOpen = new ExpandCollapseAnimation(photoChildSettingContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        photoAnimClose = new ExpandCollapseAnimation(photoChildSettingContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        photoAnimOpen.setDuration(200);
        photoAnimClose.setDuration(200);

        workoutAnimOpen = new ExpandCollapseAnimation(workoutChildSettingContainer, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        workoutAnimClose = new ExpandCollapseAnimation(workoutChildSettingContainer, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        workoutAnimOpen.setDuration(200);
        workoutAnimClose.setDuration(200);

    }

 
    /**
     * Dispatches on the tapped view's tag, and every branch returns so only one runs. A child tap
     * writes its entity flag and then recomputes its group; a group tap pushes its state to both
     * children and to the model. A tag matching no branch changes nothing.
     */
    @Override
    public void onClick(View v) {
        // A Switch toggles itself before its click listener runs, so isChecked here is the new
        // state. For example, with weight and body fat both on, unchecking body fat stores false
        // for UPDATED_BODYFAT, and the group stays on because weight is still on. Unchecking
        // weight afterwards turns the group off.
        if (v.getTag().equals(BF_UPDATE_CHECK_TAG)){
            updateSetting(SocialMediaEntityType.UPDATED_BODYFAT, bfChangeCheck.isChecked());
            updateMeasurementGroupSwitch();
            return;
        }
        if (v.getTag().equals(WEIGHT_UPDATE_CHECK_TAG)){
            updateSetting(SocialMediaEntityType.UPDATED_WEIGHT, weightChangeCheck.isChecked());
            updateMeasurementGroupSwitch();
            return;
        }

        if (v.getTag().equals(MOTIVATION_UPDATE_CHECK_TAG)){
            updateSetting(SocialMediaEntityType.UPDATED_MOTIVATION_LEVEL, motivationUpdateCheck.isChecked());
            updateGoalGroupSwitch();
            return;
        }

        if (v.getTag().equals(FIT_STATUS_UPDATE_CHECK_TAG)){
            updateSetting(SocialMediaEntityType.UPDATED_FIT_STATUS, fitStatusUpdateCheck.isChecked());
            updateGoalGroupSwitch();
            return;
        }

        if (v.getTag().equals(NEW_PROFILE_PHOTO_SET_CHECK_TAG)){
            updateSetting(SocialMediaEntityType.NEW_PROFILE_PHOTO, newProfilePhotoCheck.isChecked());
            updatePhotosGroupSwitch();
            return;
        }

        if (v.getTag().equals(NEW_GALLERY_PHOTO_CHECK_TAG)){
            updateSetting(SocialMediaEntityType.NEW_GALLERY_PHOTO, newGalleryPhotoCheck.isChecked());
            updatePhotosGroupSwitch();
            return;
        }

        if (v.getTag().equals(WORKOUT_TRACKED_CHECK_TAG)){
            updateSetting(SocialMediaEntityType.TRACKED_WORKOUT, workoutTrackedCheck.isChecked());
            updateWorkoutGroupSwitch();
            return;
        }

        if (v.getTag().equals(PROGRAM_ADDED_TO_CALENDAR_CHECK_TAG)){
            updateSetting(SocialMediaEntityType.ADDED_PROGRAM_TO_CALENDAR, programAddedToCalendarCheck.isChecked());
            updateWorkoutGroupSwitch();
            return;
        }

        // A group tap passes the category type, which selects the overload that rewrites children
        // and model together. No group recomputation follows, because the children have just been
        // given the group's value.
        if (v.getTag().equals(MEASUREMENT_CHECK_TAG)){
            updateSetting(SocialMediaCategoryType.MEASUREMENT_UPDATES, measurementGroupCheck.isChecked());
            return;
        }

        if (v.getTag().equals(GOAL_CHECK_TAG)){
            updateSetting(SocialMediaCategoryType.GOAL_ACHIEVEMENT, goalGroupCheck.isChecked());
            return;
        }

        if (v.getTag().equals(PHOTOS_CHECK_TAG)){
            updateSetting(SocialMediaCategoryType.PHOTOS_VIDEOS, photoGroupCheck.isChecked());
            return;
        }

        if (v.getTag().equals(WORKOUT_CHECK_TAG)){
            updateSetting(SocialMediaCategoryType.WORKOUT_ACTIVITY, workoutGroupCheck.isChecked());
            return;
        }
        
    }


    private void updateCommunityGroupSwitch() {
    }

    /**
     * A group is on while either child is on and off only when both are off. For example, weight
     * on and body fat off gives true.
     */
    private void updateMeasurementGroupSwitch() {
        if (weightChangeCheck.isChecked() || bfChangeCheck.isChecked())
            measurementGroupCheck.setChecked(true);
        else
            measurementGroupCheck.setChecked(false);
    }

    /**
     * Same OR rule over the motivation and fit-status switches.
     */
    private void updateGoalGroupSwitch() {
        if (motivationUpdateCheck.isChecked() || fitStatusUpdateCheck.isChecked())
            goalGroupCheck.setChecked(true);
        else
            goalGroupCheck.setChecked(false);
    }

    /**
     * Same OR rule over the profile-photo and gallery-photo switches.
     */
    private void updatePhotosGroupSwitch() {
        if (newProfilePhotoCheck.isChecked() || newGalleryPhotoCheck.isChecked())
            photoGroupCheck.setChecked(true);
        else
            photoGroupCheck.setChecked(false);
    }
    
    /**
     * Same OR rule over the tracked-workout and program-added switches.
     */
    private void updateWorkoutGroupSwitch() {
        if (workoutTrackedCheck.isChecked() || programAddedToCalendarCheck.isChecked())
            workoutGroupCheck.setChecked(true);
        else
            workoutGroupCheck.setChecked(false);
    }


    /**
     * Update a single parameter on the facebook screen.
     * 
     * @param socialMediaEntityType
     */
    private void updateSetting(SocialMediaEntityType socialMediaEntityType, boolean isEntityChecked) {
        // Sets the Facebook flag on every preference with this entity type in every category, not
        // only the tapped group's category. An entity type that appears under several categories
        // therefore changes everywhere at once. If no preference matches, nothing is written.
        for (SocialMediaCategory category : activity.getSocialMediaPreferences().getSocialMediaCategories()) {
            for (SocialPreference socialPreference : category.getSocialPreferenceList().getSocialPreferences()) {
                if (socialPreference.getSocialMediaEntityType() == socialMediaEntityType) {
                    socialPreference.getMap().setFacebook(isEntityChecked);
                }
            }
        }

    }

    /**
     * Update all settings belonging to a group.
     * 
     * @param socialMediaCategoryType
     */
    private void updateSetting(SocialMediaCategoryType socialMediaCategoryType, boolean isEntityChecked) {

        // update child checkbox
        if (socialMediaCategoryType == SocialMediaCategoryType.MEASUREMENT_UPDATES) {
            // Children are updated first so the screen matches the model. These setChecked calls
            // do not raise the children's click listeners, so the children's own per-entity
            // updateSetting calls do not run.
            bfChangeCheck.setChecked(isEntityChecked);
            weightChangeCheck.setChecked(isEntityChecked);

        } else if (socialMediaCategoryType == SocialMediaCategoryType.GOAL_ACHIEVEMENT) {
            fitStatusUpdateCheck.setChecked(isEntityChecked);
            motivationUpdateCheck.setChecked(isEntityChecked);

        } else if (socialMediaCategoryType == SocialMediaCategoryType.PHOTOS_VIDEOS) {
            newProfilePhotoCheck.setChecked(isEntityChecked);
            newGalleryPhotoCheck.setChecked(isEntityChecked);

        } else if (socialMediaCategoryType == SocialMediaCategoryType.WORKOUT_ACTIVITY) {
            workoutTrackedCheck.setChecked(isEntityChecked);
            programAddedToCalendarCheck.setChecked(isEntityChecked);
        }

        // update backed data model
        for (SocialMediaCategory category : activity.getSocialMediaPreferences().getSocialMediaCategories()) {
            if (category.getSocialMediaCategoryType() == socialMediaCategoryType) {
                for (SocialPreference socialPreference : category.getSocialPreferenceList().getSocialPreferences()) {
                    // Preferences of these entity types keep their stored flag when a group is
                    // tapped, while every other preference in the category takes the group's
                    // state. For example, turning the workout group off sets any TRACKED_WORKOUT
                    // and ADDED_PROGRAM_TO_CALENDAR entries in WORKOUT_ACTIVITY to false, while a
                    // CREATED_PROGRAM or RATED_TEMPLATE entry there keeps its flag.
                    if (socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.UPDATED_BODYSTAT) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.ACHIEVED_WEIGHT_BF_GOAL) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.SET_WEIGHT_BF_GOAL) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.SET_OVERALL_GOAL) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.NEW_FITBOARD_POST) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.CREATED_BODYGROUP) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.JOINED_BODYGROUP) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.ADDED_TEMPLATE) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.CREATED_PROGRAM) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.RATED_PROGRAM) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.RATED_TEMPLATE) ||
                            socialPreference.getSocialMediaEntityType().equals(SocialMediaEntityType.CREATED_TEMPLATE)) {
                        // do nothing
                    } else {
                        // Any entity type not listed above is written, including types that have
                        // no switch on this screen.
                        socialPreference.getMap().setFacebook(isEntityChecked);
                    }

                }

            }
        }
    }
}
