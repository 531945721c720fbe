/*
 * Binds the item_art_gallery layout, a ConstraintLayout root with four required children: an
 * avatar, a cover image, a delete image and a nickname text. inflate produces the tree and routes
 * it through bind. bind resolves the children in order and either returns a binding or throws on
 * the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ItemArtGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final TextView nickName;

  public ItemArtGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
      @NonNull RoundedImageView cover, @NonNull AppCompatImageView delete,
      @NonNull TextView nickName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cover = cover;
    this.delete = delete;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArtGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArtGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only provides layout params. Returning the new root rather than the
    // parent keeps bind working on the item itself.
    View root = inflater.inflate(R.layout.item_art_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArtGalleryBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in field order, avatar first. If iv_cover were missing, id would hold
    // R.id.iv_cover when control leaves the block, and the message would name it even if later ids
    // were also missing.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views, so each constructor argument is
      // non-null. The root cast requires a ConstraintLayout.
      return new ItemArtGalleryBinding((ConstraintLayout) rootView, avatar, cover, delete,
          nickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
