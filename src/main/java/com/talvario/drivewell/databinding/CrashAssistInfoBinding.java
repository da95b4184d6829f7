/*
 * Binds the crash_assist_info layout, whose ScrollView root holds fourteen required children: four
 * ImageViews and ten TextViews. Both inflate overloads produce the view tree and pass its root to
 * bind, and bind can also be called directly on a root inflated elsewhere. bind resolves every
 * child by id inside a labelled block. The first lookup that returns null jumps past the
 * constructor call to code that throws with that id's resource name, so a binding is only ever
 * built with all fields set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class CrashAssistInfoBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView d4;

  @NonNull
  public final TextView descriptionOne;

  @NonNull
  public final TextView descriptionThree;

  @NonNull
  public final TextView descriptionTwo;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView techLink;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleFour;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final TextView titleTwo;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument only
   * after it was found.
   */
  private CrashAssistInfoBinding(@NonNull ScrollView rootView, @NonNull TextView d4,
      @NonNull TextView descriptionOne, @NonNull TextView descriptionThree,
      @NonNull TextView descriptionTwo, @NonNull ImageView iconFour, @NonNull ImageView iconOne,
      @NonNull ImageView iconThree, @NonNull ImageView iconTwo, @NonNull TextView techLink,
      @NonNull TextView title, @NonNull TextView titleFour, @NonNull TextView titleOne,
      @NonNull TextView titleThree, @NonNull TextView titleTwo) {
    this.rootView = rootView;
    this.d4 = d4;
    this.descriptionOne = descriptionOne;
    this.descriptionThree = descriptionThree;
    this.descriptionTwo = descriptionTwo;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.techLink = techLink;
    this.title = title;
    this.titleFour = titleFour;
    this.titleOne = titleOne;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashAssistInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped. Use the three-argument form when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashAssistInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the inflated root, not the parent, so
    // bind receives the ScrollView. The parent still serves only to create layout params.
    View root = inflater.inflate(R.layout.crash_assist_info, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the @Nullable parameter holds only when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashAssistInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      // findChildViewById searches the root's descendants but not the root itself, so every id
      // here must belong to a descendant. If rootView is not a ViewGroup the helper returns null,
      // so this first lookup already fails and the exception names d_4.
      id = R.id.d_4;
      TextView d4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (d4 == null) {
        break missingId;
      }

      id = R.id.description_one;
      TextView descriptionOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionOne == null) {
        break missingId;
      }

      id = R.id.description_three;
      TextView descriptionThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionThree == null) {
        break missingId;
      }

      id = R.id.description_two;
      TextView descriptionTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTwo == null) {
        break missingId;
      }

      id = R.id.icon_four;
      // Each cast assumes the layout declares that id with the matching widget type. A mismatch
      // surfaces as ClassCastException, not as the missing-view message.
      ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.tech_link;
      TextView techLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (techLink == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_four;
      TextView titleFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleFour == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // The ScrollView cast is the last check. A root of another type passes every child lookup
      // and then fails here with ClassCastException.
      return new CrashAssistInfoBinding((ScrollView) rootView, d4, descriptionOne, descriptionThree,
          descriptionTwo, iconFour, iconOne, iconThree, iconTwo, techLink, title, titleFour,
          titleOne, titleThree, titleTwo);
    }
    // Reached only by a break. getResourceName converts the integer id into its package:type/entry
    // form for the message, and itself throws Resources.NotFoundException if the id is unknown to
    // those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
