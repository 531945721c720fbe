/*
 * Inflates or binds the find_recommend_topic_view layout, whose ConstraintLayout root holds a
 * single RecyclerView. bind throws a NullPointerException naming the topicRv id if that child is
 * absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FindRecommendTopicViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView topicRv;

  public FindRecommendTopicViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView topicRv) {
    this.rootView = rootView;
    this.topicRv = topicRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindRecommendTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindRecommendTopicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; addView then attaches when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.find_recommend_topic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindRecommendTopicViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup there is only one break, so the error path always reports R.id.topicRv.
    missingId: {
      id = R.id.topicRv;
      RecyclerView topicRv = ViewBindings.findChildViewById(rootView, id);
      if (topicRv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FindRecommendTopicViewBinding((ConstraintLayout) rootView, topicRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
