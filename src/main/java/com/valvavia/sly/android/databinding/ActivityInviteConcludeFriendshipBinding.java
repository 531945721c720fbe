/*
 * Binds the activity_invite_conclude_friendship layout. Its LinearLayout root holds an image, two
 * CircleImageView headers, an info text and a RecyclerView. The inflate overloads create the view
 * tree and delegate to bind, which looks up the five children by ID in order. All five must be
 * present, or bind throws naming the first one missing.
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

public final class ActivityInviteConcludeFriendshipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView invteBgImg;

  @NonNull
  public final CircleImageView inviteHeader;

  @NonNull
  public final TextView inviteInfoTv;

  @NonNull
  public final CircleImageView myHeader;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityInviteConcludeFriendshipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView invteBgImg, @NonNull CircleImageView inviteHeader,
      @NonNull TextView inviteInfoTv, @NonNull CircleImageView myHeader,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.invteBgImg = invteBgImg;
    this.inviteHeader = inviteHeader;
    this.inviteInfoTv = inviteInfoTv;
    this.myHeader = myHeader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteConcludeFriendshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteConcludeFriendshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the view is added to parent at most once, by the check below.
    View root = inflater.inflate(R.layout.activity_invite_conclude_friendship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteConcludeFriendshipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The invteBgImg field is filled from the view whose ID is back_img. The interact message
      // binding uses the same ID, which causes no clash because each lookup searches only under
      // its own rootView.
      id = R.id.back_img;
      ImageView invteBgImg = ViewBindings.findChildViewById(rootView, id);
      if (invteBgImg == null) {
        break missingId;
      }

      id = R.id.invite_header;
      // CircleImageView is a library view type; the element with ID invite_header must be that
      // class, or this assignment throws a ClassCastException.
      CircleImageView inviteHeader = ViewBindings.findChildViewById(rootView, id);
      if (inviteHeader == null) {
        break missingId;
      }

      id = R.id.invite_info_tv;
      TextView inviteInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteInfoTv == null) {
        break missingId;
      }

      id = R.id.my_header;
      CircleImageView myHeader = ViewBindings.findChildViewById(rootView, id);
      if (myHeader == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all five lookups succeed.
      return new ActivityInviteConcludeFriendshipBinding((LinearLayout) rootView, invteBgImg,
          inviteHeader, inviteInfoTv, myHeader, recyclerView);
    }
    // The message is built from getResourceName, e.g. com.valvavia.sly.android:id/my_header when
    // that header is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
