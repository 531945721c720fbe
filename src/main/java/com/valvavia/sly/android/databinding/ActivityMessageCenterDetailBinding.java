/*
 * Binds the activity_message_center_detail layout to typed fields, so callers reach its refresh
 * layout, header images and texts, list and empty-state view without findViewById calls. Both
 * inflate overloads end in bind, which requires all eight ids to be present under the LinearLayout
 * root. The first missing id aborts with an exception, so a partly bound instance never exists.
 * Fields are final and set only by the constructor.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_message_center_detail.
 */
public final class ActivityMessageCenterDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Argument order must match the order in which bind passes them. Several parameters share a
   * type, so swapped ImageView or TextView arguments would compile and silently point fields at
   * the wrong views.
   */
  public ActivityMessageCenterDetailBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView shareImage, @NonNull ImageView moreImage, @NonNull TextView actionText, @NonNull ImageView backImage, @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.shareImage = shareImage;
    this.moreImage = moreImage;
    this.actionText = actionText;
    this.backImage = backImage;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so no container-based
    // layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching is controlled only by the check below.
    View root = inflater.inflate(R.layout.activity_message_center_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: each failed lookup breaks out with id set to the id
    // just tried, skipping all later lookups and the constructor call.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.more_image;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is the last required child; reaching the return below means all eight lookups
      // succeeded.
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      return new ActivityMessageCenterDetailBinding((LinearLayout) rootView, refreshLayout, shareImage, moreImage, actionText, backImage, titleText, recyclerView, emptyLayout);
    }
    // getResourceName turns the failing integer id into its full resource name for the message;
    // for example, a missing recycler_view yields a name ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
