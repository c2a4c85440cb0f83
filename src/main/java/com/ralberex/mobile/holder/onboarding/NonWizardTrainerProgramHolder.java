/*
 * Holds a RecyclerView row that shows trainer program info and forwards each bound entity to the
 * row's TrainerProgramInfoView.
 */
package com.ralberex.mobile.holder.onboarding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralberex.mobile.data.entity.onboarding.TrainerProgramInfoEntity;
import com.ralberex.mobile.ui.TrainerProgramInfoView;

public class NonWizardTrainerProgramHolder extends RecyclerView.ViewHolder {

    TrainerProgramInfoView mTrainerProgramInfoView;

    public NonWizardTrainerProgramHolder(View itemView) {
        super(itemView);

        // The view field is set only when the item view is a TrainerProgramInfoView, which
        // bindEntity relies on.
        if(itemView instanceof TrainerProgramInfoView)
            mTrainerProgramInfoView = (TrainerProgramInfoView) itemView;
    }

    public void bindEntity(TrainerProgramInfoEntity trainerProgramInfoEntity) {
        mTrainerProgramInfoView.setTrainerProgramInfoEntity(trainerProgramInfoEntity);
    }
}
