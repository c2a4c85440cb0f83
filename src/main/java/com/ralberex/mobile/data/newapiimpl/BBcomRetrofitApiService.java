/*
 * Declares the HTTP endpoints the app calls for profiles, photos, ratings, body stats, FitBoard
 * posts, alerts, social links, reports, friends and comments. Most methods are multipart POSTs
 * whose form fields come from a caller-built Map<String, String>. The nested enums list the field
 * names those endpoints read, with the exact wire spelling held in each constant's name field.
 * Multipart responses arrive wrapped in BBcomCommonApiResponse, parameterized by the payload type.
 * The password and preference calls use path segments and a serialized body instead, and every
 * method only builds a Call that sends nothing until executed or enqueued.
 */
package com.ralberex.mobile.data.newapiimpl;

import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.FitboardPosts;
import com.ralberex.mobile.data.entity.PasswordChangeModel;
import com.ralberex.mobile.data.entity.RatingsByUsers;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.body_stats.BodyHistory;
import com.ralberex.mobile.data.entity.photos.GalleryPhoto;
import com.ralberex.mobile.data.entity.photos.GalleryPhotos;
import com.ralberex.mobile.data.entity.photos.ProgressPhoto;
import com.ralberex.mobile.data.entity.photos.ProgressPhotos;
import com.ralberex.mobile.data.entity.preference.Preference;
import com.ralberex.mobile.data.entity.preference.PreferenceRequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Package-private, so only this package can reference it; Retrofit builds the implementation from
 * these annotations.
 */
interface BBcomRetrofitApiService {

    /**
     * Always read a key from the name field. The inherited name() method returns the constant's
     * identifier, such as "INCLUDEEMAILADDRESS", not the wire spelling "includeemailaddress".
     */
    enum GetProfilePrams {
        USERID("userid"),
        INCLUDEPREFERENCES("includepreferences"),
        INCLUDEAGEPRIVACYPREFERENCES("includeageprivacypreferences"),
        INCLUDEEMAILADDRESS("includeemailaddress"),
        INCLUDEPROFILETEXTFIELDDATA("includeprofiletextfielddata"),
        INCLUDEPROFILEPICDETAILS("includeprofilepicdetails"),
        INCLUDEPROFILESNAPSHOTDATA("includeprofilesnapshotdata"),
        VERSION("version");

        /**
         * Holds the exact part name sent to the server, and every enum below repeats this pattern.
         */
        public final String name;

        GetProfilePrams(String name) {
            this.name = name;
        }

    }

    @Multipart
    @POST("/profile/get")
    Call<BBcomCommonApiResponse<User>> getProfile(@PartMap Map<String, String> options);

    /**
     * Casing is mixed: unitOfMeasure is camel-case while the rest are lower-case, and each is sent
     * exactly as written here.
     */
    enum ProfileUpdatePrams {
        USERID("userid"),
        REALNAME("realname"),
        BIRTHDAY("birthday"),
        COUNTRY("country"),
        ZIP("zip"),
        GENDER("gender"),
        UNIT_OF_MEASURE("unitOfMeasure"),
        LOCATION_PRIVACY("locationprivacy");

        public final String name;

        ProfileUpdatePrams(String name) {
            this.name = name;
        }

    }

    /**
     * The payload is typed Object, so no model class is bound to it; the same holds for every
     * Object-typed call below.
     */
    @Multipart
    @POST("/profile/set")
    Call<BBcomCommonApiResponse<Object>> profileUpdate(@PartMap Map<String, String> options);

    enum ProfileSetEmailAddressPrams {
        USERID("userid"),
        TYPE("type"),
        EMAILADDRESS("emailaddress");

        public final String name;

        ProfileSetEmailAddressPrams(String name) {
            this.name = name;
        }
    }

    /**
     * Expects the keys of ProfileSetEmailAddressPrams, sent as separate parts in the same
     * multipart body.
     */
    @Multipart
    @POST("/profile/setemailaddress")
    Call<BBcomCommonApiResponse<Object>> profileSetEmailAddress(@PartMap Map<String, String> options);

    enum ProfileChangePasswordPrams {
        USERID("userid"),
        CURRENTPASSWORD("currentPassword"),
        NEWPASSWORD("newPassword");

        public final String name;

        ProfileChangePasswordPrams(String name) {
            this.name = name;
        }
    }

    /**
     * Sends one body serialized from PasswordChangeModel by the configured converter. Call<Void>
     * discards any response body, so success can be judged only from the HTTP status.
     */
    @POST("/profile/password/change")
    Call<Void> profileChangePassword(@Body PasswordChangeModel changePasswordModel);

    /**
     * {user_id} is replaced by the Long's decimal form, e.g. 42 gives /profile/42/preferences. A
     * null userId makes Retrofit throw IllegalArgumentException when this method is invoked. The
     * list comes back bare, not wrapped in BBcomCommonApiResponse.
     */
    @GET("/profile/{user_id}/preferences")
    Call<List<Preference>> getPreferences(@Path("user_id") Long userId);

    /**
     * Both path values are URL-encoded before substitution, so a preference key containing '/'
     * stays within one path segment.
     */
    @PUT("/profile/{user_id}/preferences/{preference}")
    Call<Void> setUserPreference(@Path("user_id") Long userId, @Path("preference") String preference, @Body PreferenceRequestBody changePasswordModel);

    /**
     * Spelling is mixed, camel-case startRow and numRows beside lower-case userid. Since the map
     * holds only strings, the caller sends row numbers as decimal text, e.g. 20 as "20".
     */
    enum GetGalleryPhotosByUserParams {
        USERID("userid"),
        STARTROW("startRow"),
        NUMROWS("numRows");

        public final String name;

        GetGalleryPhotosByUserParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/gallery/getbyuser")
    Call<BBcomCommonApiResponse<GalleryPhotos>> getGalleryPhotosByUser(@PartMap Map<String, String> options);

    enum GetProgressPhotosByUserParams {
        USERID("userid"),
        STARTROW("startRow"),
        NUMROWS("numRows");

        public final String name;

        GetProgressPhotosByUserParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/photos/getprogresspics")
    Call<BBcomCommonApiResponse<ProgressPhotos>> getProgressPhotosByUser(@PartMap Map<String, String> options);

    /**
     * A Map<String, String> holds one value per key, so several user ids have to be packed into
     * the single userIds string by the caller.
     */
    enum GetAllRatingsByUserParams {
        ENTITYID("entityId"),
        USERIDS("userIds"),
        APPKEY("appKey");

        public final String name;

        GetAllRatingsByUserParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/ratings/getallbyusers")
    Call<BBcomCommonApiResponse<RatingsByUsers>> getAllRatingsByUsers(@PartMap Map<String, String> options);

    /**
     * The single part photoid selects one progress photo.
     */
    enum GetSingleProgressPhotoParams {
        PHOTOID("photoid");

        public final String name;

        GetSingleProgressPhotoParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/photos/getprogresspic")
    Call<BBcomCommonApiResponse<ProgressPhoto>> getSingleProgressPhoto(@PartMap Map<String, String> options);

    enum GetSingleGalleryPhotoParams {
        PHOTOID("photoid");

        public final String name;

        GetSingleGalleryPhotoParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/gallery/getphoto")
    Call<BBcomCommonApiResponse<GalleryPhoto>> getSingleGalleryPhoto(@PartMap Map<String, String> options);

    /**
     * The rated value travels as a string like every other part; ownerid is lower-case while
     * entityId, userId and appKey are camel-case.
     */
    enum UpdatePhotoRatingParams {
        ENTITYID("entityId"),
        USERID("userId"),
        OWNERID("ownerid"),
        RATED("rated"),
        APPKEY("appKey");

        public final String name;

        UpdatePhotoRatingParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/ratings/addorupdate")
    Call<BBcomCommonApiResponse<Object>> updatePhotoRating(@PartMap Map<String, String> options);

    /**
     * numdays, like every number here, must already be its decimal string, e.g. "30".
     */
    enum GetBodyStatsHistoryParams {
        USERID("userid"),
        STAT("stat"),
        NUMDAYS("numdays");

        public final String name;

        GetBodyStatsHistoryParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/bodystats/get")
    Call<BBcomCommonApiResponse<BodyHistory>> getBodyStatsHistory(@PartMap Map<String, String> options);

    // FitBoard section

    enum GetFitboardPostsByCategoryPrams {
        /**
         * The same startRow and numRows spelling is used by the gallery and progress photo enums.
         */
        MAINCATEGORY("maincategory"),
        SUBCATEGORY("subcategory"),
        STARTROW("startRow"),
        NUMROWS("numRows");

        public final String name;

        GetFitboardPostsByCategoryPrams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/fitboard/getbycategory")
    Call<BBcomCommonApiResponse<FitboardPosts>> getFitboardPostsByCategory(@PartMap Map<String, String> options);

    enum GetFitboardPostPrams {
        ID("id");

        public final String name;

        GetFitboardPostPrams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/fitboard/get")
    Call<BBcomCommonApiResponse<FitBoardPost>> getFitboardPost(@PartMap Map<String, String> options);

    /**
     * No enum names the parts of this call or of fitboardSearch, so their keys come wholly from
     * the caller's map.
     */
    @Multipart
    @POST("/fitboard/getrecent")
    Call<BBcomCommonApiResponse<FitboardPosts>> getRecentFitboardPosts(@PartMap Map<String, String> options);

    @Multipart
    @POST("/fitboard/search")
    Call<BBcomCommonApiResponse<FitboardPosts>> fitboardSearch(@PartMap Map<String, String> options);

    //Gallery section
    enum DeleteGalleryPhotoParams {
        USERID("userid"),
        PHOTOID("photoid");

        public final String name;

        DeleteGalleryPhotoParams(String name) {
            this.name = name;
        }
    }

    /**
     * Uses the keys of DeleteGalleryPhotoParams, the same userid/photoid pair used by the progress
     * and profile photo deletes below.
     */
    @Multipart
    @POST("/gallery/deletephoto")
    Call<BBcomCommonApiResponse<Object>> deleteGalleryPhoto(@PartMap Map<String, String> options);

    // Progress Photos section
    enum DeleteProgressPhotoParams {
        USERID("userid"),
        PHOTOID("photoid");

        public final String name;

        DeleteProgressPhotoParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/photos/deleteprogresspic")
    Call<BBcomCommonApiResponse<Object>> deleteProgressPhoto(@PartMap Map<String, String> options);

    // Profile Photos section
    enum DeleteProfilePhotoParams {
        USERID("userid"),
        PHOTOID("photoid");

        public final String name;

        DeleteProfilePhotoParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/photos/deleteprofilepic")
    Call<BBcomCommonApiResponse<Object>> deleteProfilePhoto(@PartMap Map<String, String> options);

    // Fitboard Section
    enum DeleteFitboardPostParams {
        /**
         * The key is id, the same key GetFitboardPostPrams uses for fetching one post.
         */
        ID("id");

        public final String name;

        DeleteFitboardPostParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/fitboard/delete")
    Call<BBcomCommonApiResponse<Object>> deleteFitboardPost(@PartMap Map<String, String> options);

    // Settings section
    enum SaveNotificationSettingsParams {
        USERID("userid"),
        /**
         * All settings go in one string part, because the map cannot repeat a key.
         */
        SETTINGS("settings");

        public final String name;

        SaveNotificationSettingsParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/alert/savesettings")
    Call<BBcomCommonApiResponse<Object>> saveNotificationSettings(@PartMap Map<String, String> options);

    enum UnlinkSocialMediaNetworkParams {
        USERID("userid"),
        /**
         * network is a single part value naming the link to remove for the given userid.
         */
        NETWORK("network");

        public final String name;

        UnlinkSocialMediaNetworkParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/socialmedia/deleteaccesstoken")
    Call<BBcomCommonApiResponse<Object>> unlinkSocialMediaNetwork(@PartMap Map<String, String> options);

    // Report section
    enum ReportPhotoParams {
        /**
         * reportReasons is one string part, so multiple reasons must be combined by the caller.
         * The spellings are camel-case, and reportedURL keeps its upper-case URL.
         */
        USERID("userid"),
        USERNAME("userName"),
        OWNERID("ownerId"),
        SITESECTION("siteSection"),
        REPORTEDURL("reportedURL"),
        REPORTREASONS("reportReasons"),
        REPORTDETAILS("reportDetails");

        public final String name;

        ReportPhotoParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/report/reportPhoto")
    Call<BBcomCommonApiResponse<Object>> reportPhoto(@PartMap Map<String, String> options);

    /**
     * Note uuId, with a capital I, and no userid key in this set.
     */
    enum ReportFeedbackParams {
        REPORTEDURL("reportedURL"),
        PAGERATING("pageRating"),
        REPORTDETAILS("reportDetails"),
        USERAGENT("userAgent"),
        SESSIONID("sessionId"),
        UUID("uuId");

        public final String name;

        ReportFeedbackParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/report/reportFeedback")
    Call<BBcomCommonApiResponse<Object>> reportFeedback(@PartMap Map<String, String> options);

    // Notifications section
    enum MarkNotificationAsReadParams {
        /**
         * alertids carries every alert id in one string part.
         */
        ALERTIDS("alertids"),
        USERID("userid");

        public final String name;

        MarkNotificationAsReadParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/alert/markasread")
    Call<BBcomCommonApiResponse<Object>> markNotificationAsRead(@PartMap Map<String, String> options);

    enum DeleteNotificationParams {
        /**
         * Unlike markNotificationAsRead, this set has no userid key, only alertids.
         */
        ALERTIDS("alertids");

        public final String name;

        DeleteNotificationParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/alert/delete")
    Call<BBcomCommonApiResponse<Object>> deleteNotification(@PartMap Map<String, String> options);

    enum GetSpecificProfileCommentParams {
        ENTITYID("entityId");

        public final String name;

        GetSpecificProfileCommentParams(String name) {
            this.name = name;
        }
    }

    /**
     * The payload is typed String, so the converter must produce a plain string from the
     * response's payload field.
     */
    @Multipart
    @POST("/comments-api/getbyid")
    Call<BBcomCommonApiResponse<String>> getSpecificProfileComment(@PartMap Map<String, String> options);

    // Social media section
    enum SaveSocialMediaPreferencesParams {
        /**
         * preferences is one string part holding every social media preference.
         */
        USERID("userid"),
        PREFERENCES("preferences");

        public final String name;

        SaveSocialMediaPreferencesParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/socialmedia/savepreferences")
    Call<BBcomCommonApiResponse<Object>> saveSocialMediaPreferences(@PartMap Map<String, String> options);

    // Friends section
    enum AddFriendParams {
        /**
         * AddFriendParams, RemoveFriendParams, FollowParams and RemoveFollowerParams share the
         * keys friendId and userId, camel-case unlike the userid used by the profile and photo
         * calls.
         */
        FRIENDID("friendId"),
        USERID("userId");

        public final String name;

        AddFriendParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/friends/addfriend")
    Call<BBcomCommonApiResponse<Object>> addFriend(@PartMap Map<String, String> options);

    enum RemoveFriendParams {
        FRIENDID("friendId"),
        USERID("userId");

        public final String name;

        RemoveFriendParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/friends/removefriend")
    Call<BBcomCommonApiResponse<Object>> removeFriend(@PartMap Map<String, String> options);

    enum FollowParams {
        FRIENDID("friendId"),
        USERID("userId");

        public final String name;

        FollowParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/friends/follow")
    Call<BBcomCommonApiResponse<Object>> follow(@PartMap Map<String, String> options);

    enum RemoveFollowerParams {
        FRIENDID("friendId"),
        USERID("userId");

        public final String name;

        RemoveFollowerParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/friends/removefollower")
    Call<BBcomCommonApiResponse<Object>> removeFollower(@PartMap Map<String, String> options);

    enum IgnoreFriendRequestParams {
        /**
         * Identifies the request by sender and receiver, not by the friendId/userId pair used by
         * the other friend calls.
         */
        SENDERSUSERID("sendersuserid"),
        RECEIVERSUSERID("receiversuserid");

        public final String name;

        IgnoreFriendRequestParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/friends/ignorefriend")
    Call<BBcomCommonApiResponse<Object>> ignoreFriendRequest(@PartMap Map<String, String> options);

    enum ReportCommentParams {
        /**
         * reasons is a single string part, so several reasons must be combined by the caller.
         */
        ENTITYID("entityId"),
        COMMENTID("commentId"),
        USERID("userId"),
        DETAIL("detail"),
        GROUPID("groupId"),
        REASONS("reasons");

        public final String name;

        ReportCommentParams(String name) {
            this.name = name;
        }
    }

    @Multipart
    @POST("/comments-api/report")
    Call<BBcomCommonApiResponse<Object>> reportComment(@PartMap Map<String, String> options);

    enum RemoveCommentParams {
        /**
         * The comment is addressed by entityId together with commentId, plus userId.
         */
        ENTITYID("entityId"),
        COMMENTID("commentId"),
        USERID("userId");

        public final String name;

        RemoveCommentParams(String name) {
            this.name = name;
        }
    }

    /**
     * Like every multipart call here, it returns a Call that sends nothing until it is executed or
     * enqueued.
     */
    @Multipart
    @POST("/comments-api/delete")
    Call<BBcomCommonApiResponse<Object>> removeComment(@PartMap Map<String, String> options);
}
