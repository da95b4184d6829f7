/*
 * Wraps a rating dialog laid out in a LinearLayout: a header TextView, a cancel ImageButton, a
 * RelativeLayout button container, and three rating ImageButtons. inflate creates the tree from
 * R.layout.fragment_rating_with_emojis and passes its root to bind. bind finds the six children in
 * a fixed order, throws on the first one that is absent, and otherwise builds the binding. No
 * field here refers to the root, so every public field is a descendant found by ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentRatingWithEmojisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final TextView dialogHeader;

  /**
   * The three options are declared and passed in the order One, Three, Two, so the constructor
   * arguments must be matched by name and not by assumed numeric order.
   */
  @NonNull
  public final ImageButton ratingOptionOne;

  @NonNull
  public final ImageButton ratingOptionThree;

  @NonNull
  public final ImageButton ratingOptionTwo;

  private FragmentRatingWithEmojisBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull ImageButton cancelButton,
      @NonNull TextView dialogHeader, @NonNull ImageButton ratingOptionOne,
      @NonNull ImageButton ratingOptionThree, @NonNull ImageButton ratingOptionTwo) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancelButton = cancelButton;
    this.dialogHeader = dialogHeader;
    this.ratingOptionOne = ratingOptionOne;
    this.ratingOptionThree = ratingOptionThree;
    this.ratingOptionTwo = ratingOptionTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingWithEmojisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingWithEmojisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and attaching happens in addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rating_with_emojis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingWithEmojisBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labelled block skips the return, and id then holds the ID of the view
    // whose lookup just returned null.
    missingId: {
      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, R.id.button_container);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      TextView dialogHeader = ViewBindings.findChildViewById(rootView, R.id.dialog_header);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.ratingOptionOne;
      ImageButton ratingOptionOne = ViewBindings.findChildViewById(rootView, R.id.ratingOptionOne);
      if (ratingOptionOne == null) {
        break missingId;
      }

      id = R.id.ratingOptionThree;
      ImageButton ratingOptionThree = ViewBindings.findChildViewById(rootView, R.id.ratingOptionThree);
      if (ratingOptionThree == null) {
        break missingId;
      }

      // This is the last lookup, and once it succeeds all six views are known to exist.
      id = R.id.ratingOptionTwo;
      ImageButton ratingOptionTwo = ViewBindings.findChildViewById(rootView, R.id.ratingOptionTwo);
      if (ratingOptionTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the dialog's root is not a LinearLayout.
      return new FragmentRatingWithEmojisBinding((LinearLayout) rootView, buttonContainer,
          cancelButton, dialogHeader, ratingOptionOne, ratingOptionThree, ratingOptionTwo);
    }
    // For example, a layout without the cancel button gives a message whose resource name ends in
    // id/cancel_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
