/*
 * Holds the views of R.layout.dialog_custom: a header, a message, a RelativeLayout button
 * container and three buttons. The inflate methods build the tree and pass its root to bind, which
 * resolves the six children by id and stores them in final, non-null fields. A missing id or a
 * root that is not a LinearLayout makes bind throw instead of returning.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  /**
   * The container has its own field besides the buttons, so callers can change it, for example its
   * visibility, without touching each button.
   */
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonOk2;

  @NonNull
  public final TextView dialogHeader;

  @NonNull
  public final TextView dialogMessage;

  private DialogCustomBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull RelativeLayout buttonContainer, @NonNull Button buttonOk, @NonNull Button buttonOk2,
      @NonNull TextView dialogHeader, @NonNull TextView dialogMessage) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonContainer = buttonContainer;
    this.buttonOk = buttonOk;
    this.buttonOk2 = buttonOk2;
    this.dialogHeader = dialogHeader;
    this.dialogMessage = dialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned because attachToRoot is false; with attachToParent true it is
    // added to parent afterwards, so bind receives the same root either way.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Lookups run cancel, container, ok, ok2, header, message; if button_ok2 is absent while the
    // rest exist, three lookups succeed, id becomes R.id.button_ok2, and the break skips the
    // header and message lookups.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_ok2;
      Button buttonOk2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk2 == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      TextView dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new DialogCustomBinding((LinearLayout) rootView, buttonCancel, buttonContainer,
          buttonOk, buttonOk2, dialogHeader, dialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
