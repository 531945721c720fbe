/*
 * Holds direct references to the avatar, two GifTextView text areas, the image, the nickname and
 * the time views of the item_plane_interact_message_view layout, together with its FrameLayout
 * root. inflate creates the tree and passes it to bind, which looks up the six children in a fixed
 * order. bind returns a complete binding only when every lookup succeeds; otherwise it throws an
 * exception naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.gifview.GifTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemPlaneInteractMessageViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final GifTextView gtvContent;

  @NonNull
  public final GifTextView gtvSumm;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores the views without checks; a binding built here rather than through bind may hold nulls
   * despite the annotations.
   */
  public ItemPlaneInteractMessageViewBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView avatarIv, @NonNull GifTextView gtvContent,
      @NonNull GifTextView gtvSumm, @NonNull RoundedImageView imageIv, @NonNull TextView nickTv,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.gtvContent = gtvContent;
    this.gtvSumm = gtvSumm;
    this.imageIv = imageIv;
    this.nickTv = nickTv;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaneInteractMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaneInteractMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_plane_interact_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaneInteractMessageViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break, the error message names exactly
    // the view that was not found.
    int id;
    // The lookups run in field order: avatar_iv, gtv_content, gtv_summ, image_iv, nick_tv,
    // tv_time. If, say, the first three are present and image_iv is absent, the block is left with
    // id set to R.id.image_iv, and nick_tv and tv_time are never searched.
    missingId: {
      id = R.id.avatar_iv;
      CircleImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.gtv_content;
      GifTextView gtvContent = ViewBindings.findChildViewById(rootView, id);
      if (gtvContent == null) {
        break missingId;
      }

      id = R.id.gtv_summ;
      GifTextView gtvSumm = ViewBindings.findChildViewById(rootView, id);
      if (gtvSumm == null) {
        break missingId;
      }

      id = R.id.image_iv;
      RoundedImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast then requires the root
      // itself to be a FrameLayout.
      return new ItemPlaneInteractMessageViewBinding((FrameLayout) rootView, avatarIv, gtvContent,
          gtvSumm, imageIv, nickTv, tvTime);
    }
    // Resolves the failing id to its resource name so the thrown message identifies the view, for
    // example by its package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
