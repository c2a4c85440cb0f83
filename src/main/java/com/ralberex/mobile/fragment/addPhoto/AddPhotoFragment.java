/*
 * Base for the add-photo screens: it takes the PhotoController from the host activity and opens
 * weight and body-fat picker dialogs. Their results are written into the controller's current
 * AddPhotoStrategy. Each picker starts from the strategy's stored value, then the active user's
 * value, then a fixed default. After a choice it rounds the value to one decimal and runs the
 * caller's callback. onAttach must succeed before onCreate and the pickers, since they all read
 * mPhotoController.
 */
package com.ralberex.mobile.fragment.addPhoto;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.fragment.BodyFatPickerFragment;
import com.ralberex.mobile.fragment.WeightPickerFragment;
import com.ralberex.mobile.strategy.addPhoto.AddPhotoStrategy;
import com.ralberex.mobile.ui.BodyfatPickerDialogWrapper;
import com.ralberex.mobile.ui.WeightPickerDialogWrapper;
import com.ralberex.utils.PhotoController;
import com.ralberex.utils.StringUtils;

import java.text.DecimalFormat;

public abstract class AddPhotoFragment extends Fragment {

    protected PhotoController mPhotoController;
    private Float weight;
    private Float bodyFat;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must provide the controller; any other activity fails here with a message
        // naming it.
        try
        {
            mPhotoController = ((PhotoController.PhotoControllerProvider) activity).getPhotoController();
        }
        catch (ClassCastException ex)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement PhotoControllerProvider");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (mPhotoController.getAddPhotoStrategy() == null) {
          // Without an add-photo strategy this screen can't proceed, so leave it.
          getFragmentManager().popBackStack();
      }
    }

    public AddPhotoStrategy getAddPhotoStrategy() {
        return mPhotoController.getAddPhotoStrategy();
    }

    /*
     * Display a "Weight Picker" Fragment within a dialog.
     *
     * @param parentFragment
     * @param valueChosenCallback
     *            the callback to be run when the user chooses a value.
     */
    public void displayWeightPicker(Fragment parentFragment, final Runnable valueChosenCallback) {
      displayWeightValuePicker(parentFragment, R.string.done, false, valueChosenCallback);
    }

    public void displayBodyFatPicker(Fragment parentFragment, final Runnable valueChosenCallback) {
        displayBodyFatValuePicker(parentFragment, R.string.done, false, valueChosenCallback);
    }

    private void displayBodyFatValuePicker(Fragment parentFragment, int actionButtonLabelRId,
                                       boolean displayCommentsInput, final Runnable valueChosenCallback) {

        // The strategy's value is only used when the caller is itself an add-photo screen.
        Float value = null;
        //If exists, grab value from the adding photo strategy
        if (mPhotoController.getAddPhotoStrategy() != null
                && parentFragment instanceof AddPhotoFragment){
            AddPhotoStrategy strategy = mPhotoController.getAddPhotoStrategy();
            value = strategy.getPhotoBodyFat();
        }

        // Else get default values from the Active user
        if (value == null && BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getBodyFat() != null) {
            // The user's double is turned into a Float through its decimal string.
            value = Float.parseFloat(Double.toString(BBcomApplication.getActiveUser().getBodyFat()));
        }

        // With neither source set, the picker opens at 15 percent.
        value = (value == null) ? 15f : value;

        BodyfatPickerDialogWrapper pickerDialog = new BodyfatPickerDialogWrapper(getActivity(), value, new BodyFatPickerFragment.BodyFatPickerListener() {
            @Override
            public void handleBodyFat(float bodyFatPercent, String note) {
                // "#.#" keeps at most one decimal, so 18.46 becomes "18.5". In a locale that
                // writes "18,5", the comma is swapped for a dot so Float.valueOf can parse it.
                DecimalFormat df = new DecimalFormat("#.#");
                bodyFat = Float.valueOf(StringUtils.replace(df.format(bodyFatPercent), ",", "."));

                // If the strategy is gone by the time the user chooses, the value is kept only in
                // the bodyFat field and the callback isn't run.
                if (mPhotoController.getAddPhotoStrategy() != null) {
                    mPhotoController.getAddPhotoStrategy().setPhotoBodyFat(bodyFat);

                    if (valueChosenCallback != null) {
                        valueChosenCallback.run();
                    }
                }
            }
        });
        pickerDialog.showPicker();

    }

    private void displayWeightValuePicker(Fragment parentFragment, int actionButtonLabelRId,
                                          boolean displayCommentsInput, final Runnable valueChosenCallback) {


        Float value = null;
        //If exists, grab value from the adding photo strategy
        if (mPhotoController.getAddPhotoStrategy() != null
            && parentFragment instanceof AddPhotoFragment){
            AddPhotoStrategy strategy = mPhotoController.getAddPhotoStrategy();
            value = strategy.getPhotoWeight();
        }

        // Else get default values from the Active user
        if (value == null && BBcomApplication.getActiveUser() != null && BBcomApplication.getActiveUser().getImperialWeight() != null) {
            value = Float.parseFloat(Double.toString(BBcomApplication.getActiveUser().getImperialWeight()));
        }

        // Defaults to 180 lb when neither the strategy nor the user has a weight.
        value = (value == null) ? 180f : value;

        // The value passed is in pounds and the user's metric setting is passed alongside it; the
        // listener receives pounds back.
        WeightPickerDialogWrapper pickerDialog = new WeightPickerDialogWrapper(getActivity(), value, isUserMetric(), new WeightPickerFragment.WeightPickerListener() {
            @Override
            public void handleWeightImperialValue(Double weightImperialValue, String note) {
                DecimalFormat df = new DecimalFormat("#.#");
                // Rounded to one decimal the same way as body fat, so 180.46 becomes 180.5.
                weight = Float.valueOf(StringUtils.replace(df.format(weightImperialValue), ",", "."));

                // Without a strategy, the rounded weight stays only in the weight field and the
                // callback is skipped.
                if (mPhotoController.getAddPhotoStrategy() != null) {
                    mPhotoController.getAddPhotoStrategy().setPhotoWeight(weight);

                    if (valueChosenCallback != null) {
                        valueChosenCallback.run();
                    }
                }
            }
        });
        pickerDialog.showPicker();

    }

    private boolean isUserMetric() {
        // No active user, or any unit other than METRIC, counts as pounds.
        if (BBcomApplication.getActiveUser() != null) {
            return UnitOfMeasure.METRIC.equals(BBcomApplication.getActiveUser().getUnitOfMeasure());
        }
        return false;
    }
}
