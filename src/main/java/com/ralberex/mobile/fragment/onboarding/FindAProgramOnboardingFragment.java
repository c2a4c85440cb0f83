/*
 * Shows a choice between "male" and "female" on a screen that also carries find-a-program title
 * and text. The choice goes to the host context through Callback and is marked on the two buttons
 * by swapping their colours. The host activity's show-images flag decides whether the background
 * image and dimmer are shown; when they are hidden, all four text views turn black. After wiring
 * the buttons, onCreateView restores the highlight from getSelectedGender so the view reflects a
 * choice made earlier.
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
import com.ralberex.mobile.databinding.FragmentOnboardingFindAProgramBinding;
import com.ralberex.utils.ColorUtil;
import com.ralberex.utils.WizardOnboardingUtil;

public class FindAProgramOnboardingFragment extends Fragment {
    /**
     * Implemented by the host context; getSelectedGender returns the stored gender key, or null
     * when none has been picked.
     */
    public interface Callback {
        void onGenderSelected(String gender);
        String getSelectedGender();
    }

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentOnboardingFindAProgramBinding binding;

    private Callback callback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement Callback makes this cast throw
        // ClassCastException.
        callback = (Callback)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardingFindAProgramBinding.inflate(inflater, container, false);

        // The cast requires the host activity to be a WizardOnBoardingActivity, and
        // requireActivity throws if none is attached.
        WizardOnBoardingActivity wizardOnBoardingActivity = (WizardOnBoardingActivity) requireActivity();
        boolean showImage = wizardOnBoardingActivity.getShowImages();

        if(showImage){
            binding.onboardingBackground.setVisibility(View.VISIBLE);
            binding.onboardingBackgroundDimmer.setVisibility(View.VISIBLE);
        } else {
            binding.onboardingGenderText.setTextColor(Color.BLACK);
            binding.onboardingGenderTitle.setTextColor(Color.BLACK);
            binding.onboardingFindAProgramText.setTextColor(Color.BLACK);
            binding.onboardingFindAProgramTitle.setTextColor(Color.BLACK);
            binding.onboardingBackground.setVisibility(View.GONE);
            binding.onboardingBackgroundDimmer.setVisibility(View.GONE);
        }

        // A chosen button gets the selected colour as background tint and the unselected colour as
        // text; an unchosen one gets the reverse.
        int currentColor = WizardOnboardingUtil.getSelectedColor(requireContext());
        int baseColor = WizardOnboardingUtil.getUnselectedColor(requireContext());

        // The host is told first, then both buttons are restyled; the null check only skips the
        // report, so the colours still change without a host.
        binding.onboardingGenderButtonMale.setOnClickListener(v -> {
            if(callback != null)
                callback.onGenderSelected("male");
            ColorUtil.tint(binding.onboardingGenderButtonMale.getBackground(), currentColor);
            ColorUtil.tint(binding.onboardingGenderButtonFemale.getBackground(), baseColor);
            binding.onboardingGenderButtonMale.setTextColor(baseColor);
            binding.onboardingGenderButtonFemale.setTextColor(currentColor);
        });

        binding.onboardingGenderButtonFemale.setOnClickListener(v -> {
            if(callback != null)
                callback.onGenderSelected("female");
            ColorUtil.tint(binding.onboardingGenderButtonMale.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingGenderButtonFemale.getBackground(), currentColor);
            binding.onboardingGenderButtonMale.setTextColor(currentColor);
            binding.onboardingGenderButtonFemale.setTextColor(baseColor);
        });

        // Restoring from the host keeps the highlight across view recreation; with no callback
        // this stays null.
        String gender = null;

        if(callback != null)
            gender = callback.getSelectedGender();

        if(gender != null) {
            if(gender.equals("male")) {
                ColorUtil.tint(binding.onboardingGenderButtonMale.getBackground(), currentColor);
                ColorUtil.tint(binding.onboardingGenderButtonFemale.getBackground(), baseColor);
                binding.onboardingGenderButtonMale.setTextColor(baseColor);
                binding.onboardingGenderButtonFemale.setTextColor(currentColor);
            } else {
                ColorUtil.tint(binding.onboardingGenderButtonMale.getBackground(), baseColor);
                ColorUtil.tint(binding.onboardingGenderButtonFemale.getBackground(), currentColor);
                binding.onboardingGenderButtonMale.setTextColor(currentColor);
                binding.onboardingGenderButtonFemale.setTextColor(baseColor);
            }
        } else {
            ColorUtil.tint(binding.onboardingGenderButtonMale.getBackground(), baseColor);
            ColorUtil.tint(binding.onboardingGenderButtonFemale.getBackground(), baseColor);
            binding.onboardingGenderButtonMale.setTextColor(currentColor);
            binding.onboardingGenderButtonFemale.setTextColor(currentColor);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views of the destroyed hierarchy while the fragment instance may be kept.
        binding = null;
    }

}
