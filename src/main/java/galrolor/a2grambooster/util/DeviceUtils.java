/*
 * Static helpers that read from the application singleton: the screen width in pixels, and whether
 * a package is installed, judged by whether the package manager can find it.
 */
package galrolor.a2grambooster.util;

import android.content.pm.PackageManager;

import galrolor.a2grambooster.RamApplication;

public class DeviceUtils {

    public static int getScreenWidth() {
        return RamApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            RamApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
