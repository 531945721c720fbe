/*
 * Binds the activity_interact_message layout. Its ConstraintLayout root holds a back image, a
 * list, and a title area made of a FrameLayout, a LinearLayout, an image and a text. Both inflate
 * overloads pass the new root to bind, which resolves the six children by ID in order and builds
 * the holder only when every one is found. Some references use the fully qualified
 * com.valvavia.sly.android.R, which is the same class as the imported R.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityInteractMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RecyclerView interacRecyclerView;

  @NonNull
  public final ImageView titleImg;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout toolbarFl;

  public ActivityInteractMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImg, @NonNull RecyclerView interacRecyclerView,
      @NonNull ImageView titleImg, @NonNull LinearLayout titleLl, @NonNull TextView titleTv,
      @NonNull FrameLayout toolbarFl) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.interacRecyclerView = interacRecyclerView;
    this.titleImg = titleImg;
    this.titleLl = titleLl;
    this.titleTv = titleTv;
    this.toolbarFl = toolbarFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is decided after inflation, so false is passed even when a parent is given.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.activity_interact_message, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      // The field interacRecyclerView is filled from the view whose ID is recycler_view; the field
      // name and the ID differ, so renaming one does not change the other.
      id = R.id.recycler_view;
      RecyclerView interacRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (interacRecyclerView == null) {
        break missingId;
      }

      // title_img, title_ll, title_tv and toolbar_fl are each looked up directly under rootView,
      // whether or not one is nested inside another.
      id = com.valvavia.sly.android.R.id.title_img;
      ImageView titleImg = ViewBindings.findChildViewById(rootView, id);
      if (titleImg == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.title_ll;
      LinearLayout titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.toolbar_fl;
      FrameLayout toolbarFl = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFl == null) {
        break missingId;
      }

      // Reaching this return means all six lookups succeeded; the root cast is the only step left
      // that can fail.
      return new ActivityInteractMessageBinding((ConstraintLayout) rootView, backImg,
          interacRecyclerView, titleImg, titleLl, titleTv, toolbarFl);
    }
    // getResourceName turns the integer ID into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
