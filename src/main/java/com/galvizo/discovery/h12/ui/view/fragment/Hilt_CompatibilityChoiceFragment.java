/*
 * Base fragment that gives Hilt a wrapped Context and injects dependencies when the fragment
 * attaches. Each onAttach overload calls ensureContext, which wraps the host context once and
 * records the get-context flag from it. It then calls inject, which does its work on the first
 * call only. getContext returns that stored wrapper, and onGetLayoutInflater clones the inflater
 * with its own wrapper so inflated views use the same component. The component manager is built on
 * first demand behind a lock.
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

public abstract class Hilt_CompatibilityChoiceFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Assigned once, from the first attached context, and never cleared, so it outlives a detach.
   */
  public ContextWrapper contextWrapper;

  /**
   * False by default and written only when the wrapper is first built; while false, getContext
   * returns null whenever the fragment has no host context.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Guarded by the null check, so later attaches keep the first wrapper and first flag value
   * rather than replacing them.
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
    // Calls the same two idempotent steps as the Activity overload, so whichever overloads run,
    // the wrapper is built and injection happens exactly once.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Nullable
  @Override
  public Context getContext() {
    // Null before any attach. Once detached, the wrapper is still returned only when
    // disableGetContextFix, read from the flag on first wrap, is true.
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
    // Each call wraps the inflater anew and clones it into that context, so layouts inflated by
    // this fragment resolve against its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * The first null test avoids locking after creation; the second, inside the lock, keeps two
   * racing threads from each building a manager.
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
   * injected flips before the injector call, so any repeat returns immediately; the component is
   * cast to CompatibilityChoiceFragment_GeneratedInjector.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((CompatibilityChoiceFragment_GeneratedInjector) generatedComponent()).injectCompatibilityChoiceFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the fragment's default factory, which remains the fallback for ViewModels Hilt does
    // not supply.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
