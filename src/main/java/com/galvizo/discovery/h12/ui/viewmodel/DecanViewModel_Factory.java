package com.galvizo.discovery.h12.ui.viewmodel;

import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository;
import com.galvizo.discovery.h12.util.ConfigurationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Each get() builds a new DecanViewModel from one value per provider; both providers must be
 * assigned first, or get() throws NullPointerException.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DecanViewModel_Factory implements Factory<DecanViewModel> {
  public Provider<FirebaseHoroscopeRepository> repositoryProvider;

  public Provider<ConfigurationManager> configurationManagerProvider;

  @Override
  public DecanViewModel get() {
    return newInstance(repositoryProvider.get(), configurationManagerProvider.get());
  }

  public static DecanViewModel newInstance(FirebaseHoroscopeRepository repository,
      ConfigurationManager configurationManager) {
    return new DecanViewModel(repository, configurationManager);
  }
}
