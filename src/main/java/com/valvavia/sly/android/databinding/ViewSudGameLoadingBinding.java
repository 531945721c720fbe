/*
 * Binds a loading layout under a ConstraintLayout root: a popup background image, a
 * RadiusProgressBar and a tip text. Both inflate overloads create the root detached, add it to the
 * parent only when asked, and pass it to bind. bind resolves iv_popup_bg, progress_bar and
 * tv_progress_tip in order and throws a NullPointerException naming the first one it cannot find.
 * The root must be a ConstraintLayout because bind casts it when building the binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.thirdgame.view.RadiusProgressBar;

public final class ViewSudGameLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView popupBg;

  /**
   * Typed as the app's RadiusProgressBar, so the layout must declare that class under
   * progress_bar; findChildViewById returns it without a further check.
   */
  @NonNull
  public final RadiusProgressBar progressBar;

  @NonNull
  public final TextView progressTip;

  public ViewSudGameLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popupBg, @NonNull RadiusProgressBar progressBar,
      @NonNull TextView progressTip) {
    this.rootView = rootView;
    this.popupBg = popupBg;
    this.progressBar = progressBar;
    this.progressTip = progressTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSudGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent layout params apply to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSudGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned; the parent is
    // still used for the root's layout params.
    View root = inflater.inflate(R.layout.view_sud_game_loading, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSudGameLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_popup_bg;
      ImageView popupBg = ViewBindings.findChildViewById(rootView, id);
      if (popupBg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RadiusProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress_tip;
      TextView progressTip = ViewBindings.findChildViewById(rootView, id);
      if (progressTip == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three lookups succeed and throws
      // ClassCastException for any other root type.
      return new ViewSudGameLoadingBinding((ConstraintLayout) rootView, popupBg, progressBar,
          progressTip);
    }
    // id is left at the failing lookup, so the message names, for example, tv_progress_tip when
    // only the tip text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
