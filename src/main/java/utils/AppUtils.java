package utils;

import android.content.Context;

import com.galvizo.discovery.h12.MH13Application;
import com.galvizo.discovery.h12.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * What the old-version screens (activity/) call under utils.AppUtils and the program has under no other
 * name; for the rest (ad unit ids, installed packages, feedback) they call com.galvizo.discovery.h12.util.AppUtils.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** Ads are shown to every user who has not bought the premium offer (the program's ConfigurationManager). */
    public static boolean isAdsEnabled(Context context) {
        MH13Application application = (MH13Application) context.getApplicationContext();
        return !application.configurationManager.isPremium().getValue();
    }

    public static boolean isAdEnabled(Context context) {
        return isAdsEnabled(context);
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    /** Remote Config's "isCacheEnabled", like the old screens' other settings. */
    public static boolean isCacheEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("isCacheEnabled");
    }

    /**
     * The fact at factIndex (modulo the number of facts) of the program's facts asset, with the sign's name
     * in place of @SIGN; R.string.no_fact_available when the asset cannot be read. Remote Config holds no
     * facts, so loadRemoteConfig changes nothing.
     */
    public static String getFactHtml(Context context, int factIndex, boolean loadRemoteConfig) {
        String json = com.galvizo.discovery.h12.util.AppUtils.readAssetFile("facts.json");
        try {
            JSONArray facts = new JSONArray(json);
            String fact = facts.getString(Math.floorMod(factIndex, facts.length()));
            return com.galvizo.discovery.h12.util.AppUtils.replaceSignPlaceholder(fact, context);
        } catch (JSONException | NullPointerException | ArithmeticException e) {
            return context.getString(R.string.no_fact_available);
        }
    }
}
