/*
 * Binds the children of the layout_geetest_other_login layout to typed final fields so callers
 * reach them without repeated lookups. Either inflate method builds the view tree and hands its
 * root to bind. bind looks up each required child by ID in a fixed order, and either returns a
 * fully populated binding or throws naming the first child it could not find. getRoot returns the
 * RelativeLayout that the other fields were found under.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class LayoutGeetestOtherLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView password;

  @NonNull
  public final ImageView qq;

  @NonNull
  public final LinearLayout relative;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final ImageView weixin;

  /**
   * Stores the views exactly as given, with no lookup or checks, so a direct caller must supply
   * views that really belong to one inflated tree.
   */
  public LayoutGeetestOtherLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView password, @NonNull ImageView qq, @NonNull LinearLayout relative,
      @NonNull TextView title, @NonNull View view, @NonNull View view1,
      @NonNull ImageView weixin) {
    this.rootView = rootView;
    this.password = password;
    this.qq = qq;
    this.relative = relative;
    this.title = title;
    this.view = view;
    this.view1 = view1;
    this.weixin = weixin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeetestOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGeetestOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout parameters. Attaching
    // happens separately below, which keeps root as the layout's own root; with attachToRoot true
    // the inflater would return the parent instead, and bind's cast would see the wrong view. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_geetest_other_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGeetestOtherLoginBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the first
    // missing view.
    int id;
    // Any lookup that returns null breaks out of this labelled block, so the return below runs
    // only when all seven views were found.
    missingId: {
      id = R.id.password;
      ImageView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.qq;
      ImageView qq = ViewBindings.findChildViewById(rootView, id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.relative;
      LinearLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.weixin;
      ImageView weixin = ViewBindings.findChildViewById(rootView, id);
      if (weixin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException here rather than a missing-view error.
      return new LayoutGeetestOtherLoginBinding((RelativeLayout) rootView, password, qq, relative,
          title, view, view1, weixin);
    }
    // Example: if password and qq are found but relative is not, id still holds R.id.relative, so
    // the message ends with relative's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
