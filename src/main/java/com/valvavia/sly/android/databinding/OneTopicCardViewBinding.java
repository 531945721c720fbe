/*
 * Binds the one_topic_card_view layout, whose LinearLayout root holds a nested container, a
 * background image and four text views for a topic's description, name, discussion count and user
 * count. Every inflation passes through bind, which resolves the six children one by one and only
 * then constructs the object, so bind never hands out a partly bound card. The topic container is
 * a child LinearLayout found by id and is held separately from the root that getRoot returns.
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

import com.valvavia.sly.android.R;

/**
 * Binding for one_topic_card_view.
 */
public final class OneTopicCardViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout topicContainer;

  @NonNull
  public final ImageView topicBackground;

  @NonNull
  public final TextView topicDescription;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView topicDiscussCount;

  @NonNull
  public final TextView topicUserCount;

  public OneTopicCardViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topicContainer, @NonNull ImageView topicBackground, @NonNull TextView topicDescription, @NonNull TextView topicName, @NonNull TextView topicDiscussCount, @NonNull TextView topicUserCount) {
    this.rootView = rootView;
    this.topicContainer = topicContainer;
    this.topicBackground = topicBackground;
    this.topicDescription = topicDescription;
    this.topicName = topicName;
    this.topicDiscussCount = topicDiscussCount;
    this.topicUserCount = topicUserCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneTopicCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneTopicCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root rather than parent, so bind receives the
    // card itself. A true attachToParent therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.one_topic_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneTopicCardViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit: a break skips the constructor and
    // lands on the error path with id still set to the missing child. For example, a card lacking
    // topic_discuss_count fails after three successful lookups and reports that id.
    missingId: {
      id = R.id.topic_container;
      LinearLayout topicContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicContainer == null) {
        break missingId;
      }

      id = R.id.topic_background;
      ImageView topicBackground = ViewBindings.findChildViewById(rootView, id);
      if (topicBackground == null) {
        break missingId;
      }

      id = R.id.topic_description;
      TextView topicDescription = ViewBindings.findChildViewById(rootView, id);
      if (topicDescription == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.topic_discuss_count;
      TextView topicDiscussCount = ViewBindings.findChildViewById(rootView, id);
      if (topicDiscussCount == null) {
        break missingId;
      }

      id = R.id.topic_user_count;
      TextView topicUserCount = ViewBindings.findChildViewById(rootView, id);
      if (topicUserCount == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the root cast requires a LinearLayout.
      return new OneTopicCardViewBinding((LinearLayout) rootView, topicContainer, topicBackground, topicDescription, topicName, topicDiscussCount, topicUserCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
