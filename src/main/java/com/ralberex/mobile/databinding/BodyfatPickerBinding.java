/*
 * Binds the bodyfat_picker layout, a RelativeLayout containing a list, an edit field, increment
 * and decrement controls with separate button images, three dividers, a value label, an inner
 * picker layout and an included header. inflate creates the tree, and bind looks up twelve
 * children by id in a fixed order, building a nested IncludeOverlayFragmentsHeaderBinding from the
 * header view along the way. The binding is created only when every lookup succeeds, and the first
 * missing id ends bind with a NullPointerException that names it.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * View binding for com.ralberex.mobile.R.layout.bodyfat_picker.
 */
public final class BodyfatPickerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView atMentionList;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final BBcomEditText captionInput;

    /**
     * Looked up as a plain View and kept separate from decrementButtonImage, which has its own id.
     * Both ids must be present for bind to succeed.
     */
    @NonNull
    public final View decrementButton;

    @NonNull
    public final Button decrementButtonImage;

    /**
     * Holds the binding of the included header rather than the header view itself. bind builds it
     * from the view whose id is header.
     */
    @NonNull
    public final IncludeOverlayFragmentsHeaderBinding header;

    @NonNull
    public final View incrementButton;

    @NonNull
    public final Button incrementButtonImage;

    @NonNull
    public final RelativeLayout pickerLayout;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View topDivider;

    @NonNull
    public final BBcomTextView value;

    private BodyfatPickerBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ListView atMentionList,
            @NonNull View bottomDivider,
            @NonNull BBcomEditText captionInput,
            @NonNull View decrementButton,
            @NonNull Button decrementButtonImage,
            @NonNull IncludeOverlayFragmentsHeaderBinding header,
            @NonNull View incrementButton,
            @NonNull Button incrementButtonImage,
            @NonNull RelativeLayout pickerLayout,
            @NonNull View secondDivider,
            @NonNull View topDivider,
            @NonNull BBcomTextView value
    ) {
        this.rootView = rootView;
        this.atMentionList = atMentionList;
        this.bottomDivider = bottomDivider;
        this.captionInput = captionInput;
        this.decrementButton = decrementButton;
        this.decrementButtonImage = decrementButtonImage;
        this.header = header;
        this.incrementButton = incrementButton;
        this.incrementButtonImage = incrementButtonImage;
        this.pickerLayout = pickerLayout;
        this.secondDivider = secondDivider;
        this.topDivider = topDivider;
        this.value = value;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BodyfatPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BodyfatPickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is used only for layout params during inflation. The view is added to it only
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.bodyfat_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BodyfatPickerBinding bind(@NonNull View rootView) {
        // Records the id in progress so the error after the labeled block can name the lookup that
        // returned null.
        int id;
        missingId: {
            id = R.id.at_mention_list;
            ListView atMentionList = (ListView) rootView.findViewById(id);
            if (atMentionList == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.caption_input;
            BBcomEditText captionInput = (BBcomEditText) rootView.findViewById(id);
            if (captionInput == null) {
                break missingId;
            }

            // decrementButton and decrementButton_image are distinct ids, and each is looked up
            // and checked. The same pair pattern repeats for incrementButton.
            id = R.id.decrementButton;
            View decrementButton = rootView.findViewById(id);
            if (decrementButton == null) {
                break missingId;
            }

            id = R.id.decrementButton_image;
            Button decrementButtonImage = (Button) rootView.findViewById(id);
            if (decrementButtonImage == null) {
                break missingId;
            }

            id = R.id.header;
            // The header view is checked for null before its own bind is called, so a missing
            // header is reported with this layout's header id.
            View header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups run. If a later id such as
            // value is missing, this binding is dropped and bind still throws. Any exception
            // thrown by the nested bind propagates out of this method unchanged.
            IncludeOverlayFragmentsHeaderBinding headerBinding =
                    IncludeOverlayFragmentsHeaderBinding.bind(header);

            id = R.id.incrementButton;
            View incrementButton = rootView.findViewById(id);
            if (incrementButton == null) {
                break missingId;
            }

            id = R.id.incrementButton_image;
            Button incrementButtonImage = (Button) rootView.findViewById(id);
            if (incrementButtonImage == null) {
                break missingId;
            }

            id = R.id.picker_layout;
            RelativeLayout pickerLayout = (RelativeLayout) rootView.findViewById(id);
            if (pickerLayout == null) {
                break missingId;
            }

            id = R.id.second_divider;
            View secondDivider = rootView.findViewById(id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = rootView.findViewById(id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.value;
            BBcomTextView value = (BBcomTextView) rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            // The constructor receives headerBinding, not the raw header view. The root cast
            // requires a RelativeLayout.
            return new BodyfatPickerBinding((RelativeLayout) rootView, atMentionList, bottomDivider,
                    captionInput, decrementButton, decrementButtonImage, headerBinding,
                    incrementButton, incrementButtonImage, pickerLayout, secondDivider, topDivider,
                    value);
        }
        // Reached only by a break. For example, if incrementButton_image is absent, id still holds
        // that value and the message names incrementButton_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
