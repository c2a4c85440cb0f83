/*
 * Gives typed, non-null access to nine views inside the fragment_bayg_add_exercise layout, whose
 * root is a RelativeLayout. A caller can get an instance in two ways: call one of the two inflate
 * methods, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each required id under the root. Only when every id is found does it call the private
 * constructor, so each public field of an instance refers to a view from the same tree.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Instances never change after construction: every field is final and set once by the private
 * constructor, which only bind calls.
 */
public final class FragmentBaygAddExerciseBinding implements ViewBinding {
    /**
     * Holds the layout's top view. It is kept private and exposed through getRoot, which returns
     * it as a RelativeLayout rather than a plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout addExerciseButtonsContainer;

    @NonNull
    public final LinearLayout addExerciseCancelButton;

    @NonNull
    public final BBcomTextView addExerciseCancelButtonText;

    @NonNull
    public final LinearLayout addExerciseNestedFragmentContainer;

    @NonNull
    public final LinearLayout addExerciseSupersetButton;

    @NonNull
    public final BBcomTextView addExerciseSupersetButtonText;

    @NonNull
    public final LinearLayout addExerciseSupersetCarousel;

    @NonNull
    public final HorizontalScrollView addExerciseSupersetCarouselContainer;

    @NonNull
    public final ImageView addExerciseSupersetCarouselEmptyBox;

    private FragmentBaygAddExerciseBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout addExerciseButtonsContainer,
            @NonNull LinearLayout addExerciseCancelButton,
            @NonNull BBcomTextView addExerciseCancelButtonText,
            @NonNull LinearLayout addExerciseNestedFragmentContainer,
            @NonNull LinearLayout addExerciseSupersetButton,
            @NonNull BBcomTextView addExerciseSupersetButtonText,
            @NonNull LinearLayout addExerciseSupersetCarousel,
            @NonNull HorizontalScrollView addExerciseSupersetCarouselContainer,
            @NonNull ImageView addExerciseSupersetCarouselEmptyBox) {
        this.rootView = rootView;
        this.addExerciseButtonsContainer = addExerciseButtonsContainer;
        this.addExerciseCancelButton = addExerciseCancelButton;
        this.addExerciseCancelButtonText = addExerciseCancelButtonText;
        this.addExerciseNestedFragmentContainer = addExerciseNestedFragmentContainer;
        this.addExerciseSupersetButton = addExerciseSupersetButton;
        this.addExerciseSupersetButtonText = addExerciseSupersetButtonText;
        this.addExerciseSupersetCarousel = addExerciseSupersetCarousel;
        this.addExerciseSupersetCarouselContainer = addExerciseSupersetCarouselContainer;
        this.addExerciseSupersetCarouselEmptyBox = addExerciseSupersetCarouselEmptyBox;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This overload passes no parent, so the inflater has no parent from which to build the root's
     * layout parameters, and the root is not attached anywhere.
     */
    @NonNull
    public static FragmentBaygAddExerciseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaygAddExerciseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the addView below is the only place the
        // root joins the parent. The parent is still passed so the inflater can build layout
        // parameters for the root that match it.
        View root = inflater.inflate(R.layout.fragment_bayg_add_exercise, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaygAddExerciseBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that after a break it still holds the id of
        // the first lookup that failed.
        int id;
        // Each step sets id, searches rootView and its descendants, and breaks out of the block on
        // null, which skips all later lookups. For example, if add_exercise_cancel_button is
        // absent, id keeps that value, the block exits at the second check, and the message below
        // names that id.
        missingId: {
            id = R.id.add_exercise_buttons_container;
            LinearLayout addExerciseButtonsContainer = rootView.findViewById(id);
            if (addExerciseButtonsContainer == null) {
                break missingId;
            }

            id = R.id.add_exercise_cancel_button;
            LinearLayout addExerciseCancelButton = rootView.findViewById(id);
            if (addExerciseCancelButton == null) {
                break missingId;
            }

            id = R.id.add_exercise_cancel_button_text;
            BBcomTextView addExerciseCancelButtonText = rootView.findViewById(id);
            if (addExerciseCancelButtonText == null) {
                break missingId;
            }

            id = R.id.add_exercise_nested_fragment_container;
            LinearLayout addExerciseNestedFragmentContainer = rootView.findViewById(id);
            if (addExerciseNestedFragmentContainer == null) {
                break missingId;
            }

            id = R.id.add_exercise_superset_button;
            LinearLayout addExerciseSupersetButton = rootView.findViewById(id);
            if (addExerciseSupersetButton == null) {
                break missingId;
            }

            id = R.id.add_exercise_superset_button_text;
            BBcomTextView addExerciseSupersetButtonText = rootView.findViewById(id);
            if (addExerciseSupersetButtonText == null) {
                break missingId;
            }

            id = R.id.add_exercise_superset_carousel;
            LinearLayout addExerciseSupersetCarousel = rootView.findViewById(id);
            if (addExerciseSupersetCarousel == null) {
                break missingId;
            }

            id = R.id.add_exercise_superset_carousel_container;
            HorizontalScrollView addExerciseSupersetCarouselContainer = rootView.findViewById(id);
            if (addExerciseSupersetCarouselContainer == null) {
                break missingId;
            }

            id = R.id.add_exercise_superset_carousel_empty_box;
            ImageView addExerciseSupersetCarouselEmptyBox = rootView.findViewById(id);
            if (addExerciseSupersetCarouselEmptyBox == null) {
                break missingId;
            }

            // This line is reached only when all nine lookups succeed. The cast requires the
            // passed view itself to be a RelativeLayout; any other root type fails here with a
            // ClassCastException even though every child was found.
            return new FragmentBaygAddExerciseBinding((RelativeLayout) rootView,
                    addExerciseButtonsContainer, addExerciseCancelButton,
                    addExerciseCancelButtonText, addExerciseNestedFragmentContainer,
                    addExerciseSupersetButton, addExerciseSupersetButtonText,
                    addExerciseSupersetCarousel, addExerciseSupersetCarouselContainer,
                    addExerciseSupersetCarouselEmptyBox);
        }
        // The block label and this local variable share the name missingId, which Java allows
        // because labels and variables live in separate namespaces. getResourceName yields a
        // string of the form package:id/entry, so the message reads like Missing required view
        // with ID: package:id/add_exercise_cancel_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
