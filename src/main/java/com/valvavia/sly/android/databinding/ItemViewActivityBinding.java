/*
 * Wraps item_view_activity, whose FrameLayout root holds five required children: an inner
 * ConstraintLayout, two text views, a rounded icon and an image view. The inflate overloads build
 * the tree and call bind. bind looks up each child by id, in order, inside a labeled block and
 * stops at the first missing one. A complete set goes to the constructor, while a gap becomes a
 * NullPointerException naming the absent view's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemViewActivityBinding implements ViewBinding {
  /**
   * Obtained by casting bind's argument, so the layout root must be a FrameLayout. This is
   * separate from the container field, which is a ConstraintLayout found by id below the root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView activityContent;

  @NonNull
  public final RoundedImageView activityIcon;

  @NonNull
  public final TextView activityName;

  /**
   * An inner layout found among the root's descendants, not the root itself. The two have
   * different types.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView societyActivityOut;

  public ItemViewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityContent, @NonNull RoundedImageView activityIcon,
      @NonNull TextView activityName, @NonNull ConstraintLayout container,
      @NonNull ImageView societyActivityOut) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.activityIcon = activityIcon;
    this.activityName = activityName;
    this.container = container;
    this.societyActivityOut = societyActivityOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout.
    return rootView;
  }

  @NonNull
  public static ItemViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Adding to it happens afterwards via addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so after a break it identifies the missing view. If
    // activity_icon and container are both missing, only activity_icon is reported because it is
    // checked first.
    missingId: {
      id = R.id.activity_content;
      TextView activityContent = ViewBindings.findChildViewById(rootView, id);
      if (activityContent == null) {
        break missingId;
      }

      id = R.id.activity_icon;
      RoundedImageView activityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.activity_name;
      TextView activityName = ViewBindings.findChildViewById(rootView, id);
      if (activityName == null) {
        break missingId;
      }

      id = R.id.container;
      // findChildViewById searches beneath rootView and returns null, not an exception, when
      // nothing has this id.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.society_activity_out;
      ImageView societyActivityOut = ViewBindings.findChildViewById(rootView, id);
      if (societyActivityOut == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The FrameLayout cast throws
      // ClassCastException if the root is another type.
      return new ItemViewActivityBinding((FrameLayout) rootView, activityContent, activityIcon,
          activityName, container, societyActivityOut);
    }
    // Converts the int id into a name ending in id/ plus the entry, for example id/container, so
    // the exception message names the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
