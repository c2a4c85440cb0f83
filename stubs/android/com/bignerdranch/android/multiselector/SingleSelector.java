// Stand-in for recyclerview-multiselect (com.bignerdranch.android.multiselector), whose served build needs the old
// support-library RecyclerView and can't work with the app's AndroidX one. A selector that keeps at most one
// position: selecting one drops the one before.
package com.bignerdranch.android.multiselector;

public class SingleSelector extends MultiSelector {
    public SingleSelector() {
    }

    @Override
    protected void setSelected(int position, boolean selected) {
        if (selected) {
            for (Integer other : getSelectedPositions()) {
                if (other != position) super.setSelected(other, false);
            }
        }
        super.setSelected(position, selected);
    }
}
