/*
 * Binds the dialog_welcome_in_app layout, a LinearLayout root holding one Button and three
 * TextViews, and exposes them as final fields. The inflate overloads produce the root view and
 * hand it to bind. bind resolves every child by id before it calls the constructor, so a returned
 * binding never holds a null reference.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DialogWelcomeInAppBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button butAcknowledge;

  @NonNull
  public final TextView buttonContinue;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtMessage;

  private DialogWelcomeInAppBinding(@NonNull LinearLayout rootView, @NonNull Button butAcknowledge,
      @NonNull TextView buttonContinue, @NonNull TextView txtHeader, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.butAcknowledge = butAcknowledge;
    this.buttonContinue = buttonContinue;
    this.txtHeader = txtHeader;
    this.txtMessage = txtMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeInAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_welcome_in_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeInAppBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, starting with but_acknowledge. The first absent id ends the
    // block, and that id's resource name goes into the NullPointerException message.
    missingId: {
      id = R.id.but_acknowledge;
      Button butAcknowledge = (Button) ViewBindings.findChildViewById(rootView, id);
      if (butAcknowledge == null) {
        break missingId;
      }

      id = R.id.button_continue;
      TextView buttonContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level element to be a LinearLayout; any other type
      // throws ClassCastException here.
      return new DialogWelcomeInAppBinding((LinearLayout) rootView, butAcknowledge, buttonContinue,
          txtHeader, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
