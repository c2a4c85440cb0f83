package com.ralberex.mobile.fragment.bodycalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralberex.events.programs.GetProgramsListEvent;
import com.ralberex.mobile.adapter.bodycalendar.WorkoutListAdapter;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.databinding.FragmentWorkoutListBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists every workout of the user's programs, grouped under numbered days, once the programs
 * request returns.
 */
public class WorkoutListFragment extends Fragment {

    private FragmentWorkoutListBinding binding;
    private WorkoutListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWorkoutListBinding.inflate(inflater, container, false);
        adapter = new WorkoutListAdapter();

        binding.bodyCalendarRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.bodyCalendarRecyclerView.setAdapter(adapter);

        // The result comes back as a GetProgramsListEvent, handled by getProgramsList.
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

    /**
     * A failed or null result is ignored, and the list keeps what it showed before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProgramsList(GetProgramsListEvent event) {
        if (event.mSuccess && event.mProgramsList != null && isAdded()) {
            adapter.setWorkouts(requireContext(), event.mProgramsList);
        }
    }
}
