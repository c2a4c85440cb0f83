/*
 * Binds a database Cursor to WorkoutTemplateListCell rows, using LoadMoreCursorAdapter for paging.
 * Column 1 of each row holds a WorkoutTemplate as JSON, which Gson parses into the cell. newView
 * creates a cell and fills it, and bindView refills a recycled one, both through populateView.
 * After each fill, the cursor's current position is passed to loadMoreIfNeeded.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.WorkoutTemplateListCell;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.utils.image.ImageRetriever;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class WorkoutTemplateCursorAdapter extends LoadMoreCursorAdapter {

    private ImageRetriever imageRetriever;
    /**
     * One Gson instance is reused for every row instead of being built per bind.
     */
    private final Gson gson = new Gson();

    public WorkoutTemplateCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        init(context);
    }

    public WorkoutTemplateCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        init(context);
    }

    private void init(Context context) {
        imageRetriever = new ImageRetriever(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        WorkoutTemplateListCell cell = new WorkoutTemplateListCell(context);
        // The retriever is only set when a cell is created, because recycled cells already hold
        // it.
        cell.setImageRetriever(imageRetriever);
        return populateView(cell, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        populateView((WorkoutTemplateListCell) view, cursor);
    }

    private View populateView(WorkoutTemplateListCell cell, Cursor cursor) {
        try {
            // Column 1 must hold JSON for a WorkoutTemplate; on a syntax error the exception is
            // logged and the cell keeps whatever template it showed before.
            WorkoutTemplate t = gson.fromJson(cursor.getString(1), WorkoutTemplate.class);
            cell.setTemplate(t);
            // The tag is the template object itself, not a position as in the list-backed adapter.
            cell.setTag(cell.getTemplate());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.e("BBcom", "Failed during getting data from cursor");
        }

        // This check is in its own try block, so a failure in paging is logged and the cell is
        // still returned.
        try {
            loadMoreIfNeeded(cursor.getPosition());
        } catch (Exception exception) {
            Log.e("BBcom", "Failed during loadMore check on WorkoutTemplateCursorAdapter");
        }
        return cell;
    }

    @Override
    public void cancelUnloadedImages() {

    }

    @Override
    public void freeUpImageResources() {

    }
}
