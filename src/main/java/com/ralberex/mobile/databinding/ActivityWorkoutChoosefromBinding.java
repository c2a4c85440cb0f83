/*
 * Binds the workout choose-from layout, a `ScrollView` holding seventeen bound descendants.
 * `inflate` builds the tree from `R.layout.activity_workout_choosefrom`, `bind` searches for each
 * descendant by id in a fixed order, and the resulting immutable instance exposes them as public
 * final fields. Binding is all or nothing: the first missing id aborts with a
 * `NullPointerException`, so no instance with absent views is returned. Callers display `getRoot`
 * and work with the fields afterwards.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.QuickTrackView;

public final class ActivityWorkoutChoosefromBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through `getRoot`, which returns it typed as
   * `ScrollView`.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BBcomTextView baygDetails;

  @NonNull
  public final RelativeLayout baygLayout;

  @NonNull
  public final BBcomTextView baygText;

  @NonNull
  public final RelativeLayout fromTemplateLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  @NonNull
  public final BBcomTextView previousLogDetails;

  @NonNull
  public final RelativeLayout previousLogLayout;

  @NonNull
  public final BBcomTextView previousLogText;

  /**
   * Typed as plain `View`, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View programDivider;

  @NonNull
  public final BBcomTextView useTemplateDetails;

  @NonNull
  public final BBcomTextView useTemplateText;

  @NonNull
  public final QuickTrackView workoutChooseFromQuickTrackView;

  /**
   * Private: instances come only from `bind`, which supplies every argument non-null.
   */
  private ActivityWorkoutChoosefromBinding(@NonNull ScrollView rootView,
      @NonNull BBcomTextView baygDetails, @NonNull RelativeLayout baygLayout,
      @NonNull BBcomTextView baygText, @NonNull RelativeLayout fromTemplateLayout,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView indicator1, @NonNull ImageView indicator2, @NonNull ImageView indicator3,
      @NonNull BBcomTextView previousLogDetails, @NonNull RelativeLayout previousLogLayout,
      @NonNull BBcomTextView previousLogText, @NonNull View programDivider,
      @NonNull BBcomTextView useTemplateDetails, @NonNull BBcomTextView useTemplateText,
      @NonNull QuickTrackView workoutChooseFromQuickTrackView) {
    this.rootView = rootView;
    this.baygDetails = baygDetails;
    this.baygLayout = baygLayout;
    this.baygText = baygText;
    this.fromTemplateLayout = fromTemplateLayout;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.previousLogDetails = previousLogDetails;
    this.previousLogLayout = previousLogLayout;
    this.previousLogText = previousLogText;
    this.programDivider = programDivider;
    this.useTemplateDetails = useTemplateDetails;
    this.useTemplateText = useTemplateText;
    this.workoutChooseFromQuickTrackView = workoutChooseFromQuickTrackView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutChoosefromBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root is inflated without layout parameters from a container
    // and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutChoosefromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root itself. Attachment is then
    // done by `addView` when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workout_choosefrom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutChoosefromBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the error code after it with a single
    // break, with the failing id still in `id`.
    missingId: {
      // `id` is assigned before each lookup so it still names the failed one after a break.
      id = R.id.bayg_details;
      BBcomTextView baygDetails = rootView.findViewById(id);
      if (baygDetails == null) {
        break missingId;
      }

      id = R.id.bayg_layout;
      RelativeLayout baygLayout = rootView.findViewById(id);
      if (baygLayout == null) {
        break missingId;
      }

      id = R.id.bayg_text;
      BBcomTextView baygText = rootView.findViewById(id);
      if (baygText == null) {
        break missingId;
      }

      id = R.id.from_template_layout;
      RelativeLayout fromTemplateLayout = rootView.findViewById(id);
      if (fromTemplateLayout == null) {
        break missingId;
      }

      id = R.id.imageView1;
      // The search includes the root and its descendants. A view found under this id but of the
      // wrong class throws `ClassCastException` at this implicit cast, not the missing-view error.
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      // The indicator ids are checked separately from the `imageView` ids; each of the six must
      // exist on its own.
      id = R.id.indicator1;
      ImageView indicator1 = rootView.findViewById(id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = rootView.findViewById(id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      ImageView indicator3 = rootView.findViewById(id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.previous_log_details;
      BBcomTextView previousLogDetails = rootView.findViewById(id);
      if (previousLogDetails == null) {
        break missingId;
      }

      id = R.id.previous_log_layout;
      RelativeLayout previousLogLayout = rootView.findViewById(id);
      if (previousLogLayout == null) {
        break missingId;
      }

      id = R.id.previous_log_text;
      BBcomTextView previousLogText = rootView.findViewById(id);
      if (previousLogText == null) {
        break missingId;
      }

      id = R.id.program_divider;
      View programDivider = rootView.findViewById(id);
      if (programDivider == null) {
        break missingId;
      }

      id = R.id.use_template_details;
      BBcomTextView useTemplateDetails = rootView.findViewById(id);
      if (useTemplateDetails == null) {
        break missingId;
      }

      id = R.id.use_template_text;
      BBcomTextView useTemplateText = rootView.findViewById(id);
      if (useTemplateText == null) {
        break missingId;
      }

      id = R.id.workout_choose_from_quick_track_view;
      QuickTrackView workoutChooseFromQuickTrackView = rootView.findViewById(id);
      if (workoutChooseFromQuickTrackView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast to `ScrollView` fails with
      // `ClassCastException` if the layout's top element is of another type.
      return new ActivityWorkoutChoosefromBinding((ScrollView) rootView, baygDetails, baygLayout,
          baygText, fromTemplateLayout, imageView1, imageView2, imageView3, indicator1, indicator2,
          indicator3, previousLogDetails, previousLogLayout, previousLogText, programDivider,
          useTemplateDetails, useTemplateText, workoutChooseFromQuickTrackView);
    }
    // For example, if `previous_log_text` is absent, `id` still holds `R.id.previous_log_text` and
    // the message ends with its full resource name in `package:id/previous_log_text` form; the
    // lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
