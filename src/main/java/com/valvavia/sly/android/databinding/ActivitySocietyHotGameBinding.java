/*
 * Binds the society hot game layout, holding a refresh layout, an empty-state view with its action
 * text, and a recycler list. Both inflate overloads end in bind, which finds the four required
 * children in a fixed order and throws at the first one missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_society_hot_game.
 */
public final class ActivitySocietyHotGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Typed only as View, so showing or hiding it works directly, but subclass-specific calls need a
   * cast.
   */
  @NonNull
  public final View layoutEmptyView;

  @NonNull
  public final TextView tvEmptyViewGoTo;

  @NonNull
  public final RecyclerView rv;

  /**
   * Assigns rv first, unlike the parameter order. This has no effect, since each assignment is
   * independent.
   */
  public ActivitySocietyHotGameBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refresh, @NonNull View layoutEmptyView, @NonNull TextView tvEmptyViewGoTo, @NonNull RecyclerView rv) {
    this.rv = rv;
    this.rootView = rootView;
    this.refresh = refresh;
    this.layoutEmptyView = layoutEmptyView;
    this.tvEmptyViewGoTo = tvEmptyViewGoTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyHotGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyHotGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning this layout's own root for bind. Parent only supplies its
    // layout parameters, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_society_hot_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyHotGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup returns null when no view below the root has the ID. That breaks to the error
      // path with id still set to that ID.
      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.layout_empty_view;
      View layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_empty_view_go_to;
      TextView tvEmptyViewGoTo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewGoTo == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only when all four views exist. The root cast throws ClassCastException if the top
      // element is not a LinearLayout.
      return new ActivitySocietyHotGameBinding((LinearLayout) rootView, refresh, layoutEmptyView, tvEmptyViewGoTo, rv);
    }
    // Converts the ID to its package:id/entry name, so a missing list is reported as rv rather
    // than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
