/*
 * Groups a container, its label and its progress bar, found by id under a parent view, and treats
 * them as one button. Clicks, background and visibility act on the container. Every id must
 * resolve to a view of the cast type, because the fields are used without null checks.
 */
package com.talvario.drivewell.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

// helper with some common actions for a standard button
public class StandardButtonHelper {
    final ViewGroup mLayout;
    final TextView mText;
    final ProgressBar mProgress;

    public StandardButtonHelper(View parent, int layoutId, int textId, int progressId) {
        mLayout = (ViewGroup)parent.findViewById(layoutId);
        mText = (TextView)parent.findViewById(textId);
        mProgress = (ProgressBar)parent.findViewById(progressId);
    }

    public TextView getText() {
        return mText;
    }

    public boolean isEnabled() {
        return mLayout.isEnabled();
    }

    public void performClick() {
        mLayout.performClick();
    }

    public void setBackground(int resId) {
        mLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(mLayout.getContext(), resId));
    }

    /**
     * The label is enabled or disabled together with the container, so both always share one
     * state.
     */
    public void setEnabled(boolean enabled) {
        mLayout.setEnabled(enabled);
        mText.setEnabled(enabled);
    }

    /**
     * Loading disables the button and shows the progress bar. Ending it re-enables the button and
     * makes the bar INVISIBLE, so it keeps its space in the layout.
     */
    public void setLoading(boolean en) {
        setEnabled(!en);
        mProgress.setVisibility(en ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mLayout.setOnClickListener(listener);
    }

    public void setVisibility(int visibility) {
        mLayout.setVisibility(visibility);
    }
}
