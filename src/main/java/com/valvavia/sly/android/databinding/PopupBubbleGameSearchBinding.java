/*
 * Binds the popup_bubble_game_search layout to final fields. Its ConstraintLayout root holds an
 * EditText (et_content) and ImageViews with ids iv_icon, iv_left_ic_remove_firend, iv_ok and
 * iv_title. Both inflate methods inflate detached and then call bind. bind resolves each child by
 * id, throws NullPointerException naming the first id it cannot find, and sets container to the
 * root itself, so rootView and container are one view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/** @noinspection ALL*/
public final class PopupBubbleGameSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView okIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView titleIcon;

  /**
   * The parameters come in the order content, icon, secondIcon, okIcon, container, titleIcon,
   * which is not the field order.
   */
  public PopupBubbleGameSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText content, @NonNull ImageView icon, @NonNull ImageView secondIcon,
      @NonNull ImageView okIcon, @NonNull ConstraintLayout container, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.icon = icon;
    this.okIcon = okIcon;
    this.secondIcon = secondIcon;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBubbleGameSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBubbleGameSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_bubble_game_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBubbleGameSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported below.
    int id;
    // Checks run et_content, iv_icon, iv_left_ic_remove_firend, iv_ok, iv_title; a break leaves
    // the failing id in id for the message.
    missingId: {
      id = R.id.et_content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // secondIcon comes from id iv_left_ic_remove_firend. If the layout drops or renames that id,
      // this lookup returns null and bind throws.
      id = R.id.iv_left_ic_remove_firend;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView okIcon = ViewBindings.findChildViewById(rootView, id);
      if (okIcon == null) {
        break missingId;
      }

      // This is the root again, not a separate child; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_title;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      return new PopupBubbleGameSearchBinding((ConstraintLayout) rootView, content, icon,
          secondIcon, okIcon, container, titleIcon);
    }
    // Reached only through a break, so id always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
