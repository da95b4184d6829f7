/*
 * Gives typed access to the three views of R.layout.dialog_first_drive_reward: a header, a message
 * and an acknowledge button. The inflate methods build the tree and pass the root to bind. bind
 * finds each view by id in the order button, header, message, and returns a binding only if all
 * three exist and the root is a LinearLayout.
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

public final class DialogFirstDriveRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button butAcknowledge;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtMessage;

  private DialogFirstDriveRewardBinding(@NonNull LinearLayout rootView,
      @NonNull Button butAcknowledge, @NonNull TextView txtHeader, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.butAcknowledge = butAcknowledge;
    this.txtHeader = txtHeader;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstDriveRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstDriveRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets layout params come from parent while keeping
    // the returned view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_first_drive_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstDriveRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // With all three views present the block ends in the return; if only txt_message is missing,
    // two lookups succeed and the break leaves id set to R.id.txt_message.
    missingId: {
      id = R.id.but_acknowledge;
      Button butAcknowledge = ViewBindings.findChildViewById(rootView, id);
      if (butAcknowledge == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new DialogFirstDriveRewardBinding((LinearLayout) rootView, butAcknowledge, txtHeader,
          txtMessage);
    }
    // The message is built from the resource name rather than the int, so a log shows the id as
    // written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
