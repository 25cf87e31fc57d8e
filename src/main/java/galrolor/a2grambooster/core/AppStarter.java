/*
 * Launches a fixed companion package through its launcher intent. When the package manager has no
 * launcher intent for it, it falls back to the store details page for that package.
 */
package galrolor.a2grambooster.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the companion app, or its store page when it is not installed.
 */
public class AppStarter {
    private static final String PACKAGE_NAME = "phone.speed.lite";

    private final Context context;

    public AppStarter(Context context) {
        this.context = context;
    }

    public void start() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME));
        }
        // If no activity can handle the resulting intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }
}
