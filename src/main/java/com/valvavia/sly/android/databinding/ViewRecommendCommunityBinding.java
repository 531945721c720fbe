/*
 * Binds a LinearLayout-rooted layout with one RecyclerView, two ImageViews and three TextViews,
 * all found by ID. inflate creates the root, optionally adds it to a parent and hands it to bind.
 * bind checks the IDs in the order e, c, d, f, h, g and throws on the first one absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for view_recommend_community.
 */
public final class ViewRecommendCommunityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView e;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView g;

  /**
   * The constructor takes e last, although the field is declared first. Callers must pass
   * arguments in this parameter order, as bind does.
   */
  public ViewRecommendCommunityBinding(@NonNull LinearLayout rootView, @NonNull ImageView c, @NonNull ImageView d, @NonNull TextView f, @NonNull TextView h, @NonNull TextView g, @NonNull RecyclerView e) {
    this.rootView = rootView;
    this.e = e;
    this.c = c;
    this.d = d;
    this.f = f;
    this.h = h;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommendCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommendCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned rather than the parent. The addView
    // below attaches it only when asked.
    View root = inflater.inflate(R.layout.view_recommend_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommendCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID the exception names: with both e and g absent, only e is
      // reported.
      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      // Arguments are reordered here to match the constructor, with e moved to the end.
      return new ViewRecommendCommunityBinding((LinearLayout) rootView, c, d, f, h, g, e);
    }
    // Only the first missing ID is reported, so fixing it may expose the next missing one on the
    // following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
