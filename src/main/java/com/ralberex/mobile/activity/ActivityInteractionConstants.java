/*
 * String constants shared by the activities: keys for values passed between screens, such as the
 * user id put on an Intent, and action strings that name screens to open.
 */
package com.ralberex.mobile.activity;

public interface ActivityInteractionConstants {
    String SENT_NOTIFICATION = "sentNotification";
    String IS_ONBOARDING = "isOnboarding";
    /**
     * EditProfileActivity puts the active user's id under this key when it opens ProfileActivity
     * on back press.
     */
    String USER_ID = "userId";                                  // user id

    String SENT_NOTIFICATION_LIST = "sentNotificationList";
    String ACTIVITY_STATE = "activityState";
    String FRAGMENT_STATE = "fragmentState";
    String CURRENT_USER_DATA = "currentUserData";
    String ENTITY_TYPE = "entityType";
    String ENTITY_ID = "entityId";
    String EVENT_TYPE = "eventType";

    /**
     * Use to open profile activity
     */
    String ACTION_USER_ACCOUNT = "com.ralberex.mobile.activity.profile_dashboard.ProfileActivity";
    String OWNER_ID = "ownerId";

    /**
     * Use to open user alerts avtivity
     */
    String ACTION_ALERTS = "com.ralberex.mobile.activity.alerts.AlertsActivity";
    String NOTIFICATION_COUNT = "notificationsCount";

    /**
     * Use to open permalink from push message
     */
    String ACTION_PERMALINK = "com.ralberex.mobile.activity.PermalinkFromPushMessageActivity";
    String COMMENTS_COUNT = "commentsCount";
    String ALERTS_COUNT = "alertsCount";

    String FROM_PUSH = "fromPush";

    /**
     * Comment actions constant
     */
    String COMMENT_LIKING_ID = "commentLikingId";
    String ROLLED_UP = "rolledUp";

    /**
     * Use to open sent direct chat push
     */
    String ACTION_DIRECT_CHAT_PUSH = "com.ralberex.mobile.DIRECT_CHAT_PUSH";

    String USER_NAME = "userName";
    String IS_NEWSLETTER_ON = "isNewsLetterOn";
    String REQUEST_1 = "request1";
    String REQUEST_2 = "request2";

    String SHOW_VIEW = "showView";

    String FACEBOOK_SIGN_UP = "facebookSignUp";
    String OPEN_PROGRAMS_POPUP = "openProgramsPopup";
    String SHOW_WORKOUT_COMPLETED_TOAST = "showWorkoutCompletedToast";
}
