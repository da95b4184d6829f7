/*
 * Gives typed access to the title, description, info text, info web view and two buttons of the
 * tag error state layout, held under a ScrollView root. inflate builds the layout and passes it to
 * bind; bind resolves six children in a fixed order and throws naming the first that is absent, so
 * a returned instance has every field set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTagErrorStateBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final TextView description;

  @NonNull
  public final DwWebView infoImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView title;

  private FragmentTagErrorStateBinding(@NonNull ScrollView rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull TextView description, @NonNull DwWebView infoImage,
      @NonNull TextView infoText, @NonNull TextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.description = description;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentTagErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView attaches, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_tag_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagErrorStateBinding bind(@NonNull View rootView) {
    // Set before each of the six lookups so the exception after the labeled block reports the
    // failing id, e.g. info_image if button1, button2 and description were found but it was not.
    int id;
    missingId: {
      id = R.id.button1;
      Button button1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.info_image;
      // Cast to the app's DwWebView class; a view of another class at info_image throws
      // ClassCastException instead of being reported as missing.
      DwWebView infoImage = (DwWebView) ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping button1 and button2 would
      // still compile, since both are Button.
      return new FragmentTagErrorStateBinding((ScrollView) rootView, button1, button2, description, infoImage, infoText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
