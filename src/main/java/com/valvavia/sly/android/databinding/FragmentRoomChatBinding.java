/*
 * Gives typed access to the views of the fragment_room_chat layout. Both inflate overloads build
 * the view tree from that layout and pass its root to bind, which looks up nineteen child views by
 * id and hands them, with the root cast to LinearLayout, to the constructor. The object only holds
 * final references, so callers read its fields after inflate or bind returns and use getRoot as
 * the fragment's view. If any one required id is absent, bind throws instead of returning a partly
 * filled binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_room_chat.
 */
public final class FragmentRoomChatBinding implements ViewBinding {
  /**
   * Top of the inflated layout. bind casts the view it is given to this type, so the layout's
   * outermost element must be a LinearLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView returnControlText;

  @NonNull
  public final TextView closeRoomText;

  @NonNull
  public final TextView recycleControlText;

  @NonNull
  public final TextView changeScoreText;

  @NonNull
  public final TextView raceActionText;

  @NonNull
  public final TextView secondButton;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView roomTimeText;

  @NonNull
  public final CheckBox toggleButton1;

  @NonNull
  public final CheckBox toggleButton2;

  @NonNull
  public final CheckBox toggleButton3;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ImageView imageView;

  public FragmentRoomChatBinding(@NonNull LinearLayout rootView, @NonNull TextView returnControlText, @NonNull TextView closeRoomText, @NonNull TextView recycleControlText, @NonNull TextView changeScoreText, @NonNull TextView raceActionText, @NonNull TextView secondButton, @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout, @NonNull TextView roomTimeText, @NonNull CheckBox toggleButton1, @NonNull CheckBox toggleButton2, @NonNull CheckBox toggleButton3, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LinearLayout frameLayout, @NonNull TextView textView4, @NonNull TextView moreButton, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.returnControlText = returnControlText;
    this.closeRoomText = closeRoomText;
    this.recycleControlText = recycleControlText;
    this.changeScoreText = changeScoreText;
    this.raceActionText = raceActionText;
    this.secondButton = secondButton;
    this.recyclerView2 = recyclerView2;
    this.recyclerView = recyclerView;
    this.linearLayout = linearLayout;
    this.roomTimeText = roomTimeText;
    this.toggleButton1 = toggleButton1;
    this.toggleButton2 = toggleButton2;
    this.toggleButton3 = toggleButton3;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.frameLayout = frameLayout;
    this.textView4 = textView4;
    this.moreButton = moreButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as the rootView field to satisfy ViewBinding; nothing is created or
    // looked up here.
    return rootView;
  }

  @NonNull
  public static FragmentRoomChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the layout is inflated on its own and attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. Passing parent still lets
    // the inflater build layout params for that parent's type. The attach is done explicitly below
    // so that bind always receives the layout's own root rather than the parent, which inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_room_chat, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomChatBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a break leaves the block, it still holds the id
    // that failed, which is how the message below names the right view.
    int id;
    // Lookups run in a fixed order, and the first missing view breaks out of this labeled block,
    // skipping the remaining lookups and the return. Example: if return_control_text is found but
    // close_room_text is not, id equals R.id.close_room_text at the break, and the exception names
    // it.
    missingId: {
      id = R.id.return_control_text;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but an unrelated class throws ClassCastException here instead of
      // reaching the null check.
      TextView returnControlText = ViewBindings.findChildViewById(rootView, id);
      if (returnControlText == null) {
        break missingId;
      }

      id = R.id.close_room_text;
      TextView closeRoomText = ViewBindings.findChildViewById(rootView, id);
      if (closeRoomText == null) {
        break missingId;
      }

      id = R.id.recycle_control_text;
      TextView recycleControlText = ViewBindings.findChildViewById(rootView, id);
      if (recycleControlText == null) {
        break missingId;
      }

      id = R.id.change_score_text;
      TextView changeScoreText = ViewBindings.findChildViewById(rootView, id);
      if (changeScoreText == null) {
        break missingId;
      }

      id = R.id.race_action_text;
      TextView raceActionText = ViewBindings.findChildViewById(rootView, id);
      if (raceActionText == null) {
        break missingId;
      }

      id = R.id.second_button;
      TextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.room_time_text;
      TextView roomTimeText = ViewBindings.findChildViewById(rootView, id);
      if (roomTimeText == null) {
        break missingId;
      }

      id = R.id.toggle_button1;
      CheckBox toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      id = R.id.toggle_button2;
      CheckBox toggleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton2 == null) {
        break missingId;
      }

      id = R.id.toggle_button3;
      CheckBox toggleButton3 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton3 == null) {
        break missingId;
      }

      id = R.id.image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      LinearLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast of rootView is the one step not
      // guarded above.
      return new FragmentRoomChatBinding((LinearLayout) rootView, returnControlText, closeRoomText, recycleControlText, changeScoreText, raceActionText, secondButton, recyclerView2, recyclerView, linearLayout, roomTimeText, toggleButton1, toggleButton2, toggleButton3, imageView2, imageView3, frameLayout, textView4, moreButton, imageView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
