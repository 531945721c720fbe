/*
 * Binds the activity_my_anonymity_space layout: a LinearLayout root with a CircleImageView, two
 * labels, an ImageView, two LinearLayout containers, a RecyclerView and an included layout.
 * inflate builds the tree from the resource and delegates to bind, which resolves the eight
 * children by id in field order. The included view is the one child not stored directly. Its view
 * is found by id and handed to ViewPaperAirplaneBinding.bind, and the resulting nested binding
 * becomes the airplaneFloat field.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMyAnonymitySpaceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding rather than a view, built from the view with id airplane_float.
   */
  @NonNull
  public final ViewPaperAirplaneBinding airplaneFloat;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlaneCount;

  public ActivityMyAnonymitySpaceBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPaperAirplaneBinding airplaneFloat, @NonNull CircleImageView avatar,
      @NonNull ImageView edit, @NonNull LinearLayout llBack, @NonNull LinearLayout llEdit,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvName, @NonNull TextView tvPlaneCount) {
    this.rootView = rootView;
    this.airplaneFloat = airplaneFloat;
    this.avatar = avatar;
    this.edit = edit;
    this.llBack = llBack;
    this.llEdit = llEdit;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvPlaneCount = tvPlaneCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAnonymitySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAnonymitySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_my_anonymity_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAnonymitySpaceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.airplane_float;
      // Typed as a plain View, since it is only passed on to ViewPaperAirplaneBinding.bind.
      // Checking for null first means a missing include is reported here under airplane_float.
      View airplaneFloat = ViewBindings.findChildViewById(rootView, id);
      if (airplaneFloat == null) {
        break missingId;
      }
      ViewPaperAirplaneBinding binding_airplaneFloat = ViewPaperAirplaneBinding.bind(airplaneFloat);

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      // Unlike the snake_case ids around it, this id is camel case (recyclerView), so a rename in
      // the layout must change this reference too.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_plane_count;
      TextView tvPlaneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaneCount == null) {
        break missingId;
      }

      // All eight lookups succeeded at this point, and the cast needs the tree's root to be a
      // LinearLayout.
      return new ActivityMyAnonymitySpaceBinding((LinearLayout) rootView, binding_airplaneFloat,
          avatar, edit, llBack, llEdit, recyclerView, tvName, tvPlaneCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the full resource name; for example, if only tv_name is absent, the name ends in
    // id/tv_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
