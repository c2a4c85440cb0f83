package com.ralberex.mobile.fragment.feeds;

/**
 * A Listener that is passed to the permalink header view to tell permalink what to do
 */
public interface FeedItemCustomActionsListener {
    /**
     * The header view calls this, and the permalink fragment forwards the id to its host.
     */
    void showWorkoutLog(String _id);
}
