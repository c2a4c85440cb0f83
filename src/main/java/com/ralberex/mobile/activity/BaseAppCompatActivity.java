/*
 * Base activity that binds BBcomApiService for its whole life and wraps every subclass layout in a
 * shared frame with a toolbar. onCreate starts the bind. When the connection arrives, the binder's
 * service is stored and the onServiceConnected hook runs, so getApiService returns null until then
 * and again after a disconnect. setContentView inflates the shared layout, puts the subclass view
 * into its content container and installs the toolbar as the action bar. The title, toolbar,
 * keyboard and snackbar helpers all go through that binding, so they need setContentView to have
 * run first.
 */
package com.ralberex.mobile.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.databinding.ActivityBaseAppcompatBinding;
import com.google.android.material.snackbar.Snackbar;

public class BaseAppCompatActivity extends BaseEntryActivity {
    private ActivityBaseAppcompatBinding binding;
    private BBcomApiService mApiService;
    private boolean mApiServiceBound;
    /**
     * Keeps mApiService and mApiServiceBound in step: both are set on connect and cleared on
     * disconnect.
     */
    private final ServiceConnection mApiServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mApiService = ((BBcomApiService.ServiceBinder) service).getService();
            mApiServiceBound = true;

            // Runs the subclass hook only after the fields are set, so the hook can call
            // getApiService and get a service back.
            BaseAppCompatActivity.this.onServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mApiService = null;
            mApiServiceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if it is not running. The binding lasts until
        // onDestroy.
        bindService(new Intent(this, BBcomApiService.class), mApiServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate so the connection does not outlive the activity.
        unbindService(mApiServiceConnection);
        super.onDestroy();
    }

    /**
     * Empty hook called on each connect. Subclasses override it to pass the service on to their
     * helpers.
     */
    protected void onServiceConnected() {
    }

    protected BBcomApiService getApiService() {
        return mApiService;
    }

    protected boolean isApiServiceBound() {
        return mApiServiceBound;
    }

    @Override
    public void setContentView(View view) {
        // Each call builds a new shared layout, so a second call replaces the earlier frame and
        // its toolbar.
        binding = ActivityBaseAppcompatBinding.inflate(getLayoutInflater());
        super.setContentView(binding.getRoot());
        binding.contentContainer.addView(view);
        setSupportActionBar(binding.toolbar);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates against a throwaway FrameLayout with attachToRoot false, so the root's layout
        // params resolve without attaching it. The view then goes through the View overload above.
        setContentView(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setTitle(CharSequence titleStr) {
        // Clears the framework title so the action bar does not draw it next to the custom
        // toolbarTitle text.
        super.setTitle(null);
        binding.toolbarTitle.setText(titleStr);
    }

    @Override
    public void setTitle(int titleRes) {
        super.setTitle(null);
        binding.toolbarTitle.setText(titleRes);
    }

    protected Toolbar getToolbar(){
        return binding.toolbar;
    }

    protected void hideToolbarNavigation(){
        binding.toolbar.setNavigationIcon(null);
    }

    protected void showToolbarBackButton(){
        binding.toolbar.setNavigationIcon(R.drawable.black_arrow);
        // Navigation taps go through onBackPressed, so a subclass's back handling also applies to
        // the toolbar arrow.
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    protected void showToolbarCloseButton(){
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_white);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    protected void replaceFragment(Fragment fragment) {
        // Needs a view with id fragment_container in the subclass layout. Each replace is added to
        // the back stack, so back returns to the previous fragment, with fades in both directions.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies a fade to the activity transition whenever back is handled here.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so it needs binding, which is set only after
        // setContentView.
        imm.hideSoftInputFromWindow(binding.rootView.getWindowToken(), 0);
    }

    public void showSnackbar(String message) {
        Snackbar.make(binding.rootView, message, Snackbar.LENGTH_LONG).show();
    }

    public void showSnackbar(int messageRes) {
        Snackbar.make(binding.rootView, messageRes, Snackbar.LENGTH_LONG).show();
    }

}
