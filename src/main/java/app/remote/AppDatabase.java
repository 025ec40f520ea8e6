package app.remote;

import android.content.Context;
import android.content.SharedPreferences;

// each app's stored flags, kept per app id in SharedPreferences under the flag's name
public final class AppDatabase {
    public final Context context;

    public AppDatabase(Context aContext) {
        this.context = aContext;
    }

    private SharedPreferences flags(String appId) {
        return context.getSharedPreferences("flags-" + appId, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String appId, TaskType flag) {
        return flags(appId).getBoolean(flag.name(), false);
    }

    public String getString(String appId, TaskType flag) {
        return flags(appId).getString(flag.name(), null);
    }

    public long getLong(String appId, TaskType flag) {
        return flags(appId).getLong(flag.name(), 0L);
    }

    public int getInt(String appId, TaskType flag) {
        return flags(appId).getInt(flag.name(), 0);
    }

    // a double is kept as the long of its bits
    public double getDouble(String appId, TaskType flag) {
        return Double.longBitsToDouble(flags(appId).getLong(flag.name(), 0L));
    }
}
