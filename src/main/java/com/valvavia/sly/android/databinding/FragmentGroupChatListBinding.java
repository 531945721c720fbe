/*
 * Binds the group-chat list layout, whose top element is a SmartRefreshLayout, to typed fields for
 * a back icon, a title, a settings icon, a search view, a list and two LinearLayouts. Inflation
 * leads into bind, which resolves each child by ID in field order and stops at the first one
 * missing with a NullPointerException naming it. refreshLayout is never looked up: it is the root
 * itself, so rootView and refreshLayout refer to the same object.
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
import com.valvavia.splay.android.view.SearchGroupChatView;

public final class FragmentGroupChatListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView groupChatName;

  @NonNull
  public final ImageView groupChatSetting;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchGroupChatView searchGroupChatView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout linearLayout;

  public FragmentGroupChatListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout background, @NonNull TextView groupChatName,
      @NonNull ImageView groupChatSetting, @NonNull RecyclerView recyclerView,
      @NonNull SearchGroupChatView searchGroupChatView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.back = back;
    this.background = background;
    this.groupChatName = groupChatName;
    this.groupChatSetting = groupChatSetting;
    this.recyclerView = recyclerView;
    this.searchGroupChatView = searchGroupChatView;
    this.refreshLayout = refreshLayout;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below while parent still supplies layout
    // parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path below while id still
    // holds the ID that was not found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.group_chat_name;
      TextView groupChatName = ViewBindings.findChildViewById(rootView, id);
      if (groupChatName == null) {
        break missingId;
      }

      id = R.id.group_chat_setting;
      ImageView groupChatSetting = ViewBindings.findChildViewById(rootView, id);
      if (groupChatSetting == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchGroupChatView searchGroupChatView = ViewBindings.findChildViewById(rootView, id);
      if (searchGroupChatView == null) {
        break missingId;
      }

      // Reuses the root instead of searching, so this step cannot fail on a missing ID; it throws
      // ClassCastException only if the root has another type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.linearLayout;
      // findChildViewById searches only below the root, so the root view itself never satisfies
      // any of these IDs.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The first argument and refreshLayout are the same SmartRefreshLayout instance.
      return new FragmentGroupChatListBinding((SmartRefreshLayout) rootView, back, background,
          groupChatName, groupChatSetting, recyclerView, searchGroupChatView, refreshLayout,
          linearLayout);
    }
    // For example, with search_view absent, the five lookups before it succeed, the message ends
    // in id/search_view, and the root cast and the linearLayout lookup never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
