/*
 * Inflates or wraps the popup_self_provid_account layout and holds typed references to its
 * LinearLayout root and twelve required children: eight TextViews, two LinearLayouts, a CheckBox
 * and an ImageView. Both inflate overloads funnel into bind. bind looks up the twelve ids one
 * after another and passes the views to the constructor in the same order. The first lookup that
 * returns null ends the search, and a NullPointerException naming that id is thrown instead of a
 * binding being returned.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupSelfProvidAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bindAccountInfo;

  @NonNull
  public final TextView bindAccountInfoMessage;

  @NonNull
  public final TextView bindAccountTv;

  @NonNull
  public final LinearLayout bindLl;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextView directGoTv;

  @NonNull
  public final TextView getAccountInfo;

  @NonNull
  public final TextView getAccountInfoMessage;

  @NonNull
  public final TextView getAccountInfoMessageTwo;

  @NonNull
  public final TextView getAccountTv;

  @NonNull
  public final LinearLayout selfLl;

  /**
   * The thirteen parameters are positional and eight of them are TextViews, so swapping two of
   * those still compiles. bind's argument list must stay aligned with this signature.
   */
  public PopupSelfProvidAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bindAccountInfo, @NonNull TextView bindAccountInfoMessage,
      @NonNull TextView bindAccountTv, @NonNull LinearLayout bindLl, @NonNull CheckBox checkBox,
      @NonNull ImageView closeImg, @NonNull TextView directGoTv, @NonNull TextView getAccountInfo,
      @NonNull TextView getAccountInfoMessage, @NonNull TextView getAccountInfoMessageTwo,
      @NonNull TextView getAccountTv, @NonNull LinearLayout selfLl) {
    this.rootView = rootView;
    this.bindAccountInfo = bindAccountInfo;
    this.bindAccountInfoMessage = bindAccountInfoMessage;
    this.bindAccountTv = bindAccountTv;
    this.bindLl = bindLl;
    this.checkBox = checkBox;
    this.closeImg = closeImg;
    this.directGoTv = directGoTv;
    this.getAccountInfo = getAccountInfo;
    this.getAccountInfoMessage = getAccountInfoMessage;
    this.getAccountInfoMessageTwo = getAccountInfoMessageTwo;
    this.getAccountTv = getAccountTv;
    this.selfLl = selfLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelfProvidAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent, so the root is inflated without parent layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelfProvidAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater only uses parent for layout parameters, and
    // the addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_self_provid_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelfProvidAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With twelve lookups in sequence, only the earliest absent view is reported. For example, a
    // layout missing both bind_ll and self_ll reports bind_ll, because the block exits there and
    // self_ll is never searched.
    missingId: {
      id = R.id.bind_account_info;
      TextView bindAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountInfo == null) {
        break missingId;
      }

      id = R.id.bind_account_info_message;
      TextView bindAccountInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountInfoMessage == null) {
        break missingId;
      }

      id = R.id.bind_account_tv;
      TextView bindAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountTv == null) {
        break missingId;
      }

      // bind_ll and self_ll are received as LinearLayout; a view with one of these ids but of
      // another type throws ClassCastException at the assignment.
      id = R.id.bind_ll;
      LinearLayout bindLl = ViewBindings.findChildViewById(rootView, id);
      if (bindLl == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.closeImg;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.direct_go_tv;
      TextView directGoTv = ViewBindings.findChildViewById(rootView, id);
      if (directGoTv == null) {
        break missingId;
      }

      // The get_account_* lookups follow the seven earlier ones, so they are reached only when all
      // seven of those views exist.
      id = R.id.get_account_info;
      TextView getAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (getAccountInfo == null) {
        break missingId;
      }

      id = R.id.get_account_info_message;
      TextView getAccountInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (getAccountInfoMessage == null) {
        break missingId;
      }

      id = R.id.get_account_info_message_two;
      TextView getAccountInfoMessageTwo = ViewBindings.findChildViewById(rootView, id);
      if (getAccountInfoMessageTwo == null) {
        break missingId;
      }

      id = R.id.get_account_tv;
      TextView getAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (getAccountTv == null) {
        break missingId;
      }

      id = R.id.self_ll;
      LinearLayout selfLl = ViewBindings.findChildViewById(rootView, id);
      if (selfLl == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and getRoot returns this same object.
      return new PopupSelfProvidAccountBinding((LinearLayout) rootView, bindAccountInfo,
          bindAccountInfoMessage, bindAccountTv, bindLl, checkBox, closeImg, directGoTv,
          getAccountInfo, getAccountInfoMessage, getAccountInfoMessageTwo, getAccountTv, selfLl);
    }
    // id holds the last id assigned, which is the one whose lookup failed; getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
