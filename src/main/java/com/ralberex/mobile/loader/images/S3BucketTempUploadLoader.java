/*
 * Logs in with the username and password kept in the API service's preferences, then passes the
 * csrf token and login token from that reply to the API service's getS3UploadRoot. An image URI
 * must be set first or no request is made. The upload-root call's return value is not kept, and
 * loadInBackground returns null on every path.
 */
package com.ralberex.mobile.loader.images;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.CsrfLoginData;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.JsonObject;

public class S3BucketTempUploadLoader extends BBcomAsyncLoader<String> {
    private Uri imageUri;

    public S3BucketTempUploadLoader(Context context, BBcomApiService apiService){
        super(context, apiService);
    }

    @Override
    public String loadInBackground() {
        if (imageUri != null && apiService != null) {
            // Log in with the stored credentials to get a csrf token
            String userName = apiService.getApiPrefs().getString("username", null);
            String password = apiService.getApiPrefs().getString("password", null);
            // Either credential being missing or empty skips both the login and the upload-root
            // request.
            if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                final BBComAPIRequest csrfLoginRequest = loginRequestRequest(userName,password);
                final BBComAPIRequest csrfLoginResult = apiService.executeAndWait(csrfLoginRequest, true);
                // The login reply is parsed as CsrfLoginData, whose nested csrf value and token
                // become the two arguments of getS3UploadRoot.
                if(csrfLoginResult.getResponse()!=null){
                    CsrfLoginData csrfLogin = apiService.getGson().fromJson(csrfLoginResult.getResponse().getFullResponseObject(), CsrfLoginData.class);
                    // Request the temp upload root for the S3 bucket
                    apiService.getS3UploadRoot(csrfLogin.getCsrfLoginToken().getCsrf(),csrfLogin.getToken());
                }

            }
        }

        return null;
    }

    /**
     * Sends both credentials as one JSON object in the body parameter, shaped like
     * {"username":...,"password":...}.
     */
    private BBComAPIRequest loginRequestRequest(String userName,String password){
        BBComAPIRequest request = new BBComAPIRequest("/login");

        JsonObject jn = new JsonObject();
        jn.addProperty("username", userName);
        jn.addProperty("password", password);

        request.addParam("body", jn.toString());

        return request;
    }


    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

}
