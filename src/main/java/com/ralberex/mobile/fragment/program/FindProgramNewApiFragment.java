/*
 * Shows the past (detailed history) workout programs in a list that has no search UI, sort buttons
 * or filters. searchData only fires a request through BBcomSimpleApiClient; the result comes back
 * later as a GetProgramsDetailedHistoryEvent on the main thread, and is received only while the
 * fragment is registered with EventBus between onStart and onStop. The event's list then replaces
 * the shown results. Picking an entry loads its parent WorkoutProgram through NewApiHelper and, on
 * success, opens ProgramDetailsFragment in the host activity in the existing-past-programs state.
 * onResume reloads when the host reports modified saved programs and the list is still empty.
 */
package com.ralberex.mobile.fragment.program;

import android.app.Activity;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;

import com.ralberex.events.programs.GetProgramsDetailedHistoryEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.adapter.FindProgramNewApiAdapter;
import com.ralberex.mobile.controls.SortButton;
import com.ralberex.mobile.controls.searchFilter.BaseSearchFilterView;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.entity.WorkoutProgram;
import com.ralberex.mobile.data.entity.WorkoutProgramsList;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.SearchableListFragment;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.utils.NewApiHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindProgramNewApiFragment extends SearchableListFragment<ProgramDetailed, FindProgramNewApiAdapter, ProgramsDao> {

	/**
	 * Only gates searchData: no request is sent while it is null or 0, and its value is not passed
	 * to the request.
	 */
	private Long userId;
	private WorkoutProgramActivity activity;
	private LoaderManager.LoaderCallbacks<WorkoutProgramsList> loaderCallbacks;

	/**
	 * When the active user id is 0, userId stays null until setUserId is called, so searches do
	 * nothing until then.
	 */
	public FindProgramNewApiFragment() {
		if (BBcomApplication.getActiveUserId() != 0L) {
			userId = BBcomApplication.getActiveUserId();
		}
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is not a WorkoutProgramActivity; the
		// field is used later for navigation and for the return status.
		this.activity = (WorkoutProgramActivity) activity;
		super.onAttach(activity);
		// Loads at attach time only when the inherited apiService is already set.
		if (apiService != null) {
			loadData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetProgramsDetailedHistoryEventReceived(GetProgramsDetailedHistoryEvent event) {
		// The list size is passed as the total result count, so the shown list is exactly what the
		// event carried.
		resetResultUI(event.mHistoryProgramsList, event.mHistoryProgramsList.size());
	}

	@Override
	public void onStop() {
		// Unregistering here pairs with registering in onStart, so events posted while the
		// fragment is stopped do not reach it.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void searchData(int startPosition, boolean useCache) {
		if (userId != null && userId != 0l) {
			// startPosition and useCache are ignored; the whole history is requested and the
			// answer arrives through the event handler, not as a return value.
			BBcomSimpleApiClient.getInstance(getActivity().getApplicationContext()).getProgramsDetailedHistory();
		}
	}

	@Override
	protected void handleSelectedItem(final ProgramDetailed item) {
		// Navigation uses the parent program's id, not the history entry's own id.
		final String workoutProgramId = item.getParentProgramId();

		NewApiHelper.getWorkoutProgram(getDao(), workoutProgramId,
				new NewApiHelper.OldApiDataHandler<WorkoutProgram>() {

					@Override
					public void success(WorkoutProgram object) {
						// The lookup can finish after the fragment has left its activity; in that
						// case the result is dropped instead of replacing content.
						if (isAdded()) {
							final ProgramDetailsFragment programDetailsFragment = new ProgramDetailsFragment();
							// The details screen gets both the loaded program and the history
							// entry that was tapped.
							programDetailsFragment.setWorkoutProgram(object, item);
							programDetailsFragment.setProgramsDAO(dao);
							programDetailsFragment.setProgramType(ProgramDetailsFragment.ProgramDetailsFragmentEnteringInState.existingPastPrograms);
							activity.replaceContentFragment(programDetailsFragment);
						}
					}

					@Override
					public void failure() {
						// On failure the user stays on the list and sees the general error toast.
						BBcomToast.toastItLikeAPeanut(getActivity(), R.string.general_error,
								Toast.LENGTH_LONG);
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();

		// reload when saved programs were modified and the list is empty
		if (activity.getReturnStatus() == WorkoutProgramActivity.WorkoutProgramActivityReturnCode.modifiedSavedPrograms
				&& list.size() == 0) {
			loadData();
		}
	}

	@Override
	protected FindProgramNewApiAdapter newUpAdapter(List<ProgramDetailed> list) {
		return new FindProgramNewApiAdapter(getActivity().getApplicationContext(), list);
	}

	@Override
	public boolean showSearchUI() {
		return false;
	}

	@Override
	public int getHeaderString() {
		return R.string.myPastPrograms;
	}

	@Override
	protected String getNoResultsMessage() {
		// Returns null while detached, because no resources are reachable then.
		if (getActivity() != null) {
			return getActivity().getResources().getString(R.string.noPastPrograms);
		}

		return null;
	}

	@Override
	protected String getNoResultsButtonMessage() {
		return null;
	}

	@Override
	protected void handleNoResultsButtonPress() {
	}

	@Override
	protected BaseSearchFilterView[] getSearchFilters()
	{
		return null;
	}

	@Override
	protected SortButton[] getSortButtons()
	{
		return null;
	}

	@Override
	protected int getSearchLabel() {
		return R.string.programs;
	}

	@Override
	protected Boolean readyToSearch() {
		return true;
	}

	@Override
	protected int getSearchHint() {
		return R.string.searchPrograms;
	}
}
