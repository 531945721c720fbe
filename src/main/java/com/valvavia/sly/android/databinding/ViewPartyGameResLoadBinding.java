/*
 * Wraps the view_party_game_res_load layout: a LinearLayout root with one child, download_layout,
 * which is exposed as a nested DownloadingDisplayBinding rather than as a raw view. inflate builds
 * the tree and calls bind, which finds that child and then has DownloadingDisplayBinding bind it
 * as its own root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for view_party_game_res_load.
 */
public final class ViewPartyGameResLoadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DownloadingDisplayBinding downloadLayout;

  public ViewPartyGameResLoadBinding(@NonNull LinearLayout rootView, @NonNull DownloadingDisplayBinding downloadLayout) {
    this.rootView = rootView;
    this.downloadLayout = downloadLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPartyGameResLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPartyGameResLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation. The later addView, which needs a
    // non-null parent, attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_party_game_res_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPartyGameResLoadBinding bind(@NonNull View rootView) {
    int id;
    // Only download_layout is looked up here; if it is absent, the break reports its resource
    // name.
    missingId: {
      id = R.id.download_layout;
      View downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, so any lookups
      // DownloadingDisplayBinding performs run under this child. Whatever that call throws
      // propagates as is and is not converted into the missing-ID message below.
      DownloadingDisplayBinding binding_downloadLayout = DownloadingDisplayBinding.bind(downloadLayout);

      // The cast requires this layout's root to be a LinearLayout.
      return new ViewPartyGameResLoadBinding((LinearLayout) rootView, binding_downloadLayout);
    }
    // Only the download_layout ID can reach this point, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
