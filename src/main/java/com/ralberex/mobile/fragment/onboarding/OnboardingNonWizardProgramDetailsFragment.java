/*
 * Shows the details of one trainer program, passed in as a Serializable argument: a header image,
 * a video thumbnail and one or two description blocks. Tapping join logs an analytics event and
 * forwards the program id to the host if it implements OnJoinProgramListener. Tapping the
 * thumbnail opens the program's video link with an ACTION_VIEW intent. The back image delegates to
 * the activity's back handling.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.onboarding.TrainerProgramInfoEntity;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.OnJoinProgramListener;
import com.ralberex.utils.ResourceUtils;

public class OnboardingNonWizardProgramDetailsFragment extends Fragment {


    ImageView mHeaderImage;
    ImageView mBackImage;
    ImageView mVideoThumbnail;

    TextView mJoinProgram;
    TextView mDetailsOne;
    TextView mDetailsTwo;

    TrainerProgramInfoEntity mTrainerProgramInfoEntity;
    /**
     * The argument key under which getInstance stores the program and onCreate reads it back.
     */
    public static final String PROGRAM_ENTITY = "trainerProgramInfoEntity";

    public static OnboardingNonWizardProgramDetailsFragment getInstance(TrainerProgramInfoEntity trainerProgramInfoEntity){

        OnboardingNonWizardProgramDetailsFragment fragment = new OnboardingNonWizardProgramDetailsFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(PROGRAM_ENTITY,trainerProgramInfoEntity);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle data = getArguments();

        // Without this argument the entity stays null, and onCreateView dereferences it. The
        // fragment therefore has to be built through getInstance.
        if(data != null && data.containsKey(PROGRAM_ENTITY))
        mTrainerProgramInfoEntity = (TrainerProgramInfoEntity) data.getSerializable(PROGRAM_ENTITY);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_non_wizard_program_details,container,false);

        mHeaderImage = (ImageView) rootView.findViewById(R.id.program_image);
        mBackImage = (ImageView) rootView.findViewById(R.id.back);

        mJoinProgram = (TextView) rootView.findViewById(R.id.join_program);
        mJoinProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinProgramClicked();
            }
        });
        mVideoThumbnail = (ImageView) rootView.findViewById(R.id.video_thumbnail);
        mVideoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoLink = mTrainerProgramInfoEntity.getVideoLink();

                if(!videoLink.startsWith("http://") && !videoLink.startsWith("https://"))
                    videoLink = "http://" + videoLink;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
                startActivity(intent);
            }
        });

        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mDetailsOne = (TextView)  rootView.findViewById(R.id.details_one);
        mDetailsTwo = (TextView) rootView.findViewById(R.id.details_two);

        mDetailsOne.setText(mTrainerProgramInfoEntity.getLongDescriptionOne());

        // An empty second description hides that view entirely with GONE, so it takes no space in
        // the layout.
        if(mTrainerProgramInfoEntity.getLongDescriptionTwo().length() > 0){
            mDetailsTwo.setText(mTrainerProgramInfoEntity.getLongDescriptionTwo());
        }
        else{
            mDetailsTwo.setVisibility(View.GONE);
        }

        // Resource names from the entity are resolved at runtime. A result of -1 is treated as not
        // found, and the layout's own image is left in place.
        int headerImage = ResourceUtils.getResId(mTrainerProgramInfoEntity.getHeaderResIdNameTwo());
        int videoImage = ResourceUtils.getResId(mTrainerProgramInfoEntity.getVideoResIdName());

        if(headerImage != -1){
            mHeaderImage.setImageResource(headerImage);
        }

        if(videoImage != -1){
            mVideoThumbnail.setImageResource(videoImage);
        }

        return rootView;
    }

    public void onJoinProgramClicked() {

        String programID = mTrainerProgramInfoEntity.getId();
        // The join event is logged before the context check, so it is recorded even if the
        // fragment has detached.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_PROMO_JOIN_TAPPED, ReportingHelper.getBundleForPromoOrPreviewJoinTapped(programID));

        Context context = getContext();
        if (context == null) {
            return;
        }
        // The listener is the host context. If the host does not implement OnJoinProgramListener,
        // a tap on join only logs the event.
        if (mTrainerProgramInfoEntity != null && context instanceof OnJoinProgramListener) {
            ((OnJoinProgramListener) context).onProgramJoinListener(mTrainerProgramInfoEntity.getId());
        }
    }

    /**
     * Only logs the skip analytics event. It changes no state and performs no navigation.
     */
    public void onDismiss() {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_PROMO_SKIP_TAPPED);
    }
}
