/*
 * Shows food journal entries in a RecyclerView that extends the load-more base adapter. Each cell
 * is built with the image retriever held when the cell is created. Binding first passes the data
 * position to loadMoreIfNeeded and then gives the entry to the cell. The entry list can be
 * replaced or appended to, and either change is followed by a full data-set refresh.
 */
package com.ralberex.mobile.adapter.foodjournal;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.adapter.LoadMoreRecyclerViewAdapter;
import com.ralberex.mobile.controls.foodjournal.FoodJournalEntryListCell;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntry;
import com.ralberex.utils.image.ImageRetriever;

import java.util.ArrayList;
import java.util.List;

public class FoodJournalAdapter extends LoadMoreRecyclerViewAdapter<FoodJournalAdapter.FoodJournalCellViewHolder> {
    /**
     * Stays null until the first set or add call; while null, the adapter reports zero items.
     */
    private List<FoodJournalEntry> foodJournalEntryList;
    private ImageRetriever imageRetriever;

    public static class FoodJournalCellViewHolder extends RecyclerView.ViewHolder {
        public FoodJournalEntryListCell cell;

        public FoodJournalCellViewHolder(FoodJournalEntryListCell itemView) {
            super(itemView);
            this.cell = itemView;
        }
    }

    @Override
    public FoodJournalCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The retriever is read only here, so setImageRetriever has to be called before cells are
        // created; cells built earlier keep the value they got.
        FoodJournalEntryListCell foodJournalEntryListCell = new FoodJournalEntryListCell(parent.getContext(), imageRetriever);
        return new FoodJournalCellViewHolder(foodJournalEntryListCell);
    }

    @Override
    public int getItemCount() {
        if (foodJournalEntryList != null) {
            return foodJournalEntryList.size();
        }
        return 0;
    }

    public void setFoodJournalEntryList(List<FoodJournalEntry> foodJournalEntryList) {
        this.foodJournalEntryList = foodJournalEntryList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object already held, which after setFoodJournalEntryList is the
     * caller's own list. A null list is first replaced by a new ArrayList.
     */
    public void addFoodJournalEntryList(List<FoodJournalEntry> foodJournalEntryList) {
        if (this.foodJournalEntryList == null) {
            this.foodJournalEntryList = new ArrayList<>();
        }
        this.foodJournalEntryList.addAll(foodJournalEntryList);
        notifyDataSetChanged();
    }

    public void setImageRetriever(ImageRetriever imageRetriever) {
        this.imageRetriever = imageRetriever;
    }

    public FoodJournalEntry getItem(int position) {
        // Returns null when there is no list or the position is past the end; for example, with 3
        // entries, position 3 gives null.
        if (foodJournalEntryList != null && foodJournalEntryList.size() > position) {
            return foodJournalEntryList.get(position);
        }
        return null;
    }

    @Override
    protected void onBindDataViewHolder(FoodJournalCellViewHolder holder, int dataPosition) {
        // The data position goes to the base class before binding, so paging can be triggered from
        // the row being shown.
        loadMoreIfNeeded(dataPosition);
        holder.cell.setEntry(foodJournalEntryList.get(dataPosition));
    }
}
