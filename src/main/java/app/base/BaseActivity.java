package app.base;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseActivity extends Activity {

    private final Map<ActivityResultCallback, ActivityResultContract> registrations = new LinkedHashMap<>();

    public final void registerForActivityResult(final ActivityResultContract contract, final ActivityResultCallback callback) {
        registrations.put(callback, contract);
    }

    // the answer to a permission request reaches each registered callback, parsed by its contract
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final Intent answer = new Intent()
                .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                .putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        for (Map.Entry<ActivityResultCallback, ActivityResultContract> registration : registrations.entrySet()) {
            registration.getKey().onActivityResult(registration.getValue().parseResult(RESULT_OK, answer));
        }
    }
}
