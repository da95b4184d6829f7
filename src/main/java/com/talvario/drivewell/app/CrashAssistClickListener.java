/*
 * Sends a click to one of CrashAssistFragment's two static click handlers, so a single class can
 * be set on both its primary and secondary buttons.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class CrashAssistClickListener implements android.view.View.OnClickListener {
    /**
     * 0 selects the primary handler; any other value selects the secondary one. The fragment and
     * the clicked view are passed on unchanged.
     */
    public final int which;
    public final CrashAssistFragment fragment;

    public CrashAssistClickListener(CrashAssistFragment crashAssistFragment, int i) {
        this.which = i;
        this.fragment = crashAssistFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                CrashAssistFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                CrashAssistFragment.onSecondaryClick(this.fragment, view);
                return;
        }
    }
}
