/*
 * Binds the choose_pose layout, whose RelativeLayout root is exposed both through getRoot and as
 * the background field. inflate builds the tree, and bind finds five children (a close image, a
 * list, a title, a title container and a week-day label). The binding is created only if each of
 * them is present, and the first missing child makes bind throw a NullPointerException that names
 * its id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * View binding for com.ralberex.mobile.R.layout.choose_pose.
 */
public final class ChoosePoseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView. bind assigns the root to this field instead of looking up a child
     * view.
     */
    @NonNull
    public final RelativeLayout background;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ListView poseList;

    @NonNull
    public final BBcomTextView title;

    @NonNull
    public final RelativeLayout titleContainer;

    @NonNull
    public final BBcomTextView weekDayLabel;

    private ChoosePoseBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout background,
            @NonNull ImageView closeButton,
            @NonNull ListView poseList,
            @NonNull BBcomTextView title,
            @NonNull RelativeLayout titleContainer,
            @NonNull BBcomTextView weekDayLabel
    ) {
        this.rootView = rootView;
        this.background = background;
        this.closeButton = closeButton;
        this.poseList = poseList;
        this.title = title;
        this.titleContainer = titleContainer;
        this.weekDayLabel = weekDayLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoosePoseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoosePoseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies layout params without attaching. Attachment happens below only on
        // request, and then parent must not be null.
        View root = inflater.inflate(R.layout.choose_pose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoosePoseBinding bind(@NonNull View rootView) {
        // Set before each child lookup so that, after a break, the throw can name the child that
        // was missing.
        int id;
        missingId: {
            // The root itself serves as background, so no id is set or checked for it. A root that
            // is not a RelativeLayout throws a ClassCastException here, before any lookup runs.
            RelativeLayout background = (RelativeLayout) rootView;
            // Lookups run closeButton, poseList, title, titleContainer, then weekDayLabel. If
            // title is missing, the first two succeed, the third breaks out, and the message names
            // title.
            id = R.id.closeButton;
            ImageView closeButton = (ImageView) rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.poseList;
            ListView poseList = (ListView) rootView.findViewById(id);
            if (poseList == null) {
                break missingId;
            }

            id = R.id.title;
            BBcomTextView title = (BBcomTextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleContainer;
            RelativeLayout titleContainer = (RelativeLayout) rootView.findViewById(id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.weekDayLabel;
            BBcomTextView weekDayLabel = (BBcomTextView) rootView.findViewById(id);
            if (weekDayLabel == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as background, both as casts of
            // the same object.
            return new ChoosePoseBinding((RelativeLayout) rootView, background, closeButton,
                    poseList, title, titleContainer, weekDayLabel);
        }
        // Reached only by a break. The numeric id is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
