/*
 * Gives typed access to the sixteen named child views of a merge layout, whose views end up
 * directly inside a parent the caller supplies. inflate adds the layout's views to that parent and
 * then calls bind on the parent, so the parent itself becomes rootView. bind looks up each ID in a
 * fixed order and builds the binding only when every one is found. The first missing ID ends the
 * search and is named in a NullPointerException. The constructor only stores its arguments.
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
 * Binding for view_personal_page_item (a merge layout: inflate adds its views to the parent, which becomes the root).
 */
public final class ViewPersonalPageItemBinding implements ViewBinding {
  /**
   * This is not a view of the layout itself. It is the parent passed to inflate, or whatever view
   * was given to bind, which is why it is typed as a plain View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final View viewMore;

  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final TextView mTvTips;

  @NonNull
  public final ImageView mIvLabel;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView f;

  @NonNull
  public final ImageView c;

  @NonNull
  public final RecyclerView e;

  @NonNull
  public final View d;

  @NonNull
  public final View b;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Arguments are positional and must follow the order bind passes them. Several share a type,
   * such as the TextViews, so reordering them would swap fields silently rather than fail to
   * compile.
   */
  public ViewPersonalPageItemBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty, @NonNull ImageView ivEmpty, @NonNull View viewMore, @NonNull View layoutEmpty, @NonNull TextView mTvTips, @NonNull ImageView mIvLabel, @NonNull TextView h, @NonNull TextView f, @NonNull ImageView c, @NonNull RecyclerView e, @NonNull View d, @NonNull View b, @NonNull TextView tvMore, @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.ivEmpty = ivEmpty;
    this.viewMore = viewMore;
    this.layoutEmpty = layoutEmpty;
    this.mTvTips = mTvTips;
    this.mIvLabel = mIvLabel;
    this.h = h;
    this.f = f;
    this.c = c;
    this.e = e;
    this.d = d;
    this.b = b;
    this.tvMore = tvMore;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonalPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so a parent is required, and this fails with a named
    // message before inflation starts.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the views to it. If this is called
    // twice on one parent, bind searches the parent's children from the first, so it finds the
    // earlier set.
    inflater.inflate(R.layout.view_personal_page_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPersonalPageItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it names exactly the view that was
    // missing.
    int id;
    // Each lookup searches the children of rootView. If rootView is not a ViewGroup, nothing can
    // match, and the first lookup already breaks out.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.view_more;
      View viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.m_tv_tips;
      TextView mTvTips = ViewBindings.findChildViewById(rootView, id);
      if (mTvTips == null) {
        break missingId;
      }

      id = R.id.m_iv_label;
      ImageView mIvLabel = ViewBindings.findChildViewById(rootView, id);
      if (mIvLabel == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new ViewPersonalPageItemBinding(rootView, tvTitle, recyclerView, tvEmpty, ivEmpty, viewMore, layoutEmpty, mTvTips, mIvLabel, h, f, c, e, d, b, tvMore, emptyLayout);
    }
    // getResourceName gives the full package:id/entry form, so a missing tv_title yields a message
    // ending in ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
