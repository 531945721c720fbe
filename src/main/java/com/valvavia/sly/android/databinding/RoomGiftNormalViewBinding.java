/*
 * Binds the views of the gift-item layout, whose root is a ConstraintLayout, into final fields.
 * inflate loads R.layout.room_gift_normal_view and passes its root to bind. bind finds six
 * children in a fixed order and builds the binding, or throws a NullPointerException naming the
 * first ID it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.GiftNumView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RoomGiftNormalViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final GiftNumView giftNumView;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final TextView receiveNameText;

  @NonNull
  public final TextView sendNameText;

  /**
   * Stores the views as given; bind is the path that checks them for null first.
   */
  public RoomGiftNormalViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView giftIcon, @NonNull LinearLayout giftLayout,
      @NonNull GiftNumView giftNumView, @NonNull CircleImageView headImage,
      @NonNull TextView receiveNameText, @NonNull TextView sendNameText) {
    this.rootView = rootView;
    this.giftIcon = giftIcon;
    this.giftLayout = giftLayout;
    this.giftNumView = giftNumView;
    this.headImage = headImage;
    this.receiveNameText = receiveNameText;
    this.sendNameText = sendNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGiftNormalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGiftNormalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from that parent, and false keeps the inflater
    // from returning the parent in place of the layout's root.
    View root = inflater.inflate(R.layout.room_gift_normal_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGiftNormalViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view, in the order
    // giftIcon, gift_ll, gift_num_view, head_img, receive_name_tv, send_name_tv.
    missingId: {
      id = R.id.giftIcon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      // Found under gift_ll; headImage and receiveNameText below come from head_img and
      // receive_name_tv.
      id = R.id.gift_ll;
      LinearLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.gift_num_view;
      // The found view is cast to GiftNumView, so the layout must use that class at gift_num_view
      // or a ClassCastException follows.
      GiftNumView giftNumView = ViewBindings.findChildViewById(rootView, id);
      if (giftNumView == null) {
        break missingId;
      }

      id = R.id.head_img;
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.receive_name_tv;
      TextView receiveNameText = ViewBindings.findChildViewById(rootView, id);
      if (receiveNameText == null) {
        break missingId;
      }

      id = R.id.send_name_tv;
      TextView sendNameText = ViewBindings.findChildViewById(rootView, id);
      if (sendNameText == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a non-ConstraintLayout root fails
      // with ClassCastException at this point.
      return new RoomGiftNormalViewBinding((ConstraintLayout) rootView, giftIcon, giftLayout,
          giftNumView, headImage, receiveNameText, sendNameText);
    }
    // Reached only through a break; the ID still held in id is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
