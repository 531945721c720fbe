/*
 * Binds the item_find_topic_view layout, whose root is a ConstraintLayout, to six typed children:
 * a rounded topic image, a label image, remark and title texts, a title icon and a LinearLayout
 * around the title. inflate creates the layout without attaching it by default and hands the root
 * to bind. bind resolves each child by id and stops at the first one that is absent, so a binding
 * that bind returns carries all six references.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemFindTopicViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView topicImg;

  @NonNull
  public final ImageView topicLabel;

  @NonNull
  public final TextView topicRemark;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final AppCompatImageView topicTitleImg;

  /**
   * The LinearLayout that the layout ids as topicTitleLl; it is required like the other children,
   * so a layout variant without it cannot be bound.
   */
  @NonNull
  public final LinearLayout topicTitleLl;

  /**
   * No validation happens here; an instance built directly can hold whatever the caller passes.
   */
  public ItemFindTopicViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView topicImg, @NonNull ImageView topicLabel,
      @NonNull TextView topicRemark, @NonNull TextView topicTitle,
      @NonNull AppCompatImageView topicTitleImg, @NonNull LinearLayout topicTitleLl) {
    this.rootView = rootView;
    this.topicImg = topicImg;
    this.topicLabel = topicLabel;
    this.topicRemark = topicRemark;
    this.topicTitle = topicTitle;
    this.topicTitleImg = topicTitleImg;
    this.topicTitleLl = topicTitleLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindTopicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params, because attachToRoot is false.
    // Attaching the view is left to the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_find_topic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindTopicViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order from topicImg to topicTitleLl. If topicImg and topicTitle are
    // both missing, only topicImg is reported, because the break happens at the first miss.
    missingId: {
      id = R.id.topicImg;
      // findChildViewById is generic, so the assignment casts the found view. A view of another
      // class at this id throws ClassCastException instead of taking the missing-view path.
      RoundedImageView topicImg = ViewBindings.findChildViewById(rootView, id);
      if (topicImg == null) {
        break missingId;
      }

      id = R.id.topicLabel;
      ImageView topicLabel = ViewBindings.findChildViewById(rootView, id);
      if (topicLabel == null) {
        break missingId;
      }

      id = R.id.topicRemark;
      TextView topicRemark = ViewBindings.findChildViewById(rootView, id);
      if (topicRemark == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.topicTitleImg;
      AppCompatImageView topicTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleImg == null) {
        break missingId;
      }

      id = R.id.topicTitleLl;
      LinearLayout topicTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (topicTitleLl == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the layout's top
      // element is of a different type.
      return new ItemFindTopicViewBinding((ConstraintLayout) rootView, topicImg, topicLabel,
          topicRemark, topicTitle, topicTitleImg, topicTitleLl);
    }
    // This line runs only after a break, so id always refers to a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
