/*
 * Runs the add-photo flow: a picker dialog leads to the camera or the image library, the chosen
 * image is cropped, and the crop result is routed by photo type. Profile, progress, gallery and
 * banner photos go to a details fragment and are then uploaded through a bound BBcomApiService,
 * while the other types are handed to an ExtAddPhotoListener. Each step is started with
 * startActivityForResult, so the host activity must pass its results to onActivityResult. State is
 * carried between steps in the fields and in an AddPhotoStrategy, which the host saves and
 * restores through onSaveInstanceState and restoreFromInstanceState. Nothing starts until
 * setApiService has supplied a service.
 */
package com.ralberex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralberex.image.CropImageActivity;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomApiService.ServiceBinder;
import com.ralberex.mobile.data.dao.ImageDao;
import com.ralberex.mobile.data.dao.ImageDao.PhotoType;
import com.ralberex.mobile.data.dao.ProfileDao;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment;
import com.ralberex.mobile.fragment.BBcomAddPhotoFragment.PhotoStrategyType;
import com.ralberex.mobile.fragment.addPhoto.AddPhotoDetailsFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.strategy.addPhoto.AddPhotoStrategy;
import com.facebook.FacebookSdk;

import java.io.File;
import java.io.Serializable;

public class PhotoController {

    /**
     * Bundle keys. The strategy is stored as a Serializable, and its Uri and crop Rect are stored
     * beside it as Parcelables.
     */
    private static final String KEY_ADD_PHOTO_STRATEGY = "addPhotoStrategy";
    private static final String KEY_ADD_PHOTO_URI = "addPhotoUri";
    private static final String KEY_ADD_PHOTO_RECT = "addPhotoRect";

    /**
     * Request codes that onActivityResult switches on. They must stay distinct and must reach it
     * unchanged from the host activity.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 0x1001;
    private static final int REQUEST_CROP_IMAGE = 0x1002;
    private static final int REQUEST_SELECT_PICTURE = 0x1003;

    /**
     * Tag given to the details fragment. advanceFragmentAddImage looks it up to decide between
     * showing the form and uploading.
     */
    private static final String MAIN_FRAGMENT_TAG = "overlayFragment";

    private static final String TAG = PhotoController.class.getSimpleName();

    /**
     * Used as the Context, to launch the picker, camera and crop activities, as the fragment host
     * and to bind the service.
     */
    private AppCompatActivity mActivity;

    /**
     * Holds the photo type, crop rect, image Uri, cropped bytes and unit of measure across the
     * pick, crop and upload steps. getAddPhotoStrategy creates it lazily.
     */
    private AddPhotoStrategy mAddPhotoStrategy;

    /**
     * Supplied by setApiService and replaced in onServiceConnected. While it is null, isReady is
     * false and every entry point returns without doing anything.
     */
    private BBcomApiService mApiService;

    /**
     * Set by uploadPicture just before binding. Read in onServiceConnected to choose between
     * editing the existing profile picture and uploading a new photo.
     */
    private boolean mEditPhoto;

    /**
     * Passed to AddPhotoDetailsFragment when it is created.
     */
    private boolean mAllowChangeType = true;

    /**
     * Camera output Uri, picked Uri or cropped Uri, whichever came last. It is the fallback source
     * when a result brings no Uri of its own.
     */
    private Uri mImageUri;

    /**
     * Absolute path of the camera output file. It is set only in takePhoto and is not written to
     * the saved state.
     */
    private String mFileName;

    /**
     * Crop rectangle from the last crop result. It is kept when a crop result carries no data.
     */
    private Rect mImageRect;

    private ExtAddPhotoListener mExtAddPhotoListener;

    private OnPhotoUploadListener mOnPhotoUploadListener;

    public PhotoController(AppCompatActivity activity, OnPhotoUploadListener listener) {
        mActivity = activity;
        mOnPhotoUploadListener = listener;
    }

    /**
     * The Uri and Rect are saved only when non-null. restoreFromInstanceState reapplies them onto
     * the strategy.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (mAddPhotoStrategy != null) {
            outState.putSerializable(KEY_ADD_PHOTO_STRATEGY, mAddPhotoStrategy);
            Uri uri = mAddPhotoStrategy.getPhotoUri();
            if (uri != null) {
                outState.putParcelable(KEY_ADD_PHOTO_URI, uri);
            }
            Rect rect = mAddPhotoStrategy.getCropRect();
            if (rect != null) {
                outState.putParcelable(KEY_ADD_PHOTO_RECT, rect);
            }
        }
    }

    /**
     * Always leaves a non-null strategy. If the key is missing or holds another type, a new
     * AddPhotoStrategy is used without the active user's unit of measure, which differs from
     * resetAddPhotoStrategy.
     */
    public void restoreFromInstanceState(Bundle savedInstanceState) {
        Serializable savedAddPhotoStrategy = savedInstanceState.getSerializable(KEY_ADD_PHOTO_STRATEGY);
        if (savedAddPhotoStrategy != null && savedAddPhotoStrategy instanceof AddPhotoStrategy) {
            mAddPhotoStrategy = (AddPhotoStrategy) savedAddPhotoStrategy;
        } else {
            mAddPhotoStrategy = new AddPhotoStrategy();
        }
        Parcelable uri = savedInstanceState.getParcelable(KEY_ADD_PHOTO_URI);
        if (uri != null && uri instanceof Uri) {
            mAddPhotoStrategy.setPhotoUri((Uri) uri);
        }
        Parcelable rect = savedInstanceState.getParcelable(KEY_ADD_PHOTO_RECT);
        if (rect != null && rect instanceof Rect) {
            mAddPhotoStrategy.setPhotoCropRect((Rect) rect);
        }
    }

    public void setApiService(BBcomApiService apiService) {
        mApiService = apiService;
    }

    /**
     * The public entry points return silently while this is false.
     */
    public boolean isReady() {
        return mApiService != null;
    }

    public Uri getmImageUri() {
        return mImageUri;
    }

    /**
     * Unlike the View overload, this does not reset the strategy, so the photo type stays whatever
     * was set before. If no type was set, a crop result falls back to GALLERYPIC.
     */
    public void initProcess(boolean showRemoveButton, final ExtAddPhotoListener listener, boolean allowChangeType) {
        if (!isReady()) {
            return;
        }
        mExtAddPhotoListener = listener;
        mAllowChangeType = allowChangeType;
        EditPhotoDialog dialog = EditPhotoDialog.createDialog(mActivity);
        // With the edit button hidden, the empty onEditPhotoClick below cannot be reached from
        // this dialog.
        dialog.showEditPhotoButton(false);
        dialog.showRemoveImageButton(showRemoveButton);
        dialog.setOnClickListener(new EditPhotoDialog.FullOnClickListener() {
            @Override
            public void onTakePhotoClick() {
                checkPermissionAndTakePhoto();
            }

            @Override
            public void onChoosePhotoClick() {
                selectFromLibrary();
            }

            @Override
            public void onEditPhotoClick() {
            }

            @Override
            public void onRemoveImageClick() {
                // A remove tap does nothing when no listener was given.
                if (mExtAddPhotoListener != null) {
                    mExtAddPhotoListener.onRemoveClick();
                }
            }
        });
        dialog.show();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PHOTO_PICKER);
    }

    public void initProcess(final View buttonView, boolean allowChangeType) {
        initProcess(buttonView, null, allowChangeType);
    }

    /**
     * Fixes the photo type to PROFILEPIC, so a crop result always goes to the details fragment.
     */
    public void initProcess(final View buttonView, final DialogInterface.OnDismissListener dismissListener,
                            boolean allowChangeType) {
        if (!isReady()) {
            return;
        }
        mAllowChangeType = allowChangeType;

        // Disabled so the button cannot open a second dialog; both the dismiss and cancel handlers
        // below enable it again.
        buttonView.setEnabled(false);
        resetPhotoStrategy(BBcomAddPhotoFragment.PhotoStrategyType.PROFILE);
        EditPhotoDialog dialog = EditPhotoDialog.createDialog(mActivity);
        dialog.showEditPhotoButton(false);
        dialog.showRemoveImageButton(false);
        dialog.setOnClickListener(new EditPhotoDialog.OnClickListener() {
            @Override
            public void onTakePhotoClick() {
                checkPermissionAndTakePhoto();
            }

            @Override
            public void onChoosePhotoClick() {
                selectFromLibrary();
            }

            @Override
            public void onEditPhotoClick() {
                // Edit skips picking and goes straight to the details fragment in edit mode, which
                // ends in editProfilePicture rather than a new upload.
                advanceFragmentAddImage(true);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                buttonView.setEnabled(true);
                // The caller's dismiss listener is forwarded only on dismiss and not on cancel.
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                buttonView.setEnabled(true);
            }
        });
        dialog.show();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PHOTO_PICKER);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_PHOTO_EDIT_VIEW);
    }

    /**
     * The chosen content Uri comes back as the result data under REQUEST_SELECT_PICTURE.
     */
    private void selectFromLibrary() {
        Intent intent = new Intent();
        intent.setType("image/*"); //filter only image files
        intent.setAction(Intent.ACTION_GET_CONTENT);

        mActivity.startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    public void checkPermissionAndTakePhoto() {
        if (ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            // The camera is not started after a grant from here. The result for request code 1
            // goes to the activity's permission callback.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private void takePhoto() {
        // The name is epoch seconds, e.g. 1700000000123 ms gives 1700000000.jpg. Two captures
        // within the same second therefore share one file.
        mFileName = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + (System.currentTimeMillis() / 1000) + ".jpg";
        // A FileProvider content Uri lets the camera app write into this app's private pictures
        // directory.
        mImageUri = FileProvider.getUriForFile(mActivity, "com.ralberex.mobile.provider", new File(mFileName));

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // Shows a toast rather than failing when no app can handle image capture.
        if (captureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(captureIntent, REQUEST_CAPTURE_IMAGE);
        } else {
            Toast.makeText(mActivity, "Failed to open camera.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * photoPurpose must be non-null because equals is called on it. A type not matched here leaves
     * the photo type null, and the crop result then treats it as GALLERYPIC.
     */
    public void resetPhotoStrategy(PhotoStrategyType photoPurpose) {
        resetAddPhotoStrategy();
        if (photoPurpose.equals(PhotoStrategyType.GALLERY)) {
            getAddPhotoStrategy().setPhotoType(PhotoType.GALLERYPIC);
        } else if (photoPurpose.equals(PhotoStrategyType.PROGRESS)) {
            getAddPhotoStrategy().setPhotoType(PhotoType.PROGRESSPIC);
        } else if (photoPurpose.equals(PhotoStrategyType.PROFILE)) {
            getAddPhotoStrategy().setPhotoType(PhotoType.PROFILEPIC);
        } else if (photoPurpose.equals(PhotoStrategyType.FITBOARD)) {
            getAddPhotoStrategy().setPhotoType(PhotoType.FITBOARD);
        } else if (photoPurpose.equals(PhotoStrategyType.FOODJOURNAL)) {
            getAddPhotoStrategy().setPhotoType(PhotoType.FOODJOURNAL);
        } else if (photoPurpose.equals(PhotoStrategyType.WORKOUT)) {
            getAddPhotoStrategy().setPhotoType(PhotoType.WORKOUT);
        } else if (photoPurpose.equals(PhotoStrategyType.FITPOST)) {
            getAddPhotoStrategy().setPhotoType(PhotoType.FITPOST);
        }
    }

    /**
     * The unit of measure is copied only when there is an active user and that user has a unit
     * set.
     */
    public void resetAddPhotoStrategy() {
        mAddPhotoStrategy = new AddPhotoStrategy();
        if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null) {
            mAddPhotoStrategy.setUnitOfMeasure(BBcomApplication.getActiveUser().getUnitOfMeasure());
        }
    }

    /**
     * Creates the strategy with the same unit-of-measure rule as resetAddPhotoStrategy, so callers
     * never get null.
     */
    public AddPhotoStrategy getAddPhotoStrategy() {
        if (mAddPhotoStrategy == null) {
            mAddPhotoStrategy = new AddPhotoStrategy();
            if (BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getUnitOfMeasure() != null) {
                mAddPhotoStrategy.setUnitOfMeasure(BBcomApplication.getActiveUser().getUnitOfMeasure());
            }
        }
        return mAddPhotoStrategy;
    }

    /**
     * The first call shows the details form. A call made while that form is under
     * MAIN_FRAGMENT_TAG starts the upload instead.
     */
    public void advanceFragmentAddImage(boolean isEditPhoto) {
        if (mActivity.getSupportFragmentManager().findFragmentByTag(MAIN_FRAGMENT_TAG) instanceof AddPhotoDetailsFragment) {
            uploadPicture(isEditPhoto);
        } else {
            AddPhotoDetailsFragment fragment = AddPhotoDetailsFragment.createInstance(R.id.contentWindow, isEditPhoto, mAllowChangeType);

            showFragment(R.id.contentWindow, fragment);
        }
    }

    /**
     * commitAllowingStateLoss avoids the exception a plain commit throws after the activity has
     * saved its state, which can happen when this runs from onActivityResult.
     */
    private void showFragment(int res, Fragment f) {
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(res, f, MAIN_FRAGMENT_TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Only signals the start and binds the service; the upload itself runs in onServiceConnected.
     * Each call binds through a new connection that unbinds itself when finished.
     */
    private void uploadPicture(boolean isEdit) {
        if (mOnPhotoUploadListener != null) {
            mOnPhotoUploadListener.onPhotoUploadStarted();
        }
        mEditPhoto = isEdit;

        mActivity.bindService(new Intent(mActivity, BBcomApiService.class), new PhotoServiceConnection(), Context.BIND_AUTO_CREATE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isReady()) {
            return;
        }
        // A cancelled or failed result leaves all state as it was.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE: {
                Uri capturedThumbUri;
                // Source order is the Uri in the result data, then the capture file path, then the
                // newest MediaStore thumbnail entry.
                if (data != null) {
                    capturedThumbUri = data.getData();
                } else if (mFileName != null) {
                    capturedThumbUri = FileProvider.getUriForFile(FacebookSdk.getApplicationContext(), "com.ralberex.mobile.provider", new File(mFileName));
                } else {
                    // Thumbnails filtered by KIND and sorted by IMAGE_ID descending. The first
                    // row's IMAGE_ID is turned into a media Uri.
                    final String[] imageColumns = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.DATA};
                    final String imageOrderBy = MediaStore.Images.Thumbnails.IMAGE_ID + " DESC";

                    CursorLoader c = new CursorLoader(mActivity);
                    c.setUri(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI);
                    c.setProjection(imageColumns);
                    c.setSelection(MediaStore.Images.Thumbnails.KIND + "=1");
                    c.setSelectionArgs(null);
                    c.setSortOrder(imageOrderBy);

                    // loadInBackground runs the query synchronously on the calling thread.
                    Cursor cursor = c.loadInBackground();
                    capturedThumbUri = null;
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));

                            capturedThumbUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                // If every source gave null, mImageUri from takePhoto is cropped instead.
                cropImage(capturedThumbUri == null ? mImageUri : capturedThumbUri);
                break;
            }
            case REQUEST_SELECT_PICTURE: {
                Uri uri = data.getData();
                if (uri != null) {
                    // mImageUri changes only when a Uri came back, but cropImage is called either
                    // way.
                    mImageUri = uri;
                }

                cropImage(uri);
                break;
            }
            // The crop activity returns the Uri as data, the rect as "crop-rect" and the bytes as
            // "byte-array". Without data, the previous Uri and rect are reused and the bytes are
            // null.
            case REQUEST_CROP_IMAGE: {
                byte[] array = null;
                Uri uri = null;
                if (data != null) {
                    uri = data.getData();
                    mImageRect = data.getParcelableExtra("crop-rect");
                    array = data.getByteArrayExtra("byte-array");
                }
                if (uri != null) {
                    mImageUri = uri;
                }
                AddPhotoStrategy strategy = getAddPhotoStrategy();
                strategy.setPhotoCropRect(mImageRect);
                strategy.setPhotoUri(mImageUri);
                strategy.setByteArray(array);
                PhotoType profileChoice = strategy.getPhotoType();
                // A strategy with no type is stored as GALLERYPIC, so it goes to the details
                // fragment.
                if (profileChoice == null) {
                    strategy.setPhotoType(PhotoType.GALLERYPIC);
                    profileChoice = PhotoType.GALLERYPIC;
                }
                // Types for the details form go to advanceFragmentAddImage in new-photo mode. Food
                // journal and fitboard receive the image Uri, and workout and fitpost only get a
                // signal.
                switch (profileChoice) {
                    case PROFILEPIC:
                    case PROGRESSPIC:
                    case GALLERYPIC:
                    case BANNER: {
                        advanceFragmentAddImage(false);
                        break;
                    }
                    case FOODJOURNAL: {
                        if (mExtAddPhotoListener != null) {
                            mExtAddPhotoListener.onHandleFoodJournal(mImageUri);
                        }
                        break;
                    }
                    case FITBOARD: {
                        if (mExtAddPhotoListener != null) {
                            mExtAddPhotoListener.onHandleFitboard(mImageUri);
                        }
                        break;
                    }
                    case WORKOUT:
                    case FITPOST: {
                        if (mExtAddPhotoListener != null) {
                            mExtAddPhotoListener.onShowImage();
                        }
                        break;
                    }
                    // Any PhotoType not listed above, after the null default, throws.
                    default: {
                        throw new RuntimeException("Unsupported PhotoType " + profileChoice);
                    }
                }

                break;

            }
        }
    }

    /**
     * The result returns under REQUEST_CROP_IMAGE and is handled in onActivityResult.
     */
    private void cropImage(Uri uri) {
        Intent intent = CropImageActivity.createIntent(mActivity, uri);

        mActivity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * A new instance is created per upload. onServiceConnected starts the upload and
     * finishUploading unbinds that same instance.
     */
    private class PhotoServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The bound service also replaces mApiService.
            ServiceBinder srvcBinder = (ServiceBinder) service;
            mApiService = srvcBinder.getService();

            final ProfileDao profileDao = mApiService.getDaoForClass(ProfileDao.class);
            final StatsAndGoalsDao statsAndGoalsDao = mApiService.getDaoForClass(StatsAndGoalsDao.class);
            final ImageDao imageDao = mApiService.getDaoForClass(ImageDao.class);

            if (mEditPhoto) {
                // Edit mode requires an active user with a profile picture, since its photo id is
                // read here without null checks.
                Long photoid = BBcomApplication.getActiveUser().getProfilePic().getPhotoId();
                PhotoUploadHelper.editProfilePicture(mActivity, imageDao, statsAndGoalsDao, BBcomApplication.getActiveUserId(), photoid, mAddPhotoStrategy, new Runnable() {
                    @Override
                    public void run() {
                        finishUploading();
                    }
                });
            } else {
                // A null or PROFILEPIC type also stores the cropped bytes on the active user and
                // saves that user through ProfileDao. Other types only finish. When the strategy
                // is null, the callback stays null.
                Runnable onUploadFinished = null;
                if (mAddPhotoStrategy != null) {
                    PhotoType photoType = mAddPhotoStrategy.getPhotoType();
                    if (photoType == null || photoType.equals(PhotoType.PROFILEPIC)) {
                        onUploadFinished = new Runnable() {
                            @Override
                            public void run() {
                                if (BBcomApplication.getActiveUser() != null && profileDao != null) {
                                    BBcomApplication.getActiveUser().setProfilePhotoByteArray(mAddPhotoStrategy.getByteArray());
                                    profileDao.saveUsertoDb(BBcomApplication.getActiveUser());
                                }
                                finishUploading();
                            }
                        };
                    } else {
                        onUploadFinished = new Runnable() {
                            @Override
                            public void run() {
                                finishUploading();
                            }
                        };
                    }
                }
                PhotoUploadHelper.uploadPicture(mActivity, imageDao, statsAndGoalsDao, BBcomApplication.getActiveUserId(), mAddPhotoStrategy, onUploadFinished, true);
            }
        }

        /**
         * Unbinds only this connection, then reports completion to the upload listener.
         */
        private void finishUploading() {
            mActivity.unbindService(this);

            if (mOnPhotoUploadListener != null) {
                mOnPhotoUploadListener.onPhotoUploadFinished();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Receives the remove tap from the dialog and the crop results for types this class does not
     * upload itself: fitboard, food journal, workout and fitpost.
     */
    public interface ExtAddPhotoListener {
        void onRemoveClick();

        void onHandleFitboard(Uri uri);

        void onShowImage();

        void onHandleFoodJournal(Uri uri);
    }

    /**
     * onPhotoUploadStarted fires before the service is bound. onPhotoUploadFinished fires after
     * the upload helper runs its completion callback and the service is unbound.
     */
    public interface OnPhotoUploadListener {
        void onPhotoUploadStarted();

        void onPhotoUploadFinished();
    }

    /**
     * Lets a component obtain the PhotoController owned by its host.
     */
    public interface PhotoControllerProvider {
        PhotoController getPhotoController();
    }
}
