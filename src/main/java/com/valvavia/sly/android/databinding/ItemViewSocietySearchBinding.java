/*
 * Holds direct references to the children of one inflated item_view_society_search layout, so
 * callers can fill them without repeated lookups. Both inflate overloads end in bind, and bind can
 * also be called on a root inflated elsewhere. bind looks up each required child once, in a fixed
 * order. It either returns a binding whose fields are all non-null or throws naming the first id
 * it could not find. The fields are final and set only by the constructor.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewSocietySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final DrawableText subtitle;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Parameters come in bind's lookup order (count, avatar, tag, subtitle, title, name container),
   * not in field order, so a direct caller must pass them in that order.
   */
  public ItemViewSocietySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView count, @NonNull RoundedImageView avatar, @NonNull TextView tag,
      @NonNull DrawableText subtitle, @NonNull TextView title,
      @NonNull LinearLayout nameContainer) {
    this.rootView = rootView;
    this.count = count;
    this.avatar = avatar;
    this.tag = tag;
    this.subtitle = subtitle;
    this.title = title;
    this.nameContainer = nameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSocietySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is then called on it directly.
   */
  @NonNull
  public static ItemViewSocietySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the item's own root, which is attached by hand only when asked.
    View root = inflater.inflate(R.layout.item_view_society_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSocietySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131366313;
      // findChildViewById is generic, so if the view under this id has another class the
      // assignment throws ClassCastException rather than reaching the null check.
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = 2131366340;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131366369;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = 2131366403;
      DrawableText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131366410;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.society_name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; another root type fails on this cast after all
      // children were found.
      return new ItemViewSocietySearchBinding((ConstraintLayout) rootView, count, avatar, tag,
          subtitle, title, nameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
