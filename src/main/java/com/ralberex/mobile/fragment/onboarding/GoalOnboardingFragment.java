/*
 * Offers three goals and reports the choice to the host context through Callback as
 * "build_muscle", "lose_fat" or "transform". The choice is shown by swapping background tint and
 * text colour across the three buttons. The host activity's show-images flag toggles the
 * background image and dimmer, and turns the title and text black when they are hidden. After
 * wiring the buttons, onCreateView restores the highlight from getSelectedGoal, and every start of
 * the fragment logs an analytics view event.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralberex.mobile.activity.onboarding.WizardOnBoardingActivity;
import com.ralberex.mobile.databinding.FragmentOnboardingGoalBinding;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.ColorUtil;
import com.ralberex.utils.WizardOnboardingUtil;

public class GoalOnboardingFragment extends Fragment {

    /**
     * Implemented by the host context: onGoalSelected receives one of the three goal keys, and
     * getSelectedGoal returns the stored key, or null if none was chosen.
     */
    public interface Callback {
        void onGoalSelected(String goal);
        String getSelectedGoal();
    }

    /**
     * Usable only between onCreateView and onDestroyView.
     */
    private FragmentOnboardingGoalBinding binding;

    private Callback callback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement Callback, or this cast throws ClassCastException on attach.
        callback = (Callback)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardingGoalBinding.inflate(inflater, container, false);
        // Requires an attached WizardOnBoardingActivity; requireActivity throws when there is no
        // activity, and the cast fails for any other activity type.
        WizardOnBoardingActivity wizardOnBoardingActivity = (WizardOnBoardingActivity) requireActivity();
        boolean showImage = wizardOnBoardingActivity.getShowImages();

        if(showImage){
            binding.onboardingBackground.setVisibility(View.VISIBLE);
            binding.onboardingBackgroundDimmer.setVisibility(View.VISIBLE);
        } else {
            binding.onboardingBackground.setVisibility(View.GONE);
            binding.onboardingBackgroundDimmer.setVisibility(View.GONE);
            // Black text is applied only when the background is hidden; with the image shown, the
            // inflated colours stay.
            binding.onboardingGoalTitle.setTextColor(Color.BLACK);
            binding.onboardingGoalText.setTextColor(Color.BLACK);
        }

        // The chosen button is tinted with the selected colour and given the unselected colour as
        // text; the others get the opposite pairing.
        int currentColor = WizardOnboardingUtil.getSelectedColor(requireContext());
        int baseColor = WizardOnboardingUtil.getUnselectedColor(requireContext());

        // Each listener restyles all three buttons so exactly one is highlighted. For example,
        // tapping Transform after Lose Fat resets Lose Fat to a base background with
        // current-colour text, then reports "transform".
        binding.onboardingGoalButtonBuildMuscle.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingGoalButtonBuildMuscle.getBackground(), currentColor);
            ColorUtil.tint(binding.onboardingGoalButtonLoseFat.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingGoalButtonTransform.getBackground(), baseColor);
            binding.onboardingGoalButtonBuildMuscle.setTextColor(baseColor);
            binding.onboardingGoalButtonLoseFat.setTextColor(currentColor);
            binding.onboardingGoalButtonTransform.setTextColor(currentColor);
            // The keys reported here must match those compared in the restore block, or the
            // restored highlight would not match the click.
            callback.onGoalSelected("build_muscle");
        });
        binding.onboardingGoalButtonLoseFat.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingGoalButtonBuildMuscle.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingGoalButtonLoseFat.getBackground(), currentColor);
            ColorUtil.tint(binding.onboardingGoalButtonTransform.getBackground(), baseColor);
            binding.onboardingGoalButtonBuildMuscle.setTextColor(currentColor);
            binding.onboardingGoalButtonLoseFat.setTextColor(baseColor);
            binding.onboardingGoalButtonTransform.setTextColor(currentColor);
            callback.onGoalSelected("lose_fat");
        });
        binding.onboardingGoalButtonTransform.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingGoalButtonBuildMuscle.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingGoalButtonLoseFat.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingGoalButtonTransform.getBackground(), currentColor);
            binding.onboardingGoalButtonBuildMuscle.setTextColor(currentColor);
            binding.onboardingGoalButtonLoseFat.setTextColor(currentColor);
            binding.onboardingGoalButtonTransform.setTextColor(baseColor);
            callback.onGoalSelected("transform");
        });

        // The stored goal drives the initial highlight so recreating the view keeps the choice;
        // without a callback it stays null.
        String goal = null;

        if(callback != null)
            goal = callback.getSelectedGoal();

        if(goal != null) {
            if(goal.equals("build_muscle")) {
                ColorUtil.tint(binding.onboardingGoalButtonBuildMuscle.getBackground(), currentColor);
                ColorUtil.tint(binding.onboardingGoalButtonLoseFat.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingGoalButtonTransform.getBackground(), baseColor);
                binding.onboardingGoalButtonBuildMuscle.setTextColor(baseColor);
                binding.onboardingGoalButtonLoseFat.setTextColor(currentColor);
                binding.onboardingGoalButtonTransform.setTextColor(currentColor);
            } else if(goal.equals("lose_fat")) {
                ColorUtil.tint(binding.onboardingGoalButtonBuildMuscle.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingGoalButtonLoseFat.getBackground(), currentColor);
                ColorUtil.tint(binding.onboardingGoalButtonTransform.getBackground(), baseColor);
                binding.onboardingGoalButtonBuildMuscle.setTextColor(currentColor);
                binding.onboardingGoalButtonLoseFat.setTextColor(baseColor);
                binding.onboardingGoalButtonTransform.setTextColor(currentColor);
            } else {
                ColorUtil.tint(binding.onboardingGoalButtonBuildMuscle.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingGoalButtonLoseFat.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingGoalButtonTransform.getBackground(), currentColor);
                binding.onboardingGoalButtonBuildMuscle.setTextColor(currentColor);
                binding.onboardingGoalButtonLoseFat.setTextColor(currentColor);
                binding.onboardingGoalButtonTransform.setTextColor(baseColor);
            }
        } else {
            ColorUtil.tint(binding.onboardingGoalButtonBuildMuscle.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingGoalButtonLoseFat.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingGoalButtonTransform.getBackground(), baseColor);
            binding.onboardingGoalButtonBuildMuscle.setTextColor(currentColor);
            binding.onboardingGoalButtonLoseFat.setTextColor(currentColor);
            binding.onboardingGoalButtonTransform.setTextColor(currentColor);
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on each onStart, so the event repeats whenever this screen becomes visible again.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_GOAL_VIEW);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the fragment does not keep the destroyed views alive.
        binding = null;
    }
}
