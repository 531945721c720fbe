/*
 * Gives typed access to the views of the item_world_msg_draw_dark layout, which has the same three
 * children, ids and field types as the draw binding. The two classes share no type other than
 * ViewBinding, so code handling both must treat them separately. inflate hands the new view to
 * bind, which checks each child in order.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemWorldMsgDrawDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Also de.hdodenhof's CircleImageView, matching the light draw binding.
   */
  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final RoundedImageView userDraw;

  @NonNull
  public final TextView userNameText;

  /**
   * Arguments follow the field order, and bind passes them in that order.
   */
  public ItemWorldMsgDrawDarkBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView userAvatar, @NonNull RoundedImageView userDraw,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userDraw = userDraw;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldMsgDrawDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldMsgDrawDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the returned view remains the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_world_msg_draw_dark, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldMsgDrawDarkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The first missing child leaves the block with its id set, which skips construction.
    missingId: {
      id = R.id.tv_user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_draw;
      RoundedImageView userDraw = ViewBindings.findChildViewById(rootView, id);
      if (userDraw == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once every child lookup has succeeded.
      return new ItemWorldMsgDrawDarkBinding((LinearLayout) rootView, userAvatar, userDraw,
          userNameText);
    }
    // The failing id is resolved to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
