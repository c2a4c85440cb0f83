/*
 * Holds typed references to the views of the fragment_change_set_type layout so callers reach them
 * without repeated lookups. There are two ways to get one. The inflate overloads build the view
 * tree and then call bind, or a caller hands an already inflated view straight to bind. bind looks
 * up twenty-two ids under that root in a fixed order and builds the binding only when every one is
 * found. Otherwise it throws, naming the first id it could not find. getRoot returns the same root
 * view that bind received.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding stays tied to the one view tree it was built from, and holding the binding
 * keeps that whole tree reachable.
 */
public final class FragmentChangeSetTypeBinding implements ViewBinding {
  /**
   * This is the view passed to bind, already cast. It stays private and is reached through
   * getRoot, while the child views are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changeSetCancelButton;

  @NonNull
  public final RelativeLayout changeSetHeader;

  @NonNull
  public final Button changeSetSaveButton;

  /**
   * The drop, negative, rest pause and standard groups each repeat the same four views: a Root
   * container, a Header and a Description text, and a Check image. Adding a view to one group
   * means adding a matching field, constructor argument and lookup in bind.
   */
  @NonNull
  public final ImageView changeSetTypeDropSetCheck;

  @NonNull
  public final BBcomTextView changeSetTypeDropSetDescription;

  @NonNull
  public final BBcomTextView changeSetTypeDropSetHeader;

  @NonNull
  public final RelativeLayout changeSetTypeDropSetRoot;

  @NonNull
  public final BBcomTextView changeSetTypeInstructions;

  @NonNull
  public final ImageView changeSetTypeNegativeSetCheck;

  @NonNull
  public final BBcomTextView changeSetTypeNegativeSetDescription;

  @NonNull
  public final BBcomTextView changeSetTypeNegativeSetHeader;

  @NonNull
  public final RelativeLayout changeSetTypeNegativeSetRoot;

  @NonNull
  public final ImageView changeSetTypeRestPauseSetCheck;

  @NonNull
  public final BBcomTextView changeSetTypeRestPauseSetDescription;

  @NonNull
  public final BBcomTextView changeSetTypeRestPauseSetHeader;

  @NonNull
  public final RelativeLayout changeSetTypeRestPauseSetRoot;

  /**
   * bind only checks that the scroll view and the container both exist somewhere under the root,
   * not how they are nested.
   */
  @NonNull
  public final ScrollView changeSetTypeScrollable;

  @NonNull
  public final RelativeLayout changeSetTypeScrollableContainer;

  @NonNull
  public final ImageView changeSetTypeStandardSetCheck;

  @NonNull
  public final BBcomTextView changeSetTypeStandardSetDescription;

  @NonNull
  public final BBcomTextView changeSetTypeStandardSetHeader;

  @NonNull
  public final RelativeLayout changeSetTypeStandardSetRoot;

  /**
   * The arguments come in the same order as the fields are declared and as bind finds the views.
   * Many arguments share a type, so swapping two of the same type would still compile but wire the
   * wrong view; keep the three orders aligned.
   */
  private FragmentChangeSetTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changeSetCancelButton, @NonNull RelativeLayout changeSetHeader,
      @NonNull Button changeSetSaveButton, @NonNull ImageView changeSetTypeDropSetCheck,
      @NonNull BBcomTextView changeSetTypeDropSetDescription,
      @NonNull BBcomTextView changeSetTypeDropSetHeader,
      @NonNull RelativeLayout changeSetTypeDropSetRoot,
      @NonNull BBcomTextView changeSetTypeInstructions,
      @NonNull ImageView changeSetTypeNegativeSetCheck,
      @NonNull BBcomTextView changeSetTypeNegativeSetDescription,
      @NonNull BBcomTextView changeSetTypeNegativeSetHeader,
      @NonNull RelativeLayout changeSetTypeNegativeSetRoot,
      @NonNull ImageView changeSetTypeRestPauseSetCheck,
      @NonNull BBcomTextView changeSetTypeRestPauseSetDescription,
      @NonNull BBcomTextView changeSetTypeRestPauseSetHeader,
      @NonNull RelativeLayout changeSetTypeRestPauseSetRoot,
      @NonNull ScrollView changeSetTypeScrollable,
      @NonNull RelativeLayout changeSetTypeScrollableContainer,
      @NonNull ImageView changeSetTypeStandardSetCheck,
      @NonNull BBcomTextView changeSetTypeStandardSetDescription,
      @NonNull BBcomTextView changeSetTypeStandardSetHeader,
      @NonNull RelativeLayout changeSetTypeStandardSetRoot) {
    this.rootView = rootView;
    this.changeSetCancelButton = changeSetCancelButton;
    this.changeSetHeader = changeSetHeader;
    this.changeSetSaveButton = changeSetSaveButton;
    this.changeSetTypeDropSetCheck = changeSetTypeDropSetCheck;
    this.changeSetTypeDropSetDescription = changeSetTypeDropSetDescription;
    this.changeSetTypeDropSetHeader = changeSetTypeDropSetHeader;
    this.changeSetTypeDropSetRoot = changeSetTypeDropSetRoot;
    this.changeSetTypeInstructions = changeSetTypeInstructions;
    this.changeSetTypeNegativeSetCheck = changeSetTypeNegativeSetCheck;
    this.changeSetTypeNegativeSetDescription = changeSetTypeNegativeSetDescription;
    this.changeSetTypeNegativeSetHeader = changeSetTypeNegativeSetHeader;
    this.changeSetTypeNegativeSetRoot = changeSetTypeNegativeSetRoot;
    this.changeSetTypeRestPauseSetCheck = changeSetTypeRestPauseSetCheck;
    this.changeSetTypeRestPauseSetDescription = changeSetTypeRestPauseSetDescription;
    this.changeSetTypeRestPauseSetHeader = changeSetTypeRestPauseSetHeader;
    this.changeSetTypeRestPauseSetRoot = changeSetTypeRestPauseSetRoot;
    this.changeSetTypeScrollable = changeSetTypeScrollable;
    this.changeSetTypeScrollableContainer = changeSetTypeScrollableContainer;
    this.changeSetTypeStandardSetCheck = changeSetTypeStandardSetCheck;
    this.changeSetTypeStandardSetDescription = changeSetTypeStandardSetDescription;
    this.changeSetTypeStandardSetHeader = changeSetTypeStandardSetHeader;
    this.changeSetTypeStandardSetRoot = changeSetTypeStandardSetRoot;
  }

  /**
   * Satisfies ViewBinding by returning the top of the bound tree, the view a host should display
   * or attach.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so addView is never reached. The root
   * gets no layout params from a container and is attached nowhere; the caller must add it to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentChangeSetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeSetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. The parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_change_set_type, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException. The view is attached before bind runs, so a failed bind leaves it
    // already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeSetTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails, the break leaves it at that id,
    // which the error after the block then names.
    int id;
    // The labeled block lets any failed lookup jump past the constructor straight to the error
    // path. The code after the block runs only through a break, because the block ends with a
    // return.
    missingId: {
      // Ids are searched in alphabetical order of their resource names. If several are missing,
      // only the first in that order is reported, for example change_set_cancel_button before
      // change_set_header.
      id = R.id.change_set_cancel_button;
      Button changeSetCancelButton = rootView.findViewById(id);
      if (changeSetCancelButton == null) {
        break missingId;
      }

      id = R.id.change_set_header;
      RelativeLayout changeSetHeader = rootView.findViewById(id);
      if (changeSetHeader == null) {
        break missingId;
      }

      id = R.id.change_set_save_button;
      Button changeSetSaveButton = rootView.findViewById(id);
      if (changeSetSaveButton == null) {
        break missingId;
      }

      id = R.id.change_set_type_drop_set_check;
      ImageView changeSetTypeDropSetCheck = rootView.findViewById(id);
      if (changeSetTypeDropSetCheck == null) {
        break missingId;
      }

      id = R.id.change_set_type_drop_set_description;
      BBcomTextView changeSetTypeDropSetDescription = rootView.findViewById(id);
      if (changeSetTypeDropSetDescription == null) {
        break missingId;
      }

      id = R.id.change_set_type_drop_set_header;
      BBcomTextView changeSetTypeDropSetHeader = rootView.findViewById(id);
      if (changeSetTypeDropSetHeader == null) {
        break missingId;
      }

      id = R.id.change_set_type_drop_set_root;
      RelativeLayout changeSetTypeDropSetRoot = rootView.findViewById(id);
      if (changeSetTypeDropSetRoot == null) {
        break missingId;
      }

      id = R.id.change_set_type_instructions;
      BBcomTextView changeSetTypeInstructions = rootView.findViewById(id);
      if (changeSetTypeInstructions == null) {
        break missingId;
      }

      id = R.id.change_set_type_negative_set_check;
      ImageView changeSetTypeNegativeSetCheck = rootView.findViewById(id);
      if (changeSetTypeNegativeSetCheck == null) {
        break missingId;
      }

      id = R.id.change_set_type_negative_set_description;
      BBcomTextView changeSetTypeNegativeSetDescription = rootView.findViewById(id);
      if (changeSetTypeNegativeSetDescription == null) {
        break missingId;
      }

      id = R.id.change_set_type_negative_set_header;
      BBcomTextView changeSetTypeNegativeSetHeader = rootView.findViewById(id);
      if (changeSetTypeNegativeSetHeader == null) {
        break missingId;
      }

      id = R.id.change_set_type_negative_set_root;
      RelativeLayout changeSetTypeNegativeSetRoot = rootView.findViewById(id);
      if (changeSetTypeNegativeSetRoot == null) {
        break missingId;
      }

      id = R.id.change_set_type_rest_pause_set_check;
      ImageView changeSetTypeRestPauseSetCheck = rootView.findViewById(id);
      if (changeSetTypeRestPauseSetCheck == null) {
        break missingId;
      }

      id = R.id.change_set_type_rest_pause_set_description;
      BBcomTextView changeSetTypeRestPauseSetDescription = rootView.findViewById(id);
      if (changeSetTypeRestPauseSetDescription == null) {
        break missingId;
      }

      id = R.id.change_set_type_rest_pause_set_header;
      BBcomTextView changeSetTypeRestPauseSetHeader = rootView.findViewById(id);
      if (changeSetTypeRestPauseSetHeader == null) {
        break missingId;
      }

      id = R.id.change_set_type_rest_pause_set_root;
      RelativeLayout changeSetTypeRestPauseSetRoot = rootView.findViewById(id);
      if (changeSetTypeRestPauseSetRoot == null) {
        break missingId;
      }

      id = R.id.change_set_type_scrollable;
      ScrollView changeSetTypeScrollable = rootView.findViewById(id);
      if (changeSetTypeScrollable == null) {
        break missingId;
      }

      id = R.id.change_set_type_scrollable_container;
      RelativeLayout changeSetTypeScrollableContainer = rootView.findViewById(id);
      if (changeSetTypeScrollableContainer == null) {
        break missingId;
      }

      id = R.id.change_set_type_standard_set_check;
      ImageView changeSetTypeStandardSetCheck = rootView.findViewById(id);
      if (changeSetTypeStandardSetCheck == null) {
        break missingId;
      }

      id = R.id.change_set_type_standard_set_description;
      BBcomTextView changeSetTypeStandardSetDescription = rootView.findViewById(id);
      if (changeSetTypeStandardSetDescription == null) {
        break missingId;
      }

      id = R.id.change_set_type_standard_set_header;
      BBcomTextView changeSetTypeStandardSetHeader = rootView.findViewById(id);
      if (changeSetTypeStandardSetHeader == null) {
        break missingId;
      }

      id = R.id.change_set_type_standard_set_root;
      RelativeLayout changeSetTypeStandardSetRoot = rootView.findViewById(id);
      if (changeSetTypeStandardSetRoot == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast assumes the view given to bind
      // is a RelativeLayout; any other view type that holds these ids fails here with a
      // ClassCastException.
      return new FragmentChangeSetTypeBinding((RelativeLayout) rootView, changeSetCancelButton,
          changeSetHeader, changeSetSaveButton, changeSetTypeDropSetCheck,
          changeSetTypeDropSetDescription, changeSetTypeDropSetHeader, changeSetTypeDropSetRoot,
          changeSetTypeInstructions, changeSetTypeNegativeSetCheck,
          changeSetTypeNegativeSetDescription, changeSetTypeNegativeSetHeader,
          changeSetTypeNegativeSetRoot, changeSetTypeRestPauseSetCheck,
          changeSetTypeRestPauseSetDescription, changeSetTypeRestPauseSetHeader,
          changeSetTypeRestPauseSetRoot, changeSetTypeScrollable, changeSetTypeScrollableContainer,
          changeSetTypeStandardSetCheck, changeSetTypeStandardSetDescription,
          changeSetTypeStandardSetHeader, changeSetTypeStandardSetRoot);
    }
    // getResourceName turns the numeric id into its full name in the form
    // package:id/change_set_header, so the message points at the layout entry. It throws
    // Resources.NotFoundException if these resources hold no name for the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning a binding with null fields keeps every @NonNull field
    // non-null in any binding that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
