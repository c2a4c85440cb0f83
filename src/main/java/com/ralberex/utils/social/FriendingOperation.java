/*
 * Single-method contract taking a search path, two ids and an optional follow-up Runnable.
 */
package com.ralberex.utils.social;

public interface FriendingOperation {
    void executeFriendingOperation(String searchUrl, Long facebookId, Long userId, Runnable additionalAction);
}
