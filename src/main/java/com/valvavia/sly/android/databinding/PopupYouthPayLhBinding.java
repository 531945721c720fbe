/*
 * Binds the popup_youth_pay_lh layout, a LinearLayout root with a message text and a confirm text.
 * It shares the yp_message_tv and yp_ok_tv ids with the dark pay popup's binding but has no icon
 * or content container. Callers use inflate, which funnels into bind, or call bind directly on an
 * existing view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupYouthPayLhBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okText;

  public PopupYouthPayLhBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull TextView okText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.okText = okText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupYouthPayLhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupYouthPayLhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, because an attached inflate
    // would hand back parent and bind would look for children in the wrong tree.
    View root = inflater.inflate(R.layout.popup_youth_pay_lh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupYouthPayLhBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The message is checked before the confirm text, so if both are absent the error names
      // yp_message_tv.
      id = R.id.yp_message_tv;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.yp_ok_tv;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // Both children were found; the cast demands a LinearLayout root element.
      return new PopupYouthPayLhBinding((LinearLayout) rootView, messageText, okText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
