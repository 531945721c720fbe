/*
 * Binds an inflated item_view_viewer_list row: a LinearLayout holding avatar, gender and tag
 * icons, a more image, a user name, a badge and a footer. Both inflate overloads end in bind,
 * which finds the seven children in a fixed order. It either builds the binding or throws with the
 * first absent id, so a successful result has every field non-null.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewViewerListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final ImageView moreImg;

  /**
   * Unlike the user list row, this layout has a badge image and no ranking, extra tag or second
   * line.
   */
  @NonNull
  public final ImageView userBadge;

  @NonNull
  public final ImageView userTag;

  /**
   * Parameters follow bind's lookup order, with userBadge between userName and footer, not the
   * field order.
   */
  public ItemViewViewerListBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView gender, @NonNull ImageView userTag, @NonNull ImageView moreImg,
      @NonNull TextView userName, @NonNull ImageView userBadge, @NonNull TextView footer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gender = gender;
    this.userTag = userTag;
    this.moreImg = moreImg;
    this.userName = userName;
    this.userBadge = userBadge;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewViewerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static ItemViewViewerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row root; parent only supplies layout
    // params at this point.
    View root = inflater.inflate(R.layout.item_view_viewer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewViewerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362053;
      // A view under this id with another class makes the generic assignment throw
      // ClassCastException instead of reaching the null check.
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.iv_user_tag;
      ImageView userTag = ViewBindings.findChildViewById(rootView, id);
      if (userTag == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImg = ViewBindings.findChildViewById(rootView, id);
      if (moreImg == null) {
        break missingId;
      }

      id = 2131367286;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      id = 2131367394;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all seven children were found.
      return new ItemViewViewerListBinding((LinearLayout) rootView, avatar, gender, userTag,
          moreImg, userName, userBadge, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
