/*
 * Binds the views of the item_view_select_user_list layout to typed fields. For the included
 * second_line view, the field holds a nested binding rather than the raw view. The inflate
 * overloads build the tree and pass its root to bind. bind resolves avatar_2, iv_check_box,
 * iv_gender, iv_user_tag, second_line, name_text and sub_text in that order, and throws on the
 * first one absent. The nested binding is created in the middle of that sequence, before name_text
 * and sub_text are looked up.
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
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewSelectUserListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar2;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivUserTag;

  /**
   * Holds the binding built from the second_line view rather than the view itself, so that
   * subtree's children are reached through this object's fields.
   */
  @NonNull
  public final SecondLineBinding secondLine;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subText;

  /**
   * Expects an already-built SecondLineBinding. Only bind derives it from the second_line view, so
   * building the class directly means the caller supplies that binding.
   */
  public ItemViewSelectUserListBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar2,
      @NonNull ImageView ivCheckBox, @NonNull ImageView ivGender, @NonNull ImageView ivUserTag,
      @NonNull SecondLineBinding secondLine, @NonNull TextView nameText, @NonNull TextView subText) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.ivCheckBox = ivCheckBox;
    this.ivGender = ivGender;
    this.ivUserTag = ivUserTag;
    this.secondLine = secondLine;
    this.nameText = nameText;
    this.subText = subText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSelectUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSelectUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. Attaching follows separately, and only when asked.
    View root = inflater.inflate(R.layout.item_view_select_user_list, parent, false);
    // parent cannot be null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSelectUserListBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.avatar_2;
      Avatar avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_user_tag;
      ImageView ivUserTag = ViewBindings.findChildViewById(rootView, id);
      if (ivUserTag == null) {
        break missingId;
      }

      id = R.id.second_line;
      // The included root is fetched as a plain View because it is handed on to
      // SecondLineBinding.bind and not stored as is.
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // Any exception from SecondLineBinding.bind propagates straight out of this method, skipping
      // the missing-ID message below. It is also raised before name_text and sub_text are checked.
      SecondLineBinding secondLineBinding = SecondLineBinding.bind(secondLine);

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // Runs only if every lookup and the nested bind succeeded. The cast requires the layout's
      // top element to be a LinearLayout.
      return new ItemViewSelectUserListBinding((LinearLayout) rootView, avatar2, ivCheckBox,
          ivGender, ivUserTag, secondLineBinding, nameText, subText);
    }
    // id names the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
