/*
 * Base fragment that wraps its host Context for Hilt and performs injection when attached. Each
 * onAttach overload calls ensureContext, which builds contextWrapper once and reads the
 * get-context flag from the same context. It then calls inject, which only acts on its first call
 * because of the injected flag. getContext returns the stored wrapper, and onGetLayoutInflater
 * clones the inflater into a new wrapper so inflated views share this component. The component
 * manager is built lazily under componentManagerLock.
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

public abstract class Hilt_DecanFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Remains null until the first attach, then holds the wrapper for the rest of the fragment's
   * life.
   */
  public ContextWrapper contextWrapper;

  /**
   * Assigned only when the wrapper is built, so it is false beforehand and getContext returns null
   * until then.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Only the first call does anything; the wrapper and flag both come from the context present at
   * that first attach.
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
    // Mirrors the Activity overload; since both steps run once at most, dispatching both overloads
    // on one attach does no double work.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Nullable
  @Override
  public Context getContext() {
    // Before attach this returns null. After detach, it returns the old wrapper only when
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
    // Builds a new wrapper around the inflater on each call and clones into it, so inflated views
    // use this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * The volatile field is read unlocked first and rechecked under the lock, so a race on first use
   * still yields a single manager.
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
   * Setting the flag before the injector call makes later calls return immediately; the component
   * is cast to DecanFragment_GeneratedInjector.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((DecanFragment_GeneratedInjector) generatedComponent()).injectDecanFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment's default factory is kept as the fallback inside Hilt's wrapping factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
