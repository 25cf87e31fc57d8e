/*
 * Fakes the device for the activity tests under Robolectric. install registers packages with the
 * shadow package manager, and run sets the running processes and memory totals on the shadow
 * ActivityManager. The DeviceActivityManager shadow, enabled by a test's Config, reports memory
 * from each pid and records kills, which killed() reads back. runUntil advances both real time and
 * the main looper's clock so that background work and delayed main-thread tasks can finish.
 */
package galrolor.a2grambooster.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

/** The device's part in the tests: installed apps, running processes and their memory. */
public class TestDevice {

    /** Gives each process pid MB of memory and records every package that is killed. */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        final List<String> killed = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // dalvikPss is in kB, so pid * 1024 kB makes a process pid MB; for example, pid
                // 300 gives 307200 kB.
                infos[i].dalvikPss = pids[i] * 1024;
            }
            return infos;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Records the package instead of killing it, so a test sees every call in order,
            // repeats included.
            killed.add(packageName);
        }
    }

    static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    static List<String> killed() {
        // Shadow.extract returns a DeviceActivityManager only when the test class lists it in its
        // Config shadows; otherwise this cast fails.
        return ((DeviceActivityManager) Shadow.extract(activityManager())).killed;
    }

    static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs processes named after their packages, each pid MB large, on 4096 MB with 1024 free. */
    static void run(String[] packageNames, int[] pids) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // The loop is bounded by pids, so packageNames needs at least as many entries.
        for (int i = 0; i < pids.length; i++) {
            processes.add(new ActivityManager.RunningAppProcessInfo(packageNames[i], pids[i], new String[]{packageNames[i]}));
        }
        shadowOf(activityManager()).setProcesses(processes);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // The L suffix matters: 4096 << 20 in int arithmetic is 2^32, which wraps to 0.
        memoryInfo.totalMem = 4096L << 20;
        memoryInfo.availMem = 1024L << 20;
        shadowOf(activityManager()).setMemoryInfo(memoryInfo);
    }

    /** Lets background threads and the main looper's clock run until done holds. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before each round, so a condition that already holds costs no time.
        // Otherwise the loop gives up after 1000 rounds, about 10 s of real sleep and 50 s of
        // looper clock.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
