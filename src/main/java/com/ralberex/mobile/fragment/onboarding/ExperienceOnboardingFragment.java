/*
 * Lets the user pick one of three experience levels and reports the pick to the host context
 * through Callback as "beginner", "intermediate" or "expert". The pick is shown by swapping the
 * tint and text colours of three buttons. onAttach takes the host as Callback and onDetach clears
 * it. onCreateView reads the host activity's show-images flag to decide whether the background and
 * dimmer appear, wires the buttons, then restores the highlight from getSelectedExperience so a
 * recreated view matches the earlier choice. Each start of the fragment logs an analytics view
 * event.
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
import com.ralberex.mobile.databinding.FragmentOnboardingExperienceBinding;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.ColorUtil;
import com.ralberex.utils.WizardOnboardingUtil;

public class ExperienceOnboardingFragment extends Fragment {

    /**
     * Contract the host context implements: onExperienceSelected receives the chosen level key,
     * and getSelectedExperience returns the stored key, or null when nothing has been chosen yet.
     */
    public interface Callback {
        void onExperienceSelected(String goal);
        String getSelectedExperience();
    }

    /**
     * Binding for the current view hierarchy; it is assigned in onCreateView and cleared in
     * onDestroyView, so it is only usable between those two calls.
     */
    private FragmentOnboardingExperienceBinding binding;

    private Callback callback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement Callback; any other context makes this cast throw
        // ClassCastException when the fragment attaches.
        callback = (Callback)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding the host after detachment; code
        // that runs after this point sees null.
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardingExperienceBinding.inflate(inflater, container, false);
        // requireActivity throws IllegalStateException when no activity is attached, and the cast
        // requires the host to be a WizardOnBoardingActivity.
        WizardOnBoardingActivity wizardOnBoardingActivity = (WizardOnBoardingActivity) requireActivity();
        boolean showImage = wizardOnBoardingActivity.getShowImages();

        if(showImage){
            binding.onboardingBackground.setVisibility(View.VISIBLE);
            binding.onboardingBackgroundDimmer.setVisibility(View.VISIBLE);
        } else {
            binding.onboardingBackground.setVisibility(View.GONE);
            binding.onboardingBackgroundDimmer.setVisibility(View.GONE);
            // Only in this branch are the title and body forced to black; in the image branch
            // their colour is left as inflated.
            binding.onboardingExperienceTitle.setTextColor(Color.BLACK);
            binding.onboardingExperienceText.setTextColor(Color.BLACK);
        }

        // The two colours are used inverted: the chosen button gets its background tinted with the
        // selected colour and its text set to the unselected colour, while the other buttons get
        // the reverse, so the choice shows as a filled button.
        int currentColor = WizardOnboardingUtil.getSelectedColor(requireContext());
        int baseColor = WizardOnboardingUtil.getUnselectedColor(requireContext());

        // Each listener restyles all three buttons, not only the one tapped, so exactly one stays
        // highlighted. For example, tapping Intermediate after Beginner puts Beginner back to a
        // base background with current-colour text before the new key is reported.
        binding.onboardingExperienceButtonBeginner.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingExperienceButtonBeginner.getBackground(), currentColor);
            ColorUtil.tint(binding.onboardingExperienceButtonIntermediate.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingExperienceButtonExpert.getBackground(), baseColor);
            binding.onboardingExperienceButtonBeginner.setTextColor(baseColor);
            binding.onboardingExperienceButtonIntermediate.setTextColor(currentColor);
            binding.onboardingExperienceButtonExpert.setTextColor(currentColor);
            // These key strings must match the ones compared in the restore block below, or a
            // recreated view would highlight the wrong button.
            callback.onExperienceSelected("beginner");
        });
        binding.onboardingExperienceButtonIntermediate.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingExperienceButtonBeginner.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingExperienceButtonIntermediate.getBackground(), currentColor);
            ColorUtil.tint(binding.onboardingExperienceButtonExpert.getBackground(), baseColor);
            binding.onboardingExperienceButtonBeginner.setTextColor(currentColor);
            binding.onboardingExperienceButtonIntermediate.setTextColor(baseColor);
            binding.onboardingExperienceButtonExpert.setTextColor(currentColor);
            callback.onExperienceSelected("intermediate");
        });
        binding.onboardingExperienceButtonExpert.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingExperienceButtonBeginner.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingExperienceButtonIntermediate.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingExperienceButtonExpert.getBackground(), currentColor);
            binding.onboardingExperienceButtonBeginner.setTextColor(currentColor);
            binding.onboardingExperienceButtonIntermediate.setTextColor(currentColor);
            binding.onboardingExperienceButtonExpert.setTextColor(baseColor);
            callback.onExperienceSelected("expert");
        });

        // Restores the highlight from the host's stored value; goal stays null when no callback is
        // attached, which falls through to the all-unselected style.
        String goal = null;

        if(callback != null)
            goal = callback.getSelectedExperience();

        if(goal != null) {
            if(goal.equals("beginner")) {
                ColorUtil.tint(binding.onboardingExperienceButtonBeginner.getBackground(), currentColor);
                ColorUtil.tint(binding.onboardingExperienceButtonIntermediate.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingExperienceButtonExpert.getBackground(), baseColor);
                binding.onboardingExperienceButtonBeginner.setTextColor(baseColor);
                binding.onboardingExperienceButtonIntermediate.setTextColor(currentColor);
                binding.onboardingExperienceButtonExpert.setTextColor(currentColor);
            } else if(goal.equals("intermediate")) {
                ColorUtil.tint(binding.onboardingExperienceButtonBeginner.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingExperienceButtonIntermediate.getBackground(), currentColor);
                ColorUtil.tint(binding.onboardingExperienceButtonExpert.getBackground(), baseColor);
                binding.onboardingExperienceButtonBeginner.setTextColor(currentColor);
                binding.onboardingExperienceButtonIntermediate.setTextColor(baseColor);
                binding.onboardingExperienceButtonExpert.setTextColor(currentColor);
            } else {
                ColorUtil.tint(binding.onboardingExperienceButtonBeginner.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingExperienceButtonIntermediate.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingExperienceButtonExpert.getBackground(), currentColor);
                binding.onboardingExperienceButtonBeginner.setTextColor(currentColor);
                binding.onboardingExperienceButtonIntermediate.setTextColor(currentColor);
                binding.onboardingExperienceButtonExpert.setTextColor(baseColor);
            }
        } else {
            ColorUtil.tint(binding.onboardingExperienceButtonBeginner.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingExperienceButtonIntermediate.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingExperienceButtonExpert.getBackground(), baseColor);
            binding.onboardingExperienceButtonBeginner.setTextColor(currentColor);
            binding.onboardingExperienceButtonIntermediate.setTextColor(currentColor);
            binding.onboardingExperienceButtonExpert.setTextColor(currentColor);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view hierarchy is gone but the fragment instance may live on, so dropping the
        // binding keeps it from holding the destroyed views.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen, for example when the app comes back
        // to the foreground, logs the view event again.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_EXPERIENCE_VIEW);
    }
}
