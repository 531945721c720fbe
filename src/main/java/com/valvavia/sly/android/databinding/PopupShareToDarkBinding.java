/*
 * Binds the views of the popup_share_to_dark layout: the same five children under a
 * LinearLayoutCompat root as PopupShareToBinding, but read from a different layout resource.
 * inflate turns the layout into a tree and delegates to bind. bind searches the tree for each
 * child by id, in the order recycler list, send text, icon, message field, title, and builds the
 * binding only when all are present. Code holding a binding then uses the final fields directly,
 * with getRoot giving the tree's top view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class PopupShareToDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView send;

  @NonNull
  public final RoundedImageView sendIcon;

  @NonNull
  public final EditText sendMsg;

  @NonNull
  public final TextView title;

  public PopupShareToDarkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView send,
      @NonNull RoundedImageView sendIcon, @NonNull EditText sendMsg, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.send = send;
    this.sendIcon = sendIcon;
    this.sendMsg = sendMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareToDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add the returned root wherever
    // it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareToDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the return value the inflated root; with
    // attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.popup_share_to_dark, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareToDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If this lookup fails, id still holds the recyclerView id, so the exception names it even
      // though the later views were never checked.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_icon;
      RoundedImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.send_msg;
      EditText sendMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendMsg == null) {
        break missingId;
      }

      // The framework title id, not an app id, is expected on the title view here as in the light
      // variant.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new PopupShareToDarkBinding((LinearLayoutCompat) rootView, recyclerView, send,
          sendIcon, sendMsg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
