/*
 * Wraps the society_nameplate layout: a LinearLayout root holding seven required children (three
 * TextViews, two ImageViews, two FrameLayouts) that callers reach through final fields. inflate
 * creates the view tree and hands its root to bind. bind finds each child by ID in a fixed order
 * and builds the binding only when every one is present; otherwise it throws with the first absent
 * ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for society_nameplate.
 */
public final class SocietyNameplateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameplateText;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final FrameLayout flNameplate;

  @NonNull
  public final ImageView ivSocietyPlateLevel;

  @NonNull
  public final FrameLayout flSocietyPlate;

  @NonNull
  public final TextView tvSocietyPlate;

  @NonNull
  public final TextView tvNameplate;

  public SocietyNameplateBinding(@NonNull LinearLayout rootView, @NonNull TextView nameplateText, @NonNull ImageView levelIcon, @NonNull FrameLayout flNameplate, @NonNull ImageView ivSocietyPlateLevel, @NonNull FrameLayout flSocietyPlate, @NonNull TextView tvSocietyPlate, @NonNull TextView tvNameplate) {
    this.rootView = rootView;
    this.nameplateText = nameplateText;
    this.levelIcon = levelIcon;
    this.flNameplate = flNameplate;
    this.ivSocietyPlateLevel = ivSocietyPlateLevel;
    this.flSocietyPlate = flSocietyPlate;
    this.tvSocietyPlate = tvSocietyPlate;
    this.tvNameplate = tvNameplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocietyNameplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere,
    // so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocietyNameplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve the root's layout parameters; attaching is done by addView
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.society_nameplate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocietyNameplateBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID of
    // the lookup that failed.
    int id;
    // Each lookup breaks out on null, so the order decides which ID is reported. For example, if
    // level_icon and tv_nameplate are both absent, level_icon fails first and is the one named.
    missingId: {
      id = R.id.nameplate_text;
      TextView nameplateText = ViewBindings.findChildViewById(rootView, id);
      if (nameplateText == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.fl_nameplate;
      FrameLayout flNameplate = ViewBindings.findChildViewById(rootView, id);
      if (flNameplate == null) {
        break missingId;
      }

      id = R.id.iv_society_plate_level;
      ImageView ivSocietyPlateLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivSocietyPlateLevel == null) {
        break missingId;
      }

      id = R.id.fl_society_plate;
      FrameLayout flSocietyPlate = ViewBindings.findChildViewById(rootView, id);
      if (flSocietyPlate == null) {
        break missingId;
      }

      id = R.id.tv_society_plate;
      TextView tvSocietyPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvSocietyPlate == null) {
        break missingId;
      }

      id = R.id.tv_nameplate;
      TextView tvNameplate = ViewBindings.findChildViewById(rootView, id);
      if (tvNameplate == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed in is a LinearLayout, so bind
      // must receive this layout's own root, not a child or a wrapper.
      return new SocietyNameplateBinding((LinearLayout) rootView, nameplateText, levelIcon, flNameplate, ivSocietyPlateLevel, flSocietyPlate, tvSocietyPlate, tvNameplate);
    }
    // Reached only through a break. getResourceName turns the failing integer ID into its full
    // resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
