/*
 * Adds Hilt field injection to AppModelActivity. The constructors register a context-available
 * listener, so inject runs once the activity has a context, and the injected flag keeps it to a
 * single run. The component comes from a lazily created ActivityComponentManager, and the default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;



import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AppModelActivity extends AppCompatActivity
    implements GeneratedComponentManagerHolder {

  /**
   * Volatile together with componentManagerLock gives double-checked locking, so only one manager
   * is created even if several threads ask for it at once.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_AppModelActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_AppModelActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Public and not final, so a subclass can supply a different manager before the first
   * componentManager call.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      // Set before injecting, so a second call during or after injection does nothing.
      injected = true;
      ((AppModelActivity_GeneratedInjector) generatedComponent()).injectAppModelActivity((AppModelActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform default so Hilt can provide its ViewModels while the default still covers
    // the rest.
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    // The activity's component must provide Hilt's ActivityEntryPoint.
    return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
  }
}
