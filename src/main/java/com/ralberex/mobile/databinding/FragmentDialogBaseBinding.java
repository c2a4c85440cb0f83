/*
 * Binds the fragment_dialog_base layout, whose root is a LinearLayout. It exposes a title row with
 * its icon and text, a message, a frame for custom content, and three buttons: negative, neutral
 * and positive. bind looks up the eight ids in a fixed order and returns a binding only when all
 * are present. Otherwise it throws naming the first id it could not find. The inflate overloads
 * reach bind after inflating, optionally adding the root to a parent first.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentDialogBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout slot. bind only requires it to exist and does not look at or require anything
   * inside it.
   */
  @NonNull
  public final FrameLayout dialogCustomContent;

  @NonNull
  public final BBcomTextView dialogMessage;

  @NonNull
  public final LinearLayout dialogTitle;

  @NonNull
  public final ImageView dialogTitleIcon;

  @NonNull
  public final BBcomTextView dialogTitleText;

  /**
   * The three buttons are typed as BBcomTextView, not Button, so code wiring them gets that type's
   * methods. Click listeners are set through the View methods they inherit.
   */
  @NonNull
  public final BBcomTextView negativeButton;

  @NonNull
  public final BBcomTextView neutralButton;

  @NonNull
  public final BBcomTextView positiveButton;

  /**
   * The five BBcomTextView arguments sit next to each other, so a swapped pair would still compile
   * but show text or handle clicks on the wrong view. Keep the order matched with the fields and
   * with bind.
   */
  private FragmentDialogBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dialogCustomContent, @NonNull BBcomTextView dialogMessage,
      @NonNull LinearLayout dialogTitle, @NonNull ImageView dialogTitleIcon,
      @NonNull BBcomTextView dialogTitleText, @NonNull BBcomTextView negativeButton,
      @NonNull BBcomTextView neutralButton, @NonNull BBcomTextView positiveButton) {
    this.rootView = rootView;
    this.dialogCustomContent = dialogCustomContent;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.dialogTitleIcon = dialogTitleIcon;
    this.dialogTitleText = dialogTitleText;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked alphabetically by resource name, so dialog_custom_content is reported
      // first when several are missing.
      id = R.id.dialog_custom_content;
      FrameLayout dialogCustomContent = rootView.findViewById(id);
      if (dialogCustomContent == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      BBcomTextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      LinearLayout dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title_icon;
      ImageView dialogTitleIcon = rootView.findViewById(id);
      if (dialogTitleIcon == null) {
        break missingId;
      }

      id = R.id.dialog_title_text;
      BBcomTextView dialogTitleText = rootView.findViewById(id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.negative_button;
      BBcomTextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.neutral_button;
      BBcomTextView neutralButton = rootView.findViewById(id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      BBcomTextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the view given to bind to
      // be a LinearLayout, or it throws ClassCastException.
      return new FragmentDialogBaseBinding((LinearLayout) rootView, dialogCustomContent,
          dialogMessage, dialogTitle, dialogTitleIcon, dialogTitleText, negativeButton,
          neutralButton, positiveButton);
    }
    // The missing id is turned into its resource name so the NullPointerException names the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
