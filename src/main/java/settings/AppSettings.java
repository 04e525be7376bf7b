/*
 * One shared settings object whose public fields mirror stored values. getInstance creates it once
 * and reloads it on every call, so callers always see values written elsewhere. Setters write
 * through the preferences object that load assigns, so they rely on a load having run first, which
 * getInstance guarantees.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.galvizo.discovery.h12.util.AppUtils;

/**
 * Settings of the old-version screens (activity/), kept in the default shared preferences under the
 * field names. load and attach re-read every value into the public fields; each setter writes the
 * preference and the field. region is the program's language code ("en" when none is chosen).
 */
public class AppSettings {
    /**
     * The one object handed out by getInstance, created on the first call.
     */
    private static AppSettings instance;

    public int waitCount;
    public long resetDate;
    public long waitEndTime;
    public int factIndex;
    public int viewCount;
    public int interstitialCount;
    public long lastInterstitialTime;
    public int adCounter;
    public int nbOnDailyHoroscopeDecans;
    public String shareText;
    public String region;

    private SharedPreferences preferences;

    /**
     * Synchronized so two threads cannot both see null and create two objects. Every call, not
     * only the first, re-reads all values from the preferences.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings();
        }
        instance.load(context);
        return instance;
    }

    public void load(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Each missing key falls back to 0, 0L or the empty string, so a fresh install starts with
        // every counter and time at zero and shareText empty.
        waitCount = preferences.getInt("waitCount", 0);
        resetDate = preferences.getLong("resetDate", 0L);
        waitEndTime = preferences.getLong("waitEndTime", 0L);
        factIndex = preferences.getInt("factIndex", 0);
        viewCount = preferences.getInt("viewCount", 0);
        interstitialCount = preferences.getInt("interstitialCount", 0);
        lastInterstitialTime = preferences.getLong("lastInterstitialTime", 0L);
        adCounter = preferences.getInt("adCounter", 0);
        nbOnDailyHoroscopeDecans = preferences.getInt("nbOnDailyHoroscopeDecans", 0);
        shareText = preferences.getString("shareText", "");
        // region is never written to the preferences and has no setter, so it follows the current
        // language code at each load.
        region = AppUtils.getLanguageCode().isEmpty() ? "en" : AppUtils.getLanguageCode();
    }

    public void attach(Context context) {
        load(context);
    }

    /**
     * apply() updates SharedPreferences' in-memory copy at once and writes to disk in the
     * background. A getInstance right after a setter therefore already reads the new value.
     */
    public void setWaitCount(int value) {
        waitCount = value;
        preferences.edit().putInt("waitCount", value).apply();
    }

    public void setResetDate(long value) {
        resetDate = value;
        preferences.edit().putLong("resetDate", value).apply();
    }

    public void setWaitEndTime(long value) {
        waitEndTime = value;
        preferences.edit().putLong("waitEndTime", value).apply();
    }

    public void setFactIndex(int value) {
        factIndex = value;
        preferences.edit().putInt("factIndex", value).apply();
    }

    public void setViewCount(int value) {
        viewCount = value;
        preferences.edit().putInt("viewCount", value).apply();
    }

    public void setInterstitialCount(int value) {
        interstitialCount = value;
        preferences.edit().putInt("interstitialCount", value).apply();
    }

    public void setLastInterstitialTime(long value) {
        lastInterstitialTime = value;
        preferences.edit().putLong("lastInterstitialTime", value).apply();
    }

    public void setAdCounter(int value) {
        adCounter = value;
        preferences.edit().putInt("adCounter", value).apply();
    }

    /**
     * Only this field has a getter; the others are read as public fields.
     */
    public int getNbOnDailyHoroscopeDecans() {
        return nbOnDailyHoroscopeDecans;
    }

    public void setNbOnDailyHoroscopeDecans(int value) {
        nbOnDailyHoroscopeDecans = value;
        preferences.edit().putInt("nbOnDailyHoroscopeDecans", value).apply();
    }

    /**
     * putString with a null value removes the key, so the field stays null until the next load,
     * which then reads "" again.
     */
    public void setShareText(String value) {
        shareText = value;
        preferences.edit().putString("shareText", value).apply();
    }
}
