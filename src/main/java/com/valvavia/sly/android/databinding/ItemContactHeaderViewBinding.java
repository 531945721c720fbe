/*
 * Wraps the item_contact_header_view layout in a holder for a group entry, a new-friend entry, a
 * badge image and a new-message text. inflate builds the tree and passes it to bind. bind resolves
 * the four children by ID in a fixed order and throws, naming the first absent one, before any
 * holder is created.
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

public final class ItemContactHeaderViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view found under iv_badge, the same ID name the chat notice binding uses for its
   * badge.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView newMessageText;

  @NonNull
  public final LinearLayout newFriendLayout;

  /**
   * The parameters are groupLayout, iconImage, newFriendLayout and newMessageText, matching bind's
   * lookup order. The two LinearLayouts can be swapped without a compile error, so callers must
   * keep this order.
   */
  public ItemContactHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupLayout, @NonNull ImageView iconImage,
      @NonNull LinearLayout newFriendLayout, @NonNull TextView newMessageText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.groupLayout = groupLayout;
    this.newMessageText = newMessageText;
    this.newFriendLayout = newFriendLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. The explicit addView below
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of each lookup before it runs. If new_friend_ll is absent, for example,
    // control leaves the block with that ID and the exception names it.
    missingId: {
      id = R.id.group_ll;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.new_friend_ll;
      LinearLayout newFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (newFriendLayout == null) {
        break missingId;
      }

      id = R.id.tv_message_new;
      TextView newMessageText = ViewBindings.findChildViewById(rootView, id);
      if (newMessageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemContactHeaderViewBinding((LinearLayout) rootView, groupLayout, iconImage,
          newFriendLayout, newMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
