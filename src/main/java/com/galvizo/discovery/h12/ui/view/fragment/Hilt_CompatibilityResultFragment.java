/*
 * Base fragment that injects Hilt dependencies on attach and serves a wrapped Context to callers.
 * Both onAttach overloads call ensureContext and then inject. ensureContext builds contextWrapper
 * from the first attached context and reads the get-context flag at the same time, and inject
 * performs injection only once, using the injected flag. getContext returns the wrapper, and
 * onGetLayoutInflater clones the inflater into a fresh wrapper. The component manager is created
 * lazily with double-checked locking.
 */
package com.galvizo.discovery.h12.ui.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CompatibilityResultFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Stays null until the first attach; after that the same wrapper is kept even across detach.
   */
  public ContextWrapper contextWrapper;

  /**
   * Written only in ensureContext, so before the first wrap it is false and getContext yields
   * null.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * The null check makes this a one-time step; a later attach reuses the wrapper and flag taken
   * from the first context.
   */
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // Same sequence as the Activity overload; both steps are idempotent, so running both overloads
    // during one attach repeats no work.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Nullable
  @Override
  public Context getContext() {
    // Returns null until first attached. After detach, the stale wrapper is returned only when
    // disableGetContextFix is true.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper is built per call and the inflater is cloned into it, so views inflated here
    // see this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * The unlocked volatile read serves the common case; the recheck under componentManagerLock
   * ensures only one manager is built when threads race.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is set before the injector call, so later or re-entrant calls skip it; the component
   * is cast to CompatibilityResultFragment_GeneratedInjector.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((CompatibilityResultFragment_GeneratedInjector) generatedComponent()).injectCompatibilityResultFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment's default factory is handed in as the fallback that the Hilt factory wraps.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
