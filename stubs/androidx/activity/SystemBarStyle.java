// Stand-in for androidx.activity's SystemBarStyle (see result/ActivityResultCallback): a bar's scrim
// for light and for dark mode.
package androidx.activity;

import app.functional.Transform;

public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final Transform isDark;

    public SystemBarStyle(int lightScrim, int darkScrim, Transform isDark) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.isDark = isDark;
    }

    public int getScrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
