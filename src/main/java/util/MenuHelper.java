package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;

import com.galvizo.discovery.h12.R;
import com.galvizo.discovery.h12.ui.view.activity.MainActivity;
import com.galvizo.discovery.h12.util.AppUtils;

import settings.AppSettings;

/**
 * Sign names and the options menu of the old-version screens (activity/): the items of the program's
 * toolbar (R.menu.toolbar_menu), each handled here, as the screens handle only the home item.
 */
public final class MenuHelper {
    private MenuHelper() {
    }

    /** The name of sign 1 (Aries) .. 12 (Pisces); Aries for any other number, as AppUtils.getZodiacLogoRes. */
    public static String getSignName(Context context, int sign) {
        String[] names = context.getResources().getStringArray(R.array.zodiac_sign_names);
        return names[sign >= 1 && sign <= names.length ? sign - 1 : 0];
    }

    /**
     * Fills the menu: share (only if withShare; shares AppSettings.shareText), premium (only while ads are
     * shown; the program's premium screen), feedback, other apps and share the app.
     */
    public static void setupMenu(Menu menu, Context context, Activity activity, boolean withShare) {
        new MenuInflater(activity).inflate(R.menu.toolbar_menu, menu);
        menu.findItem(R.id.menu_share).setVisible(withShare).setOnMenuItemClickListener(item -> {
            AppUtils.shareContent(-1, "", AppSettings.getInstance(activity).shareText);
            return true;
        });
        menu.findItem(R.id.menu_premium).setVisible(utils.AppUtils.isAdsEnabled(activity)).setOnMenuItemClickListener(item -> {
            activity.startActivity(new Intent(activity, MainActivity.class).putExtra("deeplink", "/premiumIAP"));
            return true;
        });
        menu.findItem(R.id.menu_feedback).setOnMenuItemClickListener(item -> {
            AppUtils.showFeedbackDialog(activity);
            return true;
        });
        menu.findItem(R.id.menu_other_apps).setOnMenuItemClickListener(item -> {
            AppUtils.openOtherApps(activity);
            return true;
        });
        menu.findItem(R.id.menu_share_app).setOnMenuItemClickListener(item -> {
            AppUtils.shareApp(activity);
            return true;
        });
    }
}
