/*
 * Binds the fragment_shop_hot layout, which holds a container and an included section wrapped in
 * its own binding. inflate loads the layout and passes it to bind. bind finds both required
 * children and throws an exception naming the first absent ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_shop_hot.
 */
public final class FragmentShopHotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout shopContainer;

  /**
   * A nested binding rather than a View, so the included section's children are reached through
   * OutfitAybBottomBinding.
   */
  @NonNull
  public final OutfitAybBottomBinding outfitBottom;

  public FragmentShopHotBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout shopContainer, @NonNull OutfitAybBottomBinding outfitBottom) {
    this.rootView = rootView;
    this.shopContainer = shopContainer;
    this.outfitBottom = outfitBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the parent, if given, only
    // supplies layout params, and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shop_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopHotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shop_container;
      LinearLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.outfit_bottom;
      // Found as a plain View first, since the null check must happen before it is handed to the
      // nested binding.
      View outfitBottom = ViewBindings.findChildViewById(rootView, id);
      if (outfitBottom == null) {
        break missingId;
      }
      // The included view is wrapped only after its presence is confirmed, so this bind call never
      // receives null.
      OutfitAybBottomBinding binding_outfitBottom = OutfitAybBottomBinding.bind(outfitBottom);

      return new FragmentShopHotBinding((LinearLayout) rootView, shopContainer, binding_outfitBottom);
    }
    // Names whichever of shop_container or outfit_bottom failed, or the earlier one if both are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
