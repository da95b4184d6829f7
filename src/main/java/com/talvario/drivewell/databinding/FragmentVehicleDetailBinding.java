/*
 * Binds the vehicle detail layout, rooted at a ConstraintLayout, to two buttons, a FrameLayout,
 * two LinearLayouts and nine rows, each wrapped in a FragmentVehicleDetailRowBinding. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks each ID up in a
 * fixed order and hands each row view to FragmentVehicleDetailRowBinding.bind as soon as it is
 * found, so row bindings are built while the outer lookups are still running. Only when every
 * lookup passes does the private constructor run. Otherwise bind throws a NullPointerException
 * that names the first missing ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout described in {@code R.layout.fragment_vehicle_detail}.
 */
public final class FragmentVehicleDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the root to ConstraintLayout, so a root
   * of another class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with ID {@code R.id.button}.
   */
  @NonNull
  public final Button button;

  /**
   * The view with ID {@code R.id.button_edit_vehicle}.
   */
  @NonNull
  public final Button buttonEditVehicle;

  /**
   * The view with ID {@code R.id.buttons}.
   */
  @NonNull
  public final FrameLayout buttons;

  /**
   * The view with ID {@code R.id.last_connected}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding lastConnected;

  /**
   * The view with ID {@code R.id.lin_vehicle_section}.
   */
  @NonNull
  public final LinearLayout linVehicleSection;

  /**
   * The view with ID {@code R.id.mac}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding mac;

  /**
   * The view with ID {@code R.id.make}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding make;

  /**
   * The view with ID {@code R.id.model}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding model;

  /**
   * The view with ID {@code R.id.nickname}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding nickname;

  /**
   * The view with ID {@code R.id.registration}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding registration;

  /**
   * The view with ID {@code R.id.status}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding status;

  /**
   * The view with ID {@code R.id.tagLayout}.
   */
  @NonNull
  public final LinearLayout tagLayout;

  /**
   * The view with ID {@code R.id.version}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding version;

  /**
   * The view with ID {@code R.id.vin}.
   */
  @NonNull
  public final FragmentVehicleDetailRowBinding vin;

  /**
   * Receives the rows already wrapped in their own binding objects. The row fields therefore hold
   * FragmentVehicleDetailRowBinding instances, not the raw views found at those IDs.
   */
  private FragmentVehicleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull Button buttonEditVehicle, @NonNull FrameLayout buttons,
      @NonNull FragmentVehicleDetailRowBinding lastConnected,
      @NonNull LinearLayout linVehicleSection, @NonNull FragmentVehicleDetailRowBinding mac,
      @NonNull FragmentVehicleDetailRowBinding make, @NonNull FragmentVehicleDetailRowBinding model,
      @NonNull FragmentVehicleDetailRowBinding nickname,
      @NonNull FragmentVehicleDetailRowBinding registration,
      @NonNull FragmentVehicleDetailRowBinding status, @NonNull LinearLayout tagLayout,
      @NonNull FragmentVehicleDetailRowBinding version, @NonNull FragmentVehicleDetailRowBinding vin) {
    this.rootView = rootView;
    this.button = button;
    this.buttonEditVehicle = buttonEditVehicle;
    this.buttons = buttons;
    this.lastConnected = lastConnected;
    this.linVehicleSection = linVehicleSection;
    this.mac = mac;
    this.make = make;
    this.model = model;
    this.nickname = nickname;
    this.registration = registration;
    this.status = status;
    this.tagLayout = tagLayout;
    this.version = version;
    this.vin = vin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's own root. When attachToParent is true,
    // the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vehicle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root added by the line above stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is updated before every lookup, so a break leaves it naming the missing view. For
    // example, if every view up to tagLayout is found but version is absent, the block exits with
    // id equal to R.id.version. vin is never looked up, and the seven row bindings already built
    // are dropped.
    missingId: {
      id = R.id.button;
      // The cast throws a ClassCastException if a view with this ID exists but is not a Button.
      Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_edit_vehicle;
      Button buttonEditVehicle = (Button) ViewBindings.findChildViewById(rootView, R.id.button_edit_vehicle);
      if (buttonEditVehicle == null) {
        break missingId;
      }

      id = R.id.buttons;
      FrameLayout buttons = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.buttons);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.last_connected;
      // Found as a plain View with no cast, because the view at this ID is wrapped in its own row
      // binding just below.
      View lastConnected = ViewBindings.findChildViewById(rootView, R.id.last_connected);
      if (lastConnected == null) {
        break missingId;
      }
      // The row binding is created right after its view is found, before the next ID is checked.
      // Any exception from this nested bind is not caught here, so it leaves bind directly and
      // skips the missing-ID message below.
      FragmentVehicleDetailRowBinding binding_lastConnected = FragmentVehicleDetailRowBinding.bind(lastConnected);

      id = R.id.lin_vehicle_section;
      LinearLayout linVehicleSection = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lin_vehicle_section);
      if (linVehicleSection == null) {
        break missingId;
      }

      id = R.id.mac;
      View mac = ViewBindings.findChildViewById(rootView, R.id.mac);
      if (mac == null) {
        break missingId;
      }
      FragmentVehicleDetailRowBinding binding_mac = FragmentVehicleDetailRowBinding.bind(mac);

      id = R.id.make;
      View make = ViewBindings.findChildViewById(rootView, R.id.make);
      if (make == null) {
        break missingId;
      }
      FragmentVehicleDetailRowBinding binding_make = FragmentVehicleDetailRowBinding.bind(make);

      id = R.id.model;
      View model = ViewBindings.findChildViewById(rootView, R.id.model);
      if (model == null) {
        break missingId;
      }
      FragmentVehicleDetailRowBinding binding_model = FragmentVehicleDetailRowBinding.bind(model);

      id = R.id.nickname;
      View nickname = ViewBindings.findChildViewById(rootView, R.id.nickname);
      if (nickname == null) {
        break missingId;
      }
      FragmentVehicleDetailRowBinding binding_nickname = FragmentVehicleDetailRowBinding.bind(nickname);

      id = R.id.registration;
      View registration = ViewBindings.findChildViewById(rootView, R.id.registration);
      if (registration == null) {
        break missingId;
      }
      FragmentVehicleDetailRowBinding binding_registration = FragmentVehicleDetailRowBinding.bind(registration);

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        break missingId;
      }
      FragmentVehicleDetailRowBinding binding_status = FragmentVehicleDetailRowBinding.bind(status);

      id = R.id.tagLayout;
      LinearLayout tagLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tagLayout);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.version;
      View version = ViewBindings.findChildViewById(rootView, R.id.version);
      if (version == null) {
        break missingId;
      }
      FragmentVehicleDetailRowBinding binding_version = FragmentVehicleDetailRowBinding.bind(version);

      id = R.id.vin;
      View vin = ViewBindings.findChildViewById(rootView, R.id.vin);
      if (vin == null) {
        break missingId;
      }
      FragmentVehicleDetailRowBinding binding_vin = FragmentVehicleDetailRowBinding.bind(vin);

      // Passes the row binding objects rather than the raw row views. The root cast to
      // ConstraintLayout is the last check made.
      return new FragmentVehicleDetailBinding((ConstraintLayout) rootView, button, buttonEditVehicle,
          buttons, binding_lastConnected, linVehicleSection, binding_mac, binding_make, binding_model,
          binding_nickname, binding_registration, binding_status, tagLayout, binding_version,
          binding_vin);
    }
    // getResourceName gives the full resource name for the message. It throws
    // Resources.NotFoundException if the ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first missing ID, even when later views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
