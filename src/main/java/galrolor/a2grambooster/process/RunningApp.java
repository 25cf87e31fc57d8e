/*
 * Links a scanned process to its app entry and its memory in bytes. The entry and process are
 * fixed at construction, while memory alone can be changed later through setMemory.
 */
package galrolor.a2grambooster.process;

import galrolor.a2grambooster.entry.AppEntry;

/**
 * One running process found by a scan: its app, its process and its memory in bytes.
 */
public class RunningApp {
    private final AppEntry appEntry;
    private final ProcessInfo processInfo;
    private long memory;

    public RunningApp(AppEntry appEntry, ProcessInfo processInfo, long memory) {
        this.appEntry = appEntry;
        this.processInfo = processInfo;
        this.memory = memory;
    }

    public AppEntry getAppEntry() {
        return appEntry;
    }

    public ProcessInfo getProcessInfo() {
        return processInfo;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }
}
