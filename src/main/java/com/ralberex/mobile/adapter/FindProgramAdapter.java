/*
 * Shows workout programs as ProgramListCell rows, with paging from LoadMoreAdapter and a shared
 * image retriever, and shows the empty view when the list has no items.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.ProgramListCell;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class FindProgramAdapter extends LoadMoreAdapter<WorkoutProgram>
{
    private final List<WorkoutProgram> data;
    private final Context mContext;
    private ImageRetriever mImageRetriever;

    /**
     * The list is kept by reference, and one image retriever is made per adapter and handed to
     * every cell.
     */
    public FindProgramAdapter(Context aContext, List<WorkoutProgram> aData)
    {
        super();
        data = aData;
        mContext = aContext;
        if(mImageRetriever == null)
        {
            mImageRetriever = new ImageRetriever(aContext);
        }
    }

    @Override
    public List<WorkoutProgram> getList() {
        return data;
    }

    @Override
    public Object getItem(int position)
    {
        // A position past the end returns null instead of throwing.
        if(data != null && position < data.size())
        {
            return data.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Checked before the view is built, so drawing the trigger row asks for the next page.
        loadMoreIfNeeded(position);
        final View view;
        ProgramListCell cell = null;

        if (data.isEmpty())
        {
            view = getEmptyView(parent);
        } else
        {
            if (convertView == null || isEmptyView(convertView))
            {

                cell = new ProgramListCell(mContext);
            } else
            {
                // A recycled view that is not a ProgramListCell fails the cast, and a new cell is
                // built in its place.
                try
                {
                    cell = (ProgramListCell) convertView;
                } catch (Exception e)
                {
                    cell = new ProgramListCell(mContext);
                }
            }
            // The retriever is set again on each bind, so reused cells also use this adapter's
            // retriever.
            cell.setProgram((WorkoutProgram) getItem(position));
            cell.setImageRetriever(mImageRetriever);
            view = cell;
        }

        return view;

    }

}
