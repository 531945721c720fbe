/*
 * Binds the item_view_person_avatar layout, which has a ConstraintLayout root, to a rounded icon
 * and a label group: a container, a default text, a description text and an icon. inflate inflates
 * without attaching, adds the root to parent only on request, and hands it to bind. bind finds
 * each child below the root in a fixed order and reports the first missing one by resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

public final class ItemViewPersonAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView icon;

  /**
   * Typed BLLinearLayout and BLTextView from the noober background library. The elements in the
   * layout must have these exact classes, or the lookups in bind throw ClassCastException.
   */
  @NonNull
  public final BLLinearLayout labelContainer;

  @NonNull
  public final BLTextView labelDefault;

  @NonNull
  public final TextView labelDes;

  @NonNull
  public final ImageView labelIcon;

  public ItemViewPersonAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView icon, @NonNull BLLinearLayout labelContainer,
      @NonNull BLTextView labelDefault, @NonNull TextView labelDes, @NonNull ImageView labelIcon) {
    this.rootView = rootView;
    this.icon = icon;
    this.labelContainer = labelContainer;
    this.labelDefault = labelDefault;
    this.labelDes = labelDes;
    this.labelIcon = labelIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPersonAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPersonAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true with a null parent fails at the
    // addView call below.
    View root = inflater.inflate(R.layout.item_view_person_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPersonAvatarBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // The labeled block lets a single throw site serve all five lookups. id always holds the
    // lookup that was tried last.
    missingId: {
      id = R.id.icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label_container;
      BLLinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.label_default;
      BLTextView labelDefault = ViewBindings.findChildViewById(rootView, id);
      if (labelDefault == null) {
        break missingId;
      }

      id = R.id.label_des;
      TextView labelDes = ViewBindings.findChildViewById(rootView, id);
      if (labelDes == null) {
        break missingId;
      }

      id = R.id.label_icon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. It is checked only after every
      // child lookup has succeeded.
      return new ItemViewPersonAvatarBinding((ConstraintLayout) rootView, icon, labelContainer,
          labelDefault, labelDes, labelIcon);
    }
    // For example, if label_des is absent, id is R.id.label_des and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
