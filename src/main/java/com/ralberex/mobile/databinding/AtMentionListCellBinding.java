/*
 * Gives typed access to the views of one at_mention_list_cell row. inflate builds the row from its
 * layout and passes it to bind, which looks up five child views by id under the RelativeLayout
 * root and only then builds the binding. If any child is absent, bind stops at the first missing
 * id and throws with that id's resource name, so a binding never holds a null view.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * View binding for com.ralberex.mobile.R.layout.at_mention_list_cell.
 */
public final class AtMentionListCellBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView profilePic;

    @NonNull
    public final BBcomTextView realName;

    @NonNull
    public final View rightDivider;

    @NonNull
    public final BBcomTextView select;

    @NonNull
    public final BBcomTextView username;

    private AtMentionListCellBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView profilePic,
            @NonNull BBcomTextView realName,
            @NonNull View rightDivider,
            @NonNull BBcomTextView select,
            @NonNull BBcomTextView username
    ) {
        this.rootView = rootView;
        this.profilePic = profilePic;
        this.realName = realName;
        this.rightDivider = rightDivider;
        this.select = select;
        this.username = username;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AtMentionListCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AtMentionListCellBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false and then adding the view by hand keeps the parent's
        // layout params while leaving attachment to the caller. A true flag with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.at_mention_list_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AtMentionListCellBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that was not
        // found.
        int id;
        // Lookups run in the order profile_pic, real_name, right_divider, select, username, and
        // only the first absent one is reported. For example, if real_name and select are both
        // missing, the message names real_name.
        missingId: {
            id = R.id.profile_pic;
            ImageView profilePic = (ImageView) rootView.findViewById(id);
            if (profilePic == null) {
                break missingId;
            }

            id = R.id.real_name;
            BBcomTextView realName = (BBcomTextView) rootView.findViewById(id);
            if (realName == null) {
                break missingId;
            }

            id = R.id.right_divider;
            View rightDivider = rootView.findViewById(id);
            if (rightDivider == null) {
                break missingId;
            }

            id = R.id.select;
            BBcomTextView select = (BBcomTextView) rootView.findViewById(id);
            if (select == null) {
                break missingId;
            }

            id = R.id.username;
            BBcomTextView username = (BBcomTextView) rootView.findViewById(id);
            if (username == null) {
                break missingId;
            }

            return new AtMentionListCellBinding((RelativeLayout) rootView, profilePic, realName,
                    rightDivider, select, username);
        }
        // Reached only by a break out of the labeled block. getResourceName turns the numeric id
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
