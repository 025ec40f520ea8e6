// Stand-in for androidx.core's permission request (ActivityCompat): androidx.core is served only as an AAR
// whose code needs resource classes that only the Android Gradle build generates.
package w;

import android.app.Activity;

public final class d_2 {
    public static void d(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
