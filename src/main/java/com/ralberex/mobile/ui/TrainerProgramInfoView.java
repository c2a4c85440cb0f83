/*
 * A card that shows a trainer program's days, goal, level, average time, description and header
 * image, with a join button. setupView inflates the layout into the card and caches the views.
 * setTrainerProgramInfoEntity fills the views and keeps the entity. Tapping join logs an analytics
 * event and passes the entity id to the hosting context when that context implements
 * OnJoinProgramListener.
 */
package com.ralberex.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.onboarding.TrainerProgramInfoEntity;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.ResourceUtils;
import com.squareup.picasso.Picasso;

public class TrainerProgramInfoView  extends CardView {
    TextView mDays;
    TextView mGoal;
    TextView mLevel;
    TextView mAverageTime;
    TextView mDescription;
    TextView mJoin;
    ImageView mHeaderImage;
    TrainerProgramInfoEntity mTrainerProgramInfoEntity;

    public TrainerProgramInfoView(Context context) {
        super(context);
        setupView();
    }

    public TrainerProgramInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * Called by both constructors, so the view fields are set before any setter runs.
     */
    protected void setupView() {
        inflate(getContext(), R.layout.view_trainer_program_card, this);
        mDays = (TextView) findViewById(R.id.days);
        mGoal = (TextView) findViewById(R.id.goal);
        mLevel =(TextView) findViewById(R.id.level);
        mAverageTime = (TextView) findViewById(R.id.time);
        mDescription = (TextView) findViewById(R.id.details);
        mHeaderImage = (ImageView) findViewById(R.id.program_image);
        mJoin = findViewById(R.id.join_program);

        mJoin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinProgramClicked();
            }
        });
    }

    /**
     * Takes effect at once; a later entity whose header name resolves replaces this image through
     * Picasso.
     */
    public void setHeaderImage(int resId) {
        mHeaderImage.setImageResource(resId);
    }

    /**
     * A null entity is still stored, which turns off join, but the texts stay as they were.
     */
    public void setTrainerProgramInfoEntity(TrainerProgramInfoEntity trainerProgramInfoEntity) {
        mTrainerProgramInfoEntity = trainerProgramInfoEntity;
        if(trainerProgramInfoEntity != null){
            mDays.setText(trainerProgramInfoEntity.getDays());
            mGoal.setText(trainerProgramInfoEntity.getGoal());
            mLevel.setText(trainerProgramInfoEntity.getLevel());
            mAverageTime.setText(trainerProgramInfoEntity.getTime());
            mDescription.setText(trainerProgramInfoEntity.getDescription());
            int resId = ResourceUtils.getResId(trainerProgramInfoEntity.getHeaderResIdName());
            // A result of -1 means the name did not resolve to a resource, and the current header
            // image is left unchanged.
            if (resId != -1)
                Picasso.get().load(resId).into(mHeaderImage);
        }
    }

    /**
     * Does nothing unless an entity has been set and the view's context implements
     * OnJoinProgramListener.
     */
    public void onJoinProgramClicked() {
        Context context = getContext();
        if(context != null && mTrainerProgramInfoEntity != null && context instanceof OnJoinProgramListener){
            String id = mTrainerProgramInfoEntity.getId();

            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_PREVIEW_JOIN_TAPPED,
                    ReportingHelper.getBundleForPromoOrPreviewJoinTapped(id));
            ((OnJoinProgramListener)context).onProgramJoinListener(mTrainerProgramInfoEntity.getId());
        }
    }
}
