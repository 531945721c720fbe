/*
 * Wraps the item_reserve_list_view layout in a holder. The holder has a LinearLayout root and
 * seven children: two ImageViews, a RoundedImageView, three TextViews and a nested RecyclerView.
 * Both inflate overloads end in bind, which resolves the children in a fixed order and builds the
 * holder only when all seven are found. Otherwise it throws, naming the first id in that order
 * that was absent. Apart from the final view references set once in the constructor, the class has
 * no state, and it does nothing more than store what bind found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemReserveListViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView itemFlag;

  @NonNull
  public final RoundedImageView itemGameImg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemReserveBtn;

  @NonNull
  public final ImageView reserveIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reserveCount;

  public ItemReserveListViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemFlag,
      @NonNull RoundedImageView itemGameImg, @NonNull TextView itemName,
      @NonNull TextView itemReserveBtn, @NonNull ImageView reserveIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView reserveCount) {
    this.rootView = rootView;
    this.itemFlag = itemFlag;
    this.itemGameImg = itemGameImg;
    this.itemName = itemName;
    this.itemReserveBtn = itemReserveBtn;
    this.reserveIcon = reserveIcon;
    this.recyclerView = recyclerView;
    this.reserveCount = reserveCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReserveListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container exists to build layout parameters for the root, so the
    // root's layout_* attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReserveListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attachment is left to the addView call so
    // that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_reserve_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReserveListViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookups run in constructor-argument order, which decides which id the error names. For
    // example, if item_reserve_btn and reserve_count were both absent, the chain passes the first
    // three lookups, breaks at item_reserve_btn, and the message names only that id.
    missingId: {
      id = R.id.item_flag;
      ImageView itemFlag = ViewBindings.findChildViewById(rootView, id);
      if (itemFlag == null) {
        break missingId;
      }

      id = R.id.item_game_img;
      // findChildViewById is generic, so the cast to RoundedImageView happens at this assignment.
      // A child with this id but an incompatible class raises ClassCastException here rather than
      // taking the missing-view path.
      RoundedImageView itemGameImg = ViewBindings.findChildViewById(rootView, id);
      if (itemGameImg == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_reserve_btn;
      TextView itemReserveBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemReserveBtn == null) {
        break missingId;
      }

      id = R.id.reserve_icon;
      ImageView reserveIcon = ViewBindings.findChildViewById(rootView, id);
      if (reserveIcon == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reserve_count;
      TextView reserveCount = ViewBindings.findChildViewById(rootView, id);
      if (reserveCount == null) {
        break missingId;
      }

      // Reaching this return means all seven lookups found a view. The root cast needs the
      // layout's top element to be a LinearLayout.
      return new ItemReserveListViewBinding((LinearLayout) rootView, itemFlag, itemGameImg,
          itemName, itemReserveBtn, reserveIcon, recyclerView, reserveCount);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For an id
    // these resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
