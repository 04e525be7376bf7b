/*
 * Gives the app's screens one place for ad handling and a few view-model calls. Banners are
 * rebuilt inside a given FrameLayout whenever the view model's ads-allowed flow changes. Native
 * ads go through an AdLoader whose results reach a FragmentCallback. Rewarded ads sit in one
 * shared field: the two load methods fill it and showRewardedAd empties it. The observers are tied
 * to the view lifecycle, so these methods must be called while the fragment has a view.
 */
package com.galvizo.discovery.h12.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;

import com.galvizo.discovery.h12.R;
import com.galvizo.discovery.h12.ui.inter.FragmentCallback;
import com.galvizo.discovery.h12.ui.viewmodel.BaseViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.CompatibilityViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.DailyHoroscopeViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.DecanViewModel;
import com.galvizo.discovery.h12.ui.viewmodel.FactViewModel;
import com.galvizo.discovery.h12.util.AppUtils;
import com.galvizo.discovery.h12.util.ad.GoogleMobileAdsConsentManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import timber.log.Timber;

/**
 * Base of the app's screens: the context they hand around, and the ads (banner, native, rewarded)
 * and horoscope requests that several screens share.
 */
public abstract class BaseFragment extends Fragment {

  /**
   * Set on success and cleared on failure by both rewarded load methods. showRewardedAd empties it
   * before showing.
   */
  @Nullable
  private RewardedAd rewardedAd;

  /**
   * Null until setupAds or getConsent builds it. Building does not request an ad, so a caller has
   * to load through adLoader() or getNativeAdLoader().
   */
  @Nullable
  private AdLoader nativeAdLoader;

  @NonNull
  public Context getFragmentContext() {
    return requireContext();
  }

  // Banners: shown in the screen's container while ads are allowed and consent permits requests.
  public void loadAdView(@NonNull FrameLayout container, @NonNull FactViewModel viewModel) {
    loadBanner(container, viewModel);
  }

  public void loadBannerAd(@NonNull FrameLayout container, @NonNull DecanViewModel viewModel) {
    loadBanner(container, viewModel);
  }

  public void showBanner(@NonNull FrameLayout container, @NonNull CompatibilityViewModel viewModel) {
    loadBanner(container, viewModel);
  }

  /**
   * The three public banner methods differ only in the view model type they accept, and all three
   * come here.
   */
  private void loadBanner(FrameLayout container, BaseViewModel viewModel) {
    FlowLiveDataConversions.asLiveData(viewModel.getAdsAllowed()).observe(getViewLifecycleOwner(), adsAllowed -> {
      // Clearing first means a switch to false takes the banner away. A repeated true replaces the
      // old AdView with a new one that makes a fresh request.
      container.removeAllViews();
      // Both the view model's flag and the consent manager must allow requests; otherwise the
      // container stays empty.
      if (adsAllowed && GoogleMobileAdsConsentManager.getInstance(getFragmentContext()).canRequestAds()) {
        AdView adView = new AdView(getFragmentContext());
        adView.setAdUnitId(AppUtils.INSTANCE.getHoroscopeBannerId());
        adView.setAdSize(AdSize.BANNER);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
      }
    });
  }

  // Native ads: a loaded ad goes to the callback, a failed one makes it show a banner instead.
  public void setupAds(@NonNull FragmentCallback callback) {
    nativeAdLoader = new AdLoader.Builder(getFragmentContext(), AppUtils.INSTANCE.getHoroscopeNativeId())
        .forNativeAd(callback::onNativeAdLoaded)
        .withAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError error) {
            Timber.d("Native ad failed to load: %s", error.getMessage());
            callback.showBackupBanner();
          }
        })
        .build();
  }

  /** Consent was gathered at start (MainActivity); the native ad loader follows what it allows. */
  public void getConsent(@NonNull FragmentCallback callback) {
    setupAds(callback);
  }

  public AdLoader adLoader() {
    return nativeAdLoader;
  }

  public AdLoader getNativeAdLoader() {
    return nativeAdLoader;
  }

  /** Hides the screen's ad container as soon as ads are no longer allowed (premium). */
  public void observeViewModel(@NonNull BaseViewModel viewModel) {
    FlowLiveDataConversions.asLiveData(viewModel.getAdsAllowed()).observe(getViewLifecycleOwner(), adsAllowed -> {
      // getView can be null, and the lookup finds nothing on a screen without adViewContainer.
      // Either case skips the update.
      View container = getView() == null ? null : getView().findViewById(R.id.adViewContainer);
      if (container != null) {
        container.setVisibility(adsAllowed ? View.VISIBLE : View.GONE);
      }
    });
  }

  /** A decan request that failed tells the user why. */
  public void observeDecanEvents(@NonNull DecanViewModel viewModel) {
    viewModel.errorMessage().observe(getViewLifecycleOwner(), message -> AppUtils.INSTANCE.showToast(getFragmentContext(), message));
  }

  // Rewarded ads
  @Nullable
  public RewardedAd getRewardedAd() {
    return rewardedAd;
  }

  /**
   * With showWhenLoaded true, the ad is shown as soon as it loads and the reward is logged under
   * the screen name fact. With false, the ad is kept in rewardedAd for a later showRewardedAd.
   */
  public void requestRewardedAd(@NonNull FactViewModel viewModel, boolean showWhenLoaded, @NonNull String rewardType) {
    RewardedAd.load(getFragmentContext(), AppUtils.INSTANCE.getRewardedAdId(), new AdRequest.Builder().build(),
        new RewardedAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull RewardedAd ad) {
            rewardedAd = ad;
            if (showWhenLoaded) {
              showRewardedAd(viewModel, "fact", rewardType);
            }
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError error) {
            rewardedAd = null;
            Timber.d("Rewarded ad failed to load: %s", error.getMessage());
            // isAdded guards getFragmentContext and getString, which would throw if the fragment
            // left its activity while the load was pending. A silent preload shows no toast.
            if (showWhenLoaded && isAdded()) {
              AppUtils.INSTANCE.showToast(getFragmentContext(), getString(R.string.user_notification_no_ad_available));
            }
          }
        });
  }

  public void showRewardedAd(@NonNull FactViewModel viewModel, @NonNull String screen, @NonNull String rewardType) {
    RewardedAd ad = rewardedAd;
    if (ad == null) {
      return;
    }
    // Clearing before show keeps the same ad from being shown twice. A second call returns early
    // until a new load fills the field.
    rewardedAd = null;
    ad.show(requireActivity(), rewardItem -> {
      Bundle bundle = new Bundle();
      bundle.putString("app_screen", screen);
      bundle.putString("reward_type", rewardType);
      AppUtils.INSTANCE.logAnalyticsEvent("reward_earned", bundle);
      // Runs only when the user earns the reward; closing the ad early leaves the fact count
      // unchanged.
      viewModel.resetFactsRemaining();
    });
  }

  /** Preloads a rewarded ad for the compatibility screen, whose results then show as they come. */
  public void loadRewardAdThenObserve(@NonNull CompatibilityViewModel viewModel) {
    RewardedAd.load(getFragmentContext(), AppUtils.INSTANCE.getRewardedAdId(), new AdRequest.Builder().build(),
        new RewardedAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull RewardedAd ad) {
            rewardedAd = ad;
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError error) {
            rewardedAd = null;
          }
        });
    // Called right after the load starts, without waiting for it, so the ad container follows the
    // flag whether or not an ad arrives.
    observeViewModel(viewModel);
  }

  public void displayFactOfTheDay(@NonNull FactViewModel viewModel) {
    viewModel.loadFact(true, getFragmentContext());
  }

  // Horoscope screen
  public void loadHoroscope(@NonNull DailyHoroscopeViewModel viewModel) {
    viewModel.loadHoroscopes(getFragmentContext());
  }

  public void requestShare(@NonNull DailyHoroscopeViewModel viewModel, int position, @NonNull String header, boolean logEvent) {
    // The analytics event records the header as app_action. The share request itself goes out
    // whether or not it is logged.
    if (logEvent) {
      Bundle bundle = new Bundle();
      bundle.putString("app_screen", "horoscope");
      bundle.putString("app_action", header);
      AppUtils.INSTANCE.logAnalyticsEvent("share_toolbar", bundle);
    }
    viewModel.requestShare(position);
  }
}
