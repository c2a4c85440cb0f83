/*
 * Binds a layout holding a list view, a loading container with a spinner and text, a footer and a
 * frame, and exposes each as a typed field. inflate leads to bind, which checks six ids in order
 * and throws naming the first one missing. The root must be a RelativeLayout for the final cast to
 * succeed.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ProgramTemplateDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ListView programDetailsList;

  @NonNull
  public final RelativeLayout saveButtonsFooter;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final LinearLayout widgetFrame;

  /**
   * Reachable only from bind, so every field is non-null once an instance exists.
   */
  private ProgramTemplateDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingContainer, @NonNull TextView loadingText,
      @NonNull ListView programDetailsList, @NonNull RelativeLayout saveButtonsFooter,
      @NonNull ProgressBar spinner, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loadingText = loadingText;
    this.programDetailsList = programDetailsList;
    this.saveButtonsFooter = saveButtonsFooter;
    this.spinner = spinner;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramTemplateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramTemplateDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams are generated for it. Attaching happens next by
    // hand, so the returned root stays this layout's RelativeLayout. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.program_template_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramTemplateDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the missing view for the message
    // below.
    missingId: {
      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.programDetailsList;
      ListView programDetailsList = rootView.findViewById(id);
      if (programDetailsList == null) {
        break missingId;
      }

      id = R.id.saveButtonsFooter;
      RelativeLayout saveButtonsFooter = rootView.findViewById(id);
      if (saveButtonsFooter == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      // This id comes from the platform's android.R rather than the app's R. The layout must
      // declare that framework id on a LinearLayout for bind to succeed.
      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = rootView.findViewById(id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups pass; a root of another class throws
      // ClassCastException here.
      return new ProgramTemplateDetailsBinding((RelativeLayout) rootView, loadingContainer,
          loadingText, programDetailsList, saveButtonsFooter, spinner, widgetFrame);
    }
    // For example, if spinner is absent, loadingContainer through saveButtonsFooter pass, id holds
    // R.id.spinner, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
