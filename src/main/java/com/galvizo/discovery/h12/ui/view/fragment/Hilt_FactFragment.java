/*
 * Hooks Hilt injection into a fragment's lifecycle. On attach it wraps the host context once, then
 * injects this fragment through the generated component, at most once per instance. The component
 * manager is built lazily and shared by generatedComponent and injectFragment. The wrapped context
 * is shared by getContext and both onAttach overloads. Layout inflation and the default ViewModel
 * factory are also routed through Hilt wrappers.
 */
package com.galvizo.discovery.h12.ui.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FactFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Written only under componentLock but read without it; volatile makes the finished manager
   * visible to other threads after the unlocked null check.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the injector runs, so a later onAttach call skips injecting again.
   */
  public boolean injected = false;

  /**
   * Null until the first ensureContext call; after that it is reused, since ensureContext never
   * replaces it.
   */
  public ContextWrapper componentContext;

  public boolean disableGetContextFix;

  /** Creates the component manager for this fragment. */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Returns the generated component for this fragment. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /** Returns the component manager for this. */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check avoids the lock once built, and the inner check
    // stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Called from both onAttach overloads; the cast requires the generated component to implement
   * FactFragment_GeneratedInjector, or it throws ClassCastException.
   */
  public void injectFragment() {
    if (!injected) {
      injected = true;
      ((FactFragment_GeneratedInjector) generatedComponent()).injectFactFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Must run after super.onAttach, because it wraps super.getContext(), which holds the host
   * context only once attached.
   */
  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(),  this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the Hilt-wrapped context. */
  @Override
  public Context getContext() {
    // Make sure that we don't return the un-enhanced parent Context if the the enhanced
    // componentContext doesn't exist yet and we don't want a Hilt-enhanced Context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Reached when attached or when the fix is disabled; builds the wrapper on first use,
    // otherwise returns the existing one.
    ensureContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the delegate of the Hilt fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Runs after super.onAttach so super.getContext() is set; injection follows the wrapping.
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = componentContext;
    // Fails when an earlier attach left a wrapper whose activity differs from this one; a repeat
    // attach to the same activity passes and keeps the wrapper.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a Hilt wrapper, so views inflated here see the component-aware
    // context.
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }
}
