/*
 * Binds the activity_tutorial layout to typed references for its back and skip buttons, a Barrier,
 * a FrameLayout container and the ConstraintLayout root. inflate creates the tree and delegates to
 * bind. bind finds each child by ID and throws naming the first absent one, while the root is
 * reused rather than looked up.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityTutorialBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton skipButton;

  /**
   * Declared as a Barrier, so the view with ID top_guide_line must be a Barrier for bind's cast to
   * succeed.
   */
  @NonNull
  public final Barrier topGuideLine;

  @NonNull
  public final FrameLayout tutorialContainer;

  /**
   * The same object as rootView, because bind casts the root and passes it for both.
   */
  @NonNull
  public final ConstraintLayout tutorialRootLayout;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton skipButton,
      @NonNull Barrier topGuideLine, @NonNull FrameLayout tutorialContainer,
      @NonNull ConstraintLayout tutorialRootLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.skipButton = skipButton;
    this.topGuideLine = topGuideLine;
    this.tutorialContainer = tutorialContainer;
    this.tutorialRootLayout = tutorialRootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. addView attaches the view when asked, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in the order back_button, skip_button, top_guide_line, tutorial_container, and
    // the first one that returns null decides the reported ID.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.back_button);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      ImageButton skipButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.skip_button);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.top_guide_line;
      Barrier topGuideLine = (Barrier) ViewBindings.findChildViewById(rootView, R.id.top_guide_line);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tutorial_container;
      FrameLayout tutorialContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.tutorial_container);
      if (tutorialContainer == null) {
        break missingId;
      }

      // Not a lookup, so id is not updated and the root's cast is the only check.
      ConstraintLayout tutorialRootLayout = (ConstraintLayout) rootView;

      return new ActivityTutorialBinding((ConstraintLayout) rootView, backButton, skipButton,
          topGuideLine, tutorialContainer, tutorialRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
