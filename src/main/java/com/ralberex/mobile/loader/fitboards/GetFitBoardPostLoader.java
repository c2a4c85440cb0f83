/*
 * Fetches a single fitboard post by its id and returns it as a FitBoardPost, or null when no id is
 * set or the request does not return code 200. The callback is only stored here for the caller to
 * retrieve; loadInBackground never calls it.
 */
package com.ralberex.mobile.loader.fitboards;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.FitBoardPost;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

import java.io.Serializable;

public class GetFitBoardPostLoader extends BBcomAsyncLoader<FitBoardPost> {

    private String postId;
    private FitBoardPostLoadedCallback callback;
    
    public interface FitBoardPostLoadedCallback extends Serializable {
        public void deliverFitBoardPostData(FitBoardPost post);
    }


    public GetFitBoardPostLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);

    }

    @Override
    public FitBoardPost loadInBackground() {

        FitBoardPost result = null;
        // An empty or null post id skips the request and yields null.
        if (!TextUtils.isEmpty(postId)) {
            BBComAPIRequest request;
            request = new BBComAPIRequest("/fitboard/get");
            request.addParam("id", postId);
            request = apiService.executeAndWait(request, true);
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                // The response data is mapped straight onto FitBoardPost with the service's Gson
                // instance.
                result = apiService.getGson().fromJson(request.getResponse().getData(), FitBoardPost.class);
            }

        }

        return result;

    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public FitBoardPostLoadedCallback getCallback() {
        return callback;
    }

    public void setCallback(FitBoardPostLoadedCallback callback) {
        this.callback = callback;
    }
}
