/*
 * Holds typed references to the fifteen child views of the set_data_layout layout, under a
 * RelativeLayout root, so callers reach them as fields instead of repeated id lookups. The inflate
 * overloads turn the layout resource into a view tree and hand its root to bind. bind resolves
 * every id and throws if any is absent, and the private constructor only stores what bind found.
 * The fields are final, so a binding keeps pointing at the views found at bind time for as long as
 * it lives.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class SetDataLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, as is deleteClickable, so callers get only View methods here without a
   * cast of their own.
   */
  @NonNull
  public final View activeSetMask;

  @NonNull
  public final View deleteClickable;

  @NonNull
  public final ImageView deleteThisSet;

  @NonNull
  public final View inactiveMask;

  @NonNull
  public final ImageView setDoneCheck;

  @NonNull
  public final BBcomTextView setNumberLabel;

  @NonNull
  public final BBcomTextView setNumberSeperatorSlashes;

  /**
   * A RelativeLayout found by id inside the root, distinct from the root view itself.
   */
  @NonNull
  public final RelativeLayout setPoundsRepsContainer;

  @NonNull
  public final BBcomTextView setRepsLabel;

  @NonNull
  public final BBcomTextView setRepsValue;

  @NonNull
  public final BBcomTextView setTargetLabel;

  @NonNull
  public final BBcomTextView setTypeLabel;

  @NonNull
  public final BBcomTextView setWeightLabel;

  @NonNull
  public final BBcomTextView setWeightValue;

  @NonNull
  public final BBcomTextView setsSeperatorX;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private SetDataLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View activeSetMask,
      @NonNull View deleteClickable, @NonNull ImageView deleteThisSet, @NonNull View inactiveMask,
      @NonNull ImageView setDoneCheck, @NonNull BBcomTextView setNumberLabel,
      @NonNull BBcomTextView setNumberSeperatorSlashes, @NonNull RelativeLayout setPoundsRepsContainer,
      @NonNull BBcomTextView setRepsLabel, @NonNull BBcomTextView setRepsValue,
      @NonNull BBcomTextView setTargetLabel, @NonNull BBcomTextView setTypeLabel,
      @NonNull BBcomTextView setWeightLabel, @NonNull BBcomTextView setWeightValue,
      @NonNull BBcomTextView setsSeperatorX) {
    this.rootView = rootView;
    this.activeSetMask = activeSetMask;
    this.deleteClickable = deleteClickable;
    this.deleteThisSet = deleteThisSet;
    this.inactiveMask = inactiveMask;
    this.setDoneCheck = setDoneCheck;
    this.setNumberLabel = setNumberLabel;
    this.setNumberSeperatorSlashes = setNumberSeperatorSlashes;
    this.setPoundsRepsContainer = setPoundsRepsContainer;
    this.setRepsLabel = setRepsLabel;
    this.setRepsValue = setRepsValue;
    this.setTargetLabel = setTargetLabel;
    this.setTypeLabel = setTypeLabel;
    this.setWeightLabel = setWeightLabel;
    this.setWeightValue = setWeightValue;
    this.setsSeperatorX = setsSeperatorX;
  }

  /**
   * Narrows the ViewBinding return type so callers get the RelativeLayout without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build layout params from the parent while the
    // attach is left to the next step.
    View root = inflater.inflate(R.layout.set_data_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, so callers
      // that ask to attach must pass a parent.
      parent.addView(root);
    }
    // Both overloads end in bind, so a missing view fails the same way whether the root was
    // attached or not.
    return bind(root);
  }

  @NonNull
  public static SetDataLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break leaves this block and falls through to the throw below; the constructor is reached
    // only when every lookup found its view.
    missingId: {
      id = R.id.active_set_mask;
      // findViewById searches rootView and all its descendants, so these ids may sit at any depth
      // of the tree.
      View activeSetMask = rootView.findViewById(id);
      if (activeSetMask == null) {
        break missingId;
      }

      id = R.id.delete_clickable;
      View deleteClickable = rootView.findViewById(id);
      if (deleteClickable == null) {
        break missingId;
      }

      id = R.id.delete_this_set;
      // findViewById is generic, so if this id belonged to a view that is not an ImageView, the
      // assignment throws ClassCastException rather than breaking out.
      ImageView deleteThisSet = rootView.findViewById(id);
      if (deleteThisSet == null) {
        break missingId;
      }

      id = R.id.inactive_mask;
      View inactiveMask = rootView.findViewById(id);
      if (inactiveMask == null) {
        break missingId;
      }

      id = R.id.set_done_check;
      ImageView setDoneCheck = rootView.findViewById(id);
      if (setDoneCheck == null) {
        break missingId;
      }

      id = R.id.set_number_label;
      BBcomTextView setNumberLabel = rootView.findViewById(id);
      if (setNumberLabel == null) {
        break missingId;
      }

      id = R.id.set_number_seperator_slashes;
      BBcomTextView setNumberSeperatorSlashes = rootView.findViewById(id);
      if (setNumberSeperatorSlashes == null) {
        break missingId;
      }

      id = R.id.set_pounds_reps_container;
      RelativeLayout setPoundsRepsContainer = rootView.findViewById(id);
      if (setPoundsRepsContainer == null) {
        break missingId;
      }

      id = R.id.set_reps_label;
      BBcomTextView setRepsLabel = rootView.findViewById(id);
      if (setRepsLabel == null) {
        break missingId;
      }

      id = R.id.set_reps_value;
      BBcomTextView setRepsValue = rootView.findViewById(id);
      if (setRepsValue == null) {
        break missingId;
      }

      id = R.id.set_target_label;
      BBcomTextView setTargetLabel = rootView.findViewById(id);
      if (setTargetLabel == null) {
        break missingId;
      }

      id = R.id.set_type_label;
      BBcomTextView setTypeLabel = rootView.findViewById(id);
      if (setTypeLabel == null) {
        break missingId;
      }

      id = R.id.set_weight_label;
      BBcomTextView setWeightLabel = rootView.findViewById(id);
      if (setWeightLabel == null) {
        break missingId;
      }

      id = R.id.set_weight_value;
      BBcomTextView setWeightValue = rootView.findViewById(id);
      if (setWeightValue == null) {
        break missingId;
      }

      id = R.id.sets_seperator_x;
      BBcomTextView setsSeperatorX = rootView.findViewById(id);
      if (setsSeperatorX == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed; a layout whose root is not a
      // RelativeLayout throws ClassCastException here.
      return new SetDataLayoutBinding((RelativeLayout) rootView, activeSetMask, deleteClickable,
          deleteThisSet, inactiveMask, setDoneCheck, setNumberLabel, setNumberSeperatorSlashes,
          setPoundsRepsContainer, setRepsLabel, setRepsValue, setTargetLabel, setTypeLabel,
          setWeightLabel, setWeightValue, setsSeperatorX);
    }
    // id still holds the first id that failed in lookup order. For example, if set_done_check is
    // absent, the message reads like "Missing required view with ID: <package>:id/set_done_check",
    // even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
