/*
 * Decides whether a signed-in user goes to the dashboard or to onboarding. getProgramList stores
 * the user id, registers this activity on the default EventBus and asks the API client for the
 * program list. The GetProgramsListEvent, delivered on the main thread, routes the user and then
 * unregisters. onDestroy also unregisters, in case the event never arrives.
 */
package com.ralberex.mobile.activity;

import android.content.Intent;

import com.ralberex.events.programs.GetProgramsListEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.activity.onboarding.WizardOnBoardingActivity;
import com.ralberex.mobile.data.entity.programs.ProgramFull;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.utils.PreferencesHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseEntryActivity extends BodySpaceBaseActivity {
    private long mUserId;

    public void getProgramList(long userId){
        mUserId = userId;
        // Guards against registering twice, because EventBus throws when an already registered
        // subscriber registers again.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        BBcomSimpleApiClient.getInstance(getApplicationContext()).getProgramsList(true,false,false);
    }

    @Override
    protected void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProgramsListEvent(GetProgramsListEvent event) {
        // mUserId must already be set by getProgramList, since the routing reads it.
        proceedToOnboarding(event.mProgramsList);

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void proceedToOnboarding(List<ProgramFull> programsList) {
        // A null list counts as empty. Example: a null list for a user whose onboarding flag is
        // not set starts WizardOnBoardingActivity, while a list with one program goes to the
        // dashboard whatever the flag says.
        int size = programsList != null ? programsList.size() : 0;
        if(size > 0 || PreferencesHelper.isOnboardingCompleted(this, mUserId)) {
            // if programs list is not empty or onboarding is completed, go to dashboard
            LoginActivity.showDashboardForUser(this, mUserId);
        } else {
            // otherwise start onboarding process
            Intent intent = new Intent(BBcomApplication.getContext(), WizardOnBoardingActivity.class);
            // Clears the existing task so back from onboarding does not return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
