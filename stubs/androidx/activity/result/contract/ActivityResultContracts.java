// Stand-in for androidx.activity's ActivityResultContracts (see ActivityResultCallback): the contract that
// MainActivity registers, which parses a permission answer into a map of permission -> granted.
package androidx.activity.result.contract;

import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityResultContracts {
    public static final class RequestMultiplePermissions extends ActivityResultContract {
        public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
        public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

        @Override
        public Object parseResult(int resultCode, Intent intent) {
            Map<String, Boolean> granted = new LinkedHashMap<>();
            String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
            int[] results = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
            for (int i = 0; i < permissions.length; i++) {
                granted.put(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED);
            }
            return granted;
        }
    }
}
