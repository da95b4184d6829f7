/*
 * Binds the onboarding_permissions_fragment layout, whose root is a ScrollView, to typed
 * references for its fourteen child views. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * resolves every child by id and calls the private constructor only if all of them are found.
 * Every field is final and set once, and getRoot returns the same ScrollView that was bound.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class OnboardingPermissionsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot as the
   * ViewBinding contract requires.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout actionBarSpacing;

  /**
   * Barrier and Group are ConstraintLayout helpers rather than ordinary children. A Group holds no
   * views itself; it applies properties such as visibility to the views the layout references for
   * it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final Button permissionContinue;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final Group stepGroup;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final TextView stepOneMark;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final TextView stepTwoMark;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private OnboardingPermissionsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actionBarSpacing, @NonNull Barrier barrier,
      @NonNull ImageView closeButton, @NonNull TextView details, @NonNull TextView moreInfo,
      @NonNull Button permissionContinue, @NonNull ImageView permissionIcon,
      @NonNull Group stepGroup, @NonNull TextView stepOne, @NonNull TextView stepOneMark,
      @NonNull TextView stepTwo, @NonNull TextView stepTwoMark, @NonNull TextView steps,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBarSpacing = actionBarSpacing;
    this.barrier = barrier;
    this.closeButton = closeButton;
    this.details = details;
    this.moreInfo = moreInfo;
    this.permissionContinue = permissionContinue;
    this.permissionIcon = permissionIcon;
    this.stepGroup = stepGroup;
    this.stepOne = stepOne;
    this.stepOneMark = stepOneMark;
    this.stepTwo = stepTwo;
    this.stepTwoMark = stepTwoMark;
    this.steps = steps;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * detached.
   */
  @NonNull
  public static OnboardingPermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false. Attaching is done explicitly below, so the returned view is the inflated root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.onboarding_permissions_fragment, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that already holds this layout. The root is cast to ScrollView only at the
   * end, so a root of another type throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static OnboardingPermissionsFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still holding the
    // id searched last. For example, if details is absent, actionBarSpacing, barrier and
    // closeButton are found first, id is left at R.id.details, and the exception names that
    // resource.
    missingId: {
      id = R.id.action_bar_spacing;
      // findChildViewById searches the root's descendants and returns null when nothing matches. A
      // view with this id but another type fails at the cast with ClassCastException instead.
      LinearLayout actionBarSpacing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBarSpacing == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.more_info;
      TextView moreInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.permission_continue;
      Button permissionContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (permissionContinue == null) {
        break missingId;
      }

      id = R.id.permission_icon;
      ImageView permissionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.step_group;
      Group stepGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (stepGroup == null) {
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

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new OnboardingPermissionsFragmentBinding((ScrollView) rootView, actionBarSpacing,
          barrier, closeButton, details, moreInfo, permissionContinue, permissionIcon, stepGroup,
          stepOne, stepOneMark, stepTwo, stepTwoMark, steps, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
