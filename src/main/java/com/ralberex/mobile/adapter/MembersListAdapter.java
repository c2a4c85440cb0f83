/*
 * Lists members as reusable cell views on top of LoadMoreAdapter, producing either plain member
 * cells or friend-request cells according to a constructor flag. The three constructors differ
 * only in which optional extras they set: a post-action runnable, or a member callback with an
 * onboarding flag. Extras a constructor does not take stay null or false and are passed to each
 * new cell as such. getView checks for paging first and returns the placeholder for an empty list.
 * It then reuses or creates a cell and binds the member and the adapter's image retriever to it.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.MemberListCell;
import com.ralberex.mobile.controls.searchFilter.FriendRequestListCell;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.utils.Receiver;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.social.FriendingOperation;

import java.util.List;

public class MembersListAdapter extends LoadMoreAdapter<Member> {
    private final List<Member> data;
    private final ImageRetriever imageRetriever;
    private final Context context;
    private final FriendingOperation friendingOperation;
    private final boolean friendRequestsAdapter;
    private Runnable postAction;
    private Receiver<Member> memberCallback;
    private boolean isOnboarding;

    public MembersListAdapter(Context context, List<Member> data, FriendingOperation friendingOperation, boolean isFriendRequestsAdapter) {
        this.context = context;
        this.data = data;
        friendRequestsAdapter = isFriendRequestsAdapter;
        // Each adapter owns one ImageRetriever built from its context and handed to every cell it
        // binds.
        imageRetriever = new ImageRetriever(context);
        this.friendingOperation = friendingOperation;
    }

    public MembersListAdapter(Context context, List<Member> data, FriendingOperation friendingOperation, boolean isFriendRequestsAdapter, Runnable postAction) {
        this.context = context;
        this.data = data;
        friendRequestsAdapter = isFriendRequestsAdapter;
        this.postAction = postAction;
        imageRetriever = new ImageRetriever(context);
        this.friendingOperation = friendingOperation;
    }

    public MembersListAdapter(Context context, List<Member> data, FriendingOperation friendingOperation, boolean isFriendRequestsAdapter, Receiver<Member> memberCallback, boolean isOnboarding) {
        this.context = context;
        this.data = data;
        friendRequestsAdapter = isFriendRequestsAdapter;
        this.memberCallback = memberCallback;
        this.isOnboarding = isOnboarding;
        imageRetriever = new ImageRetriever(context);
        this.friendingOperation = friendingOperation;
    }

    @Override
    public Member getItem(int i) {
        // Only null data is guarded; a position outside the list throws from List.get.
        return data != null ? data.get(i) : null;
    }

    @Override
    public List<Member> getList() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        loadMoreIfNeeded(position);
        // data must be non-null here; an empty list yields the single placeholder row at position
        // 0.
        if(data.isEmpty()) {
            return getEmptyView(viewGroup);
        }
        MemberListCell cell;
        Member member = getItem(position);
        // Recycled placeholders are never reused as member cells.
        if (convertView == null || isEmptyView(convertView)) {
            if(!friendRequestsAdapter) {
                cell = new MemberListCell(context, friendingOperation, postAction, memberCallback, isOnboarding);
            }
            else {
                cell = new FriendRequestListCell(context, friendingOperation, postAction);
            }

        } else {
            // A recycled view of the wrong class fails the cast and is replaced by a new cell;
            // since FriendRequestListCell is assignable to MemberListCell, the member-cell cast
            // also accepts friend-request cells.
            try {
                if(!friendRequestsAdapter) {
                    cell = (MemberListCell) convertView;
                }
                else {
                    cell = (FriendRequestListCell) convertView;
                }
            } catch (Exception e) {
                if(!friendRequestsAdapter) {
                    cell = new MemberListCell(context, friendingOperation, postAction, memberCallback, isOnboarding);
                }
                else {
                    cell = new FriendRequestListCell(context, friendingOperation, postAction);
                }
            }
        }
        cell.setImageRetriever(imageRetriever);
        cell.setMember(member);
        // Reset on every bind, so a recycled cell's tag matches the position it now shows.
        cell.setTag(position);
        return cell;
    }

    @Override
    public void cancelUnloadedImages() {}
}
