/*
 * Binds the item_view_shop_header layout, a ConstraintLayout root with four required children, to
 * typed fields. The inflate overloads build the tree and pass its root to bind. bind resolves des,
 * outfit_type_icon, outfit_type_title and tab_indicator in that order and throws on the first one
 * missing. Once built, the binding keeps references to that single tree for its lifetime, because
 * every field is final.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemViewShopHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class carrying the des ID passes bind, and callers get no
   * subtype methods without casting.
   */
  @NonNull
  public final View des;

  @NonNull
  public final ImageView outfitTypeIcon;

  @NonNull
  public final TextView outfitTypeTitle;

  @NonNull
  public final ImageView tabIndicator;

  /**
   * Stores the views without checks. Only bind confirms that each view exists in the tree.
   */
  public ItemViewShopHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View des,
      @NonNull ImageView outfitTypeIcon, @NonNull TextView outfitTypeTitle,
      @NonNull ImageView tabIndicator) {
    this.rootView = rootView;
    this.des = des;
    this.outfitTypeIcon = outfitTypeIcon;
    this.outfitTypeTitle = outfitTypeTitle;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewShopHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewShopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The parent still
    // determines its LayoutParams.
    View root = inflater.inflate(R.layout.item_view_shop_header, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewShopHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.des;
      // Because the declared type is View, this lookup can fail only by returning null and never
      // by a type mismatch. The other three lookups can also throw ClassCastException.
      View des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.outfit_type_icon;
      ImageView outfitTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (outfitTypeIcon == null) {
        break missingId;
      }

      id = R.id.outfit_type_title;
      TextView outfitTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (outfitTypeTitle == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      ImageView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires a ConstraintLayout root.
      return new ItemViewShopHeaderBinding((ConstraintLayout) rootView, des, outfitTypeIcon,
          outfitTypeTitle, tabIndicator);
    }
    // id still holds the ID whose lookup returned null, which is the first missing one in the
    // order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
