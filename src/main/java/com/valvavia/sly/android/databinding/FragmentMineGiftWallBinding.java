/*
 * Gives typed access to the views of fragment_mine_gift_wall. These are a content frame, a lock
 * view and a privacy view each wrapped in a NestedScrollView, and a content area with a gift
 * total, a tab strip and a ViewPager2. inflate creates the tree and forwards it to bind. bind
 * resolves each child in a fixed order and either returns a binding with every field set or throws
 * a NullPointerException naming the first missing id. Callers reach the lock, privacy and content
 * views separately through these fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.CustomEmptyView;
import com.valvavia.sly.android.view.PersonalPageLockView;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class FragmentMineGiftWallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout giftTotal;

  @NonNull
  public final PersonalPageLockView lockView;

  @NonNull
  public final NestedScrollView lockViewContainer;

  @NonNull
  public final CustomEmptyView privacyView;

  @NonNull
  public final NestedScrollView privacyViewContainer;

  @NonNull
  public final LinearLayout realContentView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Filled from the id tv_total_count.
   */
  @NonNull
  public final TextView totalCount;

  /**
   * Filled from the id view_page2; the field name differs from the id.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the views without checking them; bind is where each one is tested for null before this
   * runs.
   */
  public FragmentMineGiftWallBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView, @NonNull LinearLayout giftTotal,
      @NonNull PersonalPageLockView lockView, @NonNull NestedScrollView lockViewContainer,
      @NonNull CustomEmptyView privacyView, @NonNull NestedScrollView privacyViewContainer,
      @NonNull LinearLayout realContentView, @NonNull TabLayout tabLayout,
      @NonNull TextView totalCount, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.giftTotal = giftTotal;
    this.lockView = lockView;
    this.lockViewContainer = lockViewContainer;
    this.privacyView = privacyView;
    this.privacyViewContainer = privacyViewContainer;
    this.realContentView = realContentView;
    this.tabLayout = tabLayout;
    this.totalCount = totalCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the returned root is detached and its layout attributes are not turned into
   * layout params.
   */
  @NonNull
  public static FragmentMineGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation time. Attaching is done explicitly by
    // addView, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_gift_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineGiftWallBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A break jumps to the statements after this block, leaving id set to the lookup that just
    // failed.
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.gift_total;
      LinearLayout giftTotal = ViewBindings.findChildViewById(rootView, id);
      if (giftTotal == null) {
        break missingId;
      }

      id = R.id.lock_view;
      PersonalPageLockView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.lock_view_container;
      NestedScrollView lockViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockViewContainer == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      CustomEmptyView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.privacy_view_container;
      NestedScrollView privacyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyViewContainer == null) {
        break missingId;
      }

      id = R.id.real_content_view;
      LinearLayout realContentView = ViewBindings.findChildViewById(rootView, id);
      if (realContentView == null) {
        break missingId;
      }

      // The field type is the app's own com.valvavia.sly.android.view.widget.TabLayout. If the layout
      // declares a different class under this id, the generic lookup still finds it, but the
      // assignment fails with ClassCastException.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      id = R.id.view_page2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, so a wrong root type shows up as
      // ClassCastException, not as a missing view.
      return new FragmentMineGiftWallBinding((FrameLayout) rootView, contentView, giftTotal,
          lockView, lockViewContainer, privacyView, privacyViewContainer, realContentView,
          tabLayout, totalCount, viewPager);
    }
    // For example, if privacy_view_container is absent, the message ends in
    // com.valvavia.sly.android:id/privacy_view_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
