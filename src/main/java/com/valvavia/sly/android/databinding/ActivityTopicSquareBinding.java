/*
 * Binds a ConstraintLayout root to five descendants: an ImageView, two RecyclerViews, a TextView
 * and a FrameLayout. inflate builds the activity_topic_square tree and hands it to bind. bind
 * checks the five IDs in order and throws at the first absent one, naming it, so a binding comes
 * back only when all five are found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityTopicSquareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * leftRv and rightRv are two distinct RecyclerViews with their own IDs; the binding sets no
   * adapter on either.
   */
  @NonNull
  public final RecyclerView leftRv;

  @NonNull
  public final RecyclerView rightRv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout toolbarFl;

  public ActivityTopicSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView leftRv, @NonNull RecyclerView rightRv,
      @NonNull TextView titleTv, @NonNull FrameLayout toolbarFl) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.leftRv = leftRv;
    this.rightRv = rightRv;
    this.titleTv = titleTv;
    this.toolbarFl = toolbarFl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. parent only supplies LayoutParams, and
    // attaching happens in the next step when asked for.
    View root = inflater.inflate(R.layout.activity_topic_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicSquareBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // The field imageView is looked up by the ID back_img. The field name and the layout ID
      // differ, so renaming one does not rename the other.
      id = R.id.back_img;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.left_rv;
      RecyclerView leftRv = ViewBindings.findChildViewById(rootView, id);
      if (leftRv == null) {
        break missingId;
      }

      id = R.id.right_rv;
      RecyclerView rightRv = ViewBindings.findChildViewById(rootView, id);
      if (rightRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar_fl;
      FrameLayout toolbarFl = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFl == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; another class throws
      // ClassCastException.
      return new ActivityTopicSquareBinding((ConstraintLayout) rootView, imageView, leftRv, rightRv,
          titleTv, toolbarFl);
    }
    // For example, if left_rv is present but right_rv is not, id equals R.id.right_rv here, and
    // title_tv and toolbar_fl are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
