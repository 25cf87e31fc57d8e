/*
 * Formats byte counts held as strings into one-decimal units from B up to TB.
 */
package galrolor.a2grambooster.common;

import java.util.Locale;

public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Turns a size in bytes, given as a string, into a readable one, e.g. "12897485" gives
     * "12.3 MB".
     */
    public static String format(String bytes) {
        // Non-numeric text throws NumberFormatException.
        double size = Double.parseDouble(bytes);
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB: 12897485 / 1024 / 1024
        // ≈ 12.3, so MB. Larger sizes stay in TB.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
