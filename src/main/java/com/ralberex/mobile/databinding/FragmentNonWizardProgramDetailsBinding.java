/*
 * Binds the fragment_non_wizard_program_details layout: nine required children under a
 * RelativeLayout root, made up of four ImageViews, three TextViews, a BBcomTextView title and a
 * RelativeLayout header bar. The inflate overloads create the views without attaching, add them to
 * the parent if asked, and pass the root to bind. Bind resolves the nine ids in sequence. The
 * first missing one ends the search and is thrown, as a resource name, in a NullPointerException.
 * A binding is built only when all nine are found, so every public field refers to a real view.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentNonWizardProgramDetailsBinding implements ViewBinding {
  /**
   * Bind casts the given view to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView detailsOne;

  @NonNull
  public final TextView detailsTwo;

  /**
   * A child looked up by header_bar, distinct from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final TextView joinProgram;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final BBcomTextView title;

  @NonNull
  public final ImageView videoPlayIcon;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * Private. Only bind calls it, and only after each of the nine lookups has succeeded.
   */
  private FragmentNonWizardProgramDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull TextView detailsOne, @NonNull TextView detailsTwo,
      @NonNull RelativeLayout headerBar, @NonNull TextView joinProgram,
      @NonNull ImageView programImage, @NonNull BBcomTextView title,
      @NonNull ImageView videoPlayIcon, @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.back = back;
    this.detailsOne = detailsOne;
    this.detailsTwo = detailsTwo;
    this.headerBar = headerBar;
    this.joinProgram = joinProgram;
    this.programImage = programImage;
    this.title = title;
    this.videoPlayIcon = videoPlayIcon;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNonWizardProgramDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The root's layout params from the layout file are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNonWizardProgramDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the inflater returns this layout's root, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.fragment_non_wizard_program_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonWizardProgramDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookup order is back, details_one, details_two, header_bar, join_program, program_image,
    // title, video_play_icon, video_thumbnail. When several are absent, only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.details_one;
      TextView detailsOne = rootView.findViewById(id);
      if (detailsOne == null) {
        break missingId;
      }

      id = R.id.details_two;
      TextView detailsTwo = rootView.findViewById(id);
      if (detailsTwo == null) {
        break missingId;
      }

      id = R.id.header_bar;
      RelativeLayout headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.join_program;
      TextView joinProgram = rootView.findViewById(id);
      if (joinProgram == null) {
        break missingId;
      }

      id = R.id.program_image;
      ImageView programImage = rootView.findViewById(id);
      if (programImage == null) {
        break missingId;
      }

      // The view found here is assigned to a BBcomTextView without a cast check. If the layout put
      // a different view type under title, the assignment would fail with a ClassCastException
      // rather than the missing-view error.
      id = R.id.title;
      BBcomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      ImageView videoPlayIcon = rootView.findViewById(id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      ImageView videoThumbnail = rootView.findViewById(id);
      if (videoThumbnail == null) {
        break missingId;
      }

      return new FragmentNonWizardProgramDetailsBinding((RelativeLayout) rootView, back,
          detailsOne, detailsTwo, headerBar, joinProgram, programImage, title, videoPlayIcon,
          videoThumbnail);
    }
    // If only video_thumbnail were missing, all eight earlier checks would pass and the message
    // would name video_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
