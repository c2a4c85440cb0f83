/*
 * Builds analytics parameter Bundles and sends app events to Firebase Analytics, and sends
 * separate token-based events to the Adjust SDK. A caller picks an Events constant, optionally
 * builds a Bundle with one of the companion's getBundle helpers, and passes both to
 * logAnalyticsEvent. That method adds the shared username parameter, writes a debug line outside
 * release builds and hands the event's wire name and Bundle to Firebase. Two process-wide
 * companion flags hold user settings; the experience flag blocks Adjust reporting and clears the
 * Firebase user id while it is false. The Firebase instance is fetched once, when the companion is
 * first used.
 */
package com.ralberex.mobile.reporting

import android.os.Bundle
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralberex.api.type.FeedEventType
import com.ralberex.mobile.BBcomApplication
import com.ralberex.mobile.BuildConfig
import com.ralberex.mobile.data.entity.WorkoutLog
import com.google.firebase.analytics.FirebaseAnalytics

class ReportingHelper() {

    /**
     * Each constant pairs the name sent to Firebase with an EventType category. The constant
     * identifier and the sent name often differ in case and spelling, and only mName reaches
     * Firebase. Renaming a constant leaves the logged data unchanged, but editing its string
     * changes what is reported. Nothing in this class reads eventType.
     */
    enum class Events(private val mName: String, val eventType: EventType) {
        WORKOUT_TRACK_ADD_ERROR("Workout_Track_Add_Error", EventType.Action),
        CAROUSEL_PROGRAM_FINDER_CLICK("Carousel_Program_Finder_Click", EventType.Action),
        CAROUSEL_PROGRAMS_CLICK("Carousel_Programs_Click", EventType.Action), CAROUSEL_TRACK_WORKOUT_CLICK("Carousel_Track_Workout_Click", EventType.Action), CAROUSEL_STORE_CLICK("Carousel_Store_Click", EventType.Action), CAROUSEL_WORKOUT_FINDER_CLICK("Carousel_Workout_Finder_Click", EventType.Action), FRIENDFOLLOWER("FriendFollower", EventType.PageHit), BODY_CALENDAR_CLICK("Body_Calendar_Click", EventType.Action), MY_PROGRAMS_FIND_NEW_CLICK("My_Programs_Find_New_Click", EventType.PageHit), MY_WORKOUTS_TRACK_CLICK("My_Workouts_Track_Click", EventType.Action), WORKOUT_LOGGED("Workout_Logged", EventType.Action), FIT_STATUS_POSTED("Fit_Status_Posted", EventType.Action), MOTIVATION_LEVEL_UPDATED("Motivation_Level_Updated", EventType.Action), PHOTO_UPLOADED("Photo_Uploaded", EventType.Action), USER_SIGNUP("User_Signup", EventType.Action),


        STORE_VISIT("Store_Visit", EventType.Action), FEED_ITEM_LIKE("Feed_Item_Like", EventType.Action), FEED_ITEM_COMMENT("Feed_Item_Comment", EventType.Action), PROGRAM_ADDED("Program_Added", EventType.Action), PROGRAM_SAVED("Program_Saved", EventType.Action), PROGRAM_FINDER("Program_Finder", EventType.PageHit), WORKOUT_FINDER("Workout_Finder", EventType.PageHit), SAVE_TEMPLATE("Save_Template", EventType.Action), FRIEND_REQUEST("Friend_Request", EventType.Action), USER_FOLLOW("User_Follow", EventType.Action), PROFILE_VIEW("Profile_View", EventType.PageHit), FEED_FILTER_ALL("Feed_Filter_All", EventType.Action), FEED_FILTER_FRIENDS("Feed_Filter_Friends", EventType.Action), FEED_FILTER_SELF("Feed_Filter_Self", EventType.Action), RIGHT_BAR("Right_Bar", EventType.Action), SET_TYPE_STANDARD("Set_Type_Standard", EventType.Action), SET_TYPE_DROP("Set_Type_Drop", EventType.Action), SET_TYPE_NEGATIVE("Set_Type_Negative", EventType.Action), SET_TYPE_REST_PAUSE("Set_Type_Rest_Pause", EventType.Action), EXERCISE_REORDER("Exercise_Reorder", EventType.Action), EXERCISE_ADD("Exercise_Add", EventType.Action), PREVIOUS_STATS("Previous_Stats", EventType.Action), ONE_REP_MAX("One_Rep_Max", EventType.Action), EXERCISE_GUIDE("Exercise_Guide", EventType.Action), EXERCISE_TIPS("Exercise_Tips", EventType.Action), WORKOUT_OVERVIEW("Workout_Overview", EventType.PageHit), EXERCISE_SWIPE("Exercise_Swipe", EventType.Action), REST_TIMER("Rest_Timer", EventType.Action), BODY_CALENDAR_TRACK("Body_Calendar_Track", EventType.Action), BAYG_TRACK("BAYG_Track", EventType.Action), PROGRAM_DETAIL_TRACK("Program_Detail_Track", EventType.Action), PROGRAM_DETAIL_VIEW_TEMPLATE("Program_Detail_View_Template", EventType.PageHit), TEMPLATE_TRACK("Template_Track", EventType.Action), HISTORY_TRACK("History_Track", EventType.Action), USER_FIRST_LOGIN("User_First_Login", EventType.Action), DASHBOARD("Dashboard", EventType.PageHit), APP_TOUR("App_Tour", EventType.PageHit), NOTIFICATIONS_LIST("Notifications_List", EventType.PageHit), FRIEND_REQUESTS("Friend_Requests", EventType.PageHit), MEMBER_SEARCH("Member_Search", EventType.PageHit), EXERCISE_DATABASE("Exercise_Database", EventType.PageHit),


        ATTEMPTINGRETRY("AttemptingRetry", EventType.Action), DEAD_LOG("Dead_Log", EventType.Action), AT_MENTION_GENERATE("AtMention_Generate", EventType.Action), AT_MENTION_CLICK("AtMention_click", EventType.Action), FACEBOOK_CONNECT("Facebook_Connect", EventType.Action), FACEBOOK_DISCONNECT("Facebook_Disconnect", EventType.Action), FACEBOOK_LOGIN("Facebook_Login", EventType.Action), FACEBOOK_SIGNUP("Facebook_Signup", EventType.Action), PUSH_OPEN("Push_Open", EventType.Action), FITBOARD_POSTED("Fitboard_Posted", EventType.Action), FOOD_JOURNAL_ENTRY_POSTED("Food_Journal_Entry_Posted", EventType.Action), FOOD_JOURNAL_VIEWED("Food_Journal_Viewed", EventType.PageHit), FOOD_JOURNAL_ITEM_LIKE("Food_Journal_Item_Like", EventType.Action), FOOD_JOURNAL_ITEM_COMMENT("Food_Journal_Comment", EventType.Action), FEED_ITEM_CLICK("Feed_Item_Click", EventType.Action), FEED_ITEM_IMPRESSION("Feed_Item_Impression", EventType.Action), ONBOARD("Onboard", EventType.PageHit), FEED_LOAD_MORE_ITEMS("Feed_Load_More_Items", EventType.Action), OPEN_LINK("Open_Link", EventType.Action), FIT_POST_SUBMITTED("Fit_Post_Submitted", EventType.Action), DEEP_LINK_EXIT("DEEP_LINK_EXIT", EventType.Action), RIGHT_SIDE_STORE_CLICK("RIGHT_SIDE_STORE_CLICK", EventType.Action), PHOTO_GALLERY("Photo_Gallery", EventType.PageHit), FIT_BOARD("Fit_Board", EventType.PageHit), FEEDBACK("Feedback", EventType.PageHit), SETTINGS("Settings", EventType.PageHit), FEED_ITEM_LIKE_LIST("Feed_Item_Like_List", EventType.PageHit), BODY_CALENDAR("Body_Calendar", EventType.PageHit), MY_PROGRAMS("My_Programs", EventType.PageHit), MY_WORKOUTS("My_Workouts", EventType.PageHit), FIT_POST("Fit_Post", EventType.PageHit), USER_SIGNUP_VIEW("User_Signup_View", EventType.PageHit), PROFILE_SETTINGS_VIEW("Profile_Settings_View", EventType.PageHit), ALERT_SETTINGS_VIEW("Alert_Settings_View", EventType.PageHit), REMINDER_SETTINGS_VIEW("Reminder_Settings_View", EventType.PageHit), PHOTO_PICKER("Photo_Picker", EventType.PageHit), WORKOUT_TRACKED_EXERCISE("Workout_Tracked_Exercise", EventType.Action), FACEBOOK_APP_INVITE("Facebook_App_Invite", EventType.Action), BODY_CALENDAR_SWITCH_VIEW_CLICK("Body_Calendar_Switch_View_Click", EventType.Action), PUSH_NOTIF_ARRIVED("PUSH_NOTIF_ARRIVED", EventType.Action), PUSH_NOTIF_ENGAGED("PUSH_NOTIF_ENGAGED", EventType.Action),


        PROGRAM_WIZARD_VIEW("PROGRAM_WIZARD_VIEW", EventType.PageHit), PROGRAM_WIZARD_GOAL_VIEW("PROGRAM_WIZARD_GOAL_VIEW", EventType.PageHit), PROGRAM_WIZARD_EXPERIENCE_VIEW("PROGRAM_WIZARD_EXPERIENCE_VIEW", EventType.PageHit), PROGRAM_WIZARD_AGE_VIEW("PROGRAM_WIZARD_AGE_VIEW", EventType.PageHit), ACHIEVEMENTS_VIEW("ACHIEVEMENTS_VIEW", EventType.PageHit),

        PROGRAM_WIZARD_SKIP_TAPPED("PROGRAM_WIZARD_SKIP_TAPPED", EventType.Action), PROGRAM_WIZARD_SUBMITTED("PROGRAM_WIZARD_SUBMITTED", EventType.Action), PROGRAM_WIZARD_RESULT_SKIP_TAPPED("PROGRAM_WIZARD_RESULT_SKIP_TAPPED", EventType.Action), PROGRAM_WIZARD_PREVIEW_TAPPED("PROGRAM_WIZARD_PREVIEW_TAPPED", EventType.Action), PROGRAM_WIZARD_JOIN_TAPPED("PROGRAM_WIZARD_JOIN_TAPPED", EventType.Action), PROGRAM_WIZARD_SEARCH_TAPPED("PROGRAM_WIZARD_SEARCH_TAPPED", EventType.Action), HOME_QUICK_ADD_PROGRAM_TAPPED("HOME_QUICK_ADD_PROGRAM_TAPPED", EventType.Action), HOME_QUICK_TRACK_TAPPED("HOME_QUICK_TRACK_TAPPED", EventType.Action), HOME_QUICK_CONTINUE_TAPPED("HOME_QUICK_CONTINUE_TAPPED", EventType.Action), HOME_QUICK_CHOOSE_TAPPED("HOME_QUICK_CHOOSE_TAPPED", EventType.Action), TRACK_ADD_PROGRAM_TAPPED("TRACK_ADD_PROGRAM_TAPPED", EventType.Action), TRACK_TRACK_NOW_TAPPED("TRACK_TRACK_NOW_TAPPED", EventType.Action), TRACK_CONTINUE_TAPPED("TRACK_CONTINUE_TAPPED", EventType.Action), ACTION_MENU_OPEN("ACTION_MENU_OPEN", EventType.Action), QUICK_TRACK_REMOVE_PROGRAM_TAPPED("QUICK_TRACK_REMOVE_PROGRAM_TAPPED", EventType.Action), QUICK_TRACK_COMPLETE_WORKOUT_TAPPED("QUICK_TRACK_COMPLETE_WORKOUT_TAPPED", EventType.Action), WORKOUT_STARTED("Workout_Started", EventType.Action), PROGRAM_PROMO_VIEW("PROGRAM_PROMO_VIEW", EventType.PageHit), PROGRAM_PROMO_SKIP_TAPPED("PROGRAM_PROMO_SKIP_TAPPED", EventType.Action), PROGRAM_PROMO_PREVIEW_TAPPED("PROGRAM_PROMO_PREVIEW_TAPPED", EventType.Action), PROGRAM_PROMO_JOIN_TAPPED("PROGRAM_PROMO_JOIN_TAPPED", EventType.Action), PROGRAM_PROMO_WIZARD_TAPPED("PROGRAM_PROMO_WIZARD_TAPPED", EventType.Action), PROGRAM_PROMO_SEARCH_TAPPED("PROGRAM_PROMO_SEARCH_TAPPED", EventType.Action), PROGRAM_PREVIEW_SKIP_TAPPED("PROGRAM_PREVIEW_PREVIEW_TAPPED", EventType.Action), PROGRAM_PREVIEW_JOIN_TAPPED("PROGRAM_PREVIEW_JOIN_TAPPED", EventType.Action), REST_TIMER_MODAL_VIEW("REST_TIMER_MODAL_VIEW", EventType.PageHit), REST_TIMER_MODAL_DISMISSED("REST_TIMER_MODAL_DISMISSED", EventType.Action), REST_TIMER_MODAL_SAVED("REST_TIMER_MODAL_SAVED", EventType.Action), EDIT_WORKOUT_START_TIME_TAPPED("EDIT_WORKOUT_START_TIME_TAPPED", EventType.Action), REST_TIMER_SETTINGS_VIEW("REST_TIMER_SETTINGS_VIEW", EventType.PageHit), MY_PROGRAM_VIEW("MY_PROGRAM_VIEW", EventType.PageHit), PROGRAM_DETAIL_VIEW("PROGRAM_DETAIL_VIEW", EventType.PageHit), SAVED_PROGRAMS_VIEW("SAVED_PROGRAMS_VIEW", EventType.PageHit), PAST_PROGRAMS_VIEW("PAST_PROGRAMS_VIEW", EventType.PageHit), PROFILE_EDIT_TAPPED("PROFILE_EDIT_TAPPED", EventType.Action), EDIT_PROFILE_VIEW("EDIT_PROFILE_VIEW", EventType.PageHit),


        PROFILE_PHOTO_EDIT_TAPPED("PROFILE_PHOTO_EDIT_TAPPED", EventType.Action), PROFILE_EDIT_PHOTO_EDIT_TAPPED("PROFILE_EDIT_PHOTO_EDIT_TAPPED", EventType.Action), PROFILE_PHOTO_EDIT_VIEW("PROFILE_PHOTO_EDIT_VIEW", EventType.PageHit), PROFILE_WEIGHT_EDIT_TAPPED("PROFILE_WEIGHT_EDIT_TAPPED", EventType.Action), WEIGHT_EDIT_VIEW("WEIGHT_EDIT_VIEW", EventType.PageHit), WEIGHT_EDIT_CANCEL_TAPPED("WEIGHT_EDIT_CANCEL_TAPPED", EventType.Action), WEIGHT_UPDATE("Weight_Update", EventType.Action), PROFILE_BODYFAT_EDIT_TAPPED("PROFILE_BODYFAT_EDIT_TAPPED", EventType.Action), BODYFAT_EDIT_VIEW("BODYFAT_EDIT_VIEW", EventType.PageHit), BODYFAT_EDIT_CANCEL_TAPPED("BODYFAT_EDIT_CANCEL_TAPPED", EventType.Action), BODY_FAT_UPDATE("Body_Fat_Update", EventType.Action), PROFILE_HEIGHT_EDIT_TAPPED("PROFILE_HEIGHT_EDIT_TAPPED", EventType.Action), HEIGHT_EDIT_VIEW("HEIGHT_EDIT_VIEW", EventType.PageHit), HEIGHT_EDIT_CANCEL_TAPPED("HEIGHT_EDIT_CANCEL_TAPPED", EventType.Action), HEIGHT_EDIT_SAVE_TAPPED("HEIGHT_EDIT_SAVE_TAPPED", EventType.Action), PROFILE_GENDER_EDIT_TAPPED("PROFILE_GENDER_EDIT_TAPPED", EventType.Action), GENDER_EDIT_VIEW("GENDER_EDIT_VIEW", EventType.PageHit), GENDER_EDIT_CANCEL_TAPPED("GENDER_EDIT_CANCEL_TAPPED", EventType.Action), GENDER_EDIT_SAVE_TAPPED("GENDER_EDIT_SAVE_TAPPED", EventType.Action), FRIEND_REQUEST_ACCEPTED("FRIEND_REQUEST_ACCEPTED", EventType.Action), PROGRAM_DAILY_ARTICLE_VIEW("PROGRAM_DAILY_ARTICLE_VIEW", EventType.PageHit),


        RIGHT_SIDE_HOME_CLICK("Right_Side_Home_Click", EventType.Action), RIGHT_SIDE_PROFILE_CLICK("Right_Side_Profile_Click", EventType.Action), RIGHT_SIDE_PROGRAMS_CLICK("Right_Side_Programs_Click", EventType.Action), RIGHT_SIDE_WORKOUTS_CLICK("Right_Side_Workouts_Click", EventType.Action), RIGHT_SIDE_FRIEND_REQUESTS_CLICK("Right_Side_Friend_Requests_Click", EventType.Action), RIGHT_SIDE_NOTIFICATIONS_CLICK("Right_Side_Notifications_Click", EventType.Action), RIGHT_SIDE_SETTINGS_CLICK("Right_Side_Settings_Click", EventType.Action), RIGHT_SIDE_LOGOUT_CLICK("Right_Side_Logout_Click", EventType.Action), RIGHT_SIDE_EMAIL_FEEDBACK_CLICK("Right_Side_Email_Feedback_Click", EventType.Action), FEED_FILTER_CLICK("Feed_Filter_Click", EventType.Action), ADD_PHOTO_CLICK("Add_Photo_Click", EventType.Action), FEED_ITEM_LIKE_LIST_CLICK("Feed_Item_Like_List_Click", EventType.Action), FEED_ITEM_PROFILE("Feed_Item_Profile", EventType.Action), FEED_ITEM_UNLIKE("Feed_Item_Unlike", EventType.Action), FEED_ITEM_ADDITIONAL_ACTION_CLICK("Feed_Item_Additional_Action_Click", EventType.Action), FEED_ITEM_DELETE_CLICK("Feed_Item_Delete_Click", EventType.Action), FEED_ITEM_REPORT_CLICK("Feed_Item_Report_Click", EventType.Action), FEED_ITEM_REC_PRODUCT_CLICK("FEED_ITEM_REC_PRODUCT_CLICK", EventType.Action), BODY_CALENDAR_EXIT_CLICK("Body_Calendar_Exit_Click", EventType.Action), BODY_CALENDAR_DATE_TAPPED("BODY_CALENDAR_DATE_TAPPED", EventType.Action), MY_PROGRAMS_CLICK("My_Programs_Click", EventType.Action), MY_PROGRAMS_DETAILS_CLICK("My_Programs_Details_Click", EventType.Action),


        MY_PROGRAMS_SAVE_CLICK("My_Programs_Save_Click", EventType.Action), MY_PROGRAMS_PAST_CLICK("My_Programs_Past_Click", EventType.Action), MY_PROGRAMS_EXIT_CLICK("My_Programs_Exit_Click", EventType.Action), MY_WORKOUTS_CLICK("My_Workouts_Click", EventType.Action), MY_WORKOUTS_HISTORY_CLICK("My_Workouts_History_Click", EventType.Action), MY_WORKOUTS_TEMPLATES_CLICK("My_Workouts_Templates_Click", EventType.Action), MY_WORKOUTS_FIND_CLICK("My_Workouts_Find_Click", EventType.Action), MY_WORKOUTS_EXIT_CLICK("My_Workouts_Exit_Click", EventType.Action), PUSH_ACCEPT("Push_Accept", EventType.Action), TRACK_START("Track_Start", EventType.PageHit), FEED_LOAD_MORE_PROFILE_ITEMS("Feed_Load_More_Profile_Items", EventType.Action), ORM_POPUP_ERROR("ORM_Popup_Error", EventType.Action), PROFILE_PIC_GET_OPERATION_ERROR("Profile_Pic_Get_Operation_Error", EventType.Action), PROGRAM_FINDER_RESPONSE_ERROR("Program_Finder_Response_Error", EventType.Action), QUICK_COMPLETE_REST_TAPPED("QUICK_COMPLETE_REST_TAPPED", EventType.Action), QUICK_READ_TAPPED("QUICK_READ_TAPPED", EventType.Action), QT_MENU_SKIP_WORKOUT_TAPPED("QT_MENU_SKIP_WORKOUT_TAPPED", EventType.Action), QT_MENU_QUIT_PROGRAM_TAPPED("QT_MENU_QUIT_PROGRAM_TAPPED", EventType.Action), QT_MENU_DISCARD_WORKOUT_TAPPED("QT_MENU_DISCARD_WORKOUT_TAPPED", EventType.Action), LOGIN("Login", EventType.Action), SIGNUP_COMPLETION("Signup_Completion", EventType.Action), PROFILE_EDITED("Profile_Edited", EventType.Action), FRIEND_REMOVED("Friend_Removed", EventType.Action), FACEBOOK_SETTINGS_VIEW("Facebook_Settings_View", EventType.PageHit), USAGE_INFO_SETTINGS_VIEW("Usage_Info_Settings_View", EventType.PageHit), PRIVACY_SETTINGS_VIEW("Privacy_Settings_View", EventType.PageHit), LEGAL_DISCLAIMER_VIEW("Legal_Disclaimer_View", EventType.PageHit),

        /**
         * BB_EVENT_CATEGORY, BB_EVENT_ACTION and BB_EVENT_LABEL are used by the achievement
         * helpers below as Bundle keys, through their toString, rather than being logged as events
         * themselves.
         */
        CAROUSEL_PHOTO_CLICK("Carousel_Photo_Click", EventType.Action), CAROUSEL_FITBOARD_CLICK("Carousel_FitBoard_Click", EventType.Action), CAROUSEL_FRIENDS_FOLLOWERS_CLICK("Carousel_Friends_Followers_Click", EventType.Action), CAROUSEL_WORKOUT_HISTORY_CLICK("Carousel_Workout_History_Click", EventType.Action), CAROUSEL_EXERCISE_DATABASE_CLICK("Carousel_Exercise_Database_Click", EventType.Action), CAROUSEL_MEMBER_SEARCH_CLICK("Carousel_Member_Search_Click", EventType.Action), CAROUSEL_SETTINGS_CLICK("Carousel_Settings_Click", EventType.Action), PHOTO_LIKE("Photo_Like", EventType.Action), PHOTO_UNIKE("Photo_Unlike", EventType.Action), CLICK_EVENT("bbEvent_click", EventType.Action), BB_EVENT_CATEGORY("bbEventCategory", EventType.Action), BB_EVENT_ACTION("bbEventAction", EventType.Action), BB_EVENT_LABEL("bbEventLabel", EventType.Action), NO_ACHIEVEMENT_NAME("missing achievement name", EventType.Action);

        /**
         * toString returns the wire name, and logEvent and the Bundle keys depend on it. name()
         * still returns the Kotlin identifier, so code that needs the value sent to Firebase must
         * call toString, not name.
         */
        override fun toString(): String {
            return mName
        }
    }

    /**
     * Tags each Events constant as either a user action or a screen view. The tag travels with the
     * constant but is not sent by the methods here.
     */
    enum class EventType {
        Action, PageHit
    }

    /**
     * Bundle keys whose toString returns the key string written into event parameters. The
     * achievement helpers use some entries, such as FEED_CLICK, ACHIEVEMENTS_FEED and CONT, as
     * values instead of keys. Changing one of those strings therefore changes the reported values,
     * not the parameter names.
     */
    enum class Parameters(private val mName: String) {
        FEED_ITEM_TYPE("Feed_Item_Type"), FEED_ITEM_ID("Feed_Item_ID"), SHARED_USERNAME("sharedUserName"), LENGTH_OF_VIEW("Length_of_View"), ADD_FB_FRIEND("Add_FB_Friend"), ADD_FB_FOLLOW("Add_FB_Follow"), ADD_RECOMMENDED_USER("Add_Recommended_User"), FOLLOW_RECOMMENDED_USER("Follow_Recommended_User"), FITNESS_CHALLENGE_RESPONSE("Fitness_Challenge_Response"), FROM_PAGE("fromPage"), USERNAME("username"), MCID("mcid"), URL("URL"), DEEP_LINK("deepLink"), PROGRAM_ID("programId"), CONTEXT("context"), GENDER("gender"), GOAL("goal"), EXPERIENCE("experience"), AGE("age"), BETWEE_SETS("betweenSets"), BETWEEN_EXERCISES("betweenExercises"), APPLY_TO_FUTURE("applyToFuture"), EMAIL_SHA256("email_sha256"), WEIGHT("weight"), HEIGHT("height"), BODYFAT("bodyfat"), WORKOUT_TRACKED("workout_tracked"), PROGRAM_GOAL("program_goal"), PROGRAM_LEVEL("program_level"),                               PROGRAM_GENDER("program_gender"), PROGRAM_AGE("program_age"), PROGRAM_TOTAL_DAYS("program_total_days"), PROGRAM_AVG_PER_WEEK("program_avg_per_week"), WORKOUT_GOAL("workout_goal"), WORKOUT_LEVEL("workout_level"), WORKOUT_GENDER("workout_gender"), WORKOUT_AGE("workout_age"), WORKOUT_TOTAL_TIME("workout_total_time"), WORKOUT_INCLUDES_CARDIO("workout_includes_cardio"), WORKOUT_MUSCLES_TARGETED("workout_muscles_targeted"), ACTION("action"), FEED_CLICK("feed-click"), ACHIEVEMENTS_FEED("achievements-feed"), CAROUSEL_CLICK("carousel-click"), ACHIEVEMENTS_CAROUSEL("achievements-carousel"), ACHIEVEMENTS_LIST_CLICK("achievements-list-click"), ACHIEVEMENTS_DESCRIPTION("achievements-description"), ACHIEVEMENTS_FEED_CLICK("achievements-feed-click"), ACHIEVEMENTS_SHARE("achievements-share"), ACHIEVEMENTS_FITPOST("achievements-fitpost"), ERROR_CODE("error-code"),


        WORKOUT_NAME("workout-name"), WORKOUT_DESCRIPTION("workout-description"), WORKOUT_USER_STAMP_EXTRA("workout-user-stamp-extra"), WORKOUT_USER_DESCRIPTION_EXTRA("workout-user-description-extra"), CONT("cont");

        override fun toString(): String {
            return mName
        }
    }

    /**
     * Fixed string values for Bundle parameters. Booleans are sent as the strings in TRUE and
     * FALSE rather than as Bundle booleans. Several constants in this object share the same text,
     * for example GENDER_ALL and AGE_ALL.
     */
    object ParameterValues {
        const val TRUE = "true"
        const val FALSE = "false"
        const val APP_OPEN = "open"
        const val ADD_PROGRAM = "addProgram"
        const val TRACK_NOW = "trackNow"
        const val CONTINUE_TRACK = "continueTrack"
        const val GENDER_ALL = "All"
        const val GENDER_MALE = "Men"
        const val GENDER_FEMALE = "Women"
        const val AGE_ALL = "All"
        const val AGE_TEEN = "Teen"
        const val AGE_20_39 = "20-39"
        const val AGE_40_PLUS = "40+"
    }

    /**
     * Tokens meant for reportAdjustEvent. That method wraps whatever string it receives in an
     * AdjustEvent and does not check it against this list.
     */
    object AdjustEventToken {
        const val APP_OPEN = "z8v24t"
        const val WORKOUT_TRACKED = "t13kvx"
        const val NEW_REGISTRATION = "jugx8l"
        const val COMPLETED_PROFILE = "g34rcm"
        const val COMMENTED_ON_POST = "a94tav"
        const val SHARED_WORKOUT_PROGRAM = "xzvs54"
        const val POSTED_ON_FITBOARD = "mj5evm"
        const val LOGIN = "716u27"
    }

    companion object {

        /**
         * Has the same text as Parameters.PROGRAM_ID. getBundleForProgramAddedEvent and
         * getBundleForPromoOrPreviewJoinTapped therefore write the same parameter key even though
         * they reach it through different constants.
         */
        const val KEY_PROGRAM_ID = "programId"

        /**
         * These flags are plain mutable statics with no synchronization and default to false.
         * Until setExperience(true) is called, Adjust events are dropped and each Firebase log
         * clears the user id. Nothing in this class reads mSocialSetting.
         */
        var mExperienceSetting: Boolean = false
        var mSocialSetting: Boolean = false

        /**
         * Runs when the companion is initialized, which is the first access to any companion
         * member, even setSocial. BBcomApplication.getContext() must be usable by then, and every
         * later call shares this single instance.
         */
        private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(BBcomApplication.getContext())

        /**
         * Stores the flag and has no other effect.
         */
        @JvmStatic
        fun setSocial(socialSetting: Boolean) {
            mSocialSetting = socialSetting
        }

        /**
         * Turning the setting off clears the Firebase user id at once, without waiting for the
         * next event. Turning it on restores no id here; it only lets Adjust calls through and
         * stops handleFirebase from clearing the id.
         */
        @JvmStatic
        fun setExperience(experienceSetting: Boolean) {
            mExperienceSetting = experienceSetting
            if (!mExperienceSetting) {
                firebaseAnalytics.setUserId(null)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun logAnalyticsEvent(event: Events, bundle: Bundle? = null) {
            // When the caller passes a Bundle, that same object is changed and returned, so the
            // caller's Bundle gains the sharedUserName key. When the argument is null, a new
            // Bundle is created.
            val bundle1 = addDefaultBundleParameters(bundle)
            // Compares the build type string against "release", so every other build type,
            // including custom ones, prints the event name and the Bundle's string form.
            if (BuildConfig.BUILD_TYPE != "release")
                Log.d(ReportingHelper::class.java.simpleName, "Event logged for - " + event + " Bundle: " + bundle1)
            // Firebase logging happens whatever the experience setting is. The setting only
            // decides whether the user id is cleared first.
            handleFirebase(event, bundle1)
        }

        /**
         * Returns without sending anything while mExperienceSetting is false. Otherwise it builds
         * an AdjustEvent from the token and tracks it on the default Adjust instance. No
         * parameters or Bundle are attached, and the helpers that build Bundles are not involved.
         */
        @JvmStatic
        fun reportAdjustEvent(eventToken: String?) {
            if (!mExperienceSetting) {
                return
            }
            val event = AdjustEvent(eventToken)
            Adjust.getDefaultInstance().trackEvent(event)
        }


        /**
         * While the experience setting is off, the user id is cleared before every event. Any id
         * set between events is removed before the next logEvent call.
         */
        private fun handleFirebase(event: Events, parametersBundle: Bundle?) {
            if (!mExperienceSetting) {
                firebaseAnalytics.setUserId(null)
            }
            // The event name is the Events wire name, such as "Workout_Logged", and the Bundle
            // becomes the event parameters.
            firebaseAnalytics.logEvent(event.toString(), parametersBundle)
        }

        /**
         * Every logged event gets a sharedUserName parameter. With no active user it is "Unknown";
         * with an active user named "sam" it is "sam". An existing sharedUserName entry in the
         * given Bundle is overwritten.
         */
        private fun addDefaultBundleParameters(bundle: Bundle?): Bundle {
            val result = bundle ?: Bundle()
            if (BBcomApplication.getActiveUser() == null) {
                result.putString(Parameters.SHARED_USERNAME.toString(), "Unknown")
            } else {
                result.putString(Parameters.SHARED_USERNAME.toString(), BBcomApplication.getActiveUser().getUserName())
            }
            return result
        }

        /**
         * Adds only the arguments that are non-null. Passing an id with a null type gives a Bundle
         * holding just Feed_Item_ID, and passing both as null gives an empty Bundle. The feed type
         * is stored by its toString text.
         */
        @JvmStatic
        fun getBundleFeedItemClick(entityId: String?, feedItemType: FeedEventType?): Bundle {
            val bundle = Bundle()
            if (entityId != null) {
                bundle.putString(Parameters.FEED_ITEM_ID.toString(), entityId)
            }
            if (feedItemType != null) {
                bundle.putString(Parameters.FEED_ITEM_TYPE.toString(), feedItemType.toString())
            }
            return bundle
        }

        /**
         * Copies each map entry into the Bundle with putSerializable rather than putString. For
         * example, {"a" to "1", "b" to "2"} gives two entries with the same keys. If copying
         * throws, the stack trace is printed and the entries copied so far are returned.
         */
        @JvmStatic
        fun getBundleFomParamsMap(impressionParams: Map<String, String>): Bundle {
            val bundle = Bundle()
            try {
                for (s in impressionParams.keys) {
                    bundle.putSerializable(s, impressionParams[s])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return bundle
        }

        /**
         * Stores the id under "programId", the wire name of Parameters.PROGRAM_ID.
         */
        @JvmStatic
        fun getBundleForProgramAddedEvent(workoutProgramId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(Parameters.PROGRAM_ID.toString(), workoutProgramId)
            return bundle
        }

        /**
         * The id may be null. putString then stores the "programId" key with a null value rather
         * than leaving the key out.
         */
        @JvmStatic
        fun getBundleForPromoOrPreviewJoinTapped(programId: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(KEY_PROGRAM_ID, programId)
            return bundle
        }

        /**
         * Stores the given string under the "context" key. Callers pass a value such as the
         * ParameterValues entries for the track flow.
         */
        @JvmStatic
        fun getBundleForHomeQuickContinueTappedEvent(parameter: String): Bundle {
            val bundle = Bundle()
            bundle.putString(Parameters.CONTEXT.toString(), parameter)
            return bundle
        }

        /**
         * Builds a category, action and label triple keyed by the bbEvent wire names. In the label
         * each single space becomes a hyphen, so "Iron Will" becomes "Iron-Will". Runs of spaces
         * become runs of hyphens, so "Big  Lift" becomes "Big--Lift".
         */
        @JvmStatic
        fun getBundleForAchievementFeedClickEvent(achievementName: String): Bundle {
            val bundle = Bundle()
            bundle.putString(Events.BB_EVENT_CATEGORY.toString(), Parameters.FEED_CLICK.toString())
            bundle.putString(Events.BB_EVENT_ACTION.toString(), Parameters.ACHIEVEMENTS_FEED.toString())
            bundle.putString(Events.BB_EVENT_LABEL.toString(), achievementName.replace(" ".toRegex(), "-"))
            return bundle
        }

        /**
         * This is a computed property, so each read builds a new Bundle and no Bundle is shared
         * between callers. Java callers reach it as getBundleForAchievementCarouselClickEvent().
         * The action is the same achievements-feed value used by the feed click Bundle.
         */
        @JvmStatic
        val bundleForAchievementCarouselClickEvent: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString(Events.BB_EVENT_CATEGORY.toString(), Parameters.CAROUSEL_CLICK.toString())
                bundle.putString(Events.BB_EVENT_ACTION.toString(), Parameters.ACHIEVEMENTS_FEED.toString())
                bundle.putString(Events.BB_EVENT_LABEL.toString(), Parameters.ACHIEVEMENTS_CAROUSEL.toString())
                return bundle
            }

        /**
         * Same triple layout and space-to-hyphen label as the feed click Bundle. Here the category
         * is achievements-list-click and the action is achievements-description.
         */
        @JvmStatic
        fun getBundleForAchievementCollectionViewClickEvent(achievementName: String): Bundle {
            val bundle = Bundle()
            bundle.putString(Events.BB_EVENT_CATEGORY.toString(), Parameters.ACHIEVEMENTS_LIST_CLICK.toString())
            bundle.putString(Events.BB_EVENT_ACTION.toString(), Parameters.ACHIEVEMENTS_DESCRIPTION.toString())
            bundle.putString(Events.BB_EVENT_LABEL.toString(), achievementName.replace(" ".toRegex(), "-"))
            return bundle
        }

        /**
         * Each flag is sent as the string "true" or "false". For example, (true, false, true)
         * gives betweenSets="true", betweenExercises="false" and applyToFuture="true".
         */
        @JvmStatic
        fun getBundleForRestTimerModalSavedEvent(betweenSets: Boolean, betweenExercises: Boolean, applyToAllSwitch: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString(Parameters.BETWEE_SETS.toString(), if (betweenSets) ParameterValues.TRUE else ParameterValues.FALSE)
            bundle.putString(Parameters.BETWEEN_EXERCISES.toString(), if (betweenExercises) ParameterValues.TRUE else ParameterValues.FALSE)
            // The condition is written negated, but the mapping is the same as on the two lines
            // above: true becomes "true" and false becomes "false".
            bundle.putString(Parameters.APPLY_TO_FUTURE.toString(), if (!applyToAllSwitch) ParameterValues.FALSE else ParameterValues.TRUE)
            return bundle
        }

        /**
         * Requires an active user, because the username is read from
         * BBcomApplication.getActiveUser() directly. The mcid value is a fixed string, and
         * fromPage is added only when entityId is non-null.
         */
        @JvmStatic
        fun getBundleForOpenLinkAnalyticsEvent(link: String, entityId: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(Parameters.URL.toString(), link)
            bundle.putString(Parameters.MCID.toString(), "bodyspaceapp")
            bundle.putString(Parameters.USERNAME.toString(), BBcomApplication.getActiveUser().getUserName())

            entityId?.let { bundle.putString(Parameters.FROM_PAGE.toString(), entityId) }

            return bundle
        }

        fun getBundleForAchievementSharedClickEvent(achievementName: String): Bundle {
            val bundle = Bundle()
            bundle.putString(Events.BB_EVENT_CATEGORY.toString(), Parameters.ACHIEVEMENTS_FEED_CLICK.toString())
            bundle.putString(Events.BB_EVENT_ACTION.toString(), Parameters.ACHIEVEMENTS_SHARE.toString())
            bundle.putString(Events.BB_EVENT_LABEL.toString(), achievementName.replace(" ".toRegex(), "-"))
            return bundle
        }

        /**
         * The fromPage value is always "home", whatever screen the caller is on.
         */
        @JvmStatic
        fun getBundleForDeepLinkExitEvent(link: String): Bundle {
            val bundle = Bundle()
            bundle.putString(Parameters.DEEP_LINK.toString(), link)
            bundle.putString(Parameters.FROM_PAGE.toString(), "home")
            return bundle
        }

        fun getBundleForAchievementFitpostClickEvent(): Bundle {
            val bundle = Bundle()
            bundle.putString(Events.BB_EVENT_CATEGORY.toString(), Parameters.ACHIEVEMENTS_FEED_CLICK.toString())
            bundle.putString(Events.BB_EVENT_ACTION.toString(), Parameters.ACHIEVEMENTS_FITPOST.toString())
            bundle.putString(Events.BB_EVENT_LABEL.toString(), Parameters.CONT.toString())
            return bundle
        }

        /**
         * The error code is stored with putInt, so it stays an integer: errorCode 500 gives
         * error-code=500. The other parameters here are strings, and the workout name and
         * description may be null values.
         */
        @JvmStatic
        fun getBundleForWorkoutTrackFailedEvent(workoutLog: WorkoutLog, errorCode: Int): Bundle {
            val bundle = Bundle()
            bundle.putString(Parameters.WORKOUT_NAME.toString(), workoutLog.name)
            bundle.putString(Parameters.WORKOUT_DESCRIPTION.toString(), workoutLog.description)
            // The emptiness check stops get(0) from throwing on an empty media list. Only the
            // first media item's description and title are reported, and any later items are
            // ignored.
            if (workoutLog.workoutMedia != null && !workoutLog.workoutMedia.isEmpty()) {
                bundle.putString(Parameters.WORKOUT_USER_DESCRIPTION_EXTRA.toString(), workoutLog.workoutMedia?.get(0)?.description)
                bundle.putString(Parameters.WORKOUT_USER_STAMP_EXTRA.toString(), workoutLog.workoutMedia?.get(0)?.title)
            }
            bundle.putInt(Parameters.ERROR_CODE.toString(), errorCode)
            return bundle
        }
    }
}
