/*
 * Runs the non-wizard onboarding screen. It binds to BBcomApiService to obtain a ProgramsDao. When
 * a program is joined, it fetches the program by id, applies it to the active user's calendar
 * starting now, stores the result locally and opens the dashboard in a fresh task. The binding
 * made in onCreate is released in onDestroy. The join path relies on mProgramClient, which is
 * assigned only after the connection callback has run.
 */
package com.ralberex.mobile.activity.onboarding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.dao.listeners.WorkoutProgramsListener;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.fragment.onboarding.OnboardingNonWizardFragment;
import com.ralberex.mobile.fragment.onboarding.OnboardingNonWizardProgramDetailsFragment;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.OnJoinProgramListener;
import com.ralberex.utils.PreferencesHelper;

import java.util.Date;
import java.util.List;

public class NonWizardOnBoardingActivity extends AppCompatActivity implements OnJoinProgramListener {

    public static final String FROM_NON_WIZARD = "fromNonWizard";
    /**
     * Stays null until onServiceConnected assigns it from the bound service.
     */
    private ProgramsDao mProgramClient;
    private ServiceConnection mServiceConnection;
    private BBcomApiService mApiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mApiService = ((BBcomApiService.ServiceBinder) service).getService();
                mProgramClient = mApiService.getDaoForClass(ProgramsDao.class);
            }

            // A disconnect leaves mApiService and mProgramClient holding their last values.
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // BIND_AUTO_CREATE starts the service if needed; the connection callback arrives
        // asynchronously, after onCreate has returned.
        this.bindService(new Intent(this, BBcomApiService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        setContentView(R.layout.simple_activity_layout);
        OnboardingNonWizardFragment fragment = new OnboardingNonWizardFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The container comes from the layout set just above, so setContentView must run before
        // this transaction is committed.
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // The last entry in the fragment list is treated as the top screen. If that is the program
        // details fragment, it gets onDismiss before the normal back handling runs.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment topFragment = fragments.get(fragments.size() - 1);

        if (topFragment instanceof OnboardingNonWizardProgramDetailsFragment) {
            OnboardingNonWizardProgramDetailsFragment fragment = (OnboardingNonWizardProgramDetailsFragment) topFragment;
            fragment.onDismiss();
        }

        super.onBackPressed();
    }

    @Override
    public void onProgramJoinListener(String programId) {
        // The onboarding-completed flag is set as soon as the join request starts, without waiting
        // for either asynchronous callback to succeed.
        joinAProgramById(programId);
        PreferencesHelper.setOnboardingCompleted(this,BBcomApplication.getActiveUserId(),true);
    }


    private void joinAProgramById(final String programId) {
        // The start date is captured when the join is requested, before the fetch, so a slow
        // network does not shift the calendar start.
        final Date startDay = new Date();
        mProgramClient.getProgramByID(programId, new WorkoutProgramsListener() {
                    @Override
                    public void handleResponseEntity(WorkoutProgram entity) {
                        // The active user id is passed as text, for example 42 becomes "42",
                        // together with the fetched program and the captured start date.
                        mProgramClient.applyProgramToCalendar(Long.toString(BBcomApplication.getActiveUserId()),
                                entity, startDay,
                                new WorkoutProgramsListener() {
                                    @Override
                                    public void failure(BBComAPIRequest failedClientRequest) {
                                        // Both the fetch failure and the calendar failure show
                                        // this same short toast and stay on this screen.
                                        BBcomToast.toastItBadNewsBrah(NonWizardOnBoardingActivity.this, R.string.apply_to_calendar_failed, Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void handleResponseEntity(WorkoutProgram deserializedResponse) {
                                        // The result is stored only when it carries both a
                                        // user-program id and a user id. Its id and programId are
                                        // overwritten with the requested programId before saving.
                                        if (deserializedResponse.getUserProgramId() != null && deserializedResponse.getUserid() != null) {
                                            deserializedResponse.setId(programId);
                                            deserializedResponse.setProgramId(programId);
                                            Long userId = deserializedResponse.getUserid();
                                            mProgramClient.saveWorkoutProgramToDb(deserializedResponse, userId, false, false);
                                        }
                                        // Navigation to the dashboard happens on every successful
                                        // calendar response, whether or not the program was saved.
                                        gotoToDashboard();
                                    }
                                });
                    }

                    @Override
                    public void failure(BBComAPIRequest failedClientRequest) {
                        BBcomToast.toastItBadNewsBrah(NonWizardOnBoardingActivity.this, R.string.apply_to_calendar_failed, Toast.LENGTH_SHORT);
                    }
                }
        );
    }

    public void gotoToDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so pressing back from the
        // dashboard does not return to onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unbindService(mServiceConnection);
    }

}
