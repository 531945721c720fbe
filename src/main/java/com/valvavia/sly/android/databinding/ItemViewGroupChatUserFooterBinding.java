/*
 * Binds a user-list footer whose layout is a single DrawableText, the root itself, with no child
 * views to find. inflate inflates the root detached, optionally adds it to the parent, then wraps
 * it through bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewGroupChatUserFooterBinding implements ViewBinding {
  @NonNull
  public final DrawableText rootView;

  public ItemViewGroupChatUserFooterBinding(@NonNull DrawableText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DrawableText getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGroupChatUserFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGroupChatUserFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a DrawableText, because bind casts it and fails otherwise.
    View root = inflater.inflate(R.layout.item_view_group_chat_user_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGroupChatUserFooterBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView; a null cast succeeds in
    // Java, so without this check a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a DrawableText.
    return new ItemViewGroupChatUserFooterBinding((DrawableText) rootView);
  }
}
