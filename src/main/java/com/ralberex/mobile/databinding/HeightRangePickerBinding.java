/*
 * Wraps the height range picker layout. inflate builds the view tree from height_range_picker and
 * passes it to bind, which finds ten child views by ID and keeps them in final public fields
 * beside the root. Callers use the four NumberPicker fields and their labels directly instead of
 * calling findViewById. An instance exists only once every lookup has succeeded, so no field is
 * ever null; the first ID that is not found makes bind throw a NullPointerException that names it.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class HeightRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dotOne;

  @NonNull
  public final TextView dotTwo;

  @NonNull
  public final NumberPicker highFoot;

  @NonNull
  public final TextView highFootLabel;

  @NonNull
  public final NumberPicker highInch;

  @NonNull
  public final TextView highInchLabel;

  @NonNull
  public final NumberPicker lowFoot;

  @NonNull
  public final TextView lowFootLabel;

  @NonNull
  public final NumberPicker lowInch;

  @NonNull
  public final TextView lowInchLabel;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * found.
   */
  private HeightRangePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView dotOne,
      @NonNull TextView dotTwo, @NonNull NumberPicker highFoot, @NonNull TextView highFootLabel,
      @NonNull NumberPicker highInch, @NonNull TextView highInchLabel,
      @NonNull NumberPicker lowFoot, @NonNull TextView lowFootLabel,
      @NonNull NumberPicker lowInch, @NonNull TextView lowInchLabel) {
    this.rootView = rootView;
    this.dotOne = dotOne;
    this.dotTwo = dotTwo;
    this.highFoot = highFoot;
    this.highFootLabel = highFootLabel;
    this.highInch = highInch;
    this.highInchLabel = highInchLabel;
    this.lowFoot = lowFoot;
    this.lowFootLabel = lowFootLabel;
    this.lowInch = lowInch;
    this.lowInchLabel = lowInchLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeightRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no container layout params until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeightRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root rather than parent.
    // Passing parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.height_range_picker, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeightRangePickerBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.dot_one;
      // findViewById searches rootView and all its descendants, so a match anywhere in the tree
      // passes the check.
      TextView dotOne = rootView.findViewById(id);
      if (dotOne == null) {
        break missingId;
      }

      id = R.id.dot_two;
      TextView dotTwo = rootView.findViewById(id);
      if (dotTwo == null) {
        break missingId;
      }

      id = R.id.high_foot;
      NumberPicker highFoot = rootView.findViewById(id);
      if (highFoot == null) {
        break missingId;
      }

      id = R.id.high_foot_label;
      TextView highFootLabel = rootView.findViewById(id);
      if (highFootLabel == null) {
        break missingId;
      }

      id = R.id.high_inch;
      NumberPicker highInch = rootView.findViewById(id);
      if (highInch == null) {
        break missingId;
      }

      id = R.id.high_inch_label;
      TextView highInchLabel = rootView.findViewById(id);
      if (highInchLabel == null) {
        break missingId;
      }

      id = R.id.low_foot;
      NumberPicker lowFoot = rootView.findViewById(id);
      if (lowFoot == null) {
        break missingId;
      }

      id = R.id.low_foot_label;
      TextView lowFootLabel = rootView.findViewById(id);
      if (lowFootLabel == null) {
        break missingId;
      }

      id = R.id.low_inch;
      NumberPicker lowInch = rootView.findViewById(id);
      if (lowInch == null) {
        break missingId;
      }

      id = R.id.low_inch_label;
      TextView lowInchLabel = rootView.findViewById(id);
      if (lowInchLabel == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout; any other root type throws
      // ClassCastException even when every ID resolves.
      return new HeightRangePickerBinding((LinearLayout) rootView, dotOne, dotTwo, highFoot,
          highFootLabel, highInch, highInchLabel, lowFoot, lowFootLabel, lowInch, lowInchLabel);
    }
    // Reached only through a break, with id holding the first ID in lookup order that was not
    // found. For example, if dot_one exists but dot_two does not, the message names dot_two, and
    // any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
