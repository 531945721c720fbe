/*
 * Binds the view_ai_candidate_list layout, which is inflated straight into a caller-given parent
 * rather than into a root of its own. inflate adds the layout's views to parent and then binds
 * parent, so rootView is that parent. The close button, the footer block and the RecyclerView are
 * found among its descendants. The footer is handed to ItemAiCandidateFooterBinding.bind so its
 * inner views are checked too, and any missing view ends in a NullPointerException naming it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewAiCandidateListBinding implements ViewBinding {
  /**
   * Typed as View because it is the caller's parent, not a view from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView candidateList;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ItemAiCandidateFooterBinding footer;

  public ViewAiCandidateListBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull ItemAiCandidateFooterBinding footer, @NonNull RecyclerView candidateList) {
    this.rootView = rootView;
    this.candidateList = candidateList;
    this.closeButton = closeButton;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this inflate form exists, and parent is required because the layout's views have nowhere
   * to live without it.
   */
  @NonNull
  public static ViewAiCandidateListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, so a null parent fails here with message parent rather than inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the inflated views to parent; its return
    // value is not kept because binding starts from parent.
    inflater.inflate(R.layout.view_ai_candidate_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAiCandidateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131364820;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs before the RecyclerView lookup, so a view missing inside the footer is reported even
      // if rv_ai_candidate_list is also absent.
      ItemAiCandidateFooterBinding binding_footer = ItemAiCandidateFooterBinding.bind(footer);

      id = R.id.rv_ai_candidate_list;
      RecyclerView candidateList = ViewBindings.findChildViewById(rootView, id);
      if (candidateList == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any parent type is accepted.
      return new ViewAiCandidateListBinding(rootView, closeButton, binding_footer, candidateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
