/*
 * Wraps the view_user_card_button layout, whose root must be a LinearLayout, and exposes one text
 * view and three linear layouts found by id. Both inflate overloads end in bind, so the lookups
 * and the missing-view exception are the same however the binding is made. Callers may also call
 * bind on a view inflated elsewhere, which is how ViewUserCardGameDataBinding builds its bottom
 * bar.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewUserCardButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sendGiftButton;

  @NonNull
  public final LinearLayout addFriendLayout;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final LinearLayout sendGiftLayout;

  public ViewUserCardButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sendGiftButton, @NonNull LinearLayout addFriendLayout,
      @NonNull LinearLayout chatLayout, @NonNull LinearLayout sendGiftLayout) {
    this.rootView = rootView;
    this.sendGiftButton = sendGiftButton;
    this.addFriendLayout = addFriendLayout;
    this.chatLayout = chatLayout;
    this.sendGiftLayout = sendGiftLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserCardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the root
    // element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply fitting layout params, and the
    // explicit addView below does the attaching. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_user_card_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserCardButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id naming the
    // view that was missing. A view of the wrong type is not caught here: the assignment throws
    // ClassCastException instead.
    missingId: {
      id = R.id.btn_send_gift;
      TextView sendGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftButton == null) {
        break missingId;
      }

      id = R.id.ll_add_friend;
      LinearLayout addFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFriendLayout == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.ll_send_gift;
      LinearLayout sendGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftLayout == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout, so any other root type
      // throws ClassCastException even when all four children exist.
      return new ViewUserCardButtonBinding((LinearLayout) rootView, sendGiftButton, addFriendLayout,
          chatLayout, sendGiftLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
