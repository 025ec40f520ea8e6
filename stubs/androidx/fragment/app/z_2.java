// Stand-in for the androidx contract that MainActivity registers (see ActivityResultCallback).
// Kind 2 parses a permission answer into a map of permission -> granted.
package androidx.fragment.app;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.LinkedHashMap;
import java.util.Map;

public final class z_2 extends ActivityResultContract {
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    public final int kind;

    public z_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        if (kind != 2) {
            return intent;
        }
        Map<String, Boolean> granted = new LinkedHashMap<>();
        String[] permissions = intent == null ? null : intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        int[] results = intent == null ? null : intent.getIntArrayExtra(EXTRA_GRANT_RESULTS);
        if (permissions != null && results != null) {
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                granted.put(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
            }
        }
        return granted;
    }
}
