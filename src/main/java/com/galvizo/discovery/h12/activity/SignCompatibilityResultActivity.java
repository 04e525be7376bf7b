/*
 * Shows the result screen for a sign compatibility pick: two zodiac logos, plus a prompt and a
 * button that name the sign read from the launching intent. onCreate stores the activity in the
 * static instance field before building the views, and MenuHelper later receives that field when
 * the options menu is built. Each resume logs a screen_view event, and the action bar's up item
 * goes back through onBackPressed.
 */
package com.galvizo.discovery.h12.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvizo.discovery.aquarius.R;
import com.galvizo.discovery.h12.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import analytics.AnalyticsHelper;
import util.MenuHelper;

public class SignCompatibilityResultActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and passed as the context to MenuHelper.setupMenu when the options menu
     * is created.
     */
    public static Context instance;
    FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.screen_compatibility_result);
        AnalyticsHelper.init(this);
        analytics = FirebaseAnalytics.getInstance(this);

        setupViews();

    }

    private void setupViews() {
        // Enable the up button in the action bar and set the screen title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_sign_compatibility_choice));

        Intent intent=getIntent();

        // A missing extra_sign falls back to 1, and this one value drives the second logo and both
        // formatted texts.
        int selectedSign=intent.getIntExtra("extra_sign",1);

        ImageView imgSign1=findViewById(R.id.logoSign1);
        // The first logo always uses the fixed index 11 whatever sign was chosen, so only the
        // second logo changes with the intent.
        imgSign1.setImageDrawable(getResources().getDrawable(AppUtils.getZodiacLogoRes(11)));

        ImageView imgSign2=findViewById(R.id.logoSign2);
        imgSign2.setImageDrawable(getResources().getDrawable(AppUtils.getZodiacLogoRes(selectedSign)));

        TextView textSuggestApp=findViewById(R.id.textSuggestApp);
        textSuggestApp.setText(String.format(getResources().getString(R.string.sign_compatibility_more_info),MenuHelper.getSignName(this,selectedSign)));

        Button buttonDownloadApp=findViewById(R.id.buttonDownloadApp);
        buttonDownloadApp.setText(String.format(getResources().getString(R.string.sign_compatibility_more_info_button),MenuHelper.getSignName(this,selectedSign)));
        // The listener is built with this activity and the same selected sign that appears in the
        // button text.
        buttonDownloadApp.setOnClickListener(new DownloadClickListener(this,selectedSign));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuHelper.setupMenu(menu,instance,this,false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so each return to this screen logs
        // another screen_view under the fixed name compatibility_result.
        Bundle params = new Bundle();
        params.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "compatibility_result"
        );

        analytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                params
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            // An IllegalStateException thrown while going back is logged and recorded in
            // Crashlytics instead of crashing, and the home click is reported as handled either
            // way.
            try {
                onBackPressed();
            }
            catch (IllegalStateException e){
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("IllegalStateException when clicking on Home button on Sign compatibility result Page");
                crashlytics.recordException(e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
