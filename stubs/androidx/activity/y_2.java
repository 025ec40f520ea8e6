// Stand-in for the androidx.activity member that tells dark mode (see result/ActivityResultCallback):
// whether the given Resources are in night mode.
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import app.functional.Transform;

public final class y_2 {
    public static final Transform j = resources ->
            (((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
}
