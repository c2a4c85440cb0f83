/*
 * Posts a new comment and returns the server's Comment, enriched with data about the users it
 * @-mentions. Callers set the text, commenter id, entity id, feed owner id and type through the
 * setters before loading. If any of the first four is missing, the method returns null with no
 * request. The POST to "/comments" on the comments API carries a JSON body of text, entityId and
 * entityType, and only a 2xx body is parsed. If the returned text holds mention slugs, a second
 * call to "/atmentions/getUsersData" attaches the mentioned users' data.
 */
package com.ralberex.mobile.loader.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommentLoader extends BBcomAsyncLoader<Comment> {

    /**
     * These three constants are the keys of the JSON body.
     */
    private final static String PARAMS_TEXT = "text";
    private final static String PARAMS_ENTITY_ID = "entityId";
    private final static String PARAMS_ENTITY_TYPE = "entityType";

    private String commentText;
    private Long commenterUserId;
    /**
     * Sent as the entityId body field and must be non-empty.
     */
    private String entityCommentId;
    /**
     * Like commenterUserId, this is only checked for null and is not sent in the request.
     */
    private Long feedItemOwnerId;
    /**
     * Sent as entityType. A null value leaves the key out, because JSONObject.put removes a key
     * when given null.
     */
    private String type;

    /**
     * errorCode and errorMessage are not assigned anywhere in this class, so the getters return 0
     * and the empty string.
     */
    private int errorCode;
    private String errorMessage = "";

    public AddCommentLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Comment loadInBackground() {
        // Returns before any network call, so no request is made without these four values.
        if (TextUtils.isEmpty(commentText) || commenterUserId == null || TextUtils.isEmpty(entityCommentId) || feedItemOwnerId == null) {
            return null;
        }

        BBcomNewApiRequest apiRequest = new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.POST, BBcomNewApiRequest.ApiType.COMMENTS);
        Comment result = null;
        if (!TextUtils.isEmpty(entityCommentId)) {
            apiRequest.setPath("/comments");

            JSONObject body = new JSONObject();
            try {
                body.put(PARAMS_TEXT, commentText);
                body.put(PARAMS_ENTITY_ID, entityCommentId);
                body.put(PARAMS_ENTITY_TYPE, type);
                apiRequest.setJsonBody(body.toString());

                BBcomNewApiRequest newApiRequest = apiService.executeAndWait(apiRequest);

                BBcomApiResponse response = newApiRequest.getResponse();
                // HTTP_OK is 200 and HTTP_MULT_CHOICE is 300, so codes 200 to 299 are accepted.
                if (response != null && response.getResponseCode() >= HttpURLConnection.HTTP_OK
                        && response.getResponseCode() < HttpURLConnection.HTTP_MULT_CHOICE) {
                    try {
                        // Only a 2xx response body is parsed; any other status leaves result
                        // null. A syntax error only leaves result null.
                        result = apiService.getGson().fromJson(response.getFullResponseObject(), Comment.class);
                    } catch (JsonSyntaxException ignored) {
                        ignored.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                // A failure while building the body skips the request, so result stays null.
                e.printStackTrace();
            }
        }

        if (result != null && !TextUtils.isEmpty(result.getText())) {
            // The slugs are taken from the text the server returned, not from the local
            // commentText.
            String slugs = MentionedUserDataLoader.findAtMentionSlugs(result.getText());
            // The lookup runs only when the slug string is longer than two characters.
            if (!TextUtils.isEmpty(slugs) && slugs.length() > 2) {
                BBComAPIRequest usersDataRequest = new BBComAPIRequest("/atmentions/getUsersData");
                usersDataRequest.addParam("slugs", slugs);
                // This lookup only adds data. A failed or non-200 reply still returns the posted
                // comment, just without mentioned users.
                BBComAPIRequest apiResponse = apiService.executeAndWait(usersDataRequest, true);
                if (apiResponse.getResponse() != null && apiResponse.getResponse().getResponseCode() == HttpURLConnection.HTTP_OK) {
                    Map<String, UserMentionedData> usersData = MentionedUserDataLoader.deserializeUserMentionedData(apiResponse.getResponse().getData(), apiService);
                    if (usersData != null && usersData.size() > 0) {
                        result.setMentionedUsers(usersData);
                    }
                }
            }
        }
        return result;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setCommenterUserId(Long commenterUserId) {
        this.commenterUserId = commenterUserId;
    }

    public void setEntityCommentId(String entityCommentId) {
        this.entityCommentId = entityCommentId;
    }

    public void setFeedItemOwnerId(Long feedItemOwnerId) {
        this.feedItemOwnerId = feedItemOwnerId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
