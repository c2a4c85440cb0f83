/*
 * Shows detailed programs as ProgramListNewApiCell rows. Works like the older program adapter,
 * except that the image retriever goes into each cell's constructor, and a recycled view is
 * assumed to be a cell of this type.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.controls.ProgramListNewApiCell;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class FindProgramNewApiAdapter extends LoadMoreAdapter<ProgramDetailed>
{
    private final List<ProgramDetailed> data;
    private final Context mContext;
    private ImageRetriever mImageRetriever;

    /**
     * One image retriever per adapter, given to every cell this adapter creates.
     */
    public FindProgramNewApiAdapter(Context aContext, List<ProgramDetailed> aData)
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
    public List<ProgramDetailed> getList() {
        return data;
    }

    @Override
    public Object getItem(int position)
    {
        // Positions past the end give null.
        if(data != null && position < data.size())
        {
            return data.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        loadMoreIfNeeded(position);
        final View view;
        ProgramListNewApiCell cell = null;

        if (data.isEmpty())
        {
            view = getEmptyView(parent);
        } else
        {
            // The base class's empty view cannot be reused as a cell, so it is treated like a
            // missing view.
            if (convertView == null || isEmptyView(convertView))
            {
                cell = new ProgramListNewApiCell(mContext, mImageRetriever);
            } else {
                // Cast without a fallback, so a recycled view of any other type throws here.
                cell = (ProgramListNewApiCell) convertView;

            }
            cell.setProgram((ProgramDetailed) getItem(position));
            view = cell;
        }

        return view;

    }

}
