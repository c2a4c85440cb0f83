/*
 * Shows recommended programs from a remote API in a RecyclerView and passes the host activity to
 * the adapter as its callback. The adapter outlives the view: it is created in onCreateView or
 * when results arrive, whichever comes first, and later views reuse it. The callback is set on
 * attach and cleared on detach, so the adapter only holds the host while the fragment is attached.
 * findPrograms sends an asynchronous request for a selector. On success it drops programs that
 * give no program id, hands the rest to the adapter and scrolls to the top if a view exists.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.api.service.RecommendedProgramsApi;
import com.ralberex.api.service.response.RecommendedProgramsResponse;
import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.onboarding.RecommendedProgramsOnboardingAdapter;
import com.ralberex.mobile.data.entity.onboarding.RecommendedProgram;
import com.ralberex.utils.WizardOnboardingUtil;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendedProgramsOnboardingFragment extends Fragment {

    private RecyclerView recycler;

    private RecommendedProgramsOnboardingAdapter adapter;

    private RecommendedProgramsOnboardingAdapter.Callback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the adapter callback, or this cast throws
        // ClassCastException and attach fails.
        callback = (RecommendedProgramsOnboardingAdapter.Callback)context;
        if (adapter != null) {
            adapter.setCallback(callback);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the callback here and on the adapter keeps the detached activity from being
        // referenced by either.
        callback = null;
        if (adapter != null) {
            adapter.setCallback(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_onboarding_recommended_programs, container, false);

        recycler = (RecyclerView)root.findViewById(R.id.onboarding_recommended_programs_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);

        // Reusing an existing adapter keeps programs already loaded when the view is recreated,
        // for example after a back navigation.
        if (adapter == null) {
            adapter = new RecommendedProgramsOnboardingAdapter(callback);
        }
        recycler.setAdapter(adapter);

        return root;
    }

    public void findPrograms(String selector) {
        RecommendedProgramsApi.Builder.buildApi().getRecommendedPrograms(selector).enqueue(new Callback<RecommendedProgramsResponse>() {
            @Override
            public void onResponse(Call<RecommendedProgramsResponse> call, Response<RecommendedProgramsResponse> response) {
                RecommendedProgramsResponse programsResponse = response.body();
                // Error responses carry no body; ignore them like failures.
                if (programsResponse == null) {
                    return;
                }
                // A response can arrive before onCreateView has run, so the adapter may have to be
                // made here; the view attaches it later.
                if(adapter == null) {
                    adapter = new RecommendedProgramsOnboardingAdapter(callback);
                }
                // The response list is filtered in place, and removing through the iterator avoids
                // a ConcurrentModificationException during the loop.
                Iterator<RecommendedProgram> iterator = programsResponse.programs.iterator();
                while (iterator.hasNext()) {
                    RecommendedProgram program = iterator.next();
                    String programId = WizardOnboardingUtil.getProgramId(program.recommendation.article.id);
                    // A program whose article id maps to no program id is dropped, so only rows
                    // with a resolvable program id reach the adapter.
                    if(programId == null){
                        iterator.remove();
                    }

                }
                adapter.setPrograms(programsResponse.programs);
                // recycler is still null if results land before any view was created; the new list
                // is shown once onCreateView attaches the adapter.
                if(recycler != null) {
                    recycler.scrollToPosition(0);
                }
            }

            @Override
            public void onFailure(Call<RecommendedProgramsResponse> call, Throwable t) {
               // cool beans fail or forget it.
            }
        });
    }
}
