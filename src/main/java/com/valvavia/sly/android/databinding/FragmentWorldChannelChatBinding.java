/*
 * Collects the views of an inflated fragment_world_channel_chat layout into eleven final fields.
 * These are the message list, three tip text views, the nav title, the bottom input view, the
 * inner layouts, lltool, and a refresh container. The inflate overloads produce the tree and bind
 * resolves every child in a fixed order; one absent view aborts the whole binding with a
 * NullPointerException that names it. Code that uses this binding can rely on every field being
 * non-null once the binding exists.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.WorldChatBottomInputView;
import com.valvavia.splay.android.view.recyclerview.WorldChatMessageView;

/**
 * Binding for fragment_world_channel_chat.
 */
public final class FragmentWorldChannelChatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WorldChatMessageView roomMsgView;

  @NonNull
  public final TextView tvAitMsgTip;

  @NonNull
  public final TextView tvBottomUnreadMsgTip;

  @NonNull
  public final TextView tvTopUnreadMsgTip;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final WorldChatBottomInputView chatInputView;

  /**
   * Separate from rootView: this is a child found by the id root_layout, not the root that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed only as View, so code that needs a concrete widget type must cast it itself.
   */
  @NonNull
  public final View lltool;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Bound from R.id.smartRefreshLayout, not from an id named refresh_layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The parameter order must match the argument order in bind's constructor call, because several
   * parameters share the same type and a swap would not be caught at compile time.
   */
  public FragmentWorldChannelChatBinding(@NonNull LinearLayout rootView, @NonNull WorldChatMessageView roomMsgView, @NonNull TextView tvAitMsgTip, @NonNull TextView tvBottomUnreadMsgTip, @NonNull TextView tvTopUnreadMsgTip, @NonNull TextView tvNavTitle, @NonNull WorldChatBottomInputView chatInputView, @NonNull LinearLayout rootLayout, @NonNull View lltool, @NonNull LinearLayout titleLayout, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.roomMsgView = roomMsgView;
    this.tvAitMsgTip = tvAitMsgTip;
    this.tvBottomUnreadMsgTip = tvBottomUnreadMsgTip;
    this.tvTopUnreadMsgTip = tvTopUnreadMsgTip;
    this.tvNavTitle = tvNavTitle;
    this.chatInputView = chatInputView;
    this.rootLayout = rootLayout;
    this.lltool = lltool;
    this.titleLayout = titleLayout;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorldChannelChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorldChannelChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only shapes the layout parameters.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_world_channel_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorldChannelChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from room_msg_view through smartRefreshLayout in the order shown, and each
    // stores its id first. For example, if tv_nav_title is absent, the four views before it are
    // found, the break leaves id as R.id.tv_nav_title, and the later lookups are skipped.
    missingId: {
      id = R.id.room_msg_view;
      WorldChatMessageView roomMsgView = ViewBindings.findChildViewById(rootView, id);
      if (roomMsgView == null) {
        break missingId;
      }

      id = R.id.tv_ait_msg_tip;
      TextView tvAitMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAitMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_bottom_unread_msg_tip;
      TextView tvBottomUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomUnreadMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_top_unread_msg_tip;
      TextView tvTopUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUnreadMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_nav_title;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.chat_input_view;
      WorldChatBottomInputView chatInputView = ViewBindings.findChildViewById(rootView, id);
      if (chatInputView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.lltool;
      View lltool = ViewBindings.findChildViewById(rootView, id);
      if (lltool == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The field name and the layout id differ here, so a search by the field name will not find
      // the id in the layout.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded. The root cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new FragmentWorldChannelChatBinding((LinearLayout) rootView, roomMsgView, tvAitMsgTip, tvBottomUnreadMsgTip, tvTopUnreadMsgTip, tvNavTitle, chatInputView, rootLayout, lltool, titleLayout, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
