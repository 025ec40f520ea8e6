// Stand-in for androidx.activity's SystemBarStyle (see result/ActivityResultCallback): a bar's scrim
// for light and for dark mode, and its default check for dark mode.
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import app.functional.Transform;

public final class SystemBarStyle {
    // whether the given Resources are in night mode
    public static final Transform detectDarkMode = resources ->
            (((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;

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
