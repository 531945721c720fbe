/*
 * Wraps the view_chat_audio_record_timer layout: a LinearLayout root with an ImageView and two
 * TextViews. inflate builds the tree and passes its root to bind, which looks up iv_record_img,
 * tv_cancel_tip and tv_record_time in that order. It returns a binding only when all three are
 * found and otherwise throws with the first missing ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for view_chat_audio_record_timer.
 */
public final class ViewChatAudioRecordTimerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecordImg;

  @NonNull
  public final TextView tvCancelTip;

  @NonNull
  public final TextView tvRecordTime;

  public ViewChatAudioRecordTimerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRecordImg, @NonNull TextView tvCancelTip, @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.ivRecordImg = ivRecordImg;
    this.tvCancelTip = tvCancelTip;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatAudioRecordTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root has no container
    // layout parameters yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAudioRecordTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters during inflation; the tree is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_audio_record_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAudioRecordTimerBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, leaving id on the view that failed. For example,
    // if only tv_record_time is absent, the first two lookups succeed and tv_record_time is
    // reported.
    missingId: {
      id = R.id.iv_record_img;
      ImageView ivRecordImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordImg == null) {
        break missingId;
      }

      id = R.id.tv_cancel_tip;
      TextView tvCancelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelTip == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException at
      // this point.
      return new ViewChatAudioRecordTimerBinding((LinearLayout) rootView, ivRecordImg, tvCancelTip, tvRecordTime);
    }
    // Reached only through a break. getResourceName gives the readable resource name of the
    // failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
