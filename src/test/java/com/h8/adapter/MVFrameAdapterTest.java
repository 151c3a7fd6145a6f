/*
 * Checks that MVFrameAdapter, made for a 1280 by 720 size, loads a clicked frame off the main
 * thread. When several rows are clicked before loading ends, the listener gets the last pick with
 * a decoded bitmap and never the skipped middle pick, and only the last row ends up marked.
 */
package com.h8.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.h8.R;
import com.h8.model.Layer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MVFrameAdapterTest {

    @Test
    public void loadsPickedFrameInTheBackgroundAndReportsOnlyTheNewestPick() throws Exception {
        Activity activity = ListHost.activity();
        MVFrameAdapter adapter = new MVFrameAdapter(activity, 1280, 720);
        List<Integer> picks = new ArrayList<>();
        List<Layer> layers = new ArrayList<>();
        adapter.setFrameSelectListener((index, layer) -> {
            picks.add(index);
            layers.add(layer);
        });
        RecyclerView list = ListHost.show(activity, adapter);

        // Three quick picks: the loader reports only once no newer pick waits.
        View[] rows = {list.getChildAt(1), list.getChildAt(3), list.getChildAt(5)};
        for (View row : rows) {
            // All three clicks happen before the main looper runs, so no result can have been
            // delivered yet.
            row.performClick();
        }
        assertTrue(picks.isEmpty());
        // Polls for up to five seconds: each pass sleeps so the loader can work, then idles the
        // main looper to deliver what it posted, stopping once pick 5 arrives.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !picks.contains(5); ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, (int) picks.get(picks.size() - 1));
        // Only the middle pick must be dropped; pick 1 is not checked either way.
        assertFalse(picks.contains(3));
        assertNotNull(layers.get(layers.size() - 1).getPicture().getBitmap());

        // A layout pass applies the selection change before the row views are read.
        ListHost.layout();
        assertEquals(View.VISIBLE, ListHost.view(list, 5, R.id.select_img).getVisibility());
        assertEquals(View.INVISIBLE, ListHost.view(list, 5, R.id.progress_view).getVisibility());
        assertEquals(View.INVISIBLE, ListHost.view(list, 1, R.id.select_img).getVisibility());
    }
}
