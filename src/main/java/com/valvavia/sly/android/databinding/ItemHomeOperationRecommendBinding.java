/*
 * Binds the three child views of a recommendation item, whose root is a ConstraintLayout, in the
 * same way as the other bindings here. inflate creates the tree from the layout and bind collects
 * the children by id. A missing child stops construction with an exception that names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLView;
import com.valvavia.sly.android.R;

public final class ItemHomeOperationRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLView bgView;

  @NonNull
  public final RoundedImageView ivGameLogo;

  @NonNull
  public final TextView labelText;

  /**
   * Assigns the arguments directly; bind supplies them only after each has been found.
   */
  public ItemHomeOperationRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLView bgView, @NonNull RoundedImageView ivGameLogo, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivGameLogo = ivGameLogo;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOperationRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeOperationRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match the
    // parent; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_home_operation_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOperationRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking here leaves id set to the view that was not found, and control falls through to the
    // exception below.
    missingId: {
      id = R.id.bg_view;
      // bgView is checked first, so if several ids are absent the message names bg_view.
      BLView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_game_logo;
      RoundedImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemHomeOperationRecommendBinding((ConstraintLayout) rootView, bgView, ivGameLogo,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
