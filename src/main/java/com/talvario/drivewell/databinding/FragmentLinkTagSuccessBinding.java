/*
 * Binds the five named views of the fragment_link_tag_success layout, whose root is a ScrollView,
 * to public final fields. inflate builds the view tree and passes its root to bind. bind checks
 * each id in order and either returns a fully populated instance or throws a NullPointerException
 * naming the first id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLinkTagSuccessBinding implements ViewBinding {
  /**
   * The ScrollView handed to bind; getRoot returns this exact object, typed as ScrollView rather
   * than View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView another;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView introHeaderTitle;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subheader;

  private FragmentLinkTagSuccessBinding(@NonNull ScrollView rootView, @NonNull TextView another,
      @NonNull Button button, @NonNull TextView introHeaderTitle, @NonNull ConstraintLayout layout,
      @NonNull TextView subheader) {
    this.rootView = rootView;
    this.another = another;
    this.button = button;
    this.introHeaderTitle = introHeaderTitle;
    this.layout = layout;
    this.subheader = subheader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkTagSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkTagSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_link_tag_success, parent, false);
    // Requires a non-null parent when attachToParent is true; if bind later throws, the root stays
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkTagSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // id starts at another and moves through button, intro_header_title, layout and subheader; a
    // break leaves it on the id whose lookup returned null.
    missingId: {
      View view = rootView;
      id = R.id.another;
      TextView another = (TextView) ViewBindings.findChildViewById(view, id);
      if (another == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.intro_header_title;
      TextView introHeaderTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (introHeaderTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      // layout must be a ConstraintLayout; any other view type with this id throws
      // ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = (TextView) ViewBindings.findChildViewById(view, id);
      if (subheader == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ScrollView.
      return new FragmentLinkTagSuccessBinding((ScrollView) rootView, another, button,
          introHeaderTitle, layout, subheader);
    }
    // For example, a missing subheader is reported as "Missing required view with ID:
    // com.talvario.drivewell:id/subheader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
