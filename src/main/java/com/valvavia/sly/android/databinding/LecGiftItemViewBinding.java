/*
 * Binds the lec_gift_item_view layout: a gift image, a count text, a circular head image, a
 * nickname text, an action text and an extra text, under a LinearLayout root. Either inflate
 * method builds the tree and hands it to bind. bind resolves the six children by ID in a fixed
 * order and returns a binding only if all of them exist; otherwise it throws with the first
 * missing ID's resource name.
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

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LecGiftItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftNumText;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final TextView nickNameText;

  /**
   * The parameter order follows bind's lookup order rather than the field order: giftImage,
   * giftNumText, headImage, nickNameText, actionText, extraText. Mixing up the TextView arguments
   * would still compile, so callers must follow this order exactly.
   */
  public LecGiftItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView giftImage,
      @NonNull TextView giftNumText, @NonNull CircleImageView headImage,
      @NonNull TextView nickNameText, @NonNull TextView actionText, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.extraText = extraText;
    this.giftImage = giftImage;
    this.giftNumText = giftNumText;
    this.headImage = headImage;
    this.nickNameText = nickNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LecGiftItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LecGiftItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the item's own LinearLayout for bind. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.lec_gift_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LecGiftItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID in id first, so a break leaves id naming the missing child.
      id = R.id.item_gift_img;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.item_gitf_num;
      TextView giftNumText = ViewBindings.findChildViewById(rootView, id);
      if (giftNumText == null) {
        break missingId;
      }

      id = R.id.item_head_img;
      // headImage is typed CircleImageView. A view of another class at this ID throws
      // ClassCastException when the lookup result is assigned.
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.item_nick_tv;
      TextView nickNameText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LecGiftItemViewBinding((LinearLayout) rootView, giftImage, giftNumText,
          headImage, nickNameText, actionText, extraText);
    }
    // Example: if the first four views are found but tv_action is missing, id holds R.id.tv_action
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
