/*
 * Binds the views of the activity_real_name_auth_success_dark layout to typed final fields.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or pass an inflated root straight to bind. bind looks up seven children by id and builds
 * the binding only once all of them are found; otherwise it throws, so a returned instance never
 * holds a null view.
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
 * Holds only the view references fixed at construction, so each instance stays tied to one
 * inflated tree.
 */
public final class ActivityRealNameAuthSuccessDarkBinding implements ViewBinding {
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
   * Only stores its arguments; the non-null promise on each field rests on the caller, and bind
   * keeps it by checking every lookup before calling here.
   */
  public ActivityRealNameAuthSuccessDarkBinding(@NonNull LinearLayout rootView,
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

  /**
   * Returns the LinearLayout at the top of the inflated tree, the one view to place in a window or
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameAuthSuccessDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameAuthSuccessDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params; the explicit addView
    // below does any attaching, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_real_name_auth_success_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameAuthSuccessDarkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the error path with
    // id still set.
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRealNameAuthSuccessDarkBinding((LinearLayout) rootView, againAuthTv,
          againRnAuthTv, image, idTv, infoTv, privacyUserCenterTv, ucUidTv);
    }
    // Reached only through a break, with id holding the first failed lookup; if info_tv is absent,
    // the first four lookups succeed and the name of R.id.info_tv goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
