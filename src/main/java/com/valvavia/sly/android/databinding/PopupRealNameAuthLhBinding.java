/*
 * Holds the views of the popup_real_name_auth_lh layout: a ConstraintLayout root and eight
 * children. These include plain EditText fields, a BLLinearLayout and BLTextView from
 * com.noober.background, and the app's DrawableText. bind resolves the children by id in a fixed
 * order and throws naming the first one absent. The inflate overloads inflate the layout and pass
 * it to bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class PopupRealNameAuthLhBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelTv;

  @NonNull
  public final EditText cardIdEt;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final BLLinearLayout layout;

  @NonNull
  public final BLTextView okTv;

  @NonNull
  public final EditText realNameEt;

  /**
   * Bound from id tv_real_name_jifen, whose word order differs from the field name, so search the
   * layout by that id when changing this view.
   */
  @NonNull
  public final DrawableText realNameJifenTv;

  public PopupRealNameAuthLhBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelTv, @NonNull EditText cardIdEt, @NonNull ImageView icon,
      @NonNull TextView infoTv, @NonNull BLLinearLayout layout, @NonNull BLTextView okTv,
      @NonNull EditText realNameEt, @NonNull DrawableText realNameJifenTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.cardIdEt = cardIdEt;
    this.icon = icon;
    this.infoTv = infoTv;
    this.layout = layout;
    this.okTv = okTv;
    this.realNameEt = realNameEt;
    this.realNameJifenTv = realNameJifenTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRealNameAuthLhBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_tv;
      ImageView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.card_id_et;
      EditText cardIdEt = ViewBindings.findChildViewById(rootView, id);
      if (cardIdEt == null) {
        break missingId;
      }

      // This is the platform id android.R.id.icon rather than an app id, so the layout's ImageView
      // must use @android:id/icon to be found.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.layout;
      // Typed BLLinearLayout, and okTv below is typed BLTextView. If the layout declares a plain
      // LinearLayout or TextView under these ids, the assignment throws ClassCastException rather
      // than the missing-view exception.
      BLLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      BLTextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.real_name_et;
      EditText realNameEt = ViewBindings.findChildViewById(rootView, id);
      if (realNameEt == null) {
        break missingId;
      }

      id = R.id.tv_real_name_jifen;
      DrawableText realNameJifenTv = ViewBindings.findChildViewById(rootView, id);
      if (realNameJifenTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null, so the @NonNull fields never hold
      // null when the holder is built through bind.
      return new PopupRealNameAuthLhBinding((ConstraintLayout) rootView, cancelTv, cardIdEt, icon,
          infoTv, layout, okTv, realNameEt, realNameJifenTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupRealNameAuthLhBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not applied. The
    // three-argument form with the eventual parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRealNameAuthLhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_real_name_auth_lh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
