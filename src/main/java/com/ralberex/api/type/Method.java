/*
 * Collects endpoint paths as compile-time String constants, with no methods or state; every value
 * starts with a slash and none includes a scheme or host. Because these are constant expressions,
 * javac copies the values into each class that reads them, so a changed path takes effect there
 * only after those classes are recompiled too. Most paths are lowercase and grouped by their first
 * segment, but a few carry placeholders, either curly-brace names or %s format specifiers, that
 * have to be substituted before the path is complete.
 */
package com.ralberex.api.type;

/**
 * Url strings for Method.
 */
public class Method {

    /**
     * Two separate password paths, lostpassword and forgotpassword; they are different strings.
     */
    public final static String PROFILE_LOST_PASSWORD = "/profile/lostpassword";
    public final static String PROFILE_FORGOT_PASSWORD = "/profile/forgotpassword";
    public final static String PROFILE_CHANGE_PASSWORD = "/profile/password/change";
    public final static String LOGIN_WITH_FACEBOOK = "/index/loginwithfacebook";
    public final static String BODYSTATS_GET_STAT_CHANGE = "/bodystats/getstatchange";
    /**
     * Differs from PROFILE_API_LOGIN, which is the bare /login path.
     */
    public final static String LOGIN = "/index/login";
    public final static String LOGOUT = "/index/logout";
    public final static String LIKING_GET_USERS_WHO_LIKE_ENTITY = "/liking/getuserswholikeentity";
    public final static String LIKING_DELETE = "/liking/delete";
    public final static String LIKING_SET = "/liking/set";
    /**
     * Batch form of LIKING_GET_LIKEABLE_ENTITY_DATA, which is declared later among the fit board
     * constants.
     */
    public final static String LIKING_GET_BATCH_LIKABLE_ENTITY_DATA = "/liking/getbatchlikeableentitydata";
    /**
     * One of the few paths with upper-case letters, like getRaw and ATHLETES below; the case is
     * part of the string and is kept exactly as written.
     */
    public final static String AT_MENTION_GET_USERS_DATA = "/atmentions/getUsersData";
    /**
     * The COMMENTSAPI_ group all share the /comments-api prefix; some add a third segment, such as
     * get/countbyref and report/anonymous.
     */
    public final static String COMMENTSAPI_ADD = "/comments-api/add";
    public final static String COMMENTSAPI_GET = "/comments-api/get";
    public final static String COMMENTSAPI_GET_COMMENTS_BY_REFS = "/comments-api/getcommentsbyrefids";
    public final static String COMMENTSAPI_REPORT = "/comments-api/report";
    public final static String COMMENTSAPI_GET_COUNT_BY_REF = "/comments-api/get/countbyref";
    public final static String COMMENTSAPI_REPORT_ANONYMOUS = "/comments-api/report/anonymous";
    public final static String COMMENTSAPI_BIND_ENTIT = "/comments-api/entity/bind";
    public final static String COMMENTSAPI_GET_BY_ID = "/comments-api/getbyid";
    public final static String COMMENTSAPI_DELETE = "/comments-api/delete";
    /**
     * Despite the name, this is the bare /comments path, not under the /comments-api prefix used
     * by the COMMENTSAPI_ constants.
     */
    public final static String COMMENTS_API = "/comments";
    public final static String FEED_GETFEED = "/feeds/getfeed";
    /**
     * The constant name says single entity, while the path word is getfeedentity.
     */
    public final static String FEED_GETSINGLEENTITY = "/feeds/getfeedentity";
    public final static String BODYSTATS_GETOVERVIEW = "/bodystats/getoverview";
    public final static String BODYSTATS_GET = "/bodystats/get";
    /**
     * Mixed-case getRaw sits beside the lowercase get and getoverview paths of the same group.
     */
    public final static String BODYSTATS_GET_RAW = "/bodystats/getRaw";
    public final static String EXERCISE_FULL_SEARCH = "/exercises/fullsearch";
    public final static String EXERCISE_GET = "/exercises/get";
    public final static String EXERCISE_GET_BYMUSCLE = "/exercises/getbymuscle";
    public final static String EXERCISE_GET_CUSTOM_EXERCISE = "/exercises/getcustomexercise";
    public final static String EXERCISE_GET_MUSCLES = "/exercises/getmuscles";
    public final static String EXERCISE_GET_TYPES = "/exercises/gettypes";
    public final static String EXERCISE_SEARCH = "/exercises/search";
    public final static String MEMBER_INFO = "/member/getinfo";
    public final static String FRIENDS_GET_FRIENDS = "/friends/getfriends";
    /**
     * Extends the FRIENDS_GET_FRIENDS path with a /simplelist segment.
     */
    public final static String FRIENDS_GET_FRIENDS_SIMPLE_LIST = "/friends/getfriends/simplelist";
    public final static String FRIENDS_GET_FRIEND_REQUESTS = "/friends/getfriendrequests";
    public final static String FRIENDS_GET_FOLLOWERS = "/friends/getfollowers";
    public final static String FRIENDS_GET_FOLLOWING = "/friends/getfollowing";
    public final static String FRIENDS_IS_FRIEND_REQUESTS_PENDING = "/friends/isfriendrequestpending";
    public final static String FRIENDS_ISFOLLOWER = "/friends/isfollower";
    public final static String FRIENDS_ISFRIEND = "/friends/isfriend";
    public final static String FRIENDS_REMOVE_FFOLLOWER = "/friends/removefollower";
    public final static String FRIENDS_FOLLOW = "/friends/follow";
    public final static String FRIENDS_REMOVE_FRIEND = "/friends/removefriend";
    public final static String FRIENDS_RELATIONSHIPS = "/friends/relationships";
    public final static String FRIENDS_IGNORE_FRIEND = "/friends/ignorefriend";
    public final static String FRIENDS_ADD_FRIEND = "/friends/addfriend";
    public final static String IDENTITY_TOKEN = "/identity/token";
    /**
     * PREVIEW, PRIVACY and FITPOST are one-segment paths; FITPOST is also the prefix that
     * FITPOST_REPORT and FITPOST_WITH_FORMAT_ID build on.
     */
    public final static String PREVIEW = "/preview";
    public final static String PRIVACY = "/privacy";
    public final static String FITPOST = "/fitpost";
    /**
     * These upload paths use a hyphenated second segment under /upload, separate from the /photos
     * upload paths further down.
     */
    public final static String FITPOST_UPLOAD_PHOTO = "/upload/fitpost-photo";
    public static final String UPLOAD_WORKOUT_IMAGE = "/upload/workout-photo";
    public final static String PROFILE_GET_GOALPHYSIQUES = "/profile/getgoalphysiques";
    public final static String PROFILE_GET_GOALPHYSIQUE_BY_ID = "/profile/getgoalphysiquebyid";
    public final static String PROFILE_GET_MAIN_GOALS_OPTIONS = "/profile/getmaingoaloptions";
    public static final String PROFILE_API_LOGIN = "/login";
    /**
     * Profile creation has two paths: this /profile-api/profile one and PROFILE_CREATE's
     * /profile/create.
     */
    public static final String NEW_PROFILE_CREATE = "/profile-api/profile";
    public static final String GAIN_SURVEY = "/survey";
    public static final String GAIN_RECOMMENDED = "/recommendations";
    /**
     * GAIN_RECOMMENDED with an extra upper-case ATHLETES segment appended.
     */
    public static final String GAIN_RECOMMENDED_ATHLETES = "/recommendations/ATHLETES";
    public static final String SOCIAL_ADD_FRIENDS = "/socialmedia/addfriends";
    public static final String PROFILE_SET_EMAILADDRESS = "/profile/setemailaddress";
    public static final String SOCIAL_GET_PREFERENCES = "/socialmedia/getpreferences";
    public static final String SOCIAL_GET_FRIENDS = "/socialmedia/getfriends";
    public static final String SOCIAL_SAVE_PREFERENCES = "/socialmedia/savepreferences";
    public static final String SOCIAL_SAVE_ACCESS_TOKEN = "/socialmedia/saveaccesstoken";
    public static final String SOCIAL_DELETE_ACCESS_TOKEN = "/socialmedia/deleteaccesstoken";
    public static final String PROFILE_SET = "/profile/set";
    public static final String PROFILE_GET = "/profile/get";
    public static final String PROFILE_CREATE = "/profile/create";
    /**
     * {user_id} is a literal template marker, not a format specifier, so String.format leaves it
     * untouched; it has to be replaced by name before the path is used.
     */
    public static final String USER_PREFERENCES_GET = "/profile/{user_id}/preferences";
    /**
     * Carries two markers, {user_id} and {preference}, both of which need substituting.
     */
    public static final String USER_PREFERENCES_SET_PREFERENCE = "/profile/{user_id}/preferences/{preference}";
    public static final String PHOTOS_GET_PROFILE_PIC = "/photos/getprofilepic";
    public static final String PHOTOS_GET_PROGRESS_PICS = "/photos/getprogresspics";
    public static final String PHOTOS_GET_PROGRESS_PIC = "/photos/getprogresspic";
    public static final String PHOTOS_EDIT_PROGRESS_PIC = "/photos/editprogresspic";
    public static final String PHOTOS_DELETE_PROGRESS_PIC = "/photos/deleteprogresspic";
    public static final String PHOTOS_DELETE_PROFILE_PIC = "/photos/deleteprofilepic";
    public static final String PHOTOS_EDIT_PROFILE_PIC = "/photos/editprofilepic";
    public static final String PHOTOS_UPLOAD_PROFILE_PIC = "/photos/uploadprofilepic";
    public static final String PHOTOS_UPLOAD_PROGRESS_PIC = "/photos/uploadprogresspic";
    public static final String PHOTOS_UPLOAD = "/photos/upload";
    public static final String BATCH_GET = "/batch/get";
    public static final String NETWORKS_GET_NETWORK_GYMS = "/networks/getnetworkgyms";
    public static final String NETWORKS_GET_MERGED_GYMS = "/networks/getmergedgyms";
    public static final String NETWORKS_GET_RECENT_GYMS = "/networks/getrecentgyms";
    public static final String MEMBER_SEARCH = "/membersearch/search";
    /**
     * The notification constants map to /alert paths, not to a /notification prefix.
     */
    public static final String NOTIFICATION_GET_SETTINGS = "/alert/getsettings";
    public static final String NOTIFICATION_SAVE_SETTINGS = "/alert/savesettings";
    public static final String NOTIFICATION_GET_NOTIFICATIONS = "/alert/get";
    public static final String NOTIFICATION_MARK_AS_READ = "/alert/markasread";
    /**
     * Extends NOTIFICATION_MARK_AS_READ with a /push segment.
     */
    public static final String NOTIFICATION_MARK_READ_VIA_PUSH = "/alert/markasread/push";
    public static final String NOTIFICATION_MARK_UNREAD_AS_READ = "/alert/markunreadasread";
    public static final String NOTIFICATION_DELETE = "/alert/delete";
    /**
     * Holds the same string as FRIENDS_GET_FRIEND_REQUESTS and sits under /friends even though it
     * is named with the notification group.
     */
    public static final String NOTIFICATION_GET_FRIEND_REQUESTS = "/friends/getfriendrequests";
    public static final String NOTIFICATION_GET_UNREAD_COUNT = "/alert/getunreadcount";
    public static final String NEWSLETTER_SUBSCRIBE = "/newsletter/subscribe";
    public static final String MYPROGRAMS_DELETE = "/myprograms/delete";
    public static final String MYPROGRAMS_GET = "/myprograms/get";
    public static final String MYPROGRAMS_SET = "/myprograms/set";
    /**
     * Fit status, motivation and stats each follow a get, set and history pattern; stats adds
     * setgoal and a plain get.
     */
    public final static String FITSTATUS_GET_BY_ID = "/fitstatus/getbyid";
    public final static String FITSTATUS_SET = "/fitstatus/set";
    public final static String FITSTATUS_GET_HISTORY = "/fitstatus/gethistory";
    public final static String MOTIVATION_GET_BY_ID = "/motivation/getbyid";
    public final static String MOTIVATION_SET = "/motivation/set";
    public final static String MOTIVATION_GET_HISTORY = "/motivation/gethistory";
    public final static String STATS_GET_HISTORY = "/stats/gethistory";
    public final static String STATS_SET = "/stats/set";
    public final static String STATS_SET_GOAL = "/stats/setgoal";
    public final static String STATS_GET = "/stats/get";
    public final static String REPORT_PHOTO = "/report/reportPhoto";
    public final static String REPORT_FEEDBACK = "/report/reportFeedback";
    public static final String GALLERY_GET_BY_USER = "/gallery/getbyuser";
    public static final String GALLERY_DELETE_PHOTO = "/gallery/deletephoto";
    public static final String GALLERY_GET_PHOTO = "/gallery/getphoto";
    /**
     * Unlike the rest, the achievement paths end in .json.
     */
    public static final String ACHIEVEMENTS_GET = "/achievements.json";
    /**
     * Uses the camel-case marker {userId}, whereas the preference paths use {user_id}; a
     * substitution keyed on one spelling will not fill the other.
     */
    public static final String ACHIEVEMENTS_USER_GET = "/users/{userId}/achievements.json";
    public static final String RATINGS_GET_ALL_BY_USER = "/ratings/getallbyusers";
    public static final String RATINGS_ADD_OR_UPDATE = "/ratings/addorupdate";
    public final static String FIT_BOARD_GET_RECENT = "/fitboard/getrecent";
    public final static String FIT_BOARD_GET_CATEGORIES = "/fitboard/getcategories";
    public final static String FIT_BOARD_GET_BY_CATEGORY = "/fitboard/getbycategory";
    /**
     * Declared among the fit board paths but belongs to the /liking prefix.
     */
    public final static String LIKING_GET_LIKEABLE_ENTITY_DATA = "/liking/getlikeableentitydata";
    public final static String FIT_BOARD_ADD = "/fitboard/add";
    public final static String FIT_BOARD_SEARCH = "/fitboard/search";
    public final static String FIT_BOARD_GET_POST = "/fitboard/get";
    public final static String FIT_BOARD_DELETE_POST = "/fitboard/delete";
    public final static String SESSION_GET = "/session/get";
    public final static String PUSH_REGISTER = "/push/register";
    public final static String PUSH_UNREGISTER = "/push/unregister";
    /**
     * The acknowledgement paths are three segments deep and use underscores in sent_notification
     * and acknowledge_roll_up.
     */
    public final static String PUSH_ACKNOWLEDGE = "/push/sent_notification/acknowledge";
    public final static String PUSH_ACKNOWLEDGE_ROLLUP = "/push/sent_notification/acknowledge_roll_up";
    public final static String PUSH_GET_RECEIVERS = "/push/receivers";
    public final static String PUSH_ADD_TO_WHITE_LIST = "/push/white-list/add";
    /**
     * Removal counterpart of PUSH_ADD_TO_WHITE_LIST; both sit under /push/white-list.
     */
    public final static String PUSH_REMOVE_FROM = "/push/white-list/remove";
    /**
     * Contains %s for String.format: formatting with 42 yields /fitpost/42/report, while the raw
     * constant keeps the %s in the path.
     */
    public static final String FITPOST_REPORT = "/fitpost/%s/report";
    /**
     * Same pattern without a suffix, e.g. 42 gives /fitpost/42.
     */
    public static final String FITPOST_WITH_FORMAT_ID = "/fitpost/%s";
    /**
     * The food journal paths for entries, dates and create all share the /foodjournal prefix.
     */
    public final static String FOOD_JOURNAL_LIST_USER_ENTRIES = "/foodjournal/listuserentries";
    public final static String FOOD_JOURNAL_LIST_USER_DATES = "/foodjournal/listuserdates";
    public final static String FOOD_JOURNAL_CREATE_ENTRY = "/foodjournal/create";
}
