/*
 * Holds typed references to the views of the room relay list item layout, so callers reach them
 * through fields instead of repeated id lookups. inflate builds the layout from its resource and
 * hands the new root to bind. bind can also be called alone on a view already inflated from the
 * same layout. bind resolves each child by id in a fixed order and either returns a binding whose
 * fields are all set, or throws naming the first id it could not find. Instances keep nothing
 * beyond the final view references set once in the constructor.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemViewRoomRelayListBinding implements ViewBinding {
  /**
   * Root of the layout; bind passes the same object here and to itemContainer, so both fields
   * refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView itemGameCount;

  @NonNull
  public final ImageView itemGameHot;

  @NonNull
  public final RoundedImageView itemGameImage;

  @NonNull
  public final TextView itemGameName;

  @NonNull
  public final RoundedImageView itemIconImage;

  @NonNull
  public final TextView itemIconName;

  @NonNull
  public final ImageView itemLock;

  @NonNull
  public final TextView itemMikeCountFree;

  @NonNull
  public final TextView itemMikeCountTotal;

  @NonNull
  public final LinearLayout itemMikeCountView;

  @NonNull
  public final TextView itemRoomName;

  @NonNull
  public final ImageView roomModeImg;

  @NonNull
  public final ImageView roomShowImg;

  @NonNull
  public final SimpleDraweeView rpImg;

  @NonNull
  public final TextView tvRoomLabel;

  @NonNull
  public final TextView tvWaitMic;

  public ItemViewRoomRelayListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull TextView itemGameCount,
      @NonNull ImageView itemGameHot, @NonNull RoundedImageView itemGameImage,
      @NonNull TextView itemGameName, @NonNull RoundedImageView itemIconImage,
      @NonNull TextView itemIconName, @NonNull ImageView itemLock,
      @NonNull TextView itemMikeCountFree, @NonNull TextView itemMikeCountTotal,
      @NonNull LinearLayout itemMikeCountView, @NonNull TextView itemRoomName,
      @NonNull ImageView roomModeImg, @NonNull ImageView roomShowImg,
      @NonNull SimpleDraweeView rpImg, @NonNull TextView tvRoomLabel,
      @NonNull TextView tvWaitMic) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.itemGameCount = itemGameCount;
    this.itemGameHot = itemGameHot;
    this.itemGameImage = itemGameImage;
    this.itemGameName = itemGameName;
    this.itemIconImage = itemIconImage;
    this.itemIconName = itemIconName;
    this.itemLock = itemLock;
    this.itemMikeCountFree = itemMikeCountFree;
    this.itemMikeCountTotal = itemMikeCountTotal;
    this.itemMikeCountView = itemMikeCountView;
    this.itemRoomName = itemRoomName;
    this.roomModeImg = roomModeImg;
    this.roomShowImg = roomShowImg;
    this.rpImg = rpImg;
    this.tvRoomLabel = tvRoomLabel;
    this.tvWaitMic = tvWaitMic;
  }

  /**
   * Returns the root given to the constructor; this is the view a caller adds to the screen when
   * inflate was not asked to attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root's layout_*
   * attributes get no parent to be read against.
   */
  @NonNull
  public static ItemViewRoomRelayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches by hand only when asked, so bind gets the new root
   * rather than the parent that LayoutInflater returns when it attaches itself. A true
   * attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemViewRoomRelayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for that
    // parent while leaving the root detached.
    View root = inflater.inflate(R.layout.item_view_room_relay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child ends in a NullPointerException carrying its resource name; a root that is not
   * a LinearLayout fails with ClassCastException at the cast below.
   */
  @NonNull
  public static ItemViewRoomRelayListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    @SuppressWarnings("ConstantConditions")
    LinearLayout itemContainer = (LinearLayout) rootView;

    // Declared outside the labeled block so it still holds the last id tried when a break jumps
    // past the block.
    int id;
    missingId: {
      id = R.id.item_game_count;
      // findChildViewById searches below the root and returns null rather than throwing when
      // nothing matches.
      TextView itemGameCount = ViewBindings.findChildViewById(rootView, id);
      if (itemGameCount == null) {
        break missingId;
      }

      id = R.id.item_game_hot;
      ImageView itemGameHot = ViewBindings.findChildViewById(rootView, id);
      if (itemGameHot == null) {
        break missingId;
      }

      // For example, if item_game_count and item_game_hot are found but item_game_image is not,
      // the break leaves id set to R.id.item_game_image, the message names that id, and the later
      // ids are never looked up.
      id = R.id.item_game_image;
      RoundedImageView itemGameImage = ViewBindings.findChildViewById(rootView, id);
      if (itemGameImage == null) {
        break missingId;
      }

      id = R.id.item_game_name;
      TextView itemGameName = ViewBindings.findChildViewById(rootView, id);
      if (itemGameName == null) {
        break missingId;
      }

      id = R.id.item_icon_image;
      RoundedImageView itemIconImage = ViewBindings.findChildViewById(rootView, id);
      if (itemIconImage == null) {
        break missingId;
      }

      id = R.id.item_icon_name;
      TextView itemIconName = ViewBindings.findChildViewById(rootView, id);
      if (itemIconName == null) {
        break missingId;
      }

      id = R.id.item_lock;
      ImageView itemLock = ViewBindings.findChildViewById(rootView, id);
      if (itemLock == null) {
        break missingId;
      }

      id = R.id.item_mike_count_free;
      TextView itemMikeCountFree = ViewBindings.findChildViewById(rootView, id);
      if (itemMikeCountFree == null) {
        break missingId;
      }

      id = R.id.item_mike_count_total;
      TextView itemMikeCountTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemMikeCountTotal == null) {
        break missingId;
      }

      id = R.id.item_mike_count_view;
      LinearLayout itemMikeCountView = ViewBindings.findChildViewById(rootView, id);
      if (itemMikeCountView == null) {
        break missingId;
      }

      id = R.id.item_room_name;
      TextView itemRoomName = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomName == null) {
        break missingId;
      }

      id = R.id.room_mode_img;
      ImageView roomModeImg = ViewBindings.findChildViewById(rootView, id);
      if (roomModeImg == null) {
        break missingId;
      }

      id = R.id.room_show_img;
      ImageView roomShowImg = ViewBindings.findChildViewById(rootView, id);
      if (roomShowImg == null) {
        break missingId;
      }

      id = R.id.rp_img;
      SimpleDraweeView rpImg = ViewBindings.findChildViewById(rootView, id);
      if (rpImg == null) {
        break missingId;
      }

      id = R.id.tv_room_label;
      TextView tvRoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLabel == null) {
        break missingId;
      }

      id = R.id.tv_wait_mic;
      TextView tvWaitMic = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitMic == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; itemContainer and the cast rootView
      // are the same object.
      return new ItemViewRoomRelayListBinding((LinearLayout) rootView, itemContainer,
          itemGameCount, itemGameHot, itemGameImage, itemGameName, itemIconImage, itemIconName,
          itemLock, itemMikeCountFree, itemMikeCountTotal, itemMikeCountView, itemRoomName,
          roomModeImg, roomShowImg, rpImg, tvRoomLabel, tvWaitMic);
    }
    // Reached only through a break; turns the numeric id into its full resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout that lacks a required view at inflate or bind time, not later
    // at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
