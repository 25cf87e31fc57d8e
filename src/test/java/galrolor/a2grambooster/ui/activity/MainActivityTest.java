/*
 * Drives MainActivity on Robolectric with the TestDevice activity-manager shadow, through which
 * tests install packages, fake running processes and read back kills. scan() sets up a user app, a
 * system app and this app, then waits on the real scan thread until the button reads CLEAN NOW.
 * The other tests open the screen, click and read its fields directly, so the field names here
 * must follow MainActivity.
 */
package galrolor.a2grambooster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AdError;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import galrolor.a2grambooster.R;
import galrolor.a2grambooster.common.SizeFormatter;
import galrolor.a2grambooster.prefs.BoostPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestDevice.DeviceActivityManager.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Four processes: two for com.user (100 and 20), one system app and this app, which the scan
     * must skip. The test expects the two com.user processes to come back as one 120 MB entry.
     */
    private static MainActivity scan() throws InterruptedException {
        TestDevice.install("com.user", 0);
        TestDevice.install("com.system", ApplicationInfo.FLAG_SYSTEM);
        TestDevice.run(new String[]{"com.user", "com.user", "com.system", "galrolor.a2grambooster"},
                new int[]{100, 20, 300, 400});
        MainActivity activity = open();
        activity.findViewById(R.id.button).performClick();
        // The scan work runs on its own thread, so the test polls instead of only idling the
        // looper.
        TestDevice.runUntil(() -> activity.actionButton.getText().toString().equals("CLEAN NOW"));
        return activity;
    }

    @Test
    public void scanListsTheOtherRunningAppsMergingSameNameProcesses() throws InterruptedException {
        MainActivity activity = scan();

        // Two rows: the merged com.user and com.system, which means the screen scans with system
        // apps included.
        assertEquals(2, activity.adapter.getItemCount());
        // 120L << 20 is 120 × 1,048,576 bytes, the 100 and 20 added together.
        assertEquals(120L << 20, activity.pendingProcesses.get(0).getMemory());
        assertEquals("com.system", activity.pendingProcesses.get(1).getAppEntry().getPackageName());
        assertEquals("scanning : Finished", activity.scanStatusText.getText().toString());
    }

    @Test
    public void cleanKillsTheScannedAppsAndEmptiesTheList() throws InterruptedException {
        MainActivity activity = scan();
        activity.actionButton.performClick();
        TestDevice.runUntil(() -> activity.actionButton.getText().toString().equals("FINISH"));

        // One kill per scanned process, so com.user appears twice, and this app never appears.
        assertEquals(Arrays.asList("com.user", "com.user", "com.system"), TestDevice.killed());
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void colourIndexAndAppRamStayInRange() {
        MainActivity activity = open();
        // Fixed RAM figures make scaleRam and computeColorIndex give predictable results.
        activity.totalRamMb = 4096;
        activity.availableRamMb = 1024;

        // The test expects values above total minus available (4096 − 1024 = 3072) to be capped
        // there, and smaller ones to pass unchanged.
        assertEquals(3072, activity.scaleRam(5000));
        assertEquals(500, activity.scaleRam(500));
        // Half of the total maps to colour index 8, and values over the total clamp to 15.
        assertEquals(8, activity.computeColorIndex(2048, 4096));
        assertEquals(15, activity.computeColorIndex(9000, 4096));
    }

    @Test
    public void sizesAreShownInTheirUnit() {
        // Values under 1024 stay in bytes but still get one decimal.
        assertEquals("512.0 B", SizeFormatter.format("512"));
        assertEquals("1.5 KB", SizeFormatter.format("1536"));
        assertEquals("12.3 MB", SizeFormatter.format("12897485"));
        // 2L << 30 is exactly 2 × 1024³ bytes.
        assertEquals("2.0 GB", SizeFormatter.format("" + (2L << 30)));
    }

    @Test
    public void startButtonOpensTheInstalledCompanionApp() {
        // Installing the package alone yields no launch intent; the launcher activity and its
        // MAIN/LAUNCHER filter must be registered too.
        TestDevice.install("phone.speed.lite", 0);
        ComponentName launcher = new ComponentName("phone.speed.lite", "phone.speed.lite.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        open().findViewById(R.id.btn_start).performClick();

        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void withoutTheCompanionAppTheDialogAsksFirst() {
        MainActivity activity = open();
        // With the package absent, the start button opens the asking dialog instead of starting
        // anything.
        activity.findViewById(R.id.btn_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_deny_over).performClick();
        assertFalse(dialog.isShowing());
        // Denying starts nothing and leaves the choice unstored, so the next press asks again.
        assertNull(shadowOf(app).getNextStartedActivity());

        activity.findViewById(R.id.btn_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_allow_over).performClick();
        // Allowing falls back to the store page because the package isn't installed.
        assertEquals("market://details?id=phone.speed.lite", shadowOf(app).getNextStartedActivity().getDataString());

        // A fresh MainActivity opens the store page without asking, since the stored choice is
        // read at start.
        open();
        assertEquals("market://details?id=phone.speed.lite", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theNativeAdIsBoundAndAFailureShowsTheGoogleAdInstead() {
        MainActivity activity = open();
        // Idle first so posted ad work completes before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.nativeAdContainer.getVisibility());

        // onError is called directly, as the ad library would on a failure; the screen must then
        // swap to the other ad view.
        activity.onError(null, new AdError("no fill"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.nativeAdContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }

    @Test
    public void onlyAStartSoonAfterACleanReplaysTheFinishAnimation() {
        // markCleaned records now, so a start within the minute replays the finish animation.
        BoostPreferences.markCleaned();
        MainActivity soon = open();
        // Five seconds of looper time lets the start-up animation settle before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, soon.rippleLayout.getVisibility());

        // the app reads the wall clock, which Robolectric leaves alone: the clean is moved back
        app.getSharedPreferences("boost_preferences", 0).edit()
                .putLong("last_clean_time", System.currentTimeMillis() - 120_000).commit();
        // Two minutes back is past the one-minute window, so the main layout shows instead of the
        // ripple.
        MainActivity late = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, late.rippleLayout.getVisibility());
        assertEquals(View.VISIBLE, late.mainLayout.getVisibility());
    }
}
