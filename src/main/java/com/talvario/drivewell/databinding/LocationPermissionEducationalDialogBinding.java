/*
 * Binds a dialog layout with a title, a content text and two further text views, okText and
 * noThanksText. Both inflate overloads lead into bind, which requires all four TextViews and a
 * LinearLayout root. Code showing the dialog then reads and sets these views through the final
 * fields.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class LocationPermissionEducationalDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noThanksText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView popupContent;

  @NonNull
  public final TextView popupTitle;

  private LocationPermissionEducationalDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noThanksText, @NonNull TextView okText, @NonNull TextView popupContent,
      @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.noThanksText = noThanksText;
    this.okText = okText;
    this.popupContent = popupContent;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPermissionEducationalDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This form uses no parent, so the dialog root's layout_ attributes are not applied as layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPermissionEducationalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The dialog view is inflated against parent only for layout parameters and attached by hand
    // afterwards. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.location_permission_educational_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionEducationalDialogBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned ahead of each search, a break leaves it pointing at the first
    // TextView that was not found, and the exception names that view.
    missingId: {
      id = R.id.no_thanks_text;
      TextView noThanksText = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_thanks_text);
      if (noThanksText == null) {
        break missingId;
      }

      id = R.id.ok_text;
      TextView okText = (TextView) ViewBindings.findChildViewById(rootView, R.id.ok_text);
      if (okText == null) {
        break missingId;
      }

      id = R.id.popup_content;
      TextView popupContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.popup_content);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.popup_title);
      if (popupTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a missing child is reported ahead of a
      // root of the wrong type.
      return new LocationPermissionEducationalDialogBinding((LinearLayout) rootView, noThanksText,
          okText, popupContent, popupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
