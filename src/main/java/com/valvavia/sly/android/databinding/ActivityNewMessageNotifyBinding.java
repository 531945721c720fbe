/*
 * Gives typed, final references to a scroll-view root and the fourteen named views inside it: two
 * containers, ten SwitchCompat toggles and two TextViews. A caller gets an instance from inflate,
 * which builds R.layout.activity_new_message_notify and passes the resulting root to bind, or
 * calls bind directly on a root it already has. bind finds every child by id in a fixed order and
 * either returns a fully filled instance or throws, naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityNewMessageNotifyBinding implements ViewBinding {
  /**
   * The layout's top view. It gets this type from the cast in bind, so a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llSubFloat;

  @NonNull
  public final RelativeLayout rlStrangerSetting;

  @NonNull
  public final SwitchCompat switchAitMe;

  @NonNull
  public final SwitchCompat switchChat;

  @NonNull
  public final SwitchCompat switchCommentMe;

  @NonNull
  public final SwitchCompat switchFriendApply;

  @NonNull
  public final SwitchCompat switchInAppNotify;

  @NonNull
  public final SwitchCompat switchNewMessageNotify;

  @NonNull
  public final SwitchCompat switchPaperAirplane;

  @NonNull
  public final SwitchCompat switchReceiveStar;

  @NonNull
  public final SwitchCompat switchSystemNotify;

  @NonNull
  public final SwitchCompat switchTaskAward;

  @NonNull
  public final TextView tvAppOpenHint;

  @NonNull
  public final TextView tvAppUnopenHint;

  /**
   * Stores each argument as passed, with no checks. Only bind guarantees that no field is null, so
   * code calling this constructor directly must supply real views itself.
   */
  public ActivityNewMessageNotifyBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llSubFloat, @NonNull RelativeLayout rlStrangerSetting,
      @NonNull SwitchCompat switchAitMe, @NonNull SwitchCompat switchChat,
      @NonNull SwitchCompat switchCommentMe, @NonNull SwitchCompat switchFriendApply,
      @NonNull SwitchCompat switchInAppNotify, @NonNull SwitchCompat switchNewMessageNotify,
      @NonNull SwitchCompat switchPaperAirplane, @NonNull SwitchCompat switchReceiveStar,
      @NonNull SwitchCompat switchSystemNotify, @NonNull SwitchCompat switchTaskAward,
      @NonNull TextView tvAppOpenHint, @NonNull TextView tvAppUnopenHint) {
    this.rootView = rootView;
    this.llSubFloat = llSubFloat;
    this.rlStrangerSetting = rlStrangerSetting;
    this.switchAitMe = switchAitMe;
    this.switchChat = switchChat;
    this.switchCommentMe = switchCommentMe;
    this.switchFriendApply = switchFriendApply;
    this.switchInAppNotify = switchInAppNotify;
    this.switchNewMessageNotify = switchNewMessageNotify;
    this.switchPaperAirplane = switchPaperAirplane;
    this.switchReceiveStar = switchReceiveStar;
    this.switchSystemNotify = switchSystemNotify;
    this.switchTaskAward = switchTaskAward;
    this.tvAppOpenHint = tvAppOpenHint;
    this.tvAppUnopenHint = tvAppUnopenHint;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root object that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityNewMessageNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMessageNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply. Inflating with attach set to false makes this
    // call return the inflated view itself, and the addView below does any attaching, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_message_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewMessageNotifyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id always holds the last id tried, so a break leaves it pointing at the missing view. For
    // example, if switch_chat is absent, the block exits on the fourth lookup with id =
    // R.id.switch_chat, and the later ids are never checked.
    missingId: {
      id = R.id.ll_sub_float;
      LinearLayout llSubFloat = ViewBindings.findChildViewById(rootView, id);
      if (llSubFloat == null) {
        break missingId;
      }

      id = R.id.rl_stranger_setting;
      RelativeLayout rlStrangerSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlStrangerSetting == null) {
        break missingId;
      }

      id = R.id.switch_ait_me;
      SwitchCompat switchAitMe = ViewBindings.findChildViewById(rootView, id);
      if (switchAitMe == null) {
        break missingId;
      }

      id = R.id.switch_chat;
      SwitchCompat switchChat = ViewBindings.findChildViewById(rootView, id);
      if (switchChat == null) {
        break missingId;
      }

      id = R.id.switch_comment_me;
      SwitchCompat switchCommentMe = ViewBindings.findChildViewById(rootView, id);
      if (switchCommentMe == null) {
        break missingId;
      }

      id = R.id.switch_friend_apply;
      SwitchCompat switchFriendApply = ViewBindings.findChildViewById(rootView, id);
      if (switchFriendApply == null) {
        break missingId;
      }

      id = R.id.switch_in_app_notify;
      SwitchCompat switchInAppNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchInAppNotify == null) {
        break missingId;
      }

      id = R.id.switch_new_message_notify;
      SwitchCompat switchNewMessageNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchNewMessageNotify == null) {
        break missingId;
      }

      id = R.id.switch_paper_airplane;
      SwitchCompat switchPaperAirplane = ViewBindings.findChildViewById(rootView, id);
      if (switchPaperAirplane == null) {
        break missingId;
      }

      id = R.id.switch_receive_star;
      SwitchCompat switchReceiveStar = ViewBindings.findChildViewById(rootView, id);
      if (switchReceiveStar == null) {
        break missingId;
      }

      id = R.id.switch_system_notify;
      SwitchCompat switchSystemNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchSystemNotify == null) {
        break missingId;
      }

      id = R.id.switch_task_award;
      SwitchCompat switchTaskAward = ViewBindings.findChildViewById(rootView, id);
      if (switchTaskAward == null) {
        break missingId;
      }

      id = R.id.tv_app_open_hint;
      TextView tvAppOpenHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAppOpenHint == null) {
        break missingId;
      }

      id = R.id.tv_app_unopen_hint;
      TextView tvAppUnopenHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUnopenHint == null) {
        break missingId;
      }

      return new ActivityNewMessageNotifyBinding((NestedScrollView) rootView, llSubFloat,
          rlStrangerSetting, switchAitMe, switchChat, switchCommentMe, switchFriendApply,
          switchInAppNotify, switchNewMessageNotify, switchPaperAirplane, switchReceiveStar,
          switchSystemNotify, switchTaskAward, tvAppOpenHint, tvAppUnopenHint);
    }
    // Converts the numeric id into its full resource name for the message, in the usual
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing an unchecked exception means callers of bind and inflate need no throws clause, but
    // they will crash unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
