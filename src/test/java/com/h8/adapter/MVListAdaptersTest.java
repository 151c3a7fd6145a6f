/*
 * Runs the app's small selection-list adapters inside a RecyclerView on a started activity. Each
 * test builds an adapter, attaches the shared listener that records tapped positions, shows it
 * through ListHost, and passes the list to tapMovesMark. tapMovesMark checks that only row 0
 * starts marked and that a tap reports its position and moves the mark. The video test also waits
 * for Glide thumbnails and checks the loading, loaded and failed states of a row, including after
 * the row is rebound.
 */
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MVListAdaptersTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, taps list and
     * listener.
     */
    private final Activity activity = ListHost.activity();
    private final List<Integer> taps = new ArrayList<>();
    /**
     * Only the position is recorded; the view argument is ignored.
     */
    private final AreaSelectListener listener = (v, position) -> taps.add(position);
    /**
     * Two effects give rows 0 and 1, the two rows tapMovesMark needs.
     */
    private final List<MVEffectInfo> effects = Arrays.asList(new MVEffectInfo("Slow"), new MVEffectInfo("Fast"));

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) ListHost.view(list, position, id)).getText().toString();
    }

    /** Row 0 starts marked; a tap on row 1 reports 1 and moves the mark there. */
    private RecyclerView tapMovesMark(RecyclerView list, int markId) {
        // Cleared first because one test may call this more than once, as
        // effectListsShowEffectNames does, and the check below must count only this tap.
        taps.clear();
        assertEquals(View.VISIBLE, ListHost.view(list, 0, markId).getVisibility());
        assertEquals(View.INVISIBLE, ListHost.view(list, 1, markId).getVisibility());
        ListHost.tap(list, 1);
        assertEquals(Arrays.asList(1), taps);
        assertEquals(View.INVISIBLE, ListHost.view(list, 0, markId).getVisibility());
        assertEquals(View.VISIBLE, ListHost.view(list, 1, markId).getVisibility());
        return list;
    }

    @Test
    public void cutToListShowsNamesAndDurations() {
        // Row 0 gives a string resource and no names, row 1 gives -1 and a name list; the asserts
        // show row 0's name comes from the resource and row 1's from the list. The int array gives
        // one drawable per row.
        MVModelAdapter adapter = new MVModelAdapter(activity, Arrays.asList(
                new MVFilterInfo(R.string.fil_0, null, 2500, 0),
                new MVFilterInfo(-1, Arrays.asList("Fade"), 4000, 1)), new int[]{R.drawable.fil_0, R.drawable.fil_1});
        adapter.setListener(listener);
        RecyclerView list = tapMovesMark(ListHost.show(activity, adapter), R.id.select_img);
        assertEquals("Filter 1", text(list, 0, R.id.name_tv));
        assertEquals("Fade", text(list, 1, R.id.name_tv));
        // 4000 ms reads as 4s; the 2500 ms row is not checked, so rounding of part seconds is not
        // pinned down.
        assertEquals("4s", text(list, 1, R.id.duration_tv));
        // Checked after the tap has moved the selection to row 1.
        assertEquals(View.VISIBLE, ListHost.view(list, 1, R.id.progress_bar).getVisibility());
    }

    @Test
    public void effectListsShowEffectNames() {
        MVSpeedAdapter speed = new MVSpeedAdapter(activity, effects);
        speed.setListener(listener);
        // Both effect adapters take the same MVEffectInfo list and show each effect's name in
        // name_tv.
        assertEquals("Fast", text(tapMovesMark(ListHost.show(activity, speed), R.id.select_img), 1, R.id.name_tv));
        MVStoryboardAdapter storyboard = new MVStoryboardAdapter(activity, effects);
        storyboard.setListener(listener);
        assertEquals("Fast", text(tapMovesMark(ListHost.show(activity, storyboard), R.id.select_img), 1, R.id.name_tv));
    }

    @Test
    public void imageListsShowEveryImage() {
        MVQBuoyAdapter buoy = new MVQBuoyAdapter(activity, new int[]{R.drawable.e_01, R.drawable.e_02, R.drawable.e_03});
        buoy.setListener(listener);
        // getChildCount counts the row views laid out, so 3 means every image got a row; the
        // screen lists mark rows with screen_select_img instead of select_img.
        assertEquals(3, tapMovesMark(ListHost.show(activity, buoy), R.id.select_img).getChildCount());
        MVScreenAdapter screen = new MVScreenAdapter(activity, new int[]{R.drawable.e_01, R.drawable.e_02});
        screen.setListener(listener);
        assertEquals(2, tapMovesMark(ListHost.show(activity, screen), R.id.screen_select_img).getChildCount());
        // The split-screen adapter takes no data; row 1 reads Split 2.
        MVSplitScreenAdapter split = new MVSplitScreenAdapter(activity);
        split.setListener(listener);
        assertEquals("Split 2", text(tapMovesMark(ListHost.show(activity, split), R.id.screen_select_img), 1, R.id.name_tv));
    }

    @Test
    public void videoListLoadsThumbnailsAndIgnoresTapOnSelectedRow() throws Exception {
        File picture = new File(activity.getCacheDir(), "clip.png");
        // Copies the mv_select drawable's bytes into a cache file, so row 0 points to a real image
        // while row 1 points to a file that is never created.
        Files.copy(activity.getResources().openRawResource(R.drawable.mv_select), picture.toPath());
        ArrayList<GalleryInfo> clips = new ArrayList<>(Arrays.asList(new GalleryInfo(picture.getPath()),
                new GalleryInfo(new File(activity.getCacheDir(), "missing.png").getPath())));
        MVVideoAdapter adapter = new MVVideoAdapter(activity, clips);
        adapter.setListener(listener);
        RecyclerView list = ListHost.show(activity, adapter);
        // Glide decodes on its own threads and answers on the main one.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (ListHost.view(list, 0, R.id.loading_layout).getVisibility() != View.GONE
                || ListHost.view(list, 1, R.id.loading_layout).getVisibility() != View.GONE); ) {
            // The sleep gives Glide's threads time to decode, and the layout call runs their
            // main-thread answers; the loop ends when both loading layouts are GONE, or after five
            // seconds.
            Thread.sleep(20);
            ListHost.layout();
        }
        // A loaded row shows its image and hides the failure layout; a failed row leaves the image
        // INVISIBLE and shows load_failed_layout.
        assertEquals(View.VISIBLE, ListHost.view(list, 0, R.id.gallery_img).getVisibility());
        assertEquals(View.GONE, ListHost.view(list, 0, R.id.load_failed_layout).getVisibility());
        assertEquals(View.INVISIBLE, ListHost.view(list, 1, R.id.gallery_img).getVisibility());
        assertEquals(View.VISIBLE, ListHost.view(list, 1, R.id.load_failed_layout).getVisibility());

        // Row 1's holder, bound again to a picture that loads, no longer shows the failure.
        clips.set(1, clips.get(0));
        adapter.notifyDataSetChanged();
        ListHost.layout();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && ListHost.view(list, 1, R.id.gallery_img).getVisibility() != View.VISIBLE; ) {
            // Waits up to five seconds for row 1's rebound image to load.
            Thread.sleep(20);
            ListHost.layout();
        }
        // Rebinding must clear both the failure and the loading layouts, so a holder that kept row
        // 1's earlier failure state fails here.
        assertEquals(View.GONE, ListHost.view(list, 1, R.id.load_failed_layout).getVisibility());
        assertEquals(View.GONE, ListHost.view(list, 1, R.id.loading_layout).getVisibility());

        // Row 0 is still the marked row, so tapping it reports nothing; tapMovesMark then checks
        // the normal move to row 1.
        ListHost.tap(list, 0);
        assertEquals(0, taps.size());
        tapMovesMark(list, R.id.select_img);
    }
}
