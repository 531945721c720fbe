/*
 * Holds the views of the popup_props_buy layout: a ConstraintLayout root plus two TextViews, a
 * TabLayout, a ViewPager2 and a DrawableText. The TabLayout and DrawableText classes come from the
 * app's own view.widget package. inflate reads the layout and hands it to bind, which resolves the
 * five children by id in a fixed order and fails on the first that is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class PopupPropsBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView aybMoneyTv;

  /**
   * The view under tab_layout must be this widget class or a subclass. A different type makes the
   * assignment in bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPage2;

  @NonNull
  public final DrawableText ydMoneyTv;

  public PopupPropsBuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionTv,
      @NonNull TextView aybMoneyTv, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPage2,
      @NonNull DrawableText ydMoneyTv) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.aybMoneyTv = aybMoneyTv;
    this.tabLayout = tabLayout;
    this.viewPage2 = viewPage2;
    this.ydMoneyTv = ydMoneyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPropsBuyBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.ayb_money_tv;
      TextView aybMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (aybMoneyTv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_page2;
      ViewPager2 viewPage2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPage2 == null) {
        break missingId;
      }

      id = R.id.yd_money_tv;
      DrawableText ydMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (ydMoneyTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new PopupPropsBuyBinding((ConstraintLayout) rootView, actionTv, aybMoneyTv, tabLayout,
          viewPage2, ydMoneyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupPropsBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPropsBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_props_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
