/*
 * Binds the layout_star_horizontal layout: a star icon, a LottieAnimationView and a count text,
 * all held under a LinearLayout root. The inflate methods create the tree and call bind. bind
 * finds the three children by ID and throws on the first absent one. Both rootView and container
 * refer to the same root object, so changes made through either field affect the same view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;

public final class LayoutStarHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView starAnimation;

  @NonNull
  public final TextView starCountText;

  @NonNull
  public final ImageView starIcon;

  /**
   * The parameter order (starIcon, starAnimation, starCountText, container) differs from the field
   * order, so direct callers must follow the parameters. rootView and container are meant to be
   * the same view when built by bind.
   */
  public LayoutStarHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView starIcon, @NonNull LottieAnimationView starAnimation,
      @NonNull TextView starCountText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.starAnimation = starAnimation;
    this.starCountText = starCountText;
    this.starIcon = starIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStarHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStarHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own LinearLayout, which bind casts. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_star_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStarHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order icon, animation, then text. A null at any step skips to the throw
      // below with id still set to that step's ID.
      id = R.id.starIcon;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.starAnimation;
      LottieAnimationView starAnimation = ViewBindings.findChildViewById(rootView, id);
      if (starAnimation == null) {
        break missingId;
      }

      id = R.id.starCountText;
      TextView starCountText = ViewBindings.findChildViewById(rootView, id);
      if (starCountText == null) {
        break missingId;
      }

      // The root layout is also exposed as the container.
      LinearLayout container = (LinearLayout) rootView;

      // The same object is passed twice, once as rootView and once as container. A root that is
      // not a LinearLayout throws ClassCastException at the cast above.
      return new LayoutStarHorizontalBinding(container, starIcon, starAnimation,
          starCountText, container);
    }
    // Example: if starIcon and starAnimation are found but starCountText is missing, the message
    // ends with the full resource name of starCountText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
