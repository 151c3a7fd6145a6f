package com.h8.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.h8.R;
import com.h8.listener.AreaSelectListener;
import com.h8.model.GalleryInfo;
import com.h8.model.MVEffectInfo;
import com.h8.model.MVFilterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MVListAdaptersTest {
    private final Activity activity = ListHost.activity();
    private final List<Integer> taps = new ArrayList<>();
    private final AreaSelectListener listener = (v, position) -> taps.add(position);
    private final List<MVEffectInfo> effects = Arrays.asList(new MVEffectInfo("Slow"), new MVEffectInfo("Fast"));

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) ListHost.view(list, position, id)).getText().toString();
    }

    /** Row 0 starts marked; a tap on row 1 reports 1 and moves the mark there. */
    private void tapMovesMark(RecyclerView list, int markId) {
        assertEquals(View.VISIBLE, ListHost.view(list, 0, markId).getVisibility());
        assertEquals(View.INVISIBLE, ListHost.view(list, 1, markId).getVisibility());
        ListHost.tap(list, 1);
        assertEquals(Arrays.asList(1), taps);
        assertEquals(View.INVISIBLE, ListHost.view(list, 0, markId).getVisibility());
        assertEquals(View.VISIBLE, ListHost.view(list, 1, markId).getVisibility());
    }

    @Test
    public void cutToListShowsNamesAndDurations() {
        MVModelAdapter adapter = new MVModelAdapter(activity, Arrays.asList(
                new MVFilterInfo(R.string.fil_0, null, 2500, 0),
                new MVFilterInfo(-1, Arrays.asList("Fade"), 4000, 1)), new int[]{R.drawable.fil_0, R.drawable.fil_1});
        adapter.setListener(listener);
        RecyclerView list = ListHost.show(activity, adapter);
        assertEquals("Filter 1", text(list, 0, R.id.name_tv));
        assertEquals("Fade", text(list, 1, R.id.name_tv));
        assertEquals("4s", text(list, 1, R.id.duration_tv));
        assertEquals(View.VISIBLE, ListHost.view(list, 1, R.id.progress_bar).getVisibility());
        tapMovesMark(list, R.id.select_img);
    }

    @Test
    public void buoyListShowsEveryIcon() {
        MVQBuoyAdapter adapter = new MVQBuoyAdapter(activity, new int[]{R.drawable.e_01, R.drawable.e_02, R.drawable.e_03});
        adapter.setListener(listener);
        RecyclerView list = ListHost.show(activity, adapter);
        assertEquals(3, list.getChildCount());
        tapMovesMark(list, R.id.select_img);
    }

    @Test
    public void speedListShowsEffectNames() {
        MVSpeedAdapter adapter = new MVSpeedAdapter(activity, effects);
        adapter.setListener(listener);
        RecyclerView list = ListHost.show(activity, adapter);
        assertEquals("Fast", text(list, 1, R.id.name_tv));
        tapMovesMark(list, R.id.select_img);
    }

    @Test
    public void storyboardListShowsEffectNames() {
        MVStoryboardAdapter adapter = new MVStoryboardAdapter(activity, effects);
        adapter.setListener(listener);
        RecyclerView list = ListHost.show(activity, adapter);
        assertEquals("Slow", text(list, 0, R.id.name_tv));
        tapMovesMark(list, R.id.select_img);
    }

    @Test
    public void screenListsShowEveryScreen() {
        MVScreenAdapter adapter = new MVScreenAdapter(activity, new int[]{R.drawable.e_01, R.drawable.e_02});
        adapter.setListener(listener);
        RecyclerView list = ListHost.show(activity, adapter);
        assertEquals(2, list.getChildCount());
        tapMovesMark(list, R.id.screen_select_img);

        taps.clear();
        MVSplitScreenAdapter split = new MVSplitScreenAdapter(activity);
        split.setListener(listener);
        list = ListHost.show(activity, split);
        assertEquals("Split 2", text(list, 1, R.id.name_tv));
        tapMovesMark(list, R.id.screen_select_img);
    }

    @Test
    public void videoListLoadsThumbnailsAndIgnoresTapOnSelectedRow() throws Exception {
        File picture = new File(activity.getCacheDir(), "clip.png");
        try (InputStream in = activity.getResources().openRawResource(R.drawable.mv_select);
             OutputStream out = new FileOutputStream(picture)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        ArrayList<GalleryInfo> clips = new ArrayList<>(Arrays.asList(new GalleryInfo(picture.getPath()),
                new GalleryInfo(new File(activity.getCacheDir(), "missing.png").getPath())));
        MVVideoAdapter adapter = new MVVideoAdapter(activity, clips);
        adapter.setListener(listener);
        RecyclerView list = ListHost.show(activity, adapter);
        // Glide decodes on its own threads and answers on the main one.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (ListHost.view(list, 0, R.id.loading_layout).getVisibility() != View.GONE
                || ListHost.view(list, 1, R.id.loading_layout).getVisibility() != View.GONE); ) {
            Thread.sleep(20);
            ListHost.layout();
        }
        assertEquals(View.VISIBLE, ListHost.view(list, 0, R.id.gallery_img).getVisibility());
        assertEquals(View.GONE, ListHost.view(list, 0, R.id.load_failed_layout).getVisibility());
        assertEquals(View.INVISIBLE, ListHost.view(list, 1, R.id.gallery_img).getVisibility());
        assertEquals(View.VISIBLE, ListHost.view(list, 1, R.id.load_failed_layout).getVisibility());

        ListHost.tap(list, 0);
        assertEquals(0, taps.size());
        tapMovesMark(list, R.id.select_img);
    }
}
