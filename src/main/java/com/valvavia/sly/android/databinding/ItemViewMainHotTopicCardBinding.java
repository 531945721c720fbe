/*
 * Binds the item_view_main_hot_topic_card layout, whose FrameLayout root holds one RecyclerView
 * under item_rv. inflate builds the tree and hands the root to bind, which either returns a
 * binding with both views or throws a NullPointerException naming the missing ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemViewMainHotTopicCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  public ItemViewMainHotTopicCardBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMainHotTopicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMainHotTopicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root takes layout parameters from parent; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_view_main_hot_topic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMainHotTopicCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_rv;
      // A null result breaks out with id still set to item_rv, and the code after the block turns
      // that ID into the exception message.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      return new ItemViewMainHotTopicCardBinding((FrameLayout) rootView, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
