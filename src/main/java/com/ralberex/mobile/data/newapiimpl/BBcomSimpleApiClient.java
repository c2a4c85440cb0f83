/*
 * Singleton client that sends signed requests to two REST backends, a common one and a workout
 * one, and reports each outcome by posting an event on the default EventBus instead of returning a
 * value. Most calls build a sorted map of shared parameters (consumer, timestamp, nonce, agent
 * and, when one is stored, the token), add their own fields, append a signature computed over the
 * whole map, then enqueue the request. The password change and preference calls instead go through
 * a per-call Retrofit whose interceptor signs via headers. init or getInstance(Context) must run
 * before the no-argument getInstance.
 */
package com.ralberex.mobile.data.newapiimpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralberex.GetWorkoutForUserEvent;
import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.events.BodyCalendarDataReceivedEvent;
import com.ralberex.events.ChangeEmailEvent;
import com.ralberex.events.ChangePasswordEvent;
import com.ralberex.events.DeleteWorkoutEvent;
import com.ralberex.events.GetPreferenceEvent;
import com.ralberex.events.GetProfileEvent;
import com.ralberex.events.RemoveCommentEvent;
import com.ralberex.events.ReportCommentEvent;
import com.ralberex.events.ReportFeedbackEvent;
import com.ralberex.events.ReportPhotoEvent;
import com.ralberex.events.ReportWorkoutEvent;
import com.ralberex.events.SetPreferenceEvent;
import com.ralberex.events.UpdateProfileEvent;
import com.ralberex.events.fitboard.GetFitboardPostEven;
import com.ralberex.events.friends.AddFriendEvent;
import com.ralberex.events.friends.FollowEvent;
import com.ralberex.events.friends.IgnoreFriendRequestEvent;
import com.ralberex.events.friends.RemoveFollowerEvent;
import com.ralberex.events.friends.RemoveFriendEvent;
import com.ralberex.events.images.DeleteFitboardPostEvent;
import com.ralberex.events.images.DeleteGalleryPhotoEvent;
import com.ralberex.events.images.DeleteProfilePhotoEvent;
import com.ralberex.events.images.DeleteProgressPhotoEvent;
import com.ralberex.events.images.GetAllRatingsByUsersEvent;
import com.ralberex.events.images.GetGalleryPhotosByUserEvent;
import com.ralberex.events.images.GetProgressPhotosByUserEvent;
import com.ralberex.events.images.GetSingleGalleryImageEvent;
import com.ralberex.events.images.GetSingleProgressImageEvent;
import com.ralberex.events.images.UpdateRatingEvent;
import com.ralberex.events.notifications.DeleteNotificationEvent;
import com.ralberex.events.profile.BodyStatsHistoryReceivedEvent;
import com.ralberex.events.profile.GetExerciseStatsEvent;
import com.ralberex.events.profile.GetSpecificCommentEvent;
import com.ralberex.events.programs.GetProgramContentEvent;
import com.ralberex.events.programs.GetProgramCurrentDaySummaryEvent;
import com.ralberex.events.programs.GetProgramElementContentEvent;
import com.ralberex.events.programs.GetProgramsDetailedHistoryEvent;
import com.ralberex.events.programs.GetProgramsDetailedListEvent;
import com.ralberex.events.programs.GetProgramsListEvent;
import com.ralberex.events.programs.JoinProgramEvent;
import com.ralberex.events.programs.MakeProgramPrimaryEvent;
import com.ralberex.events.programs.MarkProgramCompletedEvent;
import com.ralberex.events.programs.MarkProgramElementCompletedEvent;
import com.ralberex.events.programs.MarkProgramElementNotCompletedEvent;
import com.ralberex.events.programs.MigrateUserEvent;
import com.ralberex.events.programs.QuitProgramEvent;
import com.ralberex.events.programs.ResetMigratedUserEvent;
import com.ralberex.events.settings.SaveNotificationSettingsEvent;
import com.ralberex.events.settings.SaveSocialMediaPreferencesEvent;
import com.ralberex.events.settings.UnlinkSocialMediaNetworkEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.dao.NewProgramsDatabase;
import com.ralberex.mobile.data.entity.BodyCal;
import com.ralberex.mobile.data.entity.ExerciseStatList;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.data.entity.PasswordChangeModel;
import com.ralberex.mobile.data.entity.RatingsByUsers;
import com.ralberex.mobile.data.entity.ReportWorkout;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.body_stats.BodyHistory;
import com.ralberex.mobile.data.entity.body_stats.BodyStatHistory;
import com.ralberex.mobile.data.entity.photos.GalleryPhoto;
import com.ralberex.mobile.data.entity.photos.GalleryPhotos;
import com.ralberex.mobile.data.entity.photos.ProgressPhoto;
import com.ralberex.mobile.data.entity.photos.ProgressPhotos;
import com.ralberex.mobile.data.entity.preference.Preference;
import com.ralberex.mobile.data.entity.preference.PreferenceRequestBody;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.ProgramContent;
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.mobile.data.entity.settings.AlertSettingsList;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaPreferences;
import com.ralberex.utils.APIStringUtils;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.UserAgentUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides easy access to retrofit client using our singleton
 * Also, it is a sort of data repository, as it not only fetches the data from the API but also saves data in DB
 */

public class BBcomSimpleApiClient {

    /**
     * Shared builder for the common backend; it gets its OkHttp client in the constructor.
     * Retrofit consults converter factories in the order they are added, so StringConverterFactory
     * gets the first chance at each type and Gson handles whatever it declines.
     */
    private static final Retrofit.Builder sCommonApiBuilder = new Retrofit.Builder()
            .baseUrl(com.ralberex.mobile.BuildConfig.apiUrl("https://api.ralberex.com"))
            .addConverterFactory(StringConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create());

    /**
     * Same converter setup as the common builder, but for the workout host; the constructor turns
     * it into mWorkoutApiService, which serves the program, workout, exercise-stat, body-calendar
     * and migration calls.
     */
    private static final Retrofit.Builder sWorkoutApiBuilder = new Retrofit.Builder()
            .baseUrl(com.ralberex.mobile.BuildConfig.apiUrl("https://workout-api.ralberex.com"))
            .addConverterFactory(StringConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create());

    /**
     * Name of the private SharedPreferences file. hasToken and getToken read the session token
     * from it under the TOKEN_PARAM key, so that string is both a request parameter name and a
     * preference key.
     */
    private static final String API_PREFS = "BBcomAPiPrefs";


    /**
     * Lazily created by init or getInstance(Context); once set it is never replaced, so the
     * Context passed to any later call is ignored.
     */
    private static BBcomSimpleApiClient sInstance;

    // Param Names
    private static final String CONSUMER_PARAM = "consumer";
    /**
     * These names become keys in the TreeMap built by getCommonParams, so they take part in the
     * sorted order the signature is computed over.
     */
    private static final String TIMESTAMP_PARAM = "timestamp";
    private static final String NONCE_PARAM = "nonce";
    private static final String AGENT_PARAM = "agent";
    private static final String TOKEN_PARAM = "token";
    private static final String GUID_PARAM = "guid";
    private static final String SIGNATURE_PARAM = "signature";

    /**
     * Charset name passed to APIStringUtils.encode for parameter values and the signature, and to
     * the signature generator itself; signing and encoding must agree on it.
     */
    private static final String ENCODING = "UTF-8";

    /**
     * Only used to build the Calendar that supplies the current time; the epoch-second value it
     * yields is the timestamp sent as a parameter or header.
     */
    private static final String GMT_TIMEZONE = "GMT";

    /**
     * Sent as the version parameter by getProfile only.
     */
    private static final String DEFAULT_API_VERSION = "2";

    public static final String USER_AGENT_API_PROPERTY = "userAgent";

    /**
     * Sent as the type parameter by profileSetEmail.
     */
    private static final String DEFAULT_TYPE = "default";

    /**
     * Pattern for the body-calendar range, the birthday in profileUpdate and the date filter in
     * getBodyStatsHistory. Each use pairs it with Locale.US so the digits are not localized on
     * devices with other locales.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String USER_ID_PARAM = "userId";

    public static final String SOCIAL_NETWORK_VALUE_FACEBOOK = "FACEBOOK";

    public static final String DEFAULT_APP_KEY_MEDIA_VALUE = "media";

    /**
     * Page-size constant for public use; the photo-listing methods here take numRows as an
     * argument and never read it themselves.
     */
    public static final int DEFAULT_NUM_ROWS = 25;

    /**
     * Retrofit proxy for the common backend, built once in the constructor and reused by the
     * profile, photo, rating, notification, report, settings, social, comment, friend and fitboard
     * calls.
     */
    private final BBcomRetrofitApiService mCommonApiService;

    /**
     * Retrofit proxy for the workout backend, built once; shares the same OkHttpClient as
     * mCommonApiService.
     */
    private final BBcomWorkoutRetrofitApiService mWorkoutApiService;

    /**
     * Holds the stored token; read on every request through hasToken and getToken, never written
     * in this class.
     */
    private final SharedPreferences mApiPrefs;

    /**
     * Shared Gson used to serialize the notification settings, social media preferences and
     * workout report into form parameters before signing.
     */
    private final Gson mGson;

    /**
     * Private so the only way to obtain an instance is through init or getInstance; the context is
     * used only to open the preferences file.
     */
    private BBcomSimpleApiClient(Context context) {

        // The logging interceptor is configured but not attached to the client
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Build common OkHttp client
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        // Both services are built on one OkHttpClient instance, so they share its connection pool
        // and dispatcher.
        mCommonApiService = sCommonApiBuilder
                .client(okHttpClient)
                .build()
                .create(BBcomRetrofitApiService.class);


        mWorkoutApiService = sWorkoutApiBuilder
                .client(okHttpClient)
                .build()
                .create(BBcomWorkoutRetrofitApiService.class);

        // MODE_PRIVATE keeps the preferences file readable only by this app; this is the only use
        // of the constructor's context.
        mApiPrefs = context.getSharedPreferences(API_PREFS, Context.MODE_PRIVATE);
        mGson = new Gson();
    }

    /**
     * Creates the singleton on the first call and returns the existing one afterwards. There is no
     * locking, so the first call is expected to come from one thread; the no-argument getInstance
     * names Application onCreate as that place.
     */
    public static BBcomSimpleApiClient init(Context context) {
        if (sInstance == null) {
            sInstance = new BBcomSimpleApiClient(context);
        }
        return sInstance;
    }

    /**
     * Behaves exactly like init: lazily creates the singleton with this context if none exists,
     * otherwise returns the existing instance and ignores the argument.
     */
    public static BBcomSimpleApiClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BBcomSimpleApiClient(context);
        }
        return sInstance;
    }

    /**
     * Never creates the instance; it throws a RuntimeException until init or getInstance(Context)
     * has run at least once.
     */
    public static BBcomSimpleApiClient getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("BBcomSimpleApiClient must init in Application OnCreate");
        }
        return sInstance;
    }

    /**
     * Variant used by every request in this class; it never adds the guid parameter.
     */
    private Map<String, String> getCommonParams() {
        return getCommonParams(false);
    }

    /**
     * Builds a fresh map per request, so callers can add their own fields and the signature
     * without affecting other requests. When useGuidParam is true and a token exists, the token is
     * sent twice, under the token key and under the guid key.
     */
    private Map<String, String> getCommonParams(boolean useGuidParam) {
        // TreeMap keeps keys in sorted order whatever order they are inserted in, so anything that
        // walks the map, such as the signature generator, sees a deterministic sequence.
        TreeMap<String, String> commonParams = new TreeMap<>();
        commonParams.put(CONSUMER_PARAM, "android2");

        // Epoch milliseconds divided by 1000 gives whole seconds; for example 1700000000987 ms
        // becomes 1700000000. The time zone of the Calendar does not change the epoch value.
        Long time = Calendar.getInstance(TimeZone.getTimeZone(GMT_TIMEZONE)).getTimeInMillis() / 1000;
        commonParams.put(TIMESTAMP_PARAM, APIStringUtils.encode(time.toString(), ENCODING));
        // The nonce is built from the same seconds value as the timestamp, so two requests signed
        // within the same second carry identical timestamp and nonce values.
        commonParams.put(NONCE_PARAM, APIStringUtils.encode(time + "", ENCODING));
        commonParams.put(AGENT_PARAM, UserAgentUtils.getUserAgent(BBcomApplication.getContext()));
        // Token and guid are only added when a token string is stored; with none stored, the
        // request goes out unsigned by any user identity and without these keys.
        if (hasToken()) {
            commonParams.put(TOKEN_PARAM, getToken());
            if (useGuidParam) {
                commonParams.put(GUID_PARAM, getToken());
            }
        }

        return commonParams;
    }

    /**
     * Checks for a stored value against a null default, so an empty stored string still counts as
     * a token and would be sent as an empty token parameter.
     */
    private boolean hasToken() {
        return mApiPrefs.getString(TOKEN_PARAM, null) != null;
    }

    /**
     * Returns an empty string rather than null when nothing is stored; the header interceptor
     * relies on this because it always sets the BB-Token header from it.
     */
    public String getToken() {
        return mApiPrefs.getString(TOKEN_PARAM, "");
    }

    /**
     * Must be the last step before enqueueing: the signature covers only the entries present when
     * it is computed, so any parameter added afterwards is sent but not signed. The signature is
     * added to the same map, which Retrofit then sends as the request's parameters.
     */
    private void addSignatureToRequestParams(Map<String, String> requestParams) {
        String key = APIStringUtils.encode(SIGNATURE_PARAM, ENCODING);
        // The generator sees the full map, common parameters plus call-specific ones, before the
        // signature key itself is inserted.
        String value = APIStringUtils.encode(APIStringUtils.generateSignature(requestParams, ENCODING, "API_SECRET_PLACEHOLDER"), ENCODING);

        requestParams.put(key, value);
    }

    //===============================================
    // Start API Calls
    //===============================================
    public void getBodyCalendar(final long userId, Date startDate, Date endDate) {
        // Sends the user id and a start and end date and posts BodyCalendarDataReceivedEvent with
        // the decoded data on success or false on any failure.
        final Map<String,String> commonParams = getCommonParams();

        // A new SimpleDateFormat per call avoids sharing one across threads, as SimpleDateFormat
        // is not thread-safe; formatting uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        String startDateString = dateFormat.format(startDate);
        String endDateString = dateFormat.format(endDate);

        commonParams.put(BBcomWorkoutRetrofitApiService.GetBodyCalendarPrams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomWorkoutRetrofitApiService.GetBodyCalendarPrams.STARTDATE.name, startDateString);
        commonParams.put(BBcomWorkoutRetrofitApiService.GetBodyCalendarPrams.ENDDATE.name, endDateString);

        // Signs only after the three calendar parameters are in the map so they are covered.
        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.getBodyCalendar(commonParams).enqueue(new Callback<BBcomCommonApiResponse<BodyCal>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<BodyCal>> call, Response<BBcomCommonApiResponse<BodyCal>> response) {

                // Every failure path below posts the same event with false and no data, so
                // subscribers cannot tell a transport error from a server error.
                if(response == null) {
                    EventBus.getDefault().post(new BodyCalendarDataReceivedEvent(false));
                    return;
                }

                BBcomCommonApiResponse<BodyCal> apiResponse = response.body();

                // Unlike most calls here, success is judged by an empty error message rather than
                // by the envelope's response code. Retrofit returns a null body for non-2xx HTTP
                // statuses, so those land in the first branch.
                if (apiResponse == null) {
                    EventBus.getDefault().post(new BodyCalendarDataReceivedEvent(false));
                } else if (TextUtils.isEmpty(apiResponse.getErrorMessage())) {
                    EventBus.getDefault().post(new BodyCalendarDataReceivedEvent(true, apiResponse.getData()));

                } else {
                    EventBus.getDefault().post(new BodyCalendarDataReceivedEvent(false));

                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<BodyCal>> call, Throwable t) {
                EventBus.getDefault().post(new BodyCalendarDataReceivedEvent(false));

            }
        });
    }

    public void profileChangePassword(long userId, String oldPassword, String newPassword) {
        // The user id is turned into a string inside the body model; no form parameters or common
        // parameters are built for this call.
        PasswordChangeModel passwordChangeModel = new PasswordChangeModel(Long.toString(userId), oldPassword, newPassword);
        // This JSON string is what the header interceptor signs. Retrofit serializes the same
        // model through GsonConverterFactory, which by default uses a plain Gson as here, so the
        // signed text and the sent body match.
        String requestBodyJson = new Gson().toJson(passwordChangeModel);

        // Uses a per-call Retrofit that adds the BB- headers; null means no extra parameter names
        // enter the header signature.
        BBcomRetrofitApiService service = createCommonApiServiceWithHeaders(null, requestBodyJson);
        service.profileChangePassword(passwordChangeModel).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Success is the HTTP status 204 itself, since the response has no body to carry
                // an envelope code; any other status, including 200, is treated as failure.
                if(response.code() == 204)
                {
                    EventBus.getDefault().post(new ChangePasswordEvent(true));
                }
                else {
                    try {
                        // errorBody().string() consumes the body, so it can be read only once. A
                        // missing error body becomes an empty string, which JSONObject rejects
                        // with JSONException and the generic failure event.
                        JSONObject errorObject = new JSONObject(response.errorBody() != null ? response.errorBody().string() : "");
                        // getString throws JSONException when err_msg is absent, which also falls
                        // back to the event without message and code.
                        String errorMsg = errorObject.getString("err_msg");
                        EventBus.getDefault().post(new ChangePasswordEvent(false, errorMsg, response.code()));
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new ChangePasswordEvent(false));
                    }

                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                EventBus.getDefault().post(new ChangePasswordEvent(false));
            }
        });

    }

    public void profileSetEmail(long userId, String newEmailAddress) {

        // Sends user id, new address and the default type as signed form parameters on the common
        // backend, reporting through ChangeEmailEvent.
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.ProfileSetEmailAddressPrams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.ProfileSetEmailAddressPrams.EMAILADDRESS.name, newEmailAddress);
        commonParams.put(BBcomRetrofitApiService.ProfileSetEmailAddressPrams.TYPE.name, DEFAULT_TYPE);

        addSignatureToRequestParams(commonParams);

        mCommonApiService.profileSetEmailAddress(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                // A null body covers both an empty response and any non-2xx HTTP status, for which
                // Retrofit leaves the body null.
                if(response.body() == null)
                {
                    EventBus.getDefault().post(new ChangeEmailEvent(false));
                }
                else if(response.body().getResponseCode() == 200)
                {
                    EventBus.getDefault().post(new ChangeEmailEvent(true));
                }
                else
                {
                    // Non-200 envelope codes are passed on to subscribers so they can distinguish
                    // server-side rejections from transport errors, which carry no code.
                    EventBus.getDefault().post(new ChangeEmailEvent(false, response.body().getResponseCode()));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {

                EventBus.getDefault().post(new ChangeEmailEvent(false));
            }
        });
    }

    /**
     * Converts the birthday to yyyy-MM-dd text in the device's default time zone and delegates to
     * the String overload.
     */
    public void profileUpdate(User user, String realName, Date birthday, String countryCode, String zipCode, Integer privacyMeters) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        String birthdayString = dateFormat.format(birthday);

        profileUpdate(user, realName, birthdayString, countryCode, zipCode, privacyMeters);
    }

    /**
     * user must be non-null and privacyMeters must be non-null: Integer.toString unboxes it, so a
     * null throws NullPointerException before any request is sent.
     */
    public void profileUpdate(final User user, String realName, String birthday, String countryCode, String zipCode, Integer privacyMeters) {

        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.USERID.name, Long.toString(user.getUserId()));
        commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.REALNAME.name, realName);
        commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.BIRTHDAY.name, birthday);
        commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.COUNTRY.name, countryCode);
        commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.ZIP.name, zipCode);
        // Gender is sent only when the user has one, so a null gender leaves the key out of both
        // the request and the signature.
        if (user.getGender() != null) {
            commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.GENDER.name, user.getGender());
        }
        // Unit of measure is always sent: the user's enum name when set, otherwise METRIC as a
        // fallback.
        if (user.getUnitOfMeasure() != null) {
            commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.UNIT_OF_MEASURE.name, user.getUnitOfMeasure().name());
        } else {
            commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.UNIT_OF_MEASURE.name, UnitOfMeasure.METRIC.toString());
        }       
        commonParams.put(BBcomRetrofitApiService.ProfileUpdatePrams.LOCATION_PRIVACY.name, Integer.toString(privacyMeters));

        addSignatureToRequestParams(commonParams);


        mCommonApiService.profileUpdate(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                // Only a boolean reaches subscribers here; unlike profileSetEmail, the non-200
                // code is not forwarded.
                if(response.body() == null)
                {
                    EventBus.getDefault().post(new UpdateProfileEvent(false));
                }
                else if(response.body().getResponseCode() == 200)
                {
                    EventBus.getDefault().post(new UpdateProfileEvent(true));
                }
                else
                {
                    EventBus.getDefault().post(new UpdateProfileEvent(false));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {

                EventBus.getDefault().post(new UpdateProfileEvent(false));

            }
        });

    }

    /**
     * Requests the profile with every include flag set and posts GetProfileEvent carrying the User
     * on success.
     */
    public void getProfile(long userId) {

        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.GetProfilePrams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.GetProfilePrams.VERSION.name, DEFAULT_API_VERSION);
        // Each include flag is sent with its own key name as its value; the six lines follow the
        // same pattern, so adding a flag means one more such put before signing.
        commonParams.put(BBcomRetrofitApiService.GetProfilePrams.INCLUDEAGEPRIVACYPREFERENCES.name, BBcomRetrofitApiService.GetProfilePrams.INCLUDEAGEPRIVACYPREFERENCES.name);
        commonParams.put(BBcomRetrofitApiService.GetProfilePrams.INCLUDEEMAILADDRESS.name, BBcomRetrofitApiService.GetProfilePrams.INCLUDEEMAILADDRESS.name);
        commonParams.put(BBcomRetrofitApiService.GetProfilePrams.INCLUDEPREFERENCES.name, BBcomRetrofitApiService.GetProfilePrams.INCLUDEPREFERENCES.name);
        commonParams.put(BBcomRetrofitApiService.GetProfilePrams.INCLUDEPROFILEPICDETAILS.name, BBcomRetrofitApiService.GetProfilePrams.INCLUDEPROFILEPICDETAILS.name);
        commonParams.put(BBcomRetrofitApiService.GetProfilePrams.INCLUDEPROFILESNAPSHOTDATA.name, BBcomRetrofitApiService.GetProfilePrams.INCLUDEPROFILESNAPSHOTDATA.name);
        commonParams.put(BBcomRetrofitApiService.GetProfilePrams.INCLUDEPROFILETEXTFIELDDATA.name, BBcomRetrofitApiService.GetProfilePrams.INCLUDEPROFILETEXTFIELDDATA.name);


        addSignatureToRequestParams(commonParams);

        mCommonApiService.getProfile(commonParams).enqueue(new Callback<BBcomCommonApiResponse<User>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<User>> call, Response<BBcomCommonApiResponse<User>> response) {


                if(response.body() == null)
                {
                    EventBus.getDefault().post(new GetProfileEvent(false));
                }
                else if(response.body().getResponseCode() == 200 && response.body().getData() != null)
                {

                    EventBus.getDefault().post(new GetProfileEvent(true, response.body().getData()));
                }
                else
                {
                    EventBus.getDefault().post(new GetProfileEvent(false, null));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<User>> call, Throwable t) {

                EventBus.getDefault().post(new GetProfileEvent(false, null));

            }
        });
    }

    /**
     * Each filter is optional: a null Boolean leaves its key out of the request and the signature,
     * while true or false is sent as the string "true" or "false".
     */
    public void getProgramsList(Boolean active, Boolean completed, Boolean deleted) {
        final Map<String,String> commonParams = getCommonParams();

        if (active != null) {
            commonParams.put(BBcomWorkoutRetrofitApiService.GetProgramsListPrams.ACTIVE.name, Boolean.toString(active));
        }
        if (completed != null) {
            commonParams.put(BBcomWorkoutRetrofitApiService.GetProgramsListPrams.COMPLETED.name, Boolean.toString(completed));
        }
        if (deleted != null) {
            commonParams.put(BBcomWorkoutRetrofitApiService.GetProgramsListPrams.DELETED.name, Boolean.toString(deleted));
        }

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.getProgramsList(commonParams).enqueue(new Callback<BBcomCommonApiResponse<List<ProgramFull>>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<List<ProgramFull>>> call, Response<BBcomCommonApiResponse<List<ProgramFull>>> response) {

                if(response == null) {
                    EventBus.getDefault().post(new GetProgramsListEvent(false));
                    return;
                }

                BBcomCommonApiResponse<List<ProgramFull>> apiResponse = response.body();

                if (apiResponse == null) {
                    EventBus.getDefault().post(new GetProgramsListEvent(false));
                } else if (apiResponse.getResponseCode() == 200) {
                    EventBus.getDefault().post(new GetProgramsListEvent(true, apiResponse.getData()));
                } else {
                    EventBus.getDefault().post(new GetProgramsListEvent(false));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<List<ProgramFull>>> call, Throwable t) {
                EventBus.getDefault().post(new GetProgramsListEvent(false));
            }
        });
    }

    /**
     * Uses the same filter keys as getProgramsList and differs only in the endpoint and the
     * ProgramDetailed element type.
     */
    public void getProgramsDetailedList(Boolean active, Boolean completed, Boolean deleted) {
        final Map<String,String> commonParams = getCommonParams();

        if (active != null) {
            commonParams.put(BBcomWorkoutRetrofitApiService.GetProgramsListPrams.ACTIVE.name, Boolean.toString(active));
        }
        if (completed != null) {
            commonParams.put(BBcomWorkoutRetrofitApiService.GetProgramsListPrams.COMPLETED.name, Boolean.toString(completed));
        }
        if (deleted != null) {
            commonParams.put(BBcomWorkoutRetrofitApiService.GetProgramsListPrams.DELETED.name, Boolean.toString(deleted));
        }

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.getProgramsDetailedList(commonParams).enqueue(new Callback<BBcomCommonApiResponse<List<ProgramDetailed>>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<List<ProgramDetailed>>> call, Response<BBcomCommonApiResponse<List<ProgramDetailed>>> response) {

                if(response == null) {
                    EventBus.getDefault().post(new GetProgramsDetailedListEvent(false));
                    return;
                }

                BBcomCommonApiResponse<List<ProgramDetailed>> apiResponse = response.body();

                if (apiResponse == null) {
                    EventBus.getDefault().post(new GetProgramsDetailedListEvent(false));
                } else if (apiResponse.getResponseCode() == 200) {
                    EventBus.getDefault().post(new GetProgramsDetailedListEvent(true, apiResponse.getData()));
                } else {
                    EventBus.getDefault().post(new GetProgramsDetailedListEvent(false));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<List<ProgramDetailed>>> call, Throwable t) {
                EventBus.getDefault().post(new GetProgramsDetailedListEvent(false));
            }
        });
    }

    /**
     * All three arguments must be non-null; converting them to strings unboxes them, so a null
     * throws before the request is built.
     */
    public void getProgramElementContent(Long id, Integer sequence, Integer subsequence) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomWorkoutRetrofitApiService.ContentParams.ID.name, Long.toString(id));
        commonParams.put(BBcomWorkoutRetrofitApiService.ContentParams.SEQUENCE.name, Integer.toString(sequence));
        commonParams.put(BBcomWorkoutRetrofitApiService.ContentParams.SUBSEQUENCE.name, Integer.toString(subsequence));
        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.getProgramElementContent(commonParams).enqueue(new Callback<BBcomCommonApiResponse<List<Article>>>() {

            @Override
            public void onResponse(Call<BBcomCommonApiResponse<List<Article>>> call, Response<BBcomCommonApiResponse<List<Article>>> response) {

                // Articles are set on the event through a setter after construction rather than
                // through the constructor.
                BBcomCommonApiResponse<List<Article>> apiResponse = response.body();
                if(apiResponse == null || apiResponse.getResponseCode() != 200){
                    EventBus.getDefault().post(new GetProgramElementContentEvent(false));
                } else {
                    GetProgramElementContentEvent event = new GetProgramElementContentEvent(true);
                    event.setArticles(apiResponse.getData());
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<List<Article>>> call, Throwable t) {
                EventBus.getDefault().post(new GetProgramElementContentEvent(false));
            }
        });
    }

    /**
     * id must be non-null for the same unboxing reason as in getProgramElementContent.
     */
    public void getProgramContent(Long id) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomWorkoutRetrofitApiService.ContentParams.ID.name, Long.toString(id));
        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.getProgramContent(commonParams).enqueue(new Callback<BBcomCommonApiResponse<ProgramContent>>() {

            @Override
            public void onResponse(Call<BBcomCommonApiResponse<ProgramContent>> call, Response<BBcomCommonApiResponse<ProgramContent>> response) {

                BBcomCommonApiResponse<ProgramContent> apiResponse = response.body();
                if(apiResponse == null || apiResponse.getResponseCode() != 200){
                    EventBus.getDefault().post(new GetProgramContentEvent(false));
                } else {
                    GetProgramContentEvent event = new GetProgramContentEvent(true);
                    event.setProgramContent(apiResponse.getData());
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<ProgramContent>> call, Throwable t) {
                EventBus.getDefault().post(new GetProgramContentEvent(false));
            }
        });
    }

    /**
     * Sends only the common parameters, so the server identifies the user from the token alone
     * when one is stored.
     */
    public void getProgramCurrentDaySummary() {
        final Map<String,String> commonParams = getCommonParams();

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.getProgramCurrentDaySummary(commonParams).enqueue(new Callback<BBcomCommonApiResponse<ProgramDaySummary>>() {

            @Override
            public void onResponse(
                    Call<BBcomCommonApiResponse<ProgramDaySummary>> call,
                    Response<BBcomCommonApiResponse<ProgramDaySummary>> response) {

                // All failure cases collapse into a single event without error message or code.
                if (response == null || response.body() == null || response.body().getResponseCode() != 200) {
                    EventBus.getDefault().post(new GetProgramCurrentDaySummaryEvent(false));
                } else {
                    BBcomCommonApiResponse<ProgramDaySummary> programDaySummaryResponse = response.body();
                    GetProgramCurrentDaySummaryEvent event = new GetProgramCurrentDaySummaryEvent(true, programDaySummaryResponse.getData());
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<ProgramDaySummary>> call, Throwable t) {
                EventBus.getDefault().post(new GetProgramCurrentDaySummaryEvent(false));
            }
        });
    }

    /**
     * workoutProgramId is sent as given; primary is optional and omitted from the request and
     * signature when null.
     */
    public void joinProgram(String workoutProgramId, Boolean primary) {

        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomWorkoutRetrofitApiService.JoinProgramPrams.WORKOUT_PROGRAM_ID.name, workoutProgramId);
        if (primary != null) {
            commonParams.put(BBcomWorkoutRetrofitApiService.JoinProgramPrams.PRIMARY.name, Boolean.toString(primary));
        }

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.joinProgram(commonParams).enqueue(new Callback<BBcomCommonApiResponse<ProgramFull>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<ProgramFull>> call, Response<BBcomCommonApiResponse<ProgramFull>> response) {

                // Early return keeps the code below free to dereference the body.
                if(response.body() == null) {
                    EventBus.getDefault().post(new JoinProgramEvent(false));
                    return;
                }

                if(response.body().getResponseCode() == 200) {
                    // On success the event carries the ProgramFull the server returned for the
                    // joined program.
                    EventBus.getDefault().post(new JoinProgramEvent(true, response.body().getData()));
                } else {
                    EventBus.getDefault().post(new JoinProgramEvent(false));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<ProgramFull>> call, Throwable t) {
                EventBus.getDefault().post(new JoinProgramEvent(false));
            }
        });
    }

    /**
     * programId must be non-null; Long.toString unboxes it.
     */
    public void makeProgramPrimary(Long programId) {

        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomWorkoutRetrofitApiService.MakeProgramPrimaryPrams.ID.name, Long.toString(programId));

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.makeProgramPrimary(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if(response.body() == null) {
                    EventBus.getDefault().post(new MakeProgramPrimaryEvent(false));
                    return;
                }

                if(response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new MakeProgramPrimaryEvent(true));
                } else {
                    // Failure from the server carries its error message and code, while a missing
                    // body or transport failure posts the bare false event.
                    EventBus.getDefault().post(new MakeProgramPrimaryEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new MakeProgramPrimaryEvent(false));
            }
        });
    }

    /**
     * The type argument is sent under the status key, together with the program id and the
     * element's sequence and subsequence, which must all be non-null.
     */
    public void markProgramElementCompleted(Long programId, Integer sequence, Integer subsequence, String type) {

        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomWorkoutRetrofitApiService.MarkProgramElementCompletedPrams.ID.name, Long.toString(programId));
        commonParams.put(BBcomWorkoutRetrofitApiService.MarkProgramElementCompletedPrams.SEQUENCE.name, Integer.toString(sequence));
        commonParams.put(BBcomWorkoutRetrofitApiService.MarkProgramElementCompletedPrams.SUB_SEQUENCE.name, Integer.toString(subsequence));
        commonParams.put(BBcomWorkoutRetrofitApiService.MarkProgramElementCompletedPrams.STATUS.name, type);

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.markProgramElementCompleted(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if(response.body() == null) {
                    EventBus.getDefault().post(new MarkProgramElementCompletedEvent(false));
                    return;
                }

                if(response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new MarkProgramElementCompletedEvent(true));
                } else {
                    EventBus.getDefault().post(new MarkProgramElementCompletedEvent(false, response.body().getErrorMessage(),
                            response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new MarkProgramElementCompletedEvent(false));
            }
        });
    }

    /**
     * Same addressing as markProgramElementCompleted but with no status parameter.
     */
    public void markProgramElementNotCompleted(Long programId, Integer sequence, Integer subsequence) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomWorkoutRetrofitApiService.MarkProgramElementNotCompletedPrams.ID.name, Long.toString(programId));
        commonParams.put(BBcomWorkoutRetrofitApiService.MarkProgramElementNotCompletedPrams.SEQUENCE.name, Integer.toString(sequence));
        commonParams.put(BBcomWorkoutRetrofitApiService.MarkProgramElementNotCompletedPrams.SUB_SEQUENCE.name, Integer.toString(subsequence));

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.markProgramElementNotCompleted(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if(response.body() == null) {
                    EventBus.getDefault().post(new MarkProgramElementNotCompletedEvent(false));
                    return;
                }

                if(response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new MarkProgramElementNotCompletedEvent(true));
                } else {
                    EventBus.getDefault().post(new MarkProgramElementNotCompletedEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new MarkProgramElementNotCompletedEvent(false));
            }
        });
    }

    /**
     * programId must be non-null; reports through QuitProgramEvent with message and code on
     * server-side failure.
     */
    public void quitProgram(Long programId) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomWorkoutRetrofitApiService.QuitProgramPrams.ID.name, Long.toString(programId));

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.quitProgram(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if(response.body() == null) {
                    EventBus.getDefault().post(new QuitProgramEvent(false));
                    return;
                }

                if(response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new QuitProgramEvent(true));
                } else {
                    EventBus.getDefault().post(new QuitProgramEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new QuitProgramEvent(false));
            }
        });

    }

    /**
     * programId must be non-null; the response data is ignored and only the outcome is posted.
     */
    public void markProgramCompleted(Long programId) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomWorkoutRetrofitApiService.MarkProgramCompletedPrams.ID.name, Long.toString(programId));

        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.markProgramCompleted(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if(response.body() == null) {
                    EventBus.getDefault().post(new MarkProgramCompletedEvent(false));
                    return;
                }

                if(response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new MarkProgramCompletedEvent(true));
                } else {
                    EventBus.getDefault().post(new MarkProgramCompletedEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new MarkProgramCompletedEvent(false));
            }
        });
    }

    /**
     * startRow and numRows must be non-null. startRow is final so the callback can echo it in the
     * event, letting subscribers place the page; for example startRow 25 with numRows 25 asks for
     * rows 25 to 49.
     */
    public void getGalleryPhotosByUser(Long userId, final Integer startRow, Integer numRows) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomRetrofitApiService.GetGalleryPhotosByUserParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.GetGalleryPhotosByUserParams.STARTROW.name, Integer.toString(startRow));
        commonParams.put(BBcomRetrofitApiService.GetGalleryPhotosByUserParams.NUMROWS.name, Integer.toString(numRows));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.getGalleryPhotosByUser(commonParams).enqueue(new Callback<BBcomCommonApiResponse<GalleryPhotos>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<GalleryPhotos>> call, Response<BBcomCommonApiResponse<GalleryPhotos>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new GetGalleryPhotosByUserEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    // The echoed startRow is the value the request was built with, not anything
                    // returned by the server.
                    EventBus.getDefault().post(new GetGalleryPhotosByUserEvent(true, response.body().getData(), startRow));
                } else {
                    EventBus.getDefault().post(new GetGalleryPhotosByUserEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<GalleryPhotos>> call, Throwable t) {
                EventBus.getDefault().post(new GetGalleryPhotosByUserEvent(false));
            }
        });
    }

    /**
     * Same paging contract as getGalleryPhotosByUser, with progress photos instead of gallery
     * photos.
     */
    public void getProgressPhotosByUser(Long userId, final Integer startRow, Integer numRows) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomRetrofitApiService.GetProgressPhotosByUserParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.GetProgressPhotosByUserParams.STARTROW.name, Integer.toString(startRow));
        commonParams.put(BBcomRetrofitApiService.GetProgressPhotosByUserParams.NUMROWS.name, Integer.toString(numRows));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.getProgressPhotosByUser(commonParams).enqueue(new Callback<BBcomCommonApiResponse<ProgressPhotos>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<ProgressPhotos>> call, Response<BBcomCommonApiResponse<ProgressPhotos>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new GetProgressPhotosByUserEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new GetProgressPhotosByUserEvent(true, response.body().getData(), startRow));
                } else {
                    EventBus.getDefault().post(new GetProgressPhotosByUserEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<ProgressPhotos>> call, Throwable t) {
                EventBus.getDefault().post(new GetProgressPhotosByUserEvent(false));
            }
        });
    }

    /**
     * userIds must be non-null; an empty array sends an empty user id list.
     */
    public void getAllRatingsByUsers(String entityId, Long[] userIds, String appKey) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomRetrofitApiService.GetAllRatingsByUserParams.ENTITYID.name, entityId);

        // Joins ids with commas and no spaces: {3, 7, 12} becomes "3,7,12". A null element appends
        // the text "null".
        StringBuilder userIdsStr = new StringBuilder();
        for (Long userId : userIds) {
            if (userIdsStr.length() > 0) {
                userIdsStr.append(',');
            }
            userIdsStr.append(userId);
        }
        commonParams.put(BBcomRetrofitApiService.GetAllRatingsByUserParams.USERIDS.name, userIdsStr.toString());
        commonParams.put(BBcomRetrofitApiService.GetAllRatingsByUserParams.APPKEY.name, appKey);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.getAllRatingsByUsers(commonParams).enqueue(new Callback<BBcomCommonApiResponse<RatingsByUsers>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<RatingsByUsers>> call, Response<BBcomCommonApiResponse<RatingsByUsers>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new GetAllRatingsByUsersEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new GetAllRatingsByUsersEvent(true, response.body().getData()));
                } else {
                    EventBus.getDefault().post(new GetAllRatingsByUsersEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<RatingsByUsers>> call, Throwable t) {
                EventBus.getDefault().post(new GetAllRatingsByUsersEvent(false));
            }
        });
    }

    /**
     * Convenience form that wraps the callback overload and turns its result into
     * GetSingleGalleryImageEvent.
     */
    public void getSingleGalleryPhoto(Long photoId) {
        getSingleGalleryPhoto(photoId, new Callback<BBcomCommonApiResponse<GalleryPhoto>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<GalleryPhoto>> call, Response<BBcomCommonApiResponse<GalleryPhoto>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new GetSingleGalleryImageEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new GetSingleGalleryImageEvent(true, response.body().getData()));
                } else {
                    EventBus.getDefault().post(new GetSingleGalleryImageEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<GalleryPhoto>> call, Throwable t) {
                EventBus.getDefault().post(new GetSingleGalleryImageEvent(false));
            }
        });
    }

    /**
     * Lets callers supply their own callback instead of the event-posting one; the request itself
     * is identical.
     */
    public void getSingleGalleryPhoto(Long photoId, Callback<BBcomCommonApiResponse<GalleryPhoto>> callback) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomRetrofitApiService.GetSingleGalleryPhotoParams.PHOTOID.name, Long.toString(photoId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.getSingleGalleryPhoto(commonParams).enqueue(callback);
    }

    /**
     * Convenience form that turns the callback overload's result into GetSingleProgressImageEvent.
     */
    public void getSingleProgressPhoto(Long photoId) {
        getSingleProgressPhoto(photoId, new Callback<BBcomCommonApiResponse<ProgressPhoto>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<ProgressPhoto>> call, Response<BBcomCommonApiResponse<ProgressPhoto>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new GetSingleProgressImageEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new GetSingleProgressImageEvent(true, response.body().getData()));
                } else {
                    EventBus.getDefault().post(new GetSingleProgressImageEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<ProgressPhoto>> call, Throwable t) {
                EventBus.getDefault().post(new GetSingleProgressImageEvent(false));
            }
        });
    }

    /**
     * Callback overload; photoId must be non-null.
     */
    public void getSingleProgressPhoto(Long photoId, Callback<BBcomCommonApiResponse<ProgressPhoto>> callback) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomRetrofitApiService.GetSingleProgressPhotoParams.PHOTOID.name, Long.toString(photoId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.getSingleProgressPhoto(commonParams).enqueue(callback);
    }

    /**
     * rated is final so a successful event can report the rating the client sent; the server's
     * response data is not read.
     */
    public void updatePhotoRating(String entityId, Long ownerId, Long userId, final Integer rated, String appKey) {
        final Map<String,String> commonParams = getCommonParams();

        commonParams.put(BBcomRetrofitApiService.UpdatePhotoRatingParams.ENTITYID.name, entityId);
        commonParams.put(BBcomRetrofitApiService.UpdatePhotoRatingParams.OWNERID.name, Long.toString(ownerId));
        commonParams.put(BBcomRetrofitApiService.UpdatePhotoRatingParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.UpdatePhotoRatingParams.RATED.name, Integer.toString(rated));
        commonParams.put(BBcomRetrofitApiService.UpdatePhotoRatingParams.APPKEY.name, appKey);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.updatePhotoRating(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new UpdateRatingEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new UpdateRatingEvent(true, rated));
                } else {
                    EventBus.getDefault().post(new UpdateRatingEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new UpdateRatingEvent(false));
            }
        });
    }

    /**
     * The date argument, in epoch seconds, is never sent to the server; it only filters the
     * returned history locally. Empty bodyStat and null numDays are left out of the request.
     */
    public void getBodyStatsHistory(Long userId, String bodyStat, Integer numDays, final Long date) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.GetBodyStatsHistoryParams.USERID.name, Long.toString(userId));
        if (!TextUtils.isEmpty(bodyStat)) {
            commonParams.put(BBcomRetrofitApiService.GetBodyStatsHistoryParams.STAT.name, bodyStat);
        }
        if (numDays != null) {
            commonParams.put(BBcomRetrofitApiService.GetBodyStatsHistoryParams.NUMDAYS.name, Integer.toString(numDays));
        }
        addSignatureToRequestParams(commonParams);

        mCommonApiService.getBodyStatsHistory(commonParams).enqueue(new Callback<BBcomCommonApiResponse<BodyHistory>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<BodyHistory>> call, Response<BBcomCommonApiResponse<BodyHistory>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new BodyStatsHistoryReceivedEvent(false));
                } else if (response.body().getResponseCode() == 200 && response.body().getData() != null) {
                    BodyHistory bodyHistory = response.body().getData();
                    // With a null date the full history is posted unchanged.
                    if (bodyHistory != null && date != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                        // Seconds are multiplied by 1000 to get milliseconds, then formatted as
                        // yyyy-MM-dd in the device's default time zone, which decides which day a
                        // timestamp near midnight falls on.
                        String dateStr = dateFormat.format(date*1000L);
                        if (bodyHistory.getBodyPartHistory() != null) {
                            for (String bodyPart : bodyHistory.getBodyPartHistory().keySet()) {
                                BodyStatHistory bodyStatHistory = bodyHistory.getBodyPartHistory().get(bodyPart);
                                if (bodyStatHistory != null && bodyStatHistory.getStats() != null) {
                                    // Iterates over a copied key array so entries can be removed
                                    // from the live map without a ConcurrentModificationException.
                                    // Every key except the one equal to dateStr is removed, so at
                                    // most one entry per body part remains.
                                    for (String key : bodyStatHistory.getStats().keySet().toArray(new String[0])) {
                                        if (key.equals(dateStr)) {
                                            continue;
                                        }
                                        // Remove all dates but the one specified
                                        bodyStatHistory.getStats().remove(key);
                                    }
                                }
                            }
                        }
                    }
                    // The posted object is the one filtered in place, so subscribers see only the
                    // matching date's stats when a date was given.
                    EventBus.getDefault().post(new BodyStatsHistoryReceivedEvent(true, bodyHistory));
                } else {
                    EventBus.getDefault().post(new BodyStatsHistoryReceivedEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<BodyHistory>> call, Throwable t) {
                EventBus.getDefault().post(new BodyStatsHistoryReceivedEvent(false));
            }
        });
    }

    /**
     * Uses the workout backend; success requires code 200 and non-null data.
     */
    public void getUserExerciseStats(long userId) {
        Map<String, String> requestParams = getCommonParams();
        requestParams.put(BBcomWorkoutRetrofitApiService.GetUserExerciseStatsParams.USERID.name, Long.toString(userId));
        addSignatureToRequestParams(requestParams);

        mWorkoutApiService.getUserExerciseStats(requestParams).enqueue(new Callback<BBcomCommonApiResponse<ExerciseStatList>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<ExerciseStatList>> call, Response<BBcomCommonApiResponse<ExerciseStatList>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new GetExerciseStatsEvent(false));
                } else if (response.body().getResponseCode() == 200 && response.body().getData() != null) {
                    EventBus.getDefault().post(new GetExerciseStatsEvent(true, response.body().getData()));
                } else {
                    EventBus.getDefault().post(new GetExerciseStatsEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<ExerciseStatList>> call, Throwable t) {
                EventBus.getDefault().post(new GetExerciseStatsEvent(false));
            }
        });
    }

    /**
     * Convenience form that posts GetSpecificCommentEvent; the comment arrives as a plain String.
     */
    public void getSpecificProfileComment(String commentId) {

        getSpecificProfileComment(commentId, new Callback<BBcomCommonApiResponse<String>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<String>> call, Response<BBcomCommonApiResponse<String>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new GetSpecificCommentEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new GetSpecificCommentEvent(true, response.body().getData()));
                } else {
                    EventBus.getDefault().post(new GetSpecificCommentEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<String>> call, Throwable t) {
                EventBus.getDefault().post(new GetSpecificCommentEvent(false));
            }
        });
    }

    /**
     * The comment id is sent under the entity id key.
     */
    public void getSpecificProfileComment(String commentId, Callback<BBcomCommonApiResponse<String>> callback) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.GetSpecificProfileCommentParams.ENTITYID.name, commentId);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.getSpecificProfileComment(commonParams).enqueue(callback);
    }


    /**
     * notificationIds is passed through as one string, so callers must join several ids
     * themselves.
     */
    public void deleteNotification(String notificationIds) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.DeleteNotificationParams.ALERTIDS.name, notificationIds);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.deleteNotification(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new DeleteNotificationEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new DeleteNotificationEvent(true));
                } else {
                    EventBus.getDefault().post(new DeleteNotificationEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new DeleteNotificationEvent(false));
            }
        });
    }

    /**
     * Sends the id string as given together with the user id, which must be non-null.
     */
    public void markNotificationAsRead(String notificationIds, Long userId) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.MarkNotificationAsReadParams.ALERTIDS.name, notificationIds);
        commonParams.put(BBcomRetrofitApiService.MarkNotificationAsReadParams.USERID.name, Long.toString(userId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.markNotificationAsRead(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new DeleteNotificationEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new DeleteNotificationEvent(true));
                } else {
                    EventBus.getDefault().post(new DeleteNotificationEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new DeleteNotificationEvent(false));
            }
        });
    }

    /**
     * pageRating and userUid must be non-null because both are unboxed; the user agent is sent as
     * supplied, in addition to the agent value in the common parameters.
     */
    public void reportFeedback(String reportedUrl, String reportDetails, Integer pageRating, String sessionId, String userAgent, Long userUid) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.ReportFeedbackParams.REPORTEDURL.name, reportedUrl);
        commonParams.put(BBcomRetrofitApiService.ReportFeedbackParams.REPORTDETAILS.name, reportDetails);
        commonParams.put(BBcomRetrofitApiService.ReportFeedbackParams.PAGERATING.name, Integer.toString(pageRating));
        commonParams.put(BBcomRetrofitApiService.ReportFeedbackParams.SESSIONID.name, sessionId);
        commonParams.put(BBcomRetrofitApiService.ReportFeedbackParams.USERAGENT.name, userAgent);
        commonParams.put(BBcomRetrofitApiService.ReportFeedbackParams.UUID.name, Long.toString(userUid));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.reportFeedback(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new ReportFeedbackEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new ReportFeedbackEvent(true));
                } else {
                    EventBus.getDefault().post(new ReportFeedbackEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new ReportFeedbackEvent(false));
            }
        });
    }

    /**
     * Both ids must be non-null; reports through DeleteGalleryPhotoEvent.
     */
    public void deleteGalleryPhoto(Long userId, Long photoId) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.DeleteGalleryPhotoParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.DeleteGalleryPhotoParams.PHOTOID.name, Long.toString(photoId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.deleteGalleryPhoto(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new DeleteGalleryPhotoEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new DeleteGalleryPhotoEvent(true));
                } else {
                    EventBus.getDefault().post(new DeleteGalleryPhotoEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new DeleteGalleryPhotoEvent(false));
            }
        });
    }

    /**
     * Same shape as deleteGalleryPhoto against the progress-photo endpoint.
     */
    public void deleteProgressPhoto(Long userId, Long photoId) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.DeleteProgressPhotoParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.DeleteProgressPhotoParams.PHOTOID.name, Long.toString(photoId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.deleteProgressPhoto(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new DeleteProgressPhotoEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new DeleteProgressPhotoEvent(true));
                } else {
                    EventBus.getDefault().post(new DeleteProgressPhotoEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new DeleteProgressPhotoEvent(false));
            }
        });
    }

    /**
     * Same shape as deleteGalleryPhoto against the profile-photo endpoint.
     */
    public void deleteProfilePhoto(Long userId, Long photoId) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.DeleteProfilePhotoParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.DeleteProfilePhotoParams.PHOTOID.name, Long.toString(photoId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.deleteProfilePhoto(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new DeleteProfilePhotoEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new DeleteProfilePhotoEvent(true));
                } else {
                    EventBus.getDefault().post(new DeleteProfilePhotoEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new DeleteProfilePhotoEvent(false));
            }
        });
    }

    /**
     * The fitboard id is already a string and is sent unchanged.
     */
    public void deleteFitboardPost(String fitboardId) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.DeleteFitboardPostParams.ID.name, fitboardId);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.deleteFitboardPost(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new DeleteFitboardPostEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new DeleteFitboardPostEvent(true));
                } else {
                    EventBus.getDefault().post(new DeleteFitboardPostEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new DeleteFitboardPostEvent(false));
            }
        });
    }

    /**
     * position is final so the success event can hand it back, letting subscribers remove the
     * matching row.
     */
    public void deleteWorkout(String workoutId, final int position) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomWorkoutRetrofitApiService.DeleteWorkoutParams.WORKOUTID.name, workoutId);
        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.deleteWorkout(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new DeleteWorkoutEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    // Only the success event carries the position; failure events do not.
                    EventBus.getDefault().post(new DeleteWorkoutEvent(true, position));
                } else {
                    EventBus.getDefault().post(new DeleteWorkoutEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new DeleteWorkoutEvent(false));
            }
        });
    }

    /**
     * The settings object is serialized to JSON and sent as a single form parameter, so the JSON
     * text is covered by the signature like any other value.
     */
    public void saveNotificationSettings(Long userId, AlertSettingsList alertSettingsList) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.SaveNotificationSettingsParams.USERID.name, Long.toString(userId));
        String settingsJson = mGson.toJson(alertSettingsList, AlertSettingsList.class);
        commonParams.put(BBcomRetrofitApiService.SaveNotificationSettingsParams.SETTINGS.name, settingsJson);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.saveNotificationSettings(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                // Local copy of the body; the error branch below reads response.body() again,
                // which returns the same object.
                BBcomCommonApiResponse<Object> opt = response.body();

                if (opt == null) {
                    EventBus.getDefault().post(new SaveNotificationSettingsEvent(false));
                } else if (opt.getResponseCode() == 200) {
                    EventBus.getDefault().post(new SaveNotificationSettingsEvent(true));
                } else {
                    EventBus.getDefault().post(new SaveNotificationSettingsEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new SaveNotificationSettingsEvent(false));
            }
        });
    }

    /**
     * network is a name string such as the SOCIAL_NETWORK_VALUE_FACEBOOK constant; userId must be
     * non-null.
     */
    public void unlinkSocialMediaNetwork(Long userId, String network) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.UnlinkSocialMediaNetworkParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.UnlinkSocialMediaNetworkParams.NETWORK.name, network);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.unlinkSocialMediaNetwork(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new UnlinkSocialMediaNetworkEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new UnlinkSocialMediaNetworkEvent(true));
                } else {
                    EventBus.getDefault().post(new UnlinkSocialMediaNetworkEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new UnlinkSocialMediaNetworkEvent(false));
            }
        });
    }

    /**
     * Preferences travel as one JSON form parameter, serialized with the shared Gson.
     */
    public void saveSocialMediaPreferences(Long userId, SocialMediaPreferences socialMediaPreferences) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.SaveSocialMediaPreferencesParams.USERID.name, Long.toString(userId));
        String preferencesJson = mGson.toJson(socialMediaPreferences, SocialMediaPreferences.class);
        commonParams.put(BBcomRetrofitApiService.SaveSocialMediaPreferencesParams.PREFERENCES.name, preferencesJson);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.saveSocialMediaPreferences(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new SaveSocialMediaPreferencesEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new SaveSocialMediaPreferencesEvent(true));
                } else {
                    EventBus.getDefault().post(new SaveSocialMediaPreferencesEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new SaveSocialMediaPreferencesEvent(false));
            }
        });
    }

    /**
     * reportedReasonsKey goes under the reasons key and reportReason under the details key; both
     * ids must be non-null.
     */
    public void reportPhoto(Long userId, String username, Long ownerId, String reportedUrl, String reportedReasonsKey, String reportReason) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.ReportPhotoParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.ReportPhotoParams.USERNAME.name, username);
        commonParams.put(BBcomRetrofitApiService.ReportPhotoParams.OWNERID.name, Long.toString(ownerId));
        commonParams.put(BBcomRetrofitApiService.ReportPhotoParams.REPORTEDURL.name, reportedUrl);
        commonParams.put(BBcomRetrofitApiService.ReportPhotoParams.REPORTREASONS.name, reportedReasonsKey);
        commonParams.put(BBcomRetrofitApiService.ReportPhotoParams.REPORTDETAILS.name, reportReason);
        // The site-section key is always present with an empty value, so it is part of every
        // signed report.
        commonParams.put(BBcomRetrofitApiService.ReportPhotoParams.SITESECTION.name, "");
        addSignatureToRequestParams(commonParams);

        mCommonApiService.reportPhoto(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new ReportPhotoEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new ReportPhotoEvent(true));
                } else {
                    EventBus.getDefault().post(new ReportPhotoEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new ReportPhotoEvent(false));
            }
        });
    }

    /**
     * The whole report object is serialized to JSON and sent as one parameter on the workout
     * backend.
     */
    public void reportWorkout(ReportWorkout reportWorkout) {
        final Map<String,String> commonParams = getCommonParams();
        String reportJson = mGson.toJson(reportWorkout, ReportWorkout.class);
        commonParams.put(BBcomWorkoutRetrofitApiService.ReportWorkoutParams.REPORT.name, reportJson);
        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.reportWorkout(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new ReportWorkoutEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new ReportWorkoutEvent(true));
                } else {
                    EventBus.getDefault().post(new ReportWorkoutEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new ReportWorkoutEvent(false));
            }
        });
    }


    /**
     * Convenience form that posts ReportCommentEvent.
     */
    public void reportComment(String commentId, Long userId, String reportReason, String reportId) {
        reportComment(commentId, userId, reportReason, reportId, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new ReportCommentEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new ReportCommentEvent(true));
                } else {
                    EventBus.getDefault().post(new ReportCommentEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new ReportCommentEvent(false));
            }
        });
    }

    /**
     * commentId is sent twice, as entity id and as comment id; reportId goes under the reasons key
     * and reportReason under the detail key.
     */
    public void reportComment(String commentId, Long userId, String reportReason, String reportId, Callback<BBcomCommonApiResponse<Object>> callback) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.ENTITYID.name, commentId);
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.COMMENTID.name, commentId);
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.USERID.name, Long.toString(userId));
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.DETAIL.name, reportReason);
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.REASONS.name, reportId);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.reportComment(commonParams).enqueue(callback);
    }


    /**
     * Note the argument order: this method takes groupId before userId, while the callback
     * overload takes userId before groupId.
     */
    public void removeComment(String commentId, int groupId, Long userId) {
        removeComment(commentId, userId, groupId, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new RemoveCommentEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new RemoveCommentEvent(true));
                } else {
                    EventBus.getDefault().post(new RemoveCommentEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new RemoveCommentEvent(false));
            }
        });
    }

    /**
     * Reuses the report-comment parameter keys, adding a group id and leaving out detail and
     * reasons.
     */
    public void removeComment(String commentId, Long userId, int groupId, Callback<BBcomCommonApiResponse<Object>> callback) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.ENTITYID.name, commentId);
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.COMMENTID.name, commentId);
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.GROUPID.name, Integer.toString(groupId));
        commonParams.put(BBcomRetrofitApiService.ReportCommentParams.USERID.name, Long.toString(userId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.removeComment(commonParams).enqueue(callback);
    }
    //===============================================
    // Start Friend API Calls
    //===============================================

    public void addFriend(Long senderUserId, Long receiverUserId) {
        // Convenience form that posts AddFriendEvent.
        addFriend(senderUserId, receiverUserId, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new AddFriendEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new AddFriendEvent(true));
                } else {
                    EventBus.getDefault().post(new AddFriendEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new AddFriendEvent(false));
            }
        });
    }

    /**
     * The sender becomes the user id and the receiver the friend id.
     */
    public void addFriend(Long senderUserId, Long receiverUserId, Callback<BBcomCommonApiResponse<Object>> callback) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.AddFriendParams.USERID.name, Long.toString(senderUserId));
        commonParams.put(BBcomRetrofitApiService.AddFriendParams.FRIENDID.name, Long.toString(receiverUserId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.addFriend(commonParams).enqueue(callback);
    }

    /**
     * Convenience form that posts RemoveFriendEvent.
     */
    public void removeFriend(Long senderUserId, Long receiverUserId) {
        removeFriend(senderUserId, receiverUserId, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new RemoveFriendEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new RemoveFriendEvent(true));
                } else {
                    EventBus.getDefault().post(new RemoveFriendEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new RemoveFriendEvent(false));
            }
        });
    }

    /**
     * Same key mapping as addFriend: sender as user id, receiver as friend id.
     */
    public void removeFriend(Long senderUserId, Long receiverUserId, Callback<BBcomCommonApiResponse<Object>> callback) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.RemoveFriendParams.USERID.name, Long.toString(senderUserId));
        commonParams.put(BBcomRetrofitApiService.RemoveFriendParams.FRIENDID.name, Long.toString(receiverUserId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.removeFriend(commonParams).enqueue(callback);
    }

    /**
     * Convenience form that posts FollowEvent.
     */
    public void follow(Long senderUserId, Long receiverUserId) {
        follow(senderUserId, receiverUserId, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new FollowEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new FollowEvent(true));
                } else {
                    EventBus.getDefault().post(new FollowEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new FollowEvent(false));
            }
        });
    }

    /**
     * Sender as user id, receiver as friend id, like the friend calls.
     */
    public void follow(Long senderUserId, Long receiverUserId, Callback<BBcomCommonApiResponse<Object>> callback) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.FollowParams.USERID.name, Long.toString(senderUserId));
        commonParams.put(BBcomRetrofitApiService.FollowParams.FRIENDID.name, Long.toString(receiverUserId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.follow(commonParams).enqueue(callback);
    }

    /**
     * Convenience form that posts RemoveFollowerEvent.
     */
    public void removeFollower(Long senderUserId, Long receiverUserId) {
        removeFollower(senderUserId, receiverUserId, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new RemoveFollowerEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new RemoveFollowerEvent(true));
                } else {
                    EventBus.getDefault().post(new RemoveFollowerEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new RemoveFollowerEvent(false));
            }
        });
    }

    /**
     * Sender as user id, receiver as friend id.
     */
    public void removeFollower(Long senderUserId, Long receiverUserId, Callback<BBcomCommonApiResponse<Object>> callback) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.RemoveFollowerParams.USERID.name, Long.toString(senderUserId));
        commonParams.put(BBcomRetrofitApiService.RemoveFollowerParams.FRIENDID.name, Long.toString(receiverUserId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.removeFollower(commonParams).enqueue(callback);
    }

    /**
     * Unlike the other friend calls, the receiver comes first in the argument list.
     */
    public void ignoreFriendRequest(Long receiverUserId, Long senderUserId) {
        ignoreFriendRequest(receiverUserId, senderUserId, new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new IgnoreFriendRequestEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new IgnoreFriendRequestEvent(true));
                } else {
                    EventBus.getDefault().post(new IgnoreFriendRequestEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new IgnoreFriendRequestEvent(false));
            }
        });
    }

    /**
     * Each id goes to its own receiver or sender key, so swapping the arguments swaps the roles on
     * the server.
     */
    public void ignoreFriendRequest(Long receiverUserId, Long senderUserId, Callback<BBcomCommonApiResponse<Object>> callback) {
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.IgnoreFriendRequestParams.RECEIVERSUSERID.name, Long.toString(receiverUserId));
        commonParams.put(BBcomRetrofitApiService.IgnoreFriendRequestParams.SENDERSUSERID.name, Long.toString(senderUserId));
        addSignatureToRequestParams(commonParams);

        mCommonApiService.ignoreFriendRequest(commonParams).enqueue(callback);
    }

    //===============================================
    // Start Fitboard API Calls
    //===============================================

    public void getFitboardPost(String postId) {
        // Fetches one post by id and posts GetFitboardPostEven with the result.
        final Map<String,String> commonParams = getCommonParams();
        commonParams.put(BBcomRetrofitApiService.GetFitboardPostPrams.ID.name, postId);
        addSignatureToRequestParams(commonParams);

        mCommonApiService.getFitboardPost(commonParams).enqueue(new Callback<BBcomCommonApiResponse<FitBoardPost>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<FitBoardPost>> call, Response<BBcomCommonApiResponse<FitBoardPost>> response) {

                if (response.body() == null) {
                    EventBus.getDefault().post(new GetFitboardPostEven(false));
                } else if (response.body().getResponseCode() == 200 && response.body().getData() != null) {
                   EventBus.getDefault().post(new GetFitboardPostEven(true, response.body().getData()));
                } else {
                    EventBus.getDefault().post(new GetFitboardPostEven(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }

            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<FitBoardPost>> call, Throwable t) {
                EventBus.getDefault().post(new GetFitboardPostEven(false));
            }
        });
    }

    //===============================================
    // Start Migration API Calls
    //===============================================

    public void migrateUser() {
        // Sends only the common parameters; the token identifies the user being migrated.
        final Map<String,String> commonParams = getCommonParams();
        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.migrateUser(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {
                BBcomCommonApiResponse<Object> commonApiResponse = response.body();
                if(commonApiResponse == null) {
                    // A null body is routed through onFailure with a null Throwable, so it
                    // produces the same bare false event as a transport failure.
                    onFailure(call, null);
                } else if (commonApiResponse.getResponseCode() == 200) {
                    EventBus.getDefault().post(new MigrateUserEvent(true));
                } else {
                    EventBus.getDefault().post(new MigrateUserEvent(false, commonApiResponse.getErrorMessage(), commonApiResponse.getResponseCode()));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new MigrateUserEvent(false));
            }
        });
    }

    /**
     * Same request shape as migrateUser, reporting through ResetMigratedUserEvent.
     */
    public void resetMigratedUser() {
        final Map<String,String> commonParams = getCommonParams();
        addSignatureToRequestParams(commonParams);

        mWorkoutApiService.resetMigratedUser(commonParams).enqueue(new Callback<BBcomCommonApiResponse<Object>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<Object>> call, Response<BBcomCommonApiResponse<Object>> response) {
                if (response.body() == null) {
                    EventBus.getDefault().post(new ResetMigratedUserEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    EventBus.getDefault().post(new ResetMigratedUserEvent(true));
                } else {
                    EventBus.getDefault().post(new ResetMigratedUserEvent(false, response.body().getErrorMessage(), response.body().getResponseCode()));
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<Object>> call, Throwable t) {
                EventBus.getDefault().post(new ResetMigratedUserEvent(false));
            }
        });
    }

    /**
     * Both dates must be non-null; they are sent as epoch milliseconds from Date.getTime, not as
     * formatted text.
     */
    public void getWorkoutsHistoryForUser(long userId, Date fromDate, Date toDate) {
        Map<String, String> requestParams = getCommonParams();
        requestParams.put(BBcomWorkoutRetrofitApiService.GetWorkoutsForUserPrams.USERID.name, String.valueOf(userId));
        requestParams.put(BBcomWorkoutRetrofitApiService.GetWorkoutsForUserPrams.FROMDATE.name, String.valueOf(fromDate.getTime()));
        requestParams.put(BBcomWorkoutRetrofitApiService.GetWorkoutsForUserPrams.TODATE.name, String.valueOf(toDate.getTime()));

        addSignatureToRequestParams(requestParams);
        // Computed before the call and captured by the callback: true only when DateFormatter
        // reports exactly 1 between the two dates. It rides along on the success event only.
        final boolean isSingleDayRequezt = DateFormatter.getAbsoluteDaysBetweenDates(toDate, fromDate) == 1;

        mWorkoutApiService.getWorkoutsForUser(requestParams).enqueue(new Callback<BBcomCommonApiResponse<List<WorkoutLog>>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<List<WorkoutLog>>> call, Response<BBcomCommonApiResponse<List<WorkoutLog>>> response) {
                if (response != null && response.body() != null && response.body().getResponseCode() == 200) {
                    List<WorkoutLog> workoutHistoryCache = response.body().getData();
                    EventBus.getDefault().post(new GetWorkoutForUserEvent(true, workoutHistoryCache, isSingleDayRequezt));
                } else {
                    // Any non-200 or missing body reuses onFailure, so subscribers get the bare
                    // false event without message or code.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<List<WorkoutLog>>> call, Throwable t) {
                EventBus.getDefault().post(new GetWorkoutForUserEvent(false));
            }
        });
    }

    /**
     * The only call here that touches the local database: a live result replaces the cache, and
     * both server errors and transport failures fall back to it.
     */
    public void getProgramsDetailedHistory() {
        final Map<String,String> requestParams = getCommonParams();

        addSignatureToRequestParams(requestParams);
        mWorkoutApiService.getProgramsDetailedHistory(requestParams).enqueue(new Callback<BBcomCommonApiResponse<List<ProgramDetailed>>>() {
            @Override
            public void onResponse(Call<BBcomCommonApiResponse<List<ProgramDetailed>>> call, Response<BBcomCommonApiResponse<List<ProgramDetailed>>> response) {
                if (response.body() == null) {
                    EventBus.getDefault().post(new GetProgramsDetailedHistoryEvent(false));
                } else if (response.body().getResponseCode() == 200) {
                    List<ProgramDetailed> programDetailedHistory = response.body().getData();
                    // The fresh list is cached before the event is posted, so a subscriber reading
                    // the cache in response already sees the new entries.
                    NewProgramsDatabase.getInstance().cacheProgramDetailedEntries(programDetailedHistory);
                    EventBus.getDefault().post(new GetProgramsDetailedHistoryEvent(true, programDetailedHistory));
                } else {
                    // A cached list is posted as a success, so subscribers cannot tell cached data
                    // from live data; only an empty or missing cache yields a failure event.
                    List<ProgramDetailed> programsDetailedHistory = NewProgramsDatabase.getInstance().getProgramDetailedEntries();
                    if (programsDetailedHistory == null || programsDetailedHistory.size() == 0) {
                        EventBus.getDefault().post(new GetProgramsDetailedHistoryEvent(false));
                    } else {
                        EventBus.getDefault().post(new GetProgramsDetailedHistoryEvent(true, programsDetailedHistory));
                    }
                }
            }

            @Override
            public void onFailure(Call<BBcomCommonApiResponse<List<ProgramDetailed>>> call, Throwable t) {
                // Network failures use the same cache fallback as non-200 responses.
                List<ProgramDetailed> programsDetailedHistory = NewProgramsDatabase.getInstance().getProgramDetailedEntries();
                if (programsDetailedHistory == null || programsDetailedHistory.size() == 0) {
                    EventBus.getDefault().post(new GetProgramsDetailedHistoryEvent(false));
                } else {
                    EventBus.getDefault().post(new GetProgramsDetailedHistoryEvent(true, programsDetailedHistory));
                }
            }
        });
    }

    //===============================================
    // Start Preferences API Calls
    //===============================================

    public void setUserPreference(final Long userId, final String preference, final Object preferenceValue) {
        // Wraps the raw value in a body object so it serializes to a JSON object, whatever the
        // value's type.
        final PreferenceRequestBody requestBodyObject = new PreferenceRequestBody(preferenceValue);  //create valid JSON obj
        // The signature covers this JSON text; GsonConverterFactory's default Gson serializes
        // requestBodyObject the same way, so the signed and sent bodies match.
        String requestBodyJson = new Gson().toJson(requestBodyObject);

        BBcomRetrofitApiService service = createCommonApiServiceWithHeaders(null, requestBodyJson);
        service.setUserPreference(userId, preference, requestBodyObject).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Success is exactly HTTP 204; any other status, including 200, posts false.
                if (response.code() == 204) { //No content on success
                    EventBus.getDefault().post(new SetPreferenceEvent(true));
                } else {
                    EventBus.getDefault().post(new SetPreferenceEvent(false));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                EventBus.getDefault().post(new SetPreferenceEvent(false));
            }
        });
    }

    public void getUserPreference(Long userId, final String preference) {
        // No body here, so a null body is passed to the interceptor for signing.
        BBcomRetrofitApiService service = createCommonApiServiceWithHeaders(null, null);
        service.getPreferences(userId).enqueue(new Callback<List<Preference>>() {
            @Override
            public void onResponse(Call<List<Preference>> call, Response<List<Preference>> response) {
                // A null body covers any non-2xx status as well as an empty response.
                if (response.body() == null) {
                    EventBus.getDefault().post(new GetPreferenceEvent(false, null));
                } else {
                    Preference pref = null;
                    // Linear search that stops at the first preference whose name equals the
                    // requested one; later duplicates are ignored.
                    for (Preference p : response.body()) {
                        if (p.getPreference().equals(preference)) {
                            pref = p;
                            break;
                        }
                    }
                    // When no entry matches, the event still reports success but with a null
                    // preference, so subscribers must check it.
                    EventBus.getDefault().post(new GetPreferenceEvent(true, pref));
                }
            }

            @Override
            public void onFailure(Call<List<Preference>> call, Throwable t) {
                EventBus.getDefault().post(new GetPreferenceEvent(false, null));
            }
        });
    }

    /**
     * This method creates a service with headers that requires auth signature
     * @param requestParams list of params that need to be included into the signature
     * @param requestBodyJson json of body that is used in the request to include into the signature
     * @return service that has headers with valid auth
     */
    private BBcomRetrofitApiService createCommonApiServiceWithHeaders(List<String> requestParams, String requestBodyJson) {
        // A new Retrofit and OkHttpClient are built on every call, so these requests do not share
        // the constructor's client or its connection pool. The base URL and converters match the
        // common builder.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.ralberex.mobile.BuildConfig.apiUrl("https://api.ralberex.com"))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder()
                        .addInterceptor(new CommonApiHeaderInterceptor(requestParams, requestBodyJson))
                        .build())
                .build();
        BBcomRetrofitApiService service = retrofit.create(BBcomRetrofitApiService.class);
        return service;
    }

    /**
     * Adds the consumer, timestamp, token and signature headers to each request; it is inner
     * rather than static because it reads the instance's token.
     */
    private class CommonApiHeaderInterceptor implements Interceptor {

        /**
         * Null in both shown calls; handed unchanged to the signature generator.
         */
        private final List<String> params;
        private final String jsonBody;

        CommonApiHeaderInterceptor(List<String> params, String jsonBody) {
            this.params = params;
            this.jsonBody = jsonBody;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {

            Request original = chain.request();
            // Epoch seconds, computed per request at send time rather than when the service was
            // built.
            Long time = Calendar.getInstance(TimeZone.getTimeZone(GMT_TIMEZONE)).getTimeInMillis() / 1000;

            final String baseUrl = com.ralberex.mobile.BuildConfig.apiUrl("https://api.ralberex.com");
            String fullUrl = original.url().url().toString();
            // The signed path is everything after the base URL, query string included. If the base
            // URL ends with a slash, the remainder has none, e.g. base "B/" and URL "B/users/5"
            // give "users/5".
            String path = fullUrl.substring(fullUrl.indexOf(baseUrl) + baseUrl.length());
            // Restores the leading slash, turning "users/5" into "/users/5", so the signed path
            // has the same form whether or not the base URL ends with a slash.
            if (!path.startsWith("/")) {
                path = "/" + path;
            }

            // header() replaces any existing header of the same name. The timestamp header and the
            // signature input use the same encoded seconds value, and the token is an empty string
            // when none is stored.
            Request request = original.newBuilder()
                    .header("BB-Consumer", "android2")
                    .header("BB-Timestamp", APIStringUtils.encode(time.toString(), ENCODING))
                    .header("BB-Token", getToken())
                    .header("BB-Signature", APIStringUtils.generateNewApiRequestSignature(
                            APIStringUtils.encode(time.toString(), ENCODING),
                            "android2",
                            "API_SECRET_PLACEHOLDER",
                            getToken(),
                            params,
                            jsonBody,
                            path))
                    .build();

            // Continues the chain with the signed copy; the original request is not sent.
            return chain.proceed(request);
        }
    }
}
