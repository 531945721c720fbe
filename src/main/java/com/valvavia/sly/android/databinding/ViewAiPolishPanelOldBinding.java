/*
 * Binds the older AI polish panel layout, added straight into a caller-supplied parent, to typed
 * fields for two buttons and a GifTextView message. inflate attaches the layout to the parent and
 * hands that parent to bind. bind looks up button, btn_redo and gtv_message in that order and
 * builds the binding only when all three are present. Otherwise it throws a NullPointerException
 * that names the first absent id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.gifview.GifTextView;

import java.util.Objects;

public final class ViewAiPolishPanelOldBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button redoButton;

  @NonNull
  public final GifTextView messageText;

  public ViewAiPolishPanelOldBinding(@NonNull View rootView, @NonNull Button button,
      @NonNull Button redoButton, @NonNull GifTextView messageText) {
    this.rootView = rootView;
    this.button = button;
    this.redoButton = redoButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookup order decides which id is reported: with btn_redo and gtv_message both absent,
   * button passes and the message names btn_redo.
   */
  @NonNull
  public static ViewAiPolishPanelOldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      Button redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.gtv_message;
      GifTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ViewAiPolishPanelOldBinding(rootView, button, redoButton, messageText);
    }
    // Reached only through a break, and every break follows an assignment to id, so id still holds
    // the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAiPolishPanelOldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with "parent" as the message, before any inflation, since the binding's root is
    // the parent itself.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_ai_polish_panel_old, parent);
    // bind receives the parent, not a newly inflated root, so getRoot returns that same parent.
    return bind(parent);
  }
}
