/*
 * Binds the activity_index_operation_search_v2 layout, which has the same five view IDs as the
 * operation search binding plus two text views, title_des and tv_cate_desc. All inflation goes
 * through bind, which resolves the seven children by ID. It either returns a fully populated
 * holder or throws naming the first ID it could not find. Every field is final and set once in the
 * constructor, so a holder always refers to the single view tree it was bound to.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityIndexOperationSearchV2Binding implements ViewBinding {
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

  @NonNull
  public final TextView titleDes;

  @NonNull
  public final TextView tvCateDesc;

  /**
   * The constructor stores its arguments as given; only bind checks that each view exists.
   */
  public ActivityIndexOperationSearchV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView operationBackImg, @NonNull ImageView operationSearchImg,
      @NonNull EditText operationSearchInput, @NonNull RecyclerView operationRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleDes,
      @NonNull TextView tvCateDesc) {
    this.rootView = rootView;
    this.operationBackImg = operationBackImg;
    this.operationSearchImg = operationSearchImg;
    this.operationSearchInput = operationSearchInput;
    this.operationRecyclerView = operationRecyclerView;
    this.refreshLayout = refreshLayout;
    this.titleDes = titleDes;
    this.tvCateDesc = tvCateDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexOperationSearchV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexOperationSearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed; a parent given here only provides layout params, and attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.activity_index_operation_search_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexOperationSearchV2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is overwritten only on the step about to be tried. So
    // when both title_des and tv_cate_desc are absent, the message names title_des.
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

      // The views shared with the plain search binding are checked first; these two text views are
      // specific to this binding.
      id = R.id.title_des;
      TextView titleDes = ViewBindings.findChildViewById(rootView, id);
      if (titleDes == null) {
        break missingId;
      }

      id = R.id.tv_cate_desc;
      TextView tvCateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCateDesc == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seven lookups succeed, so a wrong root
      // type shows up as a ClassCastException rather than the missing-view message.
      return new ActivityIndexOperationSearchV2Binding((LinearLayout) rootView, operationBackImg,
          operationSearchImg, operationSearchInput, operationRecyclerView, refreshLayout, titleDes,
          tvCateDesc);
    }
    // The message reads e.g. "Missing required view with ID:
    // com.valvavia.sly.android:id/tv_cate_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
