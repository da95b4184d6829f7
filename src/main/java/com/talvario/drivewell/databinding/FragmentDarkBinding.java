/*
 * Holds references to two buttons and a text view of the dark layout under a RelativeLayout root.
 * inflate creates the tree and bind finds darkEmailUs, darkSignOut and termsLink by id. bind
 * throws a NullPointerException that names the first of these it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDarkBinding {
  /**
   * bind casts its argument to RelativeLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button darkEmailUs;

  @NonNull
  public final Button darkSignOut;

  /**
   * termsLink is typed as TextView, so a different widget under that id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView termsLink;

  private FragmentDarkBinding(@NonNull RelativeLayout rootView, @NonNull Button darkEmailUs,
      @NonNull Button darkSignOut, @NonNull TextView termsLink) {
    this.rootView = rootView;
    this.darkEmailUs = darkEmailUs;
    this.darkSignOut = darkSignOut;
    this.termsLink = termsLink;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself, while a given parent still sets its layout parameters.
    View root = inflater.inflate(R.layout.fragment_dark, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDarkBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup records its id first. If darkSignOut is missing, the break leaves id at
    // R.id.darkSignOut, and termsLink is never searched.
    missingId: {
      id = R.id.darkEmailUs;
      Button darkEmailUs = ViewBindings.findChildViewById(rootView, R.id.darkEmailUs);
      if (darkEmailUs == null) {
        break missingId;
      }

      id = R.id.darkSignOut;
      Button darkSignOut = ViewBindings.findChildViewById(rootView, R.id.darkSignOut);
      if (darkSignOut == null) {
        break missingId;
      }

      id = R.id.termsLink;
      TextView termsLink = ViewBindings.findChildViewById(rootView, R.id.termsLink);
      if (termsLink == null) {
        break missingId;
      }

      // The root is cast only once all three children are present.
      return new FragmentDarkBinding((RelativeLayout) rootView, darkEmailUs, darkSignOut,
          termsLink);
    }
    // The readable name of the missing id is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
