/*
 * A list cell that shows one food journal entry as a photo, a meal type icon and a likes count.
 * The constructor takes the ImageRetriever and inflates the layout. setEntry stores the entry and
 * redraws at once, so the cell can be reused for another entry. Each part is written only when its
 * data is present, and any part that is skipped keeps what the previous entry set.
 */
package com.ralberex.mobile.controls.foodjournal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntry;
import com.ralberex.utils.image.ImageRetriever;

public class FoodJournalEntryListCell extends FrameLayout {

    /**
     * Loads the entry photo into foodEntryImage and is supplied by whoever creates the cell.
     */
    private ImageRetriever imageRetriever;
    private FoodJournalEntry entry;

    private ImageView foodEntryImage;
    private ImageView foodEntryIcon;
    private BBcomTextView likesCountText;

    public FoodJournalEntryListCell(Context context, ImageRetriever imageRetriever) {
        super(context);
        this.imageRetriever = imageRetriever;
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.list_cell_food_journal_entry, this);

        foodEntryImage = (ImageView) findViewById(R.id.food_journal_entry_image);
        foodEntryIcon = (ImageView) findViewById(R.id.food_journal_entry_icon);
        likesCountText = (BBcomTextView) findViewById(R.id.food_journal_likes_count);
    }

    //**** data mgmt
    public void setEntry(FoodJournalEntry foodJournalEntry) {
        // Stores before redrawing because updateViewWithData reads the field, not the argument.
        this.entry = foodJournalEntry;
        updateViewWithData();
    }

    private void updateViewWithData() {
        // A null entry leaves the icon, photo and count just as they were.
        if(entry != null) {
            if(entry.getMealType() != null) {
                // Meal types not listed here, or a null type, leave the previous icon in place.
                switch (entry.getMealType()) {
                    case BREAKFAST:
                        foodEntryIcon.setImageResource(R.drawable.icon_breakfast_white);
                        break;
                    case LUNCH:
                        foodEntryIcon.setImageResource(R.drawable.icon_lunch_white);
                        break;
                    case SNACK:
                        foodEntryIcon.setImageResource(R.drawable.icon_snack_white);
                        break;
                    case DINNER:
                        foodEntryIcon.setImageResource(R.drawable.icon_dinner_white);
                        break;
                    case PRE_WORKOUT:
                        foodEntryIcon.setImageResource(R.drawable.icon_preworkout_white);
                        break;
                    case POST_WORKOUT:
                        foodEntryIcon.setImageResource(R.drawable.icon_postworkout_white);
                        break;
                }
            }
            // No photo URL means no load, so a reused cell keeps the image of its earlier entry.
            if(entry.getPhotoUrl() != null){
                imageRetriever.setImageToImageViewWithURLPicasso(entry.getPhotoUrl(), foodEntryImage, true, true, false);
            }
            // Writes the count as plain digits, so 12 likes shows as "12".
            likesCountText.setText(Integer.toString(entry.getLikesCount()));
        }
    }
}
