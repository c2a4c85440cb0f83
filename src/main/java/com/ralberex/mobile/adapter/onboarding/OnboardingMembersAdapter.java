/*
 * Lists members in a RecyclerView that extends the load-more base adapter. The image retriever and
 * friending operation are handed to each cell when onCreateViewHolder builds it, so both setters
 * must run before rows are created. Binding passes the data position to loadMoreIfNeeded first and
 * then sets the member on the cell. Replacing the list triggers a full refresh.
 */
package com.ralberex.mobile.adapter.onboarding;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.adapter.LoadMoreRecyclerViewAdapter;
import com.ralberex.mobile.controls.MemberListCell;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.social.FriendingOperation;

import java.util.List;

public class OnboardingMembersAdapter extends LoadMoreRecyclerViewAdapter<OnboardingMembersAdapter.MembersCellViewHolder> {
    private List<Member> membersList;
    private ImageRetriever imageRetriever;
    private FriendingOperation friendingOperation;

    public static class MembersCellViewHolder extends RecyclerView.ViewHolder {
        public MemberListCell cell;
        public MembersCellViewHolder(MemberListCell itemView) {
            super(itemView);
            this.cell = itemView;
        }
    }

    @Override
    protected void onBindDataViewHolder(MembersCellViewHolder holder, int dataPosition) {
        // The paging check runs before the cell is filled, using the same data position.
        loadMoreIfNeeded(dataPosition);
        holder.cell.setMember(membersList.get(dataPosition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reads both fields at creation time, so values set later do not reach cells that already
        // exist.
        MemberListCell memberListCell = new MemberListCell(parent.getContext(), friendingOperation, null, null, true);
        memberListCell.setImageRetriever(imageRetriever);
        return new MembersCellViewHolder(memberListCell);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (membersList != null) {
            return membersList.size();
        }
        return 0;
    }

    /**
     * Returns the list reference held by the adapter, the same object passed to setMembersList.
     */
    public List<Member> getMembersList() {
        return membersList;
    }

    public void setMembersList(List<Member> membersList) {
        this.membersList = membersList;
        notifyDataSetChanged();
    }

    public void setImageRetriever(ImageRetriever imageRetriever) {
        this.imageRetriever = imageRetriever;
    }

    public void setFriendingOperation(FriendingOperation friendingOperation) {
        this.friendingOperation = friendingOperation;
    }
}
