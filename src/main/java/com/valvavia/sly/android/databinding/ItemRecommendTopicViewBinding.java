/*
 * Binds item_recommend_topic_view, a FrameLayout root with a hash image and a topic label. inflate
 * builds the tree and calls bind, which finds hash_img and then topic_text by id and throws an
 * exception naming the first one absent. The constructor only stores the two found views and the
 * root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemRecommendTopicViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView hashImage;

  @NonNull
  public final TextView topicText;

  public ItemRecommendTopicViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView hashImage, @NonNull TextView topicText) {
    this.rootView = rootView;
    this.hashImage = hashImage;
    this.topicText = topicText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendTopicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. Attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommend_topic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendTopicViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    missingId: {
      id = R.id.hash_img;
      AppCompatImageView hashImage = ViewBindings.findChildViewById(rootView, id);
      if (hashImage == null) {
        break missingId;
      }

      id = R.id.topic_text;
      TextView topicText = ViewBindings.findChildViewById(rootView, id);
      if (topicText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's outer element must be a
      // FrameLayout or this throws ClassCastException.
      return new ItemRecommendTopicViewBinding((FrameLayout) rootView, hashImage, topicText);
    }
    // Maps the recorded id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
