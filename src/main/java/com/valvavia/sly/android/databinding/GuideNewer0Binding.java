/*
 * Binds the guide_newer_0 layout: a ConstraintLayout root with two guide images plus next and skip
 * image buttons. bind looks up bg_guide_new and guide_new, then casts the root as containerLayout,
 * then looks up next and skip. As a result, rootView and containerLayout are the same object.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class GuideNewer0Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgGuideImage;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView skipButton;

  public GuideNewer0Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgGuideImage,
      @NonNull ImageView guideImage, @NonNull ConstraintLayout containerLayout,
      @NonNull ImageView nextButton, @NonNull ImageView skipButton) {
    this.rootView = rootView;
    this.bgGuideImage = bgGuideImage;
    this.guideImage = guideImage;
    this.containerLayout = containerLayout;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNewer0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNewer0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below so that bind gets the
    // guide's own root.
    View root = inflater.inflate(R.layout.guide_newer_0, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideNewer0Binding bind(@NonNull View rootView) {
    // Tracks the ID being searched so the error message can name the first missing view.
    int id;
    missingId: {
      id = R.id.bg_guide_new;
      ImageView bgGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (bgGuideImage == null) {
        break missingId;
      }

      id = R.id.guide_new;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout and also lacks
      // bg_guide_new reports the missing view, not a ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip;
      ImageView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Passes the same root twice, once as rootView and once as containerLayout.
      return new GuideNewer0Binding((ConstraintLayout) rootView, bgGuideImage, guideImage,
          containerLayout, nextButton, skipButton);
    }
    // If both next and skip are missing, only next is named, because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
