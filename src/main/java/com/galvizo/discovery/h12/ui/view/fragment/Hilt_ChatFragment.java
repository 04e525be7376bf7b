/*
 * Base fragment that wraps its host Context for Hilt and injects dependencies on attach. Both
 * onAttach overloads call ensureContext, which builds contextWrapper from the attached context
 * once and reads the get-context flag at that moment. They then call inject, which runs only on
 * its first call because of the injected flag. getContext hands out the wrapper rather than the
 * raw host context, and onGetLayoutInflater clones the inflater around a wrapper too. The
 * component manager behind injection is created lazily under a lock.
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

public abstract class Hilt_ChatFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach, then kept for the life of the fragment; getContext returns this
   * instead of the raw context.
   */
  public ContextWrapper contextWrapper;

  /**
   * Only ensureContext assigns this, so it stays false until the first wrap, which is why
   * getContext returns null before attach.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Does nothing once a wrapper exists, so the first attached context is the one kept; the flag is
   * read from that same context.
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
    // Both overloads make the same two calls; ensureContext and inject each do their work only
    // once, so running both on one attach adds nothing.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Nullable
  @Override
  public Context getContext() {
    // Returns null before the first attach. After detach, the old wrapper is returned only if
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
    // A new wrapper is built around the inflater on every call, so views inflated from it get a
    // context tied to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Double-checked locking: the volatile field is read without the lock in the common case, and
   * rechecked under componentManagerLock so only one manager is created.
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
   * The flag is set before the injector runs, so nested or later calls return at once; the cast
   * expects the component to implement ChatFragment_GeneratedInjector.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ChatFragment_GeneratedInjector) generatedComponent()).injectChatFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The fragment's own default factory is passed as the fallback that the Hilt factory wraps.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
