/*
 * Holds the activity_chat_setting layout, whose root is a NestedScrollView, together with
 * twenty-two typed child views: LinearLayout rows, TextViews, four Switches, four plain Views and
 * one CircleImageView from the app's sdk.view package. Both inflate overloads end in bind. bind
 * resolves every child by id in field order and passes them positionally to the constructor. If
 * any child is missing, it throws NullPointerException naming the first id it could not find.
 * Fields are final, so a binding always refers to the views it was built from.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ActivityChatSettingBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout blackLayout;

  @NonNull
  public final TextView blackText;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final LinearLayout clearLayout;

  @NonNull
  public final LinearLayout findLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final LinearLayout gameInviteLayout;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Because this field is typed as the app's CircleImageView, the my_avatar element in the layout
   * must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView myAvatar;

  @NonNull
  public final LinearLayout remarkLayout;

  @NonNull
  public final LinearLayout reportLayout;

  /**
   * The four switch fields are android.widget.Switch, so their layout elements must be that class
   * or a subclass of it.
   */
  @NonNull
  public final Switch switchChat;

  @NonNull
  public final Switch switchFind;

  @NonNull
  public final Switch switchGameInvite;

  @NonNull
  public final Switch switchMute;

  @NonNull
  public final TextView tvFollowText;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView viewRemarkLabel;

  /**
   * The four viewRemarkLine fields are typed only as View, so any view class under their ids is
   * accepted.
   */
  @NonNull
  public final View viewRemarkLine;

  @NonNull
  public final View viewRemarkLine1;

  @NonNull
  public final View viewRemarkLine2;

  @NonNull
  public final View viewRemarkLine3;

  /**
   * The parameters follow field order, and the call at the end of bind passes them by position. To
   * add or reorder a view, change the fields, this list and that call together; otherwise two
   * views of the same type could be swapped without any compile error.
   */
  public ActivityChatSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout blackLayout, @NonNull TextView blackText,
      @NonNull LinearLayout chatLayout, @NonNull LinearLayout clearLayout,
      @NonNull LinearLayout findLayout, @NonNull LinearLayout followLayout,
      @NonNull LinearLayout gameInviteLayout, @NonNull LinearLayout infoLayout,
      @NonNull CircleImageView myAvatar, @NonNull LinearLayout remarkLayout,
      @NonNull LinearLayout reportLayout, @NonNull Switch switchChat, @NonNull Switch switchFind,
      @NonNull Switch switchGameInvite, @NonNull Switch switchMute, @NonNull TextView tvFollowText,
      @NonNull TextView tvRemark, @NonNull TextView viewRemarkLabel, @NonNull View viewRemarkLine,
      @NonNull View viewRemarkLine1, @NonNull View viewRemarkLine2, @NonNull View viewRemarkLine3) {
    this.rootView = rootView;
    this.blackLayout = blackLayout;
    this.blackText = blackText;
    this.chatLayout = chatLayout;
    this.clearLayout = clearLayout;
    this.findLayout = findLayout;
    this.followLayout = followLayout;
    this.gameInviteLayout = gameInviteLayout;
    this.infoLayout = infoLayout;
    this.myAvatar = myAvatar;
    this.remarkLayout = remarkLayout;
    this.reportLayout = reportLayout;
    this.switchChat = switchChat;
    this.switchFind = switchFind;
    this.switchGameInvite = switchGameInvite;
    this.switchMute = switchMute;
    this.tvFollowText = tvFollowText;
    this.tvRemark = tvRemark;
    this.viewRemarkLabel = viewRemarkLabel;
    this.viewRemarkLine = viewRemarkLine;
    this.viewRemarkLine1 = viewRemarkLine1;
    this.viewRemarkLine2 = viewRemarkLine2;
    this.viewRemarkLine3 = viewRemarkLine3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent, while the
    // inflater returns the layout's root instead of parent.
    View root = inflater.inflate(R.layout.activity_chat_setting, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // There are twenty-two lookups, and each null exits the block immediately. So when several
    // views are missing, only the earliest one is reported. For example, if both switch_find and
    // tv_remark are absent, the error names switch_find, because its check comes first and
    // tv_remark is never looked up.
    missingId: {
      // The field blackLayout reads id black_ll and blackText reads black_tv, so these ids do not
      // match their field names; search the layout by id.
      id = R.id.black_ll;
      LinearLayout blackLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackLayout == null) {
        break missingId;
      }

      id = R.id.black_tv;
      TextView blackText = ViewBindings.findChildViewById(rootView, id);
      if (blackText == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.clear_layout;
      LinearLayout clearLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.find_layout;
      LinearLayout findLayout = ViewBindings.findChildViewById(rootView, id);
      if (findLayout == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.game_invite_layout;
      LinearLayout gameInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameInviteLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.my_avatar;
      // findChildViewById is generic, so the result is cast to CircleImageView at this assignment.
      // A view of another class under my_avatar throws ClassCastException here instead of reaching
      // the null check.
      CircleImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.remark_layout;
      LinearLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayout == null) {
        break missingId;
      }

      id = R.id.report_layout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.switch_chat;
      Switch switchChat = ViewBindings.findChildViewById(rootView, id);
      if (switchChat == null) {
        break missingId;
      }

      id = R.id.switch_find;
      Switch switchFind = ViewBindings.findChildViewById(rootView, id);
      if (switchFind == null) {
        break missingId;
      }

      id = R.id.switch_game_invite;
      Switch switchGameInvite = ViewBindings.findChildViewById(rootView, id);
      if (switchGameInvite == null) {
        break missingId;
      }

      id = R.id.switch_mute;
      Switch switchMute = ViewBindings.findChildViewById(rootView, id);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.tv_follow_text;
      TextView tvFollowText = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowText == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.view_remark_label;
      TextView viewRemarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewRemarkLabel == null) {
        break missingId;
      }

      // These four lookups accept any View, so they only fail when the id is absent from the
      // layout.
      id = R.id.view_remark_line;
      View viewRemarkLine = ViewBindings.findChildViewById(rootView, id);
      if (viewRemarkLine == null) {
        break missingId;
      }

      id = R.id.view_remark_line1;
      View viewRemarkLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewRemarkLine1 == null) {
        break missingId;
      }

      id = R.id.view_remark_line2;
      View viewRemarkLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRemarkLine2 == null) {
        break missingId;
      }

      id = R.id.view_remark_line3;
      View viewRemarkLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewRemarkLine3 == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, and any other root type throws ClassCastException.
      // The argument order must match the constructor exactly.
      return new ActivityChatSettingBinding((NestedScrollView) rootView, blackLayout, blackText,
          chatLayout, clearLayout, findLayout, followLayout, gameInviteLayout, infoLayout, myAvatar,
          remarkLayout, reportLayout, switchChat, switchFind, switchGameInvite, switchMute,
          tvFollowText, tvRemark, viewRemarkLabel, viewRemarkLine, viewRemarkLine1, viewRemarkLine2,
          viewRemarkLine3);
    }
    // getResourceName returns the package:type/entry form, for example
    // com.valvavia.sly.android:id/switch_mute, which then becomes the tail of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
