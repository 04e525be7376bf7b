/*
 * This Application base lazily builds the app-wide singleton component and injects the
 * MH13Application subclass once, at the start of onCreate. componentManager wraps a supplier that
 * builds SingletonC with this application as its context module, and the first
 * generatedComponent() call triggers that build. injectIfNecessary casts the component to the
 * application injector and casts this to MH13Application, so the concrete application class must
 * be that subclass.
 */
package com.galvizo.discovery.h12;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MH13Application extends Application implements GeneratedComponentManagerHolder{
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public Object get() {
        return DaggerMH13Application_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MH13Application.this))
              .build();
                }
  });

public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

 public void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so a nested call made during injection returns at once.
      injected = true;
      ((MH13Application_GeneratedInjector) generatedComponent()).injectMH13Application(UnsafeCasts.<MH13Application>unsafeCast(this));
    }
  }
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    injectIfNecessary();
    super.onCreate();
  }
}
