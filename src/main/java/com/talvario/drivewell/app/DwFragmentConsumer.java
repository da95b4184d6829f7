/*
 * Consumes RxJava items for the base fragment: either a View whose banner timeout has fired or a
 * Throwable from the config subscription, depending on kind.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class DwFragmentConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final DwFragment fragment;

    public DwFragmentConsumer(DwFragment dwFragment, int i) {
        this.kind = i;
        this.fragment = dwFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        DwFragment dwFragment = this.fragment;
        // Only kind 0 treats the item as a View; all other kinds cast it to Throwable.
        switch (i) {
            case 0:
                DwFragment.handleBannerTimeout(dwFragment, (View) obj);
                return;
            default:
                DwFragment.logConfigSubscribeError(dwFragment, (Throwable) obj);
                return;
        }
    }
}
