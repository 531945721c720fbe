/*
 * Inflates or binds fragment_community and exposes its TabLayout, ViewPager2, search icon and
 * publish button under a LinearLayout root. inflate delegates to bind. bind looks up tab_layout,
 * view_pager, iv_search and btn_publish in that order inside a labeled block. The first missing id
 * breaks out and is reported through a NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_community.
 */
public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView ivSearch;

  /**
   * btnPublish is typed as a TextView, so the btn_publish element must be a TextView or a subclass
   * of it for the lookup's cast to hold.
   */
  @NonNull
  public final TextView btnPublish;

  public FragmentCommunityBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull ImageView ivSearch, @NonNull TextView btnPublish) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.ivSearch = ivSearch;
    this.btnPublish = btnPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent only yields layout params; attaching is done separately and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // For example, with tab_layout and view_pager present but iv_search absent, the block exits
      // here and the message names iv_search.
      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.btn_publish;
      TextView btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      // Every lookup succeeded, so all five @NonNull fields are filled; the cast requires a
      // LinearLayout root.
      return new FragmentCommunityBinding((LinearLayout) rootView, tabLayout, viewPager, ivSearch, btnPublish);
    }
    // The resource name gives a readable identifier in place of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
