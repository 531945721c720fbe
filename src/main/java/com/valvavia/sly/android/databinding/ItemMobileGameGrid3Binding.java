/*
 * Wraps the item_mobile_game_grid_3 layout in a typed holder for its ConstraintLayout root,
 * rounded logo image, LoadStatusButton and TextView. Both inflate overloads build the view tree
 * and pass it to bind. bind looks each child up by id and either returns a holder with all four
 * views or throws naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.LoadStatusButton;

public final class ItemMobileGameGrid3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivGameLogo;

  @NonNull
  public final LoadStatusButton loadStatusBtn;

  @NonNull
  public final TextView testInfo;

  public ItemMobileGameGrid3Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivGameLogo, @NonNull LoadStatusButton loadStatusBtn,
      @NonNull TextView testInfo) {
    this.rootView = rootView;
    this.ivGameLogo = ivGameLogo;
    this.loadStatusBtn = loadStatusBtn;
    this.testInfo = testInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileGameGrid3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileGameGrid3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done by hand below. With attachToParent true
    // and a null parent, addView is called on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.item_mobile_game_grid_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileGameGrid3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup stores its id before searching, so a break leaves id on the view that failed.
    // For example, if only load_status_btn is absent, the logo lookup passes and the error names
    // load_status_btn.
    missingId: {
      id = R.id.iv_game_logo;
      RoundedImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.load_status_btn;
      LoadStatusButton loadStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusBtn == null) {
        break missingId;
      }

      id = R.id.test_info;
      TextView testInfo = ViewBindings.findChildViewById(rootView, id);
      if (testInfo == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new ItemMobileGameGrid3Binding((ConstraintLayout) rootView, ivGameLogo, loadStatusBtn,
          testInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
