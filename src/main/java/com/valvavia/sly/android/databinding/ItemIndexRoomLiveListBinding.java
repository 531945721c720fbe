/*
 * Binds the views of a room live-list item: images, names, a lock icon, five small icons and a
 * mode image. inflate creates the tree from the layout and gives it to bind, which looks up each
 * child by id and builds the binding. Unlike the other children, itemContainer is not looked up,
 * because it is the root itself. A lookup that finds nothing makes bind throw, naming the missing
 * id.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemIndexRoomLiveListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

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
  public final RoundedImageView itemMikeIconFive;

  @NonNull
  public final RoundedImageView itemMikeIconFour;

  @NonNull
  public final RoundedImageView itemMikeIconOne;

  @NonNull
  public final RoundedImageView itemMikeIconThree;

  @NonNull
  public final RoundedImageView itemMikeIconTwo;

  @NonNull
  public final TextView itemRoomName;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the one
   * view.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView roomModeImg;

  /**
   * Takes both rootView and itemContainer, which bind fills with the same LinearLayout; nothing
   * here checks or relies on that.
   */
  public ItemIndexRoomLiveListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView itemGameImage, @NonNull TextView itemGameName,
      @NonNull RoundedImageView itemIconImage, @NonNull TextView itemIconName,
      @NonNull ImageView itemLock, @NonNull RoundedImageView itemMikeIconFive,
      @NonNull RoundedImageView itemMikeIconFour, @NonNull RoundedImageView itemMikeIconOne,
      @NonNull RoundedImageView itemMikeIconThree, @NonNull RoundedImageView itemMikeIconTwo,
      @NonNull TextView itemRoomName, @NonNull LinearLayout itemContainer,
      @NonNull ImageView roomModeImg) {
    this.rootView = rootView;
    this.itemGameImage = itemGameImage;
    this.itemGameName = itemGameName;
    this.itemIconImage = itemIconImage;
    this.itemIconName = itemIconName;
    this.itemLock = itemLock;
    this.itemMikeIconFive = itemMikeIconFive;
    this.itemMikeIconFour = itemMikeIconFour;
    this.itemMikeIconOne = itemMikeIconOne;
    this.itemMikeIconThree = itemMikeIconThree;
    this.itemMikeIconTwo = itemMikeIconTwo;
    this.itemRoomName = itemRoomName;
    this.itemContainer = itemContainer;
    this.roomModeImg = roomModeImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexRoomLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexRoomLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params that suit the parent and returns the root
    // itself; a true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_index_room_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexRoomLiveListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any failed lookup, control leaves this block with id set to that lookup's id and goes to
    // the exception below.
    missingId: {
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

      // The five icons are looked up in the order five, four, one, three, two; if several are
      // missing, the first of these in that order is the one reported.
      id = R.id.item_mike_icon_five;
      RoundedImageView itemMikeIconFive = ViewBindings.findChildViewById(rootView, id);
      if (itemMikeIconFive == null) {
        break missingId;
      }

      id = R.id.item_mike_icon_four;
      RoundedImageView itemMikeIconFour = ViewBindings.findChildViewById(rootView, id);
      if (itemMikeIconFour == null) {
        break missingId;
      }

      id = R.id.item_mike_icon_one;
      RoundedImageView itemMikeIconOne = ViewBindings.findChildViewById(rootView, id);
      if (itemMikeIconOne == null) {
        break missingId;
      }

      id = R.id.item_mike_icon_three;
      RoundedImageView itemMikeIconThree = ViewBindings.findChildViewById(rootView, id);
      if (itemMikeIconThree == null) {
        break missingId;
      }

      id = R.id.item_mike_icon_two;
      RoundedImageView itemMikeIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemMikeIconTwo == null) {
        break missingId;
      }

      id = R.id.item_room_name;
      TextView itemRoomName = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomName == null) {
        break missingId;
      }

      // This is taken from the root by a cast instead of a lookup, so it cannot fail. It does
      // require the root to be a LinearLayout.
      LinearLayout itemContainer = (LinearLayout) rootView;

      // Looked up after itemContainer is assigned, so id still holds item_room_name's id until
      // this line replaces it.
      id = R.id.room_mode_img;
      ImageView roomModeImg = ViewBindings.findChildViewById(rootView, id);
      if (roomModeImg == null) {
        break missingId;
      }

      // The root is cast again for rootView, yielding the same object that was stored in
      // itemContainer.
      return new ItemIndexRoomLiveListBinding((LinearLayout) rootView, itemGameImage, itemGameName,
          itemIconImage, itemIconName, itemLock, itemMikeIconFive, itemMikeIconFour, itemMikeIconOne,
          itemMikeIconThree, itemMikeIconTwo, itemRoomName, itemContainer, roomModeImg);
    }
    // For example, if item_lock is absent, id holds its id here and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
