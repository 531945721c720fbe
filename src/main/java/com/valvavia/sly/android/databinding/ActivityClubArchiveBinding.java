/*
 * Holds the activity_club_archive layout's root LinearLayout, a tab strip and a ViewPager2. Both
 * inflate overloads end in bind. bind resolves tab_layout and then viewpager, and either builds
 * the binding or throws NullPointerException naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

/**
 * Binds the activity_club_archive layout. The tab strip is the TabLayout from
 * com.valvavia.sly.android.view.widget, and the layout must declare that class.
 */
public final class ActivityClubArchiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  public ActivityClubArchiveBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent, while the
    // inflater returns the layout's root rather than parent.
    View root = inflater.inflate(R.layout.activity_club_archive, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubArchiveBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups stop at the first null. If tab_layout is absent, viewpager is never checked and the
    // error names tab_layout.
    missingId: {
      id = R.id.tab_layout;
      // The generic lookup is cast to this TabLayout class here, so an element of another class
      // under tab_layout throws ClassCastException instead of producing null.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityClubArchiveBinding((LinearLayout) rootView, tabLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
