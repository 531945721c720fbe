/*
 * Binds the item_society_choose_member layout: an avatar, a gender image, a nickname text and an
 * included second_line block wrapped in its own SecondLineBinding. bind finds the three plain
 * views, then the included root, and builds the nested binding from it before assembling the outer
 * object. Callers reach the inner views through the secondLine field.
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

public final class ItemSocietyChooseMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView genderImg;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final SecondLineBinding secondLine;

  public ItemSocietyChooseMemberBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView genderImg, @NonNull TextView nickTv,
      @NonNull SecondLineBinding secondLine) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderImg = genderImg;
    this.nickTv = nickTv;
    this.secondLine = secondLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocietyChooseMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocietyChooseMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_society_choose_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocietyChooseMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The genderImg field is filled from the iv_gender id, whose name differs from the field's.
      id = R.id.iv_gender;
      ImageView genderImg = ViewBindings.findChildViewById(rootView, id);
      if (genderImg == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.second_line;
      // Only a plain View is needed here, because the included block is passed on to
      // SecondLineBinding.bind rather than used directly.
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // Runs only after second_line was found. Anything this call throws passes straight out,
      // since the message below is reached only through break.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      return new ItemSocietyChooseMemberBinding((LinearLayout) rootView, avatar, genderImg, nickTv,
          binding_secondLine);
    }
    // Example: if nick_tv is absent, the block exits at that check, id still equals R.id.nick_tv,
    // and second_line is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
