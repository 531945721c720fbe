/*
 * Holds typed references to every required view of the find_trend_view layout, so callers reach
 * them without repeated lookups. Both inflate overloads inflate that layout without attaching it,
 * optionally add the result to a parent, and then hand the root to bind. bind finds each child by
 * id, wraps the nested user_attr view in its own LineUserAttrBinding, and builds the object. If an
 * id cannot be found, bind throws a NullPointerException naming the first such id, so a layout
 * edit that removes or renames one of these ids fails at binding time rather than at first use.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.splay.android.view.user.UserNameTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * bind constructs an instance only after every lookup has returned a view, so objects obtained
 * through inflate or bind never hold a null field.
 */
public final class FindTrendViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to ConstraintLayout, so binding a view
   * with a different root class throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GifImageView animDz;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final LinearLayout countNumLl;

  @NonNull
  public final FrameLayout flAddFriend;

  @NonNull
  public final FrameLayout flTrendImages;

  @NonNull
  public final AppCompatImageView ivAddFriend;

  @NonNull
  public final AppCompatImageView ivExtra;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final RecyclerView manyImage;

  @NonNull
  public final RoundedImageView oneImage;

  @NonNull
  public final TextView playingGameNameTv;

  @NonNull
  public final HorizontalRecyclerView rvTopic;

  /**
   * Found under the id tagTv rather than an id matching the field name, so renaming tagTv in the
   * layout makes bind throw for this view.
   */
  @NonNull
  public final GifTextView gifTextView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDz;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvPl;

  @NonNull
  public final TextView tvShare;

  /**
   * A nested binding rather than a plain view: bind finds the user_attr child and delegates to
   * LineUserAttrBinding.bind, so a required view missing inside that child throws from there.
   */
  @NonNull
  public final LineUserAttrBinding userAttr;

  @NonNull
  public final UserNameTextView userName;

  /**
   * Stores the references exactly as given, with no checks; only bind guarantees that all of them
   * are present and of the right class.
   */
  public FindTrendViewBinding(@NonNull ConstraintLayout rootView, @NonNull GifImageView animDz,
      @NonNull Avatar avatar, @NonNull LinearLayout countNumLl, @NonNull FrameLayout flAddFriend,
      @NonNull FrameLayout flTrendImages, @NonNull AppCompatImageView ivAddFriend,
      @NonNull AppCompatImageView ivExtra, @NonNull LinearLayout llUserInfo,
      @NonNull RecyclerView manyImage, @NonNull RoundedImageView oneImage,
      @NonNull TextView playingGameNameTv, @NonNull HorizontalRecyclerView rvTopic,
      @NonNull GifTextView gifTextView, @NonNull TextView tvCount, @NonNull TextView tvDz,
      @NonNull TextView tvExtra, @NonNull TextView tvPl, @NonNull TextView tvShare,
      @NonNull LineUserAttrBinding userAttr, @NonNull UserNameTextView userName) {
    this.rootView = rootView;
    this.animDz = animDz;
    this.avatar = avatar;
    this.countNumLl = countNumLl;
    this.flAddFriend = flAddFriend;
    this.flTrendImages = flTrendImages;
    this.ivAddFriend = ivAddFriend;
    this.ivExtra = ivExtra;
    this.llUserInfo = llUserInfo;
    this.manyImage = manyImage;
    this.oneImage = oneImage;
    this.playingGameNameTv = playingGameNameTv;
    this.rvTopic = rvTopic;
    this.gifTextView = gifTextView;
    this.tvCount = tvCount;
    this.tvDz = tvDz;
    this.tvExtra = tvExtra;
    this.tvPl = tvPl;
    this.tvShare = tvShare;
    this.userAttr = userAttr;
    this.userName = userName;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params in the root's XML are not resolved against any
   * container and the view is returned detached.
   */
  @NonNull
  public static FindTrendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so it can build matching layout params; the inflater never
   * attaches, and the view is added by hand below when attachToParent is true.
   */
  @NonNull
  public static FindTrendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.find_trend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order, setting id before each lookup so that a null result
   * leaves id naming that view. For example, if tv_dz is absent, anim_dz through tvCount are
   * found, then id holds R.id.tv_dz and the message ends with that id's resource name. A view that
   * exists but has another class fails with ClassCastException instead.
   */
  @NonNull
  public static FindTrendViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.anim_dz;
      GifImageView animDz = ViewBindings.findChildViewById(rootView, id);
      if (animDz == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.count_num_ll;
      LinearLayout countNumLl = ViewBindings.findChildViewById(rootView, id);
      if (countNumLl == null) {
        break missingId;
      }

      id = R.id.fl_add_friend;
      FrameLayout flAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (flAddFriend == null) {
        break missingId;
      }

      id = R.id.fl_trend_images;
      FrameLayout flTrendImages = ViewBindings.findChildViewById(rootView, id);
      if (flTrendImages == null) {
        break missingId;
      }

      id = R.id.iv_add_friend;
      AppCompatImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_extra;
      AppCompatImageView ivExtra = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.many_image;
      RecyclerView manyImage = ViewBindings.findChildViewById(rootView, id);
      if (manyImage == null) {
        break missingId;
      }

      id = R.id.one_image;
      RoundedImageView oneImage = ViewBindings.findChildViewById(rootView, id);
      if (oneImage == null) {
        break missingId;
      }

      id = R.id.playingGameNameTv;
      TextView playingGameNameTv = ViewBindings.findChildViewById(rootView, id);
      if (playingGameNameTv == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      HorizontalRecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      // The tagTv id is read into the GifTextView local, the same mismatch as the field.
      id = R.id.tagTv;
      GifTextView gifTextView = ViewBindings.findChildViewById(rootView, id);
      if (gifTextView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_dz;
      TextView tvDz = ViewBindings.findChildViewById(rootView, id);
      if (tvDz == null) {
        break missingId;
      }

      id = R.id.tvExtra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_pl;
      TextView tvPl = ViewBindings.findChildViewById(rootView, id);
      if (tvPl == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.user_attr;
      // Fetched as a plain View because its own children are bound on the next step.
      View userAttr = ViewBindings.findChildViewById(rootView, id);
      if (userAttr == null) {
        break missingId;
      }
      // Binding the nested layout before userName means a fault inside user_attr is reported even
      // when userName is also missing.
      LineUserAttrBinding binding_userAttr = LineUserAttrBinding.bind(userAttr);

      id = R.id.userName;
      UserNameTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, matching the type getRoot returns.
      return new FindTrendViewBinding((ConstraintLayout) rootView, animDz, avatar, countNumLl,
          flAddFriend, flTrendImages, ivAddFriend, ivExtra, llUserInfo, manyImage, oneImage,
          playingGameNameTv, rvTopic, gifTextView, tvCount, tvDz, tvExtra, tvPl, tvShare,
          binding_userAttr, userName);
    }
    // Reached only through a break, so id always holds the id whose lookup failed; getResourceName
    // turns it into the package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
