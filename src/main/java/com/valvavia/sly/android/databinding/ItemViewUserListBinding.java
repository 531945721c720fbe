/*
 * Binds an inflated item_view_user_list row, including a nested binding for its included second
 * line. inflate passes the new root to bind, which finds nine children in a fixed order. For the
 * second-line slot it finds the included view and hands it to SecondLineBinding.bind, so the
 * stored field is that binding rather than a View. When a lookup fails, the block is left with the
 * last tried id, and the error names that id.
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
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewUserListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final DrawableText extraTag;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final DrawableText myRanking;

  /**
   * Holds a binding object for the included layout rather than the included view itself.
   */
  @NonNull
  public final SecondLineBinding secondLine;

  @NonNull
  public final ImageView userTag;

  /**
   * Parameter order follows bind: avatar first, then the images, ranking, second-line binding and
   * extra tag, with name and footer last.
   */
  public ItemViewUserListBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView gender, @NonNull ImageView userTag, @NonNull ImageView moreImg,
      @NonNull DrawableText myRanking, @NonNull SecondLineBinding secondLine,
      @NonNull DrawableText extraTag, @NonNull TextView userName, @NonNull TextView footer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gender = gender;
    this.userTag = userTag;
    this.moreImg = moreImg;
    this.myRanking = myRanking;
    this.secondLine = secondLine;
    this.extraTag = extraTag;
    this.userName = userName;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root while parent still supplies its
    // layout params; attachToParent true therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_view_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewUserListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.iv_user_tag;
      ImageView userTag = ViewBindings.findChildViewById(rootView, id);
      if (userTag == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImg = ViewBindings.findChildViewById(rootView, id);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.my_ranking;
      DrawableText myRanking = ViewBindings.findChildViewById(rootView, id);
      if (myRanking == null) {
        break missingId;
      }

      id = 2131366069;
      // Looked up as a plain View, so any root class passes; the nested bind below receives it
      // only after this null check.
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so whatever SecondLineBinding.bind does with the
      // included view happens even if a later child of this row turns out to be missing.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      id = 2131367186;
      DrawableText extraTag = ViewBindings.findChildViewById(rootView, id);
      if (extraTag == null) {
        break missingId;
      }

      id = 2131367286;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = 2131367394;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemViewUserListBinding((LinearLayout) rootView, avatar, gender, userTag, moreImg,
          myRanking, binding_secondLine, extraTag, userName, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
