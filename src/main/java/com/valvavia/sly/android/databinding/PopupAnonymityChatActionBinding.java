/*
 * Holds the views of the popup_anonymity_chat_action layout: a BLLinearLayout root and four
 * required TextViews named firstText, chatBlack, chatDelete and chatReport. The binding comes from
 * inflate, which builds the layout and calls bind, or from bind on an existing root. bind checks
 * each view in that order and throws at the first one it cannot find, giving that view's resource
 * name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.valvavia.sly.android.R;

public final class PopupAnonymityChatActionBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView chatBlack;

  @NonNull
  public final TextView chatDelete;

  @NonNull
  public final TextView chatReport;

  /**
   * Copies the four texts and the root into final fields with no validation of its own.
   */
  public PopupAnonymityChatActionBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView firstText, @NonNull TextView chatBlack, @NonNull TextView chatDelete,
      @NonNull TextView chatReport) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.chatBlack = chatBlack;
    this.chatDelete = chatDelete;
    this.chatReport = chatReport;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAnonymityChatActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAnonymityChatActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only; attaching is left to the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_anonymity_chat_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAnonymityChatActionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed; if all four lookups succeed, the block
    // returns and the code after it never runs.
    missingId: {
      // firstText is found by a numeric identifier rather than a named constant, and its failure
      // message still comes from getResourceName.
      id = 2131362245;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.chat_black;
      TextView chatBlack = ViewBindings.findChildViewById(rootView, id);
      if (chatBlack == null) {
        break missingId;
      }

      id = R.id.chat_delete;
      TextView chatDelete = ViewBindings.findChildViewById(rootView, id);
      if (chatDelete == null) {
        break missingId;
      }

      id = R.id.chat_report;
      TextView chatReport = ViewBindings.findChildViewById(rootView, id);
      if (chatReport == null) {
        break missingId;
      }

      // The root is cast to BLLinearLayout, so a root of any other class throws ClassCastException
      // here.
      return new PopupAnonymityChatActionBinding((BLLinearLayout) rootView, firstText, chatBlack,
          chatDelete, chatReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
