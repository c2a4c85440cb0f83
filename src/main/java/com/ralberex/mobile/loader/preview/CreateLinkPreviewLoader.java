/*
 * Asks the preview service for link media describing one URL, sending the URL as a JSON POST body
 * and parsing the whole response object into a LinkMedia. setLinkUrl must be called before
 * loading.
 */
package com.ralberex.mobile.loader.preview;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.data.entity.PreviewLinkUrl;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.JsonSyntaxException;

public class CreateLinkPreviewLoader extends BBcomAsyncLoader<LinkMedia> {

    private String mLinkUrl;

    public CreateLinkPreviewLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public LinkMedia loadInBackground() {
        // Without a connection or an API service, the loader returns null without building a
        // request.
        if(NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext()) && apiService != null) {
            BBcomNewApiRequest request = new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.POST, BBcomNewApiRequest.ApiType.PREVIEW);
            request.setPath("/preview");

            // A null URL also yields null, and no call is sent.
            if(mLinkUrl != null) {
                PreviewLinkUrl previewLinkUrl = new PreviewLinkUrl(mLinkUrl);
                request.setJsonBody(apiService.getGson().toJson(previewLinkUrl));
                BBcomApiResponse response = apiService.executeAndWait(request).getResponse();

                if(response != null && response.getFullResponseObject() != null) {
                    try {
                        // Parses getFullResponseObject as a whole rather than a nested data field.
                        return apiService.getGson().fromJson(response.getFullResponseObject(), LinkMedia.class);
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is logged, and the load then ends with null like the
                        // other failure cases.
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.mLinkUrl = linkUrl;
    }
}
