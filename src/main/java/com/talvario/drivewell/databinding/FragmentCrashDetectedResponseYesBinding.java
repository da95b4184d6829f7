/*
 * Keeps typed references to the crash_detected_response_yes layout under a ScrollView root. The
 * referenced views are a title and heading, three icons, four divider views, eight tip text views
 * and a button. inflate builds the tree and passes its root to bind. bind checks all eighteen ids
 * in the same alphabetical order as the fields, then either returns an instance holding them or
 * throws a NullPointerException naming the first absent one. Every field is final, so an instance
 * never changes after construction.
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

public final class FragmentCrashDetectedResponseYesBinding {
  /**
   * bind casts its argument to ScrollView before storing it here, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView cameraIcon;

  /**
   * The four dividers are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final Button gotItButton;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView licenseIcon;

  /**
   * Tip fields follow alphabetical order rather than tip order. The six tipTwo views sit between
   * tipThree and title, and tipTwoFive comes before tipTwoOne.
   */
  @NonNull
  public final TextView tipOne;

  @NonNull
  public final TextView tipThree;

  @NonNull
  public final TextView tipTwoFive;

  @NonNull
  public final TextView tipTwoFour;

  @NonNull
  public final TextView tipTwoOne;

  @NonNull
  public final TextView tipTwoSix;

  @NonNull
  public final TextView tipTwoThree;

  @NonNull
  public final TextView tipTwoTwo;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView warningIcon;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * none of the eighteen views is null.
   */
  private FragmentCrashDetectedResponseYesBinding(@NonNull ScrollView rootView,
      @NonNull ImageView cameraIcon, @NonNull View dividerFour, @NonNull View dividerOne,
      @NonNull View dividerThree, @NonNull View dividerTwo, @NonNull Button gotItButton,
      @NonNull TextView heading, @NonNull ImageView licenseIcon, @NonNull TextView tipOne,
      @NonNull TextView tipThree, @NonNull TextView tipTwoFive, @NonNull TextView tipTwoFour,
      @NonNull TextView tipTwoOne, @NonNull TextView tipTwoSix, @NonNull TextView tipTwoThree,
      @NonNull TextView tipTwoTwo, @NonNull TextView title, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.dividerFour = dividerFour;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.gotItButton = gotItButton;
    this.heading = heading;
    this.licenseIcon = licenseIcon;
    this.tipOne = tipOne;
    this.tipThree = tipThree;
    this.tipTwoFive = tipTwoFive;
    this.tipTwoFour = tipTwoFour;
    this.tipTwoOne = tipTwoOne;
    this.tipTwoSix = tipTwoSix;
    this.tipTwoThree = tipTwoThree;
    this.tipTwoTwo = tipTwoTwo;
    this.title = title;
    this.warningIcon = warningIcon;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrashDetectedResponseYesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrashDetectedResponseYesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here returns the layout root itself, while a non-null parent still supplies that
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_crash_detected_response_yes, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrashDetectedResponseYesBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Every lookup assigns id first, so the break carries the failing view's id to the throw
    // below. For example, if only warning_icon is absent, all seventeen earlier lookups succeed,
    // and the break leaves id equal to R.id.warning_icon.
    missingId: {
      id = R.id.camera_icon;
      // The result is assigned to an ImageView, so a view of another type under camera_icon throws
      // ClassCastException here instead of reaching the null check.
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, R.id.camera_icon);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.divider_four;
      // Divider lookups accept any View subclass, so these ids only have to exist, not name a
      // particular widget type.
      View dividerFour = ViewBindings.findChildViewById(rootView, R.id.divider_four);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, R.id.divider_one);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, R.id.divider_three);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, R.id.divider_two);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      Button gotItButton = ViewBindings.findChildViewById(rootView, R.id.got_it_button);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.heading;
      // heading and title are separate lookups, and both must be present for bind to succeed.
      TextView heading = ViewBindings.findChildViewById(rootView, R.id.heading);
      if (heading == null) {
        break missingId;
      }

      id = R.id.license_icon;
      ImageView licenseIcon = ViewBindings.findChildViewById(rootView, R.id.license_icon);
      if (licenseIcon == null) {
        break missingId;
      }

      id = R.id.tip_one;
      TextView tipOne = ViewBindings.findChildViewById(rootView, R.id.tip_one);
      if (tipOne == null) {
        break missingId;
      }

      id = R.id.tip_three;
      TextView tipThree = ViewBindings.findChildViewById(rootView, R.id.tip_three);
      if (tipThree == null) {
        break missingId;
      }

      id = R.id.tip_two_five;
      TextView tipTwoFive = ViewBindings.findChildViewById(rootView, R.id.tip_two_five);
      if (tipTwoFive == null) {
        break missingId;
      }

      id = R.id.tip_two_four;
      TextView tipTwoFour = ViewBindings.findChildViewById(rootView, R.id.tip_two_four);
      if (tipTwoFour == null) {
        break missingId;
      }

      id = R.id.tip_two_one;
      TextView tipTwoOne = ViewBindings.findChildViewById(rootView, R.id.tip_two_one);
      if (tipTwoOne == null) {
        break missingId;
      }

      id = R.id.tip_two_six;
      TextView tipTwoSix = ViewBindings.findChildViewById(rootView, R.id.tip_two_six);
      if (tipTwoSix == null) {
        break missingId;
      }

      id = R.id.tip_two_three;
      TextView tipTwoThree = ViewBindings.findChildViewById(rootView, R.id.tip_two_three);
      if (tipTwoThree == null) {
        break missingId;
      }

      id = R.id.tip_two_two;
      TextView tipTwoTwo = ViewBindings.findChildViewById(rootView, R.id.tip_two_two);
      if (tipTwoTwo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, R.id.warning_icon);
      if (warningIcon == null) {
        break missingId;
      }

      // The root is cast only after all eighteen children are found, so a missing child is
      // reported ahead of a wrong root type.
      return new FragmentCrashDetectedResponseYesBinding((ScrollView) rootView, cameraIcon,
          dividerFour, dividerOne, dividerThree, dividerTwo, gotItButton, heading, licenseIcon,
          tipOne, tipThree, tipTwoFive, tipTwoFour, tipTwoOne, tipTwoSix, tipTwoThree, tipTwoTwo,
          title, warningIcon);
    }
    // getResourceName maps the numeric id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
