/*
 * Binds a search input field and its icon for a layout whose content is inflated into a
 * caller-supplied parent, which then serves as the root. inflate attaches the content to the
 * parent and passes the parent to bind, which looks up et_input and then icon. If either lookup
 * fails, bind throws a NullPointerException naming that ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.noober.background.view.BLEditText;

public final class ViewSearchGroupChatBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BLEditText etInput;

  @NonNull
  public final ImageView icon;

  public ViewSearchGroupChatBinding(@NonNull View rootView, @NonNull BLEditText etInput,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchGroupChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.et_input;
      BLEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Only reached when both the input field and the icon were found.
      return new ViewSearchGroupChatBinding((View) rootView, etInput, icon);
    }
    // If et_input is present but icon is missing, id is R.id.icon at this point, so the message
    // names the icon entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSearchGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must exist because it receives the inflated content and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The view returned by inflate is not used; bind searches the parent directly once the content
    // has been attached.
    inflater.inflate(com.valvavia.sly.android.R.layout.view_search_group_chat, parent);
    return bind(parent);
  }
}
