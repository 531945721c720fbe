/*
 * Binds the assistant screen layout: a LinearLayout root, a FrameLayout, an empty-state view and a
 * RecyclerView. bind looks them up in order and throws naming the first absent id; the empty-state
 * view is wrapped in its own EmptyViewBinding, so its contents are reached through that nested
 * binding rather than through fields here.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityAssistantBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout addAccountFl;

  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addAccountFl, @NonNull EmptyViewBinding emptyView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addAccountFl = addAccountFl;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssistantBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.add_account_fl;
      FrameLayout addAccountFl = ViewBindings.findChildViewById(rootView, id);
      if (addAccountFl == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Found as a plain View rather than a typed widget, because it is only handed on to
      // EmptyViewBinding.bind.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so EmptyViewBinding.bind is never given a
      // missing view.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException.
      return new ActivityAssistantBinding((LinearLayout) rootView, addAccountFl,
          binding_emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
