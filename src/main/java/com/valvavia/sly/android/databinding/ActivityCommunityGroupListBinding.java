/*
 * Binds R.layout.activity_community_group_list: a LinearLayout root holding a SmartRefreshLayout
 * under R.id.c and a RecyclerView under R.id.b. inflate creates the tree, attaches it only when
 * asked, and always finishes in bind. bind looks up c, then b, and builds the binding only when
 * both are found; otherwise it throws, naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_community_group_list.
 */
public final class ActivityCommunityGroupListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout c;

  @NonNull
  public final RecyclerView b;

  public ActivityCommunityGroupListBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout c, @NonNull RecyclerView b) {
    this.b = b;
    this.rootView = rootView;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommunityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root the parent's layout params; attaching is
    // left to the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_community_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityGroupListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the error path; id still holds the id
    // just tried, so the error names the view that is missing.
    missingId: {
      id = R.id.c;
      SmartRefreshLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a LinearLayout.
      return new ActivityCommunityGroupListBinding((LinearLayout) rootView, c, b);
    }
    // getResourceName turns the numeric id into its full package:type/name form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
