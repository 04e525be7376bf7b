package zodiac;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

import util.MenuHelper;

/** Sign code and options menu of the old horoscope screen (activity/Horoscope12TemplateActivity). */
public final class SignUtils {
    private SignUtils() {
    }

    /** The sign's number as the storage paths name it ("11" for sign 11). */
    public static String getSignCode(int sign) {
        return String.valueOf(sign);
    }

    public static void setupMenu(Menu menu, Context context, Activity activity, boolean withShare) {
        MenuHelper.setupMenu(menu, context, activity, withShare);
    }
}
