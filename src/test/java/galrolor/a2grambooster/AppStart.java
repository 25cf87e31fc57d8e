/*
 * Opens MainActivity from the launcher intent, then reuses the shortcut intent that app start-up
 * broadcast. SpeedBoostActivity is driven until its result dialog shows a title other than
 * "Boosting", and then each screen is composed and saved. Native graphics mode makes draw()
 * produce real pixels.
 */
package galrolor.a2grambooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import galrolor.a2grambooster.ui.activity.MainActivity;
import galrolor.a2grambooster.ui.activity.SpeedBoostActivity;
import galrolor.a2grambooster.ui.activity.TestDevice;

/**
 * The start, not a test: Robolectric is the device. It starts the app from its manifest, opens
 * MainActivity as the launcher does and SpeedBoostActivity through the home-screen shortcut's own
 * intent, and for each screen prints its visible texts and writes a PNG under target/screens/.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // One second of main-looper time lets posted work and animations run before the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("main", main.getWindow().getDecorView());

        // Index 0 is the uninstall broadcast; index 1 is the install broadcast carrying the
        // shortcut's launch intent, as RamApplicationTest asserts.
        Intent install = shadowOf(app).getBroadcastIntents().get(1);
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        SpeedBoostActivity boost = Robolectric.buildActivity(SpeedBoostActivity.class, shortcut).setup().get();
        // the boost runs on a real timer: let it and the main looper's clock go on until the result shows
        TestDevice.runUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && !((TextView) dialog.findViewById(R.id.ad_card_title)).getText().toString().equals("Boosting");
        });
        Dialog result = ShadowDialog.getLatestDialog();
        // The screen comes first, so the PNG takes the activity's size and the dialog is drawn
        // centred over it.
        show("boost", boost.getWindow().getDecorView(), result.getWindow().getDecorView());
    }

    /** Prints the windows' visible texts and draws them, the first as the screen, into a PNG. */
    private static void show(String name, View... windows) throws Exception {
        System.out.println("== " + name + " screen");
        View screen = windows[0];
        // The screen must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            printTexts(window);
            canvas.save();
            // Centres each window on the screen: a 1080-wide screen and a 900-wide dialog shift it
            // by 90.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; the result is ignored, and a failure surfaces
        // when the stream opens.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   written: " + png);
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped, since isShown requires every
        // ancestor to be visible.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Multi-line texts keep the three-space indent on every line.
            System.out.println("   " + ((TextView) view).getText().toString().replace("\n", "\n   "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
