/*
 * Gives typed access to the chat face panel layout. inflate attaches the layout to a given
 * container, and bind then finds four required views beneath it: bg, iv_delete, recycler_view and
 * view_pager. The result keeps those views and the root in final fields. bind throws, naming the
 * first absent id, if any of the four is missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ViewChatFacePanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager viewPager;

  public ViewChatFacePanelBinding(@NonNull View rootView, @NonNull LinearLayout bg,
      @NonNull ImageView ivDelete, @NonNull RecyclerView recyclerView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivDelete = ivDelete;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the layout to parent and binds on parent, so parent is the root that getRoot returns;
   * a null parent fails at once.
   */
  @NonNull
  public static ViewChatFacePanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_chat_face_panel, parent);
    return bind(parent);
  }

  /**
   * Searches in the order bg, iv_delete, recycler_view, view_pager. id is set before each search,
   * so a failure reports the view that was absent; if bg and view_pager are both missing, only bg
   * is named.
   */
  @NonNull
  public static ViewChatFacePanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Refers to the same R class as the import, so this id resolves exactly as
      // R.id.recycler_view would.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewChatFacePanelBinding(rootView, bg, ivDelete, recyclerView, viewPager);
    }
    // Example: a layout with no view_pager ends here with id equal to R.id.view_pager, and the
    // message carries its name in "package:id/view_pager" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
