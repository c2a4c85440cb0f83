package com.ralberex.mobile.testing;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Steps the social jobs share: logging in to the dashboard and finding cards in a feed list. */
public final class SocialSteps {
    private SocialSteps() {
    }

    /** Starts the app with no session, logs in on the login screen and waits for the dashboard. */
    public static DashboardActivity logInToDashboard(AppHost host, String username, String password) {
        return (DashboardActivity) WorkoutBrowsing.logIn(host, username, password);
    }

    /** The feed entities the list's adapter holds (the list's header view left out). */
    public static List<BaseFeedEntity> feedItems(ListView list) {
        List<BaseFeedEntity> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BaseFeedEntity) {
                items.add((BaseFeedEntity) item);
            }
        }
        return items;
    }

    /** Waits until the feed list holds an item that matches, and returns its index in the feed. */
    public static int awaitFeedItem(AppHost host, ListView list, Predicate<BaseFeedEntity> match) {
        host.runUntil(top -> feedItems(list).stream().anyMatch(match), 20_000);
        // The feed may still be taking in its other parts, which moves the items; the index is read once it has.
        host.settle();
        List<BaseFeedEntity> items = feedItems(list);
        for (int i = 0; i < items.size(); i++) {
            if (match.test(items.get(i))) {
                return i;
            }
        }
        throw new AssertionError("no such feed item");
    }

    /**
     * Scrolls the list to the feed card at the given feed index and returns the card's view, once the list is laid
     * out for the data it holds now (a card bound before a change of the data may show another item).
     */
    public static View scrollToCard(AppHost host, ListView list, int feedIndex) {
        int position = feedIndex + list.getHeaderViewsCount();
        host.runUntil(top -> {
            if (!list.isLayoutRequested() && child(list, position) != null) {
                return true;
            }
            list.setSelection(position); // again when the list was given a new adapter meanwhile
            return false;
        }, 5_000);
        return child(list, position);
    }

    /** What a pull on a swipe-to-refresh view does: it shows the spinner and tells its listener. */
    public static void pullToRefresh(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment of the given class the activity shows, or null. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View child(ListView list, int position) {
        int first = list.getFirstVisiblePosition();
        return position >= first && position - first < list.getChildCount() ? list.getChildAt(position - first) : null;
    }
}
