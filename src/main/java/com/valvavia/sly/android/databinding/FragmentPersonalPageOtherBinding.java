/*
 * Binds the views of the fragment_personal_page_other layout into typed, non-null fields, so
 * callers need no lookups of their own. Callers either inflate the layout through one of the
 * inflate overloads, both of which end in bind, or pass an already inflated root straight to bind.
 * bind finds each required child in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so a returned binding has every field set. The included footer is
 * wrapped in its own ItemViewMoreFooterBinding rather than kept as a plain View.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * 个人页
 */
public final class FragmentPersonalPageOtherBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the supplied root to LinearLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final LinearLayout blackLayout;

  @NonNull
  public final TextView blackText;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final LinearLayout findLayout;

  /**
   * Holds a binding for the included footer rather than the footer view itself; reach the footer's
   * children through this object.
   */
  @NonNull
  public final ItemViewMoreFooterBinding footer;

  @NonNull
  public final LinearLayout gameInviteLayout;

  @NonNull
  public final LinearLayout remarkLayout;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final Switch switchChat;

  @NonNull
  public final Switch switchFind;

  @NonNull
  public final Switch switchGameInvite;

  @NonNull
  public final Switch switchMute;

  @NonNull
  public final TextView tvRemark;

  /**
   * Only stores the references and checks nothing, so a direct caller must pass views that really
   * sit under rootView; bind is the path that checks each one.
   */
  public FragmentPersonalPageOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFriend, @NonNull LinearLayout blackLayout, @NonNull TextView blackText,
      @NonNull LinearLayout chatLayout, @NonNull LinearLayout findLayout,
      @NonNull ItemViewMoreFooterBinding footer, @NonNull LinearLayout gameInviteLayout,
      @NonNull LinearLayout remarkLayout, @NonNull LinearLayout reportLayout,
      @NonNull Switch switchChat, @NonNull Switch switchFind, @NonNull Switch switchGameInvite,
      @NonNull Switch switchMute, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.blackLayout = blackLayout;
    this.blackText = blackText;
    this.chatLayout = chatLayout;
    this.findLayout = findLayout;
    this.footer = footer;
    this.gameInviteLayout = gameInviteLayout;
    this.remarkLayout = remarkLayout;
    this.reportLayout = reportLayout;
    this.switchChat = switchChat;
    this.switchFind = switchFind;
    this.switchGameInvite = switchGameInvite;
    this.switchMute = switchMute;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalPageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalPageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so the parent only supplies
    // layout params; the attach happens separately below.
    View root = inflater.inflate(R.layout.fragment_personal_page_other, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalPageOtherBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id on the first missing
    // view. For example, if addFriend and black_ll are present but black_tv is absent, the block
    // exits with id equal to R.id.black_tv.
    missingId: {
      id = R.id.addFriend;
      // findChildViewById returns a generically typed view, so this assignment inserts a cast that
      // throws ClassCastException if the view with this id is not a TextView.
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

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

      id = R.id.find_layout;
      LinearLayout findLayout = ViewBindings.findChildViewById(rootView, id);
      if (findLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is found first and only then wrapped, so a missing footer is reported here
      // under R.id.footer; any checks inside the wrapped binding are left to
      // ItemViewMoreFooterBinding.bind.
      ItemViewMoreFooterBinding binding_footer = ItemViewMoreFooterBinding.bind(footer);

      id = R.id.game_invite_layout;
      LinearLayout gameInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameInviteLayout == null) {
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

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new FragmentPersonalPageOtherBinding((LinearLayout) rootView, addFriend, blackLayout,
          blackText, chatLayout, findLayout, binding_footer, gameInviteLayout, remarkLayout,
          reportLayout, switchChat, switchFind, switchGameInvite, switchMute, tvRemark);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/black_tv, so the error names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
