/*
 * Wraps the item_message_voice_room_invite layout, a LinearLayout root with a card container,
 * three image views, five text views and a marker view, in a holder of final fields. Inflation
 * always goes through bind, which resolves all ten children in a fixed order. bind returns a
 * holder only when every lookup succeeds; otherwise it throws NullPointerException naming the
 * first view not found. The holder stores only these view references and returns the root from
 * getRoot.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemMessageVoiceRoomInviteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cardItem;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final AppCompatImageView roomHomeImage;

  @NonNull
  public final AppCompatImageView voiceLogo;

  @NonNull
  public final TextView inviteTitle;

  @NonNull
  public final TextView notSupport;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView roomNo;

  @NonNull
  public final TextView voiceRoom;

  @NonNull
  public final View dot;

  /**
   * The parameters are in the same order as the fields, and bind passes the views in that order.
   * Reordering the parameters means changing the call in bind to match.
   */
  public ItemMessageVoiceRoomInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cardItem, @NonNull AppCompatImageView coverImage,
      @NonNull AppCompatImageView roomHomeImage, @NonNull AppCompatImageView voiceLogo,
      @NonNull TextView inviteTitle, @NonNull TextView notSupport, @NonNull TextView roomName,
      @NonNull TextView roomNo, @NonNull TextView voiceRoom, @NonNull View dot) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.coverImage = coverImage;
    this.roomHomeImage = roomHomeImage;
    this.voiceLogo = voiceLogo;
    this.inviteTitle = inviteTitle;
    this.notSupport = notSupport;
    this.roomName = roomName;
    this.roomNo = roomNo;
    this.voiceRoom = voiceRoom;
    this.dot = dot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageVoiceRoomInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageVoiceRoomInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null because addView is called on it
    // after inflation.
    View root = inflater.inflate(R.layout.item_message_voice_room_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageVoiceRoomInviteBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run from card_item through tv_voice_room and then the dot view. Since id is
    // reassigned before each search, a break leaves it on the first absent view. For example, if
    // tv_room_name is missing, the message names it and later views are never searched.
    missingId: {
      id = R.id.card_item;
      ConstraintLayout cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_room_home;
      AppCompatImageView roomHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (roomHomeImage == null) {
        break missingId;
      }

      id = R.id.iv_voice_logo;
      AppCompatImageView voiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (voiceLogo == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      TextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_not_support;
      TextView notSupport = ViewBindings.findChildViewById(rootView, id);
      if (notSupport == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.tv_room_no;
      TextView roomNo = ViewBindings.findChildViewById(rootView, id);
      if (roomNo == null) {
        break missingId;
      }

      id = R.id.tv_voice_room;
      TextView voiceRoom = ViewBindings.findChildViewById(rootView, id);
      if (voiceRoom == null) {
        break missingId;
      }

      // This lookup uses an integer literal instead of an R.id constant. It finds the view only if
      // the literal equals the id the layout assigns to it; otherwise the lookup returns null and
      // bind throws.
      id = 2131367441;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      // All ten children were found, so every constructor argument is non-null. The root cast
      // requires a LinearLayout.
      return new ItemMessageVoiceRoomInviteBinding((LinearLayout) rootView, cardItem, coverImage,
          roomHomeImage, voiceLogo, inviteTitle, notSupport, roomName, roomNo, voiceRoom, dot);
    }
    // Converts whichever id was left in place by the break into a resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
