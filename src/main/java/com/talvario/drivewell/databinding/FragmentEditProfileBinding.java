/*
 * Holds typed references to the edit-profile views: an error summary, a profile container, a save
 * control with its progress bar and label, and a success message, all under a LinearLayout root.
 * inflate builds the tree from the layout resource and hands it to bind. bind looks up the six
 * children in declaration order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first missing ID. Every field is final and is set once by the
 * private constructor, which only bind calls.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout errorSummaryLayout;

  @NonNull
  public final LinearLayout profileContainerLayout;

  @NonNull
  public final RelativeLayout saveProfileLayout;

  @NonNull
  public final ProgressBar saveProfileProgress;

  @NonNull
  public final TextView saveProfileText;

  @NonNull
  public final TextView successMessage;

  private FragmentEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout errorSummaryLayout, @NonNull LinearLayout profileContainerLayout,
      @NonNull RelativeLayout saveProfileLayout, @NonNull ProgressBar saveProfileProgress,
      @NonNull TextView saveProfileText, @NonNull TextView successMessage) {
    this.rootView = rootView;
    this.errorSummaryLayout = errorSummaryLayout;
    this.profileContainerLayout = profileContainerLayout;
    this.saveProfileLayout = saveProfileLayout;
    this.saveProfileProgress = saveProfileProgress;
    this.saveProfileText = saveProfileText;
    this.successMessage = successMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to build layout params from, and the returned root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the manual addView
    // below does the attaching. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the shared error path after this block can name
    // the view that was not found.
    missingId: {
      id = R.id.errorSummaryLayout;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null rather than throwing when nothing matches.
      RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.errorSummaryLayout);
      if (errorSummaryLayout == null) {
        break missingId;
      }

      id = R.id.profileContainerLayout;
      LinearLayout profileContainerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.profileContainerLayout);
      if (profileContainerLayout == null) {
        break missingId;
      }

      id = R.id.saveProfileLayout;
      RelativeLayout saveProfileLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.saveProfileLayout);
      if (saveProfileLayout == null) {
        break missingId;
      }

      id = R.id.saveProfileProgress;
      ProgressBar saveProfileProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.saveProfileProgress);
      if (saveProfileProgress == null) {
        break missingId;
      }

      id = R.id.saveProfileText;
      TextView saveProfileText = (TextView) ViewBindings.findChildViewById(rootView, R.id.saveProfileText);
      if (saveProfileText == null) {
        break missingId;
      }

      id = R.id.successMessage;
      TextView successMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.successMessage);
      if (successMessage == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeed. The cast throws ClassCastException
      // if the inflated root is not a LinearLayout.
      return new FragmentEditProfileBinding((LinearLayout) rootView, errorSummaryLayout,
          profileContainerLayout, saveProfileLayout, saveProfileProgress, saveProfileText,
          successMessage);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form. If
    // saveProfileText were the first view missing, the message would end with id/saveProfileText
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
