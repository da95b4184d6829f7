/*
 * Binds the two views of R.layout.dialog_email, a prompt TextView and an EditText for a new email,
 * to fields of one object. inflate builds the tree and calls bind, which finds both views by id
 * under the root; if either is absent, bind throws a NullPointerException naming the first missing
 * id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DialogEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailPrompt;

  @NonNull
  public final EditText newEmailView;

  private DialogEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView emailPrompt,
      @NonNull EditText newEmailView) {
    this.rootView = rootView;
    this.emailPrompt = emailPrompt;
    this.newEmailView = newEmailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's own layout_ attributes have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.email_prompt;
      TextView emailPrompt = ViewBindings.findChildViewById(rootView, id);
      if (emailPrompt == null) {
        break missingId;
      }

      id = R.id.new_email_view;
      EditText newEmailView = ViewBindings.findChildViewById(rootView, id);
      if (newEmailView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root of a type other than LinearLayout throws
      // ClassCastException at this cast.
      return new DialogEmailBinding((LinearLayout) rootView, emailPrompt, newEmailView);
    }
    // If new_email_view is absent, id still holds R.id.new_email_view from the last assignment,
    // and getResourceName turns it into a package:id/new_email_view style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
