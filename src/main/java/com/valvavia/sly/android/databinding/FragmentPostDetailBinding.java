/*
 * Wraps the fragment_post_detail layout in a holder exposing its LinearLayout root and fourteen
 * required children, among them a RichEditor, an Avatar, the FrameLayout fl_loading and several
 * text and image views. Both inflate overloads create the tree and hand it to bind; bind checks
 * every child, in the order listed, before any holder exists, so a returned binding never carries
 * a null field. The constructor takes the views positionally and does no checks of its own.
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

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.RichEditor;

/**
 * Binding for fragment_post_detail.
 */
public final class FragmentPostDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RichEditor richEditor;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvViewNum;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final TextView tvTargetName;

  /**
   * TextView appears seven times and ImageView three times in this list, so two same-typed
   * arguments can be swapped without a compile error; the call at the end of bind must follow this
   * order exactly.
   */
  public FragmentPostDetailBinding(@NonNull LinearLayout rootView, @NonNull RichEditor richEditor, @NonNull TextView tvFollow, @NonNull FrameLayout flLoading, @NonNull TextView tvVip, @NonNull Avatar avatar, @NonNull TextView tvNickname, @NonNull ImageView ivMore, @NonNull ImageView ivFlag, @NonNull ImageView ivTop, @NonNull TextView tvTitle, @NonNull TextView tvTime, @NonNull TextView tvViewNum, @NonNull LinearLayout llTarget, @NonNull TextView tvTargetName) {
    this.rootView = rootView;
    this.richEditor = richEditor;
    this.tvFollow = tvFollow;
    this.flLoading = flLoading;
    this.tvVip = tvVip;
    this.avatar = avatar;
    this.tvNickname = tvNickname;
    this.ivMore = ivMore;
    this.ivFlag = ivFlag;
    this.ivTop = ivTop;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvViewNum = tvViewNum;
    this.llTarget = llTarget;
    this.tvTargetName = tvTargetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout_ attributes are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params; attachToRoot stays
    // false and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_post_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise it throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rich_editor;
      // The generic result is cast to the declared local type, so if rich_editor names a view of
      // another class this line throws ClassCastException rather than breaking to the missing-id
      // path.
      RichEditor richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The id avatar must hold an Avatar, the widget type imported above; any other class there
      // throws ClassCastException at this assignment.
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_view_num;
      TextView tvViewNum = ViewBindings.findChildViewById(rootView, id);
      if (tvViewNum == null) {
        break missingId;
      }

      id = R.id.ll_target;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
        break missingId;
      }

      // Last check: if everything before is present but tv_target_name is not, id is
      // R.id.tv_target_name when the break fires and the error names that id.
      id = R.id.tv_target_name;
      TextView tvTargetName = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetName == null) {
        break missingId;
      }

      return new FragmentPostDetailBinding((LinearLayout) rootView, richEditor, tvFollow, flLoading, tvVip, avatar, tvNickname, ivMore, ivFlag, ivTop, tvTitle, tvTime, tvViewNum, llTarget, tvTargetName);
    }
    // Resolves the int id to its resource name so the message identifies the view by its layout id
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
