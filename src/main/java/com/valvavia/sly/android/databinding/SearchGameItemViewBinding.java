/*
 * Binds the views of the search_game_item_view layout to typed fields, so callers reach its text,
 * rounded image, name and icon without repeated lookups. Both inflate overloads build the layout
 * and pass the new root to bind. bind looks up each required child by id and throws if one is
 * absent. A binding can also come from calling bind on a view inflated elsewhere. The fields are
 * final and set once in the constructor, so a binding stays tied to the one view tree it was built
 * from.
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

public final class SearchGameItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final RoundedImageView itemImg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView itemIcon;

  public SearchGameItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView itemText,
      @NonNull RoundedImageView itemImg, @NonNull TextView itemName, @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.itemText = itemText;
    this.itemImg = itemImg;
    this.itemName = itemName;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGameItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGameItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, which is the
    // view bind expects. Parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.search_game_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGameItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break the message names the first child not
    // found. The lookup order therefore decides which missing view gets reported.
    missingId: {
      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_img;
      RoundedImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new SearchGameItemViewBinding((LinearLayout) rootView, itemText, itemImg, itemName,
          itemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
