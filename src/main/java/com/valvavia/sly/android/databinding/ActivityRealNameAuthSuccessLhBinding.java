/*
 * Binds the views of the activity_real_name_auth_success_lh layout to typed final fields, using
 * the same seven ids and field types as the dark variant. Both inflate overloads funnel into bind,
 * which can also take a root inflated elsewhere. A binding is only built after every child is
 * found, so its fields are never null; the first missing child stops the lookups and raises an
 * exception naming it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Immutable holder; every field is final and set once in the constructor.
 */
public final class ActivityRealNameAuthSuccessLhBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView againAuthTv;

  @NonNull
  public final TextView againRnAuthTv;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final TextView privacyUserCenterTv;

  @NonNull
  public final TextView ucUidTv;

  /**
   * Trusts its arguments as given; bind is the path that checks them for null first.
   */
  public ActivityRealNameAuthSuccessLhBinding(@NonNull LinearLayout rootView,
      @NonNull TextView againAuthTv, @NonNull TextView againRnAuthTv, @NonNull ImageView image,
      @NonNull TextView idTv, @NonNull TextView infoTv, @NonNull TextView privacyUserCenterTv,
      @NonNull TextView ucUidTv) {
    this.rootView = rootView;
    this.againAuthTv = againAuthTv;
    this.againRnAuthTv = againRnAuthTv;
    this.image = image;
    this.idTv = idTv;
    this.infoTv = infoTv;
    this.privacyUserCenterTv = privacyUserCenterTv;
    this.ucUidTv = ucUidTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameAuthSuccessLhBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameAuthSuccessLhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps control of attaching in this method, so bind always
    // receives the layout's own root rather than the parent; the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_real_name_auth_success_lh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameAuthSuccessLhBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Lookup order sets which id is reported: with both image and id_tv absent, only image is
    // named, since the block stops at its first null.
    missingId: {
      id = R.id.again_auth_tv;
      TextView againAuthTv = ViewBindings.findChildViewById(rootView, id);
      if (againAuthTv == null) {
        break missingId;
      }

      id = R.id.again_rn_auth_tv;
      TextView againRnAuthTv = ViewBindings.findChildViewById(rootView, id);
      if (againRnAuthTv == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.privacy_user_center_tv;
      TextView privacyUserCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyUserCenterTv == null) {
        break missingId;
      }

      id = R.id.uc_uid_tv;
      TextView ucUidTv = ViewBindings.findChildViewById(rootView, id);
      if (ucUidTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated view is not a LinearLayout.
      return new ActivityRealNameAuthSuccessLhBinding((LinearLayout) rootView, againAuthTv,
          againRnAuthTv, image, idTv, infoTv, privacyUserCenterTv, ucUidTv);
    }
    // If id names no resource, getResourceName throws Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
