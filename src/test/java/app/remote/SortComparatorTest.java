package app.remote;

import android.view.View;

import ordering.RankedEntry;
import prefetch.PrefetchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SortComparatorTest {

    private static List sorted(int kind, Object... items) {
        List list = new ArrayList(Arrays.asList(items));
        list.sort(new SortComparator(kind));
        return list;
    }

    private static PrefetchTask task(boolean withView, boolean immediate, int priority, int distance) {
        PrefetchTask task = new PrefetchTask();
        task.recyclerView = withView ? new View(RuntimeEnvironment.getApplication()) : null;
        task.immediate = immediate;
        task.priority = priority;
        task.distance = distance;
        return task;
    }

    @Test
    public void prefetchTasksWithViewThenImmediateThenPriorityThenNearer() {
        PrefetchTask noView = task(false, true, 9, 0);
        PrefetchTask immediate = task(true, true, 0, 9);
        PrefetchTask far = task(true, false, 2, 9);
        PrefetchTask near = task(true, false, 2, 1);
        PrefetchTask low = task(true, false, 1, 0);
        assertEquals(Arrays.asList(immediate, near, far, low, noView), sorted(1, noView, low, far, immediate, near));
    }

    @Test
    public void numbersEntriesAndViewsSort() {
        assertEquals(Arrays.asList(1L, 2L, 3L), sorted(0, 3L, 1L, 2L));

        RankedEntry first = new RankedEntry();
        RankedEntry second = new RankedEntry();
        first.rank = 1;
        second.rank = 2;
        assertEquals(Arrays.asList(first, second), sorted(3, second, first));

        View top = new View(RuntimeEnvironment.getApplication());
        View lower = new View(RuntimeEnvironment.getApplication());
        lower.setTop(20);
        top.setTop(10);
        assertEquals(Arrays.asList(top, lower), sorted(2, lower, top));

        top.setElevation(1f);
        top.setTranslationZ(3f);
        lower.setElevation(2f);
        assertEquals(Arrays.asList(top, lower), sorted(4, lower, top));
        lower.setTranslationZ(2.5f);
        assertEquals(Arrays.asList(lower, top), sorted(7, top, lower));
    }
}
