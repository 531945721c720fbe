/*
 * Binds the line_user_attr layout: a badge image, an attribute image, a UserMemberImageView and a
 * nested growth-level layout, under a LinearLayout root. The inflate methods build the tree and
 * call bind. bind finds the first three children directly, then finds the nested layout's root and
 * wraps it in its own UserGrowthLevelBinding. The outer binding is returned only if every step
 * succeeds.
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
import com.valvavia.splay.android.view.user.UserMemberImageView;

public final class LineUserAttrBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView attrImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final UserGrowthLevelBinding growthLevel;

  @NonNull
  public final UserMemberImageView memberImage;

  /**
   * The parameters come in lookup order (badgeImage, attrImage, memberImage, growthLevel), not
   * field order. growthLevel must be an already built nested binding, not a raw view.
   */
  public LineUserAttrBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeImage,
      @NonNull ImageView attrImage, @NonNull UserMemberImageView memberImage,
      @NonNull UserGrowthLevelBinding growthLevel) {
    this.rootView = rootView;
    this.attrImage = attrImage;
    this.badgeImage = badgeImage;
    this.growthLevel = growthLevel;
    this.memberImage = memberImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineUserAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineUserAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own LinearLayout for bind's cast. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.line_user_attr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineUserAttrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.user_attr;
      ImageView attrImage = ViewBindings.findChildViewById(rootView, id);
      if (attrImage == null) {
        break missingId;
      }

      id = R.id.user_member;
      UserMemberImageView memberImage = ViewBindings.findChildViewById(rootView, id);
      if (memberImage == null) {
        break missingId;
      }

      id = R.id.user_growth_level;
      // The nested layout's root is fetched as a plain View because its children are bound by
      // UserGrowthLevelBinding, not by this class.
      View growthLevel = ViewBindings.findChildViewById(rootView, id);
      if (growthLevel == null) {
        break missingId;
      }
      // Any exception thrown while binding the nested layout propagates from here unchanged and is
      // not turned into this method's missing-view error.
      UserGrowthLevelBinding growthLevelBinding = UserGrowthLevelBinding.bind(growthLevel);

      return new LineUserAttrBinding((LinearLayout) rootView, badgeImage, attrImage,
          memberImage, growthLevelBinding);
    }
    // Example: if user_badge and user_attr are found but user_member is not, id holds
    // R.id.user_member and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
