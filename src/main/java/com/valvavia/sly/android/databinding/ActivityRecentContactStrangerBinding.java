/*
 * Binds the activity_recent_contact_stranger layout: a LinearLayout root holding a FrameLayout
 * container and two image views. Both inflate overloads end in bind, which looks the three
 * children up by id and builds the binding only when all exist. A missing child raises a
 * NullPointerException whose message carries that child's resource name, so callers either get
 * every field set or no binding at all.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityRecentContactStrangerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  /**
   * Stores the four views without checks; callers other than bind must pass real, non-null views
   * themselves.
   */
  public ActivityRecentContactStrangerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentContactStrangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentContactStrangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params without adding it yet.
    View root = inflater.inflate(R.layout.activity_recent_contact_stranger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentContactStrangerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // fl_container is checked first, so it is the id reported whenever it is missing, whatever
      // else is also absent.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // Needs a LinearLayout root; other root types fail with ClassCastException.
      return new ActivityRecentContactStrangerBinding((LinearLayout) rootView, flContainer,
          imageFirst, imageSecond);
    }
    // id still holds the failed lookup here, for example R.id.image_second when only the last
    // child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
