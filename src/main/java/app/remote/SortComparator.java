/*
 * Comparator whose ordering is fixed by kind at construction. Kind 0 orders Long values, 1 orders
 * PrefetchTask entries, 2 orders Views by top edge, 3 orders RankedEntry items by rank, and any
 * other kind orders Views by z from ViewDepth. Each branch casts its arguments, so the elements
 * must match the kind or a ClassCastException is thrown.
 */
package app.remote;

import android.view.View;

import java.util.Comparator;

import ordering.RankedEntry;
import prefetch.PrefetchTask;
import viewsupport.ViewDepth;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int result = 0;
        switch (this.kind) {
            case 0:
                // Long.compare returns the sign directly without subtracting, so large values
                // cannot overflow the result.
                return Long.compare((Long) o1, (Long) o2);
            case 1:
                PrefetchTask firstTask = (PrefetchTask) o1;
                PrefetchTask secondTask = (PrefetchTask) o2;

                // tasks with a view first, then immediate ones, then higher priority, then nearer ones
                if (firstTask.recyclerView == null != (secondTask.recyclerView == null)) {
                    return firstTask.recyclerView == null ? 1 : -1;
                } else if (firstTask.immediate != secondTask.immediate) {
                    return firstTask.immediate ? -1 : 1;
                } else {
                    // Subtracting first from second puts higher priority first: priorities 5 and 2
                    // give 2 - 5 = -3, so the priority-5 task sorts earlier. Ties fall back to the
                    // smaller distance first.
                    int difference = secondTask.priority - firstTask.priority;
                    return difference != 0 ? difference : firstTask.distance - secondTask.distance;
                }
            case 2:
                return ((View) o1).getTop() - ((View) o2).getTop();
            case 3:
                RankedEntry firstEntry = (RankedEntry) o1;
                RankedEntry secondEntry = (RankedEntry) o2;
                return firstEntry.rank - secondEntry.rank;
            default:
                View firstView = (View) o1;
                View secondView = (View) o2;
                float firstZ = ViewDepth.getZ(firstView);
                float secondZ = ViewDepth.getZ(secondView);
                // higher z comes first
                if (firstZ > secondZ) {
                    result = -1;
                } else if (firstZ < secondZ) {
                    result = 1;
                }
                // Equal z values return 0, leaving those views in whatever relative order the sort
                // keeps.
                return result;
        }
    }
}
