/*
 * Checks the shortcut handling at app start-up. Robolectric has already run onCreate once when
 * building the application, and that run must broadcast an uninstall and then an install of a
 * shortcut to SpeedBoostActivity. A second onCreate, after the first run has been recorded, must
 * send nothing.
 */
package galrolor.a2grambooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galrolor.a2grambooster.ui.activity.SpeedBoostActivity;

@RunWith(RobolectricTestRunner.class)
public class RamApplicationTest {

    @Test
    public void theShortcutBroadcastsGoOutOnTheFirstStartOnly() {
        RamApplication app = (RamApplication) RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // uninstall, then install: one Intent object, which the device records by reference
        assertEquals(2, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(1).getAction());
        Intent shortcut = sent.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SpeedBoostActivity.class.getName(), shortcut.getComponent().getClassName());

        // Clears the record so only broadcasts from the second onCreate are counted.
        shadowOf(app).clearBroadcastIntents();
        app.onCreate();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
