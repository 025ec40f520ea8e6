package app.remote;

import android.os.Bundle;

public class ServiceHolder {
    public final Object app;
    private final Settings settings = new Settings();

    public ServiceHolder(Object anApp) {
        this.app = anApp;
    }

    public final Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        public final DefaultParameters defaultParameters = new DefaultParameters();
    }

    // the app's default event parameters; null when none
    public static final class DefaultParameters {
        public Bundle bundle;

        public Bundle getBundle() {
            return bundle;
        }
    }
}
