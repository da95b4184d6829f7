/*
 * Binds the feedback_survey_checkbox_item layout, a FrameLayout holding one required CheckBox;
 * inflate feeds the new root to bind, which throws a NullPointerException naming the checkbox ID
 * when that view is absent.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FeedbackSurveyCheckboxItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    /**
     * Private; bind calls it only after confirming that checkbox is non-null.
     */
    private FeedbackSurveyCheckboxItemBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackSurveyCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackSurveyCheckboxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflating with attach set to false returns the new root for bind, while parent still
        // provides LayoutParams; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.feedback_survey_checkbox_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackSurveyCheckboxItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its ID set.
        int id;
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; any other root containing the checkbox throws
            // ClassCastException here.
            return new FeedbackSurveyCheckboxItemBinding((FrameLayout) rootView, checkbox);
        }
        // Reached only when the checkbox lookup failed, so the message always names R.id.checkbox.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
