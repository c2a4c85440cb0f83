// Stand-in for recyclerview-multiselect (com.bignerdranch.android.multiselector), whose served build needs the old
// support-library RecyclerView and can't work with the app's AndroidX one. A row holder for the AndroidX
// RecyclerView that follows its selector: while selectable its background is swapped for one that marks the
// activated (selected) state, and it is re-synced each time its row is attached for a position.
package com.bignerdranch.android.multiselector;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwappingHolder extends RecyclerView.ViewHolder implements SelectableHolder {
    /** Translucent blue over the row's own colours, so the selected row stands out and its text stays readable. */
    private static final int SELECTED_COLOR = 0x553F7FBF;

    private final MultiSelector multiSelector;
    private final Drawable defaultBackground;
    private final Drawable selectionModeBackground;
    private boolean selectable;

    public SwappingHolder(View itemView, MultiSelector multiSelector) {
        super(itemView);
        this.multiSelector = multiSelector;
        this.defaultBackground = itemView.getBackground();
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_activated}, new ColorDrawable(SELECTED_COLOR));
        if (defaultBackground != null) states.addState(new int[0], defaultBackground);
        this.selectionModeBackground = states;
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                SwappingHolder.this.multiSelector.bindHolder(SwappingHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        multiSelector.bindHolder(this);
    }

    @Override
    public void setSelectable(boolean selectable) {
        boolean changed = this.selectable != selectable;
        this.selectable = selectable;
        if (changed) itemView.setBackground(selectable ? selectionModeBackground : defaultBackground);
    }

    @Override
    public void setActivated(boolean activated) {
        itemView.setActivated(activated);
    }
}
