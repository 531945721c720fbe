/*
 * Wraps the user_online layout, whose root is a BLLinearLayout with no child looked up by id. bind
 * only checks the root for null and casts it, so it fails only on a null or wrongly typed root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.valvavia.sly.android.R;

import java.util.Objects;

public final class UserOnlineBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  /**
   * Same instance as rootView; bind casts the root once for each argument.
   */
  @NonNull
  public final BLLinearLayout contentView;

  public UserOnlineBinding(@NonNull BLLinearLayout rootView,
      @NonNull BLLinearLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.user_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserOnlineBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with message rootView for a null argument, before the cast is
    // reached.
    Objects.requireNonNull(rootView, "rootView");

    BLLinearLayout contentView = (BLLinearLayout) rootView;

    return new UserOnlineBinding((BLLinearLayout) rootView, contentView);
  }
}
