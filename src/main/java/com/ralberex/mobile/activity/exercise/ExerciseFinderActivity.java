/*
 * Hosts a searchable exercise list and, when an exercise is picked, swaps the content area to a
 * full-screen detail view of that exercise. The finder fragment is built on every onCreate but
 * attached only on a fresh start. When the bound service connects, the finder receives the API
 * service and starts loading. The stats fragments get their workout-log and previous-workout DAOs
 * from the same service, and get null until it is bound.
 */
package com.ralberex.mobile.activity.exercise;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.dao.PreviousWorkoutDao;
import com.ralberex.mobile.data.dao.WorkoutLogDao;
import com.ralberex.mobile.data.entity.Exercise;
import com.ralberex.mobile.fragment.exercise.ExerciseDetailsFragment;
import com.ralberex.mobile.fragment.exercise.OneRepMaxFragment;
import com.ralberex.mobile.fragment.exercise.PreviousStatsFragment;
import com.ralberex.mobile.fragment.exercise.finder.ExerciseFinderFragment;

/**
 * Hosted Exercise Finder Module for the Universal Nav Activity.
 * Also provides DAO access for the PreviousStats Fragment
 */

public class ExerciseFinderActivity extends UniversalNavActivity implements PreviousStatsFragment.PreviousStatsFragListener, OneRepMaxFragment.OneRepMaxFragListener {

    /**
     * The finder currently in use; refreshFinderReference can point it at a different instance so
     * later service callbacks reach that one.
     */
    ExerciseFinderFragment finder;
    /**
     * Built on the first selection and reused afterwards, so each later pick only swaps in a new
     * exercise and shows the same fragment again.
     */
    ExerciseDetailsFragment details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finder = new ExerciseFinderFragment();
        finder.setExerciseFinderListener(new ExerciseFinderFragment.ExerciseFinderListener() {
            @Override
            public void handleSelectedItem(Exercise selectedExercise) {
                if (details == null) {
                    details = new ExerciseDetailsFragment();
                    details.setShowFullScreen(true);
                }
                details.setShowFullScreen(true);
                details.setExercise(selectedExercise);
                replaceContentFragment(details);
            }
        });
        // With saved state present the finder is not attached again, though it is still created
        // and wired with the selection listener above.
        if (savedInstanceState == null) {
            setContentFragment(finder);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        if (finder != null) {
            // Hands over the newly bound API service before asking the finder to load, so the load
            // has a service to work with.
            finder.setApiService(apiService);
        }
        finder.loadData();
    }

    /**
     * Replaces the held finder so that onServiceConnected and loadData act on the given fragment
     * instead of the one built in onCreate.
     */
    public  void refreshFinderReference(ExerciseFinderFragment fragmentToReplace){
        finder = fragmentToReplace;
    }

    @Override
    public WorkoutLogDao getWorkoutLogDao() {
        // Returns null until the API service is bound, so callers must handle a null DAO.
        WorkoutLogDao realWorkoutLogDao = null;
        if (apiService != null) {
            realWorkoutLogDao = apiService.getDaoForClass(WorkoutLogDao.class);
        }
        return realWorkoutLogDao;
    }

    @Override
    public PreviousWorkoutDao getPreviousWorkoutDao() {
        PreviousWorkoutDao previousWorkoutDao = null;
        if (apiService != null) {
            previousWorkoutDao = apiService.getDaoForClass(PreviousWorkoutDao.class);
        }
        return previousWorkoutDao;
    }

    @Override
    public void justClosed(Fragment popup) {
        //PreviousWorkoutStats - Not used in this activity
    }

    @Override
    public String getActivityName() {
        return "Page_Find_Exercise";
    }
}
