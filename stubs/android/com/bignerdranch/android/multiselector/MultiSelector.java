// Stand-in for recyclerview-multiselect (com.bignerdranch.android.multiselector), whose served build needs the old
// support-library RecyclerView and can't work with the app's AndroidX one. Only the members the app calls: keeps
// the selected adapter positions, toggles them on taps while selectable, keeps the rows it knows in step, and
// saves/restores the selection in a Bundle.
package com.bignerdranch.android.multiselector;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class MultiSelector {
    private static final String SELECTED_POSITIONS = "selected_positions";
    private static final String SELECTABLE = "selectable";

    private final TreeSet<Integer> selectedPositions = new TreeSet<>();
    private final List<WeakReference<SelectableHolder>> holders = new ArrayList<>();
    private boolean selectable;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshAllHolders();
    }

    /** Selects or drops a position and brings the rows it knows in step. */
    protected void setSelected(int position, boolean selected) {
        if (selected) selectedPositions.add(position);
        else selectedPositions.remove(position);
        refreshAllHolders();
    }

    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(selectedPositions);
    }

    /** Toggles the holder's row when selectable; tells whether the tap was taken as a selection. */
    public boolean tapSelection(SelectableHolder holder) {
        int position = holder.getAdapterPosition();
        if (!selectable || position < 0) return false;
        setSelected(position, !selectedPositions.contains(position));
        return true;
    }

    public Bundle saveSelectionStates() {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList(SELECTED_POSITIONS, new ArrayList<>(selectedPositions));
        bundle.putBoolean(SELECTABLE, selectable);
        return bundle;
    }

    public void restoreSelectionStates(Bundle savedStates) {
        if (savedStates == null) return;
        selectedPositions.clear();
        ArrayList<Integer> positions = savedStates.getIntegerArrayList(SELECTED_POSITIONS);
        if (positions != null) selectedPositions.addAll(positions);
        selectable = savedStates.getBoolean(SELECTABLE, selectable);
        refreshAllHolders();
    }

    /** Called by a holder when it is created or shown again for a (possibly new) position. */
    void bindHolder(SelectableHolder holder) {
        boolean known = false;
        for (Iterator<WeakReference<SelectableHolder>> it = holders.iterator(); it.hasNext(); ) {
            SelectableHolder h = it.next().get();
            if (h == null) it.remove();
            else if (h == holder) known = true;
        }
        if (!known) holders.add(new WeakReference<>(holder));
        refreshHolder(holder);
    }

    protected void refreshHolder(SelectableHolder holder) {
        holder.setSelectable(selectable);
        int position = holder.getAdapterPosition();
        holder.setActivated(position >= 0 && selectedPositions.contains(position));
    }

    protected void refreshAllHolders() {
        for (Iterator<WeakReference<SelectableHolder>> it = holders.iterator(); it.hasNext(); ) {
            SelectableHolder h = it.next().get();
            if (h == null) it.remove();
            else refreshHolder(h);
        }
    }
}
