/*
 * Binds the fragment_pkroom_dt_portrait_sub layout, rooted in a LinearLayout, into six typed child
 * fields: a bottom container, three DrawableText views, a HorizontalRecyclerView2 and a title.
 * Both inflate overloads lead to bind. bind resolves each child in order and throws a
 * NullPointerException naming the first missing id, so a returned binding has no null fields.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.sly.android.view.widget.HorizontalRecyclerView2;

public final class FragmentPkroomDtPortraitSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottom;

  @NonNull
  public final DrawableText dtAiyoubi;

  @NonNull
  public final DrawableText dtJifen;

  /**
   * Here iv_charge_tag must be a DrawableText, unlike the ImageButton bound under the same id in
   * FragmentPkroomDtPortraitBinding; a view of the wrong class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final DrawableText ivChargeTag;

  /**
   * HorizontalRecyclerView2 is a custom view; the view under recycler_view must be that class or a
   * subclass.
   */
  @NonNull
  public final HorizontalRecyclerView2 recyclerView;

  @NonNull
  public final TextView title;

  public FragmentPkroomDtPortraitSubBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat bottom, @NonNull DrawableText dtAiyoubi,
      @NonNull DrawableText dtJifen, @NonNull DrawableText ivChargeTag,
      @NonNull HorizontalRecyclerView2 recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.dtAiyoubi = dtAiyoubi;
    this.dtJifen = dtJifen;
    this.ivChargeTag = ivChargeTag;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPkroomDtPortraitSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPkroomDtPortraitSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent then adds the view below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pkroom_dt_portrait_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPkroomDtPortraitSubBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.bottom;
      LinearLayoutCompat bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.dt_aiyoubi;
      DrawableText dtAiyoubi = ViewBindings.findChildViewById(rootView, id);
      if (dtAiyoubi == null) {
        break missingId;
      }

      id = R.id.dt_jifen;
      DrawableText dtJifen = ViewBindings.findChildViewById(rootView, id);
      if (dtJifen == null) {
        break missingId;
      }

      id = R.id.iv_charge_tag;
      DrawableText ivChargeTag = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeTag == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this resolves exactly
      // like the shorter references above.
      id = com.valvavia.sly.android.R.id.recycler_view;
      HorizontalRecyclerView2 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a wrong root
      // type shows up as a ClassCastException rather than the missing-view error.
      return new FragmentPkroomDtPortraitSubBinding((LinearLayout) rootView, bottom, dtAiyoubi,
          dtJifen, ivChargeTag, recyclerView, title);
    }
    // Turns the saved numeric id into its resource name so the exception message says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
