/*
 * Binds the onboarding lockout screen, a ScrollView root holding a title, details text, dismiss
 * and fix buttons, an icon, five step texts each paired with a mark text, a steps header, a
 * ConstraintLayout Barrier and two Groups. Both inflate overloads end in bind, which looks up
 * nineteen children by id in a fixed order, casts each to its declared type and builds the binding
 * only when every one is found. The first absent child stops the bind with a NullPointerException
 * naming it. The object then holds those final references for callers to configure.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class OnboardingLockoutFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout Barrier is itself a View in the hierarchy, so it is bound like any other
   * child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView details;

  /**
   * ImageButton rather than Button; the cast in bind enforces that type.
   */
  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final Button fixButton;

  /**
   * Name used as it stands; an ImageView bound from hig_lockout_icon.
   */
  @NonNull
  public final ImageView higLockoutIcon;

  /**
   * Each step text has a matching Mark field; both are TextViews, so nothing but the id ties a
   * step to its mark.
   */
  @NonNull
  public final TextView stepFive;

  @NonNull
  public final TextView stepFiveMark;

  @NonNull
  public final TextView stepFour;

  @NonNull
  public final TextView stepFourMark;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final TextView stepOneMark;

  @NonNull
  public final TextView stepThree;

  @NonNull
  public final TextView stepThreeMark;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final TextView stepTwoMark;

  @NonNull
  public final TextView steps;

  /**
   * Groups are ConstraintLayout helpers that change the visibility of their referenced views
   * together, so a Group's visibility controls the views it references.
   */
  @NonNull
  public final Group stepsGroup;

  /**
   * A second Group, separate from stepsGroup, resolved from its own id.
   */
  @NonNull
  public final Group stepsGroupPreciseLocation;

  @NonNull
  public final TextView title;

  /**
   * Twenty positional parameters, eighteen of them TextView. A swapped pair of TextViews here or
   * in bind's call still compiles, so the order must match field by field.
   */
  private OnboardingLockoutFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Barrier barrier, @NonNull TextView details, @NonNull ImageButton dismissButton,
      @NonNull Button fixButton, @NonNull ImageView higLockoutIcon, @NonNull TextView stepFive,
      @NonNull TextView stepFiveMark, @NonNull TextView stepFour, @NonNull TextView stepFourMark,
      @NonNull TextView stepOne, @NonNull TextView stepOneMark, @NonNull TextView stepThree,
      @NonNull TextView stepThreeMark, @NonNull TextView stepTwo, @NonNull TextView stepTwoMark,
      @NonNull TextView steps, @NonNull Group stepsGroup,
      @NonNull Group stepsGroupPreciseLocation, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.details = details;
    this.dismissButton = dismissButton;
    this.fixButton = fixButton;
    this.higLockoutIcon = higLockoutIcon;
    this.stepFive = stepFive;
    this.stepFiveMark = stepFiveMark;
    this.stepFour = stepFour;
    this.stepFourMark = stepFourMark;
    this.stepOne = stepOne;
    this.stepOneMark = stepOneMark;
    this.stepThree = stepThree;
    this.stepThreeMark = stepThreeMark;
    this.stepTwo = stepTwo;
    this.stepTwoMark = stepTwoMark;
    this.steps = steps;
    this.stepsGroup = stepsGroup;
    this.stepsGroupPreciseLocation = stepsGroupPreciseLocation;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingLockoutFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups follow alphabetical id order, not step order. For example, if step_one and step_four
    // are both absent, step_four is checked first because its name sorts earlier, so it is the id
    // named in the exception.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches descendants only. The Barrier must therefore be nested under
      // the ScrollView and not be the root.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = (TextView) ViewBindings.findChildViewById(rootView, R.id.details);
      if (details == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      ImageButton dismissButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.dismiss_button);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.fix_button;
      // Any Button subclass passes this cast; a plain View would throw ClassCastException.
      Button fixButton = (Button) ViewBindings.findChildViewById(rootView, R.id.fix_button);
      if (fixButton == null) {
        break missingId;
      }

      id = R.id.hig_lockout_icon;
      ImageView higLockoutIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.hig_lockout_icon);
      if (higLockoutIcon == null) {
        break missingId;
      }

      id = R.id.step_five;
      TextView stepFive = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_five);
      if (stepFive == null) {
        break missingId;
      }

      id = R.id.step_five_mark;
      TextView stepFiveMark = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_five_mark);
      if (stepFiveMark == null) {
        break missingId;
      }

      id = R.id.step_four;
      TextView stepFour = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_four);
      if (stepFour == null) {
        break missingId;
      }

      id = R.id.step_four_mark;
      TextView stepFourMark = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_four_mark);
      if (stepFourMark == null) {
        break missingId;
      }

      id = R.id.step_one;
      TextView stepOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_one);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.step_one_mark;
      TextView stepOneMark = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_one_mark);
      if (stepOneMark == null) {
        break missingId;
      }

      id = R.id.step_three;
      TextView stepThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_three);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.step_three_mark;
      TextView stepThreeMark = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_three_mark);
      if (stepThreeMark == null) {
        break missingId;
      }

      id = R.id.step_two;
      TextView stepTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_two);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.step_two_mark;
      TextView stepTwoMark = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_two_mark);
      if (stepTwoMark == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = (TextView) ViewBindings.findChildViewById(rootView, R.id.steps);
      if (steps == null) {
        break missingId;
      }

      id = R.id.steps_group;
      // Cast to Group; a different class under steps_group throws here and not at the null check.
      Group stepsGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.steps_group);
      if (stepsGroup == null) {
        break missingId;
      }

      id = R.id.steps_group_precise_location;
      Group stepsGroupPreciseLocation = (Group) ViewBindings.findChildViewById(rootView, R.id.steps_group_precise_location);
      if (stepsGroupPreciseLocation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException. The argument order
      // mirrors the constructor's parameter list exactly.
      return new OnboardingLockoutFragmentBinding((ScrollView) rootView, barrier, details,
          dismissButton, fixButton, higLockoutIcon, stepFive, stepFiveMark, stepFour, stepFourMark,
          stepOne, stepOneMark, stepThree, stepThreeMark, stepTwo, stepTwoMark, steps, stepsGroup,
          stepsGroupPreciseLocation, title);
    }
    // Reached only through a break, so id is always the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OnboardingLockoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root with default layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingLockoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the ScrollView root is what bind receives. With true the inflater would
    // return the parent, and the ScrollView cast in bind would fail.
    View root = inflater.inflate(R.layout.onboarding_lockout_fragment, parent, false);
    // A non-null parent is required when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
