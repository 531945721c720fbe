/*
 * Binds the AI polish panel layout, whose views are added straight into a caller-supplied parent,
 * to typed fields for its tab strip and pager. inflate attaches the layout to the parent and then
 * runs bind on that same parent. The parent therefore becomes rootView, and both views are looked
 * up beneath it. bind builds the binding only when both ids are found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

import java.util.Objects;

public final class ViewAiPolishPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ViewAiPolishPanelBinding(@NonNull View rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks tab_layout before view_pager2, so if both are absent the error names tab_layout and the
   * pager is never looked up.
   */
  @NonNull
  public static ViewAiPolishPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewAiPolishPanelBinding(rootView, tabLayout, viewPager);
    }
    // Turns the numeric id that failed into its package:type/entry resource name for the message,
    // so a missing pager reports the full view_pager2 name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAiPolishPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are attached to it, and it is what bind
    // searches and returns as root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_ai_polish_panel, parent);
    return bind(parent);
  }
}
