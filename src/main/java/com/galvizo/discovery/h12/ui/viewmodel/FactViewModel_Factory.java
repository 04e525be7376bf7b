package com.galvizo.discovery.h12.ui.viewmodel;

import com.galvizo.discovery.h12.util.ConfigurationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Each get() builds a new FactViewModel; configurationManagerProvider must be assigned before
 * the first call, or get() throws NullPointerException.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FactViewModel_Factory implements Factory<FactViewModel> {
  public Provider<ConfigurationManager> configurationManagerProvider;

  @Override
  public FactViewModel get() {
    return newInstance(configurationManagerProvider.get());
  }

  public static FactViewModel newInstance(ConfigurationManager configurationManager) {
    return new FactViewModel(configurationManager);
  }
}
