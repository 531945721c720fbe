/*
 * Wraps the views of the popup_group_chat_setting layout, whose root is a BLConstraintLayout.
 * Inflation passes the root to bind, which resolves seven descendants by id and fills container
 * from the root itself. It either builds the holder or throws, naming the first id not found. The
 * title field is filled from the tv_title id, so a view carrying a plain title id in this layout
 * is not what it holds.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

public final class PopupGroupChatSettingBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView btnCustom1;

  @NonNull
  public final BLTextView btnCustom2;

  /**
   * Not a separate view: bind fills it from the root, so it is always the same object as rootView.
   */
  @NonNull
  public final BLConstraintLayout container;

  @NonNull
  public final TextView des;

  @NonNull
  public final BLEditText etInput;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  public PopupGroupChatSettingBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView btnCustom1, @NonNull BLTextView btnCustom2,
      @NonNull BLConstraintLayout container, @NonNull TextView des, @NonNull BLEditText etInput,
      @NonNull ImageView image, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCustom1 = btnCustom1;
    this.btnCustom2 = btnCustom2;
    this.container = container;
    this.des = des;
    this.etInput = etInput;
    this.image = image;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives this layout's root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.popup_group_chat_setting, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGroupChatSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On any break, id holds the id whose lookup returned null, and later lookups are skipped.
    missingId: {
      id = 2131362182;
      BLTextView btnCustom1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom1 == null) {
        break missingId;
      }

      id = 2131362218;
      BLTextView btnCustom2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom2 == null) {
        break missingId;
      }

      // The root is cast here, after the two button lookups. A root of the wrong type therefore
      // throws ClassCastException only once those two views have been found; if either is missing,
      // the missing-view error comes first.
      BLConstraintLayout container = (BLConstraintLayout) rootView;

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      // Declared type BLEditText; the view at et_input must be of that type for the field to be
      // usable as one.
      id = com.valvavia.sly.android.R.id.et_input;
      BLEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = 2131363930;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The field named title is bound to the tv_title id.
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again; this repeats the earlier cast, so container and rootView end up
      // the same object.
      return new PopupGroupChatSettingBinding((BLConstraintLayout) rootView, btnCustom1, btnCustom2,
          container, des, etInput, image, recyclerView, title);
    }
    // Names the missing view by its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
