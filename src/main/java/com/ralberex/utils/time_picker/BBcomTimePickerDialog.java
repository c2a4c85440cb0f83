/*
 * A DialogFragment that lets the user pick hours, minutes and seconds on three scrolling wheels
 * and passes the chosen numbers to an OnTimeSetListener. newInstance stores the starting values in
 * the arguments and onCreate reads them back. onCreateView then wires the listeners, builds the
 * numeric adapters and moves each wheel to its starting item. The wheel listeners keep hoursIndex,
 * minutesIndex and secondsIndex in step with the wheels, but the Done button reads the wheels
 * directly before reporting. The visibility flags and the listeners are plain fields, so they only
 * take effect if they are set before the view is built or the button is pressed.
 */
package com.ralberex.utils.time_picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralberex.mobile.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class BBcomTimePickerDialog extends DialogFragment {
    private static final String PARAM_HOURS = "hours";
    private static final String PARAM_MINUTES = "minutes";
    private static final String PARAM_SECONDS = "seconds";

    private final int hoursMin = 0;
    private final int hoursMax = 11;
    private final int minsMin = 0;
    private final int minsMax = 59;
    private final int secsMin = 0;
    private final int secsMax = 59;
    /**
     * Each wheel's id is overwritten with one of these values so the shared listeners can tell the
     * three wheels apart through getId().
     */
    private final int hoursWheelTag = 100;
    private final int minutesWheelTag = 101;
    private final int secondsWheelTag = 102;
    private final int visibleRows = 5;

    /**
     * Starting time taken from the arguments; each stays 0 when no arguments were set.
     */
    protected int hoursValue;
    protected int minutesValue;
    protected int secondsValue;
    /**
     * Item positions on the wheels; because every adapter range starts at 0, a position equals the
     * number it shows.
     */
    protected int hoursIndex;
    protected int minutesIndex;
    protected int secondsIndex;
    /**
     * True between a wheel's scroll start and scroll finish; the change listener skips updates
     * while it is set, and the scroll-finished callback records the final position instead.
     */
    protected boolean scrolling = false;
    protected int textSize = 22;

    protected WheelView hoursWheel;
    protected WheelView minutesWheel;
    protected WheelView secondsWheel;
    /**
     * These flags are read only in onCreateView, so setShowHours and the others must be called
     * before the dialog's view is built.
     */
    boolean showHours = true, showMinutes = true, showSeconds = true;

    protected Button doneButton;
    protected Button cancelButton;

    private OnCloseListener onCloseListener;
    private OnWheelScrollListener wheelScrollListener;
    private OnWheelChangedListener wheelChangedListener;

    Context context;

    OnTimeSetListener listener;

    private NumericWheelAdapter hoursAdapter;
    private NumericWheelAdapter minutesAdapter;
    private NumericWheelAdapter secondsAdapter;

    public BBcomTimePickerDialog() {
    }

    /**
     * The starting values go into the arguments Bundle rather than fields, so they survive the
     * system recreating the fragment.
     */
    public static BBcomTimePickerDialog newInstance(int hours, int minutes, int seconds) {
        BBcomTimePickerDialog fragment = new BBcomTimePickerDialog();
        Bundle args = new Bundle();
        args.putInt(PARAM_HOURS, hours);
        args.putInt(PARAM_MINUTES, minutes);
        args.putInt(PARAM_SECONDS, seconds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the public constructor is used directly, all three
        // values keep their default of 0.
        if (getArguments() != null) {
            hoursValue = getArguments().getInt(PARAM_HOURS, 0);
            minutesValue = getArguments().getInt(PARAM_MINUTES, 0);
            secondsValue = getArguments().getInt(PARAM_SECONDS, 0);
        }

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Back presses and outside touches do not close the dialog, so only Cancel or Done dismiss
        // it, and both of them run handleClose.
        setCancelable(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public interface OnTimeSetListener {
        public void timePickCompleted(int hours, int minutes, int seconds);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbcom_time_picker_dialog_layout, null);

        cancelButton = view.findViewById(R.id.timer_picker_cancel_button);
        doneButton = view.findViewById(R.id.time_picker_set_time_button);


        hoursWheel = view.findViewById(R.id.hours_value_wheel);
        // Replaces the layout id with the tag value that the wheel listeners compare against.
        hoursWheel.setId(hoursWheelTag);
        hoursWheel.setVisibleItems(visibleRows);

        minutesWheel = view.findViewById(R.id.minutes_value_wheel);
        minutesWheel.setId(minutesWheelTag);
        minutesWheel.setVisibleItems(visibleRows);

        secondsWheel = view.findViewById(R.id.seconds_value_wheel);
        secondsWheel.setId(secondsWheelTag);
        secondsWheel.setVisibleItems(visibleRows);

        if (!showHours) {
            hoursWheel.setVisibility(View.GONE);
        } else {
            hoursWheel.setVisibility(View.VISIBLE);
        }
        if (!showMinutes) {
            minutesWheel.setVisibility(View.GONE);
        } else {
            minutesWheel.setVisibility(View.VISIBLE);
        }
        if (!showSeconds) {
            secondsWheel.setVisibility(View.GONE);
        } else {
            secondsWheel.setVisibility(View.VISIBLE);
        }

        // Listeners are attached before the wheels are positioned; if setCurrentItem reports a
        // change, the listener just stores the same index again.
        addListeners();

        createAdapters();
        calculateIndecies();
        updateSpinners(hoursWheel, minutesWheel, secondsWheel);

        return view;
    }

    public void setListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    private void addListeners() {
        createWheelListeners();

        hoursWheel.addChangingListener(wheelChangedListener);
        hoursWheel.addScrollingListener(wheelScrollListener);

        minutesWheel.addChangingListener(wheelChangedListener);
        minutesWheel.addScrollingListener(wheelScrollListener);

        secondsWheel.addChangingListener(wheelChangedListener);
        secondsWheel.addScrollingListener(wheelScrollListener);

        // Cancel reports nothing to the time listener, but the close listener still runs.
        cancelButton.setOnClickListener((View view) -> {
                dismiss();
                handleClose();
            });


        //Also initializes the last values of hours, minutes, and seconds if they aren't touched
        doneButton.setOnClickListener((View view) -> {
                hoursIndex = hoursWheel.getCurrentItem();
                minutesIndex = minutesWheel.getCurrentItem();
                secondsIndex = secondsWheel.getCurrentItem();

                if (listener != null) {
                    // The positions are passed on as the time values; since each adapter starts at
                    // 0, item 5 on the minutes wheel means 5 minutes.
                    listener.timePickCompleted(hoursIndex, minutesIndex, secondsIndex);
                }

                // dismiss runs before the close callback, so onClose is called while the dialog is
                // already being dismissed.
                dismiss();
                handleClose();
            });
    }

    private void handleClose() {
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    private void createWheelListeners() {

        // One listener serves all three wheels and chooses which field to update from the wheel's
        // id.
        wheelChangedListener = (wheel, oldValue, newValue) -> {
                if (!scrolling) {
                    if (wheel.getId() == secondsWheelTag)
                        secondsIndex = newValue;
                    else if (wheel.getId() == minutesWheelTag)
                        minutesIndex = newValue;
                    else if (wheel.getId() == hoursWheelTag)
                        hoursIndex = newValue;
                }
            };

        wheelScrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Clearing the flag and then reading getCurrentItem records where the wheel came
                // to rest, covering the changes the change listener skipped during the scroll.
                scrolling = false;
                int newValue = wheel.getCurrentItem();
                if (wheel.getId() == secondsWheelTag)
                    secondsIndex = newValue;
                else if (wheel.getId() == minutesWheelTag)
                    minutesIndex = newValue;
                else if (wheel.getId() == hoursWheelTag)
                    hoursIndex = newValue;
            }
        };
    }

    protected void createAdapters() {
        // Each adapter is built only once per fragment instance, so a later onCreateView reuses
        // it; getActivity() is non-null here because the fragment is attached by the time its view
        // is created.
        if (secondsAdapter == null) {
            // With secsMin 0 and secsMax 59 the wheel has 60 items, labelled "0 sec" through "59
            // sec".
            secondsAdapter = new NumericWheelAdapter(getActivity(), secsMin, secsMax,
                    "%d sec");
            secondsAdapter.setTextSize(textSize);
        }
        if (minutesAdapter == null) {
            minutesAdapter = new NumericWheelAdapter(getActivity(), minsMin, minsMax,
                    "%d min");
            minutesAdapter.setTextSize(textSize);
        }

        if (hoursAdapter == null) {
            hoursAdapter = new NumericWheelAdapter(getActivity(), hoursMin, hoursMax,
                    "%d hr");
            hoursAdapter.setTextSize(textSize);
        }
    }

    /**
     * The values are copied into positions unchanged, which is correct only because every range
     * starts at 0; for example, newInstance(1, 30, 0) puts the wheels on items 1, 30 and 0.
     */
    protected void calculateIndecies() {
        hoursIndex = hoursValue;
        minutesIndex = minutesValue;
        secondsIndex = secondsValue;
    }

    protected void updateSpinners(WheelView hoursWheel, WheelView minutesWheel, WheelView secondsWheel) {

        // Recomputes the positions from the starting values, so any index changed by earlier wheel
        // events is reset before the wheels are positioned.
        calculateIndecies();

        hoursWheel.setViewAdapter(hoursAdapter);
        minutesWheel.setViewAdapter(minutesAdapter);
        secondsWheel.setViewAdapter(secondsAdapter);

        hoursWheel.setCurrentItem(hoursIndex);
        minutesWheel.setCurrentItem(minutesIndex);
        secondsWheel.setCurrentItem(secondsIndex);
    }

    public void setShowHours(boolean showHours) {
        this.showHours = showHours;
    }

    public void setShowMinutes(boolean showMinutes) {
        this.showMinutes = showMinutes;
    }

    public void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }
}
