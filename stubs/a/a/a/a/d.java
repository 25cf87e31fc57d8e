package a.a.a.a;

import android.content.Context;

/**
 * Stand-in for the crash-report kit's starter, under the name the app calls. It starts the kits it
 * is given in name only: nothing is collected and nothing is sent anywhere.
 */
public class d {

    public static void a(Context context, Object... kits) {
    }
}
