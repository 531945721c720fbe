/*
 * Binds the activity_index_operation_search layout: a LinearLayout root holding two images, a text
 * input, a list and a refresh container. Callers either inflate the layout through one of the
 * inflate methods or pass an existing root to bind. Both paths end in bind, which resolves the
 * five children in the declared order and returns a holder whose fields are all non-null. The
 * holder keeps no other state, so each inflation of the layout gets its own binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class ActivityIndexOperationSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView operationBackImg;

  @NonNull
  public final ImageView operationSearchImg;

  @NonNull
  public final EditText operationSearchInput;

  @NonNull
  public final RecyclerView operationRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityIndexOperationSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView operationBackImg, @NonNull ImageView operationSearchImg,
      @NonNull EditText operationSearchInput, @NonNull RecyclerView operationRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.operationBackImg = operationBackImg;
    this.operationSearchImg = operationSearchImg;
    this.operationSearchInput = operationSearchInput;
    this.operationRecyclerView = operationRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexOperationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, which leaves the caller to place
    // getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexOperationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_index_operation_search, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind runs, so if bind then throws, the view stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexOperationSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any null lookup into a jump to the throw below.
    // ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
    // itself.
    missingId: {
      id = R.id.operation_back_img;
      ImageView operationBackImg = ViewBindings.findChildViewById(rootView, id);
      if (operationBackImg == null) {
        break missingId;
      }

      id = R.id.operation_search_img;
      ImageView operationSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (operationSearchImg == null) {
        break missingId;
      }

      id = R.id.operation_search_input;
      EditText operationSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (operationSearchInput == null) {
        break missingId;
      }

      id = R.id.operation_recycler_view;
      RecyclerView operationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (operationRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityIndexOperationSearchBinding((LinearLayout) rootView, operationBackImg,
          operationSearchImg, operationSearchInput, operationRecyclerView, refreshLayout);
    }
    // The thrown NullPointerException is unchecked, so a caller that inflates this layout while
    // starting up gets a crash rather than a result it can test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
