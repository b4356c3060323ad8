/*
 * Plain record of an app entry: name, package, version, URL, icon, and install and selection
 * flags.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class AppInfo2 {
    public String title;
    public String packageName;
    public String version;
    public String url;
    public boolean installed;
    public Drawable icon;
    public boolean selected = false;
    public boolean checked = false;
}
