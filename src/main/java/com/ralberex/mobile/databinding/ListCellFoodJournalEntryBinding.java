/*
 * Exposes the icon, image and likes-count views of the list_cell_food_journal_entry layout
 * together with its FrameLayout root. Both inflate overloads inflate the layout and then call
 * bind. bind finds the three children by id in field order and throws on the first one absent, so
 * callers either get a complete binding or an exception.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ListCellFoodJournalEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView foodJournalEntryIcon;

  @NonNull
  public final ImageView foodJournalEntryImage;

  @NonNull
  public final BBcomTextView foodJournalLikesCount;

  private ListCellFoodJournalEntryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView foodJournalEntryIcon, @NonNull ImageView foodJournalEntryImage,
      @NonNull BBcomTextView foodJournalLikesCount) {
    this.rootView = rootView;
    this.foodJournalEntryIcon = foodJournalEntryIcon;
    this.foodJournalEntryImage = foodJournalEntryImage;
    this.foodJournalLikesCount = foodJournalLikesCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellFoodJournalEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellFoodJournalEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which bind then searches and
    // casts.
    View root = inflater.inflate(R.layout.list_cell_food_journal_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellFoodJournalEntryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each null result breaks out of this block, so the throw below names whichever of
    // food_journal_entry_icon, food_journal_entry_image or food_journal_likes_count was looked up
    // last.
    missingId: {
      id = R.id.food_journal_entry_icon;
      ImageView foodJournalEntryIcon = rootView.findViewById(id);
      if (foodJournalEntryIcon == null) {
        break missingId;
      }

      id = R.id.food_journal_entry_image;
      ImageView foodJournalEntryImage = rootView.findViewById(id);
      if (foodJournalEntryImage == null) {
        break missingId;
      }

      id = R.id.food_journal_likes_count;
      // A view with this id of another type causes a ClassCastException at this assignment instead
      // of a null result.
      BBcomTextView foodJournalLikesCount = rootView.findViewById(id);
      if (foodJournalLikesCount == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after the lookups
      // have passed.
      return new ListCellFoodJournalEntryBinding((FrameLayout) rootView, foodJournalEntryIcon,
          foodJournalEntryImage, foodJournalLikesCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
