/*
 * Binds the embedded_learning_dash_card layout to typed fields. inflate creates the view tree and
 * bind looks up five child views by id. The private constructor then stores them, with the
 * LinearLayout root, in final fields that callers read directly. inflate always ends in bind, and
 * bind can also be called alone on a tree inflated elsewhere. Each call returns a new instance
 * over the views it was given, and nothing is shared between instances.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class EmbeddedLearningDashCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyText1;

  @NonNull
  public final TextView bodyText2;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView header;

  private EmbeddedLearningDashCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyText1, @NonNull TextView bodyText2, @NonNull ImageView dismissButton,
      @NonNull TextView footer, @NonNull TextView header) {
    this.rootView = rootView;
    this.bodyText1 = bodyText1;
    this.bodyText2 = bodyText2;
    this.dismissButton = dismissButton;
    this.footer = footer;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedLearningDashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedLearningDashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding the root to it. The add happens below only on request, and then parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.embedded_learning_dash_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedLearningDashCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.body_text_1;
      TextView bodyText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText1 == null) {
        break missingId;
      }

      id = R.id.body_text_2;
      TextView bodyText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText2 == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      ImageView dismissButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new EmbeddedLearningDashCardBinding((LinearLayout) rootView, bodyText1, bodyText2,
          dismissButton, footer, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
