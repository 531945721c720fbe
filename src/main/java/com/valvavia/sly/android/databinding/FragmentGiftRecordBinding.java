/*
 * Binds the gift record layout: a LinearLayout root with a tab strip and a ViewPager2. inflate
 * creates the tree and hands it to bind. bind looks up both children by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The class only holds the
 * references; nothing here links the tabs to the pages.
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

public final class FragmentGiftRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentGiftRecordBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout, so callers that need layout-specific methods on the root skip a
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; attaching happens just below and only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gift_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tab_layout is checked before view_pager, so if both are absent only tab_layout appears in
      // the exception message.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException on this cast.
      return new FragmentGiftRecordBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // id holds whichever lookup broke out of the block, and getResourceName turns it into a
    // readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
