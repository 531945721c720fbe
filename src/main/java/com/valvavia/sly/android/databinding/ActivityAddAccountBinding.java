/*
 * Binds the add-account layout's LinearLayout root and six children: tv_game, tv_add, tv_delete
 * and the et_account, et_psw and et_remark inputs. Both inflate overloads end in bind, which finds
 * each child by id and either builds the binding or throws for the first one missing, so a binding
 * returned by bind holds no null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_add_account.
 */
public final class ActivityAddAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGame;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final TextView tvDelete;

  /**
   * Stores the views as given, without checks; bind is the path that confirms each one exists.
   */
  public ActivityAddAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGame, @NonNull TextView tvAdd, @NonNull EditText etAccount, @NonNull EditText etPsw, @NonNull EditText etRemark, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tvGame = tvGame;
    this.tvAdd = tvAdd;
    this.etAccount = etAccount;
    this.etPsw = etPsw;
    this.etRemark = etRemark;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attaching is left to addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view: if
    // et_psw is absent, et_remark and tv_delete are never searched and et_psw is reported.
    missingId: {
      id = R.id.tv_game;
      TextView tvGame = ViewBindings.findChildViewById(rootView, id);
      if (tvGame == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityAddAccountBinding((LinearLayout) rootView, tvGame, tvAdd, etAccount, etPsw, etRemark, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
