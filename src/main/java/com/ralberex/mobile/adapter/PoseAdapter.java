/*
 * Shows poses, each a name from a string array paired by index with a drawable from a typed array,
 * and reports a tap to the hosting fragment. getView binds a cell for each position and attaches a
 * click listener. The listener stores the tapped pose's position, drawable ID and name in public
 * fields, then calls the fragment's poseChosenInAdapter. The fragment can read those fields inside
 * that callback.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;

public class PoseAdapter extends BaseAdapter
{
    public static final int CHOOSE_POSE = 1001;
    public static final int HAS_CHOOSEN_POSE = 2002;

    private TypedArray poseImagesArray;
    private String[] poseNames;
    private LayoutInflater mInflater;
    private int which;
    private PoseAdapterListener listener;

    /**
     * These stay null until the first tap. After that they hold the most recent choice, and all
     * three are written before the listener is called.
     */
    public String poseChosenName;
    public Integer poseChosenDrawableID;
    public Integer poseChosenPosition;


    static class ViewHolder
    {
        ImageView poseImageView;
        TextView poseNameView;
    }

    private ImageView poseImageView;

    private TextView poseNameView;

    public PoseAdapter(Context c, Fragment fragment, String[] poseNames, TypedArray poseImagesArray, int which)
    {
        this.mInflater = LayoutInflater.from(c);
        this.poseImagesArray = poseImagesArray;
        this.poseNames = poseNames;
        this.which = which;

        // The fragment must implement PoseAdapterListener, or this cast throws ClassCastException
        // when the adapter is built.
        listener = (PoseAdapterListener) fragment;
    }


    public int getCount()
    {
        // The count comes from the names alone, so the image array is expected to line up with it
        // index for index.
        return poseNames.length;
    }


    public Object getItem(int position)
    {
        // Returns the position itself, not a pose. The chosen pose is read from the public fields
        // instead.
        return position;
    }


    public long getItemId(int position)
    {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A new cell caches its two child views in a ViewHolder stored as its tag, so recycled
        // cells skip the findViewById lookups.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.choose_pose_cell, null);
            holder = new ViewHolder();

            holder.poseNameView = (TextView) convertView.findViewById(R.id.posename);
            holder.poseImageView = (ImageView) convertView.findViewById(R.id.poseimage);
            convertView.setTag(holder);
        }

        else
            holder = (ViewHolder) convertView.getTag();


        // getResourceId returns the default -1 when the entry at this position is not a resource
        // reference.
        Integer poseDrawableID = poseImagesArray.getResourceId(position, -1);
        holder.poseImageView.setImageResource(poseDrawableID);

        holder.poseNameView.setText(poseNames[position]);


// Trigger OnClickListener
        convertView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View av)
            {
                poseChosenPosition = position;
                poseChosenDrawableID = poseImagesArray.getResourceId(position, -1);
                poseChosenName = poseNames[position];

                listener.poseChosenInAdapter();
            }
        });

        return convertView;
    }


    /**
     * These accessors use only the standalone fields, which getView never sets; the cell views
     * live in each ViewHolder.
     */
    public TextView getPoseNameView()
    {
        return poseNameView;
    }


    public void setPoseNameView(TextView poseNameView)
    {
        this.poseNameView = poseNameView;
    }


    public ImageView getPoseImageView()
    {
        return poseImageView;
    }


    public void setPoseImageView(ImageView poseImageView)
    {
        this.poseImageView = poseImageView;
    }

    public interface PoseAdapterListener
    {
        void poseChosenInAdapter();
    }

}
