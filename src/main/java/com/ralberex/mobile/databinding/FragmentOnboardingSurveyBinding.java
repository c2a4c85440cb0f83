/*
 * Gives typed access to the onboarding survey layout: a LinearLayout root holding a question text,
 * an answer RecyclerView, a no-results message and a continue button. Both inflate overloads build
 * the view tree and pass it to bind, and bind can also be called on a tree that already exists.
 * bind resolves the four children by id in a fixed order and builds the binding only if all are
 * found, so an instance never holds a null view. Otherwise it throws a NullPointerException naming
 * the first id that was absent.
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

public final class FragmentOnboardingSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomButton continueButton;

  @NonNull
  public final BBcomTextView noResultsMessage;

  @NonNull
  public final RecyclerView surveyAnswersRecyclerView;

  @NonNull
  public final BBcomTextView surveyQuestionText;

  /**
   * Private, so every instance comes from bind after each argument has passed its null check.
   */
  private FragmentOnboardingSurveyBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomButton continueButton, @NonNull BBcomTextView noResultsMessage,
      @NonNull RecyclerView surveyAnswersRecyclerView,
      @NonNull BBcomTextView surveyQuestionText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.noResultsMessage = noResultsMessage;
    this.surveyAnswersRecyclerView = surveyAnswersRecyclerView;
    this.surveyQuestionText = surveyQuestionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand, so the call still returns the
    // layout root rather than parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSurveyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor straight to the error
    // path, with id still set to the id of that lookup.
    missingId: {
      id = R.id.continue_button;
      BBcomButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.no_results_message;
      BBcomTextView noResultsMessage = rootView.findViewById(id);
      if (noResultsMessage == null) {
        break missingId;
      }

      id = R.id.survey_answers_recycler_view;
      RecyclerView surveyAnswersRecyclerView = rootView.findViewById(id);
      if (surveyAnswersRecyclerView == null) {
        break missingId;
      }

      id = R.id.survey_question_text;
      BBcomTextView surveyQuestionText = rootView.findViewById(id);
      if (surveyQuestionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new FragmentOnboardingSurveyBinding((LinearLayout) rootView, continueButton,
          noResultsMessage, surveyAnswersRecyclerView, surveyQuestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
