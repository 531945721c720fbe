/*
 * Binds the ht_mike_list_include layout, whose top view is a LinearLayout, to typed final fields.
 * For each index 0 to 5 there is a RelativeLayout, an Avatar, an ImageView from a ht_mike_host id,
 * a nested AnimViewBinding and a TextView, plus sixteen ImageViews numbered 0 to 15. inflate
 * builds the tree and passes its top view to bind, which looks up all forty-six child views by id
 * in a fixed order and throws naming the first missing one. Only when every lookup succeeds does
 * bind call the constructor, which stores the forty-eight references.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class HtMikeListIncludeBinding implements ViewBinding {
  /**
   * Top view of the layout; htMikeMicInclude holds the same object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from ids ht_ci_0 to ht_ci_5. In each six-member group (htCi, htMikeAvatar,
   * htMikeMicLocked, htPcMi, htTxMi) the field's digit matches the digit of its id, so fields with
   * the same digit come from ids with that digit.
   */
  @NonNull
  public final RelativeLayout htCi0;

  @NonNull
  public final RelativeLayout htCi1;

  @NonNull
  public final RelativeLayout htCi2;

  @NonNull
  public final RelativeLayout htCi3;

  @NonNull
  public final RelativeLayout htCi4;

  @NonNull
  public final RelativeLayout htCi5;

  /**
   * Found from ids ht_mike_avatar_0 to ht_mike_avatar_5 and stored as the project's Avatar type,
   * so the view with each id must be an Avatar instance.
   */
  @NonNull
  public final Avatar htMikeAvatar0;

  @NonNull
  public final Avatar htMikeAvatar1;

  @NonNull
  public final Avatar htMikeAvatar2;

  @NonNull
  public final Avatar htMikeAvatar3;

  @NonNull
  public final Avatar htMikeAvatar4;

  @NonNull
  public final Avatar htMikeAvatar5;

  /**
   * Sixteen ImageViews from ids ht_mike_mic_0 to ht_mike_mic_15. Fields, constructor parameters
   * and lookups all list them in string order 0, 1, 10 to 15, 2 to 9, not numeric order.
   */
  @NonNull
  public final ImageView htMikeMic0;

  @NonNull
  public final ImageView htMikeMic1;

  @NonNull
  public final ImageView htMikeMic10;

  @NonNull
  public final ImageView htMikeMic11;

  @NonNull
  public final ImageView htMikeMic12;

  @NonNull
  public final ImageView htMikeMic13;

  @NonNull
  public final ImageView htMikeMic14;

  @NonNull
  public final ImageView htMikeMic15;

  @NonNull
  public final ImageView htMikeMic2;

  @NonNull
  public final ImageView htMikeMic3;

  @NonNull
  public final ImageView htMikeMic4;

  @NonNull
  public final ImageView htMikeMic5;

  @NonNull
  public final ImageView htMikeMic6;

  @NonNull
  public final ImageView htMikeMic7;

  @NonNull
  public final ImageView htMikeMic8;

  @NonNull
  public final ImageView htMikeMic9;

  /**
   * Never looked up by id; bind sets it by casting the top view, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout htMikeMicInclude;

  /**
   * htMikeMicLocked n is filled from id ht_mike_host_n; searching the layout for a locked id will
   * not find these views.
   */
  @NonNull
  public final ImageView htMikeMicLocked0;

  @NonNull
  public final ImageView htMikeMicLocked1;

  @NonNull
  public final ImageView htMikeMicLocked2;

  @NonNull
  public final ImageView htMikeMicLocked3;

  @NonNull
  public final ImageView htMikeMicLocked4;

  @NonNull
  public final ImageView htMikeMicLocked5;

  /**
   * Holds nested bindings rather than views; each is made by AnimViewBinding.bind on the view with
   * id ht_mike_volume_n, and that view is reached only through the binding.
   */
  @NonNull
  public final AnimViewBinding htPcMi0;

  @NonNull
  public final AnimViewBinding htPcMi1;

  @NonNull
  public final AnimViewBinding htPcMi2;

  @NonNull
  public final AnimViewBinding htPcMi3;

  @NonNull
  public final AnimViewBinding htPcMi4;

  @NonNull
  public final AnimViewBinding htPcMi5;

  /**
   * Filled from ids ht_mike_username_0 to ht_mike_username_5.
   */
  @NonNull
  public final TextView htTxMi0;

  @NonNull
  public final TextView htTxMi1;

  @NonNull
  public final TextView htTxMi2;

  @NonNull
  public final TextView htTxMi3;

  @NonNull
  public final TextView htTxMi4;

  @NonNull
  public final TextView htTxMi5;

  /**
   * Assigns forty-eight arguments by position with no checks. Many share a type (twenty-two
   * ImageViews, six of each other group), so two swapped arguments of one type still compile; the
   * order must match the field order that bind uses.
   */
  public HtMikeListIncludeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout htCi0,
      @NonNull RelativeLayout htCi1, @NonNull RelativeLayout htCi2, @NonNull RelativeLayout htCi3,
      @NonNull RelativeLayout htCi4, @NonNull RelativeLayout htCi5,
      @NonNull Avatar htMikeAvatar0, @NonNull Avatar htMikeAvatar1, @NonNull Avatar htMikeAvatar2,
      @NonNull Avatar htMikeAvatar3, @NonNull Avatar htMikeAvatar4, @NonNull Avatar htMikeAvatar5,
      @NonNull ImageView htMikeMic0, @NonNull ImageView htMikeMic1, @NonNull ImageView htMikeMic10,
      @NonNull ImageView htMikeMic11, @NonNull ImageView htMikeMic12, @NonNull ImageView htMikeMic13,
      @NonNull ImageView htMikeMic14, @NonNull ImageView htMikeMic15, @NonNull ImageView htMikeMic2,
      @NonNull ImageView htMikeMic3, @NonNull ImageView htMikeMic4, @NonNull ImageView htMikeMic5,
      @NonNull ImageView htMikeMic6, @NonNull ImageView htMikeMic7, @NonNull ImageView htMikeMic8,
      @NonNull ImageView htMikeMic9, @NonNull LinearLayout htMikeMicInclude,
      @NonNull ImageView htMikeMicLocked0, @NonNull ImageView htMikeMicLocked1,
      @NonNull ImageView htMikeMicLocked2, @NonNull ImageView htMikeMicLocked3,
      @NonNull ImageView htMikeMicLocked4, @NonNull ImageView htMikeMicLocked5,
      @NonNull AnimViewBinding htPcMi0, @NonNull AnimViewBinding htPcMi1,
      @NonNull AnimViewBinding htPcMi2, @NonNull AnimViewBinding htPcMi3,
      @NonNull AnimViewBinding htPcMi4, @NonNull AnimViewBinding htPcMi5,
      @NonNull TextView htTxMi0, @NonNull TextView htTxMi1, @NonNull TextView htTxMi2,
      @NonNull TextView htTxMi3, @NonNull TextView htTxMi4, @NonNull TextView htTxMi5) {
    this.rootView = rootView;
    this.htCi0 = htCi0;
    this.htCi1 = htCi1;
    this.htCi2 = htCi2;
    this.htCi3 = htCi3;
    this.htCi4 = htCi4;
    this.htCi5 = htCi5;
    this.htMikeAvatar0 = htMikeAvatar0;
    this.htMikeAvatar1 = htMikeAvatar1;
    this.htMikeAvatar2 = htMikeAvatar2;
    this.htMikeAvatar3 = htMikeAvatar3;
    this.htMikeAvatar4 = htMikeAvatar4;
    this.htMikeAvatar5 = htMikeAvatar5;
    this.htMikeMic0 = htMikeMic0;
    this.htMikeMic1 = htMikeMic1;
    this.htMikeMic10 = htMikeMic10;
    this.htMikeMic11 = htMikeMic11;
    this.htMikeMic12 = htMikeMic12;
    this.htMikeMic13 = htMikeMic13;
    this.htMikeMic14 = htMikeMic14;
    this.htMikeMic15 = htMikeMic15;
    this.htMikeMic2 = htMikeMic2;
    this.htMikeMic3 = htMikeMic3;
    this.htMikeMic4 = htMikeMic4;
    this.htMikeMic5 = htMikeMic5;
    this.htMikeMic6 = htMikeMic6;
    this.htMikeMic7 = htMikeMic7;
    this.htMikeMic8 = htMikeMic8;
    this.htMikeMic9 = htMikeMic9;
    this.htMikeMicInclude = htMikeMicInclude;
    this.htMikeMicLocked0 = htMikeMicLocked0;
    this.htMikeMicLocked1 = htMikeMicLocked1;
    this.htMikeMicLocked2 = htMikeMicLocked2;
    this.htMikeMicLocked3 = htMikeMicLocked3;
    this.htMikeMicLocked4 = htMikeMicLocked4;
    this.htMikeMicLocked5 = htMikeMicLocked5;
    this.htPcMi0 = htPcMi0;
    this.htPcMi1 = htPcMi1;
    this.htPcMi2 = htPcMi2;
    this.htPcMi3 = htPcMi3;
    this.htPcMi4 = htPcMi4;
    this.htPcMi5 = htPcMi5;
    this.htTxMi0 = htTxMi0;
    this.htTxMi1 = htTxMi1;
    this.htTxMi2 = htTxMi2;
    this.htTxMi3 = htTxMi3;
    this.htTxMi4 = htTxMi4;
    this.htTxMi5 = htTxMi5;
  }

  /**
   * Returns the LinearLayout that is also htMikeMicInclude.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtMikeListIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the top view gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HtMikeListIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so attaching is done only by the addView below; parent must be
    // non-null whenever attachToParent is true, or that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.ht_mike_list_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtMikeListIncludeBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so when the labelled block is left early the
    // message names the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order: ht_ci, avatars, mics in string order, host ids, volume ids,
      // usernames. The first missing view in that order is the one reported, even if later ones
      // are missing too.
      id = R.id.ht_ci_0;
      RelativeLayout htCi0 = ViewBindings.findChildViewById(rootView, id);
      if (htCi0 == null) {
        break missingId;
      }

      id = R.id.ht_ci_1;
      RelativeLayout htCi1 = ViewBindings.findChildViewById(rootView, id);
      if (htCi1 == null) {
        break missingId;
      }

      id = R.id.ht_ci_2;
      RelativeLayout htCi2 = ViewBindings.findChildViewById(rootView, id);
      if (htCi2 == null) {
        break missingId;
      }

      id = R.id.ht_ci_3;
      RelativeLayout htCi3 = ViewBindings.findChildViewById(rootView, id);
      if (htCi3 == null) {
        break missingId;
      }

      id = R.id.ht_ci_4;
      RelativeLayout htCi4 = ViewBindings.findChildViewById(rootView, id);
      if (htCi4 == null) {
        break missingId;
      }

      id = R.id.ht_ci_5;
      RelativeLayout htCi5 = ViewBindings.findChildViewById(rootView, id);
      if (htCi5 == null) {
        break missingId;
      }

      // The found view is typed as Avatar here; a view with this id of another type fails with
      // ClassCastException at this assignment rather than through the missing-id path.
      id = R.id.ht_mike_avatar_0;
      Avatar htMikeAvatar0 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeAvatar0 == null) {
        break missingId;
      }

      id = R.id.ht_mike_avatar_1;
      Avatar htMikeAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeAvatar1 == null) {
        break missingId;
      }

      id = R.id.ht_mike_avatar_2;
      Avatar htMikeAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeAvatar2 == null) {
        break missingId;
      }

      id = R.id.ht_mike_avatar_3;
      Avatar htMikeAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeAvatar3 == null) {
        break missingId;
      }

      id = R.id.ht_mike_avatar_4;
      Avatar htMikeAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeAvatar4 == null) {
        break missingId;
      }

      id = R.id.ht_mike_avatar_5;
      Avatar htMikeAvatar5 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeAvatar5 == null) {
        break missingId;
      }

      // Because the mic ids are checked in string order, if ht_mike_mic_2 and ht_mike_mic_10 are
      // both missing the error names ht_mike_mic_10, which comes first here.
      id = R.id.ht_mike_mic_0;
      ImageView htMikeMic0 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic0 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_1;
      ImageView htMikeMic1 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic1 == null) {
        break missingId;
      }

      // Part of the 10 to 15 run checked between mic 1 and mic 2.
      id = R.id.ht_mike_mic_10;
      ImageView htMikeMic10 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic10 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_11;
      ImageView htMikeMic11 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic11 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_12;
      ImageView htMikeMic12 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic12 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_13;
      ImageView htMikeMic13 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic13 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_14;
      ImageView htMikeMic14 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic14 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_15;
      ImageView htMikeMic15 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic15 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_2;
      ImageView htMikeMic2 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic2 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_3;
      ImageView htMikeMic3 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic3 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_4;
      ImageView htMikeMic4 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic4 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_5;
      ImageView htMikeMic5 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic5 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_6;
      ImageView htMikeMic6 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic6 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_7;
      ImageView htMikeMic7 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic7 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_8;
      ImageView htMikeMic8 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic8 == null) {
        break missingId;
      }

      id = R.id.ht_mike_mic_9;
      ImageView htMikeMic9 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMic9 == null) {
        break missingId;
      }

      // Taken by cast, not lookup, since findChildViewById searches only below the top view. It
      // runs after twenty-eight child checks, so a missing earlier child is reported before a
      // wrong top view type raises ClassCastException.
      LinearLayout htMikeMicInclude = (LinearLayout) rootView;

      // The htMikeMicLocked fields take their views from ht_mike_host ids; renaming either side
      // must keep this pairing.
      id = R.id.ht_mike_host_0;
      ImageView htMikeMicLocked0 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMicLocked0 == null) {
        break missingId;
      }

      id = R.id.ht_mike_host_1;
      ImageView htMikeMicLocked1 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMicLocked1 == null) {
        break missingId;
      }

      id = R.id.ht_mike_host_2;
      ImageView htMikeMicLocked2 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMicLocked2 == null) {
        break missingId;
      }

      id = R.id.ht_mike_host_3;
      ImageView htMikeMicLocked3 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMicLocked3 == null) {
        break missingId;
      }

      id = R.id.ht_mike_host_4;
      ImageView htMikeMicLocked4 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMicLocked4 == null) {
        break missingId;
      }

      id = R.id.ht_mike_host_5;
      ImageView htMikeMicLocked5 = ViewBindings.findChildViewById(rootView, id);
      if (htMikeMicLocked5 == null) {
        break missingId;
      }

      id = R.id.ht_mike_volume_0;
      // Found as a plain View because the typed wrapper is made from it by the bind call that
      // follows.
      View htPcMi0 = ViewBindings.findChildViewById(rootView, id);
      if (htPcMi0 == null) {
        break missingId;
      }
      // Called only after the null check, so it never gets a null view; anything it throws leaves
      // bind as is, without the missing-id message below.
      AnimViewBinding htPcMi0Binding = AnimViewBinding.bind(htPcMi0);

      // Same find, check, then wrap sequence as volume 0, repeated for indexes 1 to 5.
      id = R.id.ht_mike_volume_1;
      View htPcMi1 = ViewBindings.findChildViewById(rootView, id);
      if (htPcMi1 == null) {
        break missingId;
      }
      AnimViewBinding htPcMi1Binding = AnimViewBinding.bind(htPcMi1);

      id = R.id.ht_mike_volume_2;
      View htPcMi2 = ViewBindings.findChildViewById(rootView, id);
      if (htPcMi2 == null) {
        break missingId;
      }
      AnimViewBinding htPcMi2Binding = AnimViewBinding.bind(htPcMi2);

      id = R.id.ht_mike_volume_3;
      View htPcMi3 = ViewBindings.findChildViewById(rootView, id);
      if (htPcMi3 == null) {
        break missingId;
      }
      AnimViewBinding htPcMi3Binding = AnimViewBinding.bind(htPcMi3);

      id = R.id.ht_mike_volume_4;
      View htPcMi4 = ViewBindings.findChildViewById(rootView, id);
      if (htPcMi4 == null) {
        break missingId;
      }
      AnimViewBinding htPcMi4Binding = AnimViewBinding.bind(htPcMi4);

      id = R.id.ht_mike_volume_5;
      View htPcMi5 = ViewBindings.findChildViewById(rootView, id);
      if (htPcMi5 == null) {
        break missingId;
      }
      AnimViewBinding htPcMi5Binding = AnimViewBinding.bind(htPcMi5);

      // Username TextViews are checked last, so they are reported only when every earlier view is
      // present.
      id = R.id.ht_mike_username_0;
      TextView htTxMi0 = ViewBindings.findChildViewById(rootView, id);
      if (htTxMi0 == null) {
        break missingId;
      }

      id = R.id.ht_mike_username_1;
      TextView htTxMi1 = ViewBindings.findChildViewById(rootView, id);
      if (htTxMi1 == null) {
        break missingId;
      }

      id = R.id.ht_mike_username_2;
      TextView htTxMi2 = ViewBindings.findChildViewById(rootView, id);
      if (htTxMi2 == null) {
        break missingId;
      }

      id = R.id.ht_mike_username_3;
      TextView htTxMi3 = ViewBindings.findChildViewById(rootView, id);
      if (htTxMi3 == null) {
        break missingId;
      }

      id = R.id.ht_mike_username_4;
      TextView htTxMi4 = ViewBindings.findChildViewById(rootView, id);
      if (htTxMi4 == null) {
        break missingId;
      }

      id = R.id.ht_mike_username_5;
      TextView htTxMi5 = ViewBindings.findChildViewById(rootView, id);
      if (htTxMi5 == null) {
        break missingId;
      }

      // Reached only when all forty-six lookups succeeded; the six volume views are passed as
      // their nested bindings, and the top view is passed twice, as rootView and as
      // htMikeMicInclude.
      return new HtMikeListIncludeBinding((LinearLayout) rootView, htCi0, htCi1, htCi2, htCi3,
          htCi4, htCi5, htMikeAvatar0, htMikeAvatar1, htMikeAvatar2, htMikeAvatar3, htMikeAvatar4,
          htMikeAvatar5, htMikeMic0, htMikeMic1, htMikeMic10, htMikeMic11, htMikeMic12, htMikeMic13,
          htMikeMic14, htMikeMic15, htMikeMic2, htMikeMic3, htMikeMic4, htMikeMic5, htMikeMic6,
          htMikeMic7, htMikeMic8, htMikeMic9, htMikeMicInclude, htMikeMicLocked0, htMikeMicLocked1,
          htMikeMicLocked2, htMikeMicLocked3, htMikeMicLocked4, htMikeMicLocked5, htPcMi0Binding,
          htPcMi1Binding, htPcMi2Binding, htPcMi3Binding, htPcMi4Binding, htPcMi5Binding,
          htTxMi0, htTxMi1, htTxMi2, htTxMi3, htTxMi4, htTxMi5);
    }
    // getResourceName turns the stored id into its full resource name; if only ht_mike_host_3 is
    // missing, the message ends with id/ht_mike_host_3 even though the field is htMikeMicLocked3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
