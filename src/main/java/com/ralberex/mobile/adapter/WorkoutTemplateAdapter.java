/*
 * Shows a caller-owned list of WorkoutTemplate items as WorkoutTemplateListCell rows, using
 * LoadMoreAdapter for paging. Each getView call first passes its position to loadMoreIfNeeded, so
 * scrolling near the end can trigger fetching more data. An empty list shows the base class's
 * empty view instead of a cell. One shared ImageRetriever is given to every cell.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.WorkoutTemplateListCell;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class WorkoutTemplateAdapter extends LoadMoreAdapter<WorkoutTemplate> {

    private final Context context;
    /**
     * The list is not copied, so changes made by the owner show up here once the adapter is
     * notified.
     */
    private final List<WorkoutTemplate> data;
    private final ImageRetriever imageRetriever;
    public WorkoutTemplateAdapter(Context context, List<WorkoutTemplate> data) {
        this.context = context;
        this.data = data;
        imageRetriever = new ImageRetriever(context);

    }

    @Override
    public List<WorkoutTemplate> getList() {
        return data;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        loadMoreIfNeeded(i);
        // This runs after loadMoreIfNeeded, so a load can still be requested while the list is
        // empty.
        if (data.isEmpty())
            return getEmptyView(viewGroup);
        WorkoutTemplate template = (WorkoutTemplate) getItem(i);
        WorkoutTemplateListCell cell;
        // A recycled empty placeholder is not reused as a cell; a fresh one is built instead.
        if (view == null || isEmptyView(view)) {
            cell = new WorkoutTemplateListCell(context);
        } else {
            try {
                // If the recycled view is some other type, the failed cast falls back to a new
                // cell.
                cell = (WorkoutTemplateListCell) view;
            } catch (Exception e) {
                cell = new WorkoutTemplateListCell(context);
            }
        }
        cell.setImageRetriever(imageRetriever);
        cell.setTemplate(template);
        // The tag holds the row position.
        cell.setTag(i);
        return cell;
    }

    @Override
    public void cancelUnloadedImages() {

    }

    @Override
    public void freeUpImageResources() {

    }
}
