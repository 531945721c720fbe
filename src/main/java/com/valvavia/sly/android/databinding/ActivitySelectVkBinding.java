/*
 * Binds the activity_select_vk layout: a LinearLayout root with ten required descendants, among
 * them TextViews, ImageViews, LinearLayouts, a RecyclerView and a plain View. inflate produces the
 * view tree and hands it to bind. bind looks up each id in a fixed order and either builds the
 * binding or throws, naming the first absent id. All fields are final and set once by the
 * constructor, so the binding stays tied to the tree it was created from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_select_vk.
 */
public final class ActivitySelectVkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView gameNameTv;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ImageView snapshotCheckIv;

  @NonNull
  public final ImageView descCheckIv;

  @NonNull
  public final LinearLayout snapshotLayout;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final ImageView switchGameIv;

  @NonNull
  public final RecyclerView vkRecyclerView;

  /**
   * Typed as plain View, so any widget-specific calls need a cast by the caller.
   */
  @NonNull
  public final View share;

  /**
   * Parameters follow the lookup order in bind, ending with share, which is the last view
   * resolved.
   */
  public ActivitySelectVkBinding(@NonNull LinearLayout rootView, @NonNull TextView gameNameTv, @NonNull LinearLayout optionLayout, @NonNull TextView shareTv, @NonNull ImageView snapshotCheckIv, @NonNull ImageView descCheckIv, @NonNull LinearLayout snapshotLayout, @NonNull LinearLayout descLayout, @NonNull ImageView switchGameIv, @NonNull RecyclerView vkRecyclerView, @NonNull View share) {
    this.rootView = rootView;
    this.gameNameTv = gameNameTv;
    this.optionLayout = optionLayout;
    this.shareTv = shareTv;
    this.snapshotCheckIv = snapshotCheckIv;
    this.descCheckIv = descCheckIv;
    this.snapshotLayout = snapshotLayout;
    this.descLayout = descLayout;
    this.switchGameIv = switchGameIv;
    this.vkRecyclerView = vkRecyclerView;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root; with true,
    // inflate would return the parent and the LinearLayout cast in bind would be applied to the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_select_vk, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVkBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null and the block is left, id
    // still names that view. Nothing after the first miss is searched.
    missingId: {
      id = R.id.game_name_tv;
      TextView gameNameTv = ViewBindings.findChildViewById(rootView, id);
      if (gameNameTv == null) {
        break missingId;
      }

      id = R.id.option_layout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      // The two check icons are resolved before their container layouts; if snapshot_check_iv is
      // missing, snapshot_layout is never looked up and the icon is the one reported.
      id = R.id.snapshot_check_iv;
      ImageView snapshotCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (snapshotCheckIv == null) {
        break missingId;
      }

      id = R.id.desc_check_iv;
      ImageView descCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (descCheckIv == null) {
        break missingId;
      }

      id = R.id.snapshot_layout;
      LinearLayout snapshotLayout = ViewBindings.findChildViewById(rootView, id);
      if (snapshotLayout == null) {
        break missingId;
      }

      id = R.id.desc_layout;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.switch_game_iv;
      ImageView switchGameIv = ViewBindings.findChildViewById(rootView, id);
      if (switchGameIv == null) {
        break missingId;
      }

      // The RecyclerView is bound as found; adapter and layout manager setup are not done here.
      id = R.id.vk_recycler_view;
      RecyclerView vkRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vkRecyclerView == null) {
        break missingId;
      }

      // The view with id share is the only one kept as a plain View, so findChildViewById needs no
      // narrower type for it.
      id = R.id.share;
      View share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root must also be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ActivitySelectVkBinding((LinearLayout) rootView, gameNameTv, optionLayout, shareTv, snapshotCheckIv, descCheckIv, snapshotLayout, descLayout, switchGameIv, vkRecyclerView, share);
    }
    // Maps the numeric id back to its resource name, so a missing vk_recycler_view produces a
    // message ending in id/vk_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
