/*
 * These types declare the app's Dagger component tree: SingletonC is the root component, and each
 * nested abstract class is a scoped subcomponent with a Builder that Hilt's managers use to create
 * it. Control passes downward through builder entry points. The singleton exposes the
 * activity-retained and service builders, and the activity-retained component exposes the activity
 * builder. The activity exposes fragment and view builders, and the fragment exposes the
 * view-with-fragment builder. App classes get injected because components implement their
 * *_GeneratedInjector interfaces.
 */
package com.galvizo.discovery.h12;

import com.galvizo.discovery.h12.ui.view.activity.MainActivity_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.ChatFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.CompatibilityChoiceFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.CompatibilityResultFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.DailyHoroscopeFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.DecanFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.FactFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.HomeFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.PlaceholderFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.PremiumSubscriptionFragment_GeneratedInjector;
import com.galvizo.discovery.h12.ui.view.fragment.SettingsFragment_GeneratedInjector;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Holds no state; only its nested types carry meaning.
 */
public final class MH13Application_HiltComponents {

  @dagger.Module
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {

  }

  @dagger.Module
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {

  }

  @dagger.Module
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {

  }

  @dagger.Module
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {

  }

  @dagger.Module
  @DisableInstallInCheck
  public interface ViewCBuilderModule {

  }

  @dagger.Module
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {

  }

  @dagger.Module
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {

  }

  /**
   * Scoped bindings are created once per instance of this component; Hilt's managers fetch the
   * activity component builder and the retained lifecycle through the entry points it implements.
   */
  @Subcomponent
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Hilt creates each subcomponent through its Builder, never a constructor; the same pattern
     * repeats in every nested component.
     */
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * It implements no *_GeneratedInjector, so it injects no service class; it only holds
   * ServiceScoped bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * This is the per-activity component. MainActivity is injected through it, and it supplies the
   * default ViewModel factory and the activity creator for HiltViewModelFactory. It also hands out
   * fragment and view component builders.
   */
  @Subcomponent
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * HiltViewModelFactory fetches the ViewModel providers through this component's
   * ViewModelFactoriesEntryPoint.
   */
  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * It shares the ViewScoped annotation with ViewWithFragmentC, but the two are separate
   * components with separate builders.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * All ten fragment injectors are implemented here, so a newly injected fragment needs its
   * injector in this list. The component also supplies the fragment default ViewModel factory and
   * the builder for views created inside fragments.
   */
  @Subcomponent
  @FragmentScoped
  public abstract static class FragmentC implements ChatFragment_GeneratedInjector,
      CompatibilityChoiceFragment_GeneratedInjector,
      CompatibilityResultFragment_GeneratedInjector,
      DailyHoroscopeFragment_GeneratedInjector,
      DecanFragment_GeneratedInjector,
      FactFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      PlaceholderFragment_GeneratedInjector,
      PremiumSubscriptionFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * It is obtained through FragmentC's ViewWithFragmentComponentBuilderEntryPoint, and ViewScoped
   * bindings are shared within one built instance.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component
  @Singleton
  public abstract static class SingletonC implements MH13Application_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
