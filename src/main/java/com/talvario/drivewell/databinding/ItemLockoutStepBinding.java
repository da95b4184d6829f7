/*
 * Binds a lockout step row whose ConstraintLayout root holds two text views, step and stepMarker.
 * bind looks up step first and then step_marker, and throws a NullPointerException naming
 * whichever ID is missing first. inflate builds the layout without attaching it and routes the
 * root through bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLockoutStepBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView step;

  @NonNull
  public final TextView stepMarker;

  private ItemLockoutStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView step,
      @NonNull TextView stepMarker) {
    this.rootView = rootView;
    this.step = step;
    this.stepMarker = stepMarker;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLockoutStepBinding bind(@NonNull View view) {
    // id holds the ID being looked up, so after a failed lookup it still names that view for the
    // error message.
    int id;
    missingId: {
      id = R.id.step;
      TextView step = (TextView) ViewBindings.findChildViewById(view, R.id.step);
      if (step != null) {
        id = R.id.step_marker;
        TextView stepMarker = (TextView) ViewBindings.findChildViewById(view, R.id.step_marker);
        if (stepMarker != null) {
          // The root passed to bind must be a ConstraintLayout or this cast throws a
          // ClassCastException.
          return new ItemLockoutStepBinding((ConstraintLayout) view, step, stepMarker);
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemLockoutStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLockoutStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row root, not the parent, which bind requires.
    View root = inflater.inflate(R.layout.item_lockout_step, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
