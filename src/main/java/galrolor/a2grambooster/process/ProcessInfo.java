/*
 * Immutable pairing of a process name with its package; packageName is public and read directly,
 * as RamCleaner.clean does.
 */
package galrolor.a2grambooster.process;

/**
 * A running process's name and the package it belongs to.
 */
public class ProcessInfo {
    private final String name;
    public final String packageName;

    public ProcessInfo(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }
}
