/*
 * Holds typed references to the views of the item_popup_room_relay layout. Its root is a CardView
 * that contains six head images, a plus head image, a lock icon, a name label, a mode image and a
 * VideoPlayer. Either inflate overload builds the view tree and passes it to bind, which looks up
 * each required child by id in a fixed order. The constructor only stores what bind found, and
 * every field is final and set once.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.player.VideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemPopupRoomRelayBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CircleImageView headImage1;

  @NonNull
  public final CircleImageView headImage2;

  @NonNull
  public final CircleImageView headImage3;

  @NonNull
  public final CircleImageView headImage4;

  @NonNull
  public final CircleImageView headImage5;

  @NonNull
  public final CircleImageView headImage6;

  @NonNull
  public final CircleImageView headPlus;

  /**
   * Holds the same CardView object as rootView, because bind fills both from the cast root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView roomModeImage;

  @NonNull
  public final VideoPlayer videoPlayer;

  public ItemPopupRoomRelayBinding(@NonNull CardView rootView, @NonNull CircleImageView headImage1,
      @NonNull CircleImageView headImage2, @NonNull CircleImageView headImage3,
      @NonNull CircleImageView headImage4, @NonNull CircleImageView headImage5,
      @NonNull CircleImageView headImage6, @NonNull CircleImageView headPlus,
      @NonNull CardView cardView, @NonNull ImageView lockIcon, @NonNull TextView nameText,
      @NonNull ImageView roomModeImage, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.headImage1 = headImage1;
    this.headImage2 = headImage2;
    this.headImage3 = headImage3;
    this.headImage4 = headImage4;
    this.headImage5 = headImage5;
    this.headImage6 = headImage6;
    this.headPlus = headPlus;
    this.cardView = cardView;
    this.lockIcon = lockIcon;
    this.nameText = nameText;
    this.roomModeImage = roomModeImage;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupRoomRelayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout parameters are not resolved against a container
    // and the returned view is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupRoomRelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is wanted, so the parent only supplies layout
    // parameters and the returned root stays the inflated item. Attaching is done by the explicit
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_popup_room_relay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupRoomRelayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    // Any lookup that returns null breaks out of this block to the throw below, and only a run
    // where all eleven lookups succeed returns. The lookups run in a fixed order, so if
    // head_image_3 and item_lock are both absent, the error names head_image_3.
    missingId: {
      id = R.id.head_image_1;
      CircleImageView headImage1 = ViewBindings.findChildViewById(rootView, id);
      if (headImage1 == null) {
        break missingId;
      }

      id = R.id.head_image_2;
      CircleImageView headImage2 = ViewBindings.findChildViewById(rootView, id);
      if (headImage2 == null) {
        break missingId;
      }

      id = R.id.head_image_3;
      CircleImageView headImage3 = ViewBindings.findChildViewById(rootView, id);
      if (headImage3 == null) {
        break missingId;
      }

      id = R.id.head_image_4;
      CircleImageView headImage4 = ViewBindings.findChildViewById(rootView, id);
      if (headImage4 == null) {
        break missingId;
      }

      id = R.id.head_image_5;
      CircleImageView headImage5 = ViewBindings.findChildViewById(rootView, id);
      if (headImage5 == null) {
        break missingId;
      }

      id = R.id.head_image_6;
      CircleImageView headImage6 = ViewBindings.findChildViewById(rootView, id);
      if (headImage6 == null) {
        break missingId;
      }

      id = R.id.ci_head_plus;
      CircleImageView headPlus = ViewBindings.findChildViewById(rootView, id);
      if (headPlus == null) {
        break missingId;
      }

      // The root itself serves as the card with no id lookup, so the layout's outer element must
      // be a CardView or this cast throws ClassCastException.
      CardView cardView = (CardView) rootView;

      id = R.id.item_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.room_mode_img;
      ImageView roomModeImage = ViewBindings.findChildViewById(rootView, id);
      if (roomModeImage == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new ItemPopupRoomRelayBinding((CardView) rootView, headImage1, headImage2, headImage3,
          headImage4, headImage5, headImage6, headPlus, cardView, lockIcon, nameText, roomModeImage,
          videoPlayer);
    }
    // Turns the last recorded id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
