/*
 * Binds fragment_select_program_details, a layout with a RelativeLayout root. It exposes nine
 * required child views: a ListView, a ProgressBar, a bottom container, and LinearLayout, ImageView
 * and BBcomTextView fields for both a cancel control and a select-program control. Inflating
 * passes the new root to bind. bind finds each view by ID in field order and returns the binding,
 * or throws an exception naming the first ID it could not find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentSelectProgramDetailsBinding implements ViewBinding {
    /**
     * Private root; callers reach it through getRoot, typed as RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final LinearLayout bottomButtonContainer;
    public final LinearLayout cancelButton;
    public final ImageView cancelButtonImage;
    public final BBcomTextView cancelButtonText;
    public final ListView programList;
    public final LinearLayout selectProgramButton;
    public final ImageView selectProgramButtonImage;
    public final BBcomTextView selectProgramButtonText;
    public final ProgressBar spinner;

    /**
     * Only bind calls this, and only with views it has already checked for null.
     */
    private FragmentSelectProgramDetailsBinding(RelativeLayout rootView,
            LinearLayout bottomButtonContainer, LinearLayout cancelButton,
            ImageView cancelButtonImage, BBcomTextView cancelButtonText,
            ListView programList, LinearLayout selectProgramButton,
            ImageView selectProgramButtonImage,
            BBcomTextView selectProgramButtonText, ProgressBar spinner) {
        this.rootView = rootView;
        this.bottomButtonContainer = bottomButtonContainer;
        this.cancelButton = cancelButton;
        this.cancelButtonImage = cancelButtonImage;
        this.cancelButtonText = cancelButtonText;
        this.programList = programList;
        this.selectProgramButton = selectProgramButton;
        this.selectProgramButtonImage = selectProgramButtonImage;
        this.selectProgramButtonText = selectProgramButtonText;
        this.spinner = spinner;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is unattached and has no container layout parameters.
     */
    public static FragmentSelectProgramDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSelectProgramDetailsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach false returns the inflated root itself. The parent, when present, is used for
        // layout parameters, and attachment is left to the next lines.
        View root = inflater.inflate(R.layout.fragment_select_program_details, parent, false);
        // A true flag needs a non-null parent, since parent.addView is called here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing view, or ClassCastException on a wrong
     * root or child type.
     */
    public static FragmentSelectProgramDetailsBinding bind(View rootView) {
        // Each lookup records its ID so a missing view can be named in the exception.
        int id;
        // Failed lookups break out of this block, skipping the return, so id keeps the ID that was
        // being looked up.
        missingId: {
            // Some IDs here are camelCase (bottomButtonContainer, cancelButton, programList,
            // selectProgramButton) and others snake_case. Each lookup must use the ID exactly as
            // declared, and the error message shows that spelling rather than the field name.
            id = R.id.bottomButtonContainer;
            LinearLayout bottomButtonContainer = (LinearLayout) rootView.findViewById(id);
            if (bottomButtonContainer == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            LinearLayout cancelButton = (LinearLayout) rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.cancel_button_image;
            ImageView cancelButtonImage = (ImageView) rootView.findViewById(id);
            if (cancelButtonImage == null) {
                break missingId;
            }

            id = R.id.cancel_button_text;
            BBcomTextView cancelButtonText = (BBcomTextView) rootView.findViewById(id);
            if (cancelButtonText == null) {
                break missingId;
            }

            id = R.id.programList;
            // The cast requires a ListView or a subclass under programList.
            ListView programList = (ListView) rootView.findViewById(id);
            if (programList == null) {
                break missingId;
            }

            id = R.id.selectProgramButton;
            LinearLayout selectProgramButton = (LinearLayout) rootView.findViewById(id);
            if (selectProgramButton == null) {
                break missingId;
            }

            id = R.id.select_program_button_image;
            ImageView selectProgramButtonImage = (ImageView) rootView.findViewById(id);
            if (selectProgramButtonImage == null) {
                break missingId;
            }

            id = R.id.select_program_button_text;
            BBcomTextView selectProgramButtonText = (BBcomTextView) rootView.findViewById(id);
            if (selectProgramButtonText == null) {
                break missingId;
            }

            id = R.id.spinner;
            // A view under spinner that is not a ProgressBar fails this cast instead of the null
            // check.
            ProgressBar spinner = (ProgressBar) rootView.findViewById(id);
            if (spinner == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the root itself is cast to
            // RelativeLayout here.
            return new FragmentSelectProgramDetailsBinding((RelativeLayout) rootView,
                    bottomButtonContainer, cancelButton, cancelButtonImage, cancelButtonText,
                    programList, selectProgramButton, selectProgramButtonImage,
                    selectProgramButtonText, spinner);
        }
        // For example, if cancel_button_text is the first absent view, id holds
        // R.id.cancel_button_text, and the message ends with a name of the form
        // package:id/cancel_button_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
