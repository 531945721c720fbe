/*
 * Binds the activity_team_message layout to a LinearLayout root and twenty-two required child
 * views. Among them are three avatars, a create-room button, a chat input view, a refresh layout,
 * a RecyclerView, a group of relay views and several tip texts. inflate builds the tree and passes
 * its root to bind, which looks up every child by id in declaration order and throws on the first
 * one not found. bind therefore either returns a binding with all fields set or returns nothing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.ChatBottomInputView;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ActivityTeamMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * avatar1 to avatar3 use the project's Avatar widget and are bound from ids avatar1, avatar2 and
   * avatar3 in that order.
   */
  @NonNull
  public final Avatar avatar1;

  @NonNull
  public final Avatar avatar2;

  @NonNull
  public final Avatar avatar3;

  @NonNull
  public final Button btnCreateRoom;

  @NonNull
  public final ChatBottomInputView chatInputView;

  @NonNull
  public final DrawableText drawableText;

  @NonNull
  public final FrameLayout flRelayArea;

  /**
   * Declared as ConstraintLayout, so the view with id fl_relay_area_ex must be a ConstraintLayout
   * or subclass, while flRelayArea is a FrameLayout.
   */
  @NonNull
  public final ConstraintLayout flRelayAreaEx;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivRelayClose;

  @NonNull
  public final LinearLayout llRelayAreaSimple;

  /**
   * Typed as the project's HorizontalRecyclerView, kept apart from the plain RecyclerView held in
   * recyclerView.
   */
  @NonNull
  public final HorizontalRecyclerView recyclerRelayList;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * SmartRefreshLayout from the scwang smart refresh library, bound from id refresh_layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * tvAitMsgTip, tvBottomUnreadMsgTip and tvTopUnreadMsgTip are BLTextView from the noober
   * background library, so their layout elements must be that class; tvNickName and the sum texts
   * are plain TextView.
   */
  @NonNull
  public final BLTextView tvAitMsgTip;

  @NonNull
  public final BLTextView tvBottomUnreadMsgTip;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvRelayAreaExSum;

  @NonNull
  public final TextView tvRelaySum;

  @NonNull
  public final BLTextView tvTopUnreadMsgTip;

  /**
   * Takes the root and the twenty-two children in declaration order; the argument order must match
   * the call in bind exactly, since several parameters share a type and a swap would still
   * compile.
   */
  public ActivityTeamMessageBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar1,
      @NonNull Avatar avatar2, @NonNull Avatar avatar3, @NonNull Button btnCreateRoom,
      @NonNull ChatBottomInputView chatInputView, @NonNull DrawableText drawableText,
      @NonNull FrameLayout flRelayArea, @NonNull ConstraintLayout flRelayAreaEx,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView ivRelayClose, @NonNull LinearLayout llRelayAreaSimple,
      @NonNull HorizontalRecyclerView recyclerRelayList, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull BLTextView tvAitMsgTip,
      @NonNull BLTextView tvBottomUnreadMsgTip, @NonNull TextView tvNickName,
      @NonNull TextView tvRelayAreaExSum, @NonNull TextView tvRelaySum,
      @NonNull BLTextView tvTopUnreadMsgTip) {
    // Each field is final and set once here.
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.btnCreateRoom = btnCreateRoom;
    this.chatInputView = chatInputView;
    this.drawableText = drawableText;
    this.flRelayArea = flRelayArea;
    this.flRelayAreaEx = flRelayAreaEx;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivRelayClose = ivRelayClose;
    this.llRelayAreaSimple = llRelayAreaSimple;
    this.recyclerRelayList = recyclerRelayList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvAitMsgTip = tvAitMsgTip;
    this.tvBottomUnreadMsgTip = tvBottomUnreadMsgTip;
    this.tvNickName = tvNickName;
    this.tvRelayAreaExSum = tvRelayAreaExSum;
    this.tvRelaySum = tvRelaySum;
    this.tvTopUnreadMsgTip = tvTopUnreadMsgTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root even when parent is given, which bind
    // depends on; parent still supplies layout params, and attaching happens through addView only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamMessageBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failed lookup is still set when control
    // reaches the throw.
    int id;
    // Lookups run in the same order as the fields; the first null result breaks out, so later
    // views are not searched once one is missing.
    missingId: {
      id = R.id.avatar1;
      // findChildViewById returns null when no descendant carries the id; a view with the id but
      // the wrong class throws ClassCastException at this assignment instead.
      Avatar avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      Avatar avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      Avatar avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.btn_create_room;
      Button btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.chat_input_view;
      ChatBottomInputView chatInputView = ViewBindings.findChildViewById(rootView, id);
      if (chatInputView == null) {
        break missingId;
      }

      id = R.id.drawable_text;
      DrawableText drawableText = ViewBindings.findChildViewById(rootView, id);
      if (drawableText == null) {
        break missingId;
      }

      id = R.id.fl_relay_area;
      FrameLayout flRelayArea = ViewBindings.findChildViewById(rootView, id);
      if (flRelayArea == null) {
        break missingId;
      }

      id = R.id.fl_relay_area_ex;
      ConstraintLayout flRelayAreaEx = ViewBindings.findChildViewById(rootView, id);
      if (flRelayAreaEx == null) {
        break missingId;
      }

      // imageView, imageView2 and imageView3 keep the camel-case ids of the layout, unlike most
      // ids here, which use underscores.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_relay_close;
      ImageView ivRelayClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRelayClose == null) {
        break missingId;
      }

      id = R.id.ll_relay_area_simple;
      LinearLayout llRelayAreaSimple = ViewBindings.findChildViewById(rootView, id);
      if (llRelayAreaSimple == null) {
        break missingId;
      }

      id = R.id.recycler_relay_list;
      HorizontalRecyclerView recyclerRelayList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRelayList == null) {
        break missingId;
      }

      // The fully qualified R resolves to the same R class imported above.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_ait_msg_tip;
      BLTextView tvAitMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAitMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_bottom_unread_msg_tip;
      BLTextView tvBottomUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomUnreadMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_relay_area_ex_sum;
      TextView tvRelayAreaExSum = ViewBindings.findChildViewById(rootView, id);
      if (tvRelayAreaExSum == null) {
        break missingId;
      }

      id = R.id.tv_relay_sum;
      TextView tvRelaySum = ViewBindings.findChildViewById(rootView, id);
      if (tvRelaySum == null) {
        break missingId;
      }

      id = R.id.tv_top_unread_msg_tip;
      BLTextView tvTopUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUnreadMsgTip == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast requires the root to be a
      // LinearLayout and otherwise throws ClassCastException after every child was found.
      return new ActivityTeamMessageBinding((LinearLayout) rootView, avatar1, avatar2, avatar3,
          btnCreateRoom, chatInputView, drawableText, flRelayArea, flRelayAreaEx, imageView,
          imageView2, imageView3, ivRelayClose, llRelayAreaSimple, recyclerRelayList, recyclerView,
          refreshLayout, tvAitMsgTip, tvBottomUnreadMsgTip, tvNickName, tvRelayAreaExSum,
          tvRelaySum, tvTopUnreadMsgTip);
    }
    // The message names the first missing view: if tv_nick_name were absent, the eighteen lookups
    // before it succeed and the exception reads the prefix followed by tv_nick_name's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
