/*
 * Binds the single-comment layout of a permalink view, exposing the comment text, author, date,
 * like controls, report link, dividers and rating text as typed final fields. The inflate
 * overloads produce the view tree and delegate to bind. bind looks up all thirteen children in a
 * fixed order and builds the binding only once every one is found.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.MentionedUsersTextView;

/**
 * A view binding for the control_permalink_comment.xml layout.
 */
public final class ControlPermalinkCommentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MentionedUsersTextView commentCommentTextView;

    @NonNull
    public final BBcomTextView commentDateTextView;

    @NonNull
    public final View commentDivider;

    @NonNull
    public final LinearLayout commentLikeButton;

    @NonNull
    public final BBcomTextView commentLikeCountTextView;

    @NonNull
    public final ImageView commentLikeIconView;

    @NonNull
    public final BBcomTextView commentLikeTextView;

    @NonNull
    public final ImageView commentProfilePic;

    @NonNull
    public final BBcomTextView commentReportView;

    @NonNull
    public final BBcomTextView commentUsernameTextView;

    @NonNull
    public final View likeDivider;

    @NonNull
    public final RelativeLayout mainContentGrowable;

    @NonNull
    public final BBcomTextView ratingText;

    private ControlPermalinkCommentBinding(@NonNull RelativeLayout rootView,
            @NonNull MentionedUsersTextView commentCommentTextView,
            @NonNull BBcomTextView commentDateTextView,
            @NonNull View commentDivider,
            @NonNull LinearLayout commentLikeButton,
            @NonNull BBcomTextView commentLikeCountTextView,
            @NonNull ImageView commentLikeIconView,
            @NonNull BBcomTextView commentLikeTextView,
            @NonNull ImageView commentProfilePic,
            @NonNull BBcomTextView commentReportView,
            @NonNull BBcomTextView commentUsernameTextView,
            @NonNull View likeDivider,
            @NonNull RelativeLayout mainContentGrowable,
            @NonNull BBcomTextView ratingText) {
        this.rootView = rootView;
        this.commentCommentTextView = commentCommentTextView;
        this.commentDateTextView = commentDateTextView;
        this.commentDivider = commentDivider;
        this.commentLikeButton = commentLikeButton;
        this.commentLikeCountTextView = commentLikeCountTextView;
        this.commentLikeIconView = commentLikeIconView;
        this.commentLikeTextView = commentLikeTextView;
        this.commentProfilePic = commentProfilePic;
        this.commentReportView = commentReportView;
        this.commentUsernameTextView = commentUsernameTextView;
        this.likeDivider = likeDivider;
        this.mainContentGrowable = mainContentGrowable;
        this.ratingText = ratingText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlPermalinkCommentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ControlPermalinkCommentBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the inflated root itself
        // rather than parent. When attachToParent is true the root is added afterwards, which
        // requires a non-null parent.
        View view = layoutInflater.inflate(R.layout.control_permalink_comment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ControlPermalinkCommentBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the id before calling findViewById, so a break leaves id pointing at
        // the first view that was not found. The search order below therefore decides which name
        // appears in the exception when several views are absent.
        missingId: {
        id = R.id.comment_comment_text_view;
        // findViewById infers its result type from the assignment target. A view that exists under
        // this id but has another class throws ClassCastException rather than reaching the null
        // check.
        MentionedUsersTextView commentCommentTextView = rootView.findViewById(id);
        if (commentCommentTextView == null) break missingId;
        id = R.id.comment_date_text_view;
        BBcomTextView commentDateTextView = rootView.findViewById(id);
        if (commentDateTextView == null) break missingId;
        id = R.id.comment_divider;
        View commentDivider = rootView.findViewById(id);
        if (commentDivider == null) break missingId;
        id = R.id.comment_like_button;
        LinearLayout commentLikeButton = rootView.findViewById(id);
        if (commentLikeButton == null) break missingId;
        id = R.id.comment_like_count_text_view;
        BBcomTextView commentLikeCountTextView = rootView.findViewById(id);
        if (commentLikeCountTextView == null) break missingId;
        id = R.id.comment_like_icon_view;
        ImageView commentLikeIconView = rootView.findViewById(id);
        if (commentLikeIconView == null) break missingId;
        id = R.id.comment_like_text_view;
        BBcomTextView commentLikeTextView = rootView.findViewById(id);
        if (commentLikeTextView == null) break missingId;
        id = R.id.comment_profile_pic;
        ImageView commentProfilePic = rootView.findViewById(id);
        if (commentProfilePic == null) break missingId;
        id = R.id.comment_report_view;
        BBcomTextView commentReportView = rootView.findViewById(id);
        if (commentReportView == null) break missingId;
        id = R.id.comment_username_text_view;
        BBcomTextView commentUsernameTextView = rootView.findViewById(id);
        if (commentUsernameTextView == null) break missingId;
        id = R.id.like_divider;
        View likeDivider = rootView.findViewById(id);
        if (likeDivider == null) break missingId;
        id = R.id.main_content_growable;
        RelativeLayout mainContentGrowable = rootView.findViewById(id);
        if (mainContentGrowable == null) break missingId;
        id = R.id.rating_text;
        BBcomTextView ratingText = rootView.findViewById(id);
        if (ratingText == null) break missingId;
        // The root cast assumes the outermost view is a RelativeLayout. Binding any other view
        // tree whose children happen to match still fails here.
        return new ControlPermalinkCommentBinding((RelativeLayout) rootView, commentCommentTextView,
                commentDateTextView, commentDivider, commentLikeButton, commentLikeCountTextView,
                commentLikeIconView, commentLikeTextView, commentProfilePic, commentReportView,
                commentUsernameTextView, likeDivider, mainContentGrowable, ratingText);
    }
        // Reached only through a break. getResourceName turns the recorded int id into its
        // package:type/entry name, so a missing rating_text yields a message ending in
        // id/rating_text.
        throw new java.lang.NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
