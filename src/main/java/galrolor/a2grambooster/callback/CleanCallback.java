/*
 * Listener pair for RamCleaner.clean; both methods are called on the thread that called clean.
 */
package galrolor.a2grambooster.callback;

/**
 * Told when a RamCleaner clean starts and when the scanned apps have been killed.
 */
public interface CleanCallback {
    void onCleanStarted();

    void onCleanFinished(long availableRamMb, long totalRamMb);
}
