/*
 * Lists a one-rep-max history, one row per stat, showing its date and its weight rounded to a
 * whole number with a unit label. Rows are inflated only when none is recycled, and backgrounds
 * alternate by position.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.OneRepMaxHistoryList;
import com.ralberex.utils.measurement.MetricConverter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter to fill a ListView with details of One Rep Max for a given exercise
 */
public class OneRepMaxHistoryAdapter extends BaseAdapter {

    private List<OneRepMaxHistoryList.OneRepMaxStat> stats;
    private LayoutInflater layoutInflater;
    private boolean isMetric;
    private Context context;
    private String ormLabelString;

    /**
     * One Rep Max/oneRepMaxHistory constructor
     */
    public OneRepMaxHistoryAdapter(Context context, List<OneRepMaxHistoryList.OneRepMaxStat> stats, boolean isMetric, String ormLabelString){
        this.stats = stats;
        this.isMetric = isMetric;
        this.ormLabelString = ormLabelString;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // stats must be non-null; no placeholder row is added for an empty list.
        return stats.size();
    }

    @Override
    public Object getItem(int i) {
        return stats.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup parent) {

        OneRepMaxHistoryList.OneRepMaxStat stat = stats.get(i);

        if(view == null) {
            view = layoutInflater.inflate(R.layout.list_item_orm_stat, null);
        }

        // Even positions (0, 2, 4) get white and odd ones transparent; this is set on every bind
        // because recycled rows keep their old color.
        if (i == 0 || i % 2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        TextView statsDate = (TextView) view.findViewById(R.id.stats_date);
        // Uses US month abbreviations whatever the device locale.
        statsDate.setText(new SimpleDateFormat("MMM. dd, yyyy", Locale.US).format(stat.getDate()));
        TextView statsValue = (TextView) view.findViewById(R.id.stats_value);
        Float value = stat.getWeight();
        // The stored weight is treated as imperial and converted only for metric display.
        if(isMetric)
            value = (float) MetricConverter.imperialToMetric_Weight(value);
        // Rounds half to even: 102.5 shows as 102 and 103.5 as 104, followed by the label passed
        // to the constructor.
        statsValue.setText(String.format("%d %s", new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue(), ormLabelString));
        return view;
    }
}
