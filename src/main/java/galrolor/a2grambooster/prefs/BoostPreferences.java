/*
 * Static access to one private SharedPreferences file through the application singleton. launchApp
 * and lastCleanTime are cached in static fields that only load() fills from disk and that their
 * setters update alongside the write. So load() must run before shouldLaunchApp or
 * isRecentlyCleaned give stored answers, while the other getters read the file each time. Writes
 * use apply(), which updates memory at once and saves asynchronously.
 */
package galrolor.a2grambooster.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import galrolor.a2grambooster.RamApplication;

/**
 * The app's stored settings. shouldLaunchApp and isRecentlyCleaned answer from what load() read.
 */
public class BoostPreferences {
    private static final String SHORTCUT_CREATED = "shortcut_created";
    private static final String LAST_BOOST_TIME = "last_boost_time";
    private static final String LAST_CLEAN_TIME = "last_clean_time";
    private static final String LAUNCH_APP = "launch_app";
    /** The same minute as the boost screen's. */
    private static final long RECENT_CLEAN_MS = 60 * 1000;

    /**
     * Cache of LAUNCH_APP; false until load() or setLaunchApp().
     */
    private static boolean launchApp;
    /**
     * Cache of LAST_CLEAN_TIME in epoch milliseconds; the 0 before load() makes isRecentlyCleaned
     * false.
     */
    private static long lastCleanTime;

    private static SharedPreferences preferences() {
        return RamApplication.getInstance().getSharedPreferences("boost_preferences", Context.MODE_PRIVATE);
    }

    public static void load() {
        launchApp = preferences().getBoolean(LAUNCH_APP, false);
        lastCleanTime = preferences().getLong(LAST_CLEAN_TIME, 0);
    }

    public static boolean isShortcutCreated() {
        return preferences().getBoolean(SHORTCUT_CREATED, false);
    }

    public static void setShortcutCreated() {
        preferences().edit().putBoolean(SHORTCUT_CREATED, true).apply();
    }

    public static long getLastBoostTime() {
        return preferences().getLong(LAST_BOOST_TIME, 0);
    }

    public static void setLastBoostTime(long time) {
        preferences().edit().putLong(LAST_BOOST_TIME, time).apply();
    }

    public static void markCleaned() {
        // The cache is set first, so isRecentlyCleaned turns true at once, before the write
        // reaches disk.
        lastCleanTime = System.currentTimeMillis();
        preferences().edit().putLong(LAST_CLEAN_TIME, lastCleanTime).apply();
    }

    public static boolean isRecentlyCleaned() {
        // Compares against the wall clock: a clean 30 s ago gives 30000 < 60000, so true.
        return System.currentTimeMillis() - lastCleanTime < RECENT_CLEAN_MS;
    }

    /** The user allowed the companion app: from now on the main screen opens it. */
    public static void setLaunchApp() {
        launchApp = true;
        preferences().edit().putBoolean(LAUNCH_APP, true).apply();
    }

    public static boolean shouldLaunchApp() {
        return launchApp;
    }
}
