/*
 * Binds the permalink layout: a pull-to-refresh container, the main list, an at-mention list, and
 * the comment input row with its post control. inflate creates the tree and calls bind, which
 * resolves six views under the root in order and passes them to the private constructor; any null
 * lookup ends bind with a NullPointerException naming that ID. The class only gathers references,
 * so list adapters, refresh listeners and post handling are not set here.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;

public final class FragmentGeneralPermalinkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * atMentionList and listView are both ListView, so their order in the constructor call is what
     * keeps each field on the right view.
     */
    @NonNull
    public final ListView atMentionList;

    @NonNull
    public final ListView listView;

    @NonNull
    public final BBcomEditText permalinkCommentInput;

    /**
     * The post control is a plain TextView, not a button class, so its click behaviour depends on
     * listeners set on it.
     */
    @NonNull
    public final TextView permalinkPostButton;

    @NonNull
    public final RelativeLayout permalinkPostCommentLayout;

    @NonNull
    public final SwipeRefreshLayout refreshView;

    private FragmentGeneralPermalinkBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView atMentionList, @NonNull ListView listView,
            @NonNull BBcomEditText permalinkCommentInput, @NonNull TextView permalinkPostButton,
            @NonNull RelativeLayout permalinkPostCommentLayout,
            @NonNull SwipeRefreshLayout refreshView) {
        this.rootView = rootView;
        this.atMentionList = atMentionList;
        this.listView = listView;
        this.permalinkCommentInput = permalinkCommentInput;
        this.permalinkPostButton = permalinkPostButton;
        this.permalinkPostCommentLayout = permalinkPostCommentLayout;
        this.refreshView = refreshView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGeneralPermalinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralPermalinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params to the RelativeLayout root without being
        // attached to it here.
        View root = inflater.inflate(R.layout.fragment_general_permalink, parent, false);
        // Attaching requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGeneralPermalinkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.at_mention_list;
            ListView atMentionList = rootView.findViewById(id);
            if (atMentionList == null) {
                break missingId;
            }

            id = R.id.list_view;
            ListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.permalink_comment_input;
            BBcomEditText permalinkCommentInput = rootView.findViewById(id);
            if (permalinkCommentInput == null) {
                break missingId;
            }

            id = R.id.permalink_post_button;
            TextView permalinkPostButton = rootView.findViewById(id);
            if (permalinkPostButton == null) {
                break missingId;
            }

            id = R.id.permalink_post_comment_layout;
            RelativeLayout permalinkPostCommentLayout = rootView.findViewById(id);
            if (permalinkPostCommentLayout == null) {
                break missingId;
            }

            // This ID is camelCase unlike the others, so R.id.refreshView must match the layout
            // exactly as written.
            id = R.id.refreshView;
            SwipeRefreshLayout refreshView = rootView.findViewById(id);
            if (refreshView == null) {
                break missingId;
            }

            // All six lookups succeeded; the RelativeLayout cast throws ClassCastException if the
            // layout root has another type.
            return new FragmentGeneralPermalinkBinding((RelativeLayout) rootView, atMentionList,
                    listView, permalinkCommentInput, permalinkPostButton, permalinkPostCommentLayout,
                    refreshView);
        }
        // Example: with refreshView absent, five lookups succeed and the message ends with
        // id/refreshView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
