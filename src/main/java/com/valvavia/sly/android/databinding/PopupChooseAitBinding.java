/*
 * Binds the popup_choose_ait layout to final fields. Its CardView root holds an ImageView, the
 * app's TabLayout, a FrameLayout named top_title and a ViewPager2. Both inflate methods inflate
 * detached and hand the root to bind. bind resolves each child by id in order and throws
 * NullPointerException naming the first id that is missing; only after all four are found does it
 * build the instance.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

/** @noinspection ALL*/
public final class PopupChooseAitBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout topTitle;

  @NonNull
  public final ViewPager2 viewPager;

  public PopupChooseAitBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout topTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.icon = icon;
    this.tabLayout = tabLayout;
    this.topTitle = topTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChooseAitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChooseAitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it by
    // hand below.
    View root = inflater.inflate(R.layout.popup_choose_ait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChooseAitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported below.
    int id;
    // Lookups run iv_left_ic_remove_firend, tab_layout, top_title, view_pager; a break leaves the
    // failing id in id.
    missingId: {
      // The icon field is read from id iv_left_ic_remove_firend; renaming that id in the layout
      // makes this lookup null and bind throw.
      id = R.id.iv_left_ic_remove_firend;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The view with this id must be the app's own TabLayout from
      // com.valvavia.sly.android.view.widget, or a ClassCastException follows.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_title;
      FrameLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to CardView; a root of any other type throws ClassCastException instead
      // of the missing-view message.
      return new PopupChooseAitBinding((CardView) rootView, icon, tabLayout, topTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
