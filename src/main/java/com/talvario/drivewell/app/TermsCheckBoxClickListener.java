/*
 * Handles a terms checkbox click on either of two terms screens, passing the screen's button and
 * checkbox rather than a fragment.
 */
package com.talvario.drivewell.app;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public final class TermsCheckBoxClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final Button button;
    public final CheckBox checkBox;

    public TermsCheckBoxClickListener(Button button, CheckBox checkBox, int i) {
        this.which = i;
        this.button = button;
        this.checkBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 uses RegisterTermsFragment's handler and any other value uses
        // TermsAndConditionsFragment's; both receive the same button, checkbox and clicked view.
        switch (this.which) {
            case 0:
                RegisterTermsFragment.onTermsCheckBoxClicked(this.button, this.checkBox, view);
                return;
            default:
                TermsAndConditionsFragment.onTermsCheckBoxClicked(this.button, this.checkBox, view);
                return;
        }
    }
}
