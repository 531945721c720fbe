/*
 * Binds the AI wall detail layout under a FrameLayout root: a close button, label and
 * recommendation texts, an included game-detail block, a rich text editor, a nested scroll view
 * and a video player. bind finds each view in turn. For the included block, it wraps the found
 * view in its own AlWallGameDetailBinding, so the nested binding is reached through gameDetail. A
 * missing view stops binding with an exception naming the first absent id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.RichEditor;
import com.valvavia.sly.android.view.player.VideoPlayer2;

public final class FragmentAlWallDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under id al_close. Several field names here differ from their ids, so error messages
   * mention al_close, al_label, al_recommend_reason or al_wall_game rather than the field names.
   */
  @NonNull
  public final FloatingActionButton closeButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView recommendReasonText;

  /**
   * A nested binding rather than a view. Its root is the view found with id al_wall_game.
   */
  @NonNull
  public final AlWallGameDetailBinding gameDetail;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final VideoPlayer2 videoPlayer;

  public FragmentAlWallDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton closeButton, @NonNull TextView labelText,
      @NonNull TextView recommendReasonText, @NonNull AlWallGameDetailBinding gameDetail,
      @NonNull RichEditor editor, @NonNull NestedScrollView scrollView,
      @NonNull VideoPlayer2 videoPlayer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.labelText = labelText;
    this.recommendReasonText = recommendReasonText;
    this.gameDetail = gameDetail;
    this.editor = editor;
    this.scrollView = scrollView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlWallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlWallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. Attaching
    // to a non-null parent happens next.
    View root = inflater.inflate(R.layout.fragment_al_wall_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlWallDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can name the first one that fails.
    int id;
    missingId: {
      id = R.id.al_close;
      FloatingActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.al_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.al_recommend_reason;
      TextView recommendReasonText = ViewBindings.findChildViewById(rootView, id);
      if (recommendReasonText == null) {
        break missingId;
      }

      id = R.id.al_wall_game;
      // Looked up as a plain View because it only serves as the root of the nested binding. This
      // null check covers the include itself, not the views inside it.
      View gameDetail = ViewBindings.findChildViewById(rootView, id);
      if (gameDetail == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind, with the found view as its root. This runs
      // before the editor, scroll view and player are looked up.
      AlWallGameDetailBinding binding_gameDetail = AlWallGameDetailBinding.bind(gameDetail);

      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.video_player;
      VideoPlayer2 videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw include view. The root cast requires a FrameLayout.
      return new FragmentAlWallDetailBinding((FrameLayout) rootView, closeButton, labelText,
          recommendReasonText, binding_gameDetail, editor, scrollView, videoPlayer);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
