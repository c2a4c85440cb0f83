/*
 * Posts a new fit post and returns the server's copy of it. Before the loader runs, callers set
 * the text and, if wanted, photo URLs and a link preview. loadInBackground builds a JSON body with
 * the text under "comment". The "media" array holds one photo object per URL, followed by at most
 * one link object. The body is POSTed to /fitpost and the full response object is parsed into a
 * FitPost with the service's Gson. Null is returned when there is no connection, no service or no
 * text, or when building the body or parsing the reply fails.
 */
package com.ralberex.mobile.loader.fitpost;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.data.entity.feeds.FitPost;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateFitPostLoader extends BBcomAsyncLoader<FitPost> {

    /**
     * Keys of the request body; photo and link entries share the "type" key and are told apart by
     * its media type value.
     */
    private final static String PARAMS_TEXT = "comment";
    private final static String PARAMS_MEDIA = "media";
    private static final String PARAMS_TYPE = "type";
    private static final String PARAMS_PATH = "path";
    private static final String PARAMS_PREVIEW_PATH = "previewPath";
    private static final String PARAMS_TITLE = "title";
    private static final String PARAMS_DESCRIPTION = "description";
    private static final String PARAMS_CARD = "card";
    private static final String PARAMS_SITE = "site";
    private static final String PARAMS_IMAGEPATH = "imagePath";
    private static final String PARAMS_URL = "url";

    /**
     * Photo URLs, each sent as its own photo media entry; null means no photos.
     */
    private List<String> mFitPostPhotoLinks;
    /**
     * Post text; while it is null, loadInBackground sends nothing and returns null.
     */
    private String mFitPostText;
    /**
     * Optional link preview, placed after the photos in the media array.
     */
    private LinkMedia linkMedia;

    public CreateFitPostLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public FitPost loadInBackground() {
        FitPost result = null;
        // Without a connection or an API service, no request is built and the result stays null.
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext()) && apiService != null) {

            BBcomNewApiRequest request =
                    new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.POST, BBcomNewApiRequest.ApiType.FITPOST);

            // Text is the only required input: a post with photos or a link but no text is never
            // sent.
            if (mFitPostText != null) {
                request.setPath("/fitpost");
                JSONObject jObj = new JSONObject();
                // The media array is added to the body even when empty, so a text-only post sends
                // "media" as an empty array.
                JSONArray jsonMediaArray = new JSONArray();
                try {
                    jObj.put(PARAMS_TEXT, mFitPostText);
                    if (mFitPostPhotoLinks != null ) {
                        // Photos keep the list order; for two URLs the array starts with two photo
                        // objects, then the link object if one is set.
                        for (int i = 0; i < mFitPostPhotoLinks.size(); i++) {

                            String photoUrl = mFitPostPhotoLinks.get(i);

                            JSONObject photoMediaObject = new JSONObject();
                            photoMediaObject.put(PARAMS_TYPE, Media.MediaType.photo.toString());

                            // previewPath and path are set to the same path value.
                            photoMediaObject.put(PARAMS_PREVIEW_PATH, photoUrl);
                            photoMediaObject.put(PARAMS_PATH, photoUrl);

                            jsonMediaArray.put(photoMediaObject);

                        }
                    }

                    if (linkMedia != null) {

                        JSONObject linkMediaObject = new JSONObject();
                        linkMediaObject.put(PARAMS_TYPE, Media.MediaType.link.toString());

                        // Only non-null link fields are written, so absent ones are left out of
                        // the JSON rather than sent as null.
                        if (linkMedia.getTitle() != null) {
                            linkMediaObject.put(PARAMS_TITLE, linkMedia.getTitle());
                        }
                        if (linkMedia.getDescription() != null) {
                            linkMediaObject.put(PARAMS_DESCRIPTION, linkMedia.getDescription());
                        }
                        if (linkMedia.getCard() != null) {
                            linkMediaObject.put(PARAMS_CARD, linkMedia.getCard());
                        }
                        if (linkMedia.getSite() != null) {
                            linkMediaObject.put(PARAMS_SITE, linkMedia.getSite());
                        }
                        if (linkMedia.getImagePath() != null) {
                            linkMediaObject.put(PARAMS_IMAGEPATH, linkMedia.getImagePath());
                        }
                        if (linkMedia.getUrl() != null) {
                            linkMediaObject.put(PARAMS_URL, linkMedia.getUrl());
                        }
                        jsonMediaArray.put(linkMediaObject);

                    }

                    jObj.put(PARAMS_MEDIA, jsonMediaArray);

                    request.setJsonBody(jObj.toString());

                    // The request returned by the call is the one whose response is read below.
                    request = apiService.executeAndWait(request);

                    if (request.getResponse() != null) {
                        try {
                            // A reply that does not match FitPost is logged and leaves the result
                            // null instead of failing the loader.
                            result = apiService.getGson().fromJson(request.getResponse().getFullResponseObject(),
                                    FitPost.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                }catch(JSONException e) {
                    // A JSONException from any put abandons the post before it is sent, so null is
                    // returned.
                    e.printStackTrace();
                }
            }


        }

        return result;
    }

    public void setFitPostText(String fitPostText) {
        this.mFitPostText = fitPostText;
    }

    /**
     * The list reference is stored as given, and it is read only when the loader runs.
     */
    public void setFitPostPhotoLinks(ArrayList<String> fitPostPhotoLinks) {
        this.mFitPostPhotoLinks = fitPostPhotoLinks;
    }

    public LinkMedia getLinkMedia() {
        return linkMedia;
    }

    public void setLinkMedia(LinkMedia linkMedia) {
        this.linkMedia = linkMedia;
    }
}
