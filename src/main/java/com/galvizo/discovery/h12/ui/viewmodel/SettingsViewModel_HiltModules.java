/*
 * Registers SettingsViewModel with Hilt. KeyModule adds the ViewModel's class name to the key set
 * in the activity-retained component. BindsModule is installed in the ViewModel component and
 * declares no bindings.
 */
package com.galvizo.discovery.h12.ui.viewmodel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoSet;

@OriginatingElement(
    topLevelClass = SettingsViewModel.class
)
public final class SettingsViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Equals SettingsViewModel's fully qualified class name, so moving or renaming that class
      // requires changing this string.
      return "com.galvizo.discovery.h12.ui.viewmodel.SettingsViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
