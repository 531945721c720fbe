/*
 * Holds the activity_choose_archive layout's root LinearLayout, an EditText, two TextViews and a
 * RecyclerView. Callers inflate through one of the two overloads or bind an existing view. Either
 * way bind runs four id lookups, then builds the binding or throws NullPointerException naming the
 * first id not found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binds the activity_choose_archive layout.
 */
public final class ActivityChooseArchiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText archiveEt;

  @NonNull
  public final TextView maxLengthTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectGameTv;

  /**
   * bind supplies every argument after confirming each view is present, so the fields are non-null
   * when a binding comes from bind.
   */
  public ActivityChooseArchiveBinding(@NonNull LinearLayout rootView, @NonNull EditText archiveEt,
      @NonNull TextView maxLengthTv, @NonNull RecyclerView recyclerView,
      @NonNull TextView selectGameTv) {
    this.rootView = rootView;
    this.archiveEt = archiveEt;
    this.maxLengthTv = maxLengthTv;
    this.recyclerView = recyclerView;
    this.selectGameTv = selectGameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attach false makes it return the layout's
    // root, which the next step adds when asked.
    View root = inflater.inflate(R.layout.activity_choose_archive, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseArchiveBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order is archive_et, max_length_tv, recycler_view, then select_game_tv. If
    // max_length_tv is missing, the error names it and the last two ids are never checked.
    missingId: {
      id = R.id.archive_et;
      // The generic lookup is cast to EditText here, so a different view class under archive_et
      // throws ClassCastException rather than producing null.
      EditText archiveEt = ViewBindings.findChildViewById(rootView, id);
      if (archiveEt == null) {
        break missingId;
      }

      id = R.id.max_length_tv;
      TextView maxLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (maxLengthTv == null) {
        break missingId;
      }

      // This fully qualified R is the imported R class.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_game_tv;
      TextView selectGameTv = ViewBindings.findChildViewById(rootView, id);
      if (selectGameTv == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityChooseArchiveBinding((LinearLayout) rootView, archiveEt, maxLengthTv,
          recyclerView, selectGameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
