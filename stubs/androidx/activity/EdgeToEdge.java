// Stand-in for androidx.activity's EdgeToEdge (see result/ActivityResultCallback): the default bar scrims.
package androidx.activity;

import android.graphics.Color;

public final class EdgeToEdge {
    // a translucent light and a translucent dark colour
    public static final int DefaultLightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int DefaultDarkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
}
