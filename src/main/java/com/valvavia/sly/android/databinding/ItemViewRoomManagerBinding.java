/*
 * Binds the item_view_room_manager layout, a LinearLayout root with seven children. One of them,
 * second_line, is not kept as a view but handed to SecondLineBinding.bind, and the resulting
 * binding is stored. inflate creates the tree and calls bind. bind resolves the children in a
 * fixed order and either returns a complete holder or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewRoomManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView roomManagerCreate;

  @NonNull
  public final Button roomManagerRemove;

  /**
   * Holds the binding built from the second_line view rather than that view itself.
   */
  @NonNull
  public final SecondLineBinding secondLine;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  public ItemViewRoomManagerBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView genderIcon, @NonNull TextView roomManagerCreate,
      @NonNull Button roomManagerRemove, @NonNull SecondLineBinding secondLine,
      @NonNull TextView textPrimary, @NonNull TextView textSecondary) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderIcon = genderIcon;
    this.roomManagerCreate = roomManagerCreate;
    this.roomManagerRemove = roomManagerRemove;
    this.secondLine = secondLine;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params for the root; adding is
    // handled below.
    View root = inflater.inflate(R.layout.item_view_room_manager, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRoomManagerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the break target reports the child that was absent. Lookups
    // run avatar, iv_gender, room_manager_create, room_manager_remove, second_line, text_primary,
    // text_secondary.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.room_manager_create;
      TextView roomManagerCreate = ViewBindings.findChildViewById(rootView, id);
      if (roomManagerCreate == null) {
        break missingId;
      }

      id = R.id.room_manager_remove;
      // Typed as Button, so a view of another type under room_manager_remove fails this assignment
      // with ClassCastException.
      Button roomManagerRemove = ViewBindings.findChildViewById(rootView, id);
      if (roomManagerRemove == null) {
        break missingId;
      }

      id = R.id.second_line;
      // Fetched as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built next.
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // Runs only after the null check above and before the text_primary lookup, so anything this
      // call throws surfaces before the later ids are checked.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      id = R.id.text_primary;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw second_line view, and casts the root to
      // LinearLayout.
      return new ItemViewRoomManagerBinding((LinearLayout) rootView, avatar, genderIcon,
          roomManagerCreate, roomManagerRemove, binding_secondLine, textPrimary, textSecondary);
    }
    // The resource name of the last attempted id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
