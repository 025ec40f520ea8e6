package viewsupport;

import java.util.WeakHashMap;

public final class ViewCache {
    public static final WeakHashMap map = new WeakHashMap();
}
