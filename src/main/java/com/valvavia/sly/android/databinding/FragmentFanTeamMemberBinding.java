/*
 * Binds the fragment_fan_team_member layout to typed fields, including a nested
 * FanTeamMemberFooterViewBinding for the footer view. inflate creates the layout and calls bind.
 * bind finds each child by id in constructor order, binds the footer view through its own binding
 * class, and throws with the resource name of the first id that resolves to nothing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class FragmentFanTeamMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A binding built in bind from the view at R.id.fan_member_footer, not the view itself.
   */
  @NonNull
  public final FanTeamMemberFooterViewBinding footer;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  public FragmentFanTeamMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title, @NonNull LinearLayout contentLayout,
      @NonNull FanTeamMemberFooterViewBinding footer, @NonNull RecyclerView memberList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footer = footer;
    this.memberList = memberList;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFanTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFanTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fan_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFanTeamMemberBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    missingId: {
      // title and contentLayout are looked up by plain integer ids rather than R.id constants. A
      // failed lookup still reports through getResourceName like the others.
      id = 2131362685;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362689;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fan_member_footer;
      // Looked up as a plain View because only the nested binding below needs its concrete type.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here and leaves this method
      // unchanged.
      FanTeamMemberFooterViewBinding binding_footer = FanTeamMemberFooterViewBinding.bind(footer);

      id = R.id.fan_member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      // The refresh layout is found under R.id.smartRefresh, a different id from the refresh
      // layouts in the other bindings of this package.
      id = R.id.smartRefresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Casting the root requires the passed view to be a LinearLayout, or ClassCastException is
      // thrown after every lookup has succeeded.
      return new FragmentFanTeamMemberBinding((LinearLayout) rootView, title, contentLayout,
          binding_footer, memberList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
