/*
 * Binds the fragment_find layout to typed fields. inflate builds the view tree, optionally adds it
 * to a parent, and passes the root to bind. bind looks up six child views by id and stores them
 * with the root in one instance whose fields are final and set only in the constructor. Callers
 * can also call bind directly on a tree they inflated themselves; a missing child makes bind throw
 * instead of returning a partial binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView find_message;

  @NonNull
  public final TabLayout findTab;

  @NonNull
  public final FrameLayout messageFl;

  /**
   * Typed as a plain View, so any widget class carrying the redPoint id satisfies the lookup.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final ImageView sendTrend;

  @NonNull
  public final ViewPager2 pager;

  public FragmentFindBinding(@NonNull FrameLayout rootView, @NonNull ImageView find_message,
                              @NonNull TabLayout findTab, @NonNull FrameLayout messageFl, @NonNull View redPoint,
                              @NonNull ImageView sendTrend, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.find_message = find_message;
    this.findTab = findTab;
    this.messageFl = messageFl;
    this.redPoint = redPoint;
    this.sendTrend = sendTrend;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no container to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so root stays the layout's own
    // root rather than the parent. The parent only supplies layout params here, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first miss, report its id.
    int id;
    // After a break out of this labeled block, id still holds the id whose lookup returned null.
    // For example, if find_message exists but findTab is absent, the message names findTab and the
    // later four views are never searched.
    missingId: {
      id = R.id.find_message;
      ImageView find_message = ViewBindings.findChildViewById(rootView, id);
      if (find_message == null) {
        break missingId;
      }

      id = R.id.findTab;
      TabLayout findTab = ViewBindings.findChildViewById(rootView, id);
      if (findTab == null) {
        break missingId;
      }

      id = R.id.messageFl;
      FrameLayout messageFl = ViewBindings.findChildViewById(rootView, id);
      if (messageFl == null) {
        break missingId;
      }

      id = R.id.redPoint;
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.sendTrend;
      ImageView sendTrend = ViewBindings.findChildViewById(rootView, id);
      if (sendTrend == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentFindBinding((FrameLayout) rootView, find_message, findTab, messageFl,
          redPoint, sendTrend, pager);
    }
    // getResourceName turns the failing integer id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
