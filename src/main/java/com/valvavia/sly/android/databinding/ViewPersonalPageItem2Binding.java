/*
 * Binds the view_personal_page_item2 layout, which has no root of its own: its views are added
 * straight into a caller-supplied parent, and that parent becomes the binding's root. inflate
 * requires the parent, inflates into it and then calls bind on the parent. bind resolves eleven
 * children by ID in a fixed order and throws with the first one it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for view_personal_page_item2 (a merge layout: inflate adds its views to the parent, which becomes the root).
 */
public final class ViewPersonalPageItem2Binding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container the caller passed in, not a view declared
   * by this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView mTvTitle;

  /**
   * Held as plain View, so any widget type under m_iv_more is accepted without a narrowing cast.
   */
  @NonNull
  public final View mIvMore;

  @NonNull
  public final ImageView mIvLabel;

  @NonNull
  public final TextView mTvTips;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final LinearLayout emptyLayout;

  public ViewPersonalPageItem2Binding(@NonNull View rootView, @NonNull TextView mTvTitle, @NonNull View mIvMore, @NonNull ImageView mIvLabel, @NonNull TextView mTvTips, @NonNull TextView tvEmpty, @NonNull ImageView ivEmpty, @NonNull TextView tvTitle, @NonNull RecyclerView recyclerView, @NonNull ImageView ivRightArrow, @NonNull TextView tvAction, @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.mTvTitle = mTvTitle;
    this.mIvMore = mIvMore;
    this.mIvLabel = mIvLabel;
    this.mTvTips = mTvTips;
    this.tvEmpty = tvEmpty;
    this.ivEmpty = ivEmpty;
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
    this.ivRightArrow = ivRightArrow;
    this.tvAction = tvAction;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, and no attach flag, because the layout's views need a
   * container to be added to.
   */
  @NonNull
  public static ViewPersonalPageItem2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a message naming parent; continuing with null would not give the layout's
    // views anywhere to go.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches into parent when parent is non-null, so the layout's views
    // become parent's children here.
    inflater.inflate(R.layout.view_personal_page_item2, parent);
    // Binding against parent means the lookups search everything under parent, not only the views
    // just added.
    return bind(parent);
  }

  @NonNull
  public static ViewPersonalPageItem2Binding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups, each breaking out on null. The first missing one is reported; for example,
    // if tv_empty is absent, the four m_ lookups succeed and tv_empty is named.
    missingId: {
      id = R.id.m_tv_title;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.m_iv_more;
      View mIvMore = ViewBindings.findChildViewById(rootView, id);
      if (mIvMore == null) {
        break missingId;
      }

      id = R.id.m_iv_label;
      ImageView mIvLabel = ViewBindings.findChildViewById(rootView, id);
      if (mIvLabel == null) {
        break missingId;
      }

      id = R.id.m_tv_tips;
      TextView mTvTips = ViewBindings.findChildViewById(rootView, id);
      if (mTvTips == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Assigning to RecyclerView checks the type at run time; a view of another class under
      // recycler_view throws ClassCastException instead of taking the missing-ID path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // rootView is stored uncast, unlike the other bindings here, so any View works as the root
      // as long as all eleven children were found under it.
      return new ViewPersonalPageItem2Binding(rootView, mTvTitle, mIvMore, mIvLabel, mTvTips, tvEmpty, ivEmpty, tvTitle, recyclerView, ivRightArrow, tvAction, emptyLayout);
    }
    // Reached only through a break. It converts the failing ID into its resource name so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
