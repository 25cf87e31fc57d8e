/*
 * Plain holder for an app's label, package name and icon. It is filled by setters after
 * construction, and every field starts null.
 */
package galrolor.a2grambooster.entry;

import android.graphics.drawable.Drawable;

/**
 * An installed app: its label, package name and icon.
 */
public class AppEntry {
    private String label;
    private String packageName;
    private Drawable icon;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
