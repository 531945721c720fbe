/*
 * Binds a layout rooted in a LinearLayout to six child views: two ImageViews, a RecyclerView, two
 * TextViews and a DrawableText. inflate builds the tree from the activity_topic_all layout and
 * passes its root to bind. bind resolves the children in field order, stops at the first absent
 * one, and otherwise returns a binding whose final fields never change afterwards.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ActivityTopicAllBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topicCount;

  @NonNull
  public final DrawableText topicSort;

  public ActivityTopicAllBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull TextView topicCount, @NonNull DrawableText topicSort) {
    this.rootView = rootView;
    this.icon = icon;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.title = title;
    this.topicCount = topicCount;
    this.topicSort = topicSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.activity_topic_all, parent, false);
    // Adding to the parent happens before bind, but bind searches from root itself, so the lookups
    // give the same result either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicAllBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // icon and title use the platform's android.R IDs rather than the app's R. The layout must
      // declare them under the android namespace for these lookups to succeed.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.topic_count;
      TextView topicCount = ViewBindings.findChildViewById(rootView, id);
      if (topicCount == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.topic_sort;
      // If the view with this ID is of a class other than DrawableText, assigning the generic
      // lookup result to this local throws ClassCastException rather than reaching the
      // missing-view error.
      DrawableText topicSort = ViewBindings.findChildViewById(rootView, id);
      if (topicSort == null) {
        break missingId;
      }

      return new ActivityTopicAllBinding((LinearLayout) rootView, icon, imageView, recyclerView,
          title, topicCount, topicSort);
    }
    // This is reached only through a break. For example, if topic_count is missing, id equals
    // R.id.topic_count and the exception names that resource, while topic_sort is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
