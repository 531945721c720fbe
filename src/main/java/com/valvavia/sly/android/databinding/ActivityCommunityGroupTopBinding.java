/*
 * Binds R.layout.activity_community_group_top: a LinearLayout root with a ViewPager2 under R.id.c
 * and a TabLayout under R.id.b. Both inflate overloads end in bind, which looks up c before b and
 * creates the binding only when both lookups succeed. A missing view raises NullPointerException
 * carrying that id's resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_community_group_top.
 */
public final class ActivityCommunityGroupTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 c;

  @NonNull
  public final TabLayout b;

  public ActivityCommunityGroupTopBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 c, @NonNull TabLayout b) {
    this.b = b;
    this.rootView = rootView;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityGroupTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityGroupTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater only takes layout params from the parent; when
    // attachToParent is set, the view is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_community_group_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityGroupTopBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if c is found but b is not, id equals
    // R.id.b when the block exits, and that name is reported.
    missingId: {
      id = R.id.c;
      ViewPager2 c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      TabLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the cast requires the root to be a
      // LinearLayout.
      return new ActivityCommunityGroupTopBinding((LinearLayout) rootView, c, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
