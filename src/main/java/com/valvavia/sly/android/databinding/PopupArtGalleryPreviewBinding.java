/*
 * Binds the popup_art_gallery_preview layout: an avatar image, name text, close image, picture
 * image, time text, and download, share and delete images, all under a LinearLayout root. Each
 * inflate overload hands its root to bind, which resolves the eight children in order. It
 * constructs the object only when every child exists, so callers can use any field of a bound
 * object without a null check.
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

/**
 * Binding for popup_art_gallery_preview.
 */
public final class PopupArtGalleryPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivDelete;

  public PopupArtGalleryPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull ImageView ivClose, @NonNull ImageView ivPicture, @NonNull TextView tvTime, @NonNull ImageView ivDownload, @NonNull ImageView ivShare, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.ivClose = ivClose;
    this.ivPicture = ivPicture;
    this.tvTime = tvTime;
    this.ivDownload = ivDownload;
    this.ivShare = ivShare;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupArtGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupArtGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps parent for layout parameters but defers attaching, so the returned view is
    // the popup root. attachToParent true therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.popup_art_gallery_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupArtGalleryPreviewBinding bind(@NonNull View rootView) {
    // id carries the last id tried into the error path. For example, with iv_avatar through
    // tv_time present and iv_download absent, five lookups succeed and the sixth breaks out. The
    // exception then names iv_download, and iv_share and iv_delete are never looked up.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Every child is confirmed non-null at this point; only the root's cast to LinearLayout can
      // still fail.
      return new PopupArtGalleryPreviewBinding((LinearLayout) rootView, ivAvatar, tvName, ivClose, ivPicture, tvTime, ivDownload, ivShare, ivDelete);
    }
    // Runs only after a break, turning the numeric id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
