/*
 * Screen where the signed-in user edits weight, height, body fat, gender and profile photo.
 * reloadData copies values from the application's active user into fields and renders them,
 * converting the stored imperial values to metric for display when the user's unit is metric. A
 * tap hands the current value to UserProfilePropertyChanger. Its listener shows a progress dialog
 * and, on success, reloads the user from the server through a ProfileLoader, stores it as the
 * active user and renders again. Photo changes go through PhotoController, which also ends with
 * reloadData. Both helpers get the API service only once the service connects, and mModified makes
 * a back press return RESULT_OK.
 */
package com.ralberex.mobile.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.events.UpdateProfileEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.databinding.ActivityEditProfileBinding;
import com.ralberex.mobile.loader.profile_user.ProfileLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.PhotoController;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.image.ImageUtils;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MetricConverter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditProfileActivity extends BaseAppCompatActivity implements PhotoController.PhotoControllerProvider {
    /**
     * Size passed when decoding a locally stored avatar byte array.
     */
    private static final int PROFILE_PIC_SIZE = 150;
    /**
     * Every reload uses this one id, so later reloads restart the same loader instead of adding
     * new ones.
     */
    private static final int PROFILE_LOADER_ID = 1;


    public static Intent createIntent(Context context){
        return new Intent(context, EditProfileActivity.class);
    }

    private ActivityEditProfileBinding binding;

    /**
     * reloadData sets this to true when the user's unit is METRIC. It never sets it back to false.
     */
    private boolean mIsMetric;
    /**
     * Weight and height are kept in imperial units as stored on the user and converted only for
     * display. A null on the user keeps the previous value.
     */
    private float mCurrentWeight;
    private float mCurrentHeight;
    private float mCurrentBodyfat;
    private String mCurrentGender;
    /**
     * Set after any successful change. onBackPressed then returns RESULT_OK.
     */
    private boolean mModified = false;
    /**
     * Set between onStop and onStart. Listener callbacks check it so no snackbar work runs on a
     * stopped screen.
     */
    private boolean mStopped;
    /**
     * Set when a photo upload finishes after state was saved. onStart then does the back-stack pop
     * that could not run at that moment.
     */
    private boolean mPopBackStackOnStart;

    private User mUser;
    private UserProfilePropertyChanger mUserProfilePropertyChanger;
    private PhotoController mPhotoController;
    /**
     * Replaced on every loadUserData call, so each load carries its own snackbar message.
     */
    protected LoaderManager.LoaderCallbacks<User> profileLoaderCallbacks;
    private ProgressDialog mProgressDialog;

    // Event listeners
    private final UserProfilePropertyChanger.OnUserProfileChangeListener mOnUserProfileChangeListener = new UserProfilePropertyChanger.OnUserProfileChangeListener() {

        @Override
        public void onStartSaving() {
            showProgressDialog();
        }

        @Override
        public void onBodyStatChange(StatsAndGoalsDao.BodyStat propertyType, float newValue) {
            if (mStopped) {
                // The reload below delivers its result, and the snackbar, once the screen starts again.
                dismissProgressDialog();
            }

            int messageRes = 0;
            switch (propertyType) {
                case weight:
                    messageRes = R.string.weightUpdatedMessage;
                    break;
                case bodyfat:
                    messageRes = R.string.bodyfatUpdatedMessage;
                    break;
                case height:
                    messageRes = R.string.heightUpdatedMessage;
                    break;
            }

            // The loader result later dismisses the dialog, shows this message and renders the new
            // values.
            loadUserData(messageRes);
            mModified = true;
        }

        @Override
        public void onFailure() {
            dismissProgressDialog();
            if (mStopped) {
                return;
            }

            // The error snackbar is shown only while the screen is started. The dialog is
            // dismissed either way.
            showSnackbar(R.string.general_error);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists whenever onServiceConnected hands it
        // the API service.
        mUserProfilePropertyChanger = new UserProfilePropertyChanger(this);
        super.onCreate(savedInstanceState);
        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        // Goes through BaseAppCompatActivity's override, which wraps this layout in the shared
        // toolbar frame. setTitle and showToolbarBackButton below depend on that.
        setContentView(binding.getRoot());
        setTitle(R.string.edit_profile_activity_title);

        showToolbarBackButton();

        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EDIT_PROFILE_VIEW);

        // init finishes the activity when no user is signed in. Otherwise it builds
        // mPhotoController and renders the data.
        init();
        initOnAreaClickListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // PhotoController saves its own in-progress state into the same bundle and restores it
        // below.
        mPhotoController.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPhotoController.restoreFromInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so an UpdateProfileEvent posted while the screen is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);

        mStopped = false;
        // Performs the pop deferred by onPhotoUploadFinished, now that state is no longer saved.
        if (mPopBackStackOnStart) {
            mPopBackStackOnStart = false;
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);

        mStopped = true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing so it is not left attached to the window of a
        // finished activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onServiceConnected() {
        // Both helpers get the service here, because it does not exist yet when they are built.
        mUserProfilePropertyChanger.setApiService(getApiService());
        mPhotoController.setApiService(getApiService());
    }

    private void init() {
        if (BBcomApplication.getActiveUser() == null) {
            finish();
            return;
        }

        mPhotoController = new PhotoController(this, new PhotoController.OnPhotoUploadListener() {

            @Override
            public void onPhotoUploadStarted() {
                showProgressDialog();
                hideKeyboard();
            }

            @Override
            public void onPhotoUploadFinished() {
                mModified = true;
                dismissProgressDialog();

                FragmentManager fragmentManager = getSupportFragmentManager();
                // Pops any fragment shown over the form after an upload. Popping after state is
                // saved throws, so in that case the pop waits for onStart.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    if (fragmentManager.isStateSaved()) {
                        mPopBackStackOnStart = true;
                    } else {
                        fragmentManager.popBackStack();
                    }
                }

                reloadData();
            }
        });

        reloadData();
    }

    /**
     * Method to load all data to layout views.
     */
    private void reloadData() {
        // Always reads the application's active user, which onLoadFinished replaces after each
        // server reload.
        mUser = BBcomApplication.getActiveUser();

        if (mUser.getUnitOfMeasure() != null) {
            if (mUser.getUnitOfMeasure() == UnitOfMeasure.METRIC) {
                mIsMetric = true;
            }
        }

        if (mUser.getImperialWeight() != null) {
            mCurrentWeight = mUser.getImperialWeight().floatValue();
        }

        if (mUser.getHeight() != null) {
            mCurrentHeight = mUser.getHeight().floatValue();
        }

        if (mUser.getBodyFat() != null) {
            mCurrentBodyfat = mUser.getBodyFat().floatValue();
        }

        mCurrentGender = mUser.getGender();

        initAvatar();

        // Weight area
        if (mIsMetric) {
            double weight = MetricConverter.imperialToMetric_Weight(mCurrentWeight);
            binding.weightView.setText(getString(R.string.edit_profile_activity_metric_weight_format, weight));
        } else {
            binding.weightView.setText(getString(R.string.edit_profile_activity_imperial_weight_format, mCurrentWeight));
        }

        // Height area
        if (mIsMetric) {
            double height = MetricConverter.imperialToMetric_Length(mCurrentHeight);
            binding.heightView.setText(getString(R.string.edit_profile_activity_metric_height_format, height));
        } else {
            // The cast truncates, so a stored 70.9 inches is split into feet and inches as 70.
            int currentHeight = (int) mCurrentHeight;
            int feetValue = MeasurementBuilder.calculateFeetFromInches(currentHeight);
            int inchesValue = MeasurementBuilder.calculateRemainingInches(currentHeight);
            binding.heightView.setText(getString(R.string.edit_profile_activity_imperial_height_format, feetValue, inchesValue));
        }

        // Bodyfat area
        binding.bodyfatView.setText(getString(R.string.edit_profile_activity_bodyfat_format, mCurrentBodyfat));

        // gender area
        String genderLabel = genderLabel(mCurrentGender);
        binding.genderView.setText(genderLabel);
    }

    /**
     * Only the exact strings "male" and "female" get their own labels. Anything else, including
     * null, shows as unspecified, and calling equals on the literal avoids a null dereference.
     */
    private String genderLabel(String value) {
        int id;
        if ("male".equals(value)) {
            id = R.string.male;
        } else if ("female".equals(value)) {
            id = R.string.female;
        } else {
            id = R.string.unspecified;
        }
        return getString(id);
    }

    private void initAvatar() {
        // A locally stored photo takes priority. Otherwise the image is loaded from the profile
        // URL, and only the second drawable argument changes with gender.
        if (mUser.getProfilePhotoByteArray() != null) {
            Bitmap photoBitmap = ImageUtils.createBitmapFromByteArrayWithSize(mUser.getProfilePhotoByteArray(), PROFILE_PIC_SIZE);
            binding.avatarView.setImageBitmap(photoBitmap);
        } else {
            ImageRetriever imageRetriever = new ImageRetriever(getApplicationContext());
            String corsUrl = mUser.getProfilePictureUrl();
            if ("male".equals(mUser.getGender())) {
                imageRetriever.setImageToImageViewWithURLPicasso(corsUrl, binding.avatarView,
                        R.drawable.avatar_unisex_default, R.drawable.avatar_male_default, true, false, false, null);
            } else if ("female".equals(mUser.getGender())) {
                imageRetriever.setImageToImageViewWithURLPicasso(corsUrl, binding.avatarView,
                        R.drawable.avatar_unisex_default, R.drawable.avatar_female_default, true, false, false, null);
            } else {
                imageRetriever.setImageToImageViewWithURLPicasso(corsUrl, binding.avatarView,
                        R.drawable.avatar_unisex_default, R.drawable.avatar_unisex_default, true, false, false, null);
            }
        }
    }

    private void initOnAreaClickListeners() {
        // The avatar handler gets the clicked view, which PhotoController.initProcess uses to
        // start the photo process.
        binding.avatarArea.setOnClickListener(this::onAvatarAreaClick);
        binding.weightArea.setOnClickListener(view -> onWeightAreaClick());
        binding.bodyfatArea.setOnClickListener(view -> onBodyfatAreaClick());
        binding.heightArea.setOnClickListener(view -> onHeightAreaClick());
        binding.genderArea.setOnClickListener(view -> onGenderAreaClick());
    }

    /**
     * Invoked on clicking the avatar; starts the photo change process.
     */
    public void onAvatarAreaClick(View view) {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_EDIT_PHOTO_EDIT_TAPPED);
        mPhotoController.initProcess(view, false);
    }

    /**
     * Invoked on clicking the 'Weight' button.
     */
    public void onWeightAreaClick() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_WEIGHT_EDIT_TAPPED);
        // The tap is always logged, but the editor opens only when the changer reports ready.
        if (mUserProfilePropertyChanger.isReady()) {
            // Passes the stored imperial value together with the unit flag, so the changer can
            // show it in the user's units.
            mUserProfilePropertyChanger.editWeight(mCurrentWeight, mIsMetric, mOnUserProfileChangeListener);
        }
    }

    /**
     * Invoked on clicking the 'Body Fat %' button.
     */
    public void onBodyfatAreaClick() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_BODYFAT_EDIT_TAPPED);
        if (mUserProfilePropertyChanger.isReady()) {
            mUserProfilePropertyChanger.editBodyfat(mCurrentBodyfat, mOnUserProfileChangeListener);
        }
    }

    /**
     * Invoked on clicking the 'Height' button.
     */
    public void onHeightAreaClick() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_HEIGHT_EDIT_TAPPED);
        if (mUserProfilePropertyChanger.isReady()) {
            mUserProfilePropertyChanger.editHeight(mCurrentHeight, mIsMetric, mOnUserProfileChangeListener);
        }
    }

    /**
     * Invoked on clicking the 'Gender' button
     */
    public void onGenderAreaClick() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_GENDER_EDIT_TAPPED);
        if (mUserProfilePropertyChanger.isReady()) {
            mUserProfilePropertyChanger.editGender(mCurrentGender, mOnUserProfileChangeListener);
        }
    }


    /**
     * EventBus event of profile updated
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdatedEventReceived(UpdateProfileEvent event) {
        // Every UpdateProfileEvent reloads the user with the gender-updated message, whatever
        // changed.
        loadUserData(R.string.genderUpdatedMessage);
        mModified = true;
    }

    @Override
    public void onBackPressed() {
        if (mModified) {
            // Without a change, the result stays the default.
            setResult(RESULT_OK);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // With a fragment on the stack, back only pops it. Otherwise the screen starts
        // ProfileActivity for the active user and finishes itself.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra(ActivityInteractionConstants.USER_ID, BBcomApplication.getActiveUserId());
            startActivity(intent);
            finish();
        }
    }

    private void loadUserData(final int messageRes) {
        final BBcomApiService apiService = getApiService();
        // Without a connected service, nothing is reloaded.
        if (apiService != null) {
            profileLoaderCallbacks = new LoaderManager.LoaderCallbacks<User>() {
                @Override
                public Loader<User> onCreateLoader(int id, Bundle args) {
                    ProfileLoader loader = new ProfileLoader(EditProfileActivity.this, apiService);
                    // Fetches fresh data that bypasses the cache and is saved to the database,
                    // including body stats and skipping the friend lookups.
                    loader.setGetBodyStatsOverview(true);
                    loader.setGetIsFriendFollowerInfo(false);
                    loader.setGetIsFriendRequestPending(false);
                    loader.setIgnoreCache(true);
                    loader.setSaveUserToDb(true);
                    loader.setUserId(BBcomApplication.getActiveUserId());

                    return loader;
                }

                @Override
                public void onLoadFinished(Loader<User> loader, User user) {
                    // Makes the loaded user active so that reloadData below renders it.
                    BBcomApplication.setActiveUser(user);

                    dismissProgressDialog();
                    showSnackbar(messageRes);
                    reloadData();
                }

                @Override
                public void onLoaderReset(Loader<User> loader) {
                }
            };

            LoaderManager loaderManager = LoaderManager.getInstance(this);
            Loader<User> loader = loaderManager.getLoader(PROFILE_LOADER_ID);
            // The first reload creates the loader. Later ones use restartLoader, so a new load
            // runs with the new callbacks and message instead of reusing a finished one.
            if (loader == null) {
                loaderManager.initLoader(PROFILE_LOADER_ID, null, profileLoaderCallbacks);
            } else {
                loaderManager.restartLoader(PROFILE_LOADER_ID, null, profileLoaderCallbacks);
            }
        }
    }

    private void showProgressDialog() {
        // Dismisses any previous dialog first, so only one is tracked. The dialog cannot be
        // cancelled, so it stays until the code dismisses it.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.edit_profile_activity_please_wait));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog is showing, so it is safe to call repeatedly from each path.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass handles the GDPR request code first. PhotoController then receives every
        // result, including that code.
        mPhotoController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PhotoController getPhotoController() {
        return mPhotoController;
    }
}
