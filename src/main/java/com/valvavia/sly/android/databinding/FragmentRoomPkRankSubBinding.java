/*
 * Binds the fragment_room_pk_rank_sub layout. It exposes a countdown and title header, a
 * RecyclerView inside a SmartRefreshLayout, three rank slots with identically shaped view groups,
 * a divider, and a footer that is itself a nested binding. bind resolves all 29 ids beneath the
 * LinearLayout root in field order and stops at the first missing one. It then passes the footer
 * view to RoomPkRankListFooterViewBinding.bind, so this binding contains a second binding object.
 * The inflate overloads only create the tree and always end in bind, so both ways of getting an
 * instance run the same checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Binding for fragment_room_pk_rank_sub.
 */
public final class FragmentRoomPkRankSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Every field except rootView is final and public, and bind fills each one with a non-null view,
   * or with the nested footer binding, before the constructor runs.
   */
  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout topRanksLayout;

  /**
   * Each rank uses the same seven fields in the same order: Layout, Avatar, Name, Score, AnimA,
   * AnimB and Container. Code written for rank 1 carries over to ranks 2 and 3 with only the
   * prefix changed.
   */
  @NonNull
  public final LinearLayout rank1Layout;

  @NonNull
  public final Avatar rank1Avatar;

  @NonNull
  public final TextView rank1Name;

  @NonNull
  public final TextView rank1Score;

  /**
   * Typed as plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View rank1AnimA;

  @NonNull
  public final View rank1AnimB;

  @NonNull
  public final LinearLayout rank1Container;

  @NonNull
  public final LinearLayout rank2Layout;

  @NonNull
  public final Avatar rank2Avatar;

  @NonNull
  public final TextView rank2Name;

  @NonNull
  public final TextView rank2Score;

  @NonNull
  public final View rank2AnimA;

  @NonNull
  public final View rank2AnimB;

  @NonNull
  public final LinearLayout rank2Container;

  @NonNull
  public final LinearLayout rank3Layout;

  @NonNull
  public final Avatar rank3Avatar;

  @NonNull
  public final TextView rank3Name;

  @NonNull
  public final TextView rank3Score;

  @NonNull
  public final View rank3AnimA;

  @NonNull
  public final View rank3AnimB;

  @NonNull
  public final LinearLayout rank3Container;

  /**
   * Typed as plain View; the lookup below accepts any view type carrying this id.
   */
  @NonNull
  public final View footerDivider;

  /**
   * Held as a nested binding rather than a View. The footer's own root is reached through
   * footer.getRoot().
   */
  @NonNull
  public final RoomPkRankListFooterViewBinding footer;

  /**
   * Takes thirty arguments in the same order as the fields. Neighbours of the same type, such as
   * rank1Name and rank1Score, can be swapped without a compile error, so bind is where each view
   * is matched to its id.
   */
  public FragmentRoomPkRankSubBinding(@NonNull LinearLayout rootView, @NonNull TextView countdownText, @NonNull TextView titleText, @NonNull ImageView titleIcon, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout topRanksLayout, @NonNull LinearLayout rank1Layout, @NonNull Avatar rank1Avatar, @NonNull TextView rank1Name, @NonNull TextView rank1Score, @NonNull View rank1AnimA, @NonNull View rank1AnimB, @NonNull LinearLayout rank1Container, @NonNull LinearLayout rank2Layout, @NonNull Avatar rank2Avatar, @NonNull TextView rank2Name, @NonNull TextView rank2Score, @NonNull View rank2AnimA, @NonNull View rank2AnimB, @NonNull LinearLayout rank2Container, @NonNull LinearLayout rank3Layout, @NonNull Avatar rank3Avatar, @NonNull TextView rank3Name, @NonNull TextView rank3Score, @NonNull View rank3AnimA, @NonNull View rank3AnimB, @NonNull LinearLayout rank3Container, @NonNull View footerDivider, @NonNull RoomPkRankListFooterViewBinding footer) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.titleText = titleText;
    this.titleIcon = titleIcon;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topRanksLayout = topRanksLayout;
    this.rank1Layout = rank1Layout;
    this.rank1Avatar = rank1Avatar;
    this.rank1Name = rank1Name;
    this.rank1Score = rank1Score;
    this.rank1AnimA = rank1AnimA;
    this.rank1AnimB = rank1AnimB;
    this.rank1Container = rank1Container;
    this.rank2Layout = rank2Layout;
    this.rank2Avatar = rank2Avatar;
    this.rank2Name = rank2Name;
    this.rank2Score = rank2Score;
    this.rank2AnimA = rank2AnimA;
    this.rank2AnimB = rank2AnimB;
    this.rank2Container = rank2Container;
    this.rank3Layout = rank3Layout;
    this.rank3Avatar = rank3Avatar;
    this.rank3Name = rank3Name;
    this.rank3Score = rank3Score;
    this.rank3AnimA = rank3AnimA;
    this.rank3AnimB = rank3AnimB;
    this.rank3Container = rank3Container;
    this.footerDivider = footerDivider;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomPkRankSubBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomPkRankSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the inflater returns the layout root itself. Attaching, when
    // requested, is done explicitly afterwards.
    View root = inflater.inflate(R.layout.fragment_room_pk_rank_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPkRankSubBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so its value at the throw is the id that failed.
    int id;
    // All 29 lookups share this labeled block, and each null result breaks out to the throw below.
    // Only the first missing id is reported. For example, if everything through rank2_container
    // exists but rank3_layout does not, id is R.id.rank3_layout, and nothing from rank3_avatar
    // onward is searched.
    missingId: {
      id = R.id.countdown_text;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // refresh_layout and recycler_view are ids shared with other layouts in this package. The
      // search is scoped to rootView, so only views in this tree are returned.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.top_ranks_layout;
      LinearLayout topRanksLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRanksLayout == null) {
        break missingId;
      }

      id = R.id.rank1_layout;
      LinearLayout rank1Layout = ViewBindings.findChildViewById(rootView, id);
      if (rank1Layout == null) {
        break missingId;
      }

      id = R.id.rank1_avatar;
      Avatar rank1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (rank1Avatar == null) {
        break missingId;
      }

      id = R.id.rank1_name;
      TextView rank1Name = ViewBindings.findChildViewById(rootView, id);
      if (rank1Name == null) {
        break missingId;
      }

      id = R.id.rank1_score;
      TextView rank1Score = ViewBindings.findChildViewById(rootView, id);
      if (rank1Score == null) {
        break missingId;
      }

      id = R.id.rank1_anim_a;
      // Found as a plain View, so any view type carrying this id satisfies the lookup.
      View rank1AnimA = ViewBindings.findChildViewById(rootView, id);
      if (rank1AnimA == null) {
        break missingId;
      }

      id = R.id.rank1_anim_b;
      View rank1AnimB = ViewBindings.findChildViewById(rootView, id);
      if (rank1AnimB == null) {
        break missingId;
      }

      id = R.id.rank1_container;
      LinearLayout rank1Container = ViewBindings.findChildViewById(rootView, id);
      if (rank1Container == null) {
        break missingId;
      }

      id = R.id.rank2_layout;
      LinearLayout rank2Layout = ViewBindings.findChildViewById(rootView, id);
      if (rank2Layout == null) {
        break missingId;
      }

      id = R.id.rank2_avatar;
      Avatar rank2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (rank2Avatar == null) {
        break missingId;
      }

      id = R.id.rank2_name;
      TextView rank2Name = ViewBindings.findChildViewById(rootView, id);
      if (rank2Name == null) {
        break missingId;
      }

      id = R.id.rank2_score;
      TextView rank2Score = ViewBindings.findChildViewById(rootView, id);
      if (rank2Score == null) {
        break missingId;
      }

      id = R.id.rank2_anim_a;
      View rank2AnimA = ViewBindings.findChildViewById(rootView, id);
      if (rank2AnimA == null) {
        break missingId;
      }

      id = R.id.rank2_anim_b;
      View rank2AnimB = ViewBindings.findChildViewById(rootView, id);
      if (rank2AnimB == null) {
        break missingId;
      }

      id = R.id.rank2_container;
      LinearLayout rank2Container = ViewBindings.findChildViewById(rootView, id);
      if (rank2Container == null) {
        break missingId;
      }

      id = R.id.rank3_layout;
      LinearLayout rank3Layout = ViewBindings.findChildViewById(rootView, id);
      if (rank3Layout == null) {
        break missingId;
      }

      id = R.id.rank3_avatar;
      Avatar rank3Avatar = ViewBindings.findChildViewById(rootView, id);
      if (rank3Avatar == null) {
        break missingId;
      }

      id = R.id.rank3_name;
      TextView rank3Name = ViewBindings.findChildViewById(rootView, id);
      if (rank3Name == null) {
        break missingId;
      }

      id = R.id.rank3_score;
      TextView rank3Score = ViewBindings.findChildViewById(rootView, id);
      if (rank3Score == null) {
        break missingId;
      }

      id = R.id.rank3_anim_a;
      View rank3AnimA = ViewBindings.findChildViewById(rootView, id);
      if (rank3AnimA == null) {
        break missingId;
      }

      id = R.id.rank3_anim_b;
      View rank3AnimB = ViewBindings.findChildViewById(rootView, id);
      if (rank3AnimB == null) {
        break missingId;
      }

      id = R.id.rank3_container;
      LinearLayout rank3Container = ViewBindings.findChildViewById(rootView, id);
      if (rank3Container == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The footer is found first as a plain View, so a missing footer id is reported through the
      // same path as every other view.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer's own children are resolved by RoomPkRankListFooterViewBinding.bind. That call
      // lies outside the labeled block's checks, so any exception it raises leaves this method
      // unchanged, without this method's missing-id message.
      RoomPkRankListFooterViewBinding binding_footer = RoomPkRankListFooterViewBinding.bind(footer);

      // The cast of the root to LinearLayout happens only after every lookup and the footer
      // binding succeed, and a different root type throws ClassCastException at this point.
      return new FragmentRoomPkRankSubBinding((LinearLayout) rootView, countdownText, titleText, titleIcon, recyclerView, refreshLayout, topRanksLayout, rank1Layout, rank1Avatar, rank1Name, rank1Score, rank1AnimA, rank1AnimB, rank1Container, rank2Layout, rank2Avatar, rank2Name, rank2Score, rank2AnimA, rank2AnimB, rank2Container, rank3Layout, rank3Avatar, rank3Name, rank3Score, rank3AnimA, rank3AnimB, rank3Container, footerDivider, binding_footer);
    }
    // The message carries the full package:id/entry name. For example, it ends in
    // id/footer_divider when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
