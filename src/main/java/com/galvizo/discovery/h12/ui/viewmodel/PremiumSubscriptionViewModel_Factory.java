package com.galvizo.discovery.h12.ui.viewmodel;

import com.galvizo.discovery.h12.util.ConfigurationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Each get() builds a new PremiumSubscriptionViewModel; configurationManagerProvider must be assigned before
 * the first call, or get() throws NullPointerException.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PremiumSubscriptionViewModel_Factory implements Factory<PremiumSubscriptionViewModel> {
  public Provider<ConfigurationManager> configurationManagerProvider;

  @Override
  public PremiumSubscriptionViewModel get() {
    return newInstance(configurationManagerProvider.get());
  }

  public static PremiumSubscriptionViewModel newInstance(ConfigurationManager configurationManager) {
    return new PremiumSubscriptionViewModel(configurationManager);
  }
}
