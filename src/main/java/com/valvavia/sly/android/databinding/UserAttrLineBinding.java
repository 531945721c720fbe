/*
 * Binds the user_attr_line tree, a LinearLayout root with a gender image, a badge image and a
 * nested growth-level block, into one object. inflate builds the tree and calls bind. bind finds
 * the two images and the nested block's root, then delegates that block to
 * UserGrowthLevelBinding.bind so its children are checked and typed too. A missing view at either
 * level ends in a NullPointerException naming it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class UserAttrLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding rather than a view: its getRoot() is the included block's root, and its
   * fields reach into that block.
   */
  @NonNull
  public final UserGrowthLevelBinding growthLevel;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView userBadge;

  public UserAttrLineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGender,
      @NonNull ImageView userBadge, @NonNull UserGrowthLevelBinding growthLevel) {
    this.rootView = rootView;
    this.growthLevel = growthLevel;
    this.ivGender = ivGender;
    this.userBadge = userBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAttrLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAttrLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; the view is added only after inflation so bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.user_attr_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAttrLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      id = 2131367384;
      // Looked up as a plain View because the nested binding does its own cast and child lookups.
      View growthLevel = ViewBindings.findChildViewById(rootView, id);
      if (growthLevel == null) {
        break missingId;
      }
      // A view missing inside the block throws from the nested bind with that inner view's name,
      // before this binding is built.
      UserGrowthLevelBinding binding_growthLevel = UserGrowthLevelBinding.bind(growthLevel);

      // The cast requires the inflated root to be a LinearLayout.
      return new UserAttrLineBinding((LinearLayout) rootView, ivGender, userBadge,
          binding_growthLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
