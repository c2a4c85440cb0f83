/*
 * Shows the onboarding step in which the user picks one of four age brackets, and reports the
 * choice to the host through Callback. The host context must implement Callback, and the hosting
 * activity must be a WizardOnBoardingActivity, because both are cast without checks. A tap on any
 * bracket repaints all four buttons, highlighting the chosen one, and then passes its label string
 * to the callback. When the view is created, the bracket returned by getSelectedAge is highlighted
 * the same way, so the choice survives the view being rebuilt. A view event is logged every time
 * the fragment starts.
 */
package com.ralberex.mobile.fragment.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralberex.mobile.activity.onboarding.WizardOnBoardingActivity;
import com.ralberex.mobile.databinding.FragmentOnboardingAgeBinding;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.utils.ColorUtil;
import com.ralberex.utils.WizardOnboardingUtil;

public class AgeOnboardingFragment extends Fragment {

    /**
     * Implemented by the host. getSelectedAge returns the stored bracket or null, and
     * onAgeSelected receives one of "18-22", "23-28", "29-35" or "36+".
     */
    public interface Callback {

        String getSelectedAge();

        void onAgeSelected(String age);
    }

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentOnboardingAgeBinding binding;

    /**
     * Set in onAttach and set back to null in onDetach.
     */
    private Callback callback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement Callback throws ClassCastException here.
        this.callback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardingAgeBinding.inflate(inflater, container, false);

        // Controls whether the background image and its dimmer are shown.
        if (((WizardOnBoardingActivity) requireActivity()).getShowImages()) {
            binding.onboardingBackground.setVisibility(View.VISIBLE);
            binding.onboardingBackgroundDimmer.setVisibility(View.VISIBLE);
        } else {
            binding.onboardingBackground.setVisibility(View.GONE);
            binding.onboardingBackgroundDimmer.setVisibility(View.GONE);

            // Without a background image, the title and text are set to opaque black.
            binding.onboardingAgeTitle.setTextColor(0xff000000);
            binding.onboardingAgeText.setTextColor(0xff000000);
        }

        // endColor marks the selected state and startColor the unselected one. A selected button
        // gets endColor as its background tint and startColor as its text colour, and unselected
        // buttons get the reverse.
        int endColor = WizardOnboardingUtil.getSelectedColor(requireContext());
        int startColor = WizardOnboardingUtil.getUnselectedColor(requireContext());

        // Each listener repaints all four buttons, not just the tapped one, so any earlier
        // highlight is cleared before the new choice is reported.
        binding.onboardingAgeButton1822.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), endColor);
            ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), startColor);

            binding.onboardingAgeButton1822.setTextColor(startColor);
            binding.onboardingAgeButton2328.setTextColor(endColor);
            binding.onboardingAgeButton2935.setTextColor(endColor);
            binding.onboardingAgeButton36.setTextColor(endColor);

            callback.onAgeSelected("18-22");

        });
        binding.onboardingAgeButton2328.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), endColor);
            ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), startColor);

            binding.onboardingAgeButton1822.setTextColor(endColor);
            binding.onboardingAgeButton2328.setTextColor(startColor);
            binding.onboardingAgeButton2935.setTextColor(endColor);
            binding.onboardingAgeButton36.setTextColor(endColor);

            callback.onAgeSelected("23-28");
        });
        binding.onboardingAgeButton2935.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), endColor);
            ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), startColor);

            binding.onboardingAgeButton1822.setTextColor(endColor);
            binding.onboardingAgeButton2328.setTextColor(endColor);
            binding.onboardingAgeButton2935.setTextColor(startColor);
            binding.onboardingAgeButton36.setTextColor(endColor);

            callback.onAgeSelected("29-35");
        });
        binding.onboardingAgeButton36.setOnClickListener(v -> {
            ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), endColor);

            binding.onboardingAgeButton1822.setTextColor(endColor);
            binding.onboardingAgeButton2328.setTextColor(endColor);
            binding.onboardingAgeButton2935.setTextColor(endColor);
            binding.onboardingAgeButton36.setTextColor(startColor);

            callback.onAgeSelected("36+");
        });

        // The stored selection is read only when a callback is present, and otherwise stays null.
        String selectedAge = null;
        if (callback != null) {
            selectedAge = callback.getSelectedAge();
        }
        if (selectedAge != null) {
            // The three lower brackets are matched exactly. Any other non-null string, including
            // "36+" but also, for example, "40", falls to the default branch and highlights the
            // 36+ button.
            switch (selectedAge) {
                case "18-22":
                    ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), endColor);
                    ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), startColor);

                    binding.onboardingAgeButton1822.setTextColor(startColor);
                    binding.onboardingAgeButton2328.setTextColor(endColor);
                    binding.onboardingAgeButton2935.setTextColor(endColor);
                    binding.onboardingAgeButton36.setTextColor(endColor);
                    break;
                case "23-28":
                    ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), endColor);
                    ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), startColor);

                    binding.onboardingAgeButton1822.setTextColor(endColor);
                    binding.onboardingAgeButton2328.setTextColor(startColor);
                    binding.onboardingAgeButton2935.setTextColor(endColor);
                    binding.onboardingAgeButton36.setTextColor(endColor);
                    break;
                case "29-35":
                    ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), endColor);
                    ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), startColor);

                    binding.onboardingAgeButton1822.setTextColor(endColor);
                    binding.onboardingAgeButton2328.setTextColor(endColor);
                    binding.onboardingAgeButton2935.setTextColor(startColor);
                    binding.onboardingAgeButton36.setTextColor(endColor);
                    break;
                default:
                    ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), startColor);
                    ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), endColor);

                    binding.onboardingAgeButton1822.setTextColor(endColor);
                    binding.onboardingAgeButton2328.setTextColor(endColor);
                    binding.onboardingAgeButton2935.setTextColor(endColor);
                    binding.onboardingAgeButton36.setTextColor(startColor);
                    break;
            }
        } else {
            // With no stored selection, all four buttons are shown unselected.
            ColorUtil.tint(binding.onboardingAgeButton1822.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton2328.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton2935.getBackground(), startColor);
            ColorUtil.tint(binding.onboardingAgeButton36.getBackground(), startColor);

            binding.onboardingAgeButton1822.setTextColor(endColor);
            binding.onboardingAgeButton2328.setTextColor(endColor);
            binding.onboardingAgeButton2935.setTextColor(endColor);
            binding.onboardingAgeButton36.setTextColor(endColor);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so that the destroyed view hierarchy is no longer referenced.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on every start, so coming back to this step logs the event again.
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PROGRAM_WIZARD_AGE_VIEW);
    }
}
