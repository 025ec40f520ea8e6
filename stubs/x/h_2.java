// Stand-in for androidx.core's permission check (ContextCompat), for the reason in w/d_2.java:
// 0 (PERMISSION_GRANTED) when the permission is granted.
package x;

import android.content.Context;

public final class h_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
