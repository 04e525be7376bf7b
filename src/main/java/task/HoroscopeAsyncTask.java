package task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * The old horoscope screen (activity/Horoscope12TemplateActivity) hands every horoscope type other than
 * today, tomorrow, yesterday, week and month to this task. The program has no horoscope of another type,
 * so the task answers the screen's "horoscope_data" broadcast without categories, which the screen shows
 * as its horoscope error.
 */
public class HoroscopeAsyncTask extends AsyncTask<Intent, Void, Void> {
    private final Context context;

    public HoroscopeAsyncTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Intent... intents) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        context.sendBroadcast(new Intent("horoscope_data").setPackage(context.getPackageName()));
    }
}
