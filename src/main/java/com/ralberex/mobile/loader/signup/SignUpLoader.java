/*
 * Creates a user profile on the server and, only after an HTTP 200 answer, runs the follow-up
 * calls that need the new user id. loadInBackground builds the "/profile/create" request from the
 * User plus the email and password, sends it, and passes the response to LoginDao. It then sends
 * an optional newsletter subscription and an optional profile picture upload, both keyed by the id
 * read from the response. The result pairs the response code and error message with that id; the
 * id is null on a non-200 code, and the whole result is null when offline or when no response
 * arrived.
 */
package com.ralberex.mobile.loader.signup;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.LoginDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.NetworkDetectorUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignUpLoader extends BBcomAsyncLoader<Pair<Pair<Integer, String>, Long>> {

    private User user;
    private String email;
    private String password;
    /**
     * Read only inside loadInBackground, after a successful signup, to decide whether the
     * newsletter call is sent.
     */
    private final boolean subscribeToNewsletter;
    private LoginDao loginDao;
    /**
     * When non-null, this bitmap is uploaded as the new user's profile picture after signup; when
     * null, no upload request is made.
     */
    private Bitmap fbImaageBitmap;

    public SignUpLoader(Context context, BBcomApiService apiService, User user, String Email, String Password, boolean subscribeToNewsletter, LoginDao loginDao, Bitmap fbImageBitmap) {
        super(context, apiService);
        this.user = user;
        this.email = Email;
        this.password = Password;
        this.subscribeToNewsletter = subscribeToNewsletter;
        this.loginDao = loginDao;
        this.fbImaageBitmap = fbImageBitmap;
    }

    @Override
    public Pair<Pair<Integer, String>, Long> loadInBackground() {
        //returns <<httpResponseCode, errorMessage>, userID>

        BBComAPIRequest request = createNetworkSearchRequest();
        // Stays null when there is no connection or when the response is null, so callers must
        // check for null before unpacking the pair.
        Pair<Pair<Integer, String>, Long> result = null;
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            request = apiService.executeAndWait(request, true);
            if (request.getResponse() != null) {
                if (request.getResponse().getResponseCode() == 200) {
                    boolean allowSharing = BBcomApplication.isAllowPerformanceSharing();
                    if(allowSharing) {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.USER_SIGNUP);
                    }
                    // Runs before the id is read and before any follow-up request is sent, so the
                    // login state is stored even if a later call fails.
                    loginDao.processLoginResponse(request);
                    // Reads "userId" from the response data as a long; every follow-up request
                    // below sends this value as its "userid" parameter.
                    Long _id = request.getResponse().getData().get("userId").getAsLong();
                    if(subscribeToNewsletter) {
                        BBComAPIRequest newsletterRequest = createNewsleterRequest(_id);
                        // The newsletter response is discarded, so a failed subscription does not
                        // change the signup result.
                        apiService.executeAndWait(newsletterRequest, true);
                    }
                    if(fbImaageBitmap != null) {
                        BBComAPIRequest fbProfilePicRequest = createProfilePicRequest(_id);
                        // As with the newsletter call, the upload response is ignored and cannot
                        // turn a successful signup into a failure.
                        apiService.executeAndWait(fbProfilePicRequest, true);
                    }
                    // In this branch the code is always 200, and it is paired with the new id.
                    result = new Pair<Pair<Integer, String>, Long>(new Pair<Integer, String>(request.getResponse().getResponseCode(), request.getResponse().getErrorMessage()), _id);
                } else {
                    // A null id marks the failure; the caller gets the server's code and error
                    // message.
                    result = new Pair<Pair<Integer, String>, Long>(new Pair<Integer, String>(request.getResponse().getResponseCode(), request.getResponse().getErrorMessage()), null);
                }
            }
        } else {
            // This flag lives in BBcomAsyncLoader; the result is still null in this case.
            noInternetConnection = true;
        }
        return result;
    }

    /**
     * Builds an upload of the bitmap with type PROFILEPIC and active set to "false", and sends the
     * current day as both "date" and "datetaken".
     */
    private BBComAPIRequest createProfilePicRequest(Long _id) {
        BBComAPIRequest request = new BBComAPIRequest("/photos/upload");
        request.addParam("userid", Long.toString(_id));
        request.addImageParam("uploaded", fbImaageBitmap);
        request.addParam("type", "PROFILEPIC");
        request.addParam("title", "Fb profile pic");
        request.addParam("active", "false");
        Date currentDate = new Date();
        // Locale.US keeps the digits of the yyyy-MM-dd pattern in ASCII whatever the device locale
        // is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = formatter.format(currentDate);
        request.addParam("date", date);
        request.addParam("datetaken", date);

        return request;
    }

    /**
     * Builds the subscription request for the given user id and a fixed client key.
     */
    private BBComAPIRequest createNewsleterRequest(Long _id) {
        BBComAPIRequest request = new BBComAPIRequest("/newsletter/subscribe");
        request.addParam("userid", Long.toString(_id));
        request.addParam("clientKey", "CLIENT_KEY_PLACEHOLDER");

        return request;
    }

    /**
     * "username", "emailaddress", "password", "birthday" and "gender" are always added; the
     * Facebook id, Facebook token, real name and unit of measure are added only when non-null.
     */
    private BBComAPIRequest createNetworkSearchRequest() {

        BBComAPIRequest request = new BBComAPIRequest("/profile/create");

        // If user is null, the NullPointerException is caught and the request is returned with
        // only the parameters added before it was thrown.
        try {
            request.addParam("username", user.getUserName());
            request.addParam("emailaddress", email);
            request.addParam("password", password);
            request.addParam("birthday", user.getBirthday());
            request.addParam("gender", user.getGender());
            if(user.getFacebookId() != null) {
                request.addParam("facebookId", user.getFacebookId());
            }

            if(user.getFacebookAccessToken() != null) {
                request.addParam("facebookAccessToken", user.getFacebookAccessToken());
            }

            if(user.getRealName() != null) {
                request.addParam("realname", user.getRealName());
            }

            if(user.getUnitOfMeasure() != null) {
                request.addParam("unitOfMeasure", user.getUnitOfMeasure().toString());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return request;
    }
}
