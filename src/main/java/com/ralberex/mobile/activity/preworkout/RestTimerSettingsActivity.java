/*
 * Hosts the rest timer settings screen, either as a modal started for a result or as a regular
 * screen with a toolbar back button. The settings fragment is added once, and its edit callback
 * swaps in EditRestTimerFragment. The title and the close menu item follow the fragment back
 * stack, so close shows only in modal mode on the settings root. Closing and pressing back both
 * report RESULT_CANCELED.
 */
package com.ralberex.mobile.activity.preworkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.BaseAppCompatActivity;
import com.ralberex.mobile.databinding.ActivityRestTimerSettingsBinding;
import com.ralberex.mobile.fragment.settings.RestTimerSettingsFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.PhotoController;

public class RestTimerSettingsActivity extends BaseAppCompatActivity implements RestTimerSettingsFragment.OnEditRestTimerClickListener, PhotoController.PhotoControllerProvider
{
    private static final String EXTRA_SHOW_MODAL = "extra_show_modal";

    /**
     * Taken from the EXTRA_SHOW_MODAL extra set by createIntent; false when the extra is absent.
     */
    private boolean mIsModal;
    /**
     * Read by onPrepareOptionsMenu and kept in step with the back stack by mBackStackListener.
     */
    boolean mShowCloseMenuItem;

    public static Intent createIntent(Context context, boolean isModal)
    {
        Intent intent = new Intent(context, RestTimerSettingsActivity.class);
        intent.putExtra(EXTRA_SHOW_MODAL, isModal);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityRestTimerSettingsBinding binding = ActivityRestTimerSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After recreation the fragment manager may restore the edit screen on the back stack, so
        // the title and close item are derived from it rather than assumed.
        boolean isEditing = getSupportFragmentManager().getBackStackEntryCount() > 0;
        setTitle(isEditing ? R.string.rest_timer_activity_edit_title : R.string.rest_timer_activity_title);
        mIsModal = getIntent().getBooleanExtra(EXTRA_SHOW_MODAL, false);
        mShowCloseMenuItem = mIsModal && !isEditing;
        if (!mIsModal)
        {
            showToolbarBackButton();
        }
        else
        {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.REST_TIMER_MODAL_VIEW);
        }

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null)
        {
            RestTimerSettingsFragment fragment = RestTimerSettingsFragment.newInstance(mIsModal);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment).commit();
        }

        // Registered so that later pushes and pops of the edit screen update the title and menu.
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.REST_TIMER_SETTINGS_VIEW);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_rest_timer_settings, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs again after each invalidateOptionsMenu call from the back stack listener.
        menu.findItem(R.id.action_close).setVisible(mShowCloseMenuItem);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_close)
        {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.REST_TIMER_MODAL_DISMISSED);
            // The caller still proceeds on this result, since PreWorkoutActivity ignores the
            // result code.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener()
    {
        @Override
        public void onBackStackChanged()
        {
            // Back on the settings root, its title returns and close shows again only in modal
            // mode.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            {
                setTitle(R.string.rest_timer_activity_title);
                mShowCloseMenuItem = mIsModal;
                invalidateOptionsMenu();
            }
            else
            {
                mShowCloseMenuItem = false;
                invalidateOptionsMenu();
            }
        }
    };

    @Override
    public void onEditRestTimerClick(int restTimeSec)
    {
        // Opens the editor seeded with the current rest time in seconds, which
        // EditRestTimerFragment shows as minutes and seconds.
        replaceFragment(EditRestTimerFragment.createInstance(restTimeSec));
        setTitle(R.string.rest_timer_activity_edit_title);
    }

    @Override
    public void onBackPressed()
    {
        // Super pops the edit screen when one is on the back stack and otherwise finishes;
        // EditRestTimerFragment's save also comes through here before it posts its event.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public PhotoController getPhotoController()
    {
        // Provides no photo controller.
        return null;
    }
}
