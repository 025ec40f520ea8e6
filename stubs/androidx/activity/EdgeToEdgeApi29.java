// Stand-in for androidx.activity's edge-to-edge set-up on API 29 and later (see result/ActivityResultCallback):
// as on API 26, with the platform's own contrast scrim turned off.
package androidx.activity;

import android.view.View;
import android.view.Window;

public final class EdgeToEdgeApi29 extends EdgeToEdgeApi26 {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
                      boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
