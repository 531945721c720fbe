/*
 * Gives typed field access to the views of the user attribute setting layout, whose root bind
 * casts to FrameLayout. inflate creates the hierarchy and hands its root to bind. bind finds ten
 * children by id and stops at the first absent one with a NullPointerException that names it.
 * Otherwise it builds the object through the constructor. The fields are fixed after construction
 * and refer to views owned by that one hierarchy.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserAttrSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final CircleImageView femaleAvatar;

  /**
   * Bound to female_select_sex_type_iv, not to an id that matches the field name.
   */
  @NonNull
  public final AppCompatImageView extraImage;

  @NonNull
  public final CircleImageView maleAvatar;

  /**
   * Bound to id name. The view with that id must be an EditText or a subclass, because the generic
   * result of findChildViewById is cast at the assignment in bind and throws ClassCastException
   * there otherwise.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final ImageView nameRandomIcon;

  @NonNull
  public final LinearLayout selectorSexContainer;

  @NonNull
  public final FrameLayout selectorSexFemale;

  @NonNull
  public final FrameLayout selectorSexMale;

  /**
   * Bound to id submit.
   */
  @NonNull
  public final TextView submitText;

  /**
   * Assigns each reference without checking it; bind is what guarantees every argument was found.
   */
  public ActivityUserAttrSettingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull CircleImageView femaleAvatar,
      @NonNull AppCompatImageView extraImage, @NonNull CircleImageView maleAvatar,
      @NonNull EditText nameInput, @NonNull ImageView nameRandomIcon,
      @NonNull LinearLayout selectorSexContainer, @NonNull FrameLayout selectorSexFemale,
      @NonNull FrameLayout selectorSexMale, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.femaleAvatar = femaleAvatar;
    this.extraImage = extraImage;
    this.maleAvatar = maleAvatar;
    this.nameInput = nameInput;
    this.nameRandomIcon = nameRandomIcon;
    this.selectorSexContainer = selectorSexContainer;
    this.selectorSexFemale = selectorSexFemale;
    this.selectorSexMale = selectorSexMale;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAttrSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAttrSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_user_attr_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAttrSettingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id always holds the id of the lookup in progress, so after a break it names the view that
      // was missing.
      id = R.id.back;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.female_avatar;
      CircleImageView femaleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (femaleAvatar == null) {
        break missingId;
      }

      id = R.id.female_select_sex_type_iv;
      AppCompatImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      id = R.id.male_avatar;
      CircleImageView maleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (maleAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_random;
      ImageView nameRandomIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameRandomIcon == null) {
        break missingId;
      }

      id = R.id.selector_sex_container;
      LinearLayout selectorSexContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectorSexContainer == null) {
        break missingId;
      }

      id = R.id.selector_sex_female;
      FrameLayout selectorSexFemale = ViewBindings.findChildViewById(rootView, id);
      if (selectorSexFemale == null) {
        break missingId;
      }

      id = R.id.selector_sex_male;
      FrameLayout selectorSexMale = ViewBindings.findChildViewById(rootView, id);
      if (selectorSexMale == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUserAttrSettingBinding((FrameLayout) rootView, backIcon, femaleAvatar,
          extraImage, maleAvatar, nameInput, nameRandomIcon, selectorSexContainer,
          selectorSexFemale, selectorSexMale, submitText);
    }
    // Example: if every view through name is found but name_random is absent, id is
    // R.id.name_random, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
