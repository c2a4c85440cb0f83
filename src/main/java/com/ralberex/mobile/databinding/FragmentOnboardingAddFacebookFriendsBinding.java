/*
 * Binds the onboarding friend-list layout to typed fields. inflate creates the tree from its
 * layout resource and passes the root to bind. bind finds the two buttons, the recycler view and
 * the two text views by id, and builds the binding only when all five exist; otherwise it throws,
 * naming the first missing id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentOnboardingAddFacebookFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomButton addAllButton;

  @NonNull
  public final BBcomButton continueButton;

  @NonNull
  public final RecyclerView facebookFriendsRecyclerView;

  @NonNull
  public final BBcomTextView headerText;

  @NonNull
  public final BBcomTextView noResultsMessage;

  /**
   * The constructor is private; bind is its only caller and passes views it has already checked
   * for null.
   */
  private FragmentOnboardingAddFacebookFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomButton addAllButton, @NonNull BBcomButton continueButton,
      @NonNull RecyclerView facebookFriendsRecyclerView, @NonNull BBcomTextView headerText,
      @NonNull BBcomTextView noResultsMessage) {
    this.rootView = rootView;
    this.addAllButton = addAllButton;
    this.continueButton = continueButton;
    this.facebookFriendsRecyclerView = facebookFriendsRecyclerView;
    this.headerText = headerText;
    this.noResultsMessage = noResultsMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAddFacebookFriendsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies layout params for the root. attachToParent true needs a non-null
   * parent, otherwise addView throws NullPointerException.
   */
  @NonNull
  public static FragmentOnboardingAddFacebookFriendsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_add_facebook_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAddFacebookFriendsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Same scheme as the notification-settings binding: ids are tried in alphabetical field order,
    // the first null breaks out with id set, and success returns from inside the block.
    missingId: {
      id = R.id.add_all_button;
      BBcomButton addAllButton = rootView.findViewById(id);
      if (addAllButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      BBcomButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // Only the view is bound here. The recycler view gets no adapter or layout manager from this
      // class, so the caller has to set those before it can show items.
      id = R.id.facebook_friends_recycler_view;
      RecyclerView facebookFriendsRecyclerView = rootView.findViewById(id);
      if (facebookFriendsRecyclerView == null) {
        break missingId;
      }

      id = R.id.header_text;
      BBcomTextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.no_results_message;
      BBcomTextView noResultsMessage = rootView.findViewById(id);
      if (noResultsMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups pass, so a root of another
      // class throws ClassCastException rather than the missing-view error.
      return new FragmentOnboardingAddFacebookFriendsBinding((LinearLayout) rootView, addAllButton,
          continueButton, facebookFriendsRecyclerView, headerText, noResultsMessage);
    }
    // Runs only after a break; the message gives the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
