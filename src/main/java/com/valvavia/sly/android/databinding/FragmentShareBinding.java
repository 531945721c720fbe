/*
 * Binds the fragment_share layout to a FrameLayout root. The root holds a checked-items area
 * (container, description text and list), a search exit text, a SearchUserView, and a TabLayout
 * paired with a ViewPager2. The two inflate overloads produce the tree and pass it to bind. bind
 * looks up all seven children by id in the order they are declared and throws a
 * NullPointerException naming the first absent one. The binding only exposes the views: connecting
 * the tabs to the pager and filling the list happen in callers.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.SearchUserView;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Every lookup starts at the root, so this binding does not check that checkedDes and
   * checkedList sit inside this container.
   */
  @NonNull
  public final LinearLayout checkedContainer;

  @NonNull
  public final TextView checkedDes;

  @NonNull
  public final RecyclerView checkedList;

  @NonNull
  public final TextView searchExit;

  @NonNull
  public final SearchUserView searchUserView;

  /**
   * This is the TabLayout from com.valvavia.sly.android.view.widget. It is only bound here and is
   * not connected to viewPager.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentShareBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkedContainer, @NonNull TextView checkedDes,
      @NonNull RecyclerView checkedList, @NonNull TextView searchExit,
      @NonNull SearchUserView searchUserView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.checkedContainer = checkedContainer;
    this.checkedDes = checkedDes;
    this.checkedList = checkedList;
    this.searchExit = searchExit;
    this.searchUserView = searchUserView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the root; attaching happens below only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.checked_container;
      LinearLayout checkedContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkedContainer == null) {
        break missingId;
      }

      id = R.id.checked_des;
      TextView checkedDes = ViewBindings.findChildViewById(rootView, id);
      if (checkedDes == null) {
        break missingId;
      }

      id = R.id.checked_list;
      RecyclerView checkedList = ViewBindings.findChildViewById(rootView, id);
      if (checkedList == null) {
        break missingId;
      }

      id = R.id.search_exit;
      TextView searchExit = ViewBindings.findChildViewById(rootView, id);
      if (searchExit == null) {
        break missingId;
      }

      // This id is written as searchUserView, unlike the snake_case ids around it, so the layout
      // must use exactly this spelling.
      id = R.id.searchUserView;
      SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Here the pager is found under view_pager, whereas FragmentShopGameBinding looks for
      // view_pager2.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentShareBinding((FrameLayout) rootView, checkedContainer, checkedDes,
          checkedList, searchExit, searchUserView, tabLayout, viewPager);
    }
    // Only a break reaches this point; for example, a missing tab_layout leaves id at
    // R.id.tab_layout, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
