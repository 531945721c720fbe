/*
 * Gives typed access to the two text views of an inflated game_apply_view layout. The inflate
 * overloads inflate and then call bind. bind looks up apply_text and then tv_apply, and builds the
 * binding only if both exist. Otherwise it throws a NullPointerException that names the missing
 * id, resolved through the root's resources.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for game_apply_view.
 */
public final class GameApplyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final TextView tvApply;

  public GameApplyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView applyText, @NonNull TextView tvApply) {
    this.rootView = rootView;
    this.applyText = applyText;
    this.tvApply = tvApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameApplyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameApplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached so that attaching stays under the control of attachToParent.
    // A null parent with attachToParent set causes addView to throw.
    View root = inflater.inflate(R.layout.game_apply_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameApplyViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the view that failed. For example,
    // with apply_text absent, tv_apply is never searched and the message names apply_text.
    missingId: {
      id = R.id.apply_text;
      TextView applyText = ViewBindings.findChildViewById(rootView, id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new GameApplyViewBinding((LinearLayout) rootView, applyText, tvApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
