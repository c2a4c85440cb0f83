/*
 * Gives typed access to the single answer text view in a survey answer row. Both inflate overloads
 * create the row layout and pass it to bind, which finds the child by id and wraps it with the
 * root. bind on its own serves a row that has already been inflated.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ListCellSurveyAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView answerText;

  private ListCellSurveyAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView answerText) {
    this.rootView = rootView;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellSurveyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach stays false so the inflater can build layout params for
    // it. The row is then added by hand only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_cell_survey_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellSurveyAnswerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.answer_text;
      BBcomTextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast fails with ClassCastException.
      return new ListCellSurveyAnswerBinding((RelativeLayout) rootView, answerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
