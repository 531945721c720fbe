/*
 * Exposes the views of the popup_add_topic layout as typed fields. These are the addTopicNum and
 * save texts, an image, the left, right and selected-topic RecyclerViews, the navFl frame, a plain
 * View named line, and the selectedTopicEmpty text with the selectedTopicLl layout. The binding is
 * created either by inflate, which builds the layout and delegates to bind, or by bind on an
 * existing root. bind requires all ten views, and the first one it cannot find aborts it with an
 * exception naming that view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * getRoot hands back the same ConstraintLayout that bind received, so the binding and its layout
 * stay paired.
 */
public final class PopupAddTopicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addTopicNum;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView leftRv;

  @NonNull
  public final View line;

  @NonNull
  public final FrameLayout navFl;

  @NonNull
  public final RecyclerView rightRv;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView selectedTopicEmpty;

  @NonNull
  public final LinearLayout selectedTopicLl;

  @NonNull
  public final RecyclerView selectedTopicRv;

  /**
   * Public, so it can be called with views found some other way, but it does no checks; only bind
   * ensures every argument was found under one root.
   */
  public PopupAddTopicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTopicNum,
      @NonNull ImageView image, @NonNull RecyclerView leftRv, @NonNull View line,
      @NonNull FrameLayout navFl, @NonNull RecyclerView rightRv, @NonNull TextView saveText,
      @NonNull TextView selectedTopicEmpty, @NonNull LinearLayout selectedTopicLl,
      @NonNull RecyclerView selectedTopicRv) {
    this.rootView = rootView;
    this.addTopicNum = addTopicNum;
    this.image = image;
    this.leftRv = leftRv;
    this.line = line;
    this.navFl = navFl;
    this.rightRv = rightRv;
    this.saveText = saveText;
    this.selectedTopicEmpty = selectedTopicEmpty;
    this.selectedTopicLl = selectedTopicLl;
    this.selectedTopicRv = selectedTopicRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAddTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries only default layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAddTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_add_topic, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAddTopicBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in declaration order; id tracks the current one, so a break leaves it
    // pointing at the view that was missing.
    missingId: {
      id = R.id.add_topic_num;
      TextView addTopicNum = ViewBindings.findChildViewById(rootView, id);
      if (addTopicNum == null) {
        break missingId;
      }

      // Looked up by a numeric identifier rather than a named constant, and checked the same way
      // as the rest.
      id = 2131362394;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left_rv;
      RecyclerView leftRv = ViewBindings.findChildViewById(rootView, id);
      if (leftRv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nav_fl;
      FrameLayout navFl = ViewBindings.findChildViewById(rootView, id);
      if (navFl == null) {
        break missingId;
      }

      id = R.id.right_rv;
      RecyclerView rightRv = ViewBindings.findChildViewById(rootView, id);
      if (rightRv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.selected_topic_empty;
      TextView selectedTopicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (selectedTopicEmpty == null) {
        break missingId;
      }

      id = R.id.selected_topic_ll;
      LinearLayout selectedTopicLl = ViewBindings.findChildViewById(rootView, id);
      if (selectedTopicLl == null) {
        break missingId;
      }

      id = R.id.selected_topic_rv;
      RecyclerView selectedTopicRv = ViewBindings.findChildViewById(rootView, id);
      if (selectedTopicRv == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; a root of another type fails here with ClassCastException.
      return new PopupAddTopicBinding((ConstraintLayout) rootView, addTopicNum, image, leftRv, line,
          navFl, rightRv, saveText, selectedTopicEmpty, selectedTopicLl, selectedTopicRv);
    }
    // Reached only from a break above; the stored id becomes a readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
