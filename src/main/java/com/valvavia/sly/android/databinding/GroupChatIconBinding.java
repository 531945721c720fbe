/*
 * Binds the group_chat_icon layout, whose root is a GroupChatIcon view holding four
 * RoundedImageView children. bind casts the root for both rootView and iconView, so those two
 * fields are the same object. It then looks up icon0 to icon3 in order. The first one absent ends
 * the lookup with a NullPointerException naming its ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.GroupChatIcon;

public final class GroupChatIconBinding implements ViewBinding {
  @NonNull
  public final GroupChatIcon rootView;

  @NonNull
  public final GroupChatIcon iconView;

  @NonNull
  public final RoundedImageView icon0;

  @NonNull
  public final RoundedImageView icon1;

  @NonNull
  public final RoundedImageView icon2;

  @NonNull
  public final RoundedImageView icon3;

  public GroupChatIconBinding(@NonNull GroupChatIcon rootView, @NonNull GroupChatIcon iconView,
      @NonNull RoundedImageView icon0, @NonNull RoundedImageView icon1,
      @NonNull RoundedImageView icon2, @NonNull RoundedImageView icon3) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.icon0 = icon0;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
  }

  @Override
  @NonNull
  public GroupChatIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and adding the view is left to the step below.
    View root = inflater.inflate(R.layout.group_chat_icon, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a GroupChatIcon throws
      // ClassCastException even when all four icons exist.
      GroupChatIcon iconView = (GroupChatIcon) rootView;

      id = R.id.icon0;
      // Lookups search the root's descendants in order from icon0 to icon3. If both icon2 and
      // icon3 are missing, the message names only icon2.
      RoundedImageView icon0 = ViewBindings.findChildViewById(rootView, id);
      if (icon0 == null) {
        break missingId;
      }

      id = R.id.icon1;
      RoundedImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      RoundedImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      RoundedImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      return new GroupChatIconBinding((GroupChatIcon) rootView, iconView, icon0, icon1, icon2,
          icon3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
