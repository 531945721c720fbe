/*
 * Binds a group-chat user row made of a circular icon and two text views under a ConstraintLayout
 * root. inflate inflates the row detached, adds it to the parent on request, then calls bind. bind
 * returns a binding only when all three children are found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemViewGroupChatUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A CircleImageView from the de.hdodenhof library, so the layout's icon view must use that class
   * for the typed lookup to succeed.
   */
  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView name;

  public ItemViewGroupChatUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView icon, @NonNull TextView label, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGroupChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGroupChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the row the parent's layout parameters without
    // adding it; addView below does the adding.
    View root = inflater.inflate(R.layout.item_view_group_chat_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGroupChatUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Looks up icon, label, then name. The first id missing from the inflated row is left in id
    // and reported; if label and name are both missing, label is named.
    missingId: {
      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after all three children were found.
      return new ItemViewGroupChatUserBinding((ConstraintLayout) rootView, icon, label, name);
    }
    // Resolves the failed id to its resource name so the thrown NullPointerException says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
