/*
 * Binds the views of the item_view_select_friends_dark layout to typed final fields. The fields,
 * IDs and lookup order are the same as in ItemViewSelectFriendsBinding, and only the inflated
 * resource differs. The inflate overloads build the tree and pass its root to bind, which checks
 * each of the twelve IDs and throws on the first one missing. Because both classes require the
 * same IDs, renaming or removing an ID in this layout breaks this binding's bind even if the other
 * layout still has it.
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

public final class ItemViewSelectFriendsDarkBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to LinearLayout, so the dark layout's top element must also
   * be a LinearLayout.
   */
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

  /**
   * Does no validation of its own. Views reach this constructor through bind, which has already
   * confirmed each one exists.
   */
  public ItemViewSelectFriendsDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionBtn, @NonNull Avatar avatar2, @NonNull CheckBox checkBox,
      @NonNull TextView ivContent, @NonNull TextView ivFollowsBtn, @NonNull ImageView ivRelation,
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
   * The return type matches the rootView field, so callers get a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSelectFriendsDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root therefore has no LayoutParams taken
    // from its XML until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSelectFriendsDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams for the root. Attaching is
    // done separately below, so the value returned is always the layout root itself.
    View root = inflater.inflate(R.layout.item_view_select_friends_dark, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The root is attached before any child
      // lookup, so an exception from bind leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSelectFriendsDarkBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out and reports its resource name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. The only way to
    // leave the block normally is the return at its end.
    missingId: {
      id = R.id.action_btn;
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
      // Declared as LottieAnimationView, so a plain view with the iv_room_living ID would fail the
      // type cast instead of causing a null break.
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

      // By this point each lookup has produced a non-null, correctly typed view, so all thirteen
      // fields of the binding are set.
      return new ItemViewSelectFriendsDarkBinding((LinearLayout) rootView, actionBtn, avatar2,
          checkBox, ivContent, ivFollowsBtn, ivRelation, ivRoomLiving, ivRoomName, ivRoomView,
          ivTitle, subIcon, subText);
    }
    // id still holds the ID that failed, because each step assigns id before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
