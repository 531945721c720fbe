/*
 * Binds the dark search user item layout to typed fields, using the same five child ids and field
 * types as ItemViewSearchUserBinding but a separate layout resource. inflate builds that layout
 * and forwards the root to bind, which also works alone on an already inflated view. bind resolves
 * the children in order and either returns a binding holding all of them or throws naming the
 * first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewSearchUserDarkBinding implements ViewBinding {
  /**
   * bind casts to ConstraintLayout only after all five lookups succeed, so a wrong root type
   * appears as ClassCastException after the missing-view checks.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView nobleIconImage;

  @NonNull
  public final TextView userId;

  public ItemViewSearchUserDarkBinding(@NonNull ConstraintLayout rootView, @NonNull Button action,
      @NonNull Avatar avatar, @NonNull TextView nameText, @NonNull ImageView nobleIconImage,
      @NonNull TextView userId) {
    this.rootView = rootView;
    this.action = action;
    this.avatar = avatar;
    this.nameText = nameText;
    this.nobleIconImage = nobleIconImage;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSearchUserDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand when attachToParent is true, so bind gets the root
   * itself; parent must be non-null in that case.
   */
  @NonNull
  public static ItemViewSearchUserDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This layout resource is what sets the class apart; bind checks the same ids as the light
    // variant.
    View root = inflater.inflate(R.layout.item_view_search_user_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child ends in a NullPointerException with its resource name instead of a binding.
   */
  @NonNull
  public static ItemViewSearchUserDarkBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup so a break carries out the id that failed; for example,
    // a layout lacking avatar leaves id at R.id.avatar and the last three lookups are skipped.
    missingId: {
      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.noble_icon_image;
      ImageView nobleIconImage = ViewBindings.findChildViewById(rootView, id);
      if (nobleIconImage == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // Reached only after all five views were found.
      return new ItemViewSearchUserDarkBinding((ConstraintLayout) rootView, action, avatar,
          nameText, nobleIconImage, userId);
    }
    // Runs only after a break, turning the numeric id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
