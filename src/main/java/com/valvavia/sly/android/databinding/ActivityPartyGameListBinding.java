/*
 * Binds the activity_party_game_list layout to typed fields, with the FrameLayout root exposed
 * both as rootView and as frameLayout. inflate builds the tree and hands its root to bind. bind
 * looks up eight children in turn and throws a NullPointerException naming the first missing id;
 * it calls the constructor only when all eight are found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityPartyGameListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout partyGameLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: imageView comes second, and ivBack and flTitleBar
   * come last. Direct callers must follow this signature rather than the field list, and since
   * there are two ImageView and several FrameLayout parameters, a swap still compiles.
   */
  public ActivityPartyGameListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView, @NonNull FrameLayout partyGameLayout,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView titleText, @NonNull ImageView ivBack, @NonNull FrameLayout flTitleBar) {
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.rootView = rootView;
    this.imageView = imageView;
    this.partyGameLayout = partyGameLayout;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root instead of parent; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_party_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartyGameListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_add is stored in the field imageView, while iv_back gets its own field, ivBack.
      id = R.id.iv_add;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.fl_party_game;
      FrameLayout partyGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (partyGameLayout == null) {
        break missingId;
      }

      // The root is cast here, after iv_add and fl_party_game are found, so a missing one of those
      // two is reported before a wrong root type is noticed.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported one, so the id resolves the same
      // way as the others.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      return new ActivityPartyGameListBinding((FrameLayout) rootView, imageView, partyGameLayout,
          frameLayout, linearLayout, recyclerView, refreshLayout, titleText, ivBack, flTitleBar);
    }
    // Reached only through a break; for example, if only tv_title is missing, id still holds
    // R.id.tv_title and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
