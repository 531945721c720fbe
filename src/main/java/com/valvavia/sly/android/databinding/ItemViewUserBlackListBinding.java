/*
 * Binds an inflated item_view_user_black_list row: a LinearLayout root holding an avatar, user
 * name, user id, footer text and a remove button. Either inflate overload builds the row and hands
 * it to bind, which looks up the five children in a fixed order. On success it builds the binding;
 * otherwise it throws with the name of the first absent id. No listeners or data are set here;
 * callers work through the public fields.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemViewUserBlackListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView footer;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final TextView userId;

  /**
   * UserNameTextView comes from the com.valvavia.splay package, not the sly package used by the
   * other widgets.
   */
  @NonNull
  public final UserNameTextView userName;

  /**
   * Arguments follow bind's lookup order, so footer comes last although its field is declared
   * second.
   */
  public ItemViewUserBlackListBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull Button removeButton, @NonNull TextView userId, @NonNull UserNameTextView userName,
      @NonNull TextView footer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.footer = footer;
    this.removeButton = removeButton;
    this.userId = userId;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewUserBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewUserBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_user_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewUserBlackListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = 2131367286;
      UserNameTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = 2131367394;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type fails here even though every
      // child was found.
      return new ItemViewUserBlackListBinding((LinearLayout) rootView, avatar, removeButton,
          userId, userName, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
