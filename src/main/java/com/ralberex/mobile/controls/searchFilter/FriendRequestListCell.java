/*
 * List cell for a pending friend request, built on MemberListCell. The left button carries the
 * ignore_friend label and runs performFriendingOperation with the /friends/ignorefriend path,
 * while the right button carries the accept_friend label.
 */
package com.ralberex.mobile.controls.searchFilter;

import android.content.Context;
import android.util.AttributeSet;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MemberListCell;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.ui.BlockingWaitHost;
import com.ralberex.utils.social.FriendingOperation;

public class FriendRequestListCell extends MemberListCell {

    /**
     * All three view-style constructors drop attrs and defStyle, and go through the three-argument
     * constructor with a null FriendingOperation and a null callback.
     */
    public FriendRequestListCell(Context context, AttributeSet attrs, int defStyle) {
        this(context, null, null);
    }

    public FriendRequestListCell(Context context, AttributeSet attrs) {
        this(context, null, null);
    }

    public FriendRequestListCell(Context context) {
        this(context, null, null);
    }

    public FriendRequestListCell(Context context, ServiceProvider serviceProvider, BlockingWaitHost host, Runnable onLayoutChanged) {
        super(context, serviceProvider, host, onLayoutChanged, null);
    }

    public FriendRequestListCell(Context context, FriendingOperation friendingOperation, Runnable onWorkoutButtonClick) {
        super(context, friendingOperation, onWorkoutButtonClick, null);
    }

    /**
     * Only the left action is overridden here; the right button's action is inherited from
     * MemberListCell.
     */
    @Override
    protected void leftButtonFunction() {
        performFriendingOperation("/friends/ignorefriend");
    }

    @Override
    protected int leftButtonLabel() {
        return R.string.ignore_friend;
    }

    @Override
    protected int rightButtonLabel() {
        return R.string.accept_friend;
    }

}
