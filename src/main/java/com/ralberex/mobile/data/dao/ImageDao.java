/*
 * Builds and sends the photo API requests: uploading a new photo with its crop rectangle, editing
 * a profile or progress photo, and fetching a user's profile pictures. Each method fills a request
 * with string parameters and hands it to the inherited execute, so no state is shared between
 * calls. The profile-picture result comes back through ProfileListener, which turns the JSON array
 * in the response into ProfilePicFull objects through deserializeProfilePicFull. ProfileListener
 * is a non-static inner class, so a caller has to create it from an ImageDao instance, for example
 * imageDao.new ProfileListener() { ... }.
 */
package com.ralberex.mobile.data.dao;

import android.graphics.Rect;
import android.net.Uri;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseEntityListener;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.entity.entity_utils.PoseId;
import com.ralberex.mobile.data.entity.photos.ProfilePicFull;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageDao extends BBcomDao {

    public ImageDao(BBcomApiService apiService) {
        super(apiService);
    }

    /**
     * Each constant carries the exact text that is sent as the "type" parameter of an upload, and
     * that text is the same as the constant's name.
     */
    public static enum PhotoType {
		PROFILEPIC ("PROFILEPIC"),
		PROGRESSPIC ("PROGRESSPIC"),
		GALLERYPIC ("GALLERYPIC"),
		BANNER ("BANNER"),
		FOODJOURNAL ("FOODJOURNAL"),
		FITBOARD ("FITBOARD"),
		WORKOUT ("WORKOUT"),
        FITPOST ("FITPOST");

		private String value;

        PhotoType(String enumValue) {
            this.value = enumValue;
        }

        /**
         * Returns the stored value, so uploadPhoto can send photoType.toString() without any
         * further mapping.
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The photo file and its crop rectangle go out in the same request; cropCoords and photoType
     * are dereferenced, so both must be non-null.
     */
    public void uploadPhoto(Long userID, Uri fileUri, Rect cropCoords, PhotoType photoType, Integer photoIntent,
                               String title, String description, Date dateTaken, Boolean isProfilePhoto, BBcomApiResponseListener responseListener) {
        BBComAPIRequest request = new BBComAPIRequest("/photos/upload", responseListener);

        // set up required params
        request.addParam("userid", String.valueOf(userID));
        request.addFileParam("uploaded", fileUri);

        // crop data params
        request.addParam("x", String.valueOf(cropCoords.left));
        request.addParam("y", String.valueOf(cropCoords.top));
        // Rect.width() is right minus left and height() is bottom minus top, so Rect(10, 20, 110,
        // 70) sends x=10, y=20, width=100 and height=50.
        request.addParam("width", String.valueOf(cropCoords.width()));
        request.addParam("height", String.valueOf(cropCoords.height()));

        // set up additional params
        request.addParam("type", photoType.toString());
        // The server always gets a poseid, because a null photoIntent falls back to the numeric id
        // of PoseId.OTHER.
        if (photoIntent != null) {
            request.addParam("poseid", String.valueOf(photoIntent));
        } else {
            // no pose given, so send OTHER
            request.addParam("poseid", String.valueOf(PoseId.OTHER.getIdNum()));
        }
        request.addParam("title", title);
        if (description != null) {
            request.addParam("description", description);
        }
		// If there is no date taken sent to this method, we send to current date
		if (dateTaken != null) {
			// Locale.US keeps the digits ASCII whatever the device locale is, and "date" and
			// "datetaken" always carry the same day; a null dateTaken uses today instead.
			request.addParam("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTaken));
			request.addParam("datetaken", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTaken));
		} else {
			request.addParam("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
			request.addParam("datetaken", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		}
        // String.valueOf on a Boolean sends "true" or "false", and sends "null" when
        // isProfilePhoto is null.
        request.addParam("active", String.valueOf(isProfilePhoto));

        // execute request
        execute(request);
    }

    /**
     * Uses the same pose, description and date rules as uploadPhoto but sends no file, crop or
     * type; photoID must be non-null because toString() is called on it.
     */
    public void editPhoto(Long userID, Long photoID, Integer photoIntent,
                    String title, String description, Date dateTaken, BBcomApiResponseListener responseListener) {
        BBComAPIRequest request = new BBComAPIRequest("/photos/editprofilepic", responseListener);

        // set up required params
        request.addParam("userid", String.valueOf(userID));
        request.addParam("photoid", photoID.toString());

        // set up additional params
        if (photoIntent != null) {
            request.addParam("poseid", String.valueOf(photoIntent));
        } else {
            // no pose given, so send OTHER
            request.addParam("poseid", String.valueOf(PoseId.OTHER.getIdNum()));
        }
        request.addParam("title", title);
        if (description != null) {
            request.addParam("description", description);
        }
        // If there is no date taken sent to this method, we send to current date
        if (dateTaken != null) {
            request.addParam("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTaken));
            request.addParam("datetaken", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTaken));
        } else {
            request.addParam("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            request.addParam("datetaken", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        }

        // execute request
        execute(request);
    }

    public void getProfilePhoto (Long userID, ProfileListener responseListener) {
        BBComAPIRequest request = new BBComAPIRequest("/photos/getprofilepic", responseListener);
        // userID.toString() throws on null, so a user id is required here.
        request.addParam("userid", userID.toString());
        execute(request);
    }

    // Edits a progress pic, including its before/after flags
    public void setBeforeAfterProgressPhoto(Long photoId, Long userid, String title, String description, Integer poseID, boolean before, boolean after, Long startDate) {
        // No response listener is passed in, so this method gives its caller no way to see the
        // result; the before and after flags go out as "true" or "false".
        BBComAPIRequest request = new BBComAPIRequest("/photos/editprogresspic");
        request.addParam("photoid", String.valueOf(photoId));
        request.addParam("userid", userid.toString());
        request.addParam("title", title);
        request.addParam("description", description);
        request.addParam("poseid", String.valueOf(poseID));
        request.addParam("before", String.valueOf(before));
        request.addParam("after", String.valueOf(after));
        // Unlike the other methods, the date is sent as the raw number in startDate rather than as
        // a yyyy-MM-dd string, and a null becomes "null".
        request.addParam("date", String.valueOf(startDate));
        execute(request);
    }

    /**
     * Converts each element with Gson and keeps the array order; an empty array gives an empty
     * list.
     */
    private List<ProfilePicFull> deserializeProfilePicFull(JsonArray jsonProfilePicFull) {

        List<ProfilePicFull> lProfilePicFull = new ArrayList<ProfilePicFull>();

        Gson gson = new Gson();
        for (int i = 0; i < jsonProfilePicFull.size(); i++) {
            lProfilePicFull.add(gson.fromJson(jsonProfilePicFull.get(i), ProfilePicFull.class));
        }

        return lProfilePicFull;
    }

    /**
     * Subclasses implement only handleResponseEntity; parsing is shared here.
     */
    public abstract class ProfileListener extends BBcomApiResponseEntityListener<List<ProfilePicFull>> {

        @Override
        protected List<ProfilePicFull> parseEntity( BBComAPIRequest request) {

            List<ProfilePicFull> lProfilePicFull = null;

            BBcomApiResponse response = request.getResponse();
            // The list is built only for a 200 response whose data is an array; in every other
            // case parseEntity returns null.
            if (response.getResponseCode() == 200 && response.isArray()) {

                JsonArray jsonProfilePicFull = response.getDataArray().getAsJsonArray();
                lProfilePicFull = deserializeProfilePicFull(jsonProfilePicFull);
            }

            return lProfilePicFull;
        }

        @Override
        protected abstract void handleResponseEntity(List<ProfilePicFull> profilefullpics);
    }
}
