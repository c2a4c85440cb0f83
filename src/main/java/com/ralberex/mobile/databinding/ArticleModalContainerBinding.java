/*
 * Wraps an article_modal_container view so callers get typed access to it. inflate turns the
 * layout resource into a view and hands it to bind, which checks and casts that view. The root is
 * a LinearLayout, and the single exposed view, ll, is that same root object.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

/**
 * View binding for com.ralberex.mobile.R.layout.article_modal_container.
 */
public final class ArticleModalContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ll;

    private ArticleModalContainerBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout ll
    ) {
        this.rootView = rootView;
        this.ll = ll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleModalContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleModalContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching the view. Attaching happens below only when requested, and then parent
        // must not be null.
        View root = inflater.inflate(R.layout.article_modal_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleModalContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ll and rootView receive the same object. A root that is not a LinearLayout fails here
        // with a ClassCastException.
        return new ArticleModalContainerBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }
}
