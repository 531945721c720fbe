/*
 * Wraps the st_enter_room_anim layout: a LinearLayout root with three required children, a
 * RewardLayout from the gift library, a plain View and a LinearLayoutCompat. inflate builds the
 * tree and passes its root to bind, which resolves the children by ID and throws on the first one
 * it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.zhangyf.gift.RewardLayout;

/**
 * Binding for st_enter_room_anim.
 */
public final class StEnterRoomAnimBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RewardLayout rewardLayout;

  @NonNull
  public final View animLl;

  @NonNull
  public final LinearLayoutCompat stEnterRoomAnim;

  public StEnterRoomAnimBinding(@NonNull LinearLayout rootView, @NonNull RewardLayout rewardLayout, @NonNull View animLl, @NonNull LinearLayoutCompat stEnterRoomAnim) {
    this.rootView = rootView;
    this.rewardLayout = rewardLayout;
    this.animLl = animLl;
    this.stEnterRoomAnim = stEnterRoomAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StEnterRoomAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StEnterRoomAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same result as attaching
    // directly, but addView only runs on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.st_enter_room_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StEnterRoomAnimBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order reward_layout, anim_ll, st_enter_room_anim. A break leaves id
    // set to the failing one, and the code after the block reports that ID.
    missingId: {
      id = R.id.reward_layout;
      RewardLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.anim_ll;
      // Typed as plain View, so any widget the layout declares under anim_ll is accepted with no
      // narrowing cast.
      View animLl = ViewBindings.findChildViewById(rootView, id);
      if (animLl == null) {
        break missingId;
      }

      id = R.id.st_enter_room_anim;
      LinearLayoutCompat stEnterRoomAnim = ViewBindings.findChildViewById(rootView, id);
      if (stEnterRoomAnim == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here. Binding a view of another type throws
      // ClassCastException even if all three children were found.
      return new StEnterRoomAnimBinding((LinearLayout) rootView, rewardLayout, animLl, stEnterRoomAnim);
    }
    // The integer ID is converted to its resource name only on the failure path, so successful
    // binds never pay for the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
