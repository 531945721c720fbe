/*
 * Binds the activity_society_square layout: a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, title and action texts, five ImageViews, a toolbar container, a custom TabLayout and a
 * ViewPager2. Both inflate overloads end in bind, which looks up the twelve children by id in a
 * fixed order and fails on the first one missing. Several fields do not share their id's name:
 * actionText comes from society_action, activityIcon from society_activity, sortButton from
 * society_square_sort and toolbarContainer from society_toolbar_container. The constructor only
 * stores what bind found, so every field is non-null once an instance exists.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class ActivitySocietySquareBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top-level element must be one.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  /**
   * activityIcon, backButton, rankButton, recruitButton and sortButton are all plain ImageViews,
   * told apart only by the id each was found with.
   */
  @NonNull
  public final ImageView activityIcon;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView rankButton;

  @NonNull
  public final ImageView recruitButton;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivitySocietySquareBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView titleText, @NonNull TextView actionText, @NonNull ImageView activityIcon,
      @NonNull ImageView backButton, @NonNull ImageView rankButton,
      @NonNull ImageView recruitButton, @NonNull ImageView sortButton,
      @NonNull LinearLayout toolbarContainer, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.titleText = titleText;
    this.actionText = actionText;
    this.activityIcon = activityIcon;
    this.backButton = backButton;
    this.rankButton = rankButton;
    this.recruitButton = recruitButton;
    this.sortButton = sortButton;
    this.toolbarContainer = toolbarContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietySquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietySquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with the parent used just for layout params; attachToParent
    // true needs a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_society_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietySquareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so after a break id names the first view not
    // found, and later lookups are skipped; if appBarLayout is present but collapsingToolbar is
    // not, the error names collapsingToolbar and nothing after it is checked.
    missingId: {
      id = R.id.appBarLayout;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, so
      // every one of these ids must sit on a descendant of the root.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.society_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.society_activity;
      ImageView activityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.society_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.society_rank;
      ImageView rankButton = ViewBindings.findChildViewById(rootView, id);
      if (rankButton == null) {
        break missingId;
      }

      id = R.id.society_recruit;
      ImageView recruitButton = ViewBindings.findChildViewById(rootView, id);
      if (recruitButton == null) {
        break missingId;
      }

      id = R.id.society_square_sort;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.society_toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order must match the constructor: the five ImageViews and the two TextViews
      // share types, so a swap would still compile but put the wrong view in a field.
      return new ActivitySocietySquareBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, titleText, actionText, activityIcon, backButton, rankButton,
          recruitButton, sortButton, toolbarContainer, tabLayout, viewPager);
    }
    // getResourceName gives the package:type/entry form, so the message identifies the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
