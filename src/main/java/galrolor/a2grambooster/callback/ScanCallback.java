/*
 * Receives scan progress. onScanFinished gets free and total RAM in whole MB, plus the same list a
 * later clean will kill.
 */
package galrolor.a2grambooster.callback;

import java.util.List;

import galrolor.a2grambooster.process.RunningApp;

/**
 * Told on the main thread when a RamCleaner scan starts and when it has found the running apps.
 */
public interface ScanCallback {
    void onScanStarted();

    void onScanFinished(long availableRamMb, long totalRamMb, List<RunningApp> apps);
}
