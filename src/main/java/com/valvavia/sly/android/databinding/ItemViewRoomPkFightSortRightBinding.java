/*
 * Binds the item_view_room_pk_fight_sort_right layout to the same four children, ids and types as
 * the left-side binding, with a LinearLayoutCompat root. Only the layout resource differs, so code
 * handling one side can use the same field names on the other. inflate builds the tree and then
 * calls bind. bind returns a complete holder or throws naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemViewRoomPkFightSortRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView sort;

  /**
   * Inner container resolved from user_container; it has the same type as the root.
   */
  @NonNull
  public final LinearLayoutCompat userContainer;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView value;

  public ItemViewRoomPkFightSortRightBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView sort, @NonNull LinearLayoutCompat userContainer,
      @NonNull TextView userName, @NonNull TextView value) {
    this.rootView = rootView;
    this.sort = sort;
    this.userContainer = userContainer;
    this.userName = userName;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRoomPkFightSortRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRoomPkFightSortRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root parent-based layout params without
    // adding it.
    View root = inflater.inflate(R.layout.item_view_room_pk_fight_sort_right, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRoomPkFightSortRightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports exactly the child that was missing, checked in
    // the order sort, user_container, user_name, value.
    missingId: {
      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.user_container;
      // A view of another type under user_container makes this assignment throw ClassCastException
      // instead of reaching the error below.
      LinearLayoutCompat userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Built only after all four lookups return non-null; the root must be a LinearLayoutCompat
      // for the cast to succeed.
      return new ItemViewRoomPkFightSortRightBinding((LinearLayoutCompat) rootView, sort,
          userContainer, userName, value);
    }
    // The resource name of the failing id becomes the exception message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
