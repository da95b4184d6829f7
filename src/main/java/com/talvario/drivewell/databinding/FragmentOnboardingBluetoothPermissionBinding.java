/*
 * Binds the Bluetooth permission onboarding screen: a ScrollView root with a title, details text,
 * an icon and a continue button. inflate creates the root without attaching it, adds it to the
 * parent on request and calls bind. bind looks up the four ids in turn and builds the binding; if
 * one is absent, it throws a NullPointerException naming the first absent id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentOnboardingBluetoothPermissionBinding {
  /**
   * Not public; callers reach the root only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button permissionContinue;

  @NonNull
  public final TextView title;

  private FragmentOnboardingBluetoothPermissionBinding(@NonNull ScrollView rootView,
      @NonNull TextView details, @NonNull ImageView icon, @NonNull Button permissionContinue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.icon = icon;
    this.permissionContinue = permissionContinue;
    this.title = title;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBluetoothPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBluetoothPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here, but with attachToParent true the addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_onboarding_bluetooth_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBluetoothPermissionBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.details;
      // findChildViewById searches below the root, so the root itself never matches these ids. A
      // view of the wrong class makes the cast throw ClassCastException.
      TextView details = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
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

      // The root cast requires the layout's top element to be a ScrollView.
      return new FragmentOnboardingBluetoothPermissionBinding((ScrollView) rootView, details, icon,
          permissionContinue, title);
    }
    // Example: with only icon missing, details is found, id becomes icon, the break fires and the
    // message names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
