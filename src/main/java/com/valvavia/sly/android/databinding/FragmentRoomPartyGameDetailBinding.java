/*
 * Wraps an inflated fragment_room_party_game_detail layout with one typed, non-null field per
 * listed child, plus a nested binding for the downloading_display include. The inflate overloads
 * inflate the layout and hand the root to bind. bind looks up each id in a fixed order, stops at
 * the first one that is absent and throws an exception naming it; otherwise it builds the binding
 * with the root cast to ConstraintLayout. The fields are final and set only by the constructor.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class FragmentRoomPartyGameDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar ava;

  @NonNull
  public final ImageView bgPartyGameDetail;

  /**
   * Typed as a plain View, not an ImageView, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View bgPartyGameDetailColor;

  @NonNull
  public final ImageView bgRoomPartyGameCard;

  /**
   * Holds a nested binding that DownloadingDisplayBinding.bind builds from the view with id
   * downloading_display, rather than the view itself.
   */
  @NonNull
  public final DownloadingDisplayBinding downloadingDisplay;

  @NonNull
  public final ImageView icPopupRoomPartySearchShop;

  @NonNull
  public final ImageView icPopupRoomPartySearchTask;

  @NonNull
  public final ImageView icRoomPartyGameCreate;

  @NonNull
  public final ImageView icRoomPartyGameMatching;

  @NonNull
  public final ImageView icRoomPartyGameSearch;

  @NonNull
  public final TextView partyGameDetailNameColor;

  @NonNull
  public final TextView partyGameDetailPlayCountColor;

  @NonNull
  public final TextView partyGameDetailTimeColor;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarExplanation;

  @NonNull
  public final ImageView userBadge;

  /**
   * Bound from R.id.view and typed ImageView; in bind, the local variable of the same name is this
   * child, not the root.
   */
  @NonNull
  public final ImageView view;

  /**
   * Stores the references unchecked; only a binding built by bind is guaranteed to have none of
   * them null.
   */
  public FragmentRoomPartyGameDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar ava,
      @NonNull ImageView bgPartyGameDetail, @NonNull View bgPartyGameDetailColor,
      @NonNull ImageView bgRoomPartyGameCard, @NonNull DownloadingDisplayBinding downloadingDisplay,
      @NonNull ImageView icPopupRoomPartySearchShop,
      @NonNull ImageView icPopupRoomPartySearchTask, @NonNull ImageView icRoomPartyGameCreate,
      @NonNull ImageView icRoomPartyGameMatching, @NonNull ImageView icRoomPartyGameSearch,
      @NonNull TextView partyGameDetailNameColor, @NonNull TextView partyGameDetailPlayCountColor,
      @NonNull TextView partyGameDetailTimeColor, @NonNull ImageView toolbarBack,
      @NonNull ImageView toolbarExplanation, @NonNull ImageView userBadge,
      @NonNull ImageView view) {
    this.rootView = rootView;
    this.ava = ava;
    this.bgPartyGameDetail = bgPartyGameDetail;
    this.bgPartyGameDetailColor = bgPartyGameDetailColor;
    this.bgRoomPartyGameCard = bgRoomPartyGameCard;
    this.downloadingDisplay = downloadingDisplay;
    this.icPopupRoomPartySearchShop = icPopupRoomPartySearchShop;
    this.icPopupRoomPartySearchTask = icPopupRoomPartySearchTask;
    this.icRoomPartyGameCreate = icRoomPartyGameCreate;
    this.icRoomPartyGameMatching = icRoomPartyGameMatching;
    this.icRoomPartyGameSearch = icRoomPartyGameSearch;
    this.partyGameDetailNameColor = partyGameDetailNameColor;
    this.partyGameDetailPlayCountColor = partyGameDetailPlayCountColor;
    this.partyGameDetailTimeColor = partyGameDetailTimeColor;
    this.toolbarBack = toolbarBack;
    this.toolbarExplanation = toolbarExplanation;
    this.userBadge = userBadge;
    this.view = view;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the view to add to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params and the caller must add it
   * somewhere.
   */
  @NonNull
  public static FragmentRoomPartyGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is always false inside LayoutInflater and is done by addView afterwards, and parent
   * is still passed so the root's layout params fit it. parent must be non-null when
   * attachToParent is true, and a missing child throws only after the root is attached.
   */
  @NonNull
  public static FragmentRoomPartyGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_party_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPartyGameDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // A labeled block: a failed lookup breaks to the throw below with id naming that view. The
    // first missing id in this order is the one reported; for example, with both ava and view
    // absent, the message names ava.
    missingId: {
      id = R.id.ava;
      Avatar ava = ViewBindings.findChildViewById(rootView, id);
      if (ava == null) {
        break missingId;
      }

      id = R.id.bg_party_game_detail;
      ImageView bgPartyGameDetail = ViewBindings.findChildViewById(rootView, id);
      if (bgPartyGameDetail == null) {
        break missingId;
      }

      id = R.id.bg_party_game_detail_color;
      // Looked up as a plain View, so a view of any class at this id passes. A typed lookup with a
      // mismatched class throws a ClassCastException at its assignment instead.
      View bgPartyGameDetailColor = ViewBindings.findChildViewById(rootView, id);
      if (bgPartyGameDetailColor == null) {
        break missingId;
      }

      id = R.id.bg_room_party_game_card;
      ImageView bgRoomPartyGameCard = ViewBindings.findChildViewById(rootView, id);
      if (bgRoomPartyGameCard == null) {
        break missingId;
      }

      // Only the include root's presence is checked here; its inner views are left to
      // DownloadingDisplayBinding.bind, which runs before the lookups that follow.
      id = R.id.downloading_display;
      View downloadingDisplay = ViewBindings.findChildViewById(rootView, id);
      if (downloadingDisplay == null) {
        break missingId;
      }
      DownloadingDisplayBinding binddownloadingDisplay = DownloadingDisplayBinding.bind(downloadingDisplay);

      id = R.id.ic_popup_room_party_search_shop;
      ImageView icPopupRoomPartySearchShop = ViewBindings.findChildViewById(rootView, id);
      if (icPopupRoomPartySearchShop == null) {
        break missingId;
      }

      id = R.id.ic_popup_room_party_search_task;
      ImageView icPopupRoomPartySearchTask = ViewBindings.findChildViewById(rootView, id);
      if (icPopupRoomPartySearchTask == null) {
        break missingId;
      }

      id = R.id.ic_room_party_game_create;
      ImageView icRoomPartyGameCreate = ViewBindings.findChildViewById(rootView, id);
      if (icRoomPartyGameCreate == null) {
        break missingId;
      }

      id = R.id.ic_room_party_game_matching;
      ImageView icRoomPartyGameMatching = ViewBindings.findChildViewById(rootView, id);
      if (icRoomPartyGameMatching == null) {
        break missingId;
      }

      id = R.id.ic_room_party_game_search;
      ImageView icRoomPartyGameSearch = ViewBindings.findChildViewById(rootView, id);
      if (icRoomPartyGameSearch == null) {
        break missingId;
      }

      id = R.id.party_game_detail_name_color;
      TextView partyGameDetailNameColor = ViewBindings.findChildViewById(rootView, id);
      if (partyGameDetailNameColor == null) {
        break missingId;
      }

      id = R.id.party_game_detail_play_count_color;
      TextView partyGameDetailPlayCountColor = ViewBindings.findChildViewById(rootView, id);
      if (partyGameDetailPlayCountColor == null) {
        break missingId;
      }

      id = R.id.party_game_detail_time_color;
      TextView partyGameDetailTimeColor = ViewBindings.findChildViewById(rootView, id);
      if (partyGameDetailTimeColor == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_explanation;
      ImageView toolbarExplanation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExplanation == null) {
        break missingId;
      }

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and it is reached only after
      // every child lookup has succeeded.
      return new FragmentRoomPartyGameDetailBinding((ConstraintLayout) rootView, ava,
          bgPartyGameDetail, bgPartyGameDetailColor, bgRoomPartyGameCard, binddownloadingDisplay,
          icPopupRoomPartySearchShop, icPopupRoomPartySearchTask, icRoomPartyGameCreate,
          icRoomPartyGameMatching, icRoomPartyGameSearch, partyGameDetailNameColor,
          partyGameDetailPlayCountColor, partyGameDetailTimeColor, toolbarBack, toolbarExplanation,
          userBadge, view);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown instead of returned as null, so a caller never gets a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
