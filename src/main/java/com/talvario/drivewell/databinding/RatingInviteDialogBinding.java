/*
 * Binds the rating_invite_dialog layout: a LinearLayout root with a button container, header and
 * body text views, and two Buttons, noThanks and rateNow. inflate builds the view tree and hands
 * it to bind. bind looks up button_container, dialog_body, dialog_header, no_thanks and rate_now
 * in that order. The first null result ends the search with a NullPointerException naming that ID.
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
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RatingInviteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView dialogBody;

  @NonNull
  public final TextView dialogHeader;

  @NonNull
  public final Button noThanks;

  @NonNull
  public final Button rateNow;

  private RatingInviteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull TextView dialogBody,
      @NonNull TextView dialogHeader, @NonNull Button noThanks, @NonNull Button rateNow) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.dialogBody = dialogBody;
    this.dialogHeader = dialogHeader;
    this.noThanks = noThanks;
    this.rateNow = rateNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingInviteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingInviteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView attaches the view only when asked, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rating_invite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingInviteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike in some sibling bindings, the container is a separate child found by ID and not the
      // root itself.
      id = R.id.button_container;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.button_container);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.dialog_body;
      TextView dialogBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_body);
      if (dialogBody == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      TextView dialogHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_header);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.no_thanks;
      // Both buttons are cast to Button, so the layout may declare Button or any subclass of it;
      // any other class fails with ClassCastException.
      Button noThanks = (Button) ViewBindings.findChildViewById(rootView, R.id.no_thanks);
      if (noThanks == null) {
        break missingId;
      }

      id = R.id.rate_now;
      Button rateNow = (Button) ViewBindings.findChildViewById(rootView, R.id.rate_now);
      if (rateNow == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast requires a LinearLayout.
      return new RatingInviteDialogBinding((LinearLayout) rootView, buttonContainer, dialogBody,
          dialogHeader, noThanks, rateNow);
    }
    // id holds the last ID tried; for example, if only rate_now is missing, the message ends with
    // id/rate_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
