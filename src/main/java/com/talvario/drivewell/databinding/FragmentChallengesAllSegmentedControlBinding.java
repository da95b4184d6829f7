/*
 * Binds the segmented-control challenges layout to typed fields. These are a ConstraintLayout
 * root, three RadioButtons named active, future and past, a RadioGroup, two FrameLayouts named
 * container and segmentedControlLayout, and a LinearProgressIndicator. inflate builds the layout
 * and hands it to bind. bind looks up seven ids in a fixed order and either returns a binding with
 * every field set or throws, naming the first id it could not find. The fields are final and
 * assigned once in the private constructor.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentChallengesAllSegmentedControlBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as the ConstraintLayout that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearProgressIndicator loading;

  @NonNull
  public final RadioButton segmentedControlActive;

  @NonNull
  public final RadioButton segmentedControlFuture;

  @NonNull
  public final RadioGroup segmentedControlGroup;

  @NonNull
  public final FrameLayout segmentedControlLayout;

  @NonNull
  public final RadioButton segmentedControlPast;

  /**
   * Only bind calls this, after confirming that all seven views exist.
   */
  private FragmentChallengesAllSegmentedControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull LinearProgressIndicator loading,
      @NonNull RadioButton segmentedControlActive, @NonNull RadioButton segmentedControlFuture,
      @NonNull RadioGroup segmentedControlGroup, @NonNull FrameLayout segmentedControlLayout,
      @NonNull RadioButton segmentedControlPast) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.segmentedControlActive = segmentedControlActive;
    this.segmentedControlFuture = segmentedControlFuture;
    this.segmentedControlGroup = segmentedControlGroup;
    this.segmentedControlLayout = segmentedControlLayout;
    this.segmentedControlPast = segmentedControlPast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attachment.
   */
  @NonNull
  public static FragmentChallengesAllSegmentedControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached, with parent used only for layout params. It is added to
   * parent afterwards only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentChallengesAllSegmentedControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_challenges_all_segmented_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree whose root is a ConstraintLayout. Any other root type fails the cast in the
   * return with ClassCastException.
   */
  @NonNull
  public static FragmentChallengesAllSegmentedControlBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id being checked survives a break and can be reported.
    int id;
    // Each null result breaks here and skips the return. Because the lookups run in order,
    // container is checked first and segmented_control_past last.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This is the same R.id.loading that the active-challenge binding uses. The lookup stays
      // within rootView, so it picks up this layout's indicator.
      id = R.id.loading;
      LinearProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.segmented_control_active;
      RadioButton segmentedControlActive = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlActive == null) {
        break missingId;
      }

      id = R.id.segmented_control_future;
      RadioButton segmentedControlFuture = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlFuture == null) {
        break missingId;
      }

      id = R.id.segmented_control_group;
      RadioGroup segmentedControlGroup = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlGroup == null) {
        break missingId;
      }

      id = R.id.segmented_control_layout;
      FrameLayout segmentedControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlLayout == null) {
        break missingId;
      }

      id = R.id.segmented_control_past;
      RadioButton segmentedControlPast = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlPast == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups came back null.
      return new FragmentChallengesAllSegmentedControlBinding((ConstraintLayout) rootView, container,
          loading, segmentedControlActive, segmentedControlFuture, segmentedControlGroup,
          segmentedControlLayout, segmentedControlPast);
    }
    // Example: if container and loading are found but segmented_control_active is not, id still
    // holds R.id.segmented_control_active. Its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
