/*
 * Binds a member profile block whose root is a RelativeLayout: an image inside a container, name
 * and nickname text views, and a group of text views in which each plain-named view has a
 * set-prefixed partner. Inflation builds the tree, and bind resolves eighteen IDs in a fixed order
 * before calling the private constructor. A missing view ends binding with a NullPointerException
 * naming the first absent ID, so no instance is ever partly filled.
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

public final class IncludeMemberInfoLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to RelativeLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView age;

  @NonNull
  public final BBcomTextView bf;

  @NonNull
  public final BBcomTextView gender;

  @NonNull
  public final BBcomTextView ht;

  /**
   * Like its partner wtDevider, this is looked up as BBcomTextView, so the view with this ID must
   * be that class or a subclass.
   */
  @NonNull
  public final BBcomTextView htDevider;

  /**
   * The image and this container are looked up independently; the code does not require
   * memberImageView to sit inside it.
   */
  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final BBcomTextView location;

  @NonNull
  public final ImageView memberImageView;

  @NonNull
  public final BBcomTextView memberName;

  @NonNull
  public final BBcomTextView memberNickname;

  @NonNull
  public final BBcomTextView setAge;

  @NonNull
  public final BBcomTextView setBf;

  @NonNull
  public final BBcomTextView setGender;

  @NonNull
  public final BBcomTextView setHt;

  @NonNull
  public final BBcomTextView setLocation;

  @NonNull
  public final BBcomTextView setWt;

  @NonNull
  public final BBcomTextView wt;

  @NonNull
  public final BBcomTextView wtDevider;

  /**
   * Takes nineteen arguments, and all but three are BBcomTextView, so a reordering in bind or here
   * still compiles and binds views to the wrong fields; keep both orders identical.
   */
  private IncludeMemberInfoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull BBcomTextView age,
      @NonNull BBcomTextView bf, @NonNull BBcomTextView gender, @NonNull BBcomTextView ht,
      @NonNull BBcomTextView htDevider, @NonNull RelativeLayout imageContainer,
      @NonNull BBcomTextView location, @NonNull ImageView memberImageView,
      @NonNull BBcomTextView memberName, @NonNull BBcomTextView memberNickname,
      @NonNull BBcomTextView setAge, @NonNull BBcomTextView setBf, @NonNull BBcomTextView setGender,
      @NonNull BBcomTextView setHt, @NonNull BBcomTextView setLocation,
      @NonNull BBcomTextView setWt, @NonNull BBcomTextView wt, @NonNull BBcomTextView wtDevider) {
    this.rootView = rootView;
    this.age = age;
    this.bf = bf;
    this.gender = gender;
    this.ht = ht;
    this.htDevider = htDevider;
    this.imageContainer = imageContainer;
    this.location = location;
    this.memberImageView = memberImageView;
    this.memberName = memberName;
    this.memberNickname = memberNickname;
    this.setAge = setAge;
    this.setBf = setBf;
    this.setGender = setGender;
    this.setHt = setHt;
    this.setLocation = setLocation;
    this.setWt = setWt;
    this.wt = wt;
    this.wtDevider = wtDevider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMemberInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMemberInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching returns the block root itself; attaching during inflation would return parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.include_member_info_layout, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMemberInfoLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Eighteen lookups in alphabetical field order. If set_bf (twelfth) and wt (seventeenth) are
    // both absent, only set_bf is reported, because the block is left at the first null.
    missingId: {
      id = R.id.age;
      BBcomTextView age = rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.bf;
      BBcomTextView bf = rootView.findViewById(id);
      if (bf == null) {
        break missingId;
      }

      id = R.id.gender;
      BBcomTextView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.ht;
      BBcomTextView ht = rootView.findViewById(id);
      if (ht == null) {
        break missingId;
      }

      id = R.id.ht_devider;
      BBcomTextView htDevider = rootView.findViewById(id);
      if (htDevider == null) {
        break missingId;
      }

      id = R.id.image_container;
      RelativeLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.location;
      BBcomTextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so this view need not be a direct child of the
      // root; when several views share the ID, the first one found is kept.
      id = R.id.member_image_view;
      ImageView memberImageView = rootView.findViewById(id);
      if (memberImageView == null) {
        break missingId;
      }

      id = R.id.member_name;
      BBcomTextView memberName = rootView.findViewById(id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_nickname;
      BBcomTextView memberNickname = rootView.findViewById(id);
      if (memberNickname == null) {
        break missingId;
      }

      id = R.id.set_age;
      BBcomTextView setAge = rootView.findViewById(id);
      if (setAge == null) {
        break missingId;
      }

      id = R.id.set_bf;
      BBcomTextView setBf = rootView.findViewById(id);
      if (setBf == null) {
        break missingId;
      }

      id = R.id.set_gender;
      BBcomTextView setGender = rootView.findViewById(id);
      if (setGender == null) {
        break missingId;
      }

      id = R.id.set_ht;
      BBcomTextView setHt = rootView.findViewById(id);
      if (setHt == null) {
        break missingId;
      }

      id = R.id.set_location;
      BBcomTextView setLocation = rootView.findViewById(id);
      if (setLocation == null) {
        break missingId;
      }

      id = R.id.set_wt;
      BBcomTextView setWt = rootView.findViewById(id);
      if (setWt == null) {
        break missingId;
      }

      id = R.id.wt;
      BBcomTextView wt = rootView.findViewById(id);
      if (wt == null) {
        break missingId;
      }

      id = R.id.wt_devider;
      BBcomTextView wtDevider = rootView.findViewById(id);
      if (wtDevider == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the cast is the last check that can fail.
      return new IncludeMemberInfoLayoutBinding((RelativeLayout) rootView, age, bf, gender, ht,
          htDevider, imageContainer, location, memberImageView, memberName, memberNickname, setAge,
          setBf, setGender, setHt, setLocation, setWt, wt, wtDevider);
    }
    // id still holds the value assigned just before the failing lookup, so the message names the
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
