/*
 * Shows a drag-sortable list of workout segments and hands the reordered list back to the host
 * activity. The segment list and the list view can become available in either order, so
 * setUpAdapter runs from both onCreateView and setSegmentData and binds only once both exist. A
 * drop moves the item inside the very list given to setSegmentData and renumbers the sort order of
 * the positions it shifted. The done button then passes that same list object to the listener.
 */
package com.ralberex.mobile.fragment.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.ReorderSegmentsAdapter;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class ReorderSegmentsFragment extends BBcomContentFragment {

    private ReorderSegmentsListener reorderListener;
    private Context context;
    private List<WorkoutSegments> segments;
    private DragSortListView listView;
    private ReorderSegmentsAdapter adapter;
    private View doneButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The listener is set only when the activity implements the interface; otherwise the done
        // button does nothing.
        if(activity instanceof ReorderSegmentsListener) {
            reorderListener = (ReorderSegmentsListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View topLayout = inflater.inflate(R.layout.fragment_reorder_segments, null);

        listView = (DragSortListView) topLayout.findViewById(R.id.segments_list);
        listView.setDropListener(onDrop);
        listView.setRemoveListener(onRemove);

        doneButton = topLayout.findViewById(R.id.done_button);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(reorderListener != null) {
                    if (BBcomApplication.isAllowPerformanceSharing()) {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.EXERCISE_REORDER);
                    }
                    reorderListener.completeReorder(segments);
                }
            }
        });

        setUpAdapter();

        return topLayout;
    }

    public void setSegmentData(List<WorkoutSegments> segmentData) {
        this.segments = segmentData;
        setUpAdapter();
    }

    /**
     * Builds a fresh adapter on every call and does nothing until both the segments and the list
     * view are set.
     */
    private void setUpAdapter() {
        if(segments != null && listView != null) {
            adapter = new ReorderSegmentsAdapter(segments, context);
            listView.setAdapter(adapter);
        }
    }

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Example: dragging from 4 to 1 gives min 1 and max 4; the item leaves index 4 and is
            // inserted at 1, and indices 1 to 4 get sort orders 2 to 5 because sort orders are
            // 1-based. Items outside min to max keep their index, so their order is left
            // unchanged.
            if (from != to) {
                int min, max;
                if (from > to) {
                    max = from;
                    min = to;
                } else {
                    min = from;
                    max = to;
                }
                WorkoutSegments movedSegment = segments.remove(from);
                segments.add(to, movedSegment);
                adapter.notifyDataSetChanged();

                for(int i = min; i <= max; i++) {
                    WorkoutSegments segment = segments.get(i);
                    if(null != segment) {
                        segment.setSortOrder(i+1);
                    }
                }
            }
        }
    };

    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {

        }
    };

    /**
     * Implemented by the host activity to receive the list, in its new order, when the user taps
     * done.
     */
    public interface ReorderSegmentsListener {
        void completeReorder(List<WorkoutSegments> reorderedSegments);
    }
}
