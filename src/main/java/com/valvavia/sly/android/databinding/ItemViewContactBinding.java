/*
 * Holds direct references to the views of the contact item layout, so callers reach them without
 * repeated lookups. Callers either inflate the layout, which then delegates to bind, or pass an
 * already inflated root to bind. bind checks four child ids in order and either builds the holder
 * or throws an exception naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemViewContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final UserNameTextView userNameView;

  @NonNull
  public final ImageView imageView;

  public ItemViewContactBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull CheckBox checkBox, @NonNull UserNameTextView userNameView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkBox = checkBox;
    this.userNameView = userNameView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with false and then added by hand, so parent only supplies layout
    // params while attachToParent decides whether the view is attached. When attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_view_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewContactBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id at the first
    // view that was not found, and the ids after it are never checked.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      UserNameTextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of the wrong type surfaces
      // here as a ClassCastException rather than as a missing id.
      return new ItemViewContactBinding((LinearLayout) rootView, avatar, checkBox, userNameView,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
