/*
 * Binds a room-recommend block under a LinearLayoutCompat root: a title with an icon, a refresh
 * control made of an image and a DrawableText, and a RecyclerView for the list. inflate builds the
 * tree and defers to bind. bind resolves five ids in order and throws, naming the first one
 * absent. Setting up the adapter and the refresh handling is left to callers.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ComponentRoomRecommendViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.refresh, not refresh_text.
   */
  @NonNull
  public final DrawableText refreshText;

  /**
   * Bound from R.id.title.
   */
  @NonNull
  public final TextView tvTitle;

  public ComponentRoomRecommendViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivRefresh, @NonNull AppCompatImageView ivIcon,
      @NonNull RecyclerView recyclerView, @NonNull DrawableText refreshText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRefresh = ivRefresh;
    this.ivIcon = ivIcon;
    this.recyclerView = recyclerView;
    this.refreshText = refreshText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRoomRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRoomRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.component_room_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRoomRecommendViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // For example, if only title is missing, the four earlier lookups succeed and the exception
    // names title.
    missingId: {
      id = R.id.iv_refresh;
      AppCompatImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      DrawableText refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the import, so the id is the app's own title
      // rather than android.R.id.title.
      id = com.valvavia.sly.android.R.id.title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ComponentRoomRecommendViewBinding((LinearLayoutCompat) rootView, ivRefresh,
          ivIcon, recyclerView, refreshText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
