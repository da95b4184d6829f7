/*
 * Holds typed references to the root ScrollView and three TextViews of the dialog_variable_reward
 * layout, so callers reach them without repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up each child by id and fails fast on the first one it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DialogVariableRewardBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView buttonContinue;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtMessage;

  private DialogVariableRewardBinding(@NonNull ScrollView rootView,
      @NonNull TextView buttonContinue, @NonNull TextView txtHeader, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.txtHeader = txtHeader;
    this.txtMessage = txtMessage;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVariableRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVariableRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. With attachToRoot
    // false, the inflater returns the layout's own root, which is what bind needs. If
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_variable_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVariableRewardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently looked-up id, so after a break it names the first view not
    // found, checked in the order button_continue, txt_header, txt_message.
    missingId: {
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

      // The cast requires the layout's top-level element to be a ScrollView.
      return new DialogVariableRewardBinding((ScrollView) rootView, buttonContinue, txtHeader,
          txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
