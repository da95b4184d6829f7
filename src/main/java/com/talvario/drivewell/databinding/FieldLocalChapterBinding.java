/*
 * Gives typed access to the views of the field_local_chapter layout: an EditText, an ImageView,
 * two line views, and the RelativeLayout root, which is also exposed as
 * registerLocalChapterLayout. Both inflate overloads end in bind, which also accepts an already
 * inflated root. bind resolves the children in a fixed order and throws NullPointerException
 * naming the first absent one, so any binding it returns holds all five views.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FieldLocalChapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerLocalChapterEditText;

  @NonNull
  public final ImageView registerLocalChapterImageView;

  /**
   * Same object as rootView, obtained by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout registerLocalChapterLayout;

  @NonNull
  public final View registerLocalChapterLine;

  @NonNull
  public final View registerTokenBelowLine;

  /**
   * Receives only non-null views, because bind breaks out before reaching here if any lookup
   * fails.
   */
  private FieldLocalChapterBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerLocalChapterEditText,
      @NonNull ImageView registerLocalChapterImageView,
      @NonNull RelativeLayout registerLocalChapterLayout,
      @NonNull View registerLocalChapterLine, @NonNull View registerTokenBelowLine) {
    this.rootView = rootView;
    this.registerLocalChapterEditText = registerLocalChapterEditText;
    this.registerLocalChapterImageView = registerLocalChapterImageView;
    this.registerLocalChapterLayout = registerLocalChapterLayout;
    this.registerLocalChapterLine = registerLocalChapterLine;
    this.registerTokenBelowLine = registerTokenBelowLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldLocalChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Two-argument calls fall through with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldLocalChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only informs layout params, and the returned view is
    // always this field's root.
    View root = inflater.inflate(R.layout.field_local_chapter, parent, false);
    if (attachToParent) {
      // With a null parent this branch throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldLocalChapterBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing.
    int id;
    // id tracks the lookup in progress so the code after this block can report it; every break
    // leaves the failing ID in place.
    missingId: {
      id = R.id.registerLocalChapterEditText;
      EditText registerLocalChapterEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerLocalChapterEditText);
      if (registerLocalChapterEditText == null) {
        break missingId;
      }

      id = R.id.registerLocalChapterImageView;
      ImageView registerLocalChapterImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerLocalChapterImageView);
      if (registerLocalChapterImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, before the line views are
      // checked.
      RelativeLayout registerLocalChapterLayout = (RelativeLayout) rootView;

      id = R.id.registerLocalChapterLine;
      View registerLocalChapterLine = ViewBindings.findChildViewById(rootView, R.id.registerLocalChapterLine);
      if (registerLocalChapterLine == null) {
        break missingId;
      }

      id = R.id.registerTokenBelowLine;
      View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, R.id.registerTokenBelowLine);
      if (registerTokenBelowLine == null) {
        break missingId;
      }

      return new FieldLocalChapterBinding((RelativeLayout) rootView, registerLocalChapterEditText,
          registerLocalChapterImageView, registerLocalChapterLayout, registerLocalChapterLine,
          registerTokenBelowLine);
    }
    // For a root missing both line views, only the first checked, registerLocalChapterLine,
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
