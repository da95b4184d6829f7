/*
 * Binds the decline dialog layout, whose root is a ConstraintLayout, to final fields for four
 * margin guidelines, two buttons and two text views. Either inflate overload inflates the layout
 * and passes the root to bind. bind looks each view up in a fixed order and builds the object
 * through the private constructor only when all of them are present. A missing view ends bind with
 * a NullPointerException that names the first absent ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout described in {@code R.layout.fragment_user_consent_decline_dialog}.
 */
public final class FragmentUserConsentDeclineDialogBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the root to ConstraintLayout, so binding
   * a root of another class throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with ID {@code R.id.default_margin_bottom}.
   */
  @NonNull
  public final Guideline defaultMarginBottom;

  /**
   * The view with ID {@code R.id.default_margin_end}.
   */
  @NonNull
  public final Guideline defaultMarginEnd;

  /**
   * The view with ID {@code R.id.default_margin_start}.
   */
  @NonNull
  public final Guideline defaultMarginStart;

  /**
   * The view with ID {@code R.id.default_margin_top}.
   */
  @NonNull
  public final Guideline defaultMarginTop;

  /**
   * The view with ID {@code R.id.done_button}.
   */
  @NonNull
  public final AppCompatButton doneButton;

  /**
   * The view with ID {@code R.id.user_consent_decline_close_btn}.
   */
  @NonNull
  public final AppCompatButton userConsentDeclineCloseBtn;

  /**
   * The view with ID {@code R.id.user_consent_decline_desc}.
   */
  @NonNull
  public final AppCompatTextView userConsentDeclineDesc;

  /**
   * The view with ID {@code R.id.user_consent_decline_title_label}.
   */
  @NonNull
  public final AppCompatTextView userConsentDeclineTitleLabel;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each field is non-null
   * as its annotation states.
   */
  private FragmentUserConsentDeclineDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline defaultMarginBottom, @NonNull Guideline defaultMarginEnd,
      @NonNull Guideline defaultMarginStart, @NonNull Guideline defaultMarginTop,
      @NonNull AppCompatButton doneButton, @NonNull AppCompatButton userConsentDeclineCloseBtn,
      @NonNull AppCompatTextView userConsentDeclineDesc,
      @NonNull AppCompatTextView userConsentDeclineTitleLabel) {
    this.rootView = rootView;
    this.defaultMarginBottom = defaultMarginBottom;
    this.defaultMarginEnd = defaultMarginEnd;
    this.defaultMarginStart = defaultMarginStart;
    this.defaultMarginTop = defaultMarginTop;
    this.doneButton = doneButton;
    this.userConsentDeclineCloseBtn = userConsentDeclineCloseBtn;
    this.userConsentDeclineDesc = userConsentDeclineDesc;
    this.userConsentDeclineTitleLabel = userConsentDeclineTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserConsentDeclineDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserConsentDeclineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout root itself rather than the parent.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_user_consent_decline_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent whenever attachToParent was
    // true.
    return bind(root);
  }

  @NonNull
  public static FragmentUserConsentDeclineDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup first records its ID in id, so a break leaves id naming the view that was
    // missing. For example, with done_button absent, the four guidelines are found and the block
    // exits with id equal to R.id.done_button. The remaining three views are not looked up.
    missingId: {
      id = R.id.default_margin_bottom;
      // Casts the found view to the field type. A view with this ID but another class raises a
      // ClassCastException instead of the missing-view message.
      Guideline defaultMarginBottom = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_bottom);
      if (defaultMarginBottom == null) {
        break missingId;
      }

      id = R.id.default_margin_end;
      Guideline defaultMarginEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_end);
      if (defaultMarginEnd == null) {
        break missingId;
      }

      id = R.id.default_margin_start;
      Guideline defaultMarginStart = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_start);
      if (defaultMarginStart == null) {
        break missingId;
      }

      id = R.id.default_margin_top;
      Guideline defaultMarginTop = (Guideline) ViewBindings.findChildViewById(rootView, R.id.default_margin_top);
      if (defaultMarginTop == null) {
        break missingId;
      }

      id = R.id.done_button;
      AppCompatButton doneButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.done_button);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.user_consent_decline_close_btn;
      AppCompatButton userConsentDeclineCloseBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.user_consent_decline_close_btn);
      if (userConsentDeclineCloseBtn == null) {
        break missingId;
      }

      id = R.id.user_consent_decline_desc;
      AppCompatTextView userConsentDeclineDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.user_consent_decline_desc);
      if (userConsentDeclineDesc == null) {
        break missingId;
      }

      id = R.id.user_consent_decline_title_label;
      AppCompatTextView userConsentDeclineTitleLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.user_consent_decline_title_label);
      if (userConsentDeclineTitleLabel == null) {
        break missingId;
      }

      // Built only after all eight lookups succeeded. The root cast is the last check made.
      return new FragmentUserConsentDeclineDialogBinding((ConstraintLayout) rootView,
          defaultMarginBottom, defaultMarginEnd, defaultMarginStart, defaultMarginTop, doneButton,
          userConsentDeclineCloseBtn, userConsentDeclineDesc, userConsentDeclineTitleLabel);
    }
    // Converts the numeric ID to its resource name for the message. An ID unknown to these
    // resources would make this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
