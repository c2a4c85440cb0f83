/*
 * Shows a list of trainer programs and promo entries, read from a bundled JSON resource, and
 * routes each tap by the adapter's view type. A program row opens its details fragment in
 * fragment_container on the back stack, the wizard row starts the wizard activity, and the find
 * row opens the dashboard and then the program search. Skip marks onboarding complete for the
 * active user and clears the task to the dashboard. Each action, and each start of the fragment,
 * logs an analytics event.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.WorkoutProgramActivity;
import com.ralberex.mobile.activity.onboarding.WizardOnBoardingActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.adapter.onboarding.NonWizardTrainerProgramAdapter;
import com.ralberex.mobile.data.entity.onboarding.TrainerProgramInfoEntity;
import com.ralberex.mobile.data.entity.onboarding.TrainerProgramInfoSetEntity;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.click.ItemClickSupport;
import com.ralberex.mobile.ui.decoration.LinearItemCardDecoration;
import com.ralberex.utils.JSONResourceReader;
import com.ralberex.utils.PreferencesHelper;

public class OnboardingNonWizardFragment extends Fragment{

    RecyclerView mRecyclerView;
    TrainerProgramInfoSetEntity mTrainerProgramInfoSetEntity;
    NonWizardTrainerProgramAdapter mAdapter;

    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed in onCreate so the data already exists when onCreateView hands it to the adapter.
        final JSONResourceReader reader = new JSONResourceReader(getContext().getResources(), R.raw.non_wizard_data);
        mTrainerProgramInfoSetEntity = reader.constructUsingGson(TrainerProgramInfoSetEntity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_non_wizard,container,false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list);

        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Converts 12 dp to pixels. At a density of 2.0 this gives 24 px, used for both decoration
        // arguments.
        int spacing = (int) (12 * getResources().getDisplayMetrics().density);
        mRecyclerView.addItemDecoration(new LinearItemCardDecoration(spacing,spacing));

        mAdapter = new NonWizardTrainerProgramAdapter();
        mAdapter.setProgramList(mTrainerProgramInfoSetEntity.getTrainerProgramInfoEntity());

        mRecyclerView.setAdapter(mAdapter);

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The action depends on the row's view type, not its position. Types 0, 1 and 2
                // are handled, and any other type is ignored.
                int viewType = mAdapter.getItemViewType(position);

                switch (viewType){
                    // find a program
                    case 2 : {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_PROMO_SEARCH_TAPPED);
                        gotoDashboardThenFindAProgram();
                        break;
                    }
                    // go to wizard
                    case 1 : {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_PROMO_WIZARD_TAPPED);
                        // Go to wizard
                       Intent intent = new Intent(BBcomApplication.getContext(), WizardOnBoardingActivity.class);
                       // Flags the wizard activity as having been opened from this list.
                       intent.putExtra("fromNonWizard",true);
                       getActivity().startActivity(intent);
                        break;
                    }
                    // trainer program
                    case 0: {
                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_PROMO_PREVIEW_TAPPED);
                        // The program index is one less than the adapter position. For example,
                        // adapter position 3 reads program element 2.
                        OnboardingNonWizardProgramDetailsFragment fragment =
                                OnboardingNonWizardProgramDetailsFragment.getInstance((TrainerProgramInfoEntity) mTrainerProgramInfoSetEntity
                                        .getTrainerProgramInfoEntity().get(position - 1));

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                        // Placing the replacement on the back stack lets the back button return to
                        // this list.
                        transaction.addToBackStack("");
                        transaction.replace(R.id.fragment_container, fragment).commit();

                        break;
                    }

                }
            }
        });

        TextView skipButton = (TextView) rootView.findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Onboarding is marked complete before navigating, so the flag is set even though
                // this screen is then cleared away.
                PreferencesHelper.setOnboardingCompleted(getActivity(),
                        BBcomApplication.getActiveUserId(), true);
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_PREVIEW_SKIP_TAPPED);
                gotoDashboard();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_PROMO_VIEW);
    }

    private void gotoDashboard(){

        Intent intentTargetDashBoardAfterLogin = new Intent(getContext(), DashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities in the task, so back
        // does not lead into onboarding again.
        intentTargetDashBoardAfterLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentTargetDashBoardAfterLogin);
    }

    public void gotoDashboardThenFindAProgram(){

        gotoDashboard();

        Intent intent = new Intent(getActivity(), WorkoutProgramActivity.class);
        // Passes the ordinal of the normal state, so the receiver must decode "activityState"
        // against the same enum order.
        intent.putExtra("activityState", WorkoutProgramActivity.WorkoutProgramActivityState.normal.ordinal());
        startActivity(intent);
    }


}
