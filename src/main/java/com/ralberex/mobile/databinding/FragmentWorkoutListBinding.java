/*
 * Binds a layout whose root is itself the RecyclerView. The single field and getRoot refer to the
 * same object, and bind does no child lookups. Both inflate overloads end in bind.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentWorkoutListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView bodyCalendarRecyclerView;

  private FragmentWorkoutListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView bodyCalendarRecyclerView) {
    this.rootView = rootView;
    this.bodyCalendarRecyclerView = bodyCalendarRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_workout_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutListBinding bind(@NonNull View rootView) {
    // A null root fails early with a NullPointerException labelled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is used, because the root is the list. A root of any other class throws
    // ClassCastException here.
    RecyclerView bodyCalendarRecyclerView = (RecyclerView) rootView;

    return new FragmentWorkoutListBinding((RecyclerView) rootView,
        bodyCalendarRecyclerView);
  }
}
