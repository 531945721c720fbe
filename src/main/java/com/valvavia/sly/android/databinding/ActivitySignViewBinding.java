/*
 * Binds the views of one inflated layout to typed, final fields, so callers reach each child
 * without doing their own lookups. Control enters through inflate, which builds the hierarchy and
 * hands it to bind, or goes straight to bind when the hierarchy already exists. bind searches for
 * each required child by resource id in a fixed order. It stops at the first child it cannot find
 * and throws; otherwise it passes every found view, plus the root, to the constructor. The
 * resulting object holds nothing but these references, and because the fields are final it never
 * changes which views it points to.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

/**
 * When built through bind, each field refers to a view inside the hierarchy rooted at rootView. No
 * field is optional, since every lookup in bind aborts when its view is absent.
 */
public final class ActivitySignViewBinding implements ViewBinding {
  /**
   * Top-level view handed to bind, cast to ConstraintLayout, and returned by getRoot. The child
   * fields below all live beneath it rather than being it, because the lookups in bind search only
   * descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * First child resolved in bind, so if the whole layout is mismatched, this is the id the
   * exception names.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Rows one through seven each consist of a layout, a DrawableText and a TextView, looked up in
   * that order; the shared numeric suffix ties the fields of one row together.
   */
  @NonNull
  public final LinearLayout itemLayout1;

  @NonNull
  public final DrawableText itemDrawableText1;

  @NonNull
  public final TextView itemTextView1;

  @NonNull
  public final LinearLayout itemLayout2;

  @NonNull
  public final DrawableText itemDrawableText2;

  @NonNull
  public final TextView itemTextView2;

  @NonNull
  public final LinearLayout itemLayout3;

  @NonNull
  public final DrawableText itemDrawableText3;

  @NonNull
  public final TextView itemTextView3;

  @NonNull
  public final LinearLayout itemLayout4;

  @NonNull
  public final DrawableText itemDrawableText4;

  @NonNull
  public final TextView itemTextView4;

  @NonNull
  public final LinearLayout itemLayout5;

  @NonNull
  public final DrawableText itemDrawableText5;

  @NonNull
  public final TextView itemTextView5;

  @NonNull
  public final LinearLayout itemLayout6;

  @NonNull
  public final DrawableText itemDrawableText6;

  @NonNull
  public final TextView itemTextView6;

  /**
   * The seventh row has four fields instead of three, adding an ImageView between its DrawableText
   * and its TextView.
   */
  @NonNull
  public final LinearLayout itemLayout7;

  @NonNull
  public final DrawableText itemDrawableText7;

  /**
   * The only ImageView inside the numbered rows; it is looked up between itemDrawableText7 and
   * itemTextView7.
   */
  @NonNull
  public final ImageView itemImageView7;

  @NonNull
  public final TextView itemTextView7;

  /**
   * firstImageView and secondImageView stand outside the numbered rows and are resolved right
   * after the seventh row.
   */
  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  /**
   * In bind and in the constructor, the sign-prefixed fields come in alternating runs of TextViews
   * and ImageViews. Their suffixes count within each type, not across the whole set, so
   * signTextView3 follows signImageView6.
   */
  @NonNull
  public final TextView signTextView1;

  @NonNull
  public final TextView signTextView2;

  @NonNull
  public final ImageView signImageView1;

  @NonNull
  public final ImageView signImageView2;

  @NonNull
  public final ImageView signImageView3;

  @NonNull
  public final ImageView signImageView4;

  @NonNull
  public final ImageView signImageView5;

  @NonNull
  public final ImageView signImageView6;

  @NonNull
  public final TextView signTextView3;

  @NonNull
  public final TextView signTextView4;

  @NonNull
  public final TextView signTextView5;

  @NonNull
  public final ImageView signImageView7;

  @NonNull
  public final ImageView signImageView8;

  @NonNull
  public final ImageView signImageView9;

  @NonNull
  public final ImageView signImageView10;

  @NonNull
  public final ImageView signImageView11;

  @NonNull
  public final ImageView signImageView12;

  @NonNull
  public final TextView signTextView6;

  @NonNull
  public final TextView signTextView7;

  @NonNull
  public final TextView signTextView8;

  @NonNull
  public final TextView signTextView9;

  @NonNull
  public final TextView signTextView10;

  @NonNull
  public final TextView signTextView11;

  @NonNull
  public final TextView signTextView12;

  @NonNull
  public final TextView signTextView13;

  @NonNull
  public final TextView signTextView14;

  @NonNull
  public final TextView signTextView15;

  @NonNull
  public final ImageView signImageView13;

  @NonNull
  public final ImageView signImageView14;

  @NonNull
  public final ImageView signImageView15;

  @NonNull
  public final ImageView signImageView16;

  @NonNull
  public final ImageView signImageView17;

  @NonNull
  public final ImageView signImageView18;

  /**
   * The only ProgressBar in the binding; it is looked up between the eighteenth sign ImageView and
   * the sixteenth sign TextView.
   */
  @NonNull
  public final ProgressBar signProgressBar;

  @NonNull
  public final TextView signTextView16;

  @NonNull
  public final TextView signTextView17;

  public ActivitySignViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout itemLayout1,
      @NonNull DrawableText itemDrawableText1, @NonNull TextView itemTextView1,
      @NonNull LinearLayout itemLayout2, @NonNull DrawableText itemDrawableText2,
      @NonNull TextView itemTextView2, @NonNull LinearLayout itemLayout3,
      @NonNull DrawableText itemDrawableText3, @NonNull TextView itemTextView3,
      @NonNull LinearLayout itemLayout4, @NonNull DrawableText itemDrawableText4,
      @NonNull TextView itemTextView4, @NonNull LinearLayout itemLayout5,
      @NonNull DrawableText itemDrawableText5, @NonNull TextView itemTextView5,
      @NonNull LinearLayout itemLayout6, @NonNull DrawableText itemDrawableText6,
      @NonNull TextView itemTextView6, @NonNull LinearLayout itemLayout7,
      @NonNull DrawableText itemDrawableText7, @NonNull ImageView itemImageView7,
      @NonNull TextView itemTextView7, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull TextView signTextView1,
      @NonNull TextView signTextView2, @NonNull ImageView signImageView1,
      @NonNull ImageView signImageView2, @NonNull ImageView signImageView3,
      @NonNull ImageView signImageView4, @NonNull ImageView signImageView5,
      @NonNull ImageView signImageView6, @NonNull TextView signTextView3,
      @NonNull TextView signTextView4, @NonNull TextView signTextView5,
      @NonNull ImageView signImageView7, @NonNull ImageView signImageView8,
      @NonNull ImageView signImageView9, @NonNull ImageView signImageView10,
      @NonNull ImageView signImageView11, @NonNull ImageView signImageView12,
      @NonNull TextView signTextView6, @NonNull TextView signTextView7,
      @NonNull TextView signTextView8, @NonNull TextView signTextView9,
      @NonNull TextView signTextView10, @NonNull TextView signTextView11,
      @NonNull TextView signTextView12, @NonNull TextView signTextView13,
      @NonNull TextView signTextView14, @NonNull TextView signTextView15,
      @NonNull ImageView signImageView13, @NonNull ImageView signImageView14,
      @NonNull ImageView signImageView15, @NonNull ImageView signImageView16,
      @NonNull ImageView signImageView17, @NonNull ImageView signImageView18,
      @NonNull ProgressBar signProgressBar, @NonNull TextView signTextView16,
      @NonNull TextView signTextView17) {
    // Plain assignments only; no view is inspected or modified while the binding is built.
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.itemLayout1 = itemLayout1;
    this.itemDrawableText1 = itemDrawableText1;
    this.itemTextView1 = itemTextView1;
    this.itemLayout2 = itemLayout2;
    this.itemDrawableText2 = itemDrawableText2;
    this.itemTextView2 = itemTextView2;
    this.itemLayout3 = itemLayout3;
    this.itemDrawableText3 = itemDrawableText3;
    this.itemTextView3 = itemTextView3;
    this.itemLayout4 = itemLayout4;
    this.itemDrawableText4 = itemDrawableText4;
    this.itemTextView4 = itemTextView4;
    this.itemLayout5 = itemLayout5;
    this.itemDrawableText5 = itemDrawableText5;
    this.itemTextView5 = itemTextView5;
    this.itemLayout6 = itemLayout6;
    this.itemDrawableText6 = itemDrawableText6;
    this.itemTextView6 = itemTextView6;
    this.itemLayout7 = itemLayout7;
    this.itemDrawableText7 = itemDrawableText7;
    this.itemImageView7 = itemImageView7;
    this.itemTextView7 = itemTextView7;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.signTextView1 = signTextView1;
    this.signTextView2 = signTextView2;
    this.signImageView1 = signImageView1;
    this.signImageView2 = signImageView2;
    this.signImageView3 = signImageView3;
    this.signImageView4 = signImageView4;
    this.signImageView5 = signImageView5;
    this.signImageView6 = signImageView6;
    this.signTextView3 = signTextView3;
    this.signTextView4 = signTextView4;
    this.signTextView5 = signTextView5;
    this.signImageView7 = signImageView7;
    this.signImageView8 = signImageView8;
    this.signImageView9 = signImageView9;
    this.signImageView10 = signImageView10;
    this.signImageView11 = signImageView11;
    this.signImageView12 = signImageView12;
    this.signTextView6 = signTextView6;
    this.signTextView7 = signTextView7;
    this.signTextView8 = signTextView8;
    this.signTextView9 = signTextView9;
    this.signTextView10 = signTextView10;
    this.signTextView11 = signTextView11;
    this.signTextView12 = signTextView12;
    this.signTextView13 = signTextView13;
    this.signTextView14 = signTextView14;
    this.signTextView15 = signTextView15;
    this.signImageView13 = signImageView13;
    this.signImageView14 = signImageView14;
    this.signImageView15 = signImageView15;
    this.signImageView16 = signImageView16;
    this.signImageView17 = signImageView17;
    this.signImageView18 = signImageView18;
    this.signProgressBar = signProgressBar;
    this.signTextView16 = signTextView16;
    this.signTextView17 = signTextView17;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container from which to build LayoutParams for the root
   * element's layout attributes, so those attributes are dropped and the view stays detached.
   */
  @NonNull
  public static ActivitySignViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller passing attachToParent as true must also supply a non-null parent, because the add is
   * made directly on parent.
   */
  @NonNull
  public static ActivitySignViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can create matching LayoutParams for the root, but
    // attaching is declined here. When LayoutInflater attaches, it returns the parent, so
    // attaching separately below ensures bind receives the inflated layout's own root.
    View root = inflater.inflate(R.layout.activity_sign_view, parent, false);
    // When true, the new root is appended as the last child of parent before any child lookup
    // runs; if bind then throws, the view remains attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Takes the same lookup path as a caller that inflated the layout itself, so an absent child
    // surfaces here as a NullPointerException.
    return bind(root);
  }

  /**
   * Resolves every required child under rootView and builds the binding, or throws an exception
   * naming the first id that could not be found. rootView must be a ConstraintLayout, and it is
   * not itself searched, so it cannot stand in for any child.
   */
  @NonNull
  public static ActivitySignViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break; after a break it
    // holds the id whose lookup just failed.
    int id;
    // Labeled block used as a single failure exit. Each break skips the remaining lookups and the
    // constructor and lands on the error code after the block; the only normal way out is the
    // return at its end.
    missingId: {
      // Set before each lookup rather than after it, so a failed lookup leaves id pointing at the
      // view that was not found. Example: if itemLayout1 is absent, this first lookup succeeds, id
      // is reassigned to the row layout's id, the next lookup returns null, and the message names
      // that row layout.
      id = 2131362460;
      // findChildViewById searches the descendants of rootView and returns null, without throwing,
      // when nothing matches or rootView is not a ViewGroup. The generic return type is inferred
      // from the local variable, so a view of a different type under this id fails here with
      // ClassCastException.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      // Null means no descendant carries this id, so binding stops here rather than building an
      // object with a required view missing.
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362552;
      LinearLayout itemLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout1 == null) {
        break missingId;
      }

      id = 2131362553;
      DrawableText itemDrawableText1 = ViewBindings.findChildViewById(rootView, id);
      if (itemDrawableText1 == null) {
        break missingId;
      }

      id = 2131362554;
      TextView itemTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView1 == null) {
        break missingId;
      }

      id = 2131362555;
      LinearLayout itemLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout2 == null) {
        break missingId;
      }

      id = 2131362556;
      DrawableText itemDrawableText2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDrawableText2 == null) {
        break missingId;
      }

      id = 2131362557;
      TextView itemTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView2 == null) {
        break missingId;
      }

      id = 2131362558;
      LinearLayout itemLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout3 == null) {
        break missingId;
      }

      id = 2131362559;
      DrawableText itemDrawableText3 = ViewBindings.findChildViewById(rootView, id);
      if (itemDrawableText3 == null) {
        break missingId;
      }

      id = 2131362560;
      TextView itemTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView3 == null) {
        break missingId;
      }

      id = 2131362561;
      LinearLayout itemLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout4 == null) {
        break missingId;
      }

      id = 2131362562;
      DrawableText itemDrawableText4 = ViewBindings.findChildViewById(rootView, id);
      if (itemDrawableText4 == null) {
        break missingId;
      }

      id = 2131362563;
      TextView itemTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView4 == null) {
        break missingId;
      }

      id = 2131362564;
      LinearLayout itemLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout5 == null) {
        break missingId;
      }

      id = 2131362565;
      DrawableText itemDrawableText5 = ViewBindings.findChildViewById(rootView, id);
      if (itemDrawableText5 == null) {
        break missingId;
      }

      id = 2131362566;
      TextView itemTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView5 == null) {
        break missingId;
      }

      id = 2131362567;
      LinearLayout itemLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout6 == null) {
        break missingId;
      }

      id = 2131362568;
      DrawableText itemDrawableText6 = ViewBindings.findChildViewById(rootView, id);
      if (itemDrawableText6 == null) {
        break missingId;
      }

      id = 2131362569;
      TextView itemTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView6 == null) {
        break missingId;
      }

      id = 2131362570;
      LinearLayout itemLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout7 == null) {
        break missingId;
      }

      id = 2131362571;
      DrawableText itemDrawableText7 = ViewBindings.findChildViewById(rootView, id);
      if (itemDrawableText7 == null) {
        break missingId;
      }

      id = 2131362572;
      ImageView itemImageView7 = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView7 == null) {
        break missingId;
      }

      id = 2131362573;
      TextView itemTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView7 == null) {
        break missingId;
      }

      // Lookups continue in field declaration order; when several views are absent, this order
      // alone decides which one the exception reports.
      id = 2131363891;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131364232;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131366209;
      TextView signTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView1 == null) {
        break missingId;
      }

      id = 2131366211;
      TextView signTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView2 == null) {
        break missingId;
      }

      id = 2131366212;
      ImageView signImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView1 == null) {
        break missingId;
      }

      id = 2131366213;
      ImageView signImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView2 == null) {
        break missingId;
      }

      id = 2131366214;
      ImageView signImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView3 == null) {
        break missingId;
      }

      id = 2131366215;
      ImageView signImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView4 == null) {
        break missingId;
      }

      id = 2131366216;
      ImageView signImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView5 == null) {
        break missingId;
      }

      id = 2131366217;
      ImageView signImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView6 == null) {
        break missingId;
      }

      id = 2131366218;
      TextView signTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView3 == null) {
        break missingId;
      }

      id = 2131366219;
      TextView signTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView4 == null) {
        break missingId;
      }

      id = 2131366220;
      TextView signTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView5 == null) {
        break missingId;
      }

      id = 2131366221;
      ImageView signImageView7 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView7 == null) {
        break missingId;
      }

      id = 2131366222;
      ImageView signImageView8 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView8 == null) {
        break missingId;
      }

      id = 2131366223;
      ImageView signImageView9 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView9 == null) {
        break missingId;
      }

      id = 2131366224;
      ImageView signImageView10 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView10 == null) {
        break missingId;
      }

      id = 2131366225;
      ImageView signImageView11 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView11 == null) {
        break missingId;
      }

      id = 2131366226;
      ImageView signImageView12 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView12 == null) {
        break missingId;
      }

      id = 2131366227;
      TextView signTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView6 == null) {
        break missingId;
      }

      id = 2131366228;
      TextView signTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView7 == null) {
        break missingId;
      }

      id = 2131366229;
      TextView signTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView8 == null) {
        break missingId;
      }

      id = 2131366230;
      TextView signTextView9 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView9 == null) {
        break missingId;
      }

      id = 2131366231;
      TextView signTextView10 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView10 == null) {
        break missingId;
      }

      id = 2131366232;
      TextView signTextView11 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView11 == null) {
        break missingId;
      }

      id = 2131366233;
      TextView signTextView12 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView12 == null) {
        break missingId;
      }

      id = 2131366234;
      TextView signTextView13 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView13 == null) {
        break missingId;
      }

      id = 2131366235;
      TextView signTextView14 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView14 == null) {
        break missingId;
      }

      id = 2131366245;
      TextView signTextView15 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView15 == null) {
        break missingId;
      }

      id = 2131366246;
      ImageView signImageView13 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView13 == null) {
        break missingId;
      }

      id = 2131366247;
      ImageView signImageView14 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView14 == null) {
        break missingId;
      }

      id = 2131366248;
      ImageView signImageView15 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView15 == null) {
        break missingId;
      }

      id = 2131366249;
      ImageView signImageView16 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView16 == null) {
        break missingId;
      }

      id = 2131366250;
      ImageView signImageView17 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView17 == null) {
        break missingId;
      }

      id = 2131366251;
      ImageView signImageView18 = ViewBindings.findChildViewById(rootView, id);
      if (signImageView18 == null) {
        break missingId;
      }

      // The same required-lookup rule applies to the ProgressBar; no child is treated as optional
      // anywhere in this method.
      id = 2131366252;
      ProgressBar signProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (signProgressBar == null) {
        break missingId;
      }

      id = 2131366253;
      TextView signTextView16 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView16 == null) {
        break missingId;
      }

      id = 2131366254;
      TextView signTextView17 = ViewBindings.findChildViewById(rootView, id);
      if (signTextView17 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast requires rootView to be a
      // ConstraintLayout, so any other root type fails here with ClassCastException even though
      // every child was found.
      return new ActivitySignViewBinding((ConstraintLayout) rootView, linearLayout, itemLayout1,
          itemDrawableText1, itemTextView1, itemLayout2, itemDrawableText2, itemTextView2,
          itemLayout3, itemDrawableText3, itemTextView3, itemLayout4, itemDrawableText4,
          itemTextView4, itemLayout5, itemDrawableText5, itemTextView5, itemLayout6,
          itemDrawableText6, itemTextView6, itemLayout7, itemDrawableText7, itemImageView7,
          itemTextView7, firstImageView, secondImageView, signTextView1, signTextView2,
          signImageView1, signImageView2, signImageView3, signImageView4, signImageView5,
          signImageView6, signTextView3, signTextView4, signTextView5, signImageView7,
          signImageView8, signImageView9, signImageView10, signImageView11, signImageView12,
          signTextView6, signTextView7, signTextView8, signTextView9, signTextView10,
          signTextView11, signTextView12, signTextView13, signTextView14, signTextView15,
          signImageView13, signImageView14, signImageView15, signImageView16, signImageView17,
          signImageView18, signProgressBar, signTextView16, signTextView17);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // form for a readable message; this relies on rootView's Resources knowing that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException in keeping with the non-null contract of the fields; a
    // caller that wants to survive a mismatched layout must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
