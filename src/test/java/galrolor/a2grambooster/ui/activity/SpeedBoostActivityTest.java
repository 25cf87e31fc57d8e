/*
 * Drives SpeedBoostActivity under Robolectric against the fake device in TestDevice. Each test
 * installs one user app and one system app, then opens the screen with the shortcut intent the
 * application broadcast. It follows the boost with runUntil, which both polls and advances the
 * main looper's clock. The checks cover which packages are killed, the result dialog and saved
 * boost time, the delayed close that a loaded ad prevents, and closing on a touch. The class-level
 * Config swaps in DeviceActivityManager, so killBackgroundProcesses only records names.
 */
package galrolor.a2grambooster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.MotionEvent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import galrolor.a2grambooster.prefs.BoostPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestDevice.DeviceActivityManager.class)
public class SpeedBoostActivityTest {

    /** Opens the boost screen with the intent of the shortcut that the app's start installed. */
    private static SpeedBoostActivity openFromShortcut() {
        // The first test expects only this user app to be killed and the FLAG_SYSTEM app below to
        // be left alone.
        TestDevice.install("com.user", 0);
        TestDevice.install("com.system", ApplicationInfo.FLAG_SYSTEM);
        // Index 1 is the second broadcast the application sent; its EXTRA_SHORTCUT_INTENT is the
        // intent the shortcut launches.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1);
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        return Robolectric.buildActivity(SpeedBoostActivity.class, shortcut).create().get();
    }

    /** Until the boost is over: one of boostMessages is the dialog's title. */
    private static void boost(SpeedBoostActivity activity) throws InterruptedException {
        TestDevice.runUntil(() -> activity.boostMessages.contains(activity.adTitleView.getText().toString()));
    }

    @Test
    public void boostKillsTheOtherUserAppsAndShowsTheResult() throws InterruptedException {
        SpeedBoostActivity activity = openFromShortcut();
        TestDevice.runUntil(() -> activity.stepCount == 1);
        assertEquals("Boosting", activity.adTitleView.getText().toString());

        boost(activity);
        TestDevice.runUntil(() -> activity.adDialog.isShowing());
        assertEquals(Collections.singletonList("com.user"), TestDevice.killed());
        assertTrue(activity.adMessageView.getText().toString().contains("MB"));
        assertTrue(BoostPreferences.getLastBoostTime() > 0);
    }

    @Test
    public void theScreenClosesFourSecondsAfterTheBoostUnlessAnAdShows() throws InterruptedException {
        SpeedBoostActivity withAd = openFromShortcut();
        boost(withAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(withAd.isFinishing());

        SpeedBoostActivity noAd = openFromShortcut();
        // The load callback posted during create has not run yet, and z reads its listener only
        // when that callback runs. This do-nothing listener therefore replaces the activity's own,
        // so the activity never learns an ad loaded.
        noAd.oneTapAd.a(new AdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }
        });
        boost(noAd);
        // The screen is still open three seconds after the boost and closed by five, which
        // brackets the four-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(noAd.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(noAd.isFinishing());
    }

    @Test
    public void aTouchClosesTheScreen() {
        SpeedBoostActivity activity = openFromShortcut();
        // An ACTION_DOWN at (0, 0) closes the screen at once, without waiting for the boost.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }
}
