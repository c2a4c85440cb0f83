/*
 * Binds the fragment_add_food_journal_entry_details layout, a FrameLayout root holding a photo
 * background, title and description editors, an at-mention list, date and photo-type selectors and
 * a post button. It also holds six groups (breakfast, lunch, dinner, snack, preworkout,
 * postworkout), each made of a container, an icon and a label, plus clean and cheat icon/label
 * pairs. inflate builds the tree and passes it to bind. bind resolves every child by id in
 * alphabetical order and throws naming the first id not found; otherwise it returns a binding
 * whose public fields all point into that tree.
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
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentAddFoodJournalEntryDetailsBinding implements ViewBinding {
  /**
   * Kept private and typed FrameLayout. getRoot exposes it, and bind casts the supplied view to
   * this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addPhotoBackground;

  /**
   * A container inside the root, distinct from rootView. bind finds it by id, so it may be any
   * descendant carrying add_photo_details_root, not necessarily a direct child.
   */
  @NonNull
  public final LinearLayout addPhotoDetailsRoot;

  /**
   * Typed ListView, so the element under at_mention_list must be a ListView or subclass. A
   * mismatch surfaces as ClassCastException in bind rather than as the missing-view error.
   */
  @NonNull
  public final ListView atMentionList;

  /**
   * Each of the six groups (breakfast, lunch, dinner, snack, preworkout, postworkout) pairs a
   * LinearLayout container with an ImageView and a BBcomTextView. All three are required, so
   * removing any one of them from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout breakfastButton;

  @NonNull
  public final ImageView breakfastIcon;

  @NonNull
  public final BBcomTextView breakfastText;

  /**
   * Typed RelativeLayout, not a Button widget, so only View and RelativeLayout methods are
   * available on it.
   */
  @NonNull
  public final RelativeLayout categoryButton;

  /**
   * clean and cheat have only an icon and a text view, with no container field, unlike the six
   * button groups.
   */
  @NonNull
  public final ImageView cheatIcon;

  @NonNull
  public final BBcomTextView cheatText;

  @NonNull
  public final ImageView cleanIcon;

  @NonNull
  public final BBcomTextView cleanText;

  @NonNull
  public final ImageView dateIcon;

  /**
   * dateSelector, dateIcon and dateValue are each looked up from the root, so bind does not check
   * that the icon and value sit inside the selector.
   */
  @NonNull
  public final RelativeLayout dateSelector;

  @NonNull
  public final BBcomTextView dateValue;

  /**
   * photoTitle and description share the BBcomEditTextWithTopMessage type, so the layout must
   * declare both with that class or a subclass.
   */
  @NonNull
  public final BBcomEditTextWithTopMessage description;

  @NonNull
  public final LinearLayout dinnerButton;

  @NonNull
  public final ImageView dinnerIcon;

  @NonNull
  public final BBcomTextView dinnerText;

  @NonNull
  public final LinearLayout lunchButton;

  @NonNull
  public final ImageView lunchIcon;

  @NonNull
  public final BBcomTextView lunchText;

  /**
   * mealType is a separate text view from the six group labels, and bind requires it too.
   */
  @NonNull
  public final BBcomTextView mealType;

  @NonNull
  public final BBcomEditTextWithTopMessage photoTitle;

  /**
   * photoTypeSelector, photoTypeValue and typeIcon are looked up independently. typeIcon is
   * checked last in bind because its id sorts last.
   */
  @NonNull
  public final RelativeLayout photoTypeSelector;

  @NonNull
  public final BBcomTextView photoTypeValue;

  /**
   * Declared as BBcomButton. As with the other custom control fields, the element under
   * post_to_food_journal_button must be that class or a subclass.
   */
  @NonNull
  public final BBcomButton postToFoodJournalButton;

  @NonNull
  public final LinearLayout postworkoutButton;

  @NonNull
  public final ImageView postworkoutIcon;

  @NonNull
  public final BBcomTextView postworkoutText;

  @NonNull
  public final LinearLayout preworkoutButton;

  @NonNull
  public final ImageView preworkoutIcon;

  @NonNull
  public final BBcomTextView preworkoutText;

  @NonNull
  public final LinearLayout snackButton;

  @NonNull
  public final ImageView snackIcon;

  @NonNull
  public final BBcomTextView snackText;

  @NonNull
  public final ImageView typeIcon;

  /**
   * Only bind calls this private constructor, passing each view in the same order as the fields.
   * Every argument has already been null-checked there.
   */
  private FragmentAddFoodJournalEntryDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addPhotoBackground, @NonNull LinearLayout addPhotoDetailsRoot,
      @NonNull ListView atMentionList, @NonNull LinearLayout breakfastButton,
      @NonNull ImageView breakfastIcon, @NonNull BBcomTextView breakfastText,
      @NonNull RelativeLayout categoryButton, @NonNull ImageView cheatIcon,
      @NonNull BBcomTextView cheatText, @NonNull ImageView cleanIcon,
      @NonNull BBcomTextView cleanText, @NonNull ImageView dateIcon,
      @NonNull RelativeLayout dateSelector, @NonNull BBcomTextView dateValue,
      @NonNull BBcomEditTextWithTopMessage description, @NonNull LinearLayout dinnerButton,
      @NonNull ImageView dinnerIcon, @NonNull BBcomTextView dinnerText,
      @NonNull LinearLayout lunchButton, @NonNull ImageView lunchIcon,
      @NonNull BBcomTextView lunchText, @NonNull BBcomTextView mealType,
      @NonNull BBcomEditTextWithTopMessage photoTitle, @NonNull RelativeLayout photoTypeSelector,
      @NonNull BBcomTextView photoTypeValue, @NonNull BBcomButton postToFoodJournalButton,
      @NonNull LinearLayout postworkoutButton, @NonNull ImageView postworkoutIcon,
      @NonNull BBcomTextView postworkoutText, @NonNull LinearLayout preworkoutButton,
      @NonNull ImageView preworkoutIcon, @NonNull BBcomTextView preworkoutText,
      @NonNull LinearLayout snackButton, @NonNull ImageView snackIcon,
      @NonNull BBcomTextView snackText, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.addPhotoBackground = addPhotoBackground;
    this.addPhotoDetailsRoot = addPhotoDetailsRoot;
    this.atMentionList = atMentionList;
    this.breakfastButton = breakfastButton;
    this.breakfastIcon = breakfastIcon;
    this.breakfastText = breakfastText;
    this.categoryButton = categoryButton;
    this.cheatIcon = cheatIcon;
    this.cheatText = cheatText;
    this.cleanIcon = cleanIcon;
    this.cleanText = cleanText;
    this.dateIcon = dateIcon;
    this.dateSelector = dateSelector;
    this.dateValue = dateValue;
    this.description = description;
    this.dinnerButton = dinnerButton;
    this.dinnerIcon = dinnerIcon;
    this.dinnerText = dinnerText;
    this.lunchButton = lunchButton;
    this.lunchIcon = lunchIcon;
    this.lunchText = lunchText;
    this.mealType = mealType;
    this.photoTitle = photoTitle;
    this.photoTypeSelector = photoTypeSelector;
    this.photoTypeValue = photoTypeValue;
    this.postToFoodJournalButton = postToFoodJournalButton;
    this.postworkoutButton = postworkoutButton;
    this.postworkoutIcon = postworkoutIcon;
    this.postworkoutText = postworkoutText;
    this.preworkoutButton = preworkoutButton;
    this.preworkoutIcon = preworkoutIcon;
    this.preworkoutText = preworkoutText;
    this.snackButton = snackButton;
    this.snackIcon = snackIcon;
    this.snackText = snackText;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentAddFoodJournalEntryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is created without container layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFoodJournalEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the call returns the layout root. When attachToParent is
    // set, the root is added below with addView instead.
    View root = inflater.inflate(R.layout.fragment_add_food_journal_entry_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFoodJournalEntryDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id of the first required view that is missing.
    int id;
    // Checks run in alphabetical id order. If both cheat_icon and snack_text are missing, the
    // exception names cheat_icon, because its check comes first and breaks out at once.
    missingId: {
      id = R.id.add_photo_background;
      ImageView addPhotoBackground = rootView.findViewById(id);
      if (addPhotoBackground == null) {
        break missingId;
      }

      id = R.id.add_photo_details_root;
      LinearLayout addPhotoDetailsRoot = rootView.findViewById(id);
      if (addPhotoDetailsRoot == null) {
        break missingId;
      }

      id = R.id.at_mention_list;
      ListView atMentionList = rootView.findViewById(id);
      if (atMentionList == null) {
        break missingId;
      }

      id = R.id.breakfast_button;
      LinearLayout breakfastButton = rootView.findViewById(id);
      if (breakfastButton == null) {
        break missingId;
      }

      id = R.id.breakfast_icon;
      ImageView breakfastIcon = rootView.findViewById(id);
      if (breakfastIcon == null) {
        break missingId;
      }

      id = R.id.breakfast_text;
      // findViewById is generic, so an element of the wrong class under this id fails here with
      // ClassCastException, not with the missing-view message.
      BBcomTextView breakfastText = rootView.findViewById(id);
      if (breakfastText == null) {
        break missingId;
      }

      id = R.id.category_button;
      RelativeLayout categoryButton = rootView.findViewById(id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.cheat_icon;
      ImageView cheatIcon = rootView.findViewById(id);
      if (cheatIcon == null) {
        break missingId;
      }

      id = R.id.cheat_text;
      BBcomTextView cheatText = rootView.findViewById(id);
      if (cheatText == null) {
        break missingId;
      }

      id = R.id.clean_icon;
      ImageView cleanIcon = rootView.findViewById(id);
      if (cleanIcon == null) {
        break missingId;
      }

      id = R.id.clean_text;
      BBcomTextView cleanText = rootView.findViewById(id);
      if (cleanText == null) {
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

      id = R.id.description;
      // A null from any lookup, including this one, skips all later checks, and the views already
      // found are discarded.
      BBcomEditTextWithTopMessage description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dinner_button;
      LinearLayout dinnerButton = rootView.findViewById(id);
      if (dinnerButton == null) {
        break missingId;
      }

      id = R.id.dinner_icon;
      ImageView dinnerIcon = rootView.findViewById(id);
      if (dinnerIcon == null) {
        break missingId;
      }

      id = R.id.dinner_text;
      BBcomTextView dinnerText = rootView.findViewById(id);
      if (dinnerText == null) {
        break missingId;
      }

      id = R.id.lunch_button;
      LinearLayout lunchButton = rootView.findViewById(id);
      if (lunchButton == null) {
        break missingId;
      }

      id = R.id.lunch_icon;
      ImageView lunchIcon = rootView.findViewById(id);
      if (lunchIcon == null) {
        break missingId;
      }

      id = R.id.lunch_text;
      BBcomTextView lunchText = rootView.findViewById(id);
      if (lunchText == null) {
        break missingId;
      }

      id = R.id.meal_type;
      BBcomTextView mealType = rootView.findViewById(id);
      if (mealType == null) {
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

      id = R.id.post_to_food_journal_button;
      // post_to_food_journal_button sorts before postworkout_button because '_' precedes 'w',
      // which is why it is checked first.
      BBcomButton postToFoodJournalButton = rootView.findViewById(id);
      if (postToFoodJournalButton == null) {
        break missingId;
      }

      id = R.id.postworkout_button;
      LinearLayout postworkoutButton = rootView.findViewById(id);
      if (postworkoutButton == null) {
        break missingId;
      }

      id = R.id.postworkout_icon;
      ImageView postworkoutIcon = rootView.findViewById(id);
      if (postworkoutIcon == null) {
        break missingId;
      }

      id = R.id.postworkout_text;
      BBcomTextView postworkoutText = rootView.findViewById(id);
      if (postworkoutText == null) {
        break missingId;
      }

      id = R.id.preworkout_button;
      LinearLayout preworkoutButton = rootView.findViewById(id);
      if (preworkoutButton == null) {
        break missingId;
      }

      id = R.id.preworkout_icon;
      ImageView preworkoutIcon = rootView.findViewById(id);
      if (preworkoutIcon == null) {
        break missingId;
      }

      id = R.id.preworkout_text;
      BBcomTextView preworkoutText = rootView.findViewById(id);
      if (preworkoutText == null) {
        break missingId;
      }

      id = R.id.snack_button;
      LinearLayout snackButton = rootView.findViewById(id);
      if (snackButton == null) {
        break missingId;
      }

      id = R.id.snack_icon;
      ImageView snackIcon = rootView.findViewById(id);
      if (snackIcon == null) {
        break missingId;
      }

      id = R.id.snack_text;
      BBcomTextView snackText = rootView.findViewById(id);
      if (snackText == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = rootView.findViewById(id);
      if (typeIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The FrameLayout cast can still throw
      // ClassCastException if rootView has another type.
      return new FragmentAddFoodJournalEntryDetailsBinding((FrameLayout) rootView,
          addPhotoBackground, addPhotoDetailsRoot, atMentionList, breakfastButton, breakfastIcon,
          breakfastText, categoryButton, cheatIcon, cheatText, cleanIcon, cleanText, dateIcon,
          dateSelector, dateValue, description, dinnerButton, dinnerIcon, dinnerText, lunchButton,
          lunchIcon, lunchText, mealType, photoTitle, photoTypeSelector, photoTypeValue,
          postToFoodJournalButton, postworkoutButton, postworkoutIcon, postworkoutText,
          preworkoutButton, preworkoutIcon, preworkoutText, snackButton, snackIcon, snackText,
          typeIcon);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // readable name for the message, and itself throws Resources.NotFoundException if the id is
    // unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name. For
    // example, if the add_photo_background lookup failed, the message ends with that id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
