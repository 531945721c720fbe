/*
 * Binds the select follows item layout to typed fields for its action and follow buttons, avatar,
 * check box, content, relation icon, room indicator views, title and noble views. inflate builds
 * the layout and passes the root to bind, which can also be called alone on an already inflated
 * view. bind performs twelve lookups in a fixed order and returns a binding only if every one
 * finds its view; otherwise it throws naming the first missing id. The field nobleLevel is filled
 * from the view whose id is tv_wait_mic.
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

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemViewSelectFollowsBinding implements ViewBinding {
  /**
   * bind casts to LinearLayout only after all twelve lookups succeed, so a wrong root type
   * surfaces as ClassCastException after the missing-view checks.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView ivCheckBox;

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
  public final UserNameTextView ivTitle;

  @NonNull
  public final ImageView nobleIconImage;

  /**
   * Holds the view bound under id tv_wait_mic; the id does not follow the field name, so look in
   * the layout for tv_wait_mic when changing this view.
   */
  @NonNull
  public final TextView nobleLevel;

  /**
   * Stores the given views unchanged; bind supplies them in the same order as the lookups.
   */
  public ItemViewSelectFollowsBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBtn,
      @NonNull Avatar avatar, @NonNull ImageView ivCheckBox, @NonNull TextView ivContent,
      @NonNull TextView ivFollowsBtn, @NonNull ImageView ivRelation,
      @NonNull LottieAnimationView ivRoomLiving, @NonNull TextView ivRoomName,
      @NonNull LinearLayout ivRoomView, @NonNull UserNameTextView ivTitle,
      @NonNull ImageView nobleIconImage, @NonNull TextView nobleLevel) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.avatar = avatar;
    this.ivCheckBox = ivCheckBox;
    this.ivContent = ivContent;
    this.ivFollowsBtn = ivFollowsBtn;
    this.ivRelation = ivRelation;
    this.ivRoomLiving = ivRoomLiving;
    this.ivRoomName = ivRoomName;
    this.ivRoomView = ivRoomView;
    this.ivTitle = ivTitle;
    this.nobleIconImage = nobleIconImage;
    this.nobleLevel = nobleLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSelectFollowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, so bind
   * receives the root itself; parent must then be non-null.
   */
  @NonNull
  public static ItemViewSelectFollowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent
    // without attaching the root.
    View root = inflater.inflate(R.layout.item_view_select_follows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child ends in a NullPointerException carrying its resource name, and nothing is
   * returned.
   */
  @NonNull
  public static ItemViewSelectFollowsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // id is set before each lookup so that after a break it names the view that was not found.
    missingId: {
      id = R.id.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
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

      // For example, if the first six views resolve but iv_room_living does not, the break leaves
      // id at R.id.iv_room_living and the remaining five lookups are skipped.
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
      UserNameTextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.noble_icon_image;
      ImageView nobleIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nobleIconImage == null) {
        break missingId;
      }

      // The id used here is tv_wait_mic, so a layout without it fails with that name in the
      // message even though the field is nobleLevel.
      id = R.id.tv_wait_mic;
      TextView nobleLevel = ViewBindings.findChildViewById(rootView, id);
      if (nobleLevel == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ItemViewSelectFollowsBinding((LinearLayout) rootView, actionBtn, avatar,
          ivCheckBox, ivContent, ivFollowsBtn, ivRelation, ivRoomLiving, ivRoomName, ivRoomView,
          ivTitle, nobleIconImage, nobleLevel);
    }
    // Runs only after a break, converting the numeric id to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
