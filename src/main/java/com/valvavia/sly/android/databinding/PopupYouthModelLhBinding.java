/*
 * Holds typed references to the root and the two text views of the popup_youth_model_lh layout, so
 * callers need no findViewById calls of their own. Callers either use inflate, which builds the
 * view tree and passes it to bind, or call bind on a view they inflated themselves. bind checks
 * that both children exist before it builds the object, so every field is non-null afterwards.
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

public final class PopupYouthModelLhBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemOk;

  @NonNull
  public final TextView itemOpenYm;

  public PopupYouthModelLhBinding(@NonNull LinearLayout rootView, @NonNull TextView itemOk,
      @NonNull TextView itemOpenYm) {
    this.rootView = rootView;
    this.itemOk = itemOk;
    this.itemOpenYm = itemOpenYm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupYouthModelLhBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupYouthModelLhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached because an attached inflate returns parent instead
    // of the new root, and bind would then search the wrong view. When attaching is asked for,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.popup_youth_model_lh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupYouthModelLhBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_ok;
      TextView itemOk = ViewBindings.findChildViewById(rootView, id);
      if (itemOk == null) {
        break missingId;
      }

      id = R.id.item_open_ym;
      TextView itemOpenYm = ViewBindings.findChildViewById(rootView, id);
      if (itemOpenYm == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new PopupYouthModelLhBinding((LinearLayout) rootView, itemOk, itemOpenYm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
