/*
 * Binds the reward_notice_view layout: a LinearLayout root holding a child under ip_img and a
 * MyMarqueeView under marquee_view. The ip_img child is not stored as a raw view. bind hands it to
 * AnimViewBinding.bind and keeps the resulting nested binding, so callers reach its parts through
 * ipImg.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.marquee.MyMarqueeView;

public final class RewardNoticeViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AnimViewBinding ipImg;

  @NonNull
  public final MyMarqueeView marqueeView;

  public RewardNoticeViewBinding(@NonNull LinearLayout rootView, @NonNull AnimViewBinding ipImg,
      @NonNull MyMarqueeView marqueeView) {
    this.rootView = rootView;
    this.ipImg = ipImg;
    this.marqueeView = marqueeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardNoticeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardNoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_notice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardNoticeViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.ip_img;
      // Looked up as a plain View because AnimViewBinding.bind receives it next. That nested bind
      // runs before marquee_view is looked up.
      View ipImg = ViewBindings.findChildViewById(rootView, id);
      if (ipImg == null) {
        break missingId;
      }
      AnimViewBinding binding_ipImg = AnimViewBinding.bind(ipImg);

      id = R.id.marquee_view;
      MyMarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The constructor receives the nested binding, not
      // the ip_img view that was found.
      return new RewardNoticeViewBinding((LinearLayout) rootView, binding_ipImg, marqueeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
