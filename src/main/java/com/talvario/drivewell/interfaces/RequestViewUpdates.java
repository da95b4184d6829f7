package com.talvario.drivewell.interfaces;

/**
 * A view that the summary data asks to redraw itself when the summaries it shows have changed.
 */
public interface RequestViewUpdates {
    void refreshUI();

    /** The summary data behind the view has changed (called off the main thread). */
    void onDataChanged();
}
