package app.remote;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String name, Bundle bundle);
}
