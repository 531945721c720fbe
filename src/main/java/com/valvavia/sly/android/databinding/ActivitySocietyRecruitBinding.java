/*
 * Keeps direct references to the views of the activity_society_recruit layout, so callers do not
 * repeat id lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * finds the recycler list, the square edit image and the refresh layout below that root, casts the
 * root to RelativeLayout and hands all four to the constructor. The fields are final and set once,
 * so each instance stays tied to the one tree it was built from.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 社群招募界面
 */
public final class ActivitySocietyRecruitBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView squareEditView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivitySocietyRecruitBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView squareEditView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.squareEditView = squareEditView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyRecruitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyRecruitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so a non-null parent only supplies layout params and
    // attaching is done by hand; passing attachToParent true with a null parent therefore fails at
    // parent.addView.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.activity_society_recruit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyRecruitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the first id that was
    // not found; if recycler_view is found but society_square_edit is not, the exception names
    // society_square_edit and refreshLayout is never searched.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.society_square_edit;
      ImageView squareEditView = ViewBindings.findChildViewById(rootView, id);
      if (squareEditView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout, otherwise ClassCastException is
      // thrown here.
      return new ActivitySocietyRecruitBinding((RelativeLayout) rootView, recyclerView,
          squareEditView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
