/*
 * Inflates the food journal layout and holds typed references to its calendar, entry grid, date
 * text, add-entry control and divider. inflate produces the tree and hands its root to bind, which
 * resolves the five views in order under that root and passes them to the private constructor. A
 * missing view stops bind at the first failing lookup and raises a NullPointerException naming it.
 * Neither the calendar nor the grid is configured here; the binding only locates them.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.foodjournal.FoodJournalCalendarView;

public final class FragmentFoodJournalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BBcomTextView addEntryButton;

    @NonNull
    public final BBcomTextView dateText;

    @NonNull
    public final View divider;

    @NonNull
    public final FoodJournalCalendarView foodJournalCalendar;

    /**
     * bind sets no adapter or layout manager on this RecyclerView; it shows no items until a
     * caller supplies them.
     */
    @NonNull
    public final RecyclerView foodJournalGrid;

    private FragmentFoodJournalBinding(@NonNull LinearLayout rootView,
            @NonNull BBcomTextView addEntryButton, @NonNull BBcomTextView dateText,
            @NonNull View divider, @NonNull FoodJournalCalendarView foodJournalCalendar,
            @NonNull RecyclerView foodJournalGrid) {
        this.rootView = rootView;
        this.addEntryButton = addEntryButton;
        this.dateText = dateText;
        this.divider = divider;
        this.foodJournalCalendar = foodJournalCalendar;
        this.foodJournalGrid = foodJournalGrid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFoodJournalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFoodJournalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_food_journal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFoodJournalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.add_entry_button;
            BBcomTextView addEntryButton = rootView.findViewById(id);
            if (addEntryButton == null) {
                break missingId;
            }

            id = R.id.date_text;
            BBcomTextView dateText = rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            // divider is looked up as a plain View, so any view class under this ID passes.
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.food_journal_calendar;
            FoodJournalCalendarView foodJournalCalendar = rootView.findViewById(id);
            if (foodJournalCalendar == null) {
                break missingId;
            }

            id = R.id.food_journal_grid;
            RecyclerView foodJournalGrid = rootView.findViewById(id);
            if (foodJournalGrid == null) {
                break missingId;
            }

            // The LinearLayout cast depends on the layout's root element and throws
            // ClassCastException for another type.
            return new FragmentFoodJournalBinding((LinearLayout) rootView, addEntryButton, dateText,
                    divider, foodJournalCalendar, foodJournalGrid);
        }
        // id still holds the ID that failed, so the message names the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
