/*
 * Binds the permission-lockout screen: a ScrollView root with a title, details, a dismiss button,
 * a fix button, a steps heading, five step texts each paired with a mark text, and two
 * ConstraintLayout Groups. inflate creates the root detached, attaches it on request and hands it
 * to bind. bind resolves seventeen ids one by one with ViewBindings.findChildViewById, in
 * alphabetical order of the id names. It builds the binding only when every view is present;
 * otherwise it throws and names the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPermissionLockoutBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final Button fixButton;

  /**
   * Each step TextView has a companion Mark field. The two are looked up and stored separately, so
   * code that changes a step must update its mark through the mark's own field.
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
   * Setting visibility on a ConstraintLayout Group applies it to the views the Group references,
   * so these two fields can show or hide sets of views at once.
   */
  @NonNull
  public final Group stepsGroup;

  @NonNull
  public final Group stepsGroupPreciseLocation;

  @NonNull
  public final TextView title;

  /**
   * Eighteen parameters, thirteen of them TextView. A positional mistake still compiles, so the
   * call in bind must keep this exact order.
   */
  private FragmentPermissionLockoutBinding(@NonNull ScrollView rootView, @NonNull TextView details,
      @NonNull ImageButton dismissButton, @NonNull Button fixButton, @NonNull TextView stepFive,
      @NonNull TextView stepFiveMark, @NonNull TextView stepFour, @NonNull TextView stepFourMark,
      @NonNull TextView stepOne, @NonNull TextView stepOneMark, @NonNull TextView stepThree,
      @NonNull TextView stepThreeMark, @NonNull TextView stepTwo, @NonNull TextView stepTwoMark,
      @NonNull TextView steps, @NonNull Group stepsGroup,
      @NonNull Group stepsGroupPreciseLocation, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.dismissButton = dismissButton;
    this.fixButton = fixButton;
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

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionLockoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionLockoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachment happens only through the addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_permission_lockout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionLockoutBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first view that was not found.
    int id;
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

      // Lookups run in the alphabetical order of the id names, so step_five is checked before
      // step_one. When several steps are missing, the error reports the first one in this order.
      id = R.id.step_five;
      TextView stepFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepFive == null) {
        break missingId;
      }

      id = R.id.step_five_mark;
      TextView stepFiveMark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepFiveMark == null) {
        break missingId;
      }

      id = R.id.step_four;
      TextView stepFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepFour == null) {
        break missingId;
      }

      id = R.id.step_four_mark;
      TextView stepFourMark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepFourMark == null) {
        break missingId;
      }

      id = R.id.step_one;
      TextView stepOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.step_one_mark;
      TextView stepOneMark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepOneMark == null) {
        break missingId;
      }

      id = R.id.step_three;
      TextView stepThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.step_three_mark;
      TextView stepThreeMark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepThreeMark == null) {
        break missingId;
      }

      id = R.id.step_two;
      TextView stepTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.step_two_mark;
      TextView stepTwoMark = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepTwoMark == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.steps_group;
      // The cast needs androidx.constraintlayout.widget.Group specifically; another class under
      // this id throws ClassCastException.
      Group stepsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (stepsGroup == null) {
        break missingId;
      }

      id = R.id.steps_group_precise_location;
      Group stepsGroupPreciseLocation = (Group) ViewBindings.findChildViewById(rootView, id);
      if (stepsGroupPreciseLocation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The argument order mirrors the constructor. The root cast throws ClassCastException unless
      // the layout's top element is a ScrollView.
      return new FragmentPermissionLockoutBinding((ScrollView) rootView, details, dismissButton,
          fixButton, stepFive, stepFiveMark, stepFour, stepFourMark, stepOne, stepOneMark, stepThree,
          stepThreeMark, stepTwo, stepTwoMark, steps, stepsGroup, stepsGroupPreciseLocation, title);
    }
    // Example: with step_two and step_four both absent, step_four is reached first, so the message
    // names step_four.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
