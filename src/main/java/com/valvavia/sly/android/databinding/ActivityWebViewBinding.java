/*
 * Binds the web view layout, which is inflated straight into a caller's parent rather than built
 * as a standalone tree. inflate adds the layout's views to the parent and then binds the parent
 * itself, so the binding's root is the caller's ViewGroup. bind then needs nine children under
 * that root and throws a NullPointerException naming the first missing one. There is no overload
 * without a parent and no attach flag.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever bind receives; after inflate, that is the
   * caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final LinearLayout navLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Bound to title_text_icon.
   */
  @NonNull
  public final ImageView menuIcon;

  /**
   * Bound to web_tab; the type is the app's own TabLayout widget named in the imports.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Bound to web_view_container.
   */
  @NonNull
  public final FrameLayout contentContainer;

  public ActivityWebViewBinding(@NonNull View rootView, @NonNull AppCompatImageView backIcon,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
      @NonNull LinearLayout navLayout, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleText, @NonNull ImageView menuIcon, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.navLayout = navLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.menuIcon = menuIcon;
    this.tabLayout = tabLayout;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation alone does not stop a null at run time, so this fails fast with the
    // parameter name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, which makes the inflated views
    // children that the lookups in bind can reach.
    inflater.inflate(R.layout.activity_web_view, parent);
    // bind receives parent, not the inflated view, so getRoot returns parent, and the lookups
    // search everything under it, including views parent already held.
    return bind(parent);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.icon_first;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.nav;
      LinearLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_text_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.web_tab;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Unlike the other bindings, the root is not cast, so any View type is accepted as the root.
      return new ActivityWebViewBinding(rootView, backIcon, iconFirst, iconSecond, navLayout,
          titleBar, titleText, menuIcon, tabLayout, contentContainer);
    }
    // Example: if back_icon is the first view not found, id still holds R.id.back_icon, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
