package menu;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

/** Options menu of the old facts screen: the program's toolbar items but share, as util.MenuHelper builds them. */
public final class MenuHelper {
    private MenuHelper() {
    }

    public static Menu createMenu(Menu menu, Context context, Activity activity, boolean withShare) {
        util.MenuHelper.setupMenu(menu, context, activity, withShare);
        return menu;
    }
}
