/*
 * Wraps the item_room_msg_image layout in a holder with typed references to its LinearLayout root,
 * an ImageView, a CircleImageView and a TextView. Callers reach bind through either inflate
 * overload or by passing an inflated view directly. bind resolves the three children in order and
 * builds the holder only when all are present. If one is absent, bind throws a
 * NullPointerException naming the first id that was not found.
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
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ItemRoomMsgImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivImageFace;

  @NonNull
  public final CircleImageView ivMsgAvatar;

  @NonNull
  public final TextView tvContent;

  public ItemRoomMsgImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImageFace,
      @NonNull CircleImageView ivMsgAvatar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivImageFace = ivImageFace;
    this.ivMsgAvatar = ivMsgAvatar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMsgImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMsgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false. A non-null parent shapes the root's
    // layout parameters, and the explicit addView does the attaching.
    View root = inflater.inflate(R.layout.item_room_msg_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMsgImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookups run as iv_image_face, then iv_msg_avatar, then tv_content. For example, if only
    // tv_content is absent, the first two succeed, and the message names tv_content.
    missingId: {
      id = R.id.iv_image_face;
      ImageView ivImageFace = ViewBindings.findChildViewById(rootView, id);
      if (ivImageFace == null) {
        break missingId;
      }

      id = R.id.iv_msg_avatar;
      // The generic lookup is cast to CircleImageView at this assignment, so a child with this id
      // of another class fails with ClassCastException rather than returning null.
      CircleImageView ivMsgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgAvatar == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reaching this point means all three children exist. The cast requires a LinearLayout as
      // the layout's root element.
      return new ItemRoomMsgImageBinding((LinearLayout) rootView, ivImageFace, ivMsgAvatar,
          tvContent);
    }
    // The failed id is turned back into its resource name so the message points to the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
