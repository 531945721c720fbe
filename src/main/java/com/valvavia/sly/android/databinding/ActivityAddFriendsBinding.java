/*
 * Binds the add-friends layout: inflate builds the view tree and bind looks up each required child
 * by id, failing fast if any is absent, then exposes the views as final fields. The root must be a
 * FrameLayout, since bind casts it, and the four children are fetched in a fixed order, so when
 * several are absent only the first is reported.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.SearchUserView;

public final class ActivityAddFriendsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout msgCenterHeader;

  @NonNull
  public final LinearLayout myQrCodeLl;

  @NonNull
  public final LinearLayout scanLl;

  @NonNull
  public final SearchUserView searchUserView;

  public ActivityAddFriendsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout msgCenterHeader, @NonNull LinearLayout myQrCodeLl,
      @NonNull LinearLayout scanLl, @NonNull SearchUserView searchUserView) {
    this.rootView = rootView;
    this.msgCenterHeader = msgCenterHeader;
    this.myQrCodeLl = myQrCodeLl;
    this.scanLl = scanLl;
    this.searchUserView = searchUserView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params for the root.
   */
  @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching; attaching by hand below keeps the returned view the layout's own root, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_add_friends, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFriendsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and reaching the throw
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.msg_center_header;
      LinearLayout msgCenterHeader = ViewBindings.findChildViewById(rootView, id);
      if (msgCenterHeader == null) {
        break missingId;
      }

      id = R.id.my_qr_code_ll;
      LinearLayout myQrCodeLl = ViewBindings.findChildViewById(rootView, id);
      if (myQrCodeLl == null) {
        break missingId;
      }

      id = R.id.scan_ll;
      LinearLayout scanLl = ViewBindings.findChildViewById(rootView, id);
      if (scanLl == null) {
        break missingId;
      }

      id = R.id.searchUserView;
      SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityAddFriendsBinding((FrameLayout) rootView, msgCenterHeader, myQrCodeLl,
          scanLl, searchUserView);
    }
    // getResourceName turns the int id into its resource name, so a missing scan_ll is reported by
    // name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
