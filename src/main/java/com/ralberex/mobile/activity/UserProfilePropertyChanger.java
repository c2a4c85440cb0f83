/*
 * Opens edit dialogs for the active user's body fat, weight, height and gender, then sends the
 * chosen value to the server and reports progress to a caller-supplied listener. Every edit method
 * first checks that the activity is still alive and a user is signed in. It then builds a dialog
 * seeded with the current value, and on a result turns metric input back into the stored imperial
 * unit before handing it to a save method. setApiService must be called before any save runs,
 * because saves fetch their DAOs from that service. Body stats go through the stats DAO and gender
 * through a profile update call, with analytics logged on open, cancel and save.
 */
package com.ralberex.mobile.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.ProfileDao;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.EditGenderDialogFragment;
import com.ralberex.mobile.fragment.EditNumericValueDialogFragment;
import com.ralberex.mobile.fragment.EditWeightImperialValueDialogFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.measurement.MeasurementBuilder;
import com.ralberex.utils.measurement.MetricConverter;

import java.lang.ref.WeakReference;

public class UserProfilePropertyChanger {

    private static final String DIALOG_FRAGMENT_TAG = "dialog";

    /**
     * Null until setApiService is called; the save paths dereference it without a check, so
     * callers should test isReady before triggering an edit.
     */
    private BBcomApiService mApiService;
    /**
     * Held weakly so this helper does not keep the activity alive; every use goes through get(),
     * which returns null once the activity is collected, and illegalState checks for that.
     */
    private WeakReference<AppCompatActivity> mActivityRef;

    public UserProfilePropertyChanger(AppCompatActivity activity) {
        mActivityRef = new WeakReference<AppCompatActivity>(activity);
    }

    public void setApiService(BBcomApiService service) {
        mApiService = service;
    }

    /**
     * The edit methods do not consult this themselves, so it is the caller's job to check it
     * before opening a dialog.
     */
    public boolean isReady() {
        return mApiService != null;
    }

    /**
     * Body fat is edited and saved as a percent with no unit conversion, so the dialog result is
     * passed to saveBodyfat unchanged.
     */
    public void editBodyfat(float value, final OnUserProfileChangeListener listener) {
        if (illegalState()) {
            return;
        }
        AppCompatActivity activity = mActivityRef.get();
        EditNumericValueDialogFragment editView = EditNumericValueDialogFragment.createDialog(activity);
        editView.setOnDialogResultListener(new EditNumericValueDialogFragment.DialogResultListener() {
            @Override
            public void onDialogResult(float result) {
                saveBodyfat(result, listener);
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODY_FAT_UPDATE);
            }
        });

        editView.setOnCancelClickListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODYFAT_EDIT_CANCEL_TAPPED);
            }
        });

        editView.setCustomTitle(R.string.edit_bodyfat_dialog_title);
        editView.setUnit(R.string.percent);
        editView.setInitValue(value);
        editView.show(activity, DIALOG_FRAGMENT_TAG);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.BODYFAT_EDIT_VIEW);
    }

    /**
     * The incoming value and the saved value are always in pounds; isMetric only changes what the
     * user sees and types.
     */
    public void editWeight(float value, final boolean isMetric,
                           final OnUserProfileChangeListener listener) {
        if (illegalState()) {
            return;
        }

        AppCompatActivity activity = mActivityRef.get();
        EditNumericValueDialogFragment editView = EditNumericValueDialogFragment.createDialog(activity);
        editView.setCustomTitle(R.string.edit_weight_dialog_title);
        if (isMetric) {
            // Edit the kg value representing the lbs value, and convert from kg back to lbs in onDialogResult() below
            editView.setUnit(R.string.kg);
            editView.setInitValue((float)MetricConverter.imperialToMetric_WeightRounded(value));
        } else {
            editView.setUnit(R.string.lbs);
            editView.setInitValue(value);
        }
        editView.setOnDialogResultListener(new EditNumericValueDialogFragment.DialogResultListener() {
            @Override
            public void onDialogResult(float result) {
                // The user typed kilograms, so the result is converted back to pounds here,
                // keeping the stored weight imperial no matter which unit was shown.
                if (isMetric) {
                    result = (float)MetricConverter.metricToImperial_Weight(result);
                }
                saveWeightImperialValue(result, listener);
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WEIGHT_UPDATE);
            }
        });

        editView.setOnCancelClickListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WEIGHT_EDIT_CANCEL_TAPPED);
            }
        });

        editView.show(activity, DIALOG_FRAGMENT_TAG);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.WEIGHT_EDIT_VIEW);
    }

    /**
     * Height is stored in inches; the metric branch shows centimetres in a numeric dialog, and the
     * imperial branch shows a two-field feet and inches picker.
     */
    public void editHeight(final float inches, boolean isMetric,
                           final OnUserProfileChangeListener listener) {
        if (illegalState()) {
            return;
        }

        AppCompatActivity activity = mActivityRef.get();
        if (isMetric) {
            EditNumericValueDialogFragment editView =
                    EditNumericValueDialogFragment.createDialog(activity);
            editView.setOnDialogResultListener(new EditNumericValueDialogFragment.DialogResultListener() {
                @Override
                public void onDialogResult(float result) {
                    // The rounded conversion is used on the way back, so a typed centimetre value
                    // is saved as a rounded inch count rather than an exact one.
                    float value = (float)MetricConverter.metricToImperial_LengthRounded(result);
                    saveHeight(value, listener);
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HEIGHT_EDIT_SAVE_TAPPED);
                }
            });
            editView.setCustomTitle(R.string.edit_height_dialog_title);
            editView.setInitValue((float)MetricConverter.imperialToMetric_Length(inches));
            editView.setUnit(R.string.cm);

            editView.setOnCancelClickListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HEIGHT_EDIT_CANCEL_TAPPED);
                }
            });

            editView.show(activity, DIALOG_FRAGMENT_TAG);
        } else {
            // The cast drops any fractional inches before the split, so a stored 70.6 is shown as
            // if it were 70.
            int currentInches = (int)inches;
            int currentFeet = MeasurementBuilder.calculateFeetFromInches(currentInches);
            int remainingInches = MeasurementBuilder.calculateRemainingInches(currentInches);

            // This dialog is shown through the support fragment manager, unlike the numeric
            // dialog, which takes the activity directly.
            EditWeightImperialValueDialogFragment editView = EditWeightImperialValueDialogFragment.createDialog(activity);
            editView.setDialogResultListener(new EditWeightImperialValueDialogFragment.DialogResultListener() {
                @Override
                public void onDialogResult(int feet, int inches) {
                    // Feet and inches are recombined into one total inch count; the int widens to
                    // float when passed to saveHeight.
                    int newHeight = MeasurementBuilder.calculateTotalInches(feet, inches);
                    saveHeight(newHeight, listener);
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HEIGHT_EDIT_SAVE_TAPPED);
                }
            });
            editView.setFeetValue(currentFeet);
            editView.setInchValue(remainingInches);
            editView.setOnCancelClickListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HEIGHT_EDIT_CANCEL_TAPPED);
                }
            });
            editView.show(activity.getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);

        }
        // Logged after either branch, so the view event fires once whether the metric or the
        // imperial dialog was opened.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.HEIGHT_EDIT_VIEW);
    }

    /**
     * Only the exact strings "male" and "female" select a preset; anything else, including null,
     * opens the dialog as UNSPECIFIED, since the literal-first equals calls cannot throw on null.
     */
    public void editGender(final String gender, final OnUserProfileChangeListener listener) {
        if (illegalState()) {
            return;
        }

        AppCompatActivity activity = mActivityRef.get();
        EditGenderDialogFragment editView = EditGenderDialogFragment.createDialog(activity);
        editView.setDialogResultListener(new EditGenderDialogFragment.DialogResultListener() {
            @Override
            public void onDialogResult(EditGenderDialogFragment.Gender result) {
                // Any result other than MALE or FEMALE, such as UNSPECIFIED, is saved as
                // "unknown".
                String newGender = "unknown";
                switch (result) {
                    case MALE:
                        newGender = "male";
                        break;
                    case FEMALE:
                        newGender = "female";
                        break;
                }
                saveGender(newGender, listener);
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.GENDER_EDIT_SAVE_TAPPED);
            }
        });
        editView.setGender(
                "male".equals(gender) ? EditGenderDialogFragment.Gender.MALE :
                        "female".equals(gender) ? EditGenderDialogFragment.Gender.FEMALE :
                                EditGenderDialogFragment.Gender.UNSPECIFIED);

        editView.setOnCancelClickListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.GENDER_EDIT_CANCEL_TAPPED);
            }
        });
        editView.show(activity.getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.GENDER_EDIT_VIEW);
    }

    /**
     * Mutates the cached active user object, then sends a profile update that resends that user's
     * other profile fields unchanged; on this path the listener hears only onStartSaving.
     */
    private void saveGender(final String gender, final OnUserProfileChangeListener listener) {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_EDITED);
        ProfileDao profileDao = mApiService.getDaoForClass(ProfileDao.class);
        // The profile DAO only gates the save; when it is unavailable nothing is sent and the
        // listener is never called.
        if (profileDao != null) {
            listener.onStartSaving();
            User activeUser = BBcomApplication.getActiveUser();
            activeUser.setGender(gender);

            BBcomSimpleApiClient.getInstance(mActivityRef.get().getApplicationContext())
                    .profileUpdate(activeUser, activeUser.getRealName(), activeUser.getBirthday(),
                            activeUser.getCountry(), activeUser.getZip(), activeUser.getLocationprivacy());
        }
    }

    /**
     * True when the activity has been collected or no user is signed in; callers then return
     * without showing any dialog.
     */
    private boolean illegalState() {
        if (mActivityRef.get() == null) {
            return true;
        }

        return BBcomApplication.getActiveUser() == null;
    }

    /**
     * Public so callers can save without a dialog; it still needs the API service to be set first.
     */
    public void saveBodyfat(final float bodyfat, final OnUserProfileChangeListener listener) {
        saveStatToCloudWithImperialValue(StatsAndGoalsDao.BodyStat.bodyfat, bodyfat, null, listener);
    }

    public void saveWeightImperialValue(final float weightInLbs, final OnUserProfileChangeListener listener) {
        saveStatToCloudWithImperialValue(StatsAndGoalsDao.BodyStat.weight, weightInLbs, null, listener);
    }

    public void saveHeight(final float inches, OnUserProfileChangeListener listener) {
        saveStatToCloudWithImperialValue(StatsAndGoalsDao.BodyStat.height, inches, null, listener);
    }

    /**
     * Shared save path for the three body stats, where value is pounds, inches or a body fat
     * percent. Both DAOs must be available; if either is missing nothing is sent and the listener
     * gets no callback. Otherwise onStartSaving runs before the request, then success reports the
     * same stat and value that were sent, and failure calls onFailure.
     */
    private void saveStatToCloudWithImperialValue(final StatsAndGoalsDao.BodyStat stat, final float value, String caption,
                                                  final OnUserProfileChangeListener listener) {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROFILE_EDITED);
        StatsAndGoalsDao sagDao = mApiService.getDaoForClass(StatsAndGoalsDao.class);
        ProfileDao profileDao = mApiService.getDaoForClass(ProfileDao.class);
        if (sagDao != null && profileDao != null) {
            listener.onStartSaving();
            sagDao.setStatWithImperialValue(BBcomApplication.getActiveUserId(), stat, value, null, caption,
                    new BBcomApiResponseListener() {
                        @Override
                        public void success(final BBComAPIRequest request) {
                            listener.onBodyStatChange(stat, value);
                            logStatChangeEvent(stat, value);
                        }

                        @Override
                        public void failure(final BBComAPIRequest request) {
                            listener.onFailure();
                        }
                    });
        }
    }

    /**
     * Selects the reporting parameter matching the stat; any stat other than bodyfat, weight and
     * height falls to the default case.
     */
    private void logStatChangeEvent(StatsAndGoalsDao.BodyStat stat, float value) {
        switch (stat) {
            case bodyfat: {
                ReportingHelper.Parameters parameter = ReportingHelper.Parameters.BODYFAT;
                break;
            }
            case weight: {
                ReportingHelper.Parameters parameter = ReportingHelper.Parameters.WEIGHT;
                break;
            }
            case height: {
                ReportingHelper.Parameters parameter = ReportingHelper.Parameters.HEIGHT;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Leaves onStartSaving and onFailure as no-ops, so a subclass only has to implement
     * onBodyStatChange.
     */
    public static abstract class OnUserProfileChangeListenerAdapter implements OnUserProfileChangeListener {

        @Override
        public void onStartSaving() {
        }

        @Override
        public void onFailure() {
        }
    }

    /**
     * For body stats, onStartSaving comes just before the request is sent, followed by either
     * onBodyStatChange or onFailure once the request finishes.
     */
    public interface OnUserProfileChangeListener {
        void onStartSaving();
        void onFailure();
        void onBodyStatChange(StatsAndGoalsDao.BodyStat stat, float value);
    }
}
