/*
 * Binds the fragment_fans_manage layout, whose root is itself a SmartRefreshLayout, to typed
 * fields, including a nested EmptyViewV3Binding for the view at R.id.empty. inflate creates the
 * layout and calls bind. bind finds each child by id, binds the empty view through its own binding
 * class, and throws naming the first id that finds nothing. Both rootView and refreshLayout end up
 * holding the same root object.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class FragmentFansManageBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final EmptyViewV3Binding empty;

  @NonNull
  public final TextView fanNamePlateReview;

  @NonNull
  public final TextView fansGroupBadge;

  @NonNull
  public final DrawableText fansGroupCount;

  @NonNull
  public final DrawableText fansGroupEdit;

  @NonNull
  public final TextView fansGroupName;

  @NonNull
  public final TextView mineFansGroup;

  @NonNull
  public final RecyclerView mineFansGroupList;

  /**
   * Not a separate child: bind fills it with the root view cast to SmartRefreshLayout, so it is
   * the same instance as rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Filled from the platform id android.R.id.text1, not from an id declared in the app's R class.
   */
  @NonNull
  public final TextView text;

  public FragmentFansManageBinding(@NonNull SmartRefreshLayout rootView, @NonNull Avatar avatar,
      @NonNull EmptyViewV3Binding empty, @NonNull TextView fanNamePlateReview,
      @NonNull TextView fansGroupBadge, @NonNull DrawableText fansGroupCount,
      @NonNull DrawableText fansGroupEdit, @NonNull TextView fansGroupName,
      @NonNull TextView mineFansGroup, @NonNull RecyclerView mineFansGroupList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.empty = empty;
    this.fanNamePlateReview = fanNamePlateReview;
    this.fansGroupBadge = fansGroupBadge;
    this.fansGroupCount = fansGroupCount;
    this.fansGroupEdit = fansGroupEdit;
    this.fansGroupName = fansGroupName;
    this.mineFansGroup = mineFansGroup;
    this.mineFansGroupList = mineFansGroupList;
    this.refreshLayout = refreshLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFansManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFansManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout's own root. When attachToParent
    // is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fans_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFansManageBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.empty;
      // The empty view is looked up as a plain View and wrapped by EmptyViewV3Binding.bind; any
      // exception from that call passes straight out of this method.
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      EmptyViewV3Binding binding_empty = EmptyViewV3Binding.bind(empty);

      id = R.id.fan_name_plate_review;
      TextView fanNamePlateReview = ViewBindings.findChildViewById(rootView, id);
      if (fanNamePlateReview == null) {
        break missingId;
      }

      id = R.id.fans_group_badge;
      TextView fansGroupBadge = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupBadge == null) {
        break missingId;
      }

      id = R.id.fans_group_count;
      // DrawableText is cast on assignment, so a layout entry of another type throws
      // ClassCastException instead of the missing-view message.
      DrawableText fansGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupCount == null) {
        break missingId;
      }

      id = R.id.fans_group_edit;
      DrawableText fansGroupEdit = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupEdit == null) {
        break missingId;
      }

      id = R.id.fans_group_name;
      TextView fansGroupName = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupName == null) {
        break missingId;
      }

      id = R.id.mine_fans_group;
      TextView mineFansGroup = ViewBindings.findChildViewById(rootView, id);
      if (mineFansGroup == null) {
        break missingId;
      }

      id = R.id.mine_fans_group_list;
      RecyclerView mineFansGroupList = ViewBindings.findChildViewById(rootView, id);
      if (mineFansGroupList == null) {
        break missingId;
      }

      // No lookup or null check is done here: the root doubles as the refresh layout, and the cast
      // throws ClassCastException if rootView is any other type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // Framework ids resolve through getResourceName like app ids, so a missing text1 is reported
      // as android:id/text1.
      id = android.R.id.text1;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts test the same object, so they succeed or
      // fail together.
      return new FragmentFansManageBinding((SmartRefreshLayout) rootView, avatar, binding_empty,
          fanNamePlateReview, fansGroupBadge, fansGroupCount, fansGroupEdit, fansGroupName,
          mineFansGroup, mineFansGroupList, refreshLayout, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
