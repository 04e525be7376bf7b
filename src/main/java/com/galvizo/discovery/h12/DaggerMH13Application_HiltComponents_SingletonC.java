/*
 * Wires the app's dependency graph by hand: one application-wide component builds the
 * configuration manager, Room database and repository lazily, and child components for activities,
 * fragments, views, view models and services hang off it. Each child receives its parents'
 * component objects, so any view model built through ViewModelC gets the same repository and
 * configuration instances as the application. The Hilt runtime drives the order of calls: the
 * application builds SingletonC, each activity takes a retained component and then an activity
 * component from it, and view models come from the map built per ViewModelC.
 */
package com.galvizo.discovery.h12;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import com.galvizo.discovery.h12.data.database.FirebaseHoroscopeDatabase;
import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository;
import com.galvizo.discovery.h12.ui.view.activity.MainActivity;
import com.galvizo.discovery.h12.ui.view.fragment.ChatFragment;
import com.galvizo.discovery.h12.ui.view.fragment.CompatibilityChoiceFragment;
import com.galvizo.discovery.h12.ui.view.fragment.CompatibilityResultFragment;
import com.galvizo.discovery.h12.ui.view.fragment.DailyHoroscopeFragment;
import com.galvizo.discovery.h12.ui.view.fragment.DecanFragment;
import com.galvizo.discovery.h12.ui.view.fragment.FactFragment;
import com.galvizo.discovery.h12.ui.view.fragment.HomeFragment;
import com.galvizo.discovery.h12.ui.view.fragment.PlaceholderFragment;
import com.galvizo.discovery.h12.ui.view.fragment.PremiumSubscriptionFragment;
import com.galvizo.discovery.h12.ui.view.fragment.SettingsFragment;
import com.galvizo.discovery.h12.ui.viewmodel.ChatViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.ChatViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.CompatibilityViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.CompatibilityViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.DailyHoroscopeViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.DailyHoroscopeViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.DecanViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.DecanViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.FactViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.FactViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.HomeViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.HomeViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.MainActivityViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.MainActivityViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.PremiumSubscriptionViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.PremiumSubscriptionViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.SettingsViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.SettingsViewModel_Factory;
import com.galvizo.discovery.h12.ui.viewmodel.SettingsViewModel_HiltModules;
import com.galvizo.discovery.h12.util.ConfigurationManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The component tree of the app, written in the shape Dagger gives it: SingletonC holds the
 * singletons (database, repository, configuration), ActivityRetainedC -> ActivityC -> FragmentC ->
 * ViewWithFragmentC, ActivityC -> ViewC, ActivityRetainedC -> ViewModelC, SingletonC -> ServiceC.
 * The activity and the fragments have no injected members, so their inject methods do nothing.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMH13Application_HiltComponents_SingletonC {
  // Name of the Room database file; Room opens the file by this name, so a different value starts
  // a separate, empty database and leaves the old file in place.
  static final String DATABASE_NAME = "firebase_horoscope_database";

  private DaggerMH13Application_HiltComponents_SingletonC() {
  }

  // Entry point for the application: the returned Builder must receive an ApplicationContextModule
  // before build().
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here with a NullPointerException rather than later when a singleton
      // first needs the context.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MH13Application_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule() was never called, since every
      // singleton needs the application context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builds one ActivityRetainedC per retained scope; it needs no arguments beyond the singleton
  // component it was created from.
  private static final class ActivityRetainedCBuilder implements MH13Application_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public MH13Application_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Collects the activity before build(); the activity itself is not stored by ActivityCImpl, only
  // used as a required input.
  private static final class ActivityCBuilder implements MH13Application_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MH13Application_HiltComponents.ActivityC build() {
      // build() without a prior activity() call throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds a FragmentC for one fragment, carrying the three enclosing components down so the
  // fragment can reach activity-level factories.
  private static final class FragmentCBuilder implements MH13Application_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MH13Application_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds the component for a view that sits inside a fragment; it needs the fragment component,
  // so it can only come from FragmentCImpl.
  private static final class ViewWithFragmentCBuilder implements MH13Application_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MH13Application_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds the component for a view attached directly to an activity, without a fragment in
  // between.
  private static final class ViewCBuilder implements MH13Application_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MH13Application_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Gathers the two per-view-model inputs Hilt supplies; a fresh builder is made each time a
  // factory or component builder is requested.
  private static final class ViewModelCBuilder implements MH13Application_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MH13Application_HiltComponents.ViewModelC build() {
      // Both inputs are required; a missing one throws IllegalStateException before any view model
      // provider is set up.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builds a ServiceC for a service; only the singleton component is passed, as services sit
  // directly under SingletonC.
  private static final class ServiceCBuilder implements MH13Application_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MH13Application_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Holds only references to its ancestors; the view passed in is not kept, and nothing is
  // injected into views inside fragments.
  private static final class ViewWithFragmentCImpl extends MH13Application_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference kept so the component can be handed to builders and providers in the same
     * form as its parents.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // Fragment-level component: it adds no bindings of its own and forwards view model lookups to
  // its activity.
  private static final class FragmentCImpl extends MH13Application_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Empty because the fragments declare no injected fields; a fragment that gains one needs the
     * assignment added in its inject method.
     */
    @Override
    public void injectChatFragment(ChatFragment chatFragment) {
    }

    @Override
    public void injectCompatibilityChoiceFragment(
        CompatibilityChoiceFragment compatibilityChoiceFragment) {
    }

    @Override
    public void injectCompatibilityResultFragment(
        CompatibilityResultFragment compatibilityResultFragment) {
    }

    @Override
    public void injectDailyHoroscopeFragment(DailyHoroscopeFragment dailyHoroscopeFragment) {
    }

    @Override
    public void injectDecanFragment(DecanFragment decanFragment) {
    }

    @Override
    public void injectFactFragment(FactFragment factFragment) {
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }

    @Override
    public void injectPlaceholderFragment(PlaceholderFragment placeholderFragment) {
    }

    @Override
    public void injectPremiumSubscriptionFragment(
        PremiumSubscriptionFragment premiumSubscriptionFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory, so a fragment and its activity see the same set of
      // view model keys.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder tied to this fragment's component chain.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for views attached to an activity; like the fragment view component it provides
  // nothing extra.
  private static final class ViewCImpl extends MH13Application_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Activity-level component: it supplies the view model key set and the builders for fragment,
  // view and view model components.
  private static final class ActivityCImpl extends MH13Application_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * MainActivity has no injected fields, so nothing is assigned here.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call creates a new ViewModelCBuilder, so each resulting factory builds its own
      // ViewModelCImpl with fresh view model providers.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /** The fully qualified names of the view models that ViewModelC's map can build. */
    @Override
    public Set<String> getViewModelKeys() {
      // The capacity of 9 matches the nine entries added; this set and the map in ViewModelCImpl
      // must list the same names, or Hilt will not route a view model through the map.
      return SetBuilder.<String>newSetBuilder(9)
          .add("com.galvizo.discovery.h12.ui.viewmodel.ChatViewModel")
          .add("com.galvizo.discovery.h12.ui.viewmodel.CompatibilityViewModel")
          .add("com.galvizo.discovery.h12.ui.viewmodel.DailyHoroscopeViewModel")
          .add("com.galvizo.discovery.h12.ui.viewmodel.DecanViewModel")
          .add("com.galvizo.discovery.h12.ui.viewmodel.FactViewModel")
          .add("com.galvizo.discovery.h12.ui.viewmodel.HomeViewModel")
          .add("com.galvizo.discovery.h12.ui.viewmodel.MainActivityViewModel")
          .add("com.galvizo.discovery.h12.ui.viewmodel.PremiumSubscriptionViewModel")
          .add(SettingsViewModel_HiltModules.KeyModule.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call, bound to this activity's retained component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragments get their own component under this activity through this builder.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views attached to the activity get their component through this builder.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // Per-view-model component: it creates one provider per view model class and exposes them
  // through getHiltViewModelMap.
  private static final class ViewModelCImpl extends MH13Application_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Assigned once in initialize(), called from the constructor, before getHiltViewModelMap can
     * read them.
     */
    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<CompatibilityViewModel> compatibilityViewModelProvider;

    private Provider<DailyHoroscopeViewModel> dailyHoroscopeViewModelProvider;

    private Provider<DecanViewModel> decanViewModelProvider;

    private Provider<FactViewModel> factViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<PremiumSubscriptionViewModel> premiumSubscriptionViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Runs after the ancestor references are set, since initialize reads singletonCImpl's
      // providers.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each factory receives the singleton-scoped providers, so every view model built through it
      // shares one repository and one configuration manager.
      ChatViewModel_Factory chatViewModelFactory = new ChatViewModel_Factory();
      chatViewModelFactory.repositoryProvider = singletonCImpl.firebaseHoroscopeRepositoryProvider;
      chatViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.chatViewModelProvider = chatViewModelFactory;

      CompatibilityViewModel_Factory compatibilityViewModelFactory = new CompatibilityViewModel_Factory();
      compatibilityViewModelFactory.repositoryProvider = singletonCImpl.firebaseHoroscopeRepositoryProvider;
      compatibilityViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.compatibilityViewModelProvider = compatibilityViewModelFactory;

      DailyHoroscopeViewModel_Factory dailyHoroscopeViewModelFactory = new DailyHoroscopeViewModel_Factory();
      dailyHoroscopeViewModelFactory.repositoryProvider = singletonCImpl.firebaseHoroscopeRepositoryProvider;
      dailyHoroscopeViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.dailyHoroscopeViewModelProvider = dailyHoroscopeViewModelFactory;

      DecanViewModel_Factory decanViewModelFactory = new DecanViewModel_Factory();
      decanViewModelFactory.repositoryProvider = singletonCImpl.firebaseHoroscopeRepositoryProvider;
      decanViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.decanViewModelProvider = decanViewModelFactory;

      // FactViewModel takes only the configuration manager, not the repository.
      FactViewModel_Factory factViewModelFactory = new FactViewModel_Factory();
      factViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.factViewModelProvider = factViewModelFactory;

      HomeViewModel_Factory homeViewModelFactory = new HomeViewModel_Factory();
      homeViewModelFactory.repositoryProvider = singletonCImpl.firebaseHoroscopeRepositoryProvider;
      homeViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.homeViewModelProvider = homeViewModelFactory;

      // The next three view models, like FactViewModel, are given only the configuration manager.
      MainActivityViewModel_Factory mainActivityViewModelFactory = new MainActivityViewModel_Factory();
      mainActivityViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.mainActivityViewModelProvider = mainActivityViewModelFactory;

      PremiumSubscriptionViewModel_Factory premiumSubscriptionViewModelFactory = new PremiumSubscriptionViewModel_Factory();
      premiumSubscriptionViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.premiumSubscriptionViewModelProvider = premiumSubscriptionViewModelFactory;

      SettingsViewModel_Factory settingsViewModelFactory = new SettingsViewModel_Factory();
      settingsViewModelFactory.configurationManagerProvider = singletonCImpl.configurationManagerProvider;
      this.settingsViewModelProvider = settingsViewModelFactory;
    }

    /** Keyed by each view model's fully qualified class name, as HiltViewModelFactory looks them up. */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Providers are cast to raw Provider so they fit the Provider<ViewModel> value type; the
      // SettingsViewModel key comes from the same KeyModule.provide() call as in getViewModelKeys,
      // keeping the two in step.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(9)
          .put("com.galvizo.discovery.h12.ui.viewmodel.ChatViewModel", ((Provider) chatViewModelProvider))
          .put("com.galvizo.discovery.h12.ui.viewmodel.CompatibilityViewModel", ((Provider) compatibilityViewModelProvider))
          .put("com.galvizo.discovery.h12.ui.viewmodel.DailyHoroscopeViewModel", ((Provider) dailyHoroscopeViewModelProvider))
          .put("com.galvizo.discovery.h12.ui.viewmodel.DecanViewModel", ((Provider) decanViewModelProvider))
          .put("com.galvizo.discovery.h12.ui.viewmodel.FactViewModel", ((Provider) factViewModelProvider))
          .put("com.galvizo.discovery.h12.ui.viewmodel.HomeViewModel", ((Provider) homeViewModelProvider))
          .put("com.galvizo.discovery.h12.ui.viewmodel.MainActivityViewModel", ((Provider) mainActivityViewModelProvider))
          .put("com.galvizo.discovery.h12.ui.viewmodel.PremiumSubscriptionViewModel", ((Provider) premiumSubscriptionViewModelProvider))
          .put(SettingsViewModel_HiltModules.KeyModule.provide(), ((Provider) settingsViewModelProvider))
          .build();
    }
  }

  // Component kept across activity recreation; it holds the retained lifecycle and builds activity
  // components.
  private static final class ActivityRetainedCImpl extends MH13Application_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Sets up the lifecycle provider before any caller can ask for it.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Wrapped in DoubleCheck so each retained component creates its lifecycle once and returns
      // that same object on every later call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /** A RetainedLifecycleImpl: ActivityRetainedComponentManager casts it to dispatch onCleared. */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Chooses what to build from id; 0 is the only id this component uses.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Delegates to Hilt's lifecycle module, which creates the lifecycle object Hilt later
          // clears.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // An id with no case is a wiring error, reported as AssertionError with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component: it keeps the singleton reference only, and the service argument is not
  // stored.
  private static final class ServiceCImpl extends MH13Application_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  // Application-wide component: it owns the application context module and the three singleton
  // providers that every other component reaches through it.
  private static final class SingletonCImpl extends MH13Application_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * The three providers are assigned in initialize() and are each read lazily through get().
     */
    private Provider<ConfigurationManager> configurationManagerProvider;

    private Provider<FirebaseHoroscopeDatabase> firebaseHoroscopeDatabaseProvider;

    private Provider<FirebaseHoroscopeRepository> firebaseHoroscopeRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // All three providers are assigned before any get(), so the order of assignment inside
      // initialize does not matter.
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Each singleton is built on its first get() and kept (DoubleCheck).
      this.configurationManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConfigurationManager>(singletonCImpl, 0));
      // Ids are matched in SwitchingProvider.get(): 2 builds the database and 1 builds the
      // repository.
      this.firebaseHoroscopeDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseHoroscopeDatabase>(singletonCImpl, 2));
      // The repository's provider pulls the database provider when first used, so the database is
      // opened no sooner than the repository is needed.
      this.firebaseHoroscopeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseHoroscopeRepository>(singletonCImpl, 1));
    }

    @Override
    public void injectMH13Application(MH13Application mH13Application) {
      // Delegates to the private method, which assigns the application's fields.
      injectMH13Application2(mH13Application);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set: no module asks Hilt to change its default handling of a fragment's getContext.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new builder, and each build from it a separate ActivityRetainedC.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each service obtains its own ServiceC through a new builder.
      return new ServiceCBuilder(singletonCImpl);
    }

    private MH13Application injectMH13Application2(MH13Application instance) {
      // The first get() creates the ConfigurationManager, and later calls, including from view
      // model factories, return the same instance.
      instance.configurationManager = configurationManagerProvider.get();
      return instance;
    }

    /**
     * One class serves all singletons, picking by id; DoubleCheck wraps it so each id is built at
     * most once per SingletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.galvizo.discovery.h12.util.ConfigurationManager
          // Built with the application context from the module, not an activity context.
          return (T) new ConfigurationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
          // Creating the repository triggers the database provider, so the first repository
          // request also opens the Room database.
          return (T) new FirebaseHoroscopeRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.firebaseHoroscopeDatabaseProvider.get());

          case 2: // com.galvizo.discovery.h12.data.database.FirebaseHoroscopeDatabase
          // Room builds the database named by DATABASE_NAME on first use; it is kept for the life
          // of this component.
          return (T) Room.databaseBuilder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), FirebaseHoroscopeDatabase.class, DATABASE_NAME).build();

          // An id with no case throws AssertionError, so new singletons need a case added here
          // alongside their id in initialize.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
