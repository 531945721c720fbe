/*
 * Binds fragment_paper_airplane_square to typed references rooted at a FrameLayout, covering
 * twelve id'd views, one of which is wrapped in its own binding. Either inflate overload inflates
 * the layout unattached, optionally adds it to the parent, and passes the root to bind. bind
 * resolves ids in order and wraps the airplane_float view in a ViewPaperAirplaneBinding. It
 * returns an instance only if nothing is missing; otherwise it throws, naming the first absent id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class FragmentPaperAirplaneSquareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the nested binding built from the airplane_float view, not the view itself, so views
   * inside that part are reached through this object.
   */
  @NonNull
  public final ViewPaperAirplaneBinding airplaneFloat;

  @NonNull
  public final SimpleDraweeView animHeader;

  @NonNull
  public final ImageView anonymityArea;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView userNameTextView;

  /**
   * Stores the arguments as given; bind is the path that guarantees each one was found.
   */
  public FragmentPaperAirplaneSquareBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPaperAirplaneBinding airplaneFloat, @NonNull SimpleDraweeView animHeader,
      @NonNull ImageView anonymityArea, @NonNull AppBarLayout appBarLayout,
      @NonNull Avatar avatar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout header,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull Toolbar toolBar, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.airplaneFloat = airplaneFloat;
    this.animHeader = animHeader;
    this.anonymityArea = anonymityArea;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.header = header;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolBar = toolBar;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperAirplaneSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperAirplaneSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout root rather than the parent. bind
    // can then cast that root to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_paper_airplane_square, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperAirplaneSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.airplane_float;
      // Looked up as a plain View, since its concrete type only matters to the nested binding that
      // wraps it.
      View airplaneFloat = ViewBindings.findChildViewById(rootView, id);
      if (airplaneFloat == null) {
        break missingId;
      }
      // Built right after the null check and before any later lookup. It is therefore created even
      // when a later id proves missing and the whole bind throws.
      ViewPaperAirplaneBinding binding_airplaneFloat = ViewPaperAirplaneBinding.bind(airplaneFloat);

      // The field is named animHeader but its id is anim_paper_airplane_square_header, so search
      // the layout for the id, not the field name.
      id = R.id.anim_paper_airplane_square_header;
      SimpleDraweeView animHeader = ViewBindings.findChildViewById(rootView, id);
      if (animHeader == null) {
        break missingId;
      }

      id = R.id.anonymity_area;
      ImageView anonymityArea = ViewBindings.findChildViewById(rootView, id);
      if (anonymityArea == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException after all lookups have passed.
      return new FragmentPaperAirplaneSquareBinding((FrameLayout) rootView, binding_airplaneFloat,
          animHeader, anonymityArea, appBarLayout, avatar, collapsingToolbarLayout, coordinatorLayout,
          header, recyclerView, smartRefreshLayout, toolBar, userNameTextView);
    }
    // Names only the id where the lookup stopped. For example, if both avatar and tool_bar are
    // absent, the message names avatar, because lookups end at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
