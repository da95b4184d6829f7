/*
 * Binds the description dialog layout, rooted at a ConstraintLayout, to final fields for four
 * margin guidelines, a body text view, a close button and a title text view. Either inflate
 * overload inflates the layout and hands its root to bind. bind checks each view in a fixed order
 * and builds the instance through the private constructor only if none is missing. Otherwise it
 * throws a NullPointerException that names the first absent ID.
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
 * A view binding class for the layout described in {@code R.layout.fragment_user_consent_description_dialog}.
 */
public final class FragmentUserConsentDescriptionDialogBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. bind casts the root to ConstraintLayout, so any other
   * root class ends in a ClassCastException.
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
   * The view with ID {@code R.id.user_consent_description_body}.
   */
  @NonNull
  public final AppCompatTextView userConsentDescriptionBody;

  /**
   * The view with ID {@code R.id.user_consent_description_close_btn}.
   */
  @NonNull
  public final AppCompatButton userConsentDescriptionCloseBtn;

  /**
   * The view with ID {@code R.id.user_consent_description_title_label}.
   */
  @NonNull
  public final AppCompatTextView userConsentDescriptionTitleLabel;

  /**
   * Reachable only from bind, after every view was found, so every field is non-null for the life
   * of the instance.
   */
  private FragmentUserConsentDescriptionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline defaultMarginBottom, @NonNull Guideline defaultMarginEnd,
      @NonNull Guideline defaultMarginStart, @NonNull Guideline defaultMarginTop,
      @NonNull AppCompatTextView userConsentDescriptionBody,
      @NonNull AppCompatButton userConsentDescriptionCloseBtn,
      @NonNull AppCompatTextView userConsentDescriptionTitleLabel) {
    this.rootView = rootView;
    this.defaultMarginBottom = defaultMarginBottom;
    this.defaultMarginEnd = defaultMarginEnd;
    this.defaultMarginStart = defaultMarginStart;
    this.defaultMarginTop = defaultMarginTop;
    this.userConsentDescriptionBody = userConsentDescriptionBody;
    this.userConsentDescriptionCloseBtn = userConsentDescriptionCloseBtn;
    this.userConsentDescriptionTitleLabel = userConsentDescriptionTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserConsentDescriptionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent: nothing is attached, and the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserConsentDescriptionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, not the parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_user_consent_description_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent before bind runs, even if bind
    // then throws.
    return bind(root);
  }

  @NonNull
  public static FragmentUserConsentDescriptionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is assigned before each lookup, so when a lookup fails and breaks out, id holds the
    // missing ID. For example, if user_consent_description_body is absent, the guidelines are
    // found first, the block exits with id equal to R.id.user_consent_description_body, and the
    // close button and title label are never looked up.
    missingId: {
      id = R.id.default_margin_bottom;
      // The cast fails with a ClassCastException if a view with this ID exists but has another
      // class.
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

      id = R.id.user_consent_description_body;
      AppCompatTextView userConsentDescriptionBody = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.user_consent_description_body);
      if (userConsentDescriptionBody == null) {
        break missingId;
      }

      id = R.id.user_consent_description_close_btn;
      AppCompatButton userConsentDescriptionCloseBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.user_consent_description_close_btn);
      if (userConsentDescriptionCloseBtn == null) {
        break missingId;
      }

      id = R.id.user_consent_description_title_label;
      AppCompatTextView userConsentDescriptionTitleLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.user_consent_description_title_label);
      if (userConsentDescriptionTitleLabel == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeeded. The root cast is the final check.
      return new FragmentUserConsentDescriptionDialogBinding((ConstraintLayout) rootView,
          defaultMarginBottom, defaultMarginEnd, defaultMarginStart, defaultMarginTop,
          userConsentDescriptionBody, userConsentDescriptionCloseBtn,
          userConsentDescriptionTitleLabel);
    }
    // Turns the numeric ID into its resource name for the message. It throws
    // Resources.NotFoundException if the ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports just the first missing ID, even if later views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
