/*
 * Binds the art gallery layout: a ConstraintLayout root with an image, a RecyclerView, a
 * SmartRefreshLayout and a title TextView. bind fetches them in that order and throws naming the
 * first one absent; inflate only builds the view tree and hands its root to bind. Field names do
 * not always match the ids in the layout, so changes to the XML must follow the ids used in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityArtGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  public ActivityArtGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView img, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.img = img;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArtGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArtGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is the layout root;
    // parent only provides layout params, and a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.activity_art_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArtGalleryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    // Leaving the block by break skips the constructor; id still holds the view that was not
    // found.
    missingId: {
      id = com.valvavia.sly.android.R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refreshLayout field is read from the swipe_refresh_layout id, so the layout must keep
      // that id on its SmartRefreshLayout.
      id = com.valvavia.sly.android.R.id.swipe_refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // titleView is read from the tv_title id and must be a TextView there.
      id = com.valvavia.sly.android.R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ActivityArtGalleryBinding((ConstraintLayout) rootView, img, recyclerView,
          refreshLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
