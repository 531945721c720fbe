/*
 * Wraps the main_view_hot_topic_card layout, exposing a title TextView, a topic RecyclerView and a
 * FrameLayout child under a LinearLayout root. inflate creates and optionally attaches the tree,
 * then bind resolves the three children in order. bind either returns a binding with every field
 * set or throws naming the first ID it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for main_view_hot_topic_card.
 */
public final class MainViewHotTopicCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvTopic;

  /**
   * flRoot is a FrameLayout found under the root LinearLayout; it is a different object from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final FrameLayout flRoot;

  public MainViewHotTopicCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView rvTopic, @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvTopic = rvTopic;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewHotTopicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewHotTopicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.main_view_hot_topic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewHotTopicCardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the missing child's ID. If rv_topic is
    // absent, for example, fl_root is never checked and rv_topic is reported.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the supplied root is not a LinearLayout.
      return new MainViewHotTopicCardBinding((LinearLayout) rootView, tvTitle, rvTopic, flRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
