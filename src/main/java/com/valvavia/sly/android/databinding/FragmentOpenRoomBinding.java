/*
 * Binds the fragment_open_room layout, whose NestedScrollView root contains a LinearLayout, a
 * RecyclerView, two EditTexts, seven TextViews, two ImageViews and a CheckBox, each held in a
 * final field. Both inflate overloads create the tree and pass its root to bind. bind looks up the
 * fourteen children one id at a time, in the order the fields are declared. A binding is built
 * only when all fourteen are found. The first absent id stops the search and is reported in a
 * NullPointerException, so no instance holds a null view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FragmentOpenRoomBinding implements ViewBinding {
  /**
   * This is the NestedScrollView given to bind, and getRoot returns this same object.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final CheckBox roomPublicCb;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  /**
   * The parameter order must match the argument order in bind's return. Many parameters share a
   * type, so swapped arguments would still compile and bind the wrong views.
   */
  public FragmentOpenRoomBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
      @NonNull EditText firstEditText, @NonNull EditText secondEditText,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull CheckBox roomPublicCb, @NonNull TextView fifthTextView,
      @NonNull TextView sixthTextView, @NonNull TextView seventhTextView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.roomPublicCb = roomPublicCb;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is passed, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, which bind needs.
    // A parent, if any, is used only for layout parameters.
    View root = inflater.inflate(R.layout.fragment_open_room, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenRoomBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the throw after it can read the id of the failed lookup.
    int id;
    // Every lookup below that returns null breaks out here, jumping past the return to the throw.
    missingId: {
      id = R.id.container;
      // findChildViewById looks beneath rootView, so the root itself never matches any of these
      // ids.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.firstEditText;
      EditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.secondEditText;
      EditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.thirdTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourthTextView;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.room_public_cb;
      // The CheckBox is checked like every other field; if it is absent, bind stops here and the
      // TextViews after it are never searched.
      CheckBox roomPublicCb = ViewBindings.findChildViewById(rootView, id);
      if (roomPublicCb == null) {
        break missingId;
      }

      id = R.id.fifthTextView;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.sixthTextView;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.seventhTextView;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups succeed. The cast fails with a
      // ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentOpenRoomBinding((NestedScrollView) rootView, container, recyclerView,
          firstEditText, secondEditText, firstTextView, secondTextView, firstImageView,
          secondImageView, thirdTextView, fourthTextView, roomPublicCb, fifthTextView, sixthTextView,
          seventhTextView);
    }
    // For example, if thirdTextView is missing, id still holds the thirdTextView id, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
