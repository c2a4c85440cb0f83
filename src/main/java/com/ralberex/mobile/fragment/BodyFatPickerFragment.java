/*
 * Shows a body fat value between 4 and 75 with plus and minus buttons that step it by 0.1, plus an
 * optional caption field with at-mention suggestions, and hands the result to the hosting
 * activity. Arguments from newInstance, or saved state after recreation, seed the value, the post
 * button label and whether the caption shows. onCreateView then wires the views and sets the
 * bounds and the start value. A tap steps once on touch-down, while a long press starts
 * ButtonRepeater on a Handler until touch-up or cancel. Post passes the value and caption to the
 * listener when the activity implements it, and both buttons pop the back stack.
 */
package com.ralberex.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.adapter.AtMentionOptionsAdapter;
import com.ralberex.mobile.controls.AtMentionTextWatcher;
import com.ralberex.mobile.controls.BBcomButton;

import java.math.BigDecimal;

public class BodyFatPickerFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by the creation arguments and the saved instance state, so onCreate reads
     * either source the same way.
     */
    public static final String INITIAL_VALUE_ARG = "initialValue";
    public static final String ACTION_BUTTON_LABEL_ID_ARG = "actionButtonLabelId";
    public static final String DISPLAY_COMMENTS_INPUT_ARG = "displayCommentsInput";
    private View buttonAdd;
    private View buttonSubtract;
    private TextView valueText;
    private View rootView;
    private float value;
    /**
     * Step per tap or repeat tick; with decimalPlaces at 1 the display moves from 15.0 to 15.1,
     * for example.
     */
    private float incrementStep = 0.1f;
    private int decimalPlaces = 1;
    /**
     * Both bounds are only set in onCreateView, to 75 and 4; before that they are 0.
     */
    private float max;
    private float min;
    /**
     * Delay in milliseconds before the next repeat tick. Each tick lowers it by repeatAcceleration
     * down to MINIMUM_REPEATE_RATE, and it is reset to startingRepeatRate when repeating ends.
     */
    private int currentRepeatRate = DEFAULT_REPEAT_RATE;
    private int startingRepeatRate = DEFAULT_REPEAT_RATE;
    private Handler repeatHandler = new Handler();
    private ButtonRepeater buttonRepeater = new ButtonRepeater();
    /**
     * Direction the repeater steps in: REPEAT_ADD, REPEAT_SUBTRACT or REPEAT_STOPPED.
     * ButtonRepeater reads it on every tick.
     */
    private int repeatState = 0;
    private int repeatAcceleration;
    private static final int MINIMUM_REPEATE_RATE = 25;
    private BodyFatPickerListener listener;
    private Intent intent;
    private UniversalNavActivity una;
    private AtMentionOptionsAdapter atMentionAdapter;
    private AtMentionTextWatcher atMentionTextWatcher;
    private int actionButtonLabelId;
    private boolean displayCommentsInput;
    private static final int DEFAULT_REPEAT_RATE = 200;
    private static final int REPEAT_SUBTRACT = -1;
    private static final int REPEAT_ADD = 1;
    private static final int REPEAT_STOPPED = 0;

    /**
     * Implemented by the hosting activity to receive the chosen value and the caption text as
     * prepared for posting.
     */
    public interface BodyFatPickerListener {
        public void handleBodyFat(float bodyFat, String caption);
    }

    /**
     * Create new BodyFatPickerFragment for the given initial value
     * @param initialValue initial body fat
     * @return new BodyFatPickerFragment
     */
    public static BodyFatPickerFragment newInstance(float initialValue, boolean displayCommentsInput, int actionButtonLabelId) {
        BodyFatPickerFragment bodyFatPickerFragment = new BodyFatPickerFragment();
        Bundle args = new Bundle();
        args.putFloat(INITIAL_VALUE_ARG, initialValue);
        args.putInt(ACTION_BUTTON_LABEL_ID_ARG, actionButtonLabelId);
        args.putBoolean(DISPLAY_COMMENTS_INPUT_ARG, displayCommentsInput);
        bodyFatPickerFragment.setArguments(args);
        return bodyFatPickerFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // una stays null when the host is another activity type; it is handed to
        // AtMentionTextWatcher in onCreateView.
        if (activity instanceof UniversalNavActivity) {
            una = (UniversalNavActivity) activity;
        }
        if (activity instanceof BodyFatPickerListener) {
            this.listener = (BodyFatPickerListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments, so a value changed before recreation is kept. Missing
        // keys fall back to 15.0, an empty label and a visible caption.
        if(savedInstanceState != null) {
            value = savedInstanceState.getFloat(INITIAL_VALUE_ARG, 15.0f);
            actionButtonLabelId = savedInstanceState.getInt(ACTION_BUTTON_LABEL_ID_ARG, R.string.empty);
            displayCommentsInput = savedInstanceState.getBoolean(DISPLAY_COMMENTS_INPUT_ARG, true);
        } else {
            // With no arguments at all the value stays 0, and onCreateView then turns it into 50.
            if (getArguments() != null) {
                final Bundle args = getArguments();
                value = args.getFloat(INITIAL_VALUE_ARG, 15.0f);
                actionButtonLabelId = args.getInt(ACTION_BUTTON_LABEL_ID_ARG, R.string.empty);
                displayCommentsInput = args.getBoolean(DISPLAY_COMMENTS_INPUT_ARG, true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putFloat(INITIAL_VALUE_ARG, value);
        // A zero label id is not stored, so on restore the getInt default R.string.empty is used
        // instead.
        if (actionButtonLabelId != 0) {
            savedInstanceState.putInt(ACTION_BUTTON_LABEL_ID_ARG, actionButtonLabelId);
        }
        savedInstanceState.putBoolean(DISPLAY_COMMENTS_INPUT_ARG, displayCommentsInput);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bodyfat_picker, container, false);
        valueText = (TextView) rootView.findViewById(R.id.value);
        buttonAdd = rootView.findViewById(R.id.incrementButton);
        buttonSubtract = rootView.findViewById(R.id.decrementButton);
        AddButtonTrigger addTrigger = new AddButtonTrigger();
        SubtractButtonTrigger subtractTrigger = new SubtractButtonTrigger();
        // Each button gets one trigger for single taps and a direction for long-press repeating.
        addListenersToButton(REPEAT_ADD, addTrigger, buttonAdd);
        addListenersToButton(REPEAT_SUBTRACT, subtractTrigger, buttonSubtract);

        rootView.findViewById(R.id.post_button).setOnClickListener(this);
        rootView.findViewById(R.id.cancel_button).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.bfPickerButton);
        ((BBcomButton) rootView.findViewById(R.id.post_button)).setText(actionButtonLabelId);

        ListView atMentionList = (ListView) rootView.findViewById(R.id.at_mention_list);
        atMentionList.setDivider(null);
        // Tapping a suggestion moves the adapter's cursor to that row and lets the watcher insert
        // it into the caption field. Nothing happens while the adapter has no cursor.
        atMentionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Cursor at_cursor = atMentionAdapter.getCursor();
                if (at_cursor != null){
                    at_cursor.moveToPosition(position);
                    atMentionTextWatcher.handleAtMentionSelected(at_cursor, (EditText) rootView.findViewById(R.id.caption_input));
                }
            }
        });

        // Created with a null cursor, so the list shows nothing until a cursor is set on the
        // adapter.
        atMentionAdapter = new AtMentionOptionsAdapter(getActivity().getApplicationContext(), null, 0);
        atMentionList.setAdapter(atMentionAdapter);

        atMentionTextWatcher = new AtMentionTextWatcher(una, atMentionList, atMentionAdapter);
        EditText captionInput = (EditText) rootView.findViewById(R.id.caption_input);
        captionInput.addTextChangedListener(atMentionTextWatcher);

        if (displayCommentsInput) {
            rootView.findViewById(R.id.caption_input).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the caption field but keeps its space in the layout.
            rootView.findViewById(R.id.caption_input).setVisibility(View.INVISIBLE);
        }

        min = 4;
        max = 75;
        // 0 is treated as no start value. setValue clamps to 4..75, so 50 is stored unchanged. A
        // nonzero start outside the range is shown as given until the first step; for example, 80
        // shows 80.0, then add gives 75.
        if (value == 0) {
            value = setValue(50);
        }
        valueText.setText(getRoundedValue());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window resize around the keyboard while the picker is showing; onStop switches
        // back to pan mode.
        if (getActivity() != null) {
            (getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            (getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            ((UniversalNavActivity)getActivity()).hideKeyboard();
        }
    }

    protected void add() {
        float oldValue = value;
        // Clamped at max; for example, 74.95 + 0.1 gives 75. At 75 the value doesn't change, so
        // the text isn't redrawn.
        value = Math.min(max, value + incrementStep);
        if (value != oldValue) {
            updateAndAlertListener();
        }
    }

    protected void subtract() {
        float oldValue = value;
        // Clamped at min the same way, so repeated subtracts stop at 4.
        value = Math.max(min, value - incrementStep);
        if (value != oldValue) {
            updateAndAlertListener();
        }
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

    /**
     * Only refreshes the text. The listener hears about the value once, on post, not on each step.
     */
    private void updateAndAlertListener() {
        valueText.setText(getRoundedValue());
    }

    public String getRoundedValue() {
        // Rounding half-even to one place hides float drift, so 15.1f shows as 15.1 rather than
        // its longer widened double form.
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(decimalPlaces, BigDecimal.ROUND_HALF_EVEN);
        return bd.toString();
    }

    public float getValue() {
        return value;
    }

    /**
     * Requires onCreateView to have run, since it writes to valueText and uses the bounds set
     * there. For example, 80 becomes 75 and 2 becomes 4. Returns the stored value.
     */
    public float setValue(float newValue) {
        if (newValue > max){
            newValue = max;
        }
        if (newValue < min){
            newValue = min;
        }
        value = newValue;
        valueText.setText(getRoundedValue());
        valueText.invalidate();
        return value;
    }

    /**
     * Each tick steps once, reposts itself while repeating and shortens the next delay. Once the
     * delay would drop below 25 ms it is held at 25, and a second step is made in the same tick.
     * After release, the tick already posted still runs, steps nothing because the state is
     * stopped, and resets the delay.
     */
    private class ButtonRepeater implements Runnable {
        public void run() {
            trigger();

            if (repeatState != REPEAT_STOPPED) {
                repeatHandler.postDelayed(buttonRepeater, currentRepeatRate);
                currentRepeatRate -= repeatAcceleration;
                if (currentRepeatRate < MINIMUM_REPEATE_RATE) {
                    currentRepeatRate = MINIMUM_REPEATE_RATE;
                    trigger();
                }
            } else {
                currentRepeatRate = startingRepeatRate;
            }
        }

        private void trigger() {
            if (repeatState == REPEAT_ADD) {
                add();
            }
            if (repeatState == REPEAT_SUBTRACT) {
                subtract();
            }
        }
    }

    /**
     * On release this is called with REPEAT_STOPPED, which only changes the state; the pending
     * tick sees it and ends the loop.
     */
    private void startRepeating(int repeatDirection) {
        repeatState = repeatDirection;
        if (repeatState != REPEAT_STOPPED) {
            repeatHandler.postDelayed(buttonRepeater, currentRepeatRate);
        }
    }

    public interface TriggerAction {
        void click();
    }

    public void addListenersToButton(final int repeatDirection, final TriggerAction action, View button) {
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The touch-down step has already happened, so the first repeated step comes
                // currentRepeatRate ms after the long press fires.
                startRepeating(repeatDirection);
                return false;
            }
        });

        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below lets the event reach the view's own touch handling, which
                // is what detects the long press.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    action.click();
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    startRepeating(REPEAT_STOPPED);
                return false;
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                getFragmentManager().popBackStack();
                break;
            case R.id.post_button:
                if (listener != null) {
                    // The caption's Editable goes to the watcher before toString, so the listener
                    // receives whatever the watcher leaves in it.
                    Editable input = ((EditText) rootView.findViewById(R.id.caption_input)).getText();
                    atMentionTextWatcher.replaceAtMentionDisplayWithSlugsForPosting(input);
                    listener.handleBodyFat(value, input.toString());
                }
                // Popped whether or not a listener exists, so posting without one only closes the
                // picker.
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
