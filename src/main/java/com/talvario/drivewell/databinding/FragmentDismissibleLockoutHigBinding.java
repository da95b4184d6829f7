/*
 * Binds the views of layout R.layout.fragment_dismissible_lockout_hig to typed final fields, so
 * callers can reach them without their own lookups. Callers either go through inflate, which
 * builds the view tree and hands its root to bind, or call bind directly on a tree they already
 * hold. bind looks up every required child in a fixed order. It either returns a fully populated
 * instance or throws, so a returned instance never holds a null field. The instance keeps no other
 * state and never changes after construction.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDismissibleLockoutHigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final Button fixButton;

  @NonNull
  public final ImageView higLockoutIcon;

  @NonNull
  public final TextView steps;

  @NonNull
  public final LinearLayout stepsLayout;

  @NonNull
  public final TextView title;

  private FragmentDismissibleLockoutHigBinding(@NonNull ScrollView rootView,
      @NonNull TextView details, @NonNull ImageButton dismissButton, @NonNull Button fixButton,
      @NonNull ImageView higLockoutIcon, @NonNull TextView steps,
      @NonNull LinearLayout stepsLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.dismissButton = dismissButton;
    this.fixButton = fixButton;
    this.higLockoutIcon = higLockoutIcon;
    this.steps = steps;
    this.stepsLayout = stepsLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDismissibleLockoutHigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater nothing to resolve the root's layout params against, so
    // those declared on the layout root are dropped; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("SuspiciousNameCombination")
  public static FragmentDismissibleLockoutHigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, while a non-null parent still supplies matching LayoutParams; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.fragment_dismissible_lockout_hig, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDismissibleLockoutHigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The block is left only by a break that follows an assignment to id, so the code after it
    // sees the id of the first lookup that failed; later views are not checked.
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

      id = R.id.hig_lockout_icon;
      ImageView higLockoutIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (higLockoutIcon == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.steps_layout;
      LinearLayout stepsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new FragmentDismissibleLockoutHigBinding((ScrollView) rootView, details, dismissButton,
          fixButton, higLockoutIcon, steps, stepsLayout, title);
    }
    // For example, if fix_button is absent, details and dismiss_button resolve, id still holds
    // R.id.fix_button, and the message ends with a name such as <package>:id/fix_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
