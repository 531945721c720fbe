/*
 * Holds typed references to the views of the popup_share_to layout so callers reach them without
 * their own id lookups. Either inflate overload builds the tree from that layout and passes its
 * root to bind. bind looks up five children by id in a fixed order and throws at the first one
 * absent. The constructor stores the root and the five children in final fields, so each binding
 * stays tied to the one tree it was built from.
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

public final class PopupShareToBinding implements ViewBinding {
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

  /**
   * Takes views already found and checks none of them, so bind is the path that makes sure every
   * view exists.
   */
  public PopupShareToBinding(@NonNull LinearLayoutCompat rootView,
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
  public static PopupShareToBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root view is returned detached, without layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root instead of parent; parent
    // is still passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.popup_share_to, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareToBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      // This is the framework id android.R.id.title, not an app id, so the layout's title view
      // must declare that platform id.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after every
      // lookup has succeeded.
      return new PopupShareToBinding((LinearLayoutCompat) rootView, recyclerView, send, sendIcon,
          sendMsg, title);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so a missing send
    // view produces "Missing required view with ID: " followed by package:id/send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
