/*
 * Binds the dash_combo_card layout, whose root LinearLayout holds two LinearLayout children,
 * card_one_content and card_two_content. Callers typically add their own content views into these
 * containers. inflate builds the tree and passes its root to bind, which returns an instance only
 * when both children are present.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DashComboCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardOneContent;

  @NonNull
  public final LinearLayout cardTwoContent;

  /**
   * Reached only from bind, once both containers have been found non-null.
   */
  private DashComboCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardOneContent, @NonNull LinearLayout cardTwoContent) {
    this.rootView = rootView;
    this.cardOneContent = cardOneContent;
    this.cardTwoContent = cardTwoContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashComboCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashComboCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the root LinearLayout. Attaching, if
    // asked for, happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dash_combo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashComboCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // card_one_content is checked before card_two_content. If both are missing, only
    // card_one_content appears in the message.
    missingId: {
      id = R.id.card_one_content;
      LinearLayout cardOneContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.card_one_content);
      if (cardOneContent == null) {
        break missingId;
      }

      id = R.id.card_two_content;
      LinearLayout cardTwoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.card_two_content);
      if (cardTwoContent == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though both
      // lookups passed.
      return new DashComboCardBinding((LinearLayout) rootView, cardOneContent, cardTwoContent);
    }
    // Maps the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
