/*
 * Binds the item_view_real_name_reward layout to a holder of its root and three child views. The
 * inflate methods build the view tree from that layout and pass its root to bind, which looks up
 * each child by id and wraps them all, with the root cast to LinearLayout. bind throws a
 * NullPointerException naming the first absent id, so a caller gets either an object with every
 * field set or no object at all.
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

import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

public final class ItemViewRealNameRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BLTextView des;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public ItemViewRealNameRewardBinding(@NonNull LinearLayout rootView, @NonNull BLTextView des,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.des = des;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRealNameRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRealNameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // parameters for the root; attaching happens by hand below.
    View root = inflater.inflate(R.layout.item_view_real_name_reward, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRealNameRewardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so after a break it names the missing child;
    // lookups run in the order des, icon, name, and the first null skips the rest.
    missingId: {
      id = R.id.des;
      BLTextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all three
      // children were found.
      return new ItemViewRealNameRewardBinding((LinearLayout) rootView, des, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
