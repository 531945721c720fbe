/*
 * Wraps the views of the popup_group_chat_preview layout, whose root is a BLConstraintLayout. The
 * inflate methods build the tree and always end in bind, which also serves callers holding an
 * already inflated tree. bind resolves nine descendants in a fixed order: text views, two
 * containers, an ImageView, and an Avatar. It builds the holder only if every one is present, and
 * otherwise reports the first absent id by name.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class PopupGroupChatPreviewBinding implements ViewBinding {
  /**
   * Kept as the BLConstraintLayout type, so callers get that type from getRoot without casting.
   */
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final TextView groupChatCreate;

  @NonNull
  public final TextView intro;

  @NonNull
  public final LinearLayout introContainer;

  @NonNull
  public final ImageView layoutFail;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  /**
   * Found with the same generic lookup as the other views; the declared type Avatar makes the
   * assignment compile, and the view is used with that type.
   */
  @NonNull
  public final Avatar ownerAvatar;

  @NonNull
  public final LinearLayoutCompat ownerContainer;

  @NonNull
  public final TextView ownerName;

  public PopupGroupChatPreviewBinding(@NonNull BLConstraintLayout rootView,
      @NonNull TextView groupChatCreate, @NonNull TextView intro,
      @NonNull LinearLayout introContainer, @NonNull ImageView layoutFail, @NonNull TextView name,
      @NonNull TextView num, @NonNull Avatar ownerAvatar,
      @NonNull LinearLayoutCompat ownerContainer, @NonNull TextView ownerName) {
    this.rootView = rootView;
    this.groupChatCreate = groupChatCreate;
    this.intro = intro;
    this.introContainer = introContainer;
    this.layoutFail = layoutFail;
    this.name = name;
    this.num = num;
    this.ownerAvatar = ownerAvatar;
    this.ownerContainer = ownerContainer;
    this.ownerName = ownerName;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGroupChatPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no layout parameters taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGroupChatPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the returned view is always this layout's root, which
    // bind casts below.
    View root = inflater.inflate(R.layout.popup_group_chat_preview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGroupChatPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookup order below decides which id is reported. If both intro and name are missing,
    // intro is the one named.
    missingId: {
      id = R.id.group_chat_create;
      TextView groupChatCreate = ViewBindings.findChildViewById(rootView, id);
      if (groupChatCreate == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.intro_container;
      LinearLayout introContainer = ViewBindings.findChildViewById(rootView, id);
      if (introContainer == null) {
        break missingId;
      }

      // A literal integer id is used for this view; the error path can still turn it into a name
      // through the resources.
      id = 2131363931;
      ImageView layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.owner_avatar;
      Avatar ownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.owner_container;
      LinearLayoutCompat ownerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.owner_name;
      TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      // Reached only when all nine views are present. The root must be a BLConstraintLayout, or
      // the cast throws ClassCastException.
      return new PopupGroupChatPreviewBinding((BLConstraintLayout) rootView, groupChatCreate,
          intro, introContainer, layoutFail, name, num, ownerAvatar, ownerContainer, ownerName);
    }
    // Turns id, left at the failed lookup's value, into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
