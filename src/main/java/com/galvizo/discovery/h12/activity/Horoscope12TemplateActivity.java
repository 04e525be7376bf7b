/*
 * Shows one zodiac sign's horoscope for yesterday, today, tomorrow, the week or the month, taking
 * the sign and type from the launching intent. onCreate sets up analytics, Remote Config and ad
 * settings, then setupViews builds the layout, ads and list, and getHoroscope checks the network,
 * picks a timeout, shows a progress dialog and starts the fetch. For the five known types the JSON
 * comes from the preference cache or Cloud Storage and is parsed into CategoryJson objects for
 * refreshUi, which fills the item list shared with the adapter and clears the dialog and timeout.
 * Other types go to HoroscopeAsyncTask, and any "horoscope_data" broadcast is forwarded to
 * refreshUi. Counters kept in AppSettings decide when an interstitial appears.
 */
package com.galvizo.discovery.h12.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvizo.discovery.aquarius.BuildConfig;
import com.galvizo.discovery.aquarius.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.galvizo.discovery.h12.data.api.model.CategoryJson;
import com.galvizo.discovery.h12.ui.view.activity.MainActivity;
import com.galvizo.discovery.h12.util.StringUtils;

import utils.AppUtils;
import adapter.HoroscopeAdapter;
import adapter.HoroscopeItem;
import task.HoroscopeAsyncTask;
import task.HoroscopeHelper;
import zodiac.SignUtils;
import settings.AppSettings;

/**
 * this is a template activity, used for all signs for daily/weekly/monthly horoscopes
 */
public class Horoscope12TemplateActivity extends AppCompatActivity {

    // Boolean
    private Boolean nativeAdsEnabled = true;
    /**
     * Built and loaded only when ads are enabled and the Remote Config flag selects native ads; in
     * the banner case it stays null.
     */
    AdLoader nativeAdLoader;
    /**
     * Static, so one loaded interstitial is shared by every instance of this screen.
     * loadInterstitial sets it, the show callbacks reset it to null, and maybeShowInterstitial
     * requests a new one only while it is null.
     */
    static InterstitialAd interstitialAd;

    // AdView
    AdView adView;
    /**
     * Reused for several buttons in turn; after setupDayButtons or setupDailyDecansButton it holds
     * whichever button was looked up last.
     */
    private Button button;
    /**
     * Assigned only by getHoroscope, and only after the connection check succeeds; refreshUi,
     * reportFailure and timeoutRunnable all dismiss it.
     */
    ProgressDialog progressDialog = null;
    /**
     * Replaced by AppSettings.getInstance in several methods; each read of its public counters is
     * preceded by attach so the values belong to the current context.
     */
    private AppSettings storage;

    // Other constants
    final Handler handler = new Handler();
    /**
     * Static and set to this activity in setupViews, so it refers to the instance that was set up
     * most recently; toasts, the native ad loader, the adapter and HoroscopeAsyncTask all use it.
     */
    public static Context appContext;
    /**
     * Read from "extra_sign" in onCreate with 11 as the default when the extra is absent; the day
     * buttons pass it on so that switching days keeps the same sign.
     */
    public static int sign;
    /**
     * One of "type_today", "type_tomorrow", "type_yesterday", "type_week" or "type_month" for the
     * Cloud Storage path; any other value is sent to HoroscopeAsyncTask. It is null when the extra
     * is missing, until setContentLayout replaces it with "type_today".
     */
    String horoscopeType;
    /**
     * Created in setupViews over the same list object that refreshUi appends to, so refresh()
     * alone is enough to show new rows.
     */
    HoroscopeAdapter adapter;

    // List
    List items = new ArrayList<>();

    // Firebase
    FirebaseRemoteConfig remoteConfig;
    /**
     * Must be assigned in onCreate before any ad callback or failure report runs, since all of
     * them log through it.
     */
    FirebaseAnalytics analytics;

    /**
     * Routes failures that carry no code of their own through reportFailure with the fixed code
     * "No code"; the detailed message only reaches the Crashlytics log.
     */
    private void showNoCodeError(String message) {
        reportFailure("No code", message);
    }

    final void reportFailure(String errorCode, String errorMsg) {
        // The pending timeout is cancelled first, so a reported failure is not followed a few
        // seconds later by a second timeout toast.
        handler.removeCallbacks(timeoutRunnable);

        // dismiss can throw IllegalArgumentException once the dialog's window is no longer
        // attached, for example after the activity has gone; that case is ignored.
        try {
            progressDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The dialog is no longer attached
        }

        // Log
        Bundle crash = new Bundle();
        // The bundle is empty, so the event carries only its name; the detail goes to Crashlytics,
        // whose recorded exception reads for instance "Horoscope unavailable // Code No code".
        analytics.logEvent("horoscope_failed", crash);
        FirebaseCrashlytics.getInstance().log(errorMsg);
        FirebaseCrashlytics.getInstance().recordException(new Exception("Horoscope unavailable // Code " + errorCode));
    }

    /**
     * Registered in setupViews for the "horoscope_data" action and not exported, so only
     * broadcasts from inside the app reach it; each one is handed to refreshUi with the current
     * type and it is unregistered in onDestroy.
     */
    protected BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            refreshUi(data, horoscopeType);
        }
    };

    /**
     * Posted by getHoroscope with a delay of timeoutMs and removed by refreshUi and reportFailure,
     * so it only runs when neither of them has run in time.
     */
    protected Runnable timeoutRunnable = new Runnable() {
        public void run() {
            try {
                // Nothing here cancels the download itself, so a result that arrives after the
                // timeout still goes through refreshUi and fills the list.
                progressDialog.dismiss();
                com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, getString(R.string.notification_timeout));
                // Log
                Bundle timeout = new Bundle();
                analytics.logEvent("horoscope_timeout", timeout);
                FirebaseCrashlytics.getInstance().log("Horoscope - Timeout");
                FirebaseCrashlytics.getInstance().recordException(new Exception("Horoscope unavailable // Timeout"));

            } catch (IllegalArgumentException e) {
                // Reached when the dialog's window is already detached; the timeout toast and the
                // analytics logs after dismiss are then skipped.
                Log.d("DEBUG", "ERROR Horoscope12Template: " + e);
            }
        }
    };

    /**
     * Starts at 8000 ms and is overwritten by checkConnectionAndSetTimeout with 6000, 15000 or
     * 30000 ms depending on the link; it drives both the UI timeout and the Cloud Storage retry
     * limits.
     */
    private int timeoutMs = 8000;

    /**
     * Loads asynchronously; the loaded ad only becomes usable when onAdLoaded stores it in the
     * static field. It is called from onCreate, from maybeShowInterstitial while no ad is held,
     * and again after an ad is dismissed or fails to show.
     */
    final void loadInterstitial() {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the h12 AppUtils, not from the utils.AppUtils used for the ad
        // and cache switches.
        InterstitialAd.load(this, com.galvizo.discovery.h12.util.AppUtils.getHoroscopeInterstitialId(), interstitialAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // update interstitial
                interstitialAd = ad;

                Bundle interstitialAdLoaded = new Bundle();
                interstitialAdLoaded.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
                interstitialAdLoaded.putString(FirebaseAnalytics.Param.AD_SOURCE, BuildConfig.APPLICATION_ID);
                // Every ad event in this screen tags the platform as "admob" and the source as the
                // application id, so the reports can be filtered per app.
                analytics.logEvent("ads_interstitial_loaded", interstitialAdLoaded);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The interstitial ad failed to load.
                interstitialAd = null;

                // Notify setup failure
                Bundle interstitialAdLoadFailed = new Bundle();
                interstitialAdLoadFailed.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
                interstitialAdLoadFailed.putString(FirebaseAnalytics.Param.AD_SOURCE, BuildConfig.APPLICATION_ID);
                // The value packs code, message, cause and domain separated by newlines, for
                // example "ERROR_CODE 3" followed by the message text on the next line.
                interstitialAdLoadFailed.putString(
                        FirebaseAnalytics.Param.VALUE, "ERROR_CODE " +
                                loadAdError.getCode() + "\n" +
                                loadAdError.getMessage() + "\n" +
                                loadAdError.getCause() + "\n" +
                                loadAdError.getDomain()
                );
                analytics.logEvent("ads_interstitial_fail", interstitialAdLoadFailed);
            }
        });

    }

    /**
     * Builds the preference key under which a horoscope is cached
     *
     * @param horoscopeType today|tomorrow|yesterday|week|month
     * @param region        storage region
     * @param key           day|week|month
     * @return prefKey string
     */
    private String buildPrefKey(String horoscopeType, String region, String key) {
        // Any type other than week or month, including yesterday and tomorrow, falls into the
        // daily branch, so all three daily types share one key space indexed by day of month. For
        // example, type "type_week" with region R and key "12" gives "weekly_R_12".
        String prefKey;
        if (horoscopeType.equalsIgnoreCase("type_week")) {
            prefKey = "weekly_" + region + "_" + key;
        } else if (horoscopeType.equalsIgnoreCase("type_month")) {
            prefKey = "monthly_" + region + "_" + key;
        } else {
            prefKey = "daily_" + region + "_" + key;
        }
        return prefKey;
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Asks Remote Config for new values no older than 43200 seconds; the listener is empty and
     * this method does not activate them, so the getters used later read whatever values are
     * active or the XML defaults.
     */
    private void fetchRemoteConfig() {
        // 43 200 seconds = 12 hours of cache
        remoteConfig.fetch(43200L)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    private String getDateLabel() {
        // Date & influences
        String datePattern = getString(R.string.abbrev_wday_month_day_no_year);
        Calendar current = Calendar.getInstance();
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());

        // Handle today / tomorrow / yesterday
        // Add + 1 for tomorrow
        if (horoscopeType.equalsIgnoreCase("type_yesterday")) {
            current.add(Calendar.DATE, -1);
        } else if (horoscopeType.equalsIgnoreCase("type_tomorrow")) {
            current.add(Calendar.DATE, 1);
        }
        String date = dateFormat.format(current.getTime());
        // The formatted string passes through StringUtils.toDisplayText before setupViews inserts
        // it as item 0 of the list.
        return StringUtils.toDisplayText(date);
    }

    /**
     * Nothing is fetched and no dialog is shown when checkConnectionAndSetTimeout returns false;
     * otherwise the dialog, timeout, counter update and fetch happen in that order.
     */
    private void getHoroscope() {
        // Start trace
        Trace getHoroscopeTrace = FirebasePerformance.startTrace("getHoroscopeTrace");

        // Check the data connection first and adapt the timeout to it
        if (checkConnectionAndSetTimeout()) {
            // The body runs once in either case: it shows the dialog and breaks when the activity
            // is not finishing, and otherwise the while test ends the loop.
            do {
                // Show progress dialog
                if (!isFinishing()) {
                    // The dialog is indeterminate and stays up until refreshUi, reportFailure or
                    // timeoutRunnable dismisses it.
                    progressDialog = ProgressDialog.show(this,
                            getString(R.string.progress_dialog_title),
                            getString(R.string.progress_dialog_message),
                            true);
                    break;
                }
            } while (!isFinishing());
            // Log
            FirebaseCrashlytics.getInstance().log("getHoroscope - Starting treatment");

            // Start timeout timer
            handler.removeCallbacks(timeoutRunnable);
            // Any earlier timeout is removed just above, so at most one is pending and the delay
            // is the value checkConnectionAndSetTimeout has just chosen.
            handler.postDelayed(timeoutRunnable, timeoutMs);

            // The ad counter rises with each fetch attempt, but setupViews has already run
            // maybeShowInterstitial by now, so this increment only counts toward the next screen's
            // check.
            storage.attach(this);
            // Increase adCounter
            storage.setAdCounter(storage.adCounter + 1);

            // Create intent
            Intent taskIntent = new Intent(this, Horoscope12TemplateActivity.class);

            // This intent is only used by the HoroscopeAsyncTask branch; the Cloud Storage path
            // receives the type and sign as arguments.
            taskIntent.putExtra("extra_type", horoscopeType);
            taskIntent.putExtra("extra_sign", sign);

            // Log
            FirebaseCrashlytics.getInstance().log("getHoroscope - Firebase+context data set");

            // The five known types share the cache or Cloud Storage path; any other type string is
            // handled by HoroscopeAsyncTask.
            if (horoscopeType.equalsIgnoreCase("type_today") || horoscopeType.equalsIgnoreCase("type_tomorrow") || horoscopeType.equalsIgnoreCase("type_yesterday")
                    || horoscopeType.equalsIgnoreCase("type_week") || horoscopeType.equalsIgnoreCase("type_month")) {
                // Log
                FirebaseCrashlytics.getInstance().log("getHoroscope - Launching prepareAndGetHoroscopeData");
                prepareAndGetHoroscopeData(horoscopeType, sign);
            } else {
                FirebaseCrashlytics.getInstance().log("getHoroscope - Launching HoroscopeAsyncTask for decan");
                // The task gets appContext, the static reference to the most recently set up
                // instance of this screen.
                HoroscopeAsyncTask task = new HoroscopeAsyncTask(appContext);
                task.execute(taskIntent);
            }
        }
        // Stop trace
        getHoroscopeTrace.stop();
    }

    /**
     * Builds one HoroscopeItem per category after sorting with CategoryJson's ordering, appends a
     * "FOOTER" string, refreshes the adapter and stores a combined text for sharing. The list
     * therefore mixes types: the date label String at index 0, then the items, then "FOOTER".
     */
    final void refreshUi(Intent data, String horoscopeType) {
        // Grows by one block per category, for example "Love :" and a newline, then the text, then
        // a blank line.
        String allDataForShare = "" ;

        try {
            FirebaseCrashlytics horoscopeRefreshingUI = FirebaseCrashlytics.getInstance();
            if (data != null) {
                // Fetched again because this also runs from the broadcast receiver, independent of
                // earlier calls.
                storage = AppSettings.getInstance(this);
                storage.attach(this);
                // The share text is cleared first, so an exception below does not leave the
                // previous screen's text in place.
                storage.setShareText("");

                // The extra is the list that parseHoroscopeData put under "categoryArrayList"; a
                // missing or differently typed extra ends up in the RuntimeException handler
                // below.
                ArrayList<CategoryJson> categoryArrayList = (ArrayList<CategoryJson>) data.getSerializableExtra("categoryArrayList");
                Collections.sort(categoryArrayList);
                for (CategoryJson category : categoryArrayList) {
                    // share uses those data combined
                    allDataForShare += category.getTitle() + " :\n" +  category.getText().replace("\\n","\n") + "\n\n";
                    // item is used for recyclerview
                    HoroscopeItem item = new HoroscopeItem(category.getType(), category.getTitle(), category.getText(), category.getRating(), category.getOrder());
                    // items is not cleared here, so each call appends after whatever the list
                    // already holds.
                    items.add(item);
                }

                // The plain string marker is appended after the last category as a final row.
                items.add("FOOTER");

                // Setup RecyclerView
                adapter.refresh();

                // The decans button is only wired for the three daily types, which matches
                // setupDayButtons.
                if (horoscopeType.equalsIgnoreCase("type_today") || horoscopeType.equalsIgnoreCase("type_tomorrow")
                        || horoscopeType.equalsIgnoreCase("type_yesterday")) {
                    setupDailyDecansButton();
                }

                // Log
                horoscopeRefreshingUI.log("horoscopeRefreshingUI - OK, UI refreshed");

                // The share text is the resource prefix followed by every category block built
                // above.
                storage.setShareText(getString(R.string.share_horoscope_content) + allDataForShare);

            } else {
                // Reached when refreshUi is given a null intent; the user sees the generic error
                // toast.
                horoscopeRefreshingUI.log("horoscopeRefreshingUI - Error: Data null");
                com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, getString(R.string.notification_horoscope_error));
            }
            // Remove the timeout
            handler.removeCallbacks(timeoutRunnable);
            // The success and null-data paths both end by cancelling the timeout and closing the
            // dialog.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.d("DEBUG", "ERROR-1 Horoscope12Template: " + e);
            }

        } catch (RuntimeException e) {
            // Log
            FirebaseCrashlytics horoscopeRefreshingUIWithError = FirebaseCrashlytics.getInstance();
            // Catches errors such as a failed cast, a null list or a missing view; they are
            // recorded to Crashlytics, shown as the error toast, and the timeout and dialog are
            // cleared as on the normal path.
            horoscopeRefreshingUIWithError.recordException(new Exception("horoscopeRefreshingUI - Error: RuntimeException=" + e.getMessage()));
            Log.d("DEBUG", "ERROR-3 Horoscope12Template: " + e);
            com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, getString(R.string.notification_horoscope_error));

            handler.removeCallbacks(timeoutRunnable);
            try {
                // This dismiss catches any Exception, wider than the IllegalArgumentException
                // caught in the normal path.
                progressDialog.dismiss();
            } catch (Exception e1) {
                Log.d("DEBUG", "ERROR-2 Horoscope12Template: " + e1);
            }
        }
    }

    /**
     * The order matters: appContext is set before code that uses it, setContentLayout runs before
     * getDateLabel because it may replace a null type, and the content view must exist before
     * findViewById.
     */
    private void setupViews() {

        // Context
        appContext = this;

        // Register broadcast receiver for horoscope
        ContextCompat.registerReceiver(this, dataReceiver, new IntentFilter("horoscope_data"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The data receiver is registered just above, before the layout exists; refreshUi only
        // needs the list and adapter, which exist by the time a fetch can finish.
        storage = AppSettings.getInstance(this);
        storage.attach(this);

        final ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, which onOptionsItemSelected turns into a back press.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        // setContentView
        setContentLayout();

        // Adding the current date as first item
        items.add(0, getDateLabel());

        // Reads the active Remote Config value, which may still be the XML default on a first
        // launch because the fetch in onCreate is not activated there.
        nativeAdsEnabled = remoteConfig.getBoolean("isNativeAdsEnabled");

        // ------------------------------------------------------------------------------------------------------------
        //  VideoOptions
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // ------------------------------------------------------------------------------------------------------------
        //  Banner
        // AdView
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // Create an ad.
        adView = new AdView(this);
        // The container is made visible only once a banner has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // The container is a local captured by this listener, so it must stay effectively
                // final.
                adContainerView.setVisibility(View.VISIBLE);
                Bundle bannerAdLoaded = new Bundle();
                bannerAdLoaded.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
                bannerAdLoaded.putString(FirebaseAnalytics.Param.AD_SOURCE, BuildConfig.APPLICATION_ID);
                analytics.logEvent("ads_banner_loaded", bannerAdLoaded);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Gets the domain from which the error came.
                String errorDomain = loadAdError.getDomain();

                // Gets the error code.
                int errorCode = loadAdError.getCode();

                // Gets an error message.
                String errorMessage = loadAdError.getMessage();

                // Gets additional response information about the request.
                ResponseInfo responseInfo = loadAdError.getResponseInfo();

                // Console log
                Log.d("TAG", "ERROR ERROR ERROR ads_banner_fail domain: "
                        + errorDomain
                        + " - ERROR CODE "
                        + errorCode
                        + " - MESSAGE "
                        + errorMessage
                        + " - RESPONSE INFOS "
                        + responseInfo
                );

                // Notify setup failure
                Bundle bannerAdLoadFailed = new Bundle();
                bannerAdLoadFailed.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
                bannerAdLoadFailed.putString(FirebaseAnalytics.Param.AD_SOURCE, BuildConfig.APPLICATION_ID);
                bannerAdLoadFailed.putString(FirebaseAnalytics.Param.VALUE, errorDomain + " // " + errorCode + " // " + errorMessage + " // " + responseInfo);
                // The failure value joins domain, code, message and response info with " // "
                // separators.
                analytics.logEvent("ads_banner_fail", bannerAdLoadFailed);
            }
        });
        // The unit id must be set before loadBannerAd calls loadAd.
        adView.setAdUnitId(com.galvizo.discovery.h12.util.AppUtils.getHoroscopeBannerId());

        // The AdView is added to the container in every case, though it is only loaded when the
        // banner branch is taken below.
        adContainerView.addView(adView);

        // ------------------------------------------------------------------------------------------------------------
        //  Ads
        AdLoader.Builder builder = new AdLoader.Builder(appContext, com.galvizo.discovery.h12.util.AppUtils.getHoroscopeNativeId())
                .forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {

                            // OnNativeAdLoadedListener implementation
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                // Only the successful load is logged here.
                                Bundle nativeAdLoaded = new Bundle();
                                nativeAdLoaded.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
                                nativeAdLoaded.putString(FirebaseAnalytics.Param.AD_SOURCE, BuildConfig.APPLICATION_ID);
                                analytics.logEvent("ads_native_loaded", nativeAdLoaded);
                            }
                        })
                .withAdListener(
                        new AdListener() {
                            // AdListener implementation
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                Bundle nativeAdLoadFailed = new Bundle();
                                nativeAdLoadFailed.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
                                nativeAdLoadFailed.putString(FirebaseAnalytics.Param.AD_SOURCE, BuildConfig.APPLICATION_ID);
                                // Same " // " joined layout as the banner failure value.
                                nativeAdLoadFailed.putString(FirebaseAnalytics.Param.VALUE, loadAdError.getDomain() + " // " + loadAdError.getCode() + " // " + loadAdError.getMessage() + " // " + loadAdError.getResponseInfo());

                                analytics.logEvent("ads_native_fail", nativeAdLoadFailed);
                            }
                        })
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                .setVideoOptions(videoOptions)
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .build());

        // Native and banner ads are exclusive: the Remote Config flag picks one, and when ads are
        // disabled the banner view is hidden.
        if (AppUtils.isAdEnabled(appContext)) {
            // If it's native ads
            if (isNativeAdsEnabled()) {
                nativeAdLoader = builder.build();
                nativeAdLoader.loadAd(new AdRequest.Builder().build());
            }
            // Else it's a banner ads (default)
            else {
                loadBannerAd(this.adView);
            }

        } else adView.setVisibility(View.GONE);

        // Get a ref for the recycler view
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Tell the Recycler View to use a LinearLayout
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Set the Adapter for the Recycler View
        adapter = new HoroscopeAdapter(appContext, getItems(), horoscopeType);
        // getItems returns the same list object this class appends to, so the adapter sees later
        // additions after refresh().
        recyclerView.setAdapter(adapter);

        // Custom buttons for daily horoscopes
        setupDayButtons();
        maybeShowInterstitial();
    }

    /**
     * Method to handle banners ads
     *
     * @param adView provided by the corresponding view
     */
    final void loadBannerAd(AdView adView) {
        // The adaptive size is set before loading, because an AdView needs its size before the
        // first loadAd.
        final AdRequest bannerAdRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(bannerAdRequest);
    }

    /**
     * Decides whether to show an interstitial now. It requires ads enabled, more seconds since the
     * last interstitial than the configured gap, an adCounter at or above the current display
     * rate, and a loaded ad.
     */
    private void maybeShowInterstitial() {
        if (AppUtils.isAdEnabled(appContext)) {
            storage.attach(this);

            String minimumGapTimeIntersticials = remoteConfig.getString("minimum_gap_time_intersticial");
            // The gap is in seconds and falls back to 180 when the Remote Config string is not
            // numeric.
            long minimumGapTimeIntersticial = AppUtils.isNumeric(minimumGapTimeIntersticials) ? Long.parseLong(minimumGapTimeIntersticials) : 180;
            long lastInterstitialTime = storage.lastInterstitialTime;
            // Both values are in seconds, since showInterstitial stores the time as milliseconds
            // divided by 1000.
            long timeSinceInterstitial = System.currentTimeMillis() / 1000L - lastInterstitialTime;

            // Only consider an interstitial once the minimum gap since the last one has passed
            if (timeSinceInterstitial > minimumGapTimeIntersticial) {
                // Load a new interstitial if needed
                if (interstitialAd == null) {
                    // The load completes later through its callback, so an ad requested here
                    // cannot be seen by the check below during this call; it serves a later
                    // screen.
                    loadInterstitial();
                }

                int adCounter = storage.adCounter;
                int interstitialCount = storage.interstitialCount;

                // Max display rate
                String rateMaxInterstitialDisplays = remoteConfig.getString("rate_max_interstitial_display");
                // Floor of the display rate, 7 by default.
                int rateMaxInterstitialDisplay = AppUtils.isNumeric(rateMaxInterstitialDisplays) ? Integer.parseInt(rateMaxInterstitialDisplays) : 7;

                // Display rate
                String rateInterstitialDisplays = remoteConfig.getString("rate_interstitial_display");
                // Starting display rate, 14 by default.
                int rateInterstitialDisplay = AppUtils.isNumeric(rateInterstitialDisplays) ? Integer.parseInt(rateInterstitialDisplays) : 14;

                // Decay factor applied for each interstitial already shown
                String decayFactorInterstitialDisplays = remoteConfig.getString("decay_factor_interstitial_display");
                // With the defaults, 0 interstitials already shown give a rate of max(7, 14 - 0) =
                // 14, 3 give max(7, 8) = 8, and 4 or more give the floor 7, so ads come more often
                // as more are shown.
                int decayFactorInterstitialDisplay = AppUtils.isNumeric(decayFactorInterstitialDisplays) ? Integer.parseInt(decayFactorInterstitialDisplays) : 2;

                // Current display rate, never below the max display rate
                int displayRate = Math.max(rateMaxInterstitialDisplay, rateInterstitialDisplay - (interstitialCount * decayFactorInterstitialDisplay));

                // For example, with the default rate of 14 the ad appears on the screen after the
                // counter has reached 14, provided the gap has also passed.
                if (adCounter >= displayRate && interstitialAd != null) {
                    showInterstitial();
                }
            }
        }
    }

    /**
     * Only called from refreshUi for daily types. A tap increments a stored tap counter and opens
     * MainActivity with the "/decans" deep link for the same day.
     */
    private void setupDailyDecansButton() {
        button = findViewById(R.id.buttonDailyDecans);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A fresh AppSettings local is used here, separate from the storage field.
                AppSettings storage = AppSettings.getInstance(appContext);
                storage.attach(appContext);
                int nbOnDailyHoroscopeDecans = storage.getNbOnDailyHoroscopeDecans();
                nbOnDailyHoroscopeDecans += 1;
                storage.setNbOnDailyHoroscopeDecans(nbOnDailyHoroscopeDecans);

                // Yesterday and tomorrow are passed through unchanged; any other type maps to
                // "type_today".
                Intent decansIntent = new Intent(appContext, MainActivity.class).putExtra("deeplink", "/decans");
                if (horoscopeType.equalsIgnoreCase("type_yesterday")) {
                    decansIntent.putExtra("extra_type", "type_yesterday");
                } else {
                    if (horoscopeType.equalsIgnoreCase("type_tomorrow")) {
                        decansIntent.putExtra("extra_type", "type_tomorrow");
                    } else {
                        decansIntent.putExtra("extra_type", "type_today");
                    }
                }
                startActivity(decansIntent);

            }
        });
    }

    private void setupDayButtons() {

        // Week and month layouts are left untouched; the three day buttons are only wired on daily
        // screens.
        if (horoscopeType.equalsIgnoreCase("type_today")
                || horoscopeType.equalsIgnoreCase("type_tomorrow")
                || horoscopeType.equalsIgnoreCase("type_yesterday")) {

            button = findViewById(R.id.buttonDailyHoroYesterday);
            // The button for the day being shown is disabled and the action bar takes that day's
            // title.
            if (horoscopeType.equalsIgnoreCase("type_yesterday")) {
                // Disable yesterday button
                button.setEnabled(false);
                // Change actionbar title
                getSupportActionBar().setTitle(getString(R.string.button_yesterday));
            }

            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Log.d("TAG", "BACK TO YESTERDAY");
                    // Each button starts a new instance of this activity with the chosen type and
                    // the same sign; this one is not finished, so Back returns to it.
                    Intent horoscope = new Intent(appContext, Horoscope12TemplateActivity.class);
                    horoscope.putExtra("extra_type", "type_yesterday");
                    horoscope.putExtra("extra_sign", sign);
                    startActivity(horoscope);
                }
            });

            // TODAY'S HORO
            button = findViewById(R.id.buttonDailyHoroToday);
            if (horoscopeType.equalsIgnoreCase("type_today")) {
                // Disable today button
                button.setEnabled(false);
                // Change actionbar title
                getSupportActionBar().setTitle(getString(R.string.button_today));
            }

            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Log.d("TAG", "BACK TO TODAY");

                    Intent horoscope = new Intent(appContext, Horoscope12TemplateActivity.class);
                    horoscope.putExtra("extra_type", "type_today");
                    horoscope.putExtra("extra_sign", sign);
                    startActivity(horoscope);
                }
            });

            // TOMORROW'S HORO
            button = findViewById(R.id.buttonDailyHoroTomorrow);
            if (horoscopeType.equalsIgnoreCase("type_tomorrow")) {
                // Disable tomorrow button
                button.setEnabled(false);
                // Change actionbar title
                getSupportActionBar().setTitle(getString(R.string.button_tomorrow));
            }

            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Log.d("TAG", "BACK TO TOMORROW");
                    Intent horoscope = new Intent(appContext, Horoscope12TemplateActivity.class);
                    horoscope.putExtra("extra_type", "type_tomorrow");
                    horoscope.putExtra("extra_sign", sign);
                    startActivity(horoscope);
                }
            });
        }
    }

    /**
     * Expects a JSON object whose "categories" array holds objects with type, title, order, text
     * and an optional rating. A successful parse goes straight to refreshUi, and only then is the
     * raw string written to the cache and old entries pruned.
     */
    final void parseHoroscopeData(String result, String horoscopeType, String region, String prefKey, String source) {
        // Both null and empty input lead to the generic error, which names the source (the
        // download URL or the cache marker).
        if (result != null && !TextUtils.isEmpty(result)) {

            // JSON parsing
            try {
                // Read JSON raw data
                // General
                JSONObject horoscope = new JSONObject(result);
                // A missing "categories" array throws JSONException and lands in the catch below.
                JSONArray categories = horoscope.getJSONArray("categories");
                int categoryCount = categories.length();

                // Create intent
                Intent dataIntent = new Intent("horoscope_data");

                // Categories
                ArrayList<CategoryJson> categoryArrayList = new ArrayList<>();
                JSONObject category;
                for (int i = 0; i < categoryCount; i++) {
                    // Each element must be an object; any other element makes the cast fail with a
                    // ClassCastException, which this method does not catch.
                    category = (JSONObject) categories.get(i);
                    // optString returns an empty string when "rating" is absent, which selects 0
                    // below; otherwise optDouble with fallback 0 gives, for example, 3.5 for "3.5"
                    // and 0 for text that is not numeric.
                    String rating = category.optString("rating");
                    // If rating tag is present (a number or a numeric string; anything else counts as none)
                    float categoryRating = rating != null && !TextUtils.isEmpty(rating) ? (float) category.optDouble("rating", 0) : 0f;
                    // getString and getInt throw when type, title, order or text is missing, so
                    // one bad category aborts the whole parse.
                    categoryArrayList.add(new CategoryJson(category.getString("type"), category.getString("title"), category.getInt("order"), categoryRating, category.getString("text")));
                }
                // The intent is not broadcast; it only carries the list into the direct refreshUi
                // call below.
                dataIntent.putExtra("categoryArrayList", categoryArrayList);
                // Log
                FirebaseCrashlytics parseJSONHoroscopeDataOK = FirebaseCrashlytics.getInstance();
                parseJSONHoroscopeDataOK.log("parseJSONHoroscopeData - Parsing OK, start horoscopeRefreshingUI");
                refreshUi(dataIntent, horoscopeType);

                // Handle data cache
                if (AppUtils.isCacheEnabled()) {
                    // Runs on every successful parse, including data read from the cache, which
                    // rewrites the same key and runs the pruning again.
                    cacheAndPruneHoroscope(result, horoscopeType, region, prefKey);
                }

            } catch (JSONException e) {
                // The stack trace is turned into text so it can go into both the Crashlytics log
                // and the error message.
                final StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                final String strError = sw.toString();
                // Log
                FirebaseCrashlytics parseJSONHoroscopeDataKO = FirebaseCrashlytics.getInstance();
                parseJSONHoroscopeDataKO.log("parseJSONHoroscopeData - Parsing KO: " + strError);
                parseJSONHoroscopeDataKO.recordException(e);

                showNoCodeError("JSON Exception: " + strError + " - " + source);
            }
        } else {
            showNoCodeError("Generic horoscope error - " + source);
            // Log
            FirebaseCrashlytics parseJSONHoroscopeDataCacheKO = FirebaseCrashlytics.getInstance();
            parseJSONHoroscopeDataCacheKO.log("parseJSONHoroscopeData - Parsing KO: Generic horoscope error");
        }

    }

    /**
     * Builds the Cloud Storage URL and cache key for the sign, type and region, then parses cached
     * JSON or downloads it. Daily URLs end in region/daily/year/month/day/signId.json, for example
     * .../3/5/7.json for month 3, day 5 and sign id 7, with prefKey "5".
     */
    private void prepareAndGetHoroscopeData(String horoscopeType, int sign) {

        // Start trace
        Trace treatmentPrepareAndGetDataHoroscope = FirebasePerformance.startTrace("prepareAndGetHoroscopeDataTrace");
        storage = AppSettings.getInstance(appContext);
        storage.attach(appContext);

        // SignUtils maps the sign number to its code string, which is then parsed as the file's
        // numeric id.
        String zodiacSignCode = SignUtils.getSignCode(sign);
        HoroscopeHelper horoscopeHelper = new HoroscopeHelper();

        // Two-digit sign code with a leading zero
        if (zodiacSignCode.length() == 2 && zodiacSignCode.substring(0) == "0") {
            zodiacSignCode = zodiacSignCode.substring(1);
        }
        // Integer.parseInt turns a code such as "07" into 7, so the file name never has a leading
        // zero.
        int zodiacSignId = Integer.parseInt(zodiacSignCode);

        // The base URL joins two string resources with a slash.
        String baseURL = appContext.getResources().getString(R.string.firebase_storage_url) + "/" + appContext.getResources().getString(R.string.custom_horoscope_firebase_storage_folder);
        String separator = "/";
        // The region is the value stored in AppSettings; it appears in both the URL and every
        // cache key.
        String region = storage.region;
        String dailyLabel = "daily";
        String weeklyLabel = "weekly";
        String monthlyLabel = "monthly";
        String prefKey, url;

        // Variables
        Calendar calendar = Calendar.getInstance(Locale.FRANCE);
        // The French locale makes Monday the first day of the week, and four minimal days in the
        // first week give ISO-style week numbers.
        calendar.setMinimalDaysInFirstWeek(4);
        // The shift happens before the fields are read, so yesterday on day 1 of a month yields
        // the previous month's last day, month and, in January, year.
        if (horoscopeType.equalsIgnoreCase("type_yesterday")) {
            calendar.add(Calendar.DATE, -1);
        } else if (horoscopeType.equalsIgnoreCase("type_tomorrow")) {
            calendar.add(Calendar.DATE, 1);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added; month 3 in the URL is March.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Read for every type but only used by the weekly branch.
        int weeknumber = calendar.get(Calendar.WEEK_OF_YEAR);

        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        FirebaseCrashlytics downloadFirebaseData = FirebaseCrashlytics.getInstance();

        if (horoscopeType.equalsIgnoreCase("type_week")) {
            downloadFirebaseData.log("prepareAndGetHoroscopeData - Start weekly download");

            // Add cache key
            prefKey = String.valueOf(weeknumber);

            // The week belongs to its week-based year (late December can be week 1, early January week 52 or 53)
            year = calendar.getWeekYear();
            // The weekly path uses the week-based year read just above, for example year plus one
            // for a late-December date in week 1, and the cache key is the week number alone.
            url = baseURL + separator + region + separator + weeklyLabel + separator + year + separator + weeknumber + separator + zodiacSignId + ".json";

        } else if (horoscopeType.equalsIgnoreCase("type_month")) {
            downloadFirebaseData.log("prepareAndGetHoroscopeData - Start monthly download");

            // Add cache key
            prefKey = String.valueOf(month);

            // The monthly cache key is the month number, 1 to 12.
            url = baseURL + separator + region + separator + monthlyLabel + separator + year + separator + month + separator + zodiacSignId + ".json";
        } else {
            downloadFirebaseData.log("prepareAndGetHoroscopeData - Start daily download");

            // Yesterday/Today/Tomorrow
            prefKey = String.valueOf(day);

            // The daily cache key is the day of month, so yesterday, today and tomorrow entries
            // sit side by side under the shared "daily_" prefix.
            url = baseURL + separator + region + separator + dailyLabel + separator + year + separator + month + separator + day + separator + zodiacSignId + ".json";
        }
        // The reference is built even when the cache is used; the URL also serves as the source
        // text in logs.
        StorageReference storageRef = firebaseStorage.getReferenceFromUrl(url);

        // Handle cache
        String result = getCachedHoroscope(horoscopeType, region, prefKey);
        // An empty cache entry, including one never written, triggers the download.
        if (TextUtils.isEmpty(result)) {

            // Log
            downloadFirebaseData.log("prepareAndGetHoroscopeData - Start downloading from Cloud Storage");

            // Use the connection-dependent timeout for the download
            storageRef.getStorage().setMaxDownloadRetryTimeMillis(timeoutMs);
            // These limits sit on the FirebaseStorage instance behind the reference, so the retry
            // window matches the UI timeout chosen for this connection.
            storageRef.getStorage().setMaxOperationRetryTimeMillis(timeoutMs);

            // Start trace
            String traceLabel = "downloadFirebaseData";
            Trace downFirebasePerformance = FirebasePerformance.getInstance().newTrace(traceLabel);
            downFirebasePerformance.start();
            // The trace is tagged with the type so daily, weekly and monthly downloads can be told
            // apart.
            downFirebasePerformance.putAttribute("horoscope_type", horoscopeType);

            // At most 1024 * 1024 = 1,048,576 bytes are accepted; a larger file fails and goes to
            // the failure listener.
            storageRef.getBytes(1024 * 1024)
                    .addOnSuccessListener(new OnSuccessListener<byte[]>() {
                        @Override
                        public void onSuccess(byte[] bytes) {
                            String source = url;
                            try {
                                // The bytes are decoded as UTF-8; Java requires every platform to
                                // support that charset, so the catch below is not expected to run.
                                String jsonString = new String(bytes, "UTF-8");

                                // Log
                                downloadFirebaseData.log("prepareAndGetHoroscopeData - Parsing json from Cloud Storage");
                                // Parsing runs in the success callback, after the method that
                                // started the download has already returned.
                                parseHoroscopeData(jsonString, horoscopeType, region, prefKey, source);

                            } catch (UnsupportedEncodingException e) {
                                downloadFirebaseData.recordException(e);
                            }
                            // The success metric counts the download, even if the JSON then fails
                            // to parse; parseHoroscopeData reports that on its own.
                            downFirebasePerformance.incrementMetric("success", 1);
                            downFirebasePerformance.stop();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle any errors
                            String source = "buggy URL=" + url;
                            // Stack frames are appended one per line, but only when the exception
                            // has a non-empty message.
                            String msg = "showNoCodeError(): " + exception.getMessage();
                            if (exception.getMessage() != null && !exception.getMessage().isEmpty()) {
                                for (StackTraceElement frame : exception.getStackTrace()) {
                                    msg += "\n" + frame;
                                }
                            }

                            // Log
                            downloadFirebaseData.log("prepareAndGetHoroscopeData - Parsing KO: " + source);
                            // The failure is recorded and counted here, and showNoCodeError then
                            // cancels the timeout and closes the dialog.
                            downloadFirebaseData.recordException(exception);

                            downFirebasePerformance.incrementMetric("failure", 1);
                            downFirebasePerformance.stop();

                            // Everything bad displays an error
                            showNoCodeError(msg);
                        }
                    });
        } else {
            // The cache branch parses synchronously, before this method returns.
            String source = "FROM CACHE: " + url;

            // Log
            downloadFirebaseData.log("prepareAndGetHoroscopeData - Parsing json from cache");

            parseHoroscopeData(result, horoscopeType, region, prefKey, source);
        }

        // Stats: Ask for feedback once the app has been launched often enough
        if (horoscopeType.equalsIgnoreCase("type_yesterday")
                || horoscopeType.equalsIgnoreCase("type_tomorrow")) {
            // The feedback prompt is only considered on yesterday and tomorrow screens.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            int appLaunchNumber = sharedPref.getInt("SETTINGS_APP_LAUNCH_NUMBER", 0);
            boolean feedbackAsked = sharedPref.getBoolean("SETTINGS_FEEDBACK_ASKED", false);
            boolean isAskFeedbackEnabled = remoteConfig.getBoolean("ask_feedback");
            String appLaunchMinimumCountString = remoteConfig.getString("ask_feedback_min_launch");
            // The minimum falls back to 10 when the Remote Config string is not numeric; the
            // launch count must be strictly greater, so 11 qualifies and 10 does not.
            int appLaunchMinimumCount = AppUtils.isNumeric(appLaunchMinimumCountString) ? Integer.parseInt(appLaunchMinimumCountString) : 10;

            if (appLaunchNumber > appLaunchMinimumCount && isAskFeedbackEnabled && !feedbackAsked) {
                com.galvizo.discovery.h12.util.AppUtils.showFeedbackDialog(appContext);
                // The flag is written with commit, a synchronous write, so the dialog is offered
                // at most once per stored preferences.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("SETTINGS_FEEDBACK_ASKED", true);
                // commit changes
                editor.commit();
            }
        }
        // Stop trace
        treatmentPrepareAndGetDataHoroscope.stop();
    }

    /**
     * Method to get cached horoscope
     *
     * @param horoscopeType weekly/monthly/yes/today/tomo
     * @param region        storage region
     * @param prefKey       day of month, week number or month number
     * @return String JSON data or empty
     */
    private String getCachedHoroscope(String horoscopeType, String region, String prefKey) {
        // Uses the default shared preferences
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the same key that cacheAndPruneHoroscope writes; a missing key returns an empty
        // string, which the caller treats as a miss.
        String cachekey = buildPrefKey(horoscopeType, region, prefKey);
        String result = myPrefs.getString(cachekey, "");
        return result;
    }

    /**
     * Method to store the horoscope in cache and prune old data
     *
     * @param result        the JSON raw data
     * @param horoscopeType today, tomorrow, yesterday, week, month
     * @param region        storage region
     * @param prefKey       day of month, week number or month number
     */
    private void cacheAndPruneHoroscope(String result, String horoscopeType, String region, String prefKey) {
        // CACHE CURRENT DATA
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The current entry is stored first; the removals below go through a second editor.
        myPrefs.edit()
                .putString(buildPrefKey(horoscopeType, region, prefKey), result)
                .apply();

        // PRUNE OLDER DATA
        SharedPreferences.Editor prefsPrivate = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // prefKey is always a number here, a day, week or month produced by
        // prepareAndGetHoroscopeData.
        int intPrefKey = Integer.parseInt(prefKey);
        if (horoscopeType.equalsIgnoreCase("type_week")) {
            // For week 10, key 9 is removed, then the loop below removes 1 to 9; week 53 is
            // outside this range, so nothing is pruned for it here.
            if (intPrefKey >= 1 && intPrefKey <= 52) {
                // Delete previous week cache key
                prefKey = String.valueOf(intPrefKey - 1);
                String cachekey = buildPrefKey(horoscopeType, region, prefKey);
                prefsPrivate.remove(cachekey);
                prefsPrivate.apply();

                // For week 2 the value 1 is not greater than 1, so the loop is skipped and only
                // key 1 was removed above.
                if (intPrefKey - 1 > 1) {
                    // Delete all earlier weeks cache keys
                    for (int i = 1; i <= intPrefKey - 1; i++) {
                        prefKey = String.valueOf(i);
                        cachekey = buildPrefKey(horoscopeType, region, prefKey);
                        prefsPrivate.remove(cachekey);
                        prefsPrivate.apply();
                    }
                }
            }

            // First week of the year (or 0): delete the last weeks of the previous year
            if (intPrefKey == 1 || intPrefKey == 0) {
                // In week 1 the keys for weeks 53, 52 and 51 of the previous year are removed,
                // along with key 0 from the range branch above.
                String prefKeyPrevious = String.valueOf(53);
                String cachekeyPrevious = buildPrefKey(horoscopeType, region, prefKeyPrevious);
                prefsPrivate.remove(cachekeyPrevious);
                prefsPrivate.apply();
                // 52 now
                prefKeyPrevious = String.valueOf(52);
                cachekeyPrevious = buildPrefKey(horoscopeType, region, prefKeyPrevious);
                prefsPrivate.remove(cachekeyPrevious);
                prefsPrivate.apply();
                // then 51
                prefKeyPrevious = String.valueOf(51);
                cachekeyPrevious = buildPrefKey(horoscopeType, region, prefKeyPrevious);
                prefsPrivate.remove(cachekeyPrevious);
                prefsPrivate.apply();
            }
        } else if (horoscopeType.equalsIgnoreCase("type_month")) {
            // For month 5, key 4 is removed here and keys 1 to 4 by the loop below; for month 2
            // the loop is skipped.
            if (intPrefKey >= 1 && intPrefKey <= 12) {
                // Delete previous month cache key
                prefKey = String.valueOf(intPrefKey - 1);
                String cachekey = buildPrefKey(horoscopeType, region, prefKey);
                prefsPrivate.remove(cachekey);
                prefsPrivate.apply();
            }

            // This check sits outside the range test, unlike the weekly branch, but it gives the
            // same result because the keys are 1 to 12.
            if (intPrefKey - 1 > 1) {
                // Delete all earlier months cache keys
                for (int i = 1; i <= intPrefKey - 1; i++) {

                    prefKey = String.valueOf(i);
                    String cachekey = buildPrefKey(horoscopeType, region, prefKey);
                    prefsPrivate.remove(cachekey);
                    prefsPrivate.apply();

                }
            }

            // January (or 0): delete the last month of the previous year
            if (intPrefKey == 1 || intPrefKey == 0) {
                // In January the key for month 12 is removed along with key 0 above.
                String prefKeyPrevious = String.valueOf(12);
                String cachekeyPrevious = buildPrefKey(horoscopeType, region, prefKeyPrevious);
                prefsPrivate.remove(cachekeyPrevious);
                prefsPrivate.apply();
            }
        } else {
            // Daily keys are days of month, pruned only between the 4th and the 26th
            if (intPrefKey >= 4 && intPrefKey <= 26) {
                // Days 1 to 3 and 27 to 31 skip pruning, so the days that border a month change
                // are kept.
                String prevPrefKey = "";
                // Keep the two previous days
                for (int i = 1; i < intPrefKey - 2; i++) {
                    // The loop stops before day minus 2; for day 10 it removes days 1 to 7 and
                    // keeps 8, 9 and 10.
                    prevPrefKey = String.valueOf(i);
                    String cachekey = buildPrefKey(horoscopeType, region, prevPrefKey);
                    prefsPrivate.remove(cachekey);
                    prefsPrivate.apply();

                }

                // Days left over from the previous month
                if (intPrefKey <= 22) {
                    // On days 4 to 22, days 24 to 27, which by then can only be the previous
                    // month's, are removed; on day 25, for example, this block is skipped.
                    for (int i = 24; i <= 27; i++) {
                        prevPrefKey = String.valueOf(i);
                        String cachekey = buildPrefKey(horoscopeType, region, prevPrefKey);
                        prefsPrivate.remove(cachekey);
                        prefsPrivate.apply();
                    }
                }

                // Days 28 to 31 are removed on every day from 4 to 26.
                for (int i = 28; i <= 31; i++) {
                    prevPrefKey = String.valueOf(i);
                    String cachekey = buildPrefKey(horoscopeType, region, prevPrefKey);
                    prefsPrivate.remove(cachekey);
                    prefsPrivate.apply();
                }
            }
        }

    }

    /**
     * Picks the week, month or day layout; every type other than week or month, including decan
     * types, gets the day layout.
     */
    private void setContentLayout() {
        // Load layout depending on horoscope's type (day/week/month)
        try {
            // A null type makes equalsIgnoreCase throw NullPointerException, which the catch
            // handles by defaulting to "type_today".
            if (horoscopeType.equalsIgnoreCase("type_week")) {
                setContentView(R.layout.screen_horoscope_week);
            } else if (horoscopeType.equalsIgnoreCase("type_month")) {
                setContentView(R.layout.screen_horoscope_month);
            } else {
                setContentView(R.layout.screen_horoscope_day);
            }
        } catch (NullPointerException e) {
            // Default fallback when no type was passed
            horoscopeType = "type_today";
            setContentView(R.layout.screen_horoscope_day);
            FirebaseCrashlytics nullPointerFix = FirebaseCrashlytics.getInstance();
            nullPointerFix.log("Type has not been found in selectSignLayout => defaulting to today type");
            nullPointerFix.recordException(e);
        }
    }

    /**
     * Method to handle if native ads are enabled
     */
    private boolean isNativeAdsEnabled() {
        // Unboxes the Boolean field that setupViews loads from Remote Config.
        if (nativeAdsEnabled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check if there's some network and set the timeout according to its speed.
     *
     * @return true if the horoscope can be loaded
     */
    private boolean checkConnectionAndSetTimeout() {
        // Returns true when a fetch should be tried and sets timeoutMs to suit the link; false
        // means no usable connection, and the user has already seen a toast.
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            // Android Q and later use NetworkCapabilities, earlier versions the older NetworkInfo
            // type checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network network = connectivityManager.getActiveNetwork();

                NetworkCapabilities capabilities = null;
                // The manager was already checked non-null above, so this test always passes.
                if (connectivityManager != null) {
                    capabilities = connectivityManager.getNetworkCapabilities(network);
                }

                if (capabilities != null) {
                    // Cellular links are graded by reported downstream bandwidth: under 150 kbps
                    // refuses, up to 2000 gives 30 s, up to 21000 gives 15 s, and above that 6 s.
                    // A reading of 1500 kbps, for example, gives 30000 ms and the toast that the
                    // timeout has been increased.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // Read current speed (kbps)
                        int currentBandwidth = capabilities.getLinkDownstreamBandwidthKbps();

                        // Log
                        FirebaseCrashlytics.getInstance().log("Mobile connection for SDK v" + Build.VERSION.SDK_INT);

                        // Values below are kbps
                        if (currentBandwidth >= 150) {
                            if (currentBandwidth <= 2000) {
                                // Log
                                FirebaseCrashlytics.getInstance().log("Not very fast connection (speed: " + currentBandwidth + " kbps)");

                                timeoutMs = 30000;
                                com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.notification_timeout_increased));
                            }
                            else if (currentBandwidth <= 21000) {
                                // Log
                                FirebaseCrashlytics.getInstance().log("Rather fast connection (speed: " + currentBandwidth + " kbps)");

                                timeoutMs = 15000;
                            } else {
                                // Log
                                FirebaseCrashlytics.getInstance().log("Fast connection (speed: " + currentBandwidth + " kbps)");

                                timeoutMs = 6000;
                            }
                            // Each bandwidth at or above 150 kbps returns here, after timeoutMs
                            // has been set.
                            return true;
                        } else {
                            // Log
                            FirebaseCrashlytics.getInstance().log("Slow connection (speed: " + currentBandwidth + " kbps)");

                            // Below 150 kbps nothing returns in this branch, so the method falls
                            // through to the final false.
                            com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.notification_connection_too_slow));
                        }
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // Log
                        FirebaseCrashlytics.getInstance().log("WIFI connection for SDK v" + Build.VERSION.SDK_INT);

                        // Wi-Fi and Ethernet get the shortest timeout, 6000 ms.
                        timeoutMs = 6000;
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        // Log
                        FirebaseCrashlytics.getInstance().log("Ethernet connection for SDK v" + Build.VERSION.SDK_INT);

                        timeoutMs = 6000;
                        return true;
                    } else {
                        // Log
                        FirebaseCrashlytics.getInstance().log("Other connection for SDK v" + Build.VERSION.SDK_INT);

                        // Any other transport, such as a VPN-only report, gets 30000 ms and the
                        // longer-timeout toast.
                        timeoutMs = 30000;
                        com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.notification_timeout_increased));

                        return true;
                    }
                } else {

                    // Log
                    FirebaseCrashlytics.getInstance().log("capabilities is null, so it seems there are no active connections");

                    // A null capability object means there is no usable active network, so the
                    // method ends with false.
                    com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.no_data_connection));
                }

            } else {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

                // Connecting counts as well as connected on this older path.
                boolean isConnectedOrConnecting = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                if (connectivityManager != null && isConnectedOrConnecting) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                        // Log
                        FirebaseCrashlytics.getInstance().log("WIFI connection");

                        timeoutMs = 6000;
                        return true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Log
                        FirebaseCrashlytics.getInstance().log("Mobile connection");

                        // Subtypes are compared by their numeric TelephonyManager values, where
                        // unknown is 0, GPRS 1, EDGE 2 and UMTS 3; any value above 3 takes the
                        // 6000 ms branch.
                        int activeNetworkSubType = activeNetwork.getSubtype();

                        // GPRS or less: too slow
                        if (activeNetworkSubType <= TelephonyManager.NETWORK_TYPE_GPRS) {

                            // Log
                            FirebaseCrashlytics.getInstance().log("Bandwidth ≤ GPRS type (subtype: " + activeNetworkSubType + ")");

                            com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.notification_connection_too_slow));
                            // Unknown and GPRS subtypes refuse the fetch.
                            return false;
                        }
                        // Between GPRS and Edge
                        else if (activeNetworkSubType <= TelephonyManager.NETWORK_TYPE_EDGE) {

                            // Log
                            FirebaseCrashlytics.getInstance().log("GPRS < Bandwidth ≤ Edge type (subtype: " + activeNetworkSubType + ")");

                            // EDGE gets 30000 ms and the longer-timeout toast.
                            timeoutMs = 30000;
                            com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.notification_timeout_increased));
                        }
                        // Between Edge and UMTS
                        else if (activeNetworkSubType <= TelephonyManager.NETWORK_TYPE_UMTS) {

                            // Log
                            FirebaseCrashlytics.getInstance().log("Edge < Bandwidth ≤ UMTS type (subtype: " + activeNetworkSubType + ")");

                            // UMTS gets 15000 ms.
                            timeoutMs = 15000;
                        }

                        // Faster than UMTS
                        else {

                            // Log
                            FirebaseCrashlytics.getInstance().log("Bandwidth > UMTS type (subtype: " + activeNetworkSubType + ")");

                            timeoutMs = 6000;
                        }

                        // Every mobile subtype above GPRS returns true after its timeout has been
                        // set.
                        return true;
                    } else {

                        // Log
                        FirebaseCrashlytics.getInstance().log("Other connection");

                        // Other network types on older versions are treated like other transports
                        // on newer ones: 30000 ms and a toast.
                        timeoutMs = 30000;
                        com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.notification_timeout_increased));

                        return true;
                    }
                } else {

                    // Log
                    FirebaseCrashlytics.getInstance().log("ConnectivityManager is not null, but activeNetwork is null or without connection.");

                    com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.no_data_connection));
                }
            }
        } else {

            // Log
            FirebaseCrashlytics.getInstance().log("ConnectivityManager is null");

            // Without a ConnectivityManager the state cannot be read, so the fetch is refused.
            com.galvizo.discovery.h12.util.AppUtils.showToast(appContext, this.getString(R.string.no_data_connection));
        }

        // Default return
        return false;
    }

    /**
     * Shows the held interstitial and resets the pacing: adCounter returns to 0, interstitialCount
     * grows by one and the time is stored in seconds for the gap check.
     */
    public void showInterstitial() {

        if (AppUtils.isAdEnabled(appContext)) {
            if (interstitialAd != null) {
                // Both the dismiss and the failed-show paths clear the shared ad and start loading
                // the next one, so a later screen can show a fresh ad.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        interstitialAd = null;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        interstitialAd = null;
                        loadInterstitial();
                    }
                });

                // Show the ad.
                interstitialAd.show(this);

                // Feedback
                analytics.logEvent("ads_interstitial_show", new Bundle());

                // Update storage
                storage.attach(this);
                // interstitialCount feeds the decay in maybeShowInterstitial; each show lowers the
                // display rate by the decay factor until it reaches the floor.
                int interstitialCount = storage.interstitialCount;
                interstitialCount += 1;
                storage.setAdCounter(0);
                storage.setInterstitialCount(interstitialCount);
                // Stored in seconds, the unit maybeShowInterstitial subtracts from.
                storage.setLastInterstitialTime(System.currentTimeMillis() / 1000L);

            } else {
                // Feedback
                Bundle interstitialStatus = new Bundle();
                // The event records which screen type wanted an ad while none was loaded.
                interstitialStatus.putString("app_screen", "horoscope_" + horoscopeType);
                analytics.logEvent("ads_interstitial_isLoaded_false", interstitialStatus);

                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }
    }

    /**
     * Returns the live list, not a copy; the adapter and refreshUi rely on sharing it.
     */
    public List getItems() {
        return items;
    }


    /* AppCompat activity */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: analytics and remoteConfig must exist before loadInterstitial
        // and setupViews use them, and setupViews must build the list and adapter before
        // getHoroscope can fill them.
        super.onCreate(savedInstanceState);

        // Getting info from the intent
        Intent intentPassed = getIntent();
        // When the extra is absent the sign defaults to 11.
        sign = intentPassed.getIntExtra("extra_sign", 11);
        // May be null; setContentLayout later substitutes "type_today".
        horoscopeType = intentPassed.getStringExtra("extra_type");

        // Firebase
        FirebaseApp.initializeApp(this);

        // Feedback
        analytics = FirebaseAnalytics.getInstance(this);

        // Remote Config
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // No custom settings are set, so Remote Config keeps its default minimum fetch interval.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // The XML defaults back every Remote Config value read in this screen until fetched values
        // are activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        fetchRemoteConfig();

        // Init ad requests
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB",
                "EEF45261084A0D1E869649EF5E667E66",
                "CAD97BA5D36FC8A7F85D4A76616791CD"
        );

        // Requests from the listed devices are marked as test requests by the Mobile Ads SDK.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

        // Set before any ad is requested, so it already applies to the interstitial loaded next.
        MobileAds.setRequestConfiguration(configuration);

        // Load interstitial
        loadInterstitial();

        // Initialize
        setupViews();

        // Get data
        getHoroscope();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SignUtils.setupMenu(menu, this, this, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy; the receiver registered in setupViews is
        // unregistered afterwards.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        unregisterReceiver(dataReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow acts like Back; an IllegalStateException from onBackPressed is recorded to
        // Crashlytics rather than crashing, and the event still counts as handled.
        if (item.getItemId() == android.R.id.home) {
            // Errors on onBackPressed are caught and sent to Crashlytics
            try {
                onBackPressed(); // close this activity and return to previous activity (if there is any)
            } catch (IllegalStateException e) {
                // Send to Crashlytics
                FirebaseCrashlytics launchNextActivityMenu = FirebaseCrashlytics.getInstance();
                launchNextActivityMenu.log("IllegalStateException when clicking on Home button on Horoscope Page");
                launchNextActivityMenu.recordException(e);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, matching the
        // activity's own pause and resume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Screen view event
        Bundle bundle = new Bundle();
        // The screen name is the raw type string, such as "type_week", or null when the extra was
        // missing and setupViews has not yet run.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, horoscopeType);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
