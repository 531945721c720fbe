/*
 * Binds the user_online_dark tree: a BLLinearLayout root holding a LinearLayout container and a
 * region TextView. inflate builds the tree and calls bind, which looks the two children up in
 * order and throws with the first missing one's resource name. If both are found, it casts the
 * root and builds the binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.valvavia.sly.android.R;

public final class UserOnlineDarkBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  /**
   * Typed as a plain LinearLayout, unlike the BLLinearLayout root, so only LinearLayout methods
   * are reachable through this field.
   */
  @NonNull
  public final LinearLayout onlineContainer;

  @NonNull
  public final TextView userRegion;

  public UserOnlineDarkBinding(@NonNull BLLinearLayout rootView,
      @NonNull LinearLayout onlineContainer, @NonNull TextView userRegion) {
    this.rootView = rootView;
    this.onlineContainer = onlineContainer;
    this.userRegion = userRegion;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOnlineDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOnlineDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the add happens below when asked for,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_online_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOnlineDarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before user_region, so if both are absent the message names online_container.
      id = R.id.online_container;
      LinearLayout onlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (onlineContainer == null) {
        break missingId;
      }

      id = R.id.user_region;
      TextView userRegion = ViewBindings.findChildViewById(rootView, id);
      if (userRegion == null) {
        break missingId;
      }

      // Casting after the lookups means a root that is not a BLLinearLayout throws
      // ClassCastException only once both children were found.
      return new UserOnlineDarkBinding((BLLinearLayout) rootView, onlineContainer, userRegion);
    }
    // id is whichever lookup broke out; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
