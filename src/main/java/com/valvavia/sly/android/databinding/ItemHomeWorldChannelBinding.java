/*
 * Binds the four child views of a world-channel item so a caller can set them through typed
 * fields. inflate creates the view tree from the layout and passes it to bind, which resolves the
 * children in a fixed order and builds the binding. If a child is absent, bind throws an exception
 * naming the resource, and no binding is returned.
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
import com.valvavia.sly.android.R;

public final class ItemHomeWorldChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final RoundedImageView extraImage;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the arguments directly with no null checks, relying on bind to have resolved each one.
   */
  public ItemHomeWorldChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionBtn, @NonNull RoundedImageView extraImage, @NonNull TextView tvHot,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.extraImage = extraImage;
    this.tvHot = tvHot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeWorldChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWorldChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; adding the root to it happens
    // separately, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_world_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWorldChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block with id naming that view, so the constructor runs only
    // when all four lookups succeed.
    missingId: {
      id = R.id.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.extra_image;
      // The found view is cast to RoundedImageView on assignment; a plain view with this id would
      // throw ClassCastException.
      RoundedImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemHomeWorldChannelBinding((ConstraintLayout) rootView, actionBtn, extraImage,
          tvHot, tvTitle);
    }
    // For a missing tv_hot, the message ends with the full resource name, in the form
    // package:id/tv_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
