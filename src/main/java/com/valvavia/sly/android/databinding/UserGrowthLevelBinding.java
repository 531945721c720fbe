/*
 * Binds the user_growth_level tree, whose root is itself a UserGrowthLevel, exposing an ImageView
 * and a StrokeTextView inside it. bind works on a freshly inflated tree or, as
 * UserAttrLineBinding.bind uses it, on a block already inside a larger tree. It checks both
 * children and throws naming the first absent one.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.StrokeTextView;
import com.valvavia.splay.android.view.UserGrowthLevel;

public final class UserGrowthLevelBinding implements ViewBinding {
  @NonNull
  public final UserGrowthLevel rootView;

  /**
   * Duplicates the root under a second name, so code holding only this field still reaches the
   * UserGrowthLevel instance.
   */
  @NonNull
  public final UserGrowthLevel growthLevel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final StrokeTextView level;

  public UserGrowthLevelBinding(@NonNull UserGrowthLevel rootView, @NonNull ImageView icon,
      @NonNull StrokeTextView level, @NonNull UserGrowthLevel growthLevel) {
    this.rootView = rootView;
    this.growthLevel = growthLevel;
    this.icon = icon;
    this.level = level;
  }

  @Override
  @NonNull
  public UserGrowthLevel getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGrowthLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGrowthLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; bind receives the inflated root either way.
    View root = inflater.inflate(R.layout.user_growth_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGrowthLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked before the root is cast, so a missing icon or level is reported even
      // when the root type is also wrong.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.level;
      StrokeTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      // A single cast serves both root fields, so rootView and growthLevel are always the same
      // instance.
      UserGrowthLevel growthLevel = (UserGrowthLevel) rootView;
      return new UserGrowthLevelBinding(growthLevel, icon, level, growthLevel);
    }
    // Reached only by a break; id holds the id of the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
