/*
 * Binds the views of the msg_float_window_dark layout to typed final fields, so callers use them
 * without repeated id lookups. Callers either inflate, which builds the tree from the layout and
 * passes it to bind, or call bind on a tree they already have. bind resolves each required child
 * by id in a fixed order and builds the holder only when every one is present. getRoot then
 * returns the root that was passed in.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class MsgFloatWindowDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GroupChatIconBinding icon;

  @NonNull
  public final RoundedImageView ivAvater;

  @NonNull
  public final LinearLayout llMultiMsg;

  @NonNull
  public final TextView tvDescMulti;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgTime;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the views as given, with no checks; bind is the path that verifies each one exists
   * before calling this.
   */
  public MsgFloatWindowDarkBinding(@NonNull LinearLayout rootView,
      @NonNull GroupChatIconBinding icon, @NonNull RoundedImageView ivAvater,
      @NonNull LinearLayout llMultiMsg, @NonNull TextView tvDescMulti,
      @NonNull TextView tvMsgContent, @NonNull TextView tvMsgTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivAvater = ivAvater;
    this.llMultiMsg = llMultiMsg;
    this.tvDescMulti = tvDescMulti;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgTime = tvMsgTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgFloatWindowDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgFloatWindowDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params; attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.msg_float_window_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgFloatWindowDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      // The icon child is wrapped in its own binding at once, so anything
      // GroupChatIconBinding.bind throws surfaces before iv_avater and the later ids are checked.
      GroupChatIconBinding binding_icon = GroupChatIconBinding.bind(icon);

      id = R.id.iv_avater;
      RoundedImageView ivAvater = ViewBindings.findChildViewById(rootView, id);
      if (ivAvater == null) {
        break missingId;
      }

      id = R.id.ll_multi_msg;
      LinearLayout llMultiMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMultiMsg == null) {
        break missingId;
      }

      id = R.id.tv_desc_multi;
      TextView tvDescMulti = ViewBindings.findChildViewById(rootView, id);
      if (tvDescMulti == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all seven children were found.
      return new MsgFloatWindowDarkBinding((LinearLayout) rootView, binding_icon, ivAvater,
          llMultiMsg, tvDescMulti, tvMsgContent, tvMsgTime, tvName);
    }
    // Lookup order decides which name is reported: if both tv_msg_time and tv_name are absent, id
    // still holds tv_msg_time when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
