/*
 * Wraps the views of the popup_group_black_main_cfg layout. inflate builds the tree from that
 * layout and passes its root to bind, which is also the entry point for a tree already inflated
 * elsewhere. bind searches for nine required descendants in a fixed order and then builds one
 * instance holding them all with the root. It stops at the first id it cannot find, so a partly
 * matching layout never yields a half-filled binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PopupGroupBlackMainCfgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView introduction;

  /**
   * Typed RoundedImageView here, while the black_main binding types its layoutFail as
   * DrawableText; each binding follows its own layout's XML.
   */
  @NonNull
  public final RoundedImageView layoutFail;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView remark;

  /**
   * A RelativeLayout found by its own id, held separately from recyclerView; both are required
   * lookups.
   */
  @NonNull
  public final RelativeLayout rlRecyclerView;

  @NonNull
  public final TextView title;

  public PopupGroupBlackMainCfgBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull ImageView image1, @NonNull TextView introduction,
      @NonNull RoundedImageView layoutFail, @NonNull RecyclerView recyclerView,
      @NonNull TextView remark, @NonNull RelativeLayout rlRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.image1 = image1;
    this.introduction = introduction;
    this.layoutFail = layoutFail;
    this.recyclerView = recyclerView;
    this.remark = remark;
    this.rlRecyclerView = rlRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGroupBlackMainCfgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching, so the returned
    // root is detached and has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGroupBlackMainCfgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call so the inflater always returns the layout's
    // root, which bind needs, instead of the parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.popup_group_black_main_cfg, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGroupBlackMainCfgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The id variable is set before each lookup so that, on a break, it names the view that was
    // not found.
    missingId: {
      // Some ids are written as integer literals and others as R fields; findChildViewById treats
      // both the same way, and the error path resolves either to a resource name.
      id = 2131362196;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = 2131362211;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131362394;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131363283;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = 2131364018;
      RoundedImageView layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      // Uses the recycler_view id, not the recyclerView id that the chat action bindings look up,
      // so the two layouts are not interchangeable.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365569;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = 2131365679;
      RelativeLayout rlRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rlRecyclerView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views. The cast to LinearLayout is
      // the last check and throws ClassCastException for any other root type.
      return new PopupGroupBlackMainCfgBinding((LinearLayout) rootView, button1, button2, image1,
          introduction, layoutFail, recyclerView, remark, rlRecyclerView, title);
    }
    // Runs only after a break; for an id unknown to the resources, getResourceName throws
    // Resources.NotFoundException instead of producing a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
