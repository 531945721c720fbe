/*
 * Binds the popup_anonymity_chat_confirm layout: a BLLinearLayout root with four required
 * TextViews named firstText, content, okText and title. inflate creates the layout and passes its
 * root to bind. bind finds each text in that order and builds the binding, or throws, naming the
 * first view it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.valvavia.sly.android.R;

public final class PopupAnonymityChatConfirmBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView title;

  /**
   * Stores the supplied views unchecked; only bind verifies that each one exists.
   */
  public PopupAnonymityChatConfirmBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView firstText, @NonNull TextView content, @NonNull TextView okText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.content = content;
    this.okText = okText;
    this.title = title;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAnonymityChatConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAnonymityChatConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation against the parent for layout parameters; a true attachToParent then adds
    // the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_anonymity_chat_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAnonymityChatConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the same numeric identifier that the chat action binding uses for its firstText,
      // instead of a named constant.
      id = 2131362245;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // Written with the full package path, this resolves to the same R class imported above.
      id = com.valvavia.sly.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a BLLinearLayout root; any other root type throws ClassCastException here.
      return new PopupAnonymityChatConfirmBinding((BLLinearLayout) rootView, firstText, content,
          okText, title);
    }
    // Only reached through a break, with id still holding the identifier whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
