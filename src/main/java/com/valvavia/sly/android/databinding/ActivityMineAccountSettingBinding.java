/*
 * Binds the activity_mine_account_setting layout, giving typed access to its five LinearLayout
 * rows, five TextViews and an arrow ImageView. Callers use either inflate overload, which
 * delegates to bind. bind resolves all eleven child ids under the LinearLayout root and only then
 * constructs the instance, so every field is non-null once construction returns. An absent id
 * stops binding with an exception that names it.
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
 * Binding for activity_mine_account_setting.
 */
public final class ActivityMineAccountSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final LinearLayout qqLayout;

  @NonNull
  public final LinearLayout cancelAccountLayout;

  @NonNull
  public final TextView wechatStatusText;

  @NonNull
  public final TextView qqStatusText;

  @NonNull
  public final TextView passwordStatusText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ImageView phoneArrow;

  @NonNull
  public final TextView agreementTipText;

  /**
   * The constructor performs no lookups or checks; it relies on its caller, normally bind, to pass
   * views from the same tree in this exact order.
   */
  public ActivityMineAccountSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout phoneLayout, @NonNull LinearLayout passwordLayout, @NonNull LinearLayout wechatLayout, @NonNull LinearLayout qqLayout, @NonNull LinearLayout cancelAccountLayout, @NonNull TextView wechatStatusText, @NonNull TextView qqStatusText, @NonNull TextView passwordStatusText, @NonNull TextView phoneText, @NonNull ImageView phoneArrow, @NonNull TextView agreementTipText) {
    this.rootView = rootView;
    this.phoneLayout = phoneLayout;
    this.passwordLayout = passwordLayout;
    this.wechatLayout = wechatLayout;
    this.qqLayout = qqLayout;
    this.cancelAccountLayout = cancelAccountLayout;
    this.wechatStatusText = wechatStatusText;
    this.qqStatusText = qqStatusText;
    this.passwordStatusText = passwordStatusText;
    this.phoneText = phoneText;
    this.phoneArrow = phoneArrow;
    this.agreementTipText = agreementTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that attachment happens only through the explicit addView
    // below, after inflation completes.
    View root = inflater.inflate(R.layout.activity_mine_account_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineAccountSettingBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in sequence; a null result breaks out of this block, leaving id set to
    // the id that failed.
    missingId: {
      id = R.id.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.qq_layout;
      LinearLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqLayout == null) {
        break missingId;
      }

      id = R.id.cancel_account_layout;
      LinearLayout cancelAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountLayout == null) {
        break missingId;
      }

      // The status TextViews are looked up only after all five row layouts were found, so a
      // missing row is reported before any missing status text.
      id = R.id.wechat_status_text;
      TextView wechatStatusText = ViewBindings.findChildViewById(rootView, id);
      if (wechatStatusText == null) {
        break missingId;
      }

      id = R.id.qq_status_text;
      TextView qqStatusText = ViewBindings.findChildViewById(rootView, id);
      if (qqStatusText == null) {
        break missingId;
      }

      id = R.id.password_status_text;
      TextView passwordStatusText = ViewBindings.findChildViewById(rootView, id);
      if (passwordStatusText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.phone_arrow;
      ImageView phoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (phoneArrow == null) {
        break missingId;
      }

      // agreement_tip_text is checked last, so it is reported only when every other id resolved.
      id = R.id.agreement_tip_text;
      TextView agreementTipText = ViewBindings.findChildViewById(rootView, id);
      if (agreementTipText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails with
      // ClassCastException.
      return new ActivityMineAccountSettingBinding((LinearLayout) rootView, phoneLayout, passwordLayout, wechatLayout, qqLayout, cancelAccountLayout, wechatStatusText, qqStatusText, passwordStatusText, phoneText, phoneArrow, agreementTipText);
    }
    // For example, if wechat_layout is missing, id still holds R.id.wechat_layout; its resource
    // name is resolved here and appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
