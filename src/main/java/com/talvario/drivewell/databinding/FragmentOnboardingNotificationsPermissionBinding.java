/*
 * Binds the notifications permission onboarding screen: a ScrollView root with the same details,
 * icon, continue button and title as the Bluetooth screen, plus a dismiss ImageButton. Both
 * inflate overloads end in bind, which looks up the five ids in turn. If all are present, the
 * private constructor builds the binding; otherwise the first absent id produces a
 * NullPointerException carrying its resource name.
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

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentOnboardingNotificationsPermissionBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView details;

  /**
   * An ImageButton, not a Button; the cast in bind depends on the layout declaring it that way.
   */
  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button permissionContinue;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance has passed bind's null checks. details and title are both TextView,
   * so swapping them in a call would still compile.
   */
  private FragmentOnboardingNotificationsPermissionBinding(@NonNull ScrollView rootView,
      @NonNull TextView details, @NonNull ImageButton dismissButton, @NonNull ImageView icon,
      @NonNull Button permissionContinue, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.dismissButton = dismissButton;
    this.icon = icon;
    this.permissionContinue = permissionContinue;
    this.title = title;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingNotificationsPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingNotificationsPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the addView below performs the attach and throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_onboarding_notifications_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingNotificationsPermissionBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.details;
      TextView details = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // Looked up second, so a layout lacking both this button and the icon reports
      // dismiss_button.
      id = R.id.dismiss_button;
      ImageButton dismissButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.permission_continue;
      Button permissionContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (permissionContinue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentOnboardingNotificationsPermissionBinding((ScrollView) rootView, details,
          dismissButton, icon, permissionContinue, title);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
