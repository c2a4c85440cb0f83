/*
 * Modal dialog where the user picks a number of sets from 1 to 49 on a wheel, then confirms or
 * cancels. The wheel position is kept as a zero-based index in primaryIndex, updated by change and
 * scroll listeners. The add button reports primaryIndex + 1 to the AddSetsFragmentListener given
 * through setListener. onCreateView wires the listeners, builds the adapter and places the wheel
 * at index 0, and onResume reapplies the adapter and the current index.
 */
package com.ralberex.mobile.fragment.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.ralberex.mobile.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class AddSetsFragment extends DialogFragment {

    private static String TAG = "AddSetsFragment";
    /**
     * Id given to the wheel view in onCreateView, replacing the id it had in the layout.
     */
    private static int primaryWheelTag = 100;
    private static final String STATE_HOST_LISTENER = "hostListener";

    private Button cancelButton;
    private Button addButton;


    // Wheels
    private WheelView primary;

    // Wheels View Adapter
    private NumericWheelAdapter addSetsAdapter;


    /**
     * Number of wheel rows shown at once.
     */
    private int visibleRows = 5;

    // Wheel scrolled flag
    private boolean scrolling = false;

    /**
     * primaryIndex is the zero-based wheel position read by the add button. primaryValue is set to
     * 1 in loadValues when null and is exposed through its getter and setter.
     */
    private Integer primaryValue, primaryIndex;
    private AddSetsFragmentListener listener;
    private int textSize = 22;

    private OnWheelChangedListener wheelChangedListener;
    private OnWheelScrollListener wheelScrollListener;


    public AddSetsFragment() {

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Not cancelable, so it closes only through its buttons and the listener, when set,
        // always gets either addSets or addSetsCanceled.
        setCancelable(false);
        // A recreated dialog has lost its listener. Only a host that was the listener is taken
        // again; another caller's listener can't be found, so both buttons then only close.
        if (listener == null && savedInstanceState != null && savedInstanceState.getBoolean(STATE_HOST_LISTENER)
                && getActivity() instanceof AddSetsFragmentListener) {
            listener = (AddSetsFragmentListener) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_HOST_LISTENER, listener != null && listener == getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bayg_add_sets, container, false);

        cancelButton = v.findViewById(R.id.add_sets_cancel_button);
        addButton = v.findViewById(R.id.add_sets_add_button);
        primary = v.findViewById(R.id.primary_value_wheel);
        primary.setId(primaryWheelTag);

        primary.setVisibleItems(visibleRows);

        addListeners();
        createAdapters();
        loadValues();
        calculateIndices();
        updateSpinners(primary);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSpinners(primary);
    }

    private void addListeners() {
        createWheelListeners();
        primary.addChangingListener(wheelChangedListener);
        primary.addScrollingListener(wheelScrollListener);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener, both buttons only close the dialog.
                if (listener != null) {
                    listener.addSetsCanceled();
                }
                AddSetsFragment.this.dismiss();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Index 0 shows "Add 1 Sets", so the count is the index plus one. For example,
                    // index 48 gives 49 sets.
                    listener.addSets(primaryIndex + 1);
                }
                AddSetsFragment.this.dismiss();
            }
        });
    }


    private void createWheelListeners() {
        wheelChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changes made during a scroll are ignored. onScrollingFinished then reads the
                // wheel's final item, so primaryIndex holds only settled positions.
                if (!scrolling) {
                    primaryIndex = newValue;
                }
            }
        };

        wheelScrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                primaryIndex = wheel.getCurrentItem();
            }
        };
    }


    private void createAdapters() {
        if (addSetsAdapter == null) {
            // Values run from 1 to 49 in the format "Add %d Sets". The adapter is built once and
            // reused when the view is recreated.
            addSetsAdapter = new NumericWheelAdapter(getActivity(), 1, 49, "Add %d Sets");
            addSetsAdapter.setTextSize(textSize);
        }
    }


    private void loadValues() {
        if (primaryValue == null)
            primaryValue = 1;
    }


    // Calculates array indices for array adapters.
    protected void calculateIndices() {
        // Resets to the first item, one set, each time the view is created.
        primaryIndex = 0;
    }


    // Sets WheelView values
    protected void updateSpinners(WheelView primary) {
        // Called on create and on resume. The adapter is set before the index so that
        // setCurrentItem has items to select.
        primary.setViewAdapter(addSetsAdapter);
        primary.setCurrentItem(primaryIndex);
    }

    public Integer getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(Integer primaryValue) {
        this.primaryValue = primaryValue;
    }

    public void setListener(AddSetsFragmentListener listener) {
        this.listener = listener;
    }

    public interface AddSetsFragmentListener {
        void addSets(int number);
        void addSetsCanceled();
    }

}
