/*
 * Dagger Factory for CompatibilityViewModel. newInstance only calls the constructor, and callers
 * that already have both objects can use it without the providers.
 */
package com.galvizo.discovery.h12.ui.viewmodel;

import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository;
import com.galvizo.discovery.h12.util.ConfigurationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Each get() builds a new CompatibilityViewModel from one value per provider; both providers must be
 * assigned first, or get() throws NullPointerException.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CompatibilityViewModel_Factory implements Factory<CompatibilityViewModel> {
  /**
   * Public and unassigned here; whoever builds the factory sets both provider fields.
   */
  public Provider<FirebaseHoroscopeRepository> repositoryProvider;

  public Provider<ConfigurationManager> configurationManagerProvider;

  @Override
  public CompatibilityViewModel get() {
    return newInstance(repositoryProvider.get(), configurationManagerProvider.get());
  }

  /**
   * Static, so it needs no factory instance and no providers.
   */
  public static CompatibilityViewModel newInstance(FirebaseHoroscopeRepository repository,
      ConfigurationManager configurationManager) {
    return new CompatibilityViewModel(repository, configurationManager);
  }
}
