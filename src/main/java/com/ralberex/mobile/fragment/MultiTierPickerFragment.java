package com.ralberex.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 *
 * Dialog with primary, secondary and unit wheels for picking a multi-part value
 *
 */

public abstract class MultiTierPickerFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Callbacks for the target fragment, or otherwise the host activity, resolved in onCreateView.
     */
    public interface MultiTierPickerListener {
        void donePicking(Fragment fragment);

        void clearValue(Fragment fragment);
    }

    protected WheelView
            primary,
            secondary,
            unit;
    protected Integer primaryIndex, secondaryIndex, unitIndex;

    /**
     * Public static fields, not constants, so any code can reassign them.
     */
    public static int heightPickerTag = 33;
    public static int weightPickerTag = 34;
    protected static int textSize = 22;

    protected Integer primaryValue, secondaryValue;
    protected String unitValue;
    /**
     * These ids replace the layout ids on the three wheels, so the shared listeners can tell which
     * wheel fired.
     */
    private static int
            primaryWheelTag = 100,
            secondaryWheelTag = 101,
            unitWheelTag = 102;
    /**
     * While true, onChanged ignores wheel movement and onScrollingFinished applies the final
     * position once.
     */
    protected boolean scrolling = false; // this boolean tells if the scroll wheel is moving
    private static int visibleRows = 5;

    private OnWheelChangedListener wheelChangedListener;
    private OnWheelScrollListener wheelScrollListener;
    protected MultiTierPickerListener listener;


    public MultiTierPickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup listener to know when pickers change values
        try {
            // A null target fragment casts without error. The activity is therefore tried when
            // there is no target or the target doesn't implement the interface. If neither works,
            // listener stays null.
            listener = (MultiTierPickerListener) getTargetFragment();
            if (listener == null) {
                listener = (MultiTierPickerListener) getActivity();
            }
        } catch (Exception e1) {
            try {
                listener = (MultiTierPickerListener) getActivity();
            } catch (Exception e2) {

            }
        }
        View view = inflater.inflate(R.layout.multitier_picker_fragment, null);

        // Set button press listener

        view.findViewById(R.id.done_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        view.findViewById(R.id.clearButton).setOnClickListener(this);


        // Setup primary value number wheel
        primary = (WheelView) view.findViewById(R.id.primary_value_wheel);
        // After this the wheels can no longer be found by their layout ids.
        primary.setId(primaryWheelTag);
        primary.setVisibleItems(visibleRows);

        // Setup secondary value number wheel
        secondary = (WheelView) view.findViewById(R.id.secondary_value_wheel);
        secondary.setId(secondaryWheelTag);
        secondary.setVisibleItems(visibleRows);

        // Setup unit value wheel
        unit = (WheelView) view.findViewById(R.id.unit_value_wheel);
        unit.setId(unitWheelTag);
        unit.setVisibleItems(visibleRows);

        // Order matters here. Adapters must exist before values load, indices are derived from the
        // loaded values, and only then are the wheels positioned.
        addListeners();

        createAdapters();
        loadValues();

        calculateIndecies();
        updateSpinners(primary, secondary);

        return view;
    }

    private void addListeners() {
        createWheelListeners();
        primary.addChangingListener(wheelChangedListener);
        primary.addScrollingListener(wheelScrollListener);

        secondary.addChangingListener(wheelChangedListener);
        secondary.addScrollingListener(wheelScrollListener);

        unit.addChangingListener(wheelChangedListener);
        unit.addScrollingListener(wheelScrollListener);
    }

    private void createWheelListeners() {
        // Create listener for when the wheel is scrolling and updates values
        wheelChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    if (wheel.getId() == unitWheelTag) {
                        // unitIndex is unboxed here, so loadValues or calculateIndecies must set
                        // it before any wheel change.
                        if (newValue != unitIndex) {
                            // On a unit change, the current positions are turned into values under
                            // the old unit first. Only then does the unit switch, so the indices
                            // are recomputed for the new unit. Swapping these steps would read old
                            // positions against the new unit.
                            primaryIndex = primary.getCurrentItem();
                            secondaryIndex = secondary.getCurrentItem();

                            calculateValues();

                            unitIndex = newValue;
                            unitValueChanged(unitIndex);
                            calculateIndecies();

                            updateSpinners(primary, secondary);

                        }
                    } else if (wheel.getId() == secondaryWheelTag) {
                        secondaryIndex = newValue;
                    } else if (wheel.getId() == primaryWheelTag) {
                        primaryIndex = newValue;
                    }
                }
            }
        };

        // Create listener for when the wheel stops or starts scrolling
        wheelScrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                int newValue = wheel.getCurrentItem();

                // This repeats the unit-change path from onChanged, because changes made during a
                // drag were skipped there.
                if (wheel.getId() == unitWheelTag) {
                    if (newValue != unitIndex) {
                        primaryIndex = primary.getCurrentItem();
                        secondaryIndex = secondary.getCurrentItem();

                        calculateValues();

                        unitIndex = newValue;
                        unitValueChanged(unitIndex);

                        calculateIndecies();
                        updateSpinners(primary, secondary);
                    }

                } else if (wheel.getId() == secondaryWheelTag) {
                    secondaryIndex = newValue;
                } else if (wheel.getId() == primaryWheelTag) {
                    primaryIndex = newValue;
                }
            }
        };
    }

    // Updates the adapters of the WheelViews to whatever values they are suppposed to have, given their current indecies
    protected void updateSpinners(WheelView primary, WheelView secondary) {

    }

    /**
     * This and the following hooks are no-ops here. Subclasses override them to supply adapters,
     * values and unit conversion.
     */
    protected void unitValueChanged(int newUnitValue) {
    }

    // Depending on if the wheel is in a scrolling motion and based on the values of the indexes, updates the values.
    protected void calculateValues() {
    }

    protected void saveValues() {

    }

    // Should be called when the user changes a unit value and calculates the new index values based on the current value fields
    protected void calculateIndecies() {

    }

    protected void loadValues() {
        // Sets the value and index fields to the data that was found.
    }

    protected void createAdapters() {

    }

    protected void clearValues() {
        // Set null on the values of this picker
    }

    public Integer getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(Integer primaryValue) {
        this.primaryValue = primaryValue;
    }

    public Integer getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(Integer secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    /**
     * Done saves then dismisses, clear resets then dismisses, and cancel dismisses without
     * touching the values.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.done_button) {
            saveValues();
            dismiss();
        } else if (id == R.id.clearButton) {
            clearValues();
            dismiss();
        } else if (id == R.id.cancel_button) {
            dismiss();
        }
    }

}
