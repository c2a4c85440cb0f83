/*
 * Binds the weight_picker layout, including a nested binding for an included header whose own
 * views are resolved by IncludeOverlayFragmentsHeaderBinding.bind. inflate produces the
 * RelativeLayout root and passes it to bind. bind checks ten ids in a fixed order, hands the
 * header view to the nested binding, and throws, naming the first missing id. The class keeps the
 * nested binding rather than the raw header view, so the header's children are reached through it.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.overrides.Gallery_234;

public final class WeightPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView atMentionList;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final BBcomEditText captionInput;

  /**
   * A nested binding rather than a view; callers reach the children of the included header through
   * its fields.
   */
  @NonNull
  public final IncludeOverlayFragmentsHeaderBinding header;

  @NonNull
  public final RelativeLayout pickerLayout;

  @NonNull
  public final ImageView scaleImage;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View topDivider;

  @NonNull
  public final BBcomTextView unitLabel;

  @NonNull
  public final Gallery_234 weightValuesGallery;

  private WeightPickerBinding(@NonNull RelativeLayout rootView, @NonNull ListView atMentionList,
      @NonNull View bottomDivider, @NonNull BBcomEditText captionInput,
      @NonNull IncludeOverlayFragmentsHeaderBinding header, @NonNull RelativeLayout pickerLayout,
      @NonNull ImageView scaleImage, @NonNull View secondDivider, @NonNull View topDivider,
      @NonNull BBcomTextView unitLabel, @NonNull Gallery_234 weightValuesGallery) {
    this.rootView = rootView;
    this.atMentionList = atMentionList;
    this.bottomDivider = bottomDivider;
    this.captionInput = captionInput;
    this.header = header;
    this.pickerLayout = pickerLayout;
    this.scaleImage = scaleImage;
    this.secondDivider = secondDivider;
    this.topDivider = topDivider;
    this.unitLabel = unitLabel;
    this.weightValuesGallery = weightValuesGallery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind; attaching with addView afterwards needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.weight_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order. Example: if second_divider is missing, the first six lookups
   * succeed (the header being bound along the way), id is left at R.id.second_divider, and the
   * exception names it.
   */
  @NonNull
  public static WeightPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.at_mention_list;
      ListView atMentionList = rootView.findViewById(id);
      if (atMentionList == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.caption_input;
      BBcomEditText captionInput = rootView.findViewById(id);
      if (captionInput == null) {
        break missingId;
      }

      // The header is found by the outer id first, and only then handed to the nested binding.
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null; any exception it throws
      // propagates directly, before picker_layout and the later ids are checked.
      IncludeOverlayFragmentsHeaderBinding headerBinding = IncludeOverlayFragmentsHeaderBinding.bind(header);

      id = R.id.picker_layout;
      RelativeLayout pickerLayout = rootView.findViewById(id);
      if (pickerLayout == null) {
        break missingId;
      }

      id = R.id.scaleImage;
      ImageView scaleImage = rootView.findViewById(id);
      if (scaleImage == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = rootView.findViewById(id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.unitLabel;
      BBcomTextView unitLabel = rootView.findViewById(id);
      if (unitLabel == null) {
        break missingId;
      }

      id = R.id.weightValuesGallery;
      Gallery_234 weightValuesGallery = rootView.findViewById(id);
      if (weightValuesGallery == null) {
        break missingId;
      }

      // The constructor receives headerBinding rather than the header view, so this class does not
      // keep the raw header view.
      return new WeightPickerBinding((RelativeLayout) rootView, atMentionList, bottomDivider,
          captionInput, headerBinding, pickerLayout, scaleImage, secondDivider, topDivider,
          unitLabel, weightValuesGallery);
    }
    // Reached only through a break, with id still holding the resource id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
