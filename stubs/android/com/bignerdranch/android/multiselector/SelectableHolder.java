// Stand-in for recyclerview-multiselect (com.bignerdranch.android.multiselector), whose served build needs the old
// support-library RecyclerView and can't work with the app's AndroidX one. A list row that can be selected.
package com.bignerdranch.android.multiselector;

public interface SelectableHolder {
    void setSelectable(boolean selectable);

    void setActivated(boolean activated);

    int getAdapterPosition();
}
