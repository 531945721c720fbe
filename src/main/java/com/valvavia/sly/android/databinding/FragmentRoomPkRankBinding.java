/*
 * Binds the fragment_room_pk_rank layout, exposing its LinearLayout root, a RadioGroup and a
 * TextView. The inflate methods build the tree and hand it to bind. bind looks up both children by
 * id and throws naming whichever is missing first, so callers get either a complete binding or an
 * exception.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_room_pk_rank.
 */
public final class FragmentRoomPkRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgSubtype;

  @NonNull
  public final TextView tvRule;

  public FragmentRoomPkRankBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgSubtype, @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.rgSubtype = rgSubtype;
    this.tvRule = tvRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomPkRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomPkRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_pk_rank, parent, false);
    // Reached only when attachToParent is true, in which case parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPkRankBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the block below is left early, it names the view that
    // was not found. With rg_subtype present and tv_rule absent, the message names tv_rule.
    int id;
    missingId: {
      id = R.id.rg_subtype;
      RadioGroup rgSubtype = ViewBindings.findChildViewById(rootView, id);
      if (rgSubtype == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new FragmentRoomPkRankBinding((LinearLayout) rootView, rgSubtype, tvRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
