/*
 * Binds the activity_head_line_center layout: a ConstraintLayout root holding a header image, a
 * RecyclerView, an inner ConstraintLayout and two TextViews. inflate builds the tree and passes
 * its root to bind. bind resolves the five ids in a fixed order and returns a binding only when
 * all are found. Otherwise it throws a NullPointerException naming the first id that was not
 * found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityHeadLineCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView headlineRecyclerView;

  /**
   * This ConstraintLayout is a child of the root, distinct from rootView even though the two share
   * a type.
   */
  @NonNull
  public final ConstraintLayout myHeadlineLayout;

  @NonNull
  public final TextView myHeadlineText;

  @NonNull
  public final TextView titleText;

  /**
   * The arguments are stored as given; bind supplies them in this positional order.
   */
  public ActivityHeadLineCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage, @NonNull RecyclerView headlineRecyclerView,
      @NonNull ConstraintLayout myHeadlineLayout, @NonNull TextView myHeadlineText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headlineRecyclerView = headlineRecyclerView;
    this.myHeadlineLayout = myHeadlineLayout;
    this.myHeadlineText = myHeadlineText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeadLineCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeadLineCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_head_line_center, parent, false);
    // Calls addView on parent, so parent must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeadLineCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break id points to the view that was
    // missing.
    missingId: {
      id = 2131363891;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // This is the same R class as the import, written out in full.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView headlineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headlineRecyclerView == null) {
        break missingId;
      }

      id = 2131366727;
      ConstraintLayout myHeadlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (myHeadlineLayout == null) {
        break missingId;
      }

      id = R.id.tv_my_headline;
      TextView myHeadlineText = ViewBindings.findChildViewById(rootView, id);
      if (myHeadlineText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws if the layout root is another type.
      return new ActivityHeadLineCenterBinding((ConstraintLayout) rootView, headerImage,
          headlineRecyclerView, myHeadlineLayout, myHeadlineText, titleText);
    }
    // The resource name of the failing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
