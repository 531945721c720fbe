/*
 * Wraps the popup_web_view_v2 layout. Its LinearLayout root doubles as contentLayout, and it holds
 * two required descendants: a plain View and a CardView. bind finds both in order or throws an
 * exception naming the first one absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupWebViewV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View viewClick;

  @NonNull
  public final CardView cardView;

  public PopupWebViewV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull View viewClick, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.viewClick = viewClick;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWebViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root gets layout params from the parent but is not attached to it here. It is added by
   * hand only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static PopupWebViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_web_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWebViewV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as contentLayout because findChildViewById never returns the root
      // itself. The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      // The view under this id must be a CardView. A view of another class throws
      // ClassCastException on assignment, not the missing-view exception.
      id = 2131367509;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new PopupWebViewV2Binding((LinearLayout) rootView, contentLayout, viewClick, cardView);
    }
    // id still holds whichever of the two lookups failed first, so the message names view_click if
    // both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
