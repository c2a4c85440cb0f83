/*
 * Gives typed access to the single RecyclerView of the recommended-programs onboarding layout
 * under a FrameLayout root. Both inflate overloads go through bind. bind looks up the recycler by
 * id and throws with its resource name if it is absent; otherwise it builds the holder.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentOnboardingRecommendedProgramsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * androidx RecyclerView, so a view under this id must be that class or a subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final RecyclerView onboardingRecommendedProgramsRecycler;

  private FragmentOnboardingRecommendedProgramsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView onboardingRecommendedProgramsRecycler) {
    this.rootView = rootView;
    this.onboardingRecommendedProgramsRecycler = onboardingRecommendedProgramsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingRecommendedProgramsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingRecommendedProgramsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate so that root is the FrameLayout itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_recommended_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingRecommendedProgramsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.onboarding_recommended_programs_recycler;
      // The only lookup, so the exception below can only name this id.
      RecyclerView onboardingRecommendedProgramsRecycler = (RecyclerView) rootView.findViewById(id);
      if (onboardingRecommendedProgramsRecycler == null) {
        break missingId;
      }

      return new FragmentOnboardingRecommendedProgramsBinding((FrameLayout) rootView,
          onboardingRecommendedProgramsRecycler);
    }
    // getResourceName gives the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
