/*
 * Gives typed access to the popup_society_interact_use layout, a FrameLayout root with five
 * TextViews and an ImageView. Both inflate methods end in bind. bind looks up label, interact_des,
 * interact_icon, interact_intro, interact_name and ok_tv in that order, and either returns a
 * binding holding all six or throws naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupSocietyInteractUseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Fields are named apart from their ids: description, icon, intro and name come from
   * interact_des, interact_icon, interact_intro and interact_name, and okText from ok_tv.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView okText;

  /**
   * Stores the views as given without checking them; bind is where their presence is enforced.
   */
  public PopupSocietyInteractUseBinding(@NonNull FrameLayout rootView, @NonNull TextView label,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView intro,
      @NonNull TextView name, @NonNull TextView okText) {
    this.rootView = rootView;
    this.label = label;
    this.description = description;
    this.icon = icon;
    this.intro = intro;
    this.name = name;
    this.okText = okText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSocietyInteractUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSocietyInteractUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; the inflater never attaches the root itself, only the addView below
    // does.
    View root = inflater.inflate(R.layout.popup_society_interact_use, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSocietyInteractUseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // R.id.label is an app id, unlike the framework title id used by the share popups.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.interact_des;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.interact_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.interact_intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.interact_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // Only reached with all six found; the root must be a FrameLayout for the cast.
      return new PopupSocietyInteractUseBinding((FrameLayout) rootView, label, description, icon,
          intro, name, okText);
    }
    // Runs after a break; getResourceName converts the stored int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
