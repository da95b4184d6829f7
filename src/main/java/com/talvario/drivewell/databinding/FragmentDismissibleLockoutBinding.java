/*
 * Binds fragment_dismissible_lockout to typed fields: a ScrollView with a title, details, a steps
 * text inside its own layout, a fix button and a dismiss image button. inflate builds the tree and
 * calls bind, which finds the six children in order. It throws a NullPointerException naming the
 * first absent ID. getRoot returns the ScrollView.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, since the constructor is private; all fields are final once set.
 */
public final class FragmentDismissibleLockoutBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView details;

  /**
   * An ImageButton, not a Button. A view with this ID that is not an ImageButton fails the cast in
   * bind with ClassCastException.
   */
  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final Button fixButton;

  @NonNull
  public final TextView steps;

  @NonNull
  public final LinearLayout stepsLayout;

  @NonNull
  public final TextView title;

  private FragmentDismissibleLockoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView details, @NonNull ImageButton dismissButton, @NonNull Button fixButton,
      @NonNull TextView steps, @NonNull LinearLayout stepsLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.dismissButton = dismissButton;
    this.fixButton = fixButton;
    this.steps = steps;
    this.stepsLayout = stepsLayout;
    this.title = title;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDismissibleLockoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDismissibleLockoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back even when parent is non-null. A true
    // attachToParent then requires that parent to be non-null for addView.
    @NonNull View root = inflater.inflate(R.layout.fragment_dismissible_lockout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDismissibleLockoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // The order is details, dismiss_button, fix_button, steps, steps_layout, title. If both
    // fix_button and title are absent, fix_button is the one reported.
    missingId: {
      id = R.id.details;
      TextView details = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      ImageButton dismissButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.fix_button;
      Button fixButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fixButton == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.steps_layout;
      LinearLayout stepsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after all six
      // children were found.
      return new FragmentDismissibleLockoutBinding((ScrollView) rootView, details, dismissButton,
          fixButton, steps, stepsLayout, title);
    }
    // getResourceName maps the int in id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
