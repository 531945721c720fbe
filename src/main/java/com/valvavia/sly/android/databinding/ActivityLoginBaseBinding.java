/*
 * Binds the views of the activity_login_base layout, whose root is a ConstraintLayout, to typed
 * final fields. inflate creates the layout and delegates to bind, and bind may also be called on a
 * tree inflated elsewhere. bind resolves fourteen required children by id in a fixed order, jumps
 * to a throw at the first absent one, and otherwise passes them all to the constructor. A returned
 * binding therefore always has every view in place.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityLoginBaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from id top_bar, the first lookup in bind, so a layout missing it reports top_bar even
   * if other views are also absent.
   */
  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LinearLayout agreement;

  @NonNull
  public final ImageView codeLogin;

  @NonNull
  public final LinearLayout containerBottom;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageView ivTopIcon;

  /**
   * The field is named ivSecondIcon, but bind fills it from the view with id iv_extra; any rename
   * in the layout has to keep that id, or the lookup fails.
   */
  @NonNull
  public final ImageView ivSecondIcon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView passwordLogin;

  @NonNull
  public final ImageView qqLogin;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wxLogin;

  /**
   * The parameters follow the same order as the arguments in bind; the constructor only assigns
   * them and checks nothing.
   */
  public ActivityLoginBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout topBar, @NonNull LinearLayout agreement,
      @NonNull ImageView codeLogin, @NonNull LinearLayout containerBottom,
      @NonNull FrameLayout containerContent, @NonNull TextView help, @NonNull ImageView ivTopIcon,
      @NonNull ImageView ivSecondIcon, @NonNull ImageView ivLogo,
      @NonNull ImageView passwordLogin, @NonNull ImageView qqLogin,
      @NonNull TextView tvSubtitle, @NonNull TextView title, @NonNull ImageView wxLogin) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.agreement = agreement;
    this.codeLogin = codeLogin;
    this.containerBottom = containerBottom;
    this.containerContent = containerContent;
    this.help = help;
    this.ivTopIcon = ivTopIcon;
    this.ivSecondIcon = ivSecondIcon;
    this.ivLogo = ivLogo;
    this.passwordLogin = passwordLogin;
    this.qqLogin = qqLogin;
    this.tvSubtitle = tvSubtitle;
    this.title = title;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from a container.
   */
  @NonNull
  public static ActivityLoginBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when a parent is given, the inflater uses it only for layout
    // params, and attaching is done below when requested.
    View root = inflater.inflate(R.layout.activity_login_base, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a ConstraintLayout containing all fourteen ids; otherwise it throws
   * instead of returning a partial binding.
   */
  @NonNull
  public static ActivityLoginBaseBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup leaves this labeled block early, skipping construction and reaching the
    // throw with id pointing at the missing view.
    missingId: {
      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.agreement;
      LinearLayout agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.code_login;
      ImageView codeLogin = ViewBindings.findChildViewById(rootView, id);
      if (codeLogin == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.iv_top_icon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      // This lookup uses iv_extra for the ivSecondIcon field, so a view with that id must be
      // present and must be an ImageView.
      id = R.id.iv_extra;
      ImageView ivSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondIcon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.password_login;
      ImageView passwordLogin = ViewBindings.findChildViewById(rootView, id);
      if (passwordLogin == null) {
        break missingId;
      }

      id = R.id.qq_login;
      ImageView qqLogin = ViewBindings.findChildViewById(rootView, id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The id is written with the fully qualified app R class, the same class as the import, so
      // it resolves to the app's title id and not to a platform id of that name.
      id = com.valvavia.sly.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wx_login;
      ImageView wxLogin = ViewBindings.findChildViewById(rootView, id);
      if (wxLogin == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the cast to ConstraintLayout happens here,
      // so a root of another class fails only after all children have been found.
      return new ActivityLoginBaseBinding((ConstraintLayout) rootView, topBar, agreement, codeLogin,
          containerBottom, containerContent, help, ivTopIcon, ivSecondIcon, ivLogo, passwordLogin,
          qqLogin, tvSubtitle, title, wxLogin);
    }
    // getResourceName gives the package:type/entry form of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
