/*
 * Shows a calendar list for the active user. onCreateView builds a CalendarListAdapter from the
 * active user id and the DAO given through setWorkoutLogClient, then asks the API client for the
 * programs list. The answer comes back as a GetProgramsListEvent on the default EventBus and
 * reaches getProgramsList only while the fragment is registered, between onStart and onStop. A
 * successful, non-null list is handed to the adapter, and the list scrolls to the position the
 * adapter reports for today.
 */
package com.ralberex.mobile.fragment.bodycalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralberex.events.programs.GetProgramsListEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.adapter.bodycalendar.CalendarListAdapter;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.databinding.FragmentCalendarListBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarListFragment extends Fragment {

    private FragmentCalendarListBinding binding;
    private CalendarListAdapter adapter;
    private WorkoutLogDao workoutLogClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentCalendarListBinding.inflate(inflater, container, false);
        adapter = new CalendarListAdapter(BBcomApplication.getActiveUserId(), workoutLogClient);

        binding.bodyCalendarRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.bodyCalendarRecyclerView.setAdapter(adapter);

        BBcomSimpleApiClient.getInstance(requireContext()).getProgramsList(true, false, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProgramsList(GetProgramsListEvent event) {
        // A failed request or a null list leaves the list as it was.
        if (event.mSuccess && event.mProgramsList != null) {
            setWorkouts(event.mProgramsList);
        }
    }

    private void setWorkouts(List<ProgramFull> programsList) {
        // The adapter returns the row for today; if it returns 12, row 12 is scrolled into view.
        // Because onStop runs before onDestroyView, the binding is still set whenever this is
        // reached through the event handler.
        int todayPosition = adapter.setWorkouts(requireContext(), programsList);
        binding.bodyCalendarRecyclerView.scrollToPosition(todayPosition);
    }

    /**
     * Must run before onCreateView, because the adapter is built with whatever value is held then.
     */
    public void setWorkoutLogClient(WorkoutLogDao workoutLogDao) {
        this.workoutLogClient = workoutLogDao;
    }
}
