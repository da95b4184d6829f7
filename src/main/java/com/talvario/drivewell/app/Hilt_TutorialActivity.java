/*
 * Base activity for TutorialActivity that injects it through Hilt once, as soon as a context
 * becomes available, with a flag guarding against repeat injection.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_TutorialActivity extends AppModelActivity {
    private boolean injected;

    public Hilt_TutorialActivity() {
        this.injected = false;
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so injection happens when the context is ready, before
        // subclass code can use injected fields.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_TutorialActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((TutorialActivity_GeneratedInjector) generatedComponent()).injectTutorialActivity((TutorialActivity) this);
    }
}
