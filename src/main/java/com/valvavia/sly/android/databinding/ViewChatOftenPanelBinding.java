/*
 * Wraps the chat "often" panel layout. inflate attaches its views to a given container, and bind
 * requires one child, recycler_view, which it stores with the root. A missing recycler_view makes
 * bind throw with that id's name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ViewChatOftenPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewChatOftenPanelBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the layout to parent and binds on parent, so parent is the root; a null parent fails
   * before inflating.
   */
  @NonNull
  public static ViewChatOftenPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(com.valvavia.sly.android.R.layout.view_chat_often_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatOftenPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewChatOftenPanelBinding(rootView, recyclerView);
    }
    // Reached only when recycler_view was not found beneath rootView; getResourceName gives its
    // name in "package:id/recycler_view" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
