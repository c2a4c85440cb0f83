/*
 * Builds a trainer program list with fixed rows around it: a header at position 0, one row per
 * program, then a recommendation row and a find-a-program row. getItemViewType maps a position to
 * one of the four types, onCreateViewHolder builds the view for that type, and only program rows
 * get data in onBindViewHolder, shifted by one for the header. setProgramList swaps the list and
 * refreshes everything. With two programs there are 5 rows: 0 header, 1 and 2 programs, 3
 * recommendation, 4 find-a-program.
 */
package com.ralberex.mobile.adapter.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.onboarding.TrainerProgramInfoEntity;
import com.ralberex.mobile.holder.BasicViewHolder;
import com.ralberex.mobile.holder.onboarding.NonWizardTrainerProgramHolder;
import com.ralberex.mobile.ui.TrainerProgramInfoView;

import java.util.List;

public class NonWizardTrainerProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TRAINER_PROGRAM = 0;
    public static final int TYPE_GET_RECOMMENDATION = 1;
    public static final int TYPE_FIND_A_PROGRAM = 2;
    public static final int TYPE_HEADER = 3;

    List<TrainerProgramInfoEntity> mTrainerProgramInfoEntityList;

    /**
     * Counts the header, recommendation and find-a-program rows that are added around the
     * programs.
     */
    public static final int EXTRA_VIEWS_IN_LIST = 3;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TRAINER_PROGRAM:
                // Program rows use a view built in code, while the other three types inflate
                // layouts.
                return new NonWizardTrainerProgramHolder(new TrainerProgramInfoView(parent.getContext()));

            case TYPE_GET_RECOMMENDATION:
                View viewRecommendation = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_program, parent, false);
                return new BasicViewHolder(viewRecommendation);

            case TYPE_FIND_A_PROGRAM:
                View viewFindAProgram = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_a_program, parent, false);
                return new BasicViewHolder(viewFindAProgram);

            case TYPE_HEADER:
                View viewHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.non_wizard_header, parent, false);
                return new BasicViewHolder(viewHeader);
        }

        // Reached only for a view type outside the four constants, which getItemViewType does not
        // produce.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TRAINER_PROGRAM) {
            NonWizardTrainerProgramHolder trainerProgramHolder = (NonWizardTrainerProgramHolder) holder;
            // Subtracts one because the header takes position 0, so position 1 binds program index
            // 0.
            trainerProgramHolder.bindEntity(mTrainerProgramInfoEntityList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields the 3 fixed rows.
        if (mTrainerProgramInfoEntityList == null) return EXTRA_VIEWS_IN_LIST;
        else return mTrainerProgramInfoEntityList.size() + EXTRA_VIEWS_IN_LIST;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_HEADER;
        }

        // Shifts the position past the header so that it indexes the program list directly.
        position -= 1;

        // With 2 programs, adjusted positions 0 and 1 are programs, 2 is the recommendation, and 3
        // falls to find-a-program.
        if (mTrainerProgramInfoEntityList != null && position < mTrainerProgramInfoEntityList.size()) {
            return TYPE_TRAINER_PROGRAM;
        } else if (mTrainerProgramInfoEntityList != null && position == mTrainerProgramInfoEntityList.size()) {
            return TYPE_GET_RECOMMENDATION;
        } else {
            return TYPE_FIND_A_PROGRAM;
        }
    }

    public void setProgramList(List<TrainerProgramInfoEntity> list) {
        this.mTrainerProgramInfoEntityList = list;
        notifyDataSetChanged();
    }


}
