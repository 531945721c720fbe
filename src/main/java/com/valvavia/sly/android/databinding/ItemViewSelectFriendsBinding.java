/*
 * Binds the views of the item_view_select_friends layout to typed final fields, so callers reach
 * them without their own ID lookups. The inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind resolves twelve child views by ID in a fixed order and
 * stops at the first one that is absent. A caller can also skip inflation and call bind on a root
 * it already has, as long as that root is a LinearLayout holding every required ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewSelectFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final Avatar avatar2;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView ivContent;

  @NonNull
  public final TextView ivFollowsBtn;

  @NonNull
  public final ImageView ivRelation;

  @NonNull
  public final LottieAnimationView ivRoomLiving;

  @NonNull
  public final TextView ivRoomName;

  @NonNull
  public final LinearLayout ivRoomView;

  @NonNull
  public final TextView ivTitle;

  @NonNull
  public final ImageView subIcon;

  @NonNull
  public final TextView subText;

  public ItemViewSelectFriendsBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBtn,
      @NonNull Avatar avatar2, @NonNull CheckBox checkBox, @NonNull TextView ivContent,
      @NonNull TextView ivFollowsBtn, @NonNull ImageView ivRelation,
      @NonNull LottieAnimationView ivRoomLiving, @NonNull TextView ivRoomName,
      @NonNull LinearLayout ivRoomView, @NonNull TextView ivTitle, @NonNull ImageView subIcon,
      @NonNull TextView subText) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.avatar2 = avatar2;
    this.checkBox = checkBox;
    this.ivContent = ivContent;
    this.ivFollowsBtn = ivFollowsBtn;
    this.ivRelation = ivRelation;
    this.ivRoomLiving = ivRoomLiving;
    this.ivRoomName = ivRoomName;
    this.ivRoomView = ivRoomView;
    this.ivTitle = ivTitle;
    this.subIcon = subIcon;
    this.subText = subText;
  }

  /**
   * Narrows ViewBinding.getRoot to LinearLayout, so callers can use layout methods on the root
   * without casting it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container type to turn the root's layout_* attributes into
   * LayoutParams, so those attributes are not applied at this point.
   */
  @NonNull
  public static ItemViewSelectFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSelectFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root and not the
    // parent. Passing the parent still lets it build matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.item_view_select_friends, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so it stays attached even when bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSelectFriendsBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out and reports its resource name.
    int id;
    // id always holds the last ID tried. For example, if check_box and sub_text were both absent,
    // the message would name check_box, because check_box comes first in the sequence.
    missingId: {
      id = R.id.action_btn;
      // findChildViewById returns null when no descendant has the ID, and null is what triggers
      // the break. The generic result is cast to the declared type, so a view that has the right
      // ID but the wrong class throws ClassCastException here.
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      Avatar avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_content;
      TextView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_follows_btn;
      TextView ivFollowsBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowsBtn == null) {
        break missingId;
      }

      id = R.id.iv_relation;
      ImageView ivRelation = ViewBindings.findChildViewById(rootView, id);
      if (ivRelation == null) {
        break missingId;
      }

      id = R.id.iv_room_living;
      LottieAnimationView ivRoomLiving = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomLiving == null) {
        break missingId;
      }

      id = R.id.iv_room_name;
      TextView ivRoomName = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomName == null) {
        break missingId;
      }

      id = R.id.iv_room_view;
      LinearLayout ivRoomView = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomView == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.sub_icon;
      ImageView subIcon = ViewBindings.findChildViewById(rootView, id);
      if (subIcon == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // This line runs only when all twelve lookups succeeded. The cast fails if the layout's top
      // element is not a LinearLayout.
      return new ItemViewSelectFriendsBinding((LinearLayout) rootView, actionBtn, avatar2, checkBox,
          ivContent, ivFollowsBtn, ivRelation, ivRoomLiving, ivRoomName, ivRoomView, ivTitle,
          subIcon, subText);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view as it is declared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
