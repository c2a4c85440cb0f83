/*
 * Abstract base for searchable, paged lists of workout templates, built on SearchableListFragment
 * with WorkoutTemplateAdapter rows and WorkoutTemplateDao data. It picks up the parent listener
 * from the host activity, cancels pending image loads when paused, and keeps loaded results across
 * recreation. The current list and the total row count are saved as a WorkoutTemplateList under
 * the "list" key, and onCreateView passes them back to resetResultUI.
 */
package com.ralberex.mobile.fragment.workout;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.R;
import com.ralberex.mobile.adapter.LoadMoreListener;
import com.ralberex.mobile.adapter.WorkoutTemplateAdapter;
import com.ralberex.mobile.controls.FacetedSearchUILayout;
import com.ralberex.mobile.data.dao.WorkoutTemplateDao;
import com.ralberex.mobile.data.entity.WorkoutTemplate;
import com.ralberex.mobile.data.entity.WorkoutTemplateList;
import com.ralberex.mobile.fragment.SearchableListFragment;

import java.io.Serializable;
import java.util.List;

public abstract class WorkoutTemplateListFragment extends SearchableListFragment<WorkoutTemplate, WorkoutTemplateAdapter, WorkoutTemplateDao>
        implements FacetedSearchUILayout.SearchListener, LoadMoreListener {

    /**
     * Set from the host activity in onAttach when it implements the interface; otherwise only
     * setParentListener provides it.
     */
    protected WorkoutFragment.WorkoutFragmentListener parentListener;

    public void setParentListener(WorkoutFragment.WorkoutFragmentListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    protected WorkoutTemplateAdapter newUpAdapter(List<WorkoutTemplate> list) {
        return new WorkoutTemplateAdapter(getActivity().getApplicationContext(), list);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof WorkoutFragment.WorkoutFragmentListener) {
            parentListener = (WorkoutFragment.WorkoutFragmentListener) activity;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending row image loads are cancelled while the list is off screen.
        if (adapter != null) {
            adapter.cancelUnloadedImages();
        }
    }

    @Override
    protected int getSearchHint() {
        return R.string.searchTemplates;
    }

    @Override
    protected int getSearchLabel() {
        return R.string.workoutTemplates;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (savedInstanceState != null) {
            if (parentListener != null) {
                parentListener.refreshFragmentReference(this);
            }

            Serializable bundledList = savedInstanceState.getSerializable("list");
            if (bundledList != null && bundledList instanceof WorkoutTemplateList) {
                WorkoutTemplateList savedList = (WorkoutTemplateList) bundledList;
                // The saved total row count is restored along with the templates, so paging still
                // knows how many results the search has beyond those already loaded.
                resetResultUI(savedList.getTemplates(), savedList.getTotalRows());
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page count is the number of loaded templates, while the total is the full search
        // size; nothing is saved before a list has loaded.
        if (list != null) {
            WorkoutTemplateList templateList = new WorkoutTemplateList();
            templateList.setTemplates(list);
            templateList.setNumRows(list.size());
            templateList.setTotalRows(totalRows);
            outState.putSerializable("list",templateList);
        }
    }
}
