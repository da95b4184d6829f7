/*
 * Adds Hilt injection to a DwFragment. On the first attach it wraps the host context in a
 * component context, and inject() asks that component to fill the fragment's fields once.
 * getContext() and the layout inflater then expose the wrapped context, so code that uses them
 * sees the fragment's component.
 */
package com.talvario.drivewell.ui.shared.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.app.DwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_CrashDetectedFlowComposeFragment extends DwFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Guards inject() so that injection runs at most once per instance, whichever onAttach
     * overload runs first.
     */
    private boolean injected = false;

    public Hilt_CrashDetectedFlowComposeFragment() {
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the fix flag is disabled; with the flag disabled, a
        // wrapper built during an earlier attach is still returned after detach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((CrashDetectedFlowComposeFragment_GeneratedInjector)this.generatedComponent()).injectCrashDetectedFlowComposeFragment((CrashDetectedFlowComposeFragment)this);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The wrapper is never cleared, so attaching this instance to a different activity later
        // throws IllegalStateException instead of reusing a stale context.
        dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
