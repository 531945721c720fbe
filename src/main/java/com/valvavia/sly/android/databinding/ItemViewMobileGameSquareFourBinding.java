/*
 * Gives typed access to the views of the item_view_mobile_game_square_four_ layout, which has a
 * LinearLayout root. The inflate overloads create the tree and delegate to bind. bind resolves
 * five children by id in order and returns a binding, or throws naming the first id that could not
 * be found. The root is exposed twice, as rootView and as layout, and both point at the same
 * object.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemViewMobileGameSquareFourBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemDes;

  @NonNull
  public final TextView itemFlag;

  @NonNull
  public final RoundedImageView itemImg;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView testIcon;

  /**
   * Takes layout separately from rootView, even though bind passes the same LinearLayout for both.
   */
  public ItemViewMobileGameSquareFourBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemDes, @NonNull TextView itemFlag, @NonNull RoundedImageView itemImg,
      @NonNull LinearLayout layout, @NonNull TextView itemName, @NonNull ImageView testIcon) {
    this.rootView = rootView;
    this.layout = layout;
    this.itemDes = itemDes;
    this.itemFlag = itemFlag;
    this.itemImg = itemImg;
    this.itemName = itemName;
    this.testIcon = testIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMobileGameSquareFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMobileGameSquareFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to give the root fitting layout params. Adding the root to
    // the parent is left to the check below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_view_mobile_game_square_four_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMobileGameSquareFourBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemDes;
      TextView itemDes = ViewBindings.findChildViewById(rootView, id);
      if (itemDes == null) {
        break missingId;
      }

      id = R.id.itemFlag;
      TextView itemFlag = ViewBindings.findChildViewById(rootView, id);
      if (itemFlag == null) {
        break missingId;
      }

      id = R.id.itemImg;
      RoundedImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // the root's descendants and would never return the root itself.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // If every earlier lookup succeeds but test_icon is missing, id now holds test_icon, and
      // that is the name the exception reports.
      id = R.id.test_icon;
      ImageView testIcon = ViewBindings.findChildViewById(rootView, id);
      if (testIcon == null) {
        break missingId;
      }

      return new ItemViewMobileGameSquareFourBinding(layout, itemDes, itemFlag, itemImg, layout,
          itemName, testIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
