/*
 * Binds the view_user_card_operate layout, a LinearLayout root holding three text views found by
 * id. bind checks them in a fixed order and throws with the missing id's name if one is absent.
 * Both inflate overloads end in bind.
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

import com.valvavia.sly.android.R;

public final class ViewUserCardOperateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView blockButton;

  @NonNull
  public final TextView micButton;

  @NonNull
  public final TextView thirdOperateText;

  public ViewUserCardOperateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockButton, @NonNull TextView micButton,
      @NonNull TextView thirdOperateText) {
    this.rootView = rootView;
    this.blockButton = blockButton;
    this.micButton = micButton;
    this.thirdOperateText = thirdOperateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserCardOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserCardOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_user_card_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserCardOperateBinding bind(@NonNull View rootView) {
    int id;
    // Storing each id before its lookup means a break leaves id on the first missing view. A view
    // of the wrong class throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.tv_block;
      TextView blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.tv_mike_operate;
      TextView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.tv_third_operate;
      TextView thirdOperateText = ViewBindings.findChildViewById(rootView, id);
      if (thirdOperateText == null) {
        break missingId;
      }

      // The bound view itself must be a LinearLayout, or this cast throws even when all three
      // children exist.
      return new ViewUserCardOperateBinding((LinearLayout) rootView, blockButton, micButton,
          thirdOperateText);
    }
    // The message names the resource, so a missing tv_mike_operate is reported by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
