/*
 * Binds the dark variant of the party row. It has the same field set and lookup order as
 * ItemViewGroupChatPartyBinding but inflates item_view_group_chat_party_dark. Code can treat
 * either layout the same way as long as both keep these six ids and the LinearLayoutCompat root.
 * inflate hands the detached root to bind, which throws if any child is missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.HorizontalRecyclerView2;

public final class ItemViewGroupChatPartyDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView actionBtn;

  /**
   * Must be a HorizontalRecyclerView2 in the dark layout too; a plain view with this id would fail
   * in bind with a cast error.
   */
  @NonNull
  public final HorizontalRecyclerView2 categories;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView title;

  public ItemViewGroupChatPartyDarkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView actionBtn, @NonNull HorizontalRecyclerView2 categories,
      @NonNull CheckBox checkBox, @NonNull TextView des, @NonNull TextView num,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.categories = categories;
    this.checkBox = checkBox;
    this.des = des;
    this.num = num;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGroupChatPartyDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGroupChatPartyDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the light row; attaching is still done by addView
    // afterwards, so attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.item_view_group_chat_party_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGroupChatPartyDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Every one of the six ids is required. Adding or renaming a view in the dark layout without
    // matching it here makes bind throw at runtime, naming the first id it could not find.
    missingId: {
      id = R.id.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.categories;
      HorizontalRecyclerView2 categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      // Same R class as the import, written out in full; it resolves to the same id as in the
      // light row.
      id = com.valvavia.sly.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root cast can still throw if the dark layout's
      // root is another class.
      return new ItemViewGroupChatPartyDarkBinding((LinearLayoutCompat) rootView, actionBtn,
          categories, checkBox, des, num, title);
    }
    // Throws naming the first missing child, for example one ending in id/des if that view were
    // dropped from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
