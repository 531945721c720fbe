/*
 * Binds the fragment_setting_online_status layout to six views under a LinearLayout root. The six
 * views form three rows (default, hide and online), and each row's LinearLayout is paired with an
 * ImageView that marks it as selected. Both inflate overloads lead to bind, which resolves the six
 * ids row by row and throws a NullPointerException naming the first one missing. This class does
 * not manage which row shows as selected: callers receive the views and set their state.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FragmentSettingOnlineStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the row container for the default mode; modeDefaultSelected is its marker.
   */
  @NonNull
  public final LinearLayout modeDefault;

  /**
   * The marker image for the default row. The three markers are independent views, so nothing here
   * keeps only one of them visible.
   */
  @NonNull
  public final ImageView modeDefaultSelected;

  @NonNull
  public final LinearLayout modeHide;

  @NonNull
  public final ImageView modeHideSelected;

  @NonNull
  public final LinearLayout modeOnline;

  @NonNull
  public final ImageView modeOnlineSelected;

  public FragmentSettingOnlineStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout modeDefault, @NonNull ImageView modeDefaultSelected,
      @NonNull LinearLayout modeHide, @NonNull ImageView modeHideSelected,
      @NonNull LinearLayout modeOnline, @NonNull ImageView modeOnlineSelected) {
    this.rootView = rootView;
    this.modeDefault = modeDefault;
    this.modeDefaultSelected = modeDefaultSelected;
    this.modeHide = modeHide;
    this.modeHideSelected = modeHideSelected;
    this.modeOnline = modeOnline;
    this.modeOnlineSelected = modeOnlineSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingOnlineStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingOnlineStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the add below happens only on request
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_online_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingOnlineStatusBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run row by row, container first and then marker. So when several views are absent,
      // the message names the earliest one in this order, for example mode_default before
      // mode_hide_selected.
      id = R.id.mode_default;
      LinearLayout modeDefault = ViewBindings.findChildViewById(rootView, id);
      if (modeDefault == null) {
        break missingId;
      }

      id = R.id.mode_default_selected;
      ImageView modeDefaultSelected = ViewBindings.findChildViewById(rootView, id);
      if (modeDefaultSelected == null) {
        break missingId;
      }

      id = R.id.mode_hide;
      LinearLayout modeHide = ViewBindings.findChildViewById(rootView, id);
      if (modeHide == null) {
        break missingId;
      }

      id = R.id.mode_hide_selected;
      ImageView modeHideSelected = ViewBindings.findChildViewById(rootView, id);
      if (modeHideSelected == null) {
        break missingId;
      }

      id = R.id.mode_online;
      LinearLayout modeOnline = ViewBindings.findChildViewById(rootView, id);
      if (modeOnline == null) {
        break missingId;
      }

      id = R.id.mode_online_selected;
      ImageView modeOnlineSelected = ViewBindings.findChildViewById(rootView, id);
      if (modeOnlineSelected == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentSettingOnlineStatusBinding((LinearLayout) rootView, modeDefault,
          modeDefaultSelected, modeHide, modeHideSelected, modeOnline, modeOnlineSelected);
    }
    // Only a break reaches this point, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
