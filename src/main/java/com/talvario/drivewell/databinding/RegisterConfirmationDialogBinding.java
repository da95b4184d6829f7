/*
 * Binds the register_confirmation_dialog layout: a LinearLayout root with four TextViews for the
 * title, message and two tappable options. inflate builds the view tree and passes it to bind.
 * bind looks them up as popup_message, popup_title, popup_update, popup_yes and throws a
 * NullPointerException naming the first one absent. The options are typed as TextView, not Button,
 * so listeners are set through the plain View API.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RegisterConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupMessage;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextView popupUpdate;

  @NonNull
  public final TextView popupYes;

  private RegisterConfirmationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popupMessage, @NonNull TextView popupTitle, @NonNull TextView popupUpdate,
      @NonNull TextView popupYes) {
    this.rootView = rootView;
    this.popupMessage = popupMessage;
    this.popupTitle = popupTitle;
    this.popupUpdate = popupUpdate;
    this.popupYes = popupYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.register_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterConfirmationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is message, title, update, yes. It matters only for which ID is named when
      // several are missing, since the first null ends the block.
      id = R.id.popup_message;
      TextView popupMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.popup_message);
      if (popupMessage == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.popup_title);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.popup_update;
      TextView popupUpdate = (TextView) ViewBindings.findChildViewById(rootView, R.id.popup_update);
      if (popupUpdate == null) {
        break missingId;
      }

      id = R.id.popup_yes;
      // Typed as TextView, so the layout may declare a Button here too, because Button extends
      // TextView.
      TextView popupYes = (TextView) ViewBindings.findChildViewById(rootView, R.id.popup_yes);
      if (popupYes == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new RegisterConfirmationDialogBinding((LinearLayout) rootView, popupMessage, popupTitle,
          popupUpdate, popupYes);
    }
    // For example, if only popup_update is missing, the thrown message ends with id/popup_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
