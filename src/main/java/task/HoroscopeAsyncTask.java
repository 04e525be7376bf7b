package task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galvizo.discovery.h12.R;
import com.galvizo.discovery.h12.data.api.model.CompatibilityJson;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import settings.AppSettings;
import zodiac.SignUtils;

/**
 * The old horoscope screen (activity/Horoscope12TemplateActivity) hands every horoscope type other than
 * today, tomorrow, yesterday, week and month to this task, for the decans. It reads today's decans file
 * of the screen's sign from the storage, as the screen reads its other files, and answers the screen's
 * "horoscope_data" broadcast with its categories; without them (no file) the screen shows its horoscope error.
 */
public class HoroscopeAsyncTask extends AsyncTask<Intent, Void, Intent> {
    private final Context context;

    public HoroscopeAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Intent doInBackground(Intent... intents) {
        Intent result = new Intent("horoscope_data").setPackage(context.getPackageName());
        Calendar today = Calendar.getInstance();
        String url = context.getString(R.string.firebase_storage_url) + "/" + context.getString(R.string.custom_horoscope_firebase_storage_folder)
                + "/" + AppSettings.getInstance(context).region + "/decans/" + today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1)
                + "/" + today.get(Calendar.DAY_OF_MONTH) + "/" + SignUtils.getSignCode(intents[0].getIntExtra("extra_sign", 11)) + ".json";
        try {
            byte[] bytes = Tasks.await(FirebaseStorage.getInstance().getReferenceFromUrl(url).getBytes(1024 * 1024));
            CompatibilityJson decans = new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), CompatibilityJson.class);
            result.putExtra("categoryArrayList", decans.getCategoriesJson());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Intent result) {
        context.sendBroadcast(result);
    }
}
