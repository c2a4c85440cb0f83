/*
 * Gives typed access to the views of the include_dashboard_header_program_panel layout, so callers
 * need not call findViewById themselves. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up eleven required children by id, then either builds the binding or
 * throws an error naming the first id it could not find. The constructor is private, so bind is
 * the only way to get an instance, and each field is set once there.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.ui.ProgramWorkoutMenu;

public final class IncludeDashboardHeaderProgramPanelBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which gives callers the FrameLayout type instead of a
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonPrimary;

  @NonNull
  public final TextView buttonSecondary;

  @NonNull
  public final ImageView dashboardHeaderIconDone;

  @NonNull
  public final LinearLayout labels;

  @NonNull
  public final BBcomTextView programHint;

  @NonNull
  public final ProgramWorkoutMenu programMenu;

  @NonNull
  public final BBcomTextView programText;

  @NonNull
  public final TextView quickTrackNoProgramButton;

  @NonNull
  public final RelativeLayout quickTrackNoProgramContainer;

  @NonNull
  public final FrameLayout quickTrackProgramContainer;

  @NonNull
  public final LinearLayout todayContainer;

  /**
   * Only called from bind after every lookup has succeeded, so none of these arguments is null.
   */
  private IncludeDashboardHeaderProgramPanelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonPrimary, @NonNull TextView buttonSecondary,
      @NonNull ImageView dashboardHeaderIconDone, @NonNull LinearLayout labels,
      @NonNull BBcomTextView programHint, @NonNull ProgramWorkoutMenu programMenu,
      @NonNull BBcomTextView programText, @NonNull TextView quickTrackNoProgramButton,
      @NonNull RelativeLayout quickTrackNoProgramContainer,
      @NonNull FrameLayout quickTrackProgramContainer, @NonNull LinearLayout todayContainer) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.dashboardHeaderIconDone = dashboardHeaderIconDone;
    this.labels = labels;
    this.programHint = programHint;
    this.programMenu = programMenu;
    this.programText = programText;
    this.quickTrackNoProgramButton = quickTrackNoProgramButton;
    this.quickTrackNoProgramContainer = quickTrackNoProgramContainer;
    this.quickTrackProgramContainer = quickTrackProgramContainer;
    this.todayContainer = todayContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   */
  @NonNull
  public static IncludeDashboardHeaderProgramPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDashboardHeaderProgramPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search and cast the wrong view. Passing
    // parent still lets the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.include_dashboard_header_program_panel, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDashboardHeaderProgramPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first missing
    // one in this order. For example, if button_primary is found but button_secondary is not, the
    // error names button_secondary.
    missingId: {
      id = R.id.button_primary;
      // findViewById searches rootView and its descendants; its generic return type lets this
      // assignment compile, but a view with this id of another class throws ClassCastException
      // here.
      TextView buttonPrimary = rootView.findViewById(id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      TextView buttonSecondary = rootView.findViewById(id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.dashboard_header_icon_done;
      ImageView dashboardHeaderIconDone = rootView.findViewById(id);
      if (dashboardHeaderIconDone == null) {
        break missingId;
      }

      id = R.id.labels;
      LinearLayout labels = rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.program_hint;
      BBcomTextView programHint = rootView.findViewById(id);
      if (programHint == null) {
        break missingId;
      }

      id = R.id.program_menu;
      ProgramWorkoutMenu programMenu = rootView.findViewById(id);
      if (programMenu == null) {
        break missingId;
      }

      id = R.id.program_text;
      BBcomTextView programText = rootView.findViewById(id);
      if (programText == null) {
        break missingId;
      }

      id = R.id.quick_track_no_program_button;
      TextView quickTrackNoProgramButton = rootView.findViewById(id);
      if (quickTrackNoProgramButton == null) {
        break missingId;
      }

      id = R.id.quick_track_no_program_container;
      RelativeLayout quickTrackNoProgramContainer = rootView.findViewById(id);
      if (quickTrackNoProgramContainer == null) {
        break missingId;
      }

      id = R.id.quick_track_program_container;
      FrameLayout quickTrackProgramContainer = rootView.findViewById(id);
      if (quickTrackProgramContainer == null) {
        break missingId;
      }

      id = R.id.today_container;
      LinearLayout todayContainer = rootView.findViewById(id);
      if (todayContainer == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found, so a root that is not a
      // FrameLayout fails here with ClassCastException rather than the missing-view error.
      return new IncludeDashboardHeaderProgramPanelBinding((FrameLayout) rootView, buttonPrimary,
          buttonSecondary, dashboardHeaderIconDone, labels, programHint, programMenu, programText,
          quickTrackNoProgramButton, quickTrackNoProgramContainer, quickTrackProgramContainer,
          todayContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
