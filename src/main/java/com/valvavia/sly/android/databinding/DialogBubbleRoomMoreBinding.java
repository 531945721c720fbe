/*
 * Binds dialog_bubble_room_more, a LinearLayout root holding eleven required children. They are
 * back and close images, a copy-room-ID view, six button images, and two text views for the room
 * name and ID. Both inflate overloads create the tree and hand it to bind. bind looks up the
 * children in the same order the constructor takes them and stops at the first missing one. The
 * binding sets no listeners or text; it only exposes the views through its public final fields.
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

/**
 * Binding for dialog_bubble_room_more.
 */
public final class DialogBubbleRoomMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as a plain View, so any widget the layout uses for bt_copy_room_id satisfies the
   * lookup. Cast it before using methods specific to its type.
   */
  @NonNull
  public final View btCopyRoomId;

  @NonNull
  public final ImageView ivTutorialButton;

  @NonNull
  public final ImageView ivShareButton;

  @NonNull
  public final ImageView ivReportButton;

  @NonNull
  public final ImageView ivExitButton;

  @NonNull
  public final ImageView ivMoreButton;

  @NonNull
  public final ImageView ivSettingButton;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomId;

  /**
   * Eleven parameters, mostly ImageView, sit side by side, so mixing up arguments compiles
   * silently. bind is the one place that pairs each ID with its parameter.
   */
  public DialogBubbleRoomMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull View btCopyRoomId, @NonNull ImageView ivTutorialButton, @NonNull ImageView ivShareButton, @NonNull ImageView ivReportButton, @NonNull ImageView ivExitButton, @NonNull ImageView ivMoreButton, @NonNull ImageView ivSettingButton, @NonNull TextView tvRoomName, @NonNull TextView tvRoomId) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.btCopyRoomId = btCopyRoomId;
    this.ivTutorialButton = ivTutorialButton;
    this.ivShareButton = ivShareButton;
    this.ivReportButton = ivReportButton;
    this.ivExitButton = ivExitButton;
    this.ivMoreButton = ivMoreButton;
    this.ivSettingButton = ivSettingButton;
    this.tvRoomName = tvRoomName;
    this.tvRoomId = tvRoomId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBubbleRoomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBubbleRoomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. When attachToParent is
    // true, that root is then added as the last child of parent.
    View root = inflater.inflate(R.layout.dialog_bubble_room_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBubbleRoomMoreBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the break carries the failing ID out of the block. For
    // example, if everything through ivSettingButton is found but tv_room_name is not, id equals
    // R.id.tv_room_name and tv_room_id is never checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.bt_copy_room_id;
      View btCopyRoomId = ViewBindings.findChildViewById(rootView, id);
      if (btCopyRoomId == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_button;
      ImageView ivTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialButton == null) {
        break missingId;
      }

      id = R.id.iv_share_button;
      ImageView ivShareButton = ViewBindings.findChildViewById(rootView, id);
      if (ivShareButton == null) {
        break missingId;
      }

      id = R.id.iv_report_button;
      ImageView ivReportButton = ViewBindings.findChildViewById(rootView, id);
      if (ivReportButton == null) {
        break missingId;
      }

      id = R.id.iv_exit_button;
      ImageView ivExitButton = ViewBindings.findChildViewById(rootView, id);
      if (ivExitButton == null) {
        break missingId;
      }

      id = R.id.iv_more_button;
      ImageView ivMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreButton == null) {
        break missingId;
      }

      id = R.id.iv_setting_button;
      ImageView ivSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingButton == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      // The root cast means this binding works only on a tree whose top view is a LinearLayout.
      return new DialogBubbleRoomMoreBinding((LinearLayout) rootView, ivBack, ivClose, btCopyRoomId, ivTutorialButton, ivShareButton, ivReportButton, ivExitButton, ivMoreButton, ivSettingButton, tvRoomName, tvRoomId);
    }
    // getResourceName resolves the failing ID, and the message is the fixed prefix followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
