/*
 * Binds the popup_person_medal_share layout: a root FrameLayout with a close icon, a preview
 * image, a RecyclerView and two ViewStubs. Both inflate overloads finish in bind, which finds all
 * five children by id in field order. The first missing child causes an exception naming its id;
 * the stubs are stored uninflated.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupPersonMedalShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the ViewStub itself, not its content. After ViewStub.inflate the stub leaves the
   * hierarchy, so this field keeps pointing at the detached stub, and a second inflate call throws
   * IllegalStateException.
   */
  @NonNull
  public final ViewStub shareStub;

  @NonNull
  public final ViewStub shareAllStub;

  public PopupPersonMedalShareBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView previewImage,
      @NonNull RecyclerView recyclerView, @NonNull ViewStub shareStub,
      @NonNull ViewStub shareAllStub) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.previewImage = previewImage;
    this.recyclerView = recyclerView;
    this.shareStub = shareStub;
    this.shareAllStub = shareAllStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPersonMedalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPersonMedalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so a given parent can still shape the root's layout params.
    // Attaching is done below only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_person_medal_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPersonMedalShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ic_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this is an ordinary app
      // id.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The stubs must still be ViewStubs at bind time. A layout whose stub was already inflated
      // no longer holds a view with this id unless the inflated view carries it, and in that case
      // the ViewStub assignment throws ClassCastException.
      id = R.id.share_view;
      ViewStub shareStub = ViewBindings.findChildViewById(rootView, id);
      if (shareStub == null) {
        break missingId;
      }

      id = R.id.share_view_all;
      ViewStub shareAllStub = ViewBindings.findChildViewById(rootView, id);
      if (shareAllStub == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views, and the cast requires a FrameLayout
      // root.
      return new PopupPersonMedalShareBinding((FrameLayout) rootView, closeIcon, previewImage,
          recyclerView, shareStub, shareAllStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
