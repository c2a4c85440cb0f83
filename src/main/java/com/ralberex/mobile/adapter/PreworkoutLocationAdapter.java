/*
 * Lists gyms as rows, each with a bold name and a radio-style icon, and marks one row as selected.
 * The selected index is held in this adapter. getView compares each row's position with that index
 * and picks either the selected drawable with a dark text colour or the unselected drawable with a
 * lighter one.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.Gym;

import java.util.List;

public class PreworkoutLocationAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<Gym> data;
    /**
     * Starts at 0, so the first gym shows as selected until setIndexSelected is called.
     */
    private int mIndexSelected;
    protected ImageView selectedButton;
    private TextView gymName;

    public PreworkoutLocationAdapter(Context context,
                                     List<Gym> data) {

        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vg) {
        String gymText = data.get(pos).getGymName();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_preworkout_location_cell, vg, false);
        }

        // gymName and selectedButton are fields overwritten on every bind, so after a pass they
        // refer to whichever row was bound last.
        gymName = (TextView) view.findViewById(R.id.gymNameLabel);
        gymName.setText(gymText);
        gymName.setTypeface(Typeface.DEFAULT_BOLD);
        selectedButton = (ImageView) view.findViewById(R.id.checkboxButton);
        // Both branches set the icon and the colour, so a recycled row never keeps the look of the
        // row it showed before.
        if (pos == mIndexSelected) {
            selectedButton.setImageDrawable(view.getResources().getDrawable(R.drawable.radio_button_selected));
            gymName.setTextColor(view.getResources().getColor(R.color.bbcom_dark_grey));
        } else {
            selectedButton.setImageDrawable(view.getResources().getDrawable(R.drawable.radio_button_unselected));
            gymName.setTextColor(view.getResources().getColor(R.color.bbcom_medium_light_grey));
        }
        return view;
    }

    public int getIndexSelected() {
        return mIndexSelected;
    }

    /**
     * Only stores the index; rows change when they are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setIndexSelected(int indexSelected) {
        this.mIndexSelected = indexSelected;
    }
}
