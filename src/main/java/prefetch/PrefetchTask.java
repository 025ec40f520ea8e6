package prefetch;

import android.view.View;

public class PrefetchTask {
    // the list view it prefetches for; null when none
    public View recyclerView;
    public boolean immediate;
    public int priority;
    public int distance;
}
