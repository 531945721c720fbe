/*
 * Binds cloud_game_view, a LinearLayout root holding four ViewStub placeholders rather than the
 * views they later produce. bind resolves the stubs in the order pg_video_view_stub,
 * sly_video_view_stub, live_play_view_stub, danmaku_view_stub and stores them without inflating
 * them. The binding never inflates a stub itself; that is left to the code holding the instance.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for cloud_game_view.
 */
public final class CloudGameViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A ViewStub removes itself from its parent when inflated. After that, this field and the three
   * below still point at the detached stub, not at the view it produced, so keep the View returned
   * by the stub's inflate instead.
   */
  @NonNull
  public final ViewStub pgVideoViewStub;

  @NonNull
  public final ViewStub slyVideoViewStub;

  @NonNull
  public final ViewStub livePlayViewStub;

  @NonNull
  public final ViewStub danmakuViewStub;

  public CloudGameViewBinding(@NonNull LinearLayout rootView, @NonNull ViewStub pgVideoViewStub, @NonNull ViewStub slyVideoViewStub, @NonNull ViewStub livePlayViewStub, @NonNull ViewStub danmakuViewStub) {
    this.rootView = rootView;
    this.pgVideoViewStub = pgVideoViewStub;
    this.slyVideoViewStub = slyVideoViewStub;
    this.livePlayViewStub = livePlayViewStub;
    this.danmakuViewStub = danmakuViewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudGameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudGameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned unattached and is added to parent only on request. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cloud_game_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind must run while all four stubs are still in the tree. Once any stub has been inflated, its
   * ID no longer resolves to a ViewStub child, and bind fails for that ID.
   */
  @NonNull
  public static CloudGameViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pg_video_view_stub;
      ViewStub pgVideoViewStub = ViewBindings.findChildViewById(rootView, id);
      if (pgVideoViewStub == null) {
        break missingId;
      }

      id = R.id.sly_video_view_stub;
      ViewStub slyVideoViewStub = ViewBindings.findChildViewById(rootView, id);
      if (slyVideoViewStub == null) {
        break missingId;
      }

      id = R.id.live_play_view_stub;
      ViewStub livePlayViewStub = ViewBindings.findChildViewById(rootView, id);
      if (livePlayViewStub == null) {
        break missingId;
      }

      id = R.id.danmaku_view_stub;
      ViewStub danmakuViewStub = ViewBindings.findChildViewById(rootView, id);
      if (danmakuViewStub == null) {
        break missingId;
      }

      // Arguments match the lookup order exactly, and the root must be a LinearLayout for the cast
      // to succeed.
      return new CloudGameViewBinding((LinearLayout) rootView, pgVideoViewStub, slyVideoViewStub, livePlayViewStub, danmakuViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
