/*
 * Turns the fields an AddPhotoStrategy collects into server calls. uploadPicture sends a new
 * cropped image through ImageDao, and editProfilePicture changes an existing photo's metadata.
 * Both then record any weight and body-fat values through StatsAndGoalsDao via updateWeightAndFat.
 * Each photo call reports back through a BBcomApiResponseListener, whose success and failure
 * handlers show a toast and run the caller's doneRunnable. The stats update is issued right after
 * the photo call is started, not from its callback, so it neither waits for nor depends on the
 * photo result.
 */
package com.ralberex.utils;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.dao.ImageDao;
import com.ralberex.mobile.data.dao.ImageDao.PhotoType;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao.BodyStat;
import com.ralberex.mobile.data.entity.photos.Pose;
import com.ralberex.mobile.data.entity.photos.ProgressPhoto;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.strategy.addPhoto.AddPhotoStrategy;
import com.ralberex.mobile.ui.BBcomToast;
import com.google.gson.Gson;

import java.io.File;
import java.util.Date;

public class PhotoUploadHelper {

    /**
     * Sends an upload only when a strategy, an image Uri and a crop rectangle are all present;
     * otherwise nothing is sent and doneRunnable is never run. The parameters read inside the
     * listener are final so the anonymous class can capture them. When deleteAfterAttempt is true,
     * the local file behind imageUri is deleted after either outcome.
     */
    public static void uploadPicture(final Context context, final ImageDao imageClient, StatsAndGoalsDao statsClient, Long userID, AddPhotoStrategy addPhotoStrategy, final Runnable doneRunnable, final boolean deleteAfterAttempt) {
        if (addPhotoStrategy != null) {
            // Getting the common fields
            String photoTitle = addPhotoStrategy.getPhotoTitle();
            String photoDescription = addPhotoStrategy.getPhotoDescription();
            Date photoDate = addPhotoStrategy.getPhotoDate();
            // Getting the stats fields.
            Float photoWeight = addPhotoStrategy.getPhotoWeight();
            Float photoBodyFat = addPhotoStrategy.getPhotoBodyFat();

            Integer photoPoseID = addPhotoStrategy.getPhotoPoseID();
            Rect cropRect = addPhotoStrategy.getCropRect();
            final Uri imageUri = addPhotoStrategy.getPhotoUri();
            PhotoType photoType = addPhotoStrategy.getPhotoType();
            // A strategy that gives no photo type is treated as a profile picture, so finalType is
            // never null inside the callbacks below.
            final PhotoType finalType = photoType == null ? PhotoType.PROFILEPIC : photoType;
            final boolean before = addPhotoStrategy.isBefore();
            final boolean after = addPhotoStrategy.isAfter();

            // Without either value the method does nothing more, which also skips the weight and
            // body-fat update at the end.
            if (imageUri != null && cropRect != null) {
                imageClient.uploadPhoto(userID, imageUri, cropRect, finalType, photoPoseID, photoTitle, photoDescription, photoDate, false, new BBcomApiResponseListener() {

                    @Override
                    public void success(BBComAPIRequest request) {
                        BBcomToast.toastItYeahBuddy(
                                context,
                                R.string.message_photo_upload_successful, 1);
                        // doneRunnable runs before the file is deleted and before the before/after
                        // flag call is made, so it cannot rely on either having happened.
                        if (doneRunnable != null) {
                            doneRunnable.run();
                        }
                        if (deleteAfterAttempt) {
                            // The file is found from the Uri's path part alone, so it matches the
                            // right file only when that path is a local file-system path; the
                            // boolean result of delete is not checked.
                            File file = new File(imageUri.getPath());
                            file.delete();
                        }
                        // Only progress photos marked before or after need the extra call; a
                        // missing response or a code other than 200 skips it without any message.
                        if (finalType.equals(PhotoType.PROGRESSPIC) && (before || after)) {
                            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                                Gson gson = new Gson();
                                // The response data is parsed into a ProgressPhoto; a null result
                                // or a null photo id means there is nothing to flag. The fields
                                // sent back come from the server's copy of the photo, while the
                                // before and after flags come from the strategy as read when the
                                // upload began.
                                ProgressPhoto progressPhoto = gson.fromJson(request.getResponse().getData(), ProgressPhoto.class);
                                Long photoId = progressPhoto != null ? progressPhoto.getPhotoId() : null;
                                if (photoId != null) {
                                    Long userId = progressPhoto.getUserId();
                                    String title = progressPhoto.getTitle();
                                    String description = progressPhoto.getDescription();
                                    Pose pose = progressPhoto.getPose();
                                    Integer poseId = pose != null ? pose.getPoseId() : null;
                                    Long dateTaken = progressPhoto.getDateTaken();
                                    imageClient.setBeforeAfterProgressPhoto(photoId, userId, title, description, poseId, before, after, dateTaken);
                                }
                            }
                        }
                        // Logged after every successful upload of any photo type, but only when
                        // performance sharing is allowed.
                        if(BBcomApplication.isAllowPerformanceSharing()) {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PHOTO_UPLOADED);
                        }
                    }

                    @Override
                    public void failure(BBComAPIRequest request) {
                        // On failure only the toast, doneRunnable and the optional file deletion
                        // run; there is no flag call and no analytics event.
                        BBcomToast.toastItBadNewsBrah(
                                context,
                                R.string.message_photo_upload_failed, 1);
                        if (doneRunnable != null) {
                            doneRunnable.run();
                        }
                        if (deleteAfterAttempt) {
                            File file = new File(imageUri.getPath());
                            file.delete();
                        }
                    }
                });

                // updateWeightAndFat reads the photo date from the strategy again, so the stats
                // are dated to the photo rather than to the moment of upload.
                updateWeightAndFat(statsClient, userID, addPhotoStrategy, photoWeight, photoBodyFat);
            }
        }
    }

    /**
     * Edits pose, title, description and date of the existing photo picId. Unlike uploadPicture,
     * there is no image, crop or type check, so only a null strategy stops it, and the stats
     * update always follows.
     */
    public static void editProfilePicture(final Context context, ImageDao imageClient, StatsAndGoalsDao statsClient, Long userID, Long picId, AddPhotoStrategy addPhotoStrategy, final Runnable doneRunnable) {
        if (addPhotoStrategy != null) {
            // Getting the common fields
            String photoTitle = addPhotoStrategy.getPhotoTitle();
            String photoDescription = addPhotoStrategy.getPhotoDescription();
            Date photoDate = addPhotoStrategy.getPhotoDate();
            // Getting the stats fields.
            Float photoWeight = addPhotoStrategy.getPhotoWeight();
            Float photoBodyFat = addPhotoStrategy.getPhotoBodyFat();

            Integer photoPoseID = addPhotoStrategy.getPhotoPoseID();

            imageClient.editPhoto(userID, picId, photoPoseID, photoTitle, photoDescription, photoDate,
                    new BBcomApiResponseListener() {

                        @Override
                        public void success(BBComAPIRequest request) {
                            BBcomToast.toastItYeahBuddy(
                                    context,
                                    R.string.message_photo_edit_successful, 1);
                            if (doneRunnable != null) {
                                doneRunnable.run();
                            }
                        }

                        @Override
                        public void failure(BBComAPIRequest request) {
                            BBcomToast.toastItBadNewsBrah(
                                    context,
                                    R.string.message_photo_edit_failed, 1);
                            if (doneRunnable != null) {
                                doneRunnable.run();
                            }
                        }
                    });
            updateWeightAndFat(statsClient, userID, addPhotoStrategy, photoWeight, photoBodyFat);
        }
    }

    /**
     * Weight and body fat are each written only when non-null, as imperial values dated with the
     * strategy's photo date. For example, a weight of 180 with a null body fat makes one call for
     * BodyStat.weight and none for BodyStat.bodyfat.
     */
    private static void updateWeightAndFat(StatsAndGoalsDao statsClient, Long userID, AddPhotoStrategy addPhotoStrategy, Float photoWeight, Float photoBodyFat) {
        if (photoWeight != null) {
            statsClient.setStatWithImperialValue(userID,
                    BodyStat.weight, photoWeight, addPhotoStrategy.getPhotoDate(),
                    null);
        }
        if (photoBodyFat != null) {
            statsClient.setStatWithImperialValue(userID,
                    BodyStat.bodyfat, photoBodyFat, addPhotoStrategy.getPhotoDate(),
                    null);
        }
    }
}
