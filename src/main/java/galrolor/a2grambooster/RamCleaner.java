/*
 * Scans the device's running app processes into RunningApp records with their memory use, and
 * kills the background processes of the apps the last scan kept. scan() fills scannedApps and
 * clean() then walks that list, so clean() acts on whatever the most recent scan found, or on
 * nothing before any scan. Both report free and total RAM in whole MB from
 * ActivityManager.getMemoryInfo. scan posts its callbacks to the main thread, while clean calls
 * its listener on the caller's thread. A ScanCallback must be set before scan and a CleanCallback
 * before clean, since both are called without a null check.
 */
package galrolor.a2grambooster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import galrolor.a2grambooster.callback.CleanCallback;
import galrolor.a2grambooster.callback.ScanCallback;
import galrolor.a2grambooster.entry.AppEntry;
import galrolor.a2grambooster.process.ProcessInfo;
import galrolor.a2grambooster.process.RunningApp;

/**
 * Lists the running apps other than this one (scan) and kills the background processes of those
 * the last scan found (clean).
 */
public class RamCleaner {
    /**
     * Bytes per megabyte (1,048,576); dividing a byte count by it truncates, so 1.9 MB reports as
     * 1.
     */
    public static final long MB = 1024 * 1024;

    private final Context context;
    private final ActivityManager activityManager;
    /**
     * Bound to the main looper, so posts from scan's worker thread reach the callback on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean includeAll;
    private ScanCallback scanCallback;
    private CleanCallback cleanCallback;
    /**
     * Replaced, never mutated, by each scan; it starts empty, so a clean before any scan kills
     * nothing.
     */
    private List<RunningApp> scannedApps = new ArrayList<>();

    public RamCleaner(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * True lists every app the package manager knows, system apps included; false only the others.
     */
    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    /**
     * Overloads chosen by the listener's type; each slot holds one listener and a later call
     * replaces the earlier one.
     */
    public void setListener(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public void setListener(CleanCallback cleanCallback) {
        this.cleanCallback = cleanCallback;
    }

    /**
     * Reports onScanStarted and onScanFinished on the main thread; the work itself runs on a
     * thread of its own when inBackground is true.
     */
    public void scan(boolean inBackground) {
        Runnable work = new Runnable() {
            public void run() {
                // Posted rather than called, so even when scan runs inline on the main thread,
                // onScanStarted runs only after scan returns, and still before onScanFinished,
                // which is queued behind it.
                mainHandler.post(new Runnable() {
                    public void run() {
                        scanCallback.onScanStarted();
                    }
                });
                final List<RunningApp> apps = findRunningApps();
                // Stored before the finish callback is posted, so a clean started from
                // onScanFinished sees this list.
                scannedApps = apps;
                final ActivityManager.MemoryInfo memoryInfo = readMemoryInfo();
                mainHandler.post(new Runnable() {
                    public void run() {
                        scanCallback.onScanFinished(memoryInfo.availMem / MB, memoryInfo.totalMem / MB, apps);
                    }
                });
            }
        };
        if (inBackground) {
            new Thread(work).start();
        } else {
            work.run();
        }
    }

    /**
     * Builds one RunningApp per running process, skipping this app's own processes, names the
     * package manager can't resolve and, unless includeAll is set, system apps. Two processes of
     * one package yield two entries.
     */
    private List<RunningApp> findRunningApps() {
        PackageManager packageManager = context.getPackageManager();
        List<RunningApp> apps = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            // The first listed package names the process; without a package list the process name
            // is used, and the lookup below then succeeds only if that name is itself a package
            // name.
            String packageName = process.pkgList != null && process.pkgList.length > 0
                    ? process.pkgList[0] : process.processName;
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // An unresolvable name is dropped rather than listed without a label.
                continue;
            }
            if (!includeAll && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppEntry appEntry = new AppEntry();
            appEntry.setLabel(applicationInfo.loadLabel(packageManager).toString());
            appEntry.setPackageName(packageName);
            // One pid is passed, so the result has exactly one entry; its PSS is in kB, e.g. 100
            // kB becomes 102400 bytes.
            Debug.MemoryInfo[] memory = activityManager.getProcessMemoryInfo(new int[]{process.pid});
            // total PSS is in kB
            apps.add(new RunningApp(appEntry, new ProcessInfo(process.processName, packageName),
                    memory[0].getTotalPss() * 1024L));
        }
        return apps;
    }

    /**
     * Kills the background processes of every app the last scan found, then reports the RAM left.
     */
    public void clean() {
        // Everything runs synchronously on the caller's thread (start callback, kills, finish
        // callback), so calling this on the main thread blocks it until all kills are requested.
        cleanCallback.onCleanStarted();
        for (RunningApp app : scannedApps) {
            // Killing is per package, so every background process of that package is targeted, and
            // a package scanned twice is killed twice.
            activityManager.killBackgroundProcesses(app.getProcessInfo().packageName);
        }
        // Read after the kills, so the figure includes whatever memory has been freed by then.
        ActivityManager.MemoryInfo memoryInfo = readMemoryInfo();
        cleanCallback.onCleanFinished(memoryInfo.availMem / MB, memoryInfo.totalMem / MB);
    }

    /**
     * Fills a fresh MemoryInfo on each call; availMem and totalMem are in bytes.
     */
    private ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
