/*
 * Binds R.layout.activity_login_third_content: a LinearLayout root containing two more
 * LinearLayouts under R.id.wx_login_layout and R.id.qq_login_layout. inflate creates the tree and
 * always goes through bind. bind finds wx_login_layout first, then qq_login_layout, and creates
 * the binding only if both are present; otherwise it throws NullPointerException with the missing
 * id's name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_login_third_content.
 */
public final class ActivityLoginThirdContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This and qqLoginLayout are separate LinearLayouts inside the root, found by their own ids and
   * distinct from rootView.
   */
  @NonNull
  public final LinearLayout wxLoginLayout;

  @NonNull
  public final LinearLayout qqLoginLayout;

  public ActivityLoginThirdContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout wxLoginLayout, @NonNull LinearLayout qqLoginLayout) {
    this.rootView = rootView;
    this.wxLoginLayout = wxLoginLayout;
    this.qqLoginLayout = qqLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginThirdContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginThirdContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params; attaching is done
    // below, and a null parent there throws.
    View root = inflater.inflate(R.layout.activity_login_third_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginThirdContentBinding bind(@NonNull View rootView) {
    int id;
    // If both ids are absent, only R.id.wx_login_layout is reported, because the block exits at
    // the first failed lookup.
    missingId: {
      id = R.id.wx_login_layout;
      LinearLayout wxLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginLayout == null) {
        break missingId;
      }

      id = R.id.qq_login_layout;
      LinearLayout qqLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqLoginLayout == null) {
        break missingId;
      }

      // The argument order matches the constructor; because both children are LinearLayouts,
      // swapping them would compile but bind the wrong views.
      return new ActivityLoginThirdContentBinding((LinearLayout) rootView, wxLoginLayout, qqLoginLayout);
    }
    // getResourceName gives the missing id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
