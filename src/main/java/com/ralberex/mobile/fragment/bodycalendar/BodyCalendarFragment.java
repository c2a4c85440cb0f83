/*
 * Hosts a two-tab pager under a toolbar: tab 0 is a WorkoutListFragment and tab 1 a
 * CalendarListFragment, and the tab strip is bound to the pager. The DAO given through
 * setWorkoutLogClient is handed to the calendar page in one of two ways. The adapter passes it on
 * when it builds the page, and onCreateView passes it on when the child fragment manager restores
 * the page, so setWorkoutLogClient has to be called before the view is created. The toolbar
 * becomes the support action bar only when the host is an AppCompatActivity.
 */
package com.ralberex.mobile.fragment.bodycalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.databinding.FragmentBodyCalendarBinding;

public class BodyCalendarFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; it is cleared there so the destroyed view
     * hierarchy is not held.
     */
    private FragmentBodyCalendarBinding binding;

    private BodyCalendarPagerAdapter pagerAdapter;
    /**
     * Null until setWorkoutLogClient runs; whatever is held at the time is what the calendar page
     * receives.
     */
    private WorkoutLogDao workoutLogDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBodyCalendarBinding.inflate(inflater, container, false);
        binding.bodyCalendarToolbar.setTitle("Bodycalendar");
        // Uses the child manager so the pages are children of this fragment and are restored along
        // with it.
        pagerAdapter = new BodyCalendarPagerAdapter(getChildFragmentManager());
        // A calendar page that the fragment manager restores is not built through getItem, so it
        // is given the DAO here, before its view is created.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof CalendarListFragment) {
                ((CalendarListFragment) page).setWorkoutLogClient(workoutLogDao);
            }
        }
        binding.bodyCalendarViewPager.setAdapter(pagerAdapter);
        binding.bodyCalendarTabLayout.setupWithViewPager(binding.bodyCalendarViewPager);

        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(binding.bodyCalendarToolbar);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private class BodyCalendarPagerAdapter extends FragmentPagerAdapter {

        BodyCalendarPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new WorkoutListFragment();
                    break;
                case 1:
                    // The DAO is read when this page is built, or in this fragment's onCreateView
                    // when the page is restored, so setWorkoutLogClient must run before either.
                    fragment = new CalendarListFragment();
                    ((CalendarListFragment) fragment).setWorkoutLogClient(workoutLogDao);
                    break;
            }
            // The pager asks only for positions below getCount, that is 0 and 1, so each request
            // gets a page.
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 is titled CALENDAR.
            return position == 0 ? "ALL WORKOUTS" : "CALENDAR";
        }
    }

    /**
     * Only stores the DAO; a calendar page that was already built keeps the value it was given.
     */
    public void setWorkoutLogClient(WorkoutLogDao workoutLogDao) {
        this.workoutLogDao = workoutLogDao;
    }

}
