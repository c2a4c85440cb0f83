/*
 * Maps an exercise list row, whose root is a RelativeLayout, onto typed fields for its text views,
 * images, picture container, divider and details button. Inflation creates the row and hands it to
 * bind. bind resolves twelve IDs one after another and stops at the first that finds nothing, so
 * the private constructor runs only when all of them are present. Callers then read the fields
 * directly; nothing is looked up again after binding.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeLogExerciseListCommonBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView equipment;

  @NonNull
  public final BBcomTextView exerciseType;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final BBcomTextView muscle;

  /**
   * Lookups do not check nesting, so leftImage and rightImage are accepted wherever they sit below
   * the root, not only inside this container.
   */
  @NonNull
  public final LinearLayout picContainer;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final BBcomTextView setEquipment;

  @NonNull
  public final BBcomTextView setExerciseType;

  @NonNull
  public final BBcomTextView setMuscle;

  /**
   * Typed as plain View, so any view class carrying this ID passes the lookup.
   */
  @NonNull
  public final View supersetDivider;

  @NonNull
  public final BBcomTextView title;

  @NonNull
  public final ImageView viewExerciseDetailsButton;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type, so
   * swapping two of them still compiles and silently binds the wrong views.
   */
  private IncludeLogExerciseListCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView equipment, @NonNull BBcomTextView exerciseType,
      @NonNull ImageView leftImage, @NonNull BBcomTextView muscle,
      @NonNull LinearLayout picContainer, @NonNull ImageView rightImage,
      @NonNull BBcomTextView setEquipment, @NonNull BBcomTextView setExerciseType,
      @NonNull BBcomTextView setMuscle, @NonNull View supersetDivider,
      @NonNull BBcomTextView title, @NonNull ImageView viewExerciseDetailsButton) {
    this.rootView = rootView;
    this.equipment = equipment;
    this.exerciseType = exerciseType;
    this.leftImage = leftImage;
    this.muscle = muscle;
    this.picContainer = picContainer;
    this.rightImage = rightImage;
    this.setEquipment = setEquipment;
    this.setExerciseType = setExerciseType;
    this.setMuscle = setMuscle;
    this.supersetDivider = supersetDivider;
    this.title = title;
    this.viewExerciseDetailsButton = viewExerciseDetailsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLogExerciseListCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLogExerciseListCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the row root; with attach set to true the
    // inflater would return parent, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.include_log_exercise_list_common, parent, false);
    // Callers that pass true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLogExerciseListCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Twelve lookups run in alphabetical field order. For example, if setMuscle (ninth) and title
    // (eleventh) are both absent, only setMuscle is reported.
    missingId: {
      id = R.id.equipment;
      BBcomTextView equipment = rootView.findViewById(id);
      if (equipment == null) {
        break missingId;
      }

      id = R.id.exerciseType;
      BBcomTextView exerciseType = rootView.findViewById(id);
      if (exerciseType == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.muscle;
      BBcomTextView muscle = rootView.findViewById(id);
      if (muscle == null) {
        break missingId;
      }

      id = R.id.picContainer;
      LinearLayout picContainer = rootView.findViewById(id);
      if (picContainer == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.setEquipment;
      BBcomTextView setEquipment = rootView.findViewById(id);
      if (setEquipment == null) {
        break missingId;
      }

      id = R.id.setExerciseType;
      BBcomTextView setExerciseType = rootView.findViewById(id);
      if (setExerciseType == null) {
        break missingId;
      }

      id = R.id.setMuscle;
      BBcomTextView setMuscle = rootView.findViewById(id);
      if (setMuscle == null) {
        break missingId;
      }

      // The only snake-case ID in this row; the field is still named supersetDivider, so renaming
      // the ID in the layout changes the name used here.
      id = R.id.superset_divider;
      View supersetDivider = rootView.findViewById(id);
      if (supersetDivider == null) {
        break missingId;
      }

      // The same ID name appears in other layouts, but findViewById searches only below this root,
      // so those layouts do not clash with this one.
      id = R.id.title;
      BBcomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewExerciseDetailsButton;
      ImageView viewExerciseDetailsButton = rootView.findViewById(id);
      if (viewExerciseDetailsButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return non-null.
      return new IncludeLogExerciseListCommonBinding((RelativeLayout) rootView, equipment,
          exerciseType, leftImage, muscle, picContainer, rightImage, setEquipment, setExerciseType,
          setMuscle, supersetDivider, title, viewExerciseDetailsButton);
    }
    // getResourceName returns the package:type/entry form, for example
    // "com.ralberex.mobile:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
