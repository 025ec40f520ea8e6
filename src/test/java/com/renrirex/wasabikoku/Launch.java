package com.renrirex.wasabikoku;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app, not a test: Android (played here by Robolectric) launches MainActivity through the
 * manifest's launcher intent, with -Dpayload=... as the push payload, and the app's log goes to stdout.
 * Run as: mvn -q test -Dtest=Launch -Dpayload="order 7"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renrirex.wasabikoku");
        if (System.getProperty("payload") != null) {
            launch.putExtra("payload", System.getProperty("payload"));
        }
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ACME-KOKU")) {
            System.out.println(item.msg);
        }
    }
}
