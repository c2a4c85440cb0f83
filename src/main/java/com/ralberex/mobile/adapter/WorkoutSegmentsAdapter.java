/*
 * Shows a list of WorkoutSegments as WorkoutSegmentView rows in an AdapterView, building a new
 * cell only when no recycled view is passed in. Which constructor is used decides how clicks are
 * wired. With explicit click and long-click listeners, the whole cell is made clickable and uses
 * them. Otherwise initView installs a default listener that passes clicks on
 * CoreWorkoutExerciseListCell views to the WorkoutSegmentsAdapterListener. That listener is read
 * at click time, so setListener can supply it after construction. One ImageRetriever is made per
 * adapter and given to every cell it creates.
 */
package com.ralberex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberex.mobile.controls.CoreWorkoutExerciseListCell;
import com.ralberex.mobile.controls.WorkoutSegmentView;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class WorkoutSegmentsAdapter extends BaseAdapter {

    /**
     * Callback for the default click listener; it only fires when the clicked view is a
     * CoreWorkoutExerciseListCell.
     */
    public interface WorkoutSegmentsAdapterListener {
        void onSegmentViewClicked(View view);
    }

    private Context context;

    private List<WorkoutSegments> workoutSegments;

    private ImageRetriever mExerciseImageRetriever;
    private View.OnClickListener clickListener = null;
    private View.OnLongClickListener longClickListener = null;
    /**
     * Set only by the listener-pair constructor; newUpCell uses it to pick
     * setFullCellClickListener over the view's own setOnClickListener.
     */
    private boolean fullCellIsClickable = false;
    private WorkoutSegmentsAdapterListener listener;
    /**
     * Off by default; while false, getView never calls showHasBeenCompleted.
     */
    private boolean showCompleted = false;

    public WorkoutSegmentsAdapter(Context context, List<WorkoutSegments> workoutSegments) {
        this.workoutSegments = workoutSegments;
        this.context = context;
        initView(context);
    }

    public WorkoutSegmentsAdapter(Context context, List<WorkoutSegments> workoutSegments, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.workoutSegments = workoutSegments;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.fullCellIsClickable = true;
        this.context = context;
        // initView runs after clickListener is assigned, so the default forwarding listener does
        // not replace the caller's one.
        initView(context);
    }

    public WorkoutSegmentsAdapter(Context context, List<WorkoutSegments> workoutSegments, WorkoutSegmentsAdapterListener listener) {
        this.workoutSegments = workoutSegments;
        this.listener = listener;
        this.context = context;
        initView(context);
    }

    /**
     * Only swaps the reference; the adapter does not call notifyDataSetChanged here, so the caller
     * must do so for the rows to refresh.
     */
    public void setWorkoutSegmentList(List<WorkoutSegments> workoutSegments) {
        this.workoutSegments = workoutSegments;
    }

    private void initView(Context context) {
        mExerciseImageRetriever = new ImageRetriever(context);

        // The default is installed only when no click listener was passed in; it checks listener
        // on each click, so a null listener makes clicks do nothing.
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof CoreWorkoutExerciseListCell) {
                        if (listener != null) {
                            listener.onSegmentViewClicked(v);
                        }
                    }
                }
            };
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position while the list
        // is null.
        return workoutSegments != null ? workoutSegments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; an out-of-range position throws from List.get.
        return workoutSegments != null ? workoutSegments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when segments are inserted or removed.
        return position;
    }

    private WorkoutSegmentView newUpCell() {
        WorkoutSegmentView view = new WorkoutSegmentView(context);
        if (fullCellIsClickable) {
            view.setFullCellClickListener(clickListener);
            if (longClickListener != null) {
                view.setFullCellLongClickListener(longClickListener);
            }
        } else {
            view.setOnClickListener(clickListener);
        }
        // Every cell shares the adapter's single ImageRetriever.
        view.setmExerciseImageRetriever(mExerciseImageRetriever);

        return view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkoutSegmentView view;
        if (convertView == null) {
            view = newUpCell();
        } else {
            // The cast assumes the container only hands back views this adapter created.
            view = (WorkoutSegmentView) convertView;
        }

        // The position is passed along with the segment, so the cell knows its index in the list.
        view.setWorkoutSegments(workoutSegments.get(position), position);
        // The completed marker is only applied when showCompleted is on and this segment reports
        // it has been completed.
        if (showCompleted && workoutSegments.get(position).hasBeenCompleted())
            view.showHasBeenCompleted(showCompleted);

        return view;
    }

    public void cancelUnloadedImages() {
    }

    public void freeUpImageResources() {
    }

    public void setListener(WorkoutSegmentsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next getView call; the method does not redraw any rows itself.
     */
    public void showCompleted(boolean completed){
        showCompleted = completed;
    }
}
