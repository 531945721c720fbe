/*
 * Binds the popup_paper_airplane_guide layout: its root FrameLayout plus two child views, each of
 * which is wrapped in its own AnimViewBinding. Both inflate overloads end in bind. bind looks the
 * children up by id in a fixed order and throws on the first one that is missing, so a binding
 * object exists only when every lookup has succeeded.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupPaperAirplaneGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimViewBinding background;

  @NonNull
  public final AnimViewBinding androidBackground;

  public PopupPaperAirplaneGuideBinding(@NonNull FrameLayout rootView,
      @NonNull AnimViewBinding background, @NonNull AnimViewBinding androidBackground) {
    this.rootView = rootView;
    this.background = background;
    this.androidBackground = androidBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPaperAirplaneGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPaperAirplaneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a non-null parent only supplies layout params for the root. Any
    // adding happens separately below, which means attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.popup_paper_airplane_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPaperAirplaneGuideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds that view's id. The
    // code after the block turns id into a resource name for the exception, and only a full pass
    // reaches the return.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      // The found view is handed to AnimViewBinding.bind, and the resulting binding is what the
      // field keeps, not the raw view.
      AnimViewBinding binding_background = AnimViewBinding.bind(background);

      // android.R.id.background is the framework's id, so the layout must contain both this child
      // and the one found under the app's id above. If both are absent, only the first is
      // reported.
      id = android.R.id.background;
      View androidBackground = ViewBindings.findChildViewById(rootView, id);
      if (androidBackground == null) {
        break missingId;
      }
      AnimViewBinding binding_androidBackground = AnimViewBinding.bind(androidBackground);

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new PopupPaperAirplaneGuideBinding((FrameLayout) rootView, binding_background,
          binding_androidBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
