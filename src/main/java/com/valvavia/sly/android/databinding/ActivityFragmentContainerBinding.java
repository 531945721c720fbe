/*
 * Holds typed references to the views of the activity_fragment_container layout: a LinearLayout
 * root and five child views. A caller either inflates the layout through an inflate overload,
 * which hands the new root to bind, or passes an existing root straight to bind. bind looks up
 * each child by id in a fixed order and builds the binding only when every lookup succeeds;
 * otherwise it throws with the name of the first id it could not find. The fields are final and
 * set once, so a binding stays tied to one view tree.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton addFriendIb;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView sendTrend;

  @NonNull
  public final TextView sendTrendText;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the views without checking them; only bind guarantees that each one was found under the
   * root.
   */
  public ActivityFragmentContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addFriendIb, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView sendTrend, @NonNull TextView sendTrendText, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addFriendIb = addFriendIb;
    this.fragmentContainer = fragmentContainer;
    this.sendTrend = sendTrend;
    this.sendTrendText = sendTrendText;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params from parent but
    // still return the layout's own root; attaching here would return parent instead, and bind
    // would get the wrong view.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view, in
    // this order, that was not found.
    missingId: {
      id = R.id.add_friend_ib;
      ImageButton addFriendIb = ViewBindings.findChildViewById(rootView, id);
      if (addFriendIb == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131363891;
      ImageView sendTrend = ViewBindings.findChildViewById(rootView, id);
      if (sendTrend == null) {
        break missingId;
      }

      id = R.id.sendTrend;
      TextView sendTrendText = ViewBindings.findChildViewById(rootView, id);
      if (sendTrendText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityFragmentContainerBinding((LinearLayout) rootView, addFriendIb,
          fragmentContainer, sendTrend, sendTrendText, titleTv);
    }
    // getResourceName turns the failing id into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
