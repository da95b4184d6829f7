/*
 * Binds R.layout.dialog_username, a LinearLayout with a username prompt TextView and an EditText
 * for a new username, to a single object. inflate builds the tree and calls bind, which looks up
 * the EditText first and then the prompt, throwing a NullPointerException for the first one
 * absent.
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

public final class DialogUsernameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newUsernameView;

  @NonNull
  public final TextView usernamePrompt;

  private DialogUsernameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newUsernameView, @NonNull TextView usernamePrompt) {
    this.rootView = rootView;
    this.newUsernameView = newUsernameView;
    this.usernamePrompt = usernamePrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root's layout_ attributes are not applied
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsernameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.new_username_view;
      EditText newUsernameView = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameView == null) {
        break missingId;
      }

      id = R.id.username_prompt;
      TextView usernamePrompt = ViewBindings.findChildViewById(rootView, id);
      if (usernamePrompt == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogUsernameBinding((LinearLayout) rootView, newUsernameView, usernamePrompt);
    }
    // With new_username_view missing, id still holds R.id.new_username_view, the prompt lookup is
    // skipped, and the message names the EditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
