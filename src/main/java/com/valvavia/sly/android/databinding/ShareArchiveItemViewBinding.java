/*
 * Binds the share_archive_item_view layout, rooted in a FrameLayout, to typed fields for its text
 * labels, delete and select images and a circular head image. inflate builds the layout and hands
 * its root to bind. bind checks all eight child ids in a fixed order before constructing the
 * binding, so a returned binding always has every field set. A missing id raises a
 * NullPointerException carrying that id's resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShareArchiveItemViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView causeTv;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final TextView extraTv;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final CircleImageView shareHead;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView useTv;

  public ShareArchiveItemViewBinding(@NonNull FrameLayout rootView, @NonNull TextView causeTv,
      @NonNull ImageView deleteImg, @NonNull TextView infoTv, @NonNull TextView extraTv,
      @NonNull ImageView selectImg, @NonNull CircleImageView shareHead, @NonNull TextView shareTv,
      @NonNull TextView useTv) {
    this.rootView = rootView;
    this.causeTv = causeTv;
    this.deleteImg = deleteImg;
    this.infoTv = infoTv;
    this.extraTv = extraTv;
    this.selectImg = selectImg;
    this.shareHead = shareHead;
    this.shareTv = shareTv;
    this.useTv = useTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareArchiveItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareArchiveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the FrameLayout root that bind casts, while parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.share_archive_item_view, parent, false);
    // With attachToParent true, parent must not be null, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareArchiveItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. A break leaves it pointing at the first id that found
    // nothing, and the exception below names that id.
    missingId: {
      id = R.id.cause_tv;
      TextView causeTv = ViewBindings.findChildViewById(rootView, id);
      if (causeTv == null) {
        break missingId;
      }

      id = R.id.delete_img;
      ImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.extra_tv;
      TextView extraTv = ViewBindings.findChildViewById(rootView, id);
      if (extraTv == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.share_head;
      // The result is cast to CircleImageView at this assignment, so a view of another class under
      // share_head throws ClassCastException rather than taking the null path.
      CircleImageView shareHead = ViewBindings.findChildViewById(rootView, id);
      if (shareHead == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.use_tv;
      TextView useTv = ViewBindings.findChildViewById(rootView, id);
      if (useTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ShareArchiveItemViewBinding((FrameLayout) rootView, causeTv, deleteImg, infoTv,
          extraTv, selectImg, shareHead, shareTv, useTv);
    }
    // Reached only through a break. getResourceName converts the failed id into package:type/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
