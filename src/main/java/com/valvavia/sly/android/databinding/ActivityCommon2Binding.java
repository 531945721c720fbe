/*
 * Gives typed access to the eight views of activity_common2 under a LinearLayout root: three
 * FrameLayouts, three ImageViews, a TextView and a TitleBar. inflate builds the tree and passes it
 * to bind. bind finds the ids in order and either returns a binding holding all eight or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_common2.
 */
public final class ActivityCommon2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final FrameLayout flContent;

  /**
   * TitleBar comes from an outside library. If the layout declares title_bar with another view
   * class, bind fails with ClassCastException instead of the missing-id exception.
   */
  @NonNull
  public final TitleBar titleBar;

  public ActivityCommon2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout flHeader, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull FrameLayout flBackground, @NonNull ImageView ivTopBg, @NonNull ImageView ivTitleBg, @NonNull FrameLayout flContent, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.flHeader = flHeader;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.flBackground = flBackground;
    this.ivTopBg = ivTopBg;
    this.ivTitleBg = ivTitleBg;
    this.flContent = flContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommon2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from its XML attributes until a
    // container it is added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand below, so parent only lends layout
    // params. attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_common2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommon2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_title_bg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; id then holds title_bar but is no longer
      // needed. The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityCommon2Binding((LinearLayout) rootView, flHeader, ivBack, tvTitle, flBackground, ivTopBg, ivTitleBg, flContent, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
