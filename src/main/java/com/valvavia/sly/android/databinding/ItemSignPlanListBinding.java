/*
 * Gives typed access to the ten required children of the item_sign_plan_list layout under a
 * LinearLayout root, among them a CircleImageView, a FrameLayout, a nested RecyclerView and
 * several text views. Both inflate methods create the root from that layout and delegate to bind.
 * bind resolves each child in the order of its fields and either builds the binding or throws
 * naming the first absent id. Callers then read the views through the final fields or getRoot.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSignPlanListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView growthValueTv;

  @NonNull
  public final FrameLayout gvFl;

  @NonNull
  public final CircleImageView headImg;

  @NonNull
  public final TextView itemFinishCount;

  @NonNull
  public final ImageView itemMoreIcon;

  @NonNull
  public final TextView itemMoreText;

  @NonNull
  public final LinearLayout itemMoreView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTotal;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Takes views that are already resolved and checks none of them, so building an instance
   * directly skips the presence checks that bind performs.
   */
  public ItemSignPlanListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView growthValueTv, @NonNull FrameLayout gvFl,
      @NonNull CircleImageView headImg, @NonNull TextView itemFinishCount,
      @NonNull ImageView itemMoreIcon, @NonNull TextView itemMoreText,
      @NonNull LinearLayout itemMoreView, @NonNull TextView itemName, @NonNull TextView itemTotal,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.growthValueTv = growthValueTv;
    this.gvFl = gvFl;
    this.headImg = headImg;
    this.itemFinishCount = itemFinishCount;
    this.itemMoreIcon = itemMoreIcon;
    this.itemMoreText = itemMoreText;
    this.itemMoreView = itemMoreView;
    this.itemName = itemName;
    this.itemTotal = itemTotal;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching, so the root gets no
   * parent-derived layout params.
   */
  @NonNull
  public static ItemSignPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true the inflater would return parent rather than the new root. Hard-coding
    // false and attaching with addView afterwards keeps the root as the value handed to bind; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_sign_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignPlanListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id in id first, so on any break the message below names exactly the
    // missing view. For example, it names item_more_text when the five views before it were found.
    int id;
    missingId: {
      id = R.id.growth_value_tv;
      TextView growthValueTv = ViewBindings.findChildViewById(rootView, id);
      if (growthValueTv == null) {
        break missingId;
      }

      id = R.id.gv_fl;
      FrameLayout gvFl = ViewBindings.findChildViewById(rootView, id);
      if (gvFl == null) {
        break missingId;
      }

      id = R.id.head_img;
      CircleImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.item_finish_count;
      TextView itemFinishCount = ViewBindings.findChildViewById(rootView, id);
      if (itemFinishCount == null) {
        break missingId;
      }

      id = R.id.item_more_icon;
      ImageView itemMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreIcon == null) {
        break missingId;
      }

      id = R.id.item_more_text;
      TextView itemMoreText = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreText == null) {
        break missingId;
      }

      id = R.id.item_more_view;
      LinearLayout itemMoreView = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreView == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_total;
      TextView itemTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemTotal == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported R, so this id comes from the same
      // table as the others.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All ten lookups passed; the root must also be a LinearLayout for this cast to succeed.
      return new ItemSignPlanListBinding((LinearLayout) rootView, growthValueTv, gvFl, headImg,
          itemFinishCount, itemMoreIcon, itemMoreText, itemMoreView, itemName, itemTotal,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
