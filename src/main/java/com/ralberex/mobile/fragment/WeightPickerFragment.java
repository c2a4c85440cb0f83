/*
 * Shows a gallery of weights in half-unit steps and lets the user pick one, optionally with a
 * caption that can hold at-mentions. The choice is reported in pounds to the host activity, if
 * that activity implements WeightPickerListener. The starting weight arrives in pounds, from saved
 * state or the arguments, in onCreate. When the metric flag is set, onCreateView converts it to
 * kilograms, and setAdapter uses it to preselect the nearest list entry. The post button converts
 * the chosen entry back to pounds when needed, calls the listener and pops the back stack; cancel
 * only pops.
 */
package com.ralberex.mobile.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.AtMentionOptionsAdapter;
import com.ralberex.mobile.controls.AtMentionTextWatcher;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.overrides.AdapterView_234;
import com.ralberex.overrides.Gallery_234;
import com.ralberex.utils.measurement.MetricConverter;

import java.util.ArrayList;
import java.util.List;

public class WeightPickerFragment extends Fragment {
  public static final String INITIAL_VALUE_ARG = "initialValue";
  public static final String ACTION_BUTTON_LABEL_ID_ARG = "actionButtonLabelId";
  public static final String DISPLAY_COMMENTS_INPUT_ARG = "displayCommentsInput";
  public static final String IS_METRIC_ARG = "isMetric";
  private View rootView;
  private TextView mSelectedView;
  /**
   * Holds pounds until onCreateView runs. With the metric flag set it then holds kilograms, and
   * the post button turns it back into pounds.
   */
  private double mWeight;
  private Gallery_234 mWeightValuesGallery;
  /**
   * Gallery index to select. -1 means it hasn't been computed yet, so setAdapter looks it up once
   * from mWeight and afterwards reuses the last position the user chose.
   */
  private int mPositionOfWeightValue = -1;
  private List<String> mWeightValues;
  /**
   * Inclusive list bounds in pounds and, below, in kilograms. Which pair is used depends on the
   * active user's unit, not on the metric argument.
   */
  private static final double mStandardMinWeight = 50;
  private static final double mStandardMaxWeight = 999;
  private static final double mMetricMinWeight = 22;
  private static final double mMetricMaxWeight = 453;
  private WeightPickerListener listener;
  private int actionButtonLabelId;
  private AtMentionTextWatcher atMentionTextWatcher;
  private AtMentionOptionsAdapter atMentionAdapter;
  private boolean displayCommentsInput;
  private boolean isMetric;

  private int textColorGrey, textColorBlue;
  private UniversalNavActivity una;

  /**
   * The button label is a string resource id, which onCreateView sets on the post button.
   */
  public static WeightPickerFragment newInstance(double currentWeight, boolean displayCommentsInput,
                                                 boolean isMetric, int actionButtonResourceId) {
    WeightPickerFragment fragment = new WeightPickerFragment();
    Bundle argz = new Bundle();
    argz.putDouble(INITIAL_VALUE_ARG, currentWeight); // imperial weight
    argz.putInt(ACTION_BUTTON_LABEL_ID_ARG, actionButtonResourceId);
    argz.putBoolean(DISPLAY_COMMENTS_INPUT_ARG, displayCommentsInput);
    argz.putBoolean(IS_METRIC_ARG, isMetric);
    fragment.setArguments(argz);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.textColorGrey = getResources().getColor(R.color.bbcom_medium_light_grey);
    this.textColorBlue = getResources().getColor(R.color.bbcom_bright_blue);
    // Any other host is rejected because the at-mention watcher and onStop both need a
    // UniversalNavActivity. The listener is optional and stays null if the host doesn't implement
    // it.
    if (context instanceof UniversalNavActivity) {
      una = (UniversalNavActivity) context;
    } else {
      throw new ClassCastException("The activity this fragment is attached to must extend UniversalNavActivity");
    }

    if (context instanceof WeightPickerListener) {
      this.listener = (WeightPickerListener) context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state takes priority over the original arguments, so a recreated picker resumes what
    // onSaveInstanceState stored. Missing keys fall back to 150 lb, the empty label, comments
    // shown and pounds.
    if (savedInstanceState != null) {
      mWeight = savedInstanceState.getDouble(INITIAL_VALUE_ARG, 150);
      actionButtonLabelId = savedInstanceState.getInt(ACTION_BUTTON_LABEL_ID_ARG, R.string.empty);
      displayCommentsInput = savedInstanceState.getBoolean(DISPLAY_COMMENTS_INPUT_ARG, true);
      isMetric = savedInstanceState.getBoolean(IS_METRIC_ARG, false);
    } else if (getArguments() != null) {
      Bundle argz = getArguments();
      mWeight = argz.getDouble(INITIAL_VALUE_ARG, 150);
      actionButtonLabelId = argz.getInt(ACTION_BUTTON_LABEL_ID_ARG, R.string.empty);
      displayCommentsInput = argz.getBoolean(DISPLAY_COMMENTS_INPUT_ARG, true);
      isMetric = argz.getBoolean(IS_METRIC_ARG, false);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // mWeight holds the displayed metric value once the view exists; the saved value stays imperial.
    outState.putDouble(INITIAL_VALUE_ARG, isMetric && rootView != null
        ? MetricConverter.metricToImperial_Weight(mWeight) : mWeight);

    // A zero id isn't stored, so onCreate falls back to the empty string resource.
    if (actionButtonLabelId != 0) {
      outState.putInt(ACTION_BUTTON_LABEL_ID_ARG, actionButtonLabelId);
    }

    outState.putBoolean(DISPLAY_COMMENTS_INPUT_ARG, displayCommentsInput);

    outState.putSerializable(IS_METRIC_ARG, isMetric);
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.weight_picker, container, false);
    rootView.findViewById(R.id.post_button).setOnClickListener(v -> {
      // Nothing happens until the gallery has reported a selection, because mSelectedView is only
      // set in onItemSelected.
      if (mSelectedView != null) {
        // The entry text, such as "150.5", is parsed directly; in metric mode it is a kilogram
        // figure that gets converted to pounds below.
        mWeight = Float.parseFloat(mSelectedView.getText().toString());
        if (isMetric) {
          // if metric convert to imperial
          mWeight = MetricConverter.metricToImperial_Weight(mWeight);
        }
        Editable note = ((BBcomEditText) rootView.findViewById(R.id.caption_input)).getText();
        // At-mention display text in the caption is swapped for slugs before the note is read as a
        // string.
        atMentionTextWatcher.replaceAtMentionDisplayWithSlugsForPosting(note);
        if (listener != null) {
          listener.handleWeightImperialValue(mWeight, note.toString());
        }

        getFragmentManager().popBackStack();
      }
    });

    rootView.findViewById(R.id.cancel_button).setOnClickListener(v -> getFragmentManager().popBackStack());

    ((TextView)rootView.findViewById(R.id.title)).setText(R.string.weightPickerButton);

    // The list must exist before setAdapter runs, because setAdapter skips the gallery while the
    // list is null.
    mWeightValues = new ArrayList<>();
    createWeightValuesList();

    // Conversion happens after the list is built and before setAdapter, so the preselected entry
    // is looked up by its kilogram value.
    if (isMetric) {
      // default to metric for user
      ((TextView) (rootView.findViewById(R.id.unitLabel))).setText(R.string.weightMetric);

      // if metric then convert original weight to metric for display
      mWeight = MetricConverter.imperialToMetric_Weight(mWeight);
    }

    mWeightValuesGallery = rootView.findViewById(R.id.weightValuesGallery);
    setAdapter();
    ((BBcomButton) rootView.findViewById(R.id.post_button)).setText(actionButtonLabelId);

    // at-mention list view
    final ListView atMentionListView = rootView.findViewById(R.id.at_mention_list);
    atMentionListView.setDivider(null);
    // Tapping a suggestion moves the adapter's cursor to that row and lets the watcher insert it
    // into the caption.
    atMentionListView.setOnItemClickListener((adapterView, view, i, l) -> {
      Cursor cursor = atMentionAdapter.getCursor();
      if (cursor != null) {
        cursor.moveToPosition(i);
        atMentionTextWatcher.handleAtMentionSelected(cursor,
            rootView.findViewById(R.id.caption_input));
      }
    });
    // The adapter is created with a null cursor, so the click handler above ignores taps until a
    // cursor is set.
    atMentionAdapter = new AtMentionOptionsAdapter(requireContext().getApplicationContext(), null,
        0);
    atMentionListView.setAdapter(atMentionAdapter);
    atMentionTextWatcher = new AtMentionTextWatcher(una, atMentionListView, atMentionAdapter);

    // Set up the caption input
    final BBcomEditText commentsInput = rootView.findViewById(R.id.caption_input);
    commentsInput.addTextChangedListener(atMentionTextWatcher);

    // INVISIBLE rather than GONE keeps the caption's space in the layout.
    if (displayCommentsInput) {
      rootView.findViewById(R.id.caption_input).setVisibility(View.VISIBLE);
    } else {
      rootView.findViewById(R.id.caption_input).setVisibility(View.INVISIBLE);
    }

    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    if(getActivity() != null) {
      // The window resizes for the keyboard while the picker is started; onStop switches it back
      // to pan mode and hides the keyboard.
      requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if(getActivity()!=null){
      requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      ((UniversalNavActivity) requireActivity()).hideKeyboard();
    }
  }

  private void setAdapter() {
    if (mWeightValuesGallery != null && mWeightValues != null) {
      mWeightValuesGallery.setGravity(Gravity.CENTER_VERTICAL);
      ArrayAdapter adapter = new ArrayAdapter<String>(requireContext().getApplicationContext(),
              R.layout.weight_picker_item, mWeightValues);
      mWeightValuesGallery.setAdapter(adapter);
      //grab the position of the current weight entry
      if (mPositionOfWeightValue < 0) {
        findPositionOfUsersWeight();
      }
      mWeightValuesGallery.setSelection(mPositionOfWeightValue);
      mWeightValuesGallery.setOnItemSelectedListener(
          new AdapterView_234.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView_234<?> adapterView, View view, int position, long l) {
              // Selection events while the fragment isn't visible are ignored, which leaves the
              // styling and the stored position untouched.
              if (isVisible()) {
                // The previous entry returns to grey at size 32 and the new one turns blue at 44,
                // so only one entry looks selected.
                if (mSelectedView != null) {
                  mSelectedView.setTextColor(textColorGrey);
                  mSelectedView.setTextSize(32);
                }
                mSelectedView = (TextView) view;
                mSelectedView.setTextColor(textColorBlue);
                mSelectedView.setTextSize(44);
                mPositionOfWeightValue = position;
              }
            }

            @Override
            public void onNothingSelected(AdapterView_234<?> adapterView) {

            }

          });
    }
  }

  /**
   * Create the list of weight values to show in the UI.
   * Value ranges depend on the active user's unit of measure:
   * Metric = 22-453kg,
   * Standard = 50-999lbs
   * The range is stepped by 0.5 and each step is added to the weight values list.
   */
  private void createWeightValuesList() {
    double weightMax, weightMin;

    User user = BBcomApplication.getActiveUser();
    if (user != null && user.getUnitOfMeasure() != null && user.getUnitOfMeasure() == UnitOfMeasure.METRIC) {
      weightMin = mMetricMinWeight;
      weightMax = mMetricMaxWeight;
    } else {
      weightMin = mStandardMinWeight;
      weightMax = mStandardMaxWeight;
    }

    //create the weight values list for display
    for (double i = weightMin; i <= weightMax; i += .5) {
      // Whole numbers are written without a decimal part, giving "50" and then "50.5".
      // findPositionOfUsersWeight formats values the same way so they match.
      if (i % 1 > 0) {
        mWeightValues.add(String.valueOf(i));
      } else {
        mWeightValues.add(String.valueOf(Double.valueOf(i).intValue()));
      }
    }
  }

  /**
   * Since the user's weight is stored as a float, and may have a higher precision than 0.5,
   * round up to the nearest 0.5.
   * Find this value in list and set the postion of the gallery.
   */
  private void findPositionOfUsersWeight() {
    // Doubling, taking the ceiling and halving rounds up to the next half. For example, 150.2
    // gives 301 / 2 = 150.5, while 150.0 stays 150 and is written "150".
    double lowerBound = Math.ceil(mWeight * 2) / 2;
    String weightAsString = lowerBound % 1 > 0 ? String.valueOf(lowerBound) : String.valueOf(Double.valueOf(lowerBound).intValue());
    int index = mWeightValues.indexOf(weightAsString);
    // A weight outside the list, such as 20 against the kilogram range, falls back to the first
    // entry.
    if (index >= 0) {
      mPositionOfWeightValue = index;
    } else {
      mPositionOfWeightValue = 0;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebuilds the adapter so the gallery shows the stored position when the fragment comes back.
    setAdapter();
  }

  /**
   * Receives the chosen weight in pounds, plus the caption text with its at-mentions already
   * turned into slugs.
   */
  public interface WeightPickerListener {
    void handleWeightImperialValue(Double weightImperialValue, String note);
  }
}
