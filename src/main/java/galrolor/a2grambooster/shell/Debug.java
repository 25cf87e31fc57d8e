/*
 * Static logging gate for shell messages. Each message has a type bit (1 general, 2 command, 4
 * output) and is written only when enabled is true and mask contains that bit. Output goes to the
 * Logger when one is set, otherwise to Log.d with a bracketed prefix. enabled starts as false.
 */
package galrolor.a2grambooster.shell;

import android.os.Looper;
import android.util.Log;

public class Debug {

private static boolean enabled = false;
private static int mask = 0xffff;

private static Logger logger = null;

private static boolean verbose = true;

private static void log(int type, String typeName, String msg) {
    // With mask 0xffff all three types pass; a mask of 0x3 would drop output messages (type 4).
    if (Debug.isEnabled() && (Debug.mask & type) == type) {
        if (Debug.logger != null) {
            Debug.logger.write(type, typeName, msg);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            builder.append("libsuperuser");
            builder.append("][");
            builder.append(typeName);
            builder.append("]");

            // Adds a separating space unless one is already there, e.g. "[sh] ls" with type O
            // becomes "[libsuperuser][O][sh] ls".
            if (!msg.startsWith("[") && !msg.startsWith(" ")) {
                builder.append(" ");
            }
            builder.append(msg);

            Log.d("libsuperuser", builder.toString());
        }
    }
}

public static void logGeneral(String text) {
    log(1, "G", text);
}

public static void logCommand(String text) {
    log(2, "C", text);
}

public static void logOutput(String text) {
    log(4, "O", text);
}

public static boolean isVerbose() {
    return verbose;
}

public static boolean isLoggingEnabled() {
    return isEnabled() && isVerbose();
}

/**
 * myLooper() is null on threads without a Looper, and that case counts as not the main thread.
 */
public static boolean isMainThread() {
    return Looper.myLooper() != null &&
            Looper.myLooper() == Looper.getMainLooper();
}

public static abstract interface Logger {

    public abstract void write(int type, String typeName, String message);
}

    public static boolean isEnabled() {
        return enabled;
    }
}
