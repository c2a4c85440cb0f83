/*
 * Implements a numeric stepper for a float held between min and max. The add and subtract buttons
 * move the value by incrementStep, and holding one down repeats the step through a runnable posted
 * to a Handler until the touch ends. Each change redraws the text, rounded to decimalPlaces, and
 * is pushed to every registered FloatPickerListener. The done button reports onFinished to those
 * listeners. The bounds and starting value come from the Intent passed to setIntent, which
 * onCreateView reads, so setIntent has to be called before the view is created.
 */
package com.ralberex.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;

import java.math.BigDecimal;

public class FloatPickerFragment extends Fragment implements View.OnClickListener {

    /**
     * Delay in milliseconds before the first repeated step, restored after each hold;
     * MINIMUM_REPEATE_RATE is the floor the delay can shrink to.
     */
    private static final int DEFAULT_REPEAT_RATE = 200;
    private static final int MINIMUM_REPEATE_RATE = 25;
    /**
     * Values of repeatState: the direction a held button repeats in, while REPEAT_STOPPED makes a
     * pending run perform no step.
     */
    private static final int REPEAT_ADD = 1;
    private static final int REPEAT_SUBTRACT = -1;
    private static final int REPEAT_STOPPED = 0;

    private View rootView;
    private TextView valueText;
    private Button buttonAdd;
    private Button buttonSubtract;
    private float value;
    private float min;
    private float max;
    private float incrementStep = 0.1F;
    private int decimalPlaces = 1;
    private Intent intent;

    private FloatPickerListener[] changeListeners;

    private Button doneButton;
    /**
     * Current delay between repeats; it shrinks by repeatAcceleration on each run and is reset to
     * startingRepeatRate when repeating stops or the view is destroyed.
     */
    private int currentRepeatRate = DEFAULT_REPEAT_RATE;
    private Handler repeatHandler = new Handler();
    private ButtonRepeater buttonRepeater = new ButtonRepeater();
    private int repeatState = REPEAT_STOPPED;
    private int startingRepeatRate = DEFAULT_REPEAT_RATE;
    private int repeatAcceleration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.float_value_picker, container, false);
        valueText = (TextView) rootView.findViewById(R.id.value);
        buttonAdd = (Button) rootView.findViewById(R.id.incrementButton);
        buttonSubtract = (Button) rootView.findViewById(R.id.decrementButton);
        AddButtonTrigger addTrigger = new AddButtonTrigger();
        SubtractButtonTrigger subtractTrigger = new SubtractButtonTrigger();
        addListenersToButton(REPEAT_ADD, addTrigger, buttonAdd);
        addListenersToButton(REPEAT_SUBTRACT, subtractTrigger, buttonSubtract);
        doneButton = (Button) rootView.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);
        // Without extras the range is 20.5 to 100.0 and the value starts at the midpoint (20.5 +
        // 100.0) / 2 = 60.25, shown as 60.2 because rounding to one place is half-even; setValue
        // also clamps a value extra that lies outside the range.
        min = intent.getFloatExtra("min", (float) 20.5);
        max = intent.getFloatExtra("max", (float) 100.0);
        setValue(intent.getFloatExtra("value", (min + max) / 2));
        valueText.setText(getRoundedValue());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops any queued repeat so the runnable cannot touch views that are gone, then resets
        // the repeat state for the next view.
        repeatHandler.removeCallbacks(buttonRepeater);
        repeatState = REPEAT_STOPPED;
        currentRepeatRate = startingRepeatRate;
        super.onDestroyView();
    }

    /**
     * Steps up by incrementStep, clamped at max; listeners fire only when the value really moved,
     * so holding the button at the limit sends nothing. For example 99.95 becomes 100.0, and the
     * next step leaves it there.
     */
    protected void add() {
        float oldValue = value;
        value = Math.min(max, value + incrementStep);
        if (value != oldValue)
            updateAndAlertListener();
    }

    /**
     * Mirror of add, clamped at min instead of max.
     */
    protected void subtract() {
        float oldValue = value;
        value = Math.max(min, value - incrementStep);
        if (value != oldValue)
            updateAndAlertListener();
    }

    private void updateAndAlertListener() {
        valueText.setText(getRoundedValue());
        if (changeListeners != null)
            for (int i = 0; i < changeListeners.length; i++)
                changeListeners[i].onValueChange(FloatPickerFragment.this, value);
    }

    /**
     * Widens the float to double and rounds to decimalPlaces half-even, so float error built up by
     * repeated 0.1 steps does not show in the text; the stored value keeps that error.
     */
    public String getRoundedValue() {
        BigDecimal roundedValue = BigDecimal.valueOf(value).setScale(decimalPlaces, BigDecimal.ROUND_HALF_EVEN);
        return roundedValue.toString();
    }

    public float getValue() {
        return value;
    }

    /**
     * Clamps the argument into the range from min to max, shows it and notifies every listener
     * even when the value did not change, then returns the clamped value. It writes to valueText,
     * so it can only run after onCreateView has found the views.
     */
    public float setValue(float value) {
        if (value > max)
            value = max;
        if (value < min)
            value = min;
        this.value = value;
        valueText.setText(getRoundedValue());
        valueText.invalidate();
        if (changeListeners != null)
            for (int i = 0; i < changeListeners.length; i++)
                changeListeners[i].onValueChange(FloatPickerFragment.this, this.value);
        return value;
    }

    /**
     * Replaces the whole listener array rather than adding to it; null turns notifications off.
     */
    public void onValueChange(FloatPickerListener[] listener) {
        this.changeListeners = listener;
    }

    /**
     * Only a direction other than stopped schedules the first repeat after currentRepeatRate ms.
     * Stopping just records the state, so a run already queued still fires once, performs no step
     * and resets the delay.
     */
    private void startRepeating(int repeatState) {
        this.repeatState = repeatState;
        if (repeatState != REPEAT_STOPPED)
            repeatHandler.postDelayed(buttonRepeater, currentRepeatRate);
    }

    private class AddButtonTrigger implements TriggerAction {
        @Override
        public void click() {
            add();
        }

    }

    private class SubtractButtonTrigger implements TriggerAction {
        @Override
        public void click() {
            subtract();
        }

    }

    private class ButtonRepeater implements Runnable {

        @Override
        public void run() {
            // Steps first, then queues the next run before shortening the delay, so that run is
            // scheduled with the delay from before the shortening.
            trigger();
            if (repeatState != REPEAT_STOPPED) {
                repeatHandler.postDelayed(buttonRepeater, currentRepeatRate);
                currentRepeatRate -= repeatAcceleration;
                // Once the delay would fall below 25 ms it is held there and each run makes a
                // second step, so the stepping keeps speeding up past the delay floor.
                if (currentRepeatRate < MINIMUM_REPEATE_RATE) {
                    currentRepeatRate = MINIMUM_REPEATE_RATE;
                    trigger();
                }
            } else
                currentRepeatRate = startingRepeatRate;
        }

        private void trigger() {
            if (repeatState == REPEAT_ADD)
                add();
            if (repeatState == REPEAT_SUBTRACT)
                subtract();
        }
    }

    /**
     * Touch down performs a single step at once; a long press then starts repeating in repeatDir,
     * and lifting or cancelling the touch stops it. The touch listener returns false so the
     * button's own touch handling still runs, and that handling is what detects the long press.
     */
    public void addListenersToButton(final int repeatDir, final TriggerAction action, Button button) {
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startRepeating(repeatDir);
                return false;
            }
        });

        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    action.click();
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startRepeating(REPEAT_STOPPED);
                }
                return false;
            }

        });

    }

    @Override
    public void onClick(View v) {
        // Only the done button is registered with this listener; it tells each listener that
        // picking is over.
        if (v.getId() == R.id.doneButton && changeListeners != null) {
            for (int i = 0; i < changeListeners.length; i++)
                changeListeners[i].onFinished(this);
        }
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public interface FloatPickerListener {

        void onValueChange(FloatPickerFragment picker, float newValue);

        void onFinished(FloatPickerFragment picker);
    }

    public interface TriggerAction {
        void click();
    }
}
