/*
 * Application subclass that stores itself in a static field for app-wide access, reports the
 * default display's height, and on first start asks the launcher to remove and then add a
 * home-screen shortcut that opens SpeedBoostActivity. The shortcut code reaches the context
 * through getInstance(), so instance has to be set before createShortcuts runs. A preference flag
 * limits the shortcut broadcasts to a single run.
 */
package galrolor.a2grambooster;

import a.a.a.a.d;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import galrolor.a2grambooster.prefs.BoostPreferences;
import galrolor.a2grambooster.ui.activity.SpeedBoostActivity;

public class RamApplication extends Application {

    public static int launchCount = 0;

    /**
     * Null until onCreate assigns it, so static helpers called earlier cannot reach a context.
     */
    public static RamApplication instance;


    public static RamApplication getInstance(){
        return instance;
    }

    /**
     * Returns the default display height in pixels, or 800 when anything throws, for example a
     * NullPointerException if instance is still null.
     */
    public static int getScreenHeight() {
        int curHeight = 800;
        try {
            WindowManager wm = (WindowManager) instance
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // HONEYCOMB_MR1 is API 12, so getSize is used on API 13 and later, and the older
            // getHeight below that.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
                Point size = new Point();
                display.getSize(size);
                curHeight = size.y;
            } else
                curHeight = display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curHeight;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        d.a(this, new com.a.a.a_2());
        // Must come before createShortcuts, which reads the context through getInstance().
        instance = this;
        createShortcuts();

    }
    /**
     * setup shutcuts for homescreen
     */

    public void createShortcuts() {
        // The flag is stored before the broadcasts go out, so a failed broadcast is not retried on
        // a later start.
        if (BoostPreferences.isShortcutCreated() == false) {
            BoostPreferences.setShortcutCreated();
            Intent shortcutIntent;

            // remove an existing shortcut first so it is not duplicated
            shortcutIntent = new Intent();
            shortcutIntent
                    .setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcutIntent.putExtra("duplicate", false);
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getResources().getString(R.string.boost_app_name));
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                    .fromContext(RamApplication.getInstance()
                            .getApplicationContext(), R.drawable.icon_shortcut_boost);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    iconRes);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
                    RamApplication.getInstance().getApplicationContext(),
                    SpeedBoostActivity.class));
            RamApplication.getInstance().getApplicationContext()
                    .sendBroadcast(shortcutIntent);

            // The same Intent is reused, and putExtra replaces values under the same keys, so the
            // install broadcast carries the same name, icon and target as the removal.
            shortcutIntent
                    .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutIntent.putExtra("duplicate", false);
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getResources().getString(R.string.boost_app_name));
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    iconRes);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
                    RamApplication.getInstance().getApplicationContext(),
                    SpeedBoostActivity.class));
            RamApplication.getInstance().getApplicationContext()
                    .sendBroadcast(shortcutIntent);

        }

    }


}
