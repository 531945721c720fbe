/*
 * Inflates or wraps the popup_room_recommendation layout and holds final references to its
 * ConstraintLayout root and four required children: a CountdownImageView, two ImageViews and a
 * TextView. Both inflate overloads end in bind. bind looks up each child under the root and builds
 * the binding only when all four are found. If one is absent, it throws a NullPointerException
 * naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.CountdownImageView;

public final class PopupRoomRecommendationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CountdownImageView close;

  @NonNull
  public final ImageView join;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView title;

  public PopupRoomRecommendationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownImageView close, @NonNull ImageView join, @NonNull ImageView logo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.join = join;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRoomRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRoomRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters. The
    // addView below attaches by hand, and a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.popup_room_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRoomRecommendationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in constructor order and the first null leaves this block, so only one missing
    // view is reported. For example, if close is found but join is not, id still holds R.id.join
    // when the message is built, and logo and title are never searched.
    missingId: {
      id = R.id.close;
      CountdownImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.join;
      ImageView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PopupRoomRecommendationBinding((ConstraintLayout) rootView, close, join, logo,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
