/*
 * Inflates a one-rep-max bar graph with five fixed slots, attaches it to a parent layout and fills
 * the slots from a history list. The constructor gathers each slot's date, bar container, bar,
 * in-bar weight and label, and above-bar weight and label into parallel arrays. Slot i therefore
 * uses index i in every array. displayOneRepMaxHistory trims the history queue to repCount entries
 * and scales each bar against the heaviest weight. If nothing remains, it shows the no-stats
 * message instead. The other methods toggle the message views, and hideStatsGraph resets the slot
 * visibility.
 */
package com.ralberex.mobile.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.OneRepMaxHistoryList;
import com.ralberex.utils.measurement.MetricConverter;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.PriorityQueue;

/**
 * Controller class for displaying graph of OneRepMax history stats.
 */

public class OneRepMaxStatsGraphController {

    private Context context;
    private View graphView;
    /**
     * Each of these arrays holds five views. Index i of every array belongs to the same bar slot,
     * and displayOneRepMaxHistory writes index i for the i-th stat taken from the queue.
     */
    private TextView[] statsDates;
    private ViewGroup[] statsBarContainers;
    private View[] statsBars;
    private TextView[] statsWeights;
    private TextView[] statsLabels;
    private TextView[] statsUpWeights;
    private TextView[] statsUpLabels;
    /**
     * Shown whenever no history can be drawn. showNoStatsStaticExerciseMessage also replaces its
     * text.
     */
    private TextView noStatsAvailableMessage;
    private TextView noConnectivityMessage;

    /**
     * The graph is inflated without a root, so its root's layout attributes are not applied.
     * addView at the end attaches it with parentLayout's default parameters. When showHeader is
     * false, the header and notch are hidden and the stats container background is cleared.
     */
    public OneRepMaxStatsGraphController(Context context, ViewGroup parentLayout, boolean showHeader) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        graphView = inflater.inflate(R.layout.one_rep_max_statst_graph, null);

        statsDates = new TextView[]{
                (TextView) graphView.findViewById(R.id.interim_stats_date_1),
                (TextView) graphView.findViewById(R.id.interim_stats_date_2),
                (TextView) graphView.findViewById(R.id.interim_stats_date_3),
                (TextView) graphView.findViewById(R.id.interim_stats_date_4),
                (TextView) graphView.findViewById(R.id.interim_stats_date_5)
        };
        statsBarContainers = new ViewGroup[]{
                (ViewGroup) graphView.findViewById(R.id.interim_stats_bars_1_container),
                (ViewGroup) graphView.findViewById(R.id.interim_stats_bars_2_container),
                (ViewGroup) graphView.findViewById(R.id.interim_stats_bars_3_container),
                (ViewGroup) graphView.findViewById(R.id.interim_stats_bars_4_container),
                (ViewGroup) graphView.findViewById(R.id.interim_stats_bars_5_container),
        };
        statsBars = new View[]{
                graphView.findViewById(R.id.interim_stats_bar_1),
                graphView.findViewById(R.id.interim_stats_bar_2),
                graphView.findViewById(R.id.interim_stats_bar_3),
                graphView.findViewById(R.id.interim_stats_bar_4),
                graphView.findViewById(R.id.interim_stats_bar_5),
        };
        statsWeights = new TextView[]{
                (TextView) graphView.findViewById(R.id.interim_stats_weight_1),
                (TextView) graphView.findViewById(R.id.interim_stats_weight_2),
                (TextView) graphView.findViewById(R.id.interim_stats_weight_3),
                (TextView) graphView.findViewById(R.id.interim_stats_weight_4),
                (TextView) graphView.findViewById(R.id.interim_stats_weight_5),
        };
        statsLabels = new TextView[]{
                (TextView) graphView.findViewById(R.id.interim_stats_label_1),
                (TextView) graphView.findViewById(R.id.interim_stats_label_2),
                (TextView) graphView.findViewById(R.id.interim_stats_label_3),
                (TextView) graphView.findViewById(R.id.interim_stats_label_4),
                (TextView) graphView.findViewById(R.id.interim_stats_label_5)
        };
        statsUpWeights = new TextView[]{
                (TextView) graphView.findViewById(R.id.interim_up_stats_weight_1),
                (TextView) graphView.findViewById(R.id.interim_up_stats_weight_2),
                (TextView) graphView.findViewById(R.id.interim_up_stats_weight_3),
                (TextView) graphView.findViewById(R.id.interim_up_stats_weight_4),
                (TextView) graphView.findViewById(R.id.interim_up_stats_weight_5),
        };
        statsUpLabels = new TextView[]{
                (TextView) graphView.findViewById(R.id.interim_up_stats_label_1),
                (TextView) graphView.findViewById(R.id.interim_up_stats_label_2),
                (TextView) graphView.findViewById(R.id.interim_up_stats_label_3),
                (TextView) graphView.findViewById(R.id.interim_up_stats_label_4),
                (TextView) graphView.findViewById(R.id.interim_up_stats_label_5),
        };
        noStatsAvailableMessage = (TextView) graphView.findViewById(R.id.interim_stats_not_available_message);
        noConnectivityMessage = (TextView) graphView.findViewById(R.id.interim_no_signal_message);

        if (!showHeader) {
            graphView.findViewById(R.id.interim_this_exercise_stats_header).setVisibility(View.GONE);
            graphView.findViewById(R.id.interim_stats_notch).setVisibility(View.GONE);
            (graphView.findViewById(R.id.interim_stats_container)).
                    setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        parentLayout.addView(graphView);
    }

    public void displayOneRepMaxHistory(OneRepMaxHistoryList oneRepMaxHistoryList, boolean metricUnits, int repCount, String repCountString) {

        int statsCount = 0;
        // The stats come back in a priority queue. Order is defined only by the queue's comparator
        // as seen through poll, not by iteration.
        PriorityQueue<OneRepMaxHistoryList.OneRepMaxStat> oneRepMaxStatsQueue = oneRepMaxHistoryList.getOrmStatsInDateOrder(false);
        if (oneRepMaxStatsQueue != null) {
            // delete older stats if our history is too big
            while (oneRepMaxStatsQueue.size() > repCount) {
                oneRepMaxStatsQueue.poll();
            }
            statsCount = oneRepMaxStatsQueue.size();
        }

        if (statsCount > 0) {
            int maxWeight = 0;

            // Iterating a PriorityQueue gives no defined order, which is fine because only the
            // maximum is needed. Each weight is truncated by intValue, so 182.7 counts as 182.
            for (OneRepMaxHistoryList.OneRepMaxStat stat : oneRepMaxStatsQueue) {
                if (stat.getWeight().intValue() > maxWeight) {
                    maxWeight = stat.getWeight().intValue();
                }
            }

            // Pixel height of a bar at maxWeight; every other bar is scaled proportionally against
            // it.
            int maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.scalable_100_pixels);

            // Reuses the device locale's short date pattern but formats it with Locale.US. The
            // field order follows the user's locale, while the digits and symbols follow US
            // conventions.
            SimpleDateFormat dataFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            String pattern = dataFormat.toPattern();
            SimpleDateFormat filter = new SimpleDateFormat(pattern, Locale.US);

            for (int i = 0; i < statsCount; i++) {
                // Slots fill in poll order, so slot 0 receives the queue head left after trimming.
                OneRepMaxHistoryList.OneRepMaxStat stat = oneRepMaxStatsQueue.poll();

                if (stat != null) {
                    String formattedDate = filter.format(stat.getDate());
                    statsDates[i].setText(formattedDate);
                    statsDates[i].setVisibility(View.VISIBLE);
                    statsBarContainers[i].setVisibility(View.VISIBLE);

                    Float weight = stat.getWeight();
                    // Only the printed number is converted. The bar height below uses the stored
                    // weight, which matches the unit that maxWeight was taken from, so the scaling
                    // stays consistent.
                    if (metricUnits) {
                        weight = Double.valueOf(MetricConverter.imperialToMetric_Weight(weight.doubleValue())).floatValue();
                    }
                    BigDecimal weightValue = new BigDecimal(weight.floatValue());
                    // Rounds half-even to a whole number. For example, 82.5 gives 82 and 83.5
                    // gives 84.
                    int weightValueInt = weightValue.setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();

                    // Computes weight * maxHeight / maxWeight in float and truncates the result.
                    // For example, a weight of 150 with maxHeight 300 px and maxWeight 200 gives
                    // 225 px.
                    int weightBarHeight = Float.valueOf(stat.getWeight() * maxHeight / maxWeight).intValue();
                    statsBars[i].getLayoutParams().height = weightBarHeight;
                    // The 100 here is raw pixels, unlike maxHeight, which comes from a dimension
                    // resource. Taller bars show the weight and label inside the bar. Shorter bars
                    // show them in the above-bar views and hide the inside ones.
                    if (weightBarHeight > 100) {
                        statsWeights[i].setText(String.valueOf(weightValueInt));
                        statsLabels[i].setText(repCountString);
                    } else {
                        statsUpWeights[i].setVisibility(View.VISIBLE);
                        statsUpLabels[i].setVisibility(View.VISIBLE);
                        statsUpWeights[i].setText(String.valueOf(weightValueInt));
                        statsUpLabels[i].setText(repCountString);
                        statsWeights[i].setVisibility(View.GONE);
                        statsLabels[i].setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Reached when the queue is null or empty after trimming. The bar slots keep whatever
            // state they had before.
            showNoStatsMessage();
        }
    }

    public void showNoStatsMessage() {
        noStatsAvailableMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same view as showNoStatsMessage but swaps in a dedicated string. That text stays in
     * place for any later showNoStatsMessage call.
     */
    public void showNoStatsStaticExerciseMessage() {
        noStatsAvailableMessage.setVisibility(View.VISIBLE);
        noStatsAvailableMessage.setText(R.string.orm_unavailable_for_static_and_cardio_message);
    }

    public void showNoConnectivityMessage() {
        noConnectivityMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Slot 0 is set INVISIBLE, so it still takes up layout space, while slots 1 to 4 are set GONE.
     * Both message views are hidden as well. Bar heights, texts and the above-bar views are left
     * untouched.
     */
    public void hideStatsGraph() {
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                statsDates[i].setVisibility(View.INVISIBLE);
                statsBarContainers[i].setVisibility(View.INVISIBLE);
            } else {
                statsDates[i].setVisibility(View.GONE);
                statsBarContainers[i].setVisibility(View.GONE);
            }
        }
        noConnectivityMessage.setVisibility(View.GONE);
        noStatsAvailableMessage.setVisibility(View.GONE);
    }
}
