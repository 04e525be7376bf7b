/*
 * Shows one fact at a time, lets the user draw another at random, and places a wait between draws
 * while ads are enabled, with a rewarded ad or premium as ways past the wait. Wait state (view
 * count, wait count, wait end time, reset date, interstitial count and time) lives in the
 * AppSettings singleton and is reloaded before each read, so the methods share it through prefs
 * rather than through fields. Delays and ad pacing come from Firebase Remote Config values, with
 * numeric fallbacks for the interstitial keys. onCreate must assign context, remoteConfig and
 * analytics before setupViews, because setupViews calls updateFact, which reads all three.
 */
package com.galvizo.discovery.h12.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvizo.discovery.aquarius.R;
import com.galvizo.discovery.h12.ui.view.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import utils.AppUtils;
import analytics.AnalyticsHelper;
import menu.MenuHelper;
import settings.AppSettings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Banner, interstitial and rewarded ads are only requested or shown when AppUtils.isAdsEnabled is
 * true; otherwise the random button is simply enabled.
 */
public class FactsActivity extends AppCompatActivity
{

    /**
     * Static, so one loaded interstitial is shared by every instance of this activity and outlives
     * any single one.
     */
    static InterstitialAd interstitialAd;
    private static Random random = new Random();
    boolean initialized = false;
    FirebaseAnalytics analytics;
    /**
     * Assigned in setupViews; any method touching prefs before that point would see null.
     */
    AppSettings prefs;
    /**
     * Holds the activity itself once onCreate runs; showStopWaitDialog casts it back to Activity.
     */
    public Context context;
    RewardedAd rewardedAd;
    FirebaseRemoteConfig remoteConfig;
    private AdView adView;
    private Button homeTodayButton;
    private TextView factTextView;
    /**
     * Raw HTML of the current fact; the displayed text is parsed from it and the share text is
     * stripped from it.
     */
    String factHtml;

    // Random for Facts

    private void startWaitTimer()
    {

        // The button stays disabled until the handler finishes the countdown.
        setRandomButtonEnabled( false );

        int waitTime = computeWaitDelay();

        // The handler gets the wait length as the message code and is posted after 10 ms.
        WaitingCountDownHandler countDownHandler = new WaitingCountDownHandler( this );
        countDownHandler.sendEmptyMessageDelayed( waitTime, 10 );

    }

    /**
     * Returns the wait in seconds: the time left on a running wait, or a new delay that is also
     * saved as the wait end time.
     */
    private int computeWaitDelay()
    {

        int waitTime;

        prefs.load( this );
        int waitCount = prefs.waitCount;
        // The stored count goes up on every call, even when a running wait is resumed.
        prefs.setWaitCount( waitCount + 1 );

        // Passes the new count, so the reset date is set on the call that brings the count up to
        // the trigger number.
        checkResetParameters( waitCount + 1 );

        // A nonzero end time means a wait already exists, so its remaining seconds are reused
        // instead of starting a new delay.
        if ( isWaiting() )
        {
            long nowSeconds = System.currentTimeMillis() / 1000L;
            waitTime = (int) ( getWaitEndTime() - nowSeconds );
        }
        else
        {
            // The remote value is a JSON object whose fields are stored as strings, hence
            // getAsString followed by parseInt.
            String delayResetParameters = remoteConfig.getString( "facts_delay_reset_parameters" );

            Gson gson = new Gson();
            JsonObject resetParamsObject = gson.fromJson( delayResetParameters, JsonObject.class );

            int minDelay = Integer.parseInt( resetParamsObject.get( "minDelay" ).getAsString() );

            int maxDelay = Integer.parseInt( resetParamsObject.get( "maxDelay" ).getAsString() );

            int increment = Integer.parseInt( resetParamsObject.get( "increment" ).getAsString() );

            // the delay grows with the number of previous waits
            waitTime = minDelay + increment * waitCount;
            // This uses the count before this wait. With minDelay 30, increment 15 and maxDelay
            // 120, waitCount = 3 gives 75 s, and waitCount = 10 gives 180, which is capped to 120.
            waitTime = Math.min( waitTime, maxDelay );

            long nowSeconds = System.currentTimeMillis() / 1000L;
            // Saving the end time in seconds lets the wait survive leaving and reopening the
            // screen.
            setWaitEndTime( nowSeconds + waitTime );

        }

        return waitTime;

    }

    /**
     * Once a stored reset date has passed, clears the wait count and the date so delays start
     * again from minDelay; a zero date means no reset is scheduled.
     */
    private void resetExpiredWait()
    {

        if ( AppUtils.isAdsEnabled( context ) )
        {
            prefs.load( this );
            long resetDate = prefs.resetDate;
            long nowSeconds = System.currentTimeMillis() / 1000L;
            if ( ( nowSeconds > resetDate ) && ( resetDate != 0L ) )
            {
                prefs.setWaitCount( 0 );
                prefs.setResetDate( 0L );
            }
        }

    }

    final void loadInterstitial()
    {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // The load is asynchronous; the callback receives this activity so it can handle the
        // result.
        InterstitialAd.load( this , com.galvizo.discovery.h12.util.AppUtils.getHoroscopeInterstitialId() , interstitialAdRequest ,
                  new InterstitialLoadCallback( this ) );
    }

    final void loadRewardedAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load( this , com.galvizo.discovery.h12.util.AppUtils.getRewardedAdId() , adRequest ,
                  new RewardedLoadCallback( this ) );
    }

    /**
     * Looks the button up each time instead of keeping a field, so it works before setupViews has
     * stored any views.
     */
    private void setRandomButtonEnabled( boolean enabled )
    {
        Button randomButton = findViewById( R.id.buttonRandom );
        randomButton.setEnabled( enabled );
    }

    private AdSize getAdSize()
    {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics( outMetrics );
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp for the adaptive banner, e.g. 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) ( widthPixels / density );

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this , adWidth );

    }

    /**
     * Zero means no wait is in progress; any other value is an end time in epoch seconds.
     */
    private long getWaitEndTime()
    {

        prefs.load( this );
        return prefs.waitEndTime;

    }

    private void fetchRemoteConfig()
    {

        // 43200 seconds is 12 hours, so a fetch within that window is served from the cached
        // values.
        long cacheExpiration = 43200L;

        remoteConfig.fetch( cacheExpiration ).addOnCompleteListener( new ConfigFetchListener( this ) );

    }

    /**
     * The flag goes to AppUtils.getFactHtml; setupViews passes true on first display.
     */
    final void updateFact( boolean loadRemoteConfig )
    {

        // The interstitial check and the view count come before the new fact, so every fact shown
        // counts toward the next interstitial.
        maybeShowInterstitial();

        incrementViewCount();

        factHtml = AppUtils.getFactHtml( context , prefs.factIndex , loadRemoteConfig );
        // Despite its id this view is a TextView, and the fact HTML is rendered into it.
        factTextView = findViewById( R.id.moreFactButton );
        factTextView.setText( Html.fromHtml( factHtml ) );

        // share without html
        String factText = factHtml.replaceAll( "<.*?>" , "" );

        String shareText = factText + " " + getString( R.string.play_url_short );
        // Stored in prefs, where the share listeners can read it.
        prefs.setShareText( shareText );

    }

    /**
     * Logs the premium intent three ways, then opens MainActivity with a deeplink extra that
     * points to the premium purchase screen.
     */
    final void openPremium()
    {

        Bundle bundle = new Bundle();
        bundle.putString( "app_screen" , "facts" );
        bundle.putString( "app_action" , "go-premium" );
        analytics.logEvent( "btn_click" , bundle );

        analytics.logEvent( "IAP_infoIntention" , new Bundle() );
        analytics.logEvent( "facts_go_premium" , new Bundle() );

        startActivity( new Intent( getApplicationContext() , MainActivity.class ).putExtra( "deeplink" , "/premiumIAP" ) );
        overridePendingTransition( R.anim.push_left_in , R.anim.push_left_out );

    }

    private boolean isWaiting()
    {
        // Reloads prefs through getWaitEndTime, so the answer reflects the last value saved by any
        // method.
        return getWaitEndTime() != 0L;
    }

    private void incrementViewCount()
    {
        prefs.load( this );
        int viewCount = prefs.viewCount;
        prefs.setViewCount( viewCount + 1 );
    }

    private void setupViews()
    {

        Intent intent = getIntent();
        // Falls back to 11 when the intent carries no sign; the sign is only passed on to the home
        // screen intent.
        int sign = intent.getIntExtra( "extra_sign" , 11 );

        // set up action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        getSupportActionBar().setDisplayShowHomeEnabled( true );
        getSupportActionBar().setTitle( getString( R.string.title_facts ) );

        // get preferences
        prefs = AppSettings.getInstance( this );
        prefs.load( this );

        // reset sharing text
        prefs.setShareText( "" );

        final boolean initialisation = true;
        updateFact( initialisation );

        // Built once here; HomeClickListener starts it with the sign that opened this screen.
        Intent homeIntent = new Intent( getApplicationContext() , Horoscope12TemplateActivity.class );
        homeIntent.putExtra( "extra_sign" , sign );

        homeTodayButton = findViewById( R.id.buttonHomeToday );
        homeTodayButton.setOnClickListener( new HomeClickListener( this , homeIntent ) );

        Button randomFactButton = findViewById( R.id.buttonRandom );
        randomFactButton.setOnClickListener( new RandomFactClickListener( this ) );

        Button noWaitButton = findViewById( R.id.buttonNoWaiting );
        noWaitButton.setOnClickListener( new NoWaitingClickListener( this ) );

        if ( AppUtils.isAdsEnabled( context ) )
        {

            // On entry, an expired wait is cleared and the button enabled, while an active wait
            // restarts the countdown with its remaining time.
            if ( isWaiting() )
            {

                if ( isWaitOver() )
                {
                    setRandomButtonEnabled( true );
                    setWaitEndTime( 0L );
                } else
                {
                    startWaitTimer();
                }

            } else
            {
                setRandomButtonEnabled( true );
            }

            // The no-wait button is only offered with ads enabled, since without ads there is
            // never a wait to skip.
            noWaitButton.setVisibility( View.VISIBLE );

        } else
        {

            setRandomButtonEnabled( true );
            noWaitButton.setVisibility( View.GONE );

        }

        ImageButton shareButton = findViewById( R.id.share_generic );

        shareButton.setOnClickListener( new ShareClickListener( this ) );

        ImageButton twitterButton = findViewById( R.id.share_twitter );

        // Each share target is shown only when its app is installed, so no click can reach a
        // missing app.
        if ( com.galvizo.discovery.h12.util.AppUtils.isTwitterInstalled() )
        {

            twitterButton.setVisibility( View.VISIBLE );

            twitterButton.setOnClickListener( new TwitterShareClickListener( this ) );

        }
        else
        {
            twitterButton.setVisibility( View.GONE );
        }

        ImageButton whatsAppButton = findViewById( R.id.share_whatsapp );

        if ( com.galvizo.discovery.h12.util.AppUtils.isPackageInstalled( "com.whatsapp" ) )
        {

            whatsAppButton.setVisibility( View.VISIBLE );

            whatsAppButton.setOnClickListener( new WhatsAppShareClickListener( this ) );

        }
        else
        {
            whatsAppButton.setVisibility( View.GONE );
        }

    }

    /**
     * Strictly greater, so the wait still counts as active during its final second.
     */
    private boolean isWaitOver()
    {

        long nowSeconds = System.currentTimeMillis() / 1000L;
        long delta = nowSeconds - getWaitEndTime();

        return ( ( delta ) > 0 );

    }

    /**
     * Shows an interstitial only when the minimum gap since the last one has passed and enough
     * facts have been viewed since the last showing.
     */
    private void maybeShowInterstitial()
    {

        if ( AppUtils.isAdsEnabled( context ) )
        {

            prefs.load( this );

            final String showInterstitialGap = "minimum_gap_time_intersticial";
            String minimumGapTimeIntersticial = remoteConfig.getString( showInterstitialGap );
            // The gap is in seconds, like lastInterstitialTime.
            long minGapTime = AppUtils.isNumeric( minimumGapTimeIntersticial ) ? Long.parseLong( minimumGapTimeIntersticial ) : 180;

            long lastShown = prefs.lastInterstitialTime;

            if ( ( System.currentTimeMillis() / 1000L - lastShown ) > minGapTime )
            {

                if ( interstitialAd == null )
                {
                    // Starts a load if none is held; that load completes asynchronously, so a
                    // later fact is the first that can use it.
                    loadInterstitial();
                }

                int currentViewCount = prefs.viewCount;
                // Default floor on views between interstitials, replaced by the remote value when
                // it is numeric.
                int showViewCount = 7;

                int numberOfInterstitialShownSinceReset = prefs.interstitialCount;

                final String rateMaxInterstitialDisplayName = "rate_max_interstitial_display";
                String rateMaxInterstitialDisplay = remoteConfig.getString( rateMaxInterstitialDisplayName );

                if ( AppUtils.isNumeric( rateMaxInterstitialDisplay ) )
                {
                    showViewCount = Integer.parseInt( rateMaxInterstitialDisplay );
                }

                // Default starting view threshold, lowered by decayFactor for each interstitial
                // shown since the reset.
                int nextInterstitialShow = 14;

                String rateInterstitialDisplayName = "rate_interstitial_display";
                String rateInterstitialDisplay = remoteConfig.getString( rateInterstitialDisplayName );

                if ( AppUtils.isNumeric( rateInterstitialDisplay ) )
                {
                    nextInterstitialShow = Integer.parseInt( rateInterstitialDisplay );
                }

                int decayFactor = 2;

                String decayFactorInterstitialDisplayName = "decay_factor_interstitial_display";
                String decayFactorInterstitialDisplay = remoteConfig.getString( decayFactorInterstitialDisplayName );

                if ( AppUtils.isNumeric( decayFactorInterstitialDisplay ) )
                {
                    decayFactor = Integer.parseInt( decayFactorInterstitialDisplay );
                }

                // With defaults 14 and 2: 0 shown gives 14, 3 shown gives 8, 5 shown gives 4.
                nextInterstitialShow -= numberOfInterstitialShownSinceReset * decayFactor;

                // The floor applies, so with the defaults 5 shown still needs 7 views (max of 7
                // and 4).
                showViewCount = Math.max( showViewCount , nextInterstitialShow );

                if ( currentViewCount >= showViewCount )
                {

                    // Checked again because the load started above may not have finished.
                    if ( interstitialAd != null )
                    {
                        showInterstitial();
                    }

                }

            }

        }

    }

    /**
     * Clearing the end time first makes startWaitTimer compute a fresh delay instead of resuming
     * the old one.
     */
    final void restartWait()
    {
        if ( AppUtils.isAdsEnabled( context ) )
        {

            // An expired reset date clears the wait count here, so the new delay starts from
            // minDelay.
            resetExpiredWait();

            setWaitEndTime( 0L );
            startWaitTimer();
        }
        else
        {
            setRandomButtonEnabled( true );
        }
    }

    private void setWaitEndTime( long waitEndTime )
    {
        prefs.load( this );
        prefs.setWaitEndTime( waitEndTime );
    }

    /**
     * Parses the same remote JSON as computeWaitDelay, but only the trigger and reset-day fields.
     */
    private void checkResetParameters( int waitCount )
    {

        String delayResetParameters = remoteConfig.getString( "facts_delay_reset_parameters" );

        Gson gson = new Gson();
        JsonObject resetParamsObject = gson.fromJson( delayResetParameters, JsonObject.class );

        int triggerNumber = Integer.parseInt( resetParamsObject.get( "triggerNumber" ).getAsString() );

        int resetDays = Integer.parseInt( resetParamsObject.get( "daysToReset" ).getAsString() );

        // Exact match only, so the reset date is scheduled once, when the count reaches the
        // trigger, and not on later waits.
        if ( waitCount == triggerNumber )
        {

            prefs.load( this );
            Calendar calendar = Calendar.getInstance();

            // The date moves forward first and is then cut to midnight, so with daysToReset 2 the
            // reset falls at the start of the day after tomorrow.
            calendar.add( Calendar.DATE , resetDays );
            // reset time to midnight
            calendar.set( Calendar.HOUR_OF_DAY , 0 );
            calendar.set( Calendar.MINUTE , 0 );
            calendar.set( Calendar.SECOND , 0 );

            long resetDate = calendar.getTimeInMillis() / 1000L;
            prefs.setResetDate( resetDate );

            String notificationText = String.format( getString( R.string.notification_reset_waiting_time_facts ) ,
                                                     String.valueOf( resetDays ) );
            // The formatted reset message goes to AnalyticsHelper.log, not to a notification.
            AnalyticsHelper.log( notificationText );

        }
    }

    /**
     * Logs the click, then shows the rewarded ad if one is loaded; the callbacks get this activity
     * so they can act when the ad ends or a reward is earned.
     */
    final void showRewardedAd()
    {

        if ( AppUtils.isAdsEnabled( context ) )
        {

            Bundle bundle = new Bundle();
            bundle.putString( "app_screen" , "facts" );
            bundle.putString( "app_action" , "watch-ads" );
            analytics.logEvent( "btn_click" , bundle );

            analytics.logEvent( "facts_watch_ads" , new Bundle() );

            if ( rewardedAd != null )
            {

                rewardedAd.setFullScreenContentCallback( new RewardedContentCallback( this ) );

                rewardedAd.show( this ,
                              new RewardEarnedListener( this )
                              );

            }
            else
            {

                Bundle params = new Bundle();
                params.putString( "app_screen" , "fact" );
                analytics.logEvent( "ads_rewards_isLoaded_false" , params );

                // With no loaded ad nothing is shown; the failure is only logged to analytics and
                // logcat.
                Log.d( "TAG" , "The rewarded ad wasn't loaded yet." );
            }
        }
    }

    /**
     * Builds a full-width dialog offering a rewarded ad or premium; both listeners get the dialog
     * so they can close it.
     */
    final void showStopWaitDialog()
    {

        final Dialog waitDialog = new Dialog( context );
        waitDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        // Inject a layout into this dialog
        waitDialog.setContentView( R.layout.dialog_reward );
        // Layout and background are set after setContentView, since getWindow only exists once the
        // dialog has content.
        waitDialog.getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT );
        // Make the background transparent
        waitDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        // get layouts inflated, to set on click listener for those
        // containers
        LinearLayout viewWatchAd = waitDialog.findViewById( R.id.viewWatchAd );
        // the event for watching a rewarded ad
        viewWatchAd.setOnClickListener( new WatchAdClickListener( this , waitDialog ) );
        LinearLayout viewGoPremium = waitDialog.findViewById( R.id.viewGoPremium );
        // the event for going to premium access
        viewGoPremium.setOnClickListener( new GoPremiumClickListener( this , waitDialog ) );
        // check that the activity is not in finished state
        if ( !( (Activity) context ).isFinishing() )
        {

            waitDialog.show();

            Bundle bundle = new Bundle();
            bundle.putString( "app_screen" , "stop_wait_dialog" );
            analytics.logEvent( "scrn_view" , bundle );

            analytics.logEvent( "fact_stop_wait" , new Bundle() );

        }

    }

    // InterstitialAd

    public void showInterstitial()
    {

        // Shows the loaded interstitial and restarts pacing: view count goes to 0, the count since
        // reset goes up by one and the time is recorded in seconds.
        if ( AppUtils.isAdsEnabled( context ) )
        {

            if ( interstitialAd != null )
            {
                // The content callback is set before show so it receives the dismissal of this
                // showing.
                interstitialAd.setFullScreenContentCallback( new InterstitialContentCallback( this ) );
                interstitialAd.show( this );

                analytics.logEvent( "ads_interstitial_show" , new Bundle() );

                // Reloaded so the increment starts from the last saved count.
                prefs.load( this );

                int numberOfInterstitialShownSinceReset = prefs.interstitialCount;
                numberOfInterstitialShownSinceReset++;
                prefs.setViewCount( 0 );
                prefs.setInterstitialCount( numberOfInterstitialShownSinceReset );

                long nowSeconds = System.currentTimeMillis() / 1000L;
                prefs.setLastInterstitialTime( nowSeconds );

            }
            else
            {

                Bundle bundle = new Bundle();
                bundle.putString( "app_screen" , "fact" );
                analytics.logEvent( "ads_interstitial_isLoaded_false" , bundle );

                Log.d( "TAG" , "The interstitial ad wasn't ready yet." );
            }

        }

    }

    @Override
    public void onCreate( Bundle bundle )
    {

        super.onCreate( bundle );

        // Must come first, since setupViews and the ad checks pass context to
        // AppUtils.isAdsEnabled.
        context = this;
        setContentView( R.layout.screen_facts );

        FirebaseApp.initializeApp( this );
        AnalyticsHelper.init( this );

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder().build();
        // Settings and defaults are applied asynchronously, so values read before completion may
        // still be the defaults or the cached ones.
        remoteConfig.setConfigSettingsAsync( configSettings );
        // Set the defaults.
        remoteConfig.setDefaultsAsync( R.xml.remote_config_defaults );

        fetchRemoteConfig();

        analytics = FirebaseAnalytics.getInstance( this );

        // Test devices for AdMob
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB" ,
                                                   "EEF45261084A0D1E869649EF5E667E66" ,
                                                   "CAD97BA5D36FC8A7F85D4A76616791CD" );
        // Registered before the first ad load so the listed devices get test ads.
        MobileAds.setRequestConfiguration( new RequestConfiguration.Builder().setTestDeviceIds( testDeviceIds ).build() );

        // Init custom Ads

        loadInterstitial();
        loadRewardedAd();

        // Runs after remoteConfig and analytics are set, since updateFact reaches both through
        // maybeShowInterstitial.
        setupViews();

        // Banner ad

        FrameLayout adContainer = findViewById( R.id.ad_view_container );

        adView = new AdView( this );
        // The listener gets the container so it can change it in response to banner load events.
        adView.setAdListener( new BannerAdListener( this , adContainer ) );
        adView.setAdUnitId( com.galvizo.discovery.h12.util.AppUtils.getHoroscopeBannerId() );

        adContainer.addView( adView );

        if ( AppUtils.isAdsEnabled( context ) )
        {

            AdRequest adRequest = new AdRequest.Builder().build();

            // The adaptive size is set only when a load follows; without ads the view stays
            // unsized and hidden.
            adView.setAdSize( getAdSize() );

            adView.loadAd( adRequest );
        }
        else
        {
            adView.setVisibility( View.GONE );
        }

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Inflate/create menu items
        MenuHelper.createMenu( menu , context , this , false );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public void onDestroy()
    {

        // Destroy the AdView
        if ( adView != null )
        {
            // Frees the banner's resources before the activity is torn down.
            adView.destroy();
        }

        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {

        // handle ActionBar item clicks here

        switch ( item.getItemId() )
        {

            case android.R.id.home:
                try
                {
                    // Routes the action bar up button to the normal back behaviour.
                    this.onBackPressed();
                }
                catch ( IllegalStateException ex )
                {
                    // An IllegalStateException from back navigation is recorded to Crashlytics
                    // instead of crashing, and the click still counts as handled.
                    FirebaseCrashlytics crashlytics =
                            FirebaseCrashlytics.getInstance();
                    crashlytics.log( "IllegalStateException when clicking on Home button on Facts Page" );
                    crashlytics.recordException( ex );
                }
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }

    }

    @Override
    public void onPause()
    {

        // Pause the AdView
        if ( adView != null )
        {
            // Pauses banner refresh while the screen is not in the foreground.
            adView.pause();
        }

        super.onPause();

    }

    @Override
    public void onResume()
    {

        super.onResume();

        // Resume the AdView.
        if ( adView != null )
        {
            adView.resume();
        }

        // Logs a screen view on every resume, so returning to this screen counts again.
        Bundle bundle = new Bundle();
        bundle.putString( FirebaseAnalytics.Param.SCREEN_NAME , "fact" );
        analytics.logEvent( FirebaseAnalytics.Event.SCREEN_VIEW , bundle );

    }

}
