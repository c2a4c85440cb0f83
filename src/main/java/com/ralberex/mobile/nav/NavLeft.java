/*
 * Top-level navigation fragment with three rows. The dashboard row first tells the host to dismiss
 * the navigation, then opens the dashboard. The store and workouts rows ask the host to show that
 * BBcomMenu at level 2. The host activity is the listener, so row clicks need a host that
 * implements NavLeftListener.
 */
package com.ralberex.mobile.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.controls.BBcomTextView;

public class NavLeft extends Fragment {

	private BBcomTextView myBodySpaceRow;
	private BBcomTextView storeRow;
	private BBcomTextView workoutsRow;
	private View shadow;
	private NavLeftListener listener;
	

	public interface NavLeftListener {
		public void showLevelNav(int level, BBcomMenu menu);

		public void handleLeftNavDismiss();

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the interface, the cast fails and listener stays
			// null.
			listener = (NavLeftListener) activity;
		} catch (ClassCastException e) {
			// host does not implement NavLeftListener
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg,
			Bundle bundle) {
		View view = inflater.inflate(R.layout.nav_left, null);
		myBodySpaceRow = (BBcomTextView) view.findViewById(R.id.mybodyspace_textView);
		storeRow = (BBcomTextView) view.findViewById(R.id.nav_store_textView);
		workoutsRow = (BBcomTextView) view
				.findViewById(R.id.nav_workouts_textView);
		shadow = view.findViewById(R.id.shadow);
		
		// The listeners use the row fields assigned just above, so this call must follow the
		// findViewById lookups.
		addListenersToTable();
		return view;
	}

	public void addListenersToTable() {
		myBodySpaceRow.setOnClickListener(view -> {
			// The host closes the navigation before the new screen starts.
			dismiss();
			Intent intent = new Intent();
			// With SINGLE_TOP, a dashboard already at the top of the stack receives the intent
			// again instead of a second copy being created.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(requireContext().getApplicationContext(), DashboardActivity.class);
			startActivity(intent);
		});

		storeRow.setOnClickListener(view -> listener.showLevelNav(2, BBcomMenu.STORE));

		workoutsRow.setOnClickListener(view -> listener.showLevelNav(2, BBcomMenu.WORKOUTS));
	}

	/**
	 * Depends on the shadow view found in onCreateView. INVISIBLE hides it but still keeps its
	 * space in the layout.
	 */
	public void showShadow(boolean show) {
		shadow.setVisibility(show?View.VISIBLE:View.INVISIBLE);
	}

	private void dismiss() {
		listener.handleLeftNavDismiss();
	}
}
