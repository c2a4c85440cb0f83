/*
 * Hosts the sign-up fragment and binds to BBcomApiService so that code running inside the activity
 * can reach the service and its LoginDao through the two getters. Binding starts in onCreate and
 * is released in onDestroy. Because binding completes asynchronously, both getters return null
 * until onServiceConnected has run. The fragment is added only when the back stack is empty, so a
 * recreated activity keeps the restored fragment instead of adding a second one.
 */
package com.ralberex.mobile.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.LoginDao;
import com.ralberex.mobile.fragment.signup.SimpleSignUpFragment;
import com.ralberex.mobile.reporting.ReportingHelper;

public class SimpleSignUpActivity extends BaseEntryActivity implements ServiceConnection {

    SimpleSignUpFragment mSignUpFragment;
    private BBcomApiService apiService;
    private LoginDao loginDao;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SimpleSignUpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, BBcomApiService.class), SimpleSignUpActivity.this, Context.BIND_AUTO_CREATE);
        setContentView(R.layout.simple_activity_layout);
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            mSignUpFragment = new SimpleSignUpFragment();
            FragmentTransaction ft = fm.beginTransaction();
            // Because the fragment is on the back stack, super.onBackPressed pops it, and finish()
            // then closes the activity in the same press.
            ft.addToBackStack(SimpleSignUpFragment.class.getSimpleName());
            ft.add(R.id.fragment_container, mSignUpFragment);
            ft.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, not only on first creation.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.USER_SIGNUP_VIEW);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Assumes the binder comes from BBcomApiService; the DAO is fetched once here and cached
        // for getLoginDao.
        apiService = ((BBcomApiService.ServiceBinder) iBinder).getService();
        loginDao = apiService.getDaoForClass(LoginDao.class);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    public BBcomApiService getApiService() {
        return apiService;
    }

    public LoginDao getLoginDao() {
        return loginDao;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
