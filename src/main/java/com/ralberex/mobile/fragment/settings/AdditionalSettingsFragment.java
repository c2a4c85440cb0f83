/*
 * Shows a settings screen with a switch for sharing performance data and, when GDPR options apply,
 * a link that opens the cookie settings screen. onAttach creates the preferences DAO and reads the
 * active user id. onCreateView wires the switch to the allowPerformanceDataSharing field and loads
 * the stored preference into the switch. The save button writes that field both to the DAO and to
 * the application-wide flag, then shows a toast.
 */
package com.ralberex.mobile.fragment.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.eugdpr.GDPRActivity;
import com.ralberex.eugdpr.GDPRSettingsActivity;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.dao.UserPrefsDao;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;

public class AdditionalSettingsFragment extends BBcomContentFragment {
	/**
	 * Value the save button writes; the switch listener keeps it in step, and it stays false until
	 * the switch or the stored preference sets it.
	 */
	private boolean allowPerformanceDataSharing;
	private View rootView;
	private Switch sharingSwitch;
    private TextView cookieSettings;
	private Long userId = null;
	private UserPrefsDao db;
	private Button saveButton;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			db = new UserPrefsDao();
			userId = BBcomApplication.getActiveUserId();
		} catch (ClassCastException e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_additional_settings, null);
		sharingSwitch = (Switch) rootView.findViewById(R.id.sharingSwitch);
        cookieSettings = rootView.findViewById(R.id.cookie_settings);
		saveButton = (Button) rootView.findViewById(R.id.save_button);

		if (GDPRActivity.Companion.shouldShowGDPROptions(getContext(), null)) {
            cookieSettings.setVisibility(View.VISIBLE);
            cookieSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GDPRSettingsActivity.Companion.start(getActivity(), null, false, null);
                }
            });
        } else {
            cookieSettings.setVisibility(View.GONE);
        }

		// Registered before the stored value is applied below, so setChecked there also updates
		// allowPerformanceDataSharing whenever it changes the switch state.
		sharingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				allowPerformanceDataSharing = isChecked;
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored as the text "true" or "false" via Boolean.toString, which Boolean.valueOf
				// reads back when the view is next created.
				db.setUserPref(getActivity().getApplicationContext(), userId,
						UserPrefsDao.PreferenceName.PERFORMANCE_DATA_SHARING,
						Boolean.toString(allowPerformanceDataSharing));

				BBcomApplication.setAllowPerformanceSharing(allowPerformanceDataSharing);

				BBcomToast
						.toastItYeahBuddy(getActivity(),
								R.string.performance_sharing_setting_saved,
								Toast.LENGTH_SHORT);
			}
		});

		// With no active user id the stored value is not read, and the switch keeps the state from
		// the layout.
		if (db != null && userId != null) {
			String stored = db.getUserPreference(
					getActivity().getApplicationContext(), userId,
					UserPrefsDao.PreferenceName.PERFORMANCE_DATA_SHARING);

			// An empty or absent stored value means no choice was ever saved, so sharing defaults
			// to on.
			if (!TextUtils.isEmpty(stored)) {
				allowPerformanceDataSharing = Boolean.valueOf(stored);
				sharingSwitch.setChecked(allowPerformanceDataSharing);
			} else {
				sharingSwitch.setChecked(true);
			}
		}
		
		return rootView;
	}

	@Override
    public void onStart() {
        super.onStart();
		ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.USAGE_INFO_SETTINGS_VIEW);
	}
}
