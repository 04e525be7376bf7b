/*
 * Base activity that injects its dependencies through Hilt once a Context becomes available. The
 * constructor registers a listener that calls inject. inject runs at most once per instance,
 * guarded by the injected flag, and takes its component from a lazily built
 * ActivityComponentManager. componentManager uses double-checked locking on componentManagerLock
 * over a volatile field, so concurrent first calls create one manager.
 * getDefaultViewModelProviderFactory wraps the default factory so ViewModels requested from this
 * activity go through Hilt.
 */
package com.galvizo.discovery.h12.ui.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set to true just before the injector call, so inject does nothing on any later context
   * callback.
   */
  public boolean injected = false;

  public Hilt_MainActivity() {
    super();

    // Registering in the constructor puts the listener in place before any context is dispatched,
    // so injection runs at the first context callback.
    registerContextListener();
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * The volatile read outside the lock skips synchronization once the manager exists; the second
   * check inside the lock stops two threads that both saw null from each creating one.
   */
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

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * The cast assumes the component returned by the manager implements
   * MainActivity_GeneratedInjector; setting the flag first means a second call, even from inside
   * injection, returns at once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The activity's own default factory is passed in as the fallback that Hilt's factory wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
