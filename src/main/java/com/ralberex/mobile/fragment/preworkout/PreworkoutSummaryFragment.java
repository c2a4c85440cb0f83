/*
 * Previews a workout log as a list of segments, with the log name and an exercise count. User
 * actions such as tracking, reordering, adding, finishing and saving are passed to the host
 * through PreworkoutSummaryFragmentListener. The log comes in through resetLogInfo or
 * updateWorkout, is saved in instance state and restored in onCreateView. resetSegments rebuilds
 * the adapter only when the activity, log, segment list and binding all exist. Read-only mode
 * hides the footer and blocks rest edits and deletes. Rest edits and deletes change the log's
 * segment list in place, then call saveChanges.
 */
package com.ralberex.mobile.fragment.preworkout;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.WorkoutSegmentsAdapter;
import com.ralberex.mobile.controls.WorkoutSegmentView;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.databinding.FragmentWorkoutPreviewSummaryBinding;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.DateFormatter;
import com.ralberex.utils.time_picker.BBcomTimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreworkoutSummaryFragment extends BBcomContentFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The only reader is the enter-animation callback, which compares its size with the segment
     * count to decide whether to rebuild the list.
     */
    private final List<WorkoutSegmentView> cells = new ArrayList<>();
    private WorkoutSegmentsAdapter adapter;
    private FragmentWorkoutPreviewSummaryBinding binding;
    private PreworkoutSummaryFragmentListener listener;
    private WorkoutLog log;

    /**
     * The footer buttons are wired in onCreateView, so setReadOnly must be called before the view
     * is created to take effect there.
     */
    private boolean isReadOnly;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "log" so that onCreateView can restore the same log after the fragment is
        // recreated.
        outState.putSerializable("log",log);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the listener, the exception is only printed and
            // listener stays null.
            listener = (PreworkoutSummaryFragmentListener) context;
        } catch (ClassCastException ce) {
            ce.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With binding null, resetSegments, updateTitles and updateTotal skip their work until a
        // new view exists.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The log is restored before updateTitles and resetSegments run below, because both read
        // it.
        if (savedInstanceState != null) {
            Serializable serializedLog = savedInstanceState.getSerializable("log");
            if (serializedLog != null && serializedLog instanceof WorkoutLog) {
                this.log = (WorkoutLog) serializedLog;
            }
        }
        binding = FragmentWorkoutPreviewSummaryBinding.inflate(inflater, null, false);
        if (!isReadOnly) {
            binding.reorderListButton.setOnClickListener(v -> listener.launchReorder());

            binding.addExerciseButton.setOnClickListener(v -> listener.launchAddExercise());

            binding.doneButton.setOnClickListener(v -> {
                // Finishing needs at least one row; with no adapter or an empty one, a toast asks
                // for an exercise instead.
                if (binding.list.getAdapter() != null && !binding.list.getAdapter().isEmpty()) {
                    listener.launchPostWorkout(true);
                } else {
                    BBcomToast.toastItYeahBuddy(requireContext(), R.string.segment_add_an_exercise, Toast.LENGTH_SHORT);
                }
            });
        } else {
            // INVISIBLE alone would keep the footer's space, so its height is also set to zero;
            // the cast assumes a RelativeLayout parent.
            binding.workoutPreviewFooter.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.workoutPreviewFooter.getLayoutParams();
            params.height = 0;
        }

        updateTitles();
        resetSegments();
        return binding.getRoot();
    }

    private void resetSegments() {
        if (getActivity() != null && log != null && log.getWorkoutSegments() != null && binding != null) {
            // This fragment is both click and long-click listener, and the views it gets back
            // carry the segment index in their tags.
            adapter = new WorkoutSegmentsAdapter(requireContext().getApplicationContext(), log.getWorkoutSegments(), this, this);
            adapter.showCompleted(true);
            binding.list.setAdapter(adapter);
        }
    }

    public void resetLogInfo(WorkoutLog log) {
        this.log = null;
        this.log = log;
        resetSegments();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_cell_clickable:
            case R.id.trackButton:
                // The tag holds the segment index, which the host uses to pick the segment to
                // track.
                listener.handleTrackWorkout((int) v.getTag());
                break;
            case R.id.setRestTimeLayout:
                if (!isReadOnly) {
                    // This view's tag is the rest-time TextView, and that TextView's own tag is
                    // the segment index.
                    final TextView tv = (TextView) v.getTag();
                    int hour = 0;
                    int minute = 0;
                    int second = 0;
                    if (tv != null) {
                        // The text is read as minutes:seconds, so "1:30" gives minute 1 and second
                        // 30; any other shape leaves the picker at 0:00:00.
                        String times[] = tv.getText().toString().split(":");
                        if (times.length == 2) {
                            hour = 0;
                            minute = Integer.parseInt(times[0]);
                            second = Integer.parseInt(times[1]);
                        }
                    }
                    BBcomTimePickerDialog newFragment = BBcomTimePickerDialog.newInstance(hour, minute, second);
                    newFragment.setListener((hour1, minute1, second1) -> {
                        // Hours are left out because the picker hides them; for example, 2 minutes
                        // 15 seconds gives 135.
                        int totalSeconds = minute1 * 60 + second1;
                        if (tv != null) {
                            WorkoutSegments row = log.getWorkoutSegments().get((int) tv.getTag());
                            row.setRest(totalSeconds);
                            tv.setText(DateFormatter.convertToMinutesAndSecondsClockStringFromSeconds(totalSeconds));
                        }
                        // The host is told to save even when there was no TextView, with false as
                        // its changeMade flag.
                        listener.saveChanges(false);
                    });
                    newFragment.setShowHours(false);
                    newFragment.show(getFragmentManager(), "TimePickerDialog");
                }

                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.full_cell_clickable:
                // Returning false in read-only mode leaves the long press unconsumed, so no delete
                // prompt appears.
                if (isReadOnly) {
                    return false;
                }
                showDelete((int) v.getTag());
                return true;
            default:
                return false;
        }
    }

    /**
     * Rebuilds the list from the given log through resetSegments.
     */
    public void updateWorkout(WorkoutLog log, int segmentNumber) {
        this.log = log;
        resetSegments();
    }

    private void updateTitles() {
        if (binding != null && log != null) {
            binding.workoutPreviewNameDisplay.setText(log.getName());
        }
        updateTotal();
    }

    private void updateTotal() {
        if (binding == null || log == null) {
            return;
        }
        int totalItems = 0;
        List<WorkoutSegments> segments = log.getWorkoutSegments();
        if (segments != null) {
            totalItems = segments.size();
        }
        // totalExercisesNoColon must contain one integer placeholder for the segment count.
        binding.workoutPreviewCountDisplay.setText(String.format(getString(R.string.totalExercisesNoColon), totalItems));
    }

    public void deleteSegment(int segmentNumber) {
        List<WorkoutSegments> segments = log.getWorkoutSegments();
        // An out-of-range index skips the removal, but saveChanges(true) and the deletion toast
        // still run below.
        if (segments != null && segments.size() > segmentNumber) {
            segments.remove(segmentNumber);
            // Later segments are renumbered to one-based positions. Deleting index 1 of four moves
            // the former indices 2 and 3 to 1 and 2, with sort orders 2 and 3.
            for (int i = segmentNumber; i < segments.size(); i++) {
                WorkoutSegments segment = segments.get(i);
                if (segment != null) {
                    segment.setSortOrder(i + 1);
                }
            }
            // The adapter holds the same list object, so a refresh is enough to show the removal.
            adapter.notifyDataSetChanged();
            updateTotal();
        }
        listener.saveChanges(true);
        BBcomToast.toastItYeahBuddy(requireContext(), R.string.segment_deleted, Toast.LENGTH_SHORT);
    }

    public void showDelete(final int segmentNumber) {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.DialogTheme)).setTitle(R.string.deleteTitle).setMessage(R.string.deletePrompt)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> deleteSegment(segmentNumber))
                .setNegativeButton(android.R.string.cancel, (dialog12, which) -> dialog12.dismiss())
                .show();
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // A nextAnim of zero means no animation resource, and returning null leaves the transition
        // to the framework default.
        if (nextAnim != 0) {
            Animator nextAnimator = AnimatorInflater.loadAnimator(requireContext(), nextAnim);
            if (enter) {
                nextAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the enter animation ends, the list is rebuilt unless the cell count
                        // already matches the segment count. This covers a log that changed while
                        // the transition ran.
                        if (cells != null && log != null && log.getWorkoutSegments() != null) {
                            if (cells.size() == log.getWorkoutSegments().size()) {
                                return;
                            } else {
                                resetSegments();
                            }
                        }
                    }
                });
            }
            return nextAnimator;
        } else {
            return null;
        }
    }

    @Override
    public int getHeaderString() {
        // The base content fragment uses this resource as the screen header.
        return R.string.workoutTracker;
    }

    public interface PreworkoutSummaryFragmentListener {
        void handleTrackWorkout(int segmentNumber);

        void launchPostWorkout(boolean completed);

        void launchAddExercise();

        void launchReorder();

        void saveChanges(boolean changeMade);
    }
}
