/*
 * Binds the friends tab layout, whose root is a TabHost, and exposes the three tab panels together
 * with the host's tab strip and content frame. bind looks up the panels by app IDs and the strip
 * and frame by the platform IDs android.R.id.tabs and android.R.id.tabcontent, which TabHost setup
 * searches for. The host field is taken from the root by cast instead of a lookup, so rootView and
 * tabhost refer to one object.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentFriendsTabsListBinding implements ViewBinding {
    @NonNull
    private final TabHost rootView;

    @NonNull
    public final FrameLayout tabFollowers;

    @NonNull
    public final FrameLayout tabFollowing;

    @NonNull
    public final FrameLayout tabFriends;

    @NonNull
    public final FrameLayout tabcontent;

    /**
     * Same object as rootView, exposed under its own name alongside the other fields.
     */
    @NonNull
    public final TabHost tabhost;

    @NonNull
    public final TabWidget tabs;

    private FragmentFriendsTabsListBinding(@NonNull TabHost rootView,
            @NonNull FrameLayout tabFollowers, @NonNull FrameLayout tabFollowing,
            @NonNull FrameLayout tabFriends, @NonNull FrameLayout tabcontent,
            @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
        this.rootView = rootView;
        this.tabFollowers = tabFollowers;
        this.tabFollowing = tabFollowing;
        this.tabFriends = tabFriends;
        this.tabcontent = tabcontent;
        this.tabhost = tabhost;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public TabHost getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFriendsTabsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFriendsTabsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_friends_tabs_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFriendsTabsListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tab_followers;
            FrameLayout tabFollowers = rootView.findViewById(id);
            if (tabFollowers == null) {
                break missingId;
            }

            id = R.id.tab_following;
            FrameLayout tabFollowing = rootView.findViewById(id);
            if (tabFollowing == null) {
                break missingId;
            }

            id = R.id.tab_friends;
            FrameLayout tabFriends = rootView.findViewById(id);
            if (tabFriends == null) {
                break missingId;
            }

            // Platform ID rather than an app ID, since TabHost locates its content frame by this
            // fixed ID.
            id = android.R.id.tabcontent;
            FrameLayout tabcontent = rootView.findViewById(id);
            if (tabcontent == null) {
                break missingId;
            }

            // The root view itself is the tab host
            TabHost tabhost = (TabHost) rootView;

            // The tab strip is likewise found by the platform tabs ID, and it is checked after
            // tabcontent, so a layout missing both reports tabcontent.
            id = android.R.id.tabs;
            TabWidget tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            // The earlier host cast has already required a TabHost root, so this second cast
            // cannot fail.
            return new FragmentFriendsTabsListBinding((TabHost) rootView, tabFollowers, tabFollowing,
                    tabFriends, tabcontent, tabhost, tabs);
        }
        // id holds the last ID tried, which is the missing one, because the host cast sets no id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
