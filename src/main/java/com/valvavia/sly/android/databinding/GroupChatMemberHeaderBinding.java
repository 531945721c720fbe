/*
 * Binds the group_chat_member_header layout: a LinearLayout root with two ImageViews found by the
 * action_add and action_remove IDs. Both inflate methods end in bind. bind checks the two children
 * in that order and throws before building the binding if either is absent.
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

public final class GroupChatMemberHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView removeButton;

  public GroupChatMemberHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButton,
      @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChatMemberHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatMemberHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching happens separately so that bind gets the
    // header's own root.
    View root = inflater.inflate(R.layout.group_chat_member_header, parent, false);
    // With attachToParent true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChatMemberHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so the error path can name the first missing button.
    int id;
    missingId: {
      id = R.id.action_add;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.action_remove;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root is cast after both lookups. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new GroupChatMemberHeaderBinding((LinearLayout) rootView, addButton, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
