/*
 * Gives typed access to the twenty-nine named views of the add_photo_details layout, a FrameLayout
 * root holding form fields, selectors and radio buttons. inflate builds the tree and calls bind,
 * which runs one findViewById per field in alphabetical order of the field names. bind stops at
 * the first missing id; otherwise it passes every view to the private constructor. No included
 * sections are wrapped here, so each field is a plain view reference fixed for the life of the
 * binding, and views added to the tree after bind are not picked up.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.controls.BBcomRadioButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class AddPhotoDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike addPhotoDetailsRoot, it is never looked up by id; it is only cast
   * from the view given to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addPhotoBackground;

  @NonNull
  public final BBcomButton addPhotoButton;

  /**
   * Found by id and typed LinearLayout, while rootView must be a FrameLayout, so any view bound
   * here is a different object from the root.
   */
  @NonNull
  public final LinearLayout addPhotoDetailsRoot;

  @NonNull
  public final ImageView advancedArrow;

  @NonNull
  public final LinearLayout advancedBlock;

  @NonNull
  public final RelativeLayout advancedButton;

  @NonNull
  public final ImageView advancedIcon;

  /**
   * afterRadio and beforeRadio are two independent fields; the binding only holds the two buttons
   * and links them in no way.
   */
  @NonNull
  public final BBcomRadioButton afterRadio;

  /**
   * bind sets no adapter, so the list stays as the layout defined it until a caller sets one.
   */
  @NonNull
  public final ListView atMentionList;

  @NonNull
  public final View beforeAfterDivider;

  @NonNull
  public final LinearLayout beforeAfterSection;

  @NonNull
  public final BBcomRadioButton beforeRadio;

  @NonNull
  public final RelativeLayout bodyfatSelector;

  @NonNull
  public final BBcomTextView bodyfatTitle;

  @NonNull
  public final BBcomTextView bodyfatValue;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final RelativeLayout dateSelector;

  @NonNull
  public final BBcomTextView dateValue;

  /**
   * photoDescription and photoTitle share the type BBcomEditTextWithTopMessage and are told apart
   * only by their ids photo_description and photo_title.
   */
  @NonNull
  public final BBcomEditTextWithTopMessage photoDescription;

  @NonNull
  public final BBcomEditTextWithTopMessage photoTitle;

  @NonNull
  public final RelativeLayout photoTypeSelector;

  @NonNull
  public final BBcomTextView photoTypeValue;

  @NonNull
  public final ImageView poseImage;

  @NonNull
  public final RelativeLayout poseSelector;

  @NonNull
  public final BBcomTextView poseTitle;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final RelativeLayout weightSelector;

  @NonNull
  public final BBcomTextView weightTitle;

  @NonNull
  public final BBcomTextView weightValue;

  /**
   * Parameters arrive in the same order as the fields and as the lookups in bind. With seven
   * BBcomTextView and six RelativeLayout parameters, reordering arguments of the same type would
   * still compile but would silently swap views.
   */
  private AddPhotoDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addPhotoBackground, @NonNull BBcomButton addPhotoButton,
      @NonNull LinearLayout addPhotoDetailsRoot, @NonNull ImageView advancedArrow,
      @NonNull LinearLayout advancedBlock, @NonNull RelativeLayout advancedButton,
      @NonNull ImageView advancedIcon, @NonNull BBcomRadioButton afterRadio,
      @NonNull ListView atMentionList, @NonNull View beforeAfterDivider,
      @NonNull LinearLayout beforeAfterSection, @NonNull BBcomRadioButton beforeRadio,
      @NonNull RelativeLayout bodyfatSelector, @NonNull BBcomTextView bodyfatTitle,
      @NonNull BBcomTextView bodyfatValue, @NonNull ImageView dateIcon,
      @NonNull RelativeLayout dateSelector, @NonNull BBcomTextView dateValue,
      @NonNull BBcomEditTextWithTopMessage photoDescription,
      @NonNull BBcomEditTextWithTopMessage photoTitle, @NonNull RelativeLayout photoTypeSelector,
      @NonNull BBcomTextView photoTypeValue, @NonNull ImageView poseImage,
      @NonNull RelativeLayout poseSelector, @NonNull BBcomTextView poseTitle,
      @NonNull ImageView typeIcon, @NonNull RelativeLayout weightSelector,
      @NonNull BBcomTextView weightTitle, @NonNull BBcomTextView weightValue) {
    this.rootView = rootView;
    this.addPhotoBackground = addPhotoBackground;
    this.addPhotoButton = addPhotoButton;
    this.addPhotoDetailsRoot = addPhotoDetailsRoot;
    this.advancedArrow = advancedArrow;
    this.advancedBlock = advancedBlock;
    this.advancedButton = advancedButton;
    this.advancedIcon = advancedIcon;
    this.afterRadio = afterRadio;
    this.atMentionList = atMentionList;
    this.beforeAfterDivider = beforeAfterDivider;
    this.beforeAfterSection = beforeAfterSection;
    this.beforeRadio = beforeRadio;
    this.bodyfatSelector = bodyfatSelector;
    this.bodyfatTitle = bodyfatTitle;
    this.bodyfatValue = bodyfatValue;
    this.dateIcon = dateIcon;
    this.dateSelector = dateSelector;
    this.dateValue = dateValue;
    this.photoDescription = photoDescription;
    this.photoTitle = photoTitle;
    this.photoTypeSelector = photoTypeSelector;
    this.photoTypeValue = photoTypeValue;
    this.poseImage = poseImage;
    this.poseSelector = poseSelector;
    this.poseTitle = poseTitle;
    this.typeIcon = typeIcon;
    this.weightSelector = weightSelector;
    this.weightTitle = weightTitle;
    this.weightValue = weightValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own FrameLayout root rather than
    // parent; parent is still used to give the root its layout params.
    View root = inflater.inflate(R.layout.add_photo_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and its id is reported.
    int id;
    missingId: {
      // This is the first check, so a layout missing add_photo_background fails before any other
      // lookup runs.
      id = R.id.add_photo_background;
      ImageView addPhotoBackground = rootView.findViewById(id);
      if (addPhotoBackground == null) {
        break missingId;
      }

      id = R.id.add_photo_button;
      BBcomButton addPhotoButton = rootView.findViewById(id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.add_photo_details_root;
      LinearLayout addPhotoDetailsRoot = rootView.findViewById(id);
      if (addPhotoDetailsRoot == null) {
        break missingId;
      }

      id = R.id.advanced_arrow;
      ImageView advancedArrow = rootView.findViewById(id);
      if (advancedArrow == null) {
        break missingId;
      }

      id = R.id.advanced_block;
      LinearLayout advancedBlock = rootView.findViewById(id);
      if (advancedBlock == null) {
        break missingId;
      }

      id = R.id.advanced_button;
      RelativeLayout advancedButton = rootView.findViewById(id);
      if (advancedButton == null) {
        break missingId;
      }

      id = R.id.advanced_icon;
      ImageView advancedIcon = rootView.findViewById(id);
      if (advancedIcon == null) {
        break missingId;
      }

      // The generic findViewById result is cast to each local's declared type. A view of another
      // class under after_radio would throw ClassCastException here instead of taking the
      // missing-view path.
      id = R.id.after_radio;
      BBcomRadioButton afterRadio = rootView.findViewById(id);
      if (afterRadio == null) {
        break missingId;
      }

      id = R.id.at_mention_list;
      ListView atMentionList = rootView.findViewById(id);
      if (atMentionList == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class under before_after_divider is accepted; only
      // its absence fails bind.
      id = R.id.before_after_divider;
      View beforeAfterDivider = rootView.findViewById(id);
      if (beforeAfterDivider == null) {
        break missingId;
      }

      id = R.id.before_after_section;
      LinearLayout beforeAfterSection = rootView.findViewById(id);
      if (beforeAfterSection == null) {
        break missingId;
      }

      id = R.id.before_radio;
      BBcomRadioButton beforeRadio = rootView.findViewById(id);
      if (beforeRadio == null) {
        break missingId;
      }

      id = R.id.bodyfat_selector;
      RelativeLayout bodyfatSelector = rootView.findViewById(id);
      if (bodyfatSelector == null) {
        break missingId;
      }

      id = R.id.bodyfat_title;
      BBcomTextView bodyfatTitle = rootView.findViewById(id);
      if (bodyfatTitle == null) {
        break missingId;
      }

      id = R.id.bodyfat_value;
      BBcomTextView bodyfatValue = rootView.findViewById(id);
      if (bodyfatValue == null) {
        break missingId;
      }

      id = R.id.date_icon;
      ImageView dateIcon = rootView.findViewById(id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.date_selector;
      RelativeLayout dateSelector = rootView.findViewById(id);
      if (dateSelector == null) {
        break missingId;
      }

      id = R.id.date_value;
      BBcomTextView dateValue = rootView.findViewById(id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.photo_description;
      BBcomEditTextWithTopMessage photoDescription = rootView.findViewById(id);
      if (photoDescription == null) {
        break missingId;
      }

      id = R.id.photo_title;
      BBcomEditTextWithTopMessage photoTitle = rootView.findViewById(id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.photo_type_selector;
      RelativeLayout photoTypeSelector = rootView.findViewById(id);
      if (photoTypeSelector == null) {
        break missingId;
      }

      id = R.id.photo_type_value;
      BBcomTextView photoTypeValue = rootView.findViewById(id);
      if (photoTypeValue == null) {
        break missingId;
      }

      id = R.id.pose_image;
      ImageView poseImage = rootView.findViewById(id);
      if (poseImage == null) {
        break missingId;
      }

      id = R.id.pose_selector;
      RelativeLayout poseSelector = rootView.findViewById(id);
      if (poseSelector == null) {
        break missingId;
      }

      id = R.id.pose_title;
      BBcomTextView poseTitle = rootView.findViewById(id);
      if (poseTitle == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = rootView.findViewById(id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.weight_selector;
      RelativeLayout weightSelector = rootView.findViewById(id);
      if (weightSelector == null) {
        break missingId;
      }

      id = R.id.weight_title;
      BBcomTextView weightTitle = rootView.findViewById(id);
      if (weightTitle == null) {
        break missingId;
      }

      // This is the last check; getting past it means all twenty-nine ids were found.
      id = R.id.weight_value;
      BBcomTextView weightValue = rootView.findViewById(id);
      if (weightValue == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all twenty-nine
      // lookups have passed.
      return new AddPhotoDetailsBinding((FrameLayout) rootView, addPhotoBackground, addPhotoButton,
          addPhotoDetailsRoot, advancedArrow, advancedBlock, advancedButton, advancedIcon,
          afterRadio, atMentionList, beforeAfterDivider, beforeAfterSection, beforeRadio,
          bodyfatSelector, bodyfatTitle, bodyfatValue, dateIcon, dateSelector, dateValue,
          photoDescription, photoTitle, photoTypeSelector, photoTypeValue, poseImage, poseSelector,
          poseTitle, typeIcon, weightSelector, weightTitle, weightValue);
    }
    // id is the first absent one in lookup order. For example, with date_value and weight_value
    // both missing, the message names date_value because its check comes earlier. getResourceName
    // supplies the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
