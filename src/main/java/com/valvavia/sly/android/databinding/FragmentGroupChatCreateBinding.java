/*
 * Holds direct references to the views of the group-chat creation layout so callers do not look
 * them up again. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * five child views by ID in a fixed order and stores them, with the ConstraintLayout root, in one
 * instance whose fields are final. A missing view stops the lookups there and throws a
 * NullPointerException naming that ID, so a returned binding has every field set.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLEditText;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.HeaderBarView;

public final class FragmentGroupChatCreateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView groupChatCreate;

  @NonNull
  public final BLEditText groupChatIntro;

  @NonNull
  public final BLEditText groupName;

  @NonNull
  public final HeaderBarView headerBarView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentGroupChatCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupChatCreate, @NonNull BLEditText groupChatIntro,
      @NonNull BLEditText groupName, @NonNull HeaderBarView headerBarView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.groupChatCreate = groupChatCreate;
    this.groupChatIntro = groupChatIntro;
    this.groupName = groupName;
    this.headerBarView = headerBarView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so the root gets no layout parameters from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent still supplies layout parameters while attaching is
    // left to the explicit addView below; passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_chat_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming the first view not found;
    // for example, if group_name is absent, the two earlier lookups succeed and the error names
    // group_name.
    missingId: {
      id = R.id.group_chat_create;
      TextView groupChatCreate = ViewBindings.findChildViewById(rootView, id);
      if (groupChatCreate == null) {
        break missingId;
      }

      id = R.id.group_chat_intro;
      BLEditText groupChatIntro = ViewBindings.findChildViewById(rootView, id);
      if (groupChatIntro == null) {
        break missingId;
      }

      id = R.id.group_name;
      BLEditText groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.header_bar_view;
      HeaderBarView headerBarView = ViewBindings.findChildViewById(rootView, id);
      if (headerBarView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentGroupChatCreateBinding((ConstraintLayout) rootView, groupChatCreate,
          groupChatIntro, groupName, headerBarView, recyclerView);
    }
    // getResourceName turns the int ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
