package com.ralberex.mobile.adapter.onboarding;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.adapter.LoadMoreRecyclerViewAdapter;
import com.ralberex.mobile.controls.onboarding.recommendedusers.RecommendedUsersListCell;
import com.ralberex.mobile.data.entity.onboarding.recommendedusers.GainRecommendedUser;
import com.ralberex.utils.image.ImageRetriever;
import com.ralberex.utils.social.FriendingOperation;

import java.util.List;

/**
 * Shows recommended users in a RecyclerView that extends the load-more base adapter, following the
 * same flow as the members adapter. Each cell gets the image retriever and friending operation
 * when it is created. Binding passes the data position to loadMoreIfNeeded and then hands the cell
 * the recommendation inside the wrapper at that position. Setting the list replaces the reference
 * and refreshes all rows.
 */
public class OnboardingRecommendedUsersAdapter extends LoadMoreRecyclerViewAdapter<OnboardingRecommendedUsersAdapter.RecommendedUsersCellViewHolder> {
    /**
     * Holds the recommendation wrappers; each cell is given the value from getRecommendation, not
     * the wrapper itself.
     */
    private List<GainRecommendedUser> membersList;
    private ImageRetriever imageRetriever;
    private FriendingOperation friendingOperation;

    public static class RecommendedUsersCellViewHolder extends RecyclerView.ViewHolder {
        public RecommendedUsersListCell cell;
        public RecommendedUsersCellViewHolder(RecommendedUsersListCell itemView) {
            super(itemView);
            this.cell = itemView;
        }
    }

    @Override
    protected void onBindDataViewHolder(RecommendedUsersCellViewHolder holder, int dataPosition) {
        // The paging check comes first, so binding a row near the end can start the next load.
        loadMoreIfNeeded(dataPosition);
        holder.cell.setRecommendedUser(membersList.get(dataPosition).getRecommendation());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The friending operation and image retriever are read here only, so they must be set
        // before rows are created.
        RecommendedUsersListCell membersListCell = new RecommendedUsersListCell(parent.getContext(), friendingOperation, false);
        membersListCell.setImageRetriever(imageRetriever);
        return new RecommendedUsersCellViewHolder(membersListCell);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        if (membersList != null) {
            return membersList.size();
        }
        return 0;
    }

    /**
     * Returns the held reference, the same object given to setRecommendedUsersList.
     */
    public List<GainRecommendedUser> getRecommendedUsersList() {
        return membersList;
    }

    public void setRecommendedUsersList(List<GainRecommendedUser> recommendedUsers) {
        this.membersList = recommendedUsers;
        notifyDataSetChanged();
    }

    public void setImageRetriever(ImageRetriever imageRetriever) {
        this.imageRetriever = imageRetriever;
    }

    public void setFriendingOperation(FriendingOperation friendingOperation) {
        this.friendingOperation = friendingOperation;
    }
}
