/*
 * Base fragment that injects its dependencies through Hilt and exposes a wrapped Context. On
 * attach, either overload runs ensureContext and then inject. ensureContext wraps the host context
 * the first time only and reads the get-context flag from it, and inject acts only on its first
 * call because of the injected flag. getContext and onGetLayoutInflater both hand out wrapped
 * contexts, so lookups and inflated views go through this fragment's component. The component
 * manager is created on first use under a lock.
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

public abstract class Hilt_DailyHoroscopeFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Created from the first host context and never reset, so later calls keep using it even after
   * detach.
   */
  public ContextWrapper contextWrapper;

  /**
   * Starts false and is assigned only with the wrapper, which is why getContext returns null
   * before any attach.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Runs its body once; every later call sees a non-null wrapper and leaves both fields as the
   * first attach set them.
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
    // Performs the same steps as the Activity overload; both are no-ops after their first run, so
    // a double dispatch on one attach is harmless.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Nullable
  @Override
  public Context getContext() {
    // Null before attach. After detach, the wrapper is returned only if disableGetContextFix holds
    // true, as read from the flag when first wrapped.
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
    // The inflater is cloned into a new wrapper each time, tying inflated views to this fragment's
    // component instead of the plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Checked once without the lock for speed and again inside it, so concurrent first calls still
   * produce one manager.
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
   * injected becomes true before the injector runs, so a second call returns at once; the
   * component is cast to DailyHoroscopeFragment_GeneratedInjector.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((DailyHoroscopeFragment_GeneratedInjector) generatedComponent()).injectDailyHoroscopeFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Supplies the fragment's own default factory as the fallback wrapped by Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
