/*
 * Binds the gift setting layout, whose pull-to-refresh root holds a preview container, name texts
 * and a RecyclerView. bind resolves each child by id in a fixed order. For gift_preview and
 * outfit_confirm_button, the found view is handed to AnimViewBinding.bind and
 * OutfitPopupBottomBinding.bind, and the returned bindings are stored instead of the raw views.
 * The root also serves as refreshLayout. The first id not found ends the labeled block and raises
 * a NullPointerException that names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class FragmentGiftSettingBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * Holds a nested binding rather than a view; the child views it exposes come from
   * AnimViewBinding.
   */
  @NonNull
  public final AnimViewBinding giftPreview;

  /**
   * Also a nested binding, built from the view found under outfit_confirm_button.
   */
  @NonNull
  public final OutfitPopupBottomBinding outfitConfirmButton;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final TextView previewName;

  @NonNull
  public final TextView previewNameSource;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Keeps whatever it is given; bind is the path that ensures every argument comes from one
   * inflated tree and that refreshLayout is the root.
   */
  public FragmentGiftSettingBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AnimViewBinding giftPreview, @NonNull OutfitPopupBottomBinding outfitConfirmButton,
      @NonNull ConstraintLayout previewContainer, @NonNull TextView previewName,
      @NonNull TextView previewNameSource, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.giftPreview = giftPreview;
    this.outfitConfirmButton = outfitConfirmButton;
    this.previewContainer = previewContainer;
    this.previewName = previewName;
    this.previewNameSource = previewNameSource;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    // Narrowed to SmartRefreshLayout, the same object that refreshLayout holds.
    return rootView;
  }

  @NonNull
  public static FragmentGiftSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, a non-null parent only shapes layout params; when attachToParent is true, parent
    // must be non-null since it receives the view below.
    View root = inflater.inflate(R.layout.fragment_gift_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gift_preview;
      // Kept as a plain View because this layer only checks presence; AnimViewBinding.bind does
      // the typed work on it.
      View giftPreview = ViewBindings.findChildViewById(rootView, id);
      if (giftPreview == null) {
        break missingId;
      }
      // Runs only after a non-null view is found and before the later ids are checked.
      AnimViewBinding binding_giftPreview = AnimViewBinding.bind(giftPreview);

      id = R.id.outfit_confirm_button;
      View outfitConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (outfitConfirmButton == null) {
        break missingId;
      }
      // Same pattern as the preview: the nested binding is created from the confirmed view before
      // previewContainer is looked up.
      OutfitPopupBottomBinding binding_outfitConfirmButton = OutfitPopupBottomBinding.bind(outfitConfirmButton);

      id = R.id.preview_container;
      // The lookup result is cast to ConstraintLayout at this assignment; a different element type
      // under the id throws ClassCastException.
      ConstraintLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_name;
      TextView previewName = ViewBindings.findChildViewById(rootView, id);
      if (previewName == null) {
        break missingId;
      }

      id = R.id.preview_name_source;
      TextView previewNameSource = ViewBindings.findChildViewById(rootView, id);
      if (previewNameSource == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh container is the root itself, not a looked-up child, so a root of another type
      // fails on this cast.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentGiftSettingBinding((SmartRefreshLayout) rootView, binding_giftPreview,
          binding_outfitConfirmButton, previewContainer, previewName, previewNameSource,
          recyclerView, refreshLayout);
    }
    // id still holds the failed lookup, for example gift_preview if the very first check breaks
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
