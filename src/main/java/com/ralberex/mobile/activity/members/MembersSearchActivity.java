/*
 * Hosts a member-search fragment and logs a MEMBER_SEARCH analytics event each time the activity
 * starts. When the API service connects, it gives that service to the current fragment and asks it
 * to load data. refreshFragmentReference lets another fragment instance replace the held one.
 */
package com.ralberex.mobile.activity.members;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;

import androidx.loader.app.LoaderManager;

import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.fragment.members.MembersSearchFragment;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.reporting.ReportingHelper;

public class MembersSearchActivity extends UniversalNavActivity implements ServiceProvider, LoaderManagerProvider {

	private MembersSearchFragment membersFinderFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		membersFinderFragment = new MembersSearchFragment();
		setContentFragment(membersFinderFragment);
	}

	@Override
	public void onStart () {
		super.onStart();
		// onStart runs on every return to the foreground, so this event is logged once per start,
		// not once per creation.
		ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.MEMBER_SEARCH);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name, service);
		// The inherited apiService is handed over first, so the fragment has it when loadData is
		// called below.
		if(membersFinderFragment!=null) {
			membersFinderFragment.setApiService(apiService);
		}
		membersFinderFragment.loadData();
	}

	@Override
	public BBcomApiService getService(){
		return apiService;
	}

	@Override
	public LoaderManager getLoaderManagerInstance(){ return LoaderManager.getInstance(this); }

	/**
	 * The replaced reference is the one that later receives the service and the loadData call.
	 */
	public void refreshFragmentReference(MembersSearchFragment f) {
		this.membersFinderFragment = f;
	}

	@Override
	public String getActivityName() {
		return "Page_Members_Search";
	}
}
