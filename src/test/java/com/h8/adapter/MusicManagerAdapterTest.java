/*
 * Checks MusicManagerAdapter rows against the MusicPlayer singleton, which plays through
 * Robolectric's ShadowMediaPlayer: the file a play tap loads, the play and pause icon and
 * animation, the collect toggle, and the action button's label and callback. A second test checks
 * that MusicPlayer plays again after stop while its first player throws on calls its state
 * forbids. Each test clears MusicPlayer's static instance field by reflection so no player carries
 * over, and sets the media info provider before any play.
 */
package com.h8.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.player.MusicPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h8.R;
import com.h8.model.MusicInfo;
import com.h8.mv.MusicActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerAdapterTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Every data source the shadow player asks about, in order, showing which path each play tap
     * used.
     */
    private final List<DataSource> played = new ArrayList<>();

    private static int shownRes(ImageView view) {
        // Icons are compared by the resource id their drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void click(RecyclerView list, int row, int id) {
        ListHost.view(list, row, id).performClick();
        // The layout call lets rebinds and posted main-thread work finish before the next check.
        ListHost.layout();
    }

    @Test
    public void rowsPlayCollectAndOfferTheRightAction() throws Exception {
        Activity activity = ListHost.activity();
        File local = new File(activity.getCacheDir(), "a.mp3");
        // Row B's localPath names no file and B plays its source path, so row A plays its local
        // copy only because this file exists.
        assertTrue(local.createNewFile());
        // Stored as SettingsStore stores the collection: Gson JSON.
        String json = "[{\"name\":\"A\",\"available\":true,\"localPath\":\"" + local.getPath()
                + "\",\"source\":{\"filePath\":\"/src/a.mp3\"}},"
                + "{\"name\":\"B\",\"localPath\":\"/gone/b.mp3\",\"source\":{\"filePath\":\"/src/b.mp3\"}},"
                + "{\"name\":\"C\",\"downloaded\":true,\"source\":{\"filePath\":\"/src/c.mp3\"}}]";
        // Fields missing from the JSON keep their defaults; the labels below show B is neither
        // available nor downloaded.
        List<MusicInfo> musics = new Gson().fromJson(json, new TypeToken<ArrayList<MusicInfo>>() {}.getType());
        // Each source reports a 1000 ms duration and no prepare delay, and is recorded before
        // that.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // With the singleton cleared, getInstance builds a new player for this test.
        ReflectionHelpers.setStaticField(MusicPlayer.class, "instance", null);
        MusicManagerAdapter adapter = new MusicManagerAdapter(activity, musics, new MusicActionListener() {
            public void onCollectChanged(MusicInfo m) { events.add("collect " + m.getName() + " " + m.isCollected()); }
            public void onUse(MusicInfo m) { events.add("use " + m.getName()); }
            public void onDownload(int position, MusicInfo m) { events.add("download " + position + " " + m.getName()); }
        });
        RecyclerView list = ListHost.show(activity, adapter);

        // Local copy first, else the source file; a second tap on the playing row pauses.
        click(list, 0, R.id.music_play_img);
        click(list, 1, R.id.music_play_img);
        assertEquals(DataSource.toDataSource(local.getPath()), played.get(0));
        assertEquals(DataSource.toDataSource("/src/b.mp3"), played.get(1));
        // mediaPlayer is MusicPlayer's static player field, read by reflection.
        MediaPlayer player = ReflectionHelpers.getStaticField(MusicPlayer.class, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        ImageView playing = ListHost.view(list, 1, R.id.music_play_img);
        // The playing row shows music_center_pre with an animation running; a second tap pauses
        // and leaves music_center with no animation.
        assertEquals(R.drawable.music_center_pre, shownRes(playing));
        assertNotNull(playing.getAnimation());
        click(list, 1, R.id.music_play_img);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        // Looked up again because the rebind after the click may have changed the row's view.
        playing = ListHost.view(list, 1, R.id.music_play_img);
        assertEquals(R.drawable.music_center, shownRes(playing));
        assertNull(playing.getAnimation());

        // Collecting row A also produces the first event, collect A true.
        click(list, 0, R.id.music_collect_img);
        assertEquals(R.drawable.music_collect_pre, shownRes(ListHost.view(list, 0, R.id.music_collect_img)));

        // Available or downloaded reads "Use" and calls onUse; only one that is neither asks for
        // a download.
        String[] labels = {"Use", "Download", "Use"};
        // Taps each row's action in order; B at position 1 is neither available nor downloaded, so
        // it gets the download call with its position.
        for (int i = 0; i < 3; i++) {
            TextView action = ListHost.view(list, i, R.id.music_add_tv);
            assertEquals(labels[i], action.getText().toString());
            action.performClick();
        }
        // Events come in call order: the collect first, then the three action taps by row.
        assertEquals(java.util.Arrays.asList("collect A true", "use A", "download 1 B", "use C"), events);
    }

    @Test
    public void playsAgainAfterStop() {
        // Each source reports 1000 ms and no prepare delay; nothing is recorded here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ReflectionHelpers.setStaticField(MusicPlayer.class, "instance", null);
        MusicPlayer.getInstance().play("/src/a.mp3");
        ListHost.layout();
        // As on a device, a call the player's state forbids throws.
        MediaPlayer first = ReflectionHelpers.getStaticField(MusicPlayer.class, "mediaPlayer");
        // Set on the first player only and before stop, so any call that stop or the next play
        // makes on it in a wrong state fails the test.
        shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        MusicPlayer.getInstance().stop();
        MusicPlayer.getInstance().play("/src/b.mp3");
        ListHost.layout();
        // Read again because the second play may have replaced the player; whichever is current
        // must be STARTED.
        MediaPlayer player = ReflectionHelpers.getStaticField(MusicPlayer.class, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }
}
