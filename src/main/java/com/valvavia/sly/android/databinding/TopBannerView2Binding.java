/*
 * Wraps the top_banner_view2 layout: a LinearLayout root holding a RecyclerView and a Banner from
 * the youth banner library. inflate creates the tree and delegates to bind, which looks up
 * recycler_view and then banner and throws if either is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.youth.banner.Banner;

/**
 * Binding for top_banner_view2.
 */
public final class TopBannerView2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Banner banner;

  public TopBannerView2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBannerView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBannerView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call so that attaching depends only on the
    // attachToParent flag and the explicit addView below.
    View root = inflater.inflate(R.layout.top_banner_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBannerView2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one shared failure path serve both lookups. The first null breaks out
    // with id still naming that view, so if both are missing, recycler_view is reported.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.banner;
      // The assignment to Banner checks the type at run time; a view of another class under this
      // ID throws ClassCastException instead of returning null.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      return new TopBannerView2Binding((LinearLayout) rootView, recyclerView, banner);
    }
    // getResourceName expands the numeric ID into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
