package com.h8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.app.player.GalleryStore;
import com.app.player.SettingsStore;
import com.h8.R;
import com.h8.framedata.FilterManager;
import com.h8.model.GalleryInfo;
import com.h8.render.GlRenderThreadTest;

import device.DroneStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The live view, opened by the launch screen's start button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application, used for strings, the filter manager and the settings store.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DroneStandIn drone;
    private ActivityController<StartUpActivity> startController;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void open() throws Exception {
        drone = new DroneStandIn().start();
        drone.pointAppHere();
        startController = Robolectric.buildActivity(StartUpActivity.class).setup();
        StartUpActivity start = startController.get();
        start.findViewById(R.id.start_tv).performClick();
        // Runs the click handler's posted work, so the start request is recorded before it is read
        // back.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the screen from the very intent the launch screen fired, so any extras it
        // carries, such as the chosen mode, reach MainActivity.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() throws Exception {
        // The surface going away stops the render thread, as on a device.
        ShadowSurfaceView.FakeSurfaceHolder holder = holder();
        // Iterates over a copy, so the loop stays valid if a callback unregisters itself while
        // handling surfaceDestroyed.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
        controller.pause().stop().destroy();
        // The launch screen is a listener of the shared device link until it pauses.
        startController.pause().stop().destroy();
        // Closing the screen stops the engine's reading of the video.
        await(() -> drone.videoClientCount() == 0);
        // Stopped last, after the wait above confirms that no video client is still reading from
        // it.
        drone.stop();
    }

    private ShadowSurfaceView.FakeSurfaceHolder holder() {
        // The SurfaceView is mainLayout's first child (the first test asserts this); its fake
        // holder lets the test fire surface callbacks by hand.
        return shadowOf((SurfaceView) activity.mainLayout.getChildAt(0)).getFakeSurfaceHolder();
    }

    /**
     * The live view's surface reports its size: the render thread starts, and takes the size of
     * the drone's frames from the first that the engine hands the screen.
     */
    private void surfaceReady() throws Exception {
        // Format 0 with a 1280 x 720 surface; the photo test later expects its picture at exactly
        // this size.
        holder().emitSurfaceChanged(0, 1280, 720);
        await(() -> (Integer) ReflectionHelpers.getField(activity.renderThread, "imageWidth") == 640);
    }

    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // layout, and ButterKnife's debounce
    }

    private void tap(RecyclerView list, int position) {
        // The view holder exists only after layout has run, which the idle inside the earlier
        // click provides.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Polls up to 5 s, letting the main looper run between tries. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The loop ends on success or at the deadline; the final assertTrue re-checks the
        // condition, so a timeout fails the test rather than returning quietly.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    @Test
    public void opensWithEveryViewBoundAndBackCloses() throws Exception {
        // Every View-typed field the activity declares must be non-null once setup finishes; the
        // field name becomes the failure message.
        for (Field field : MainActivity.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                assertNotNull(field.getName(), field.get(activity));
            }
        }
        assertTrue(activity.mainLayout.getChildAt(0) instanceof SurfaceView);
        click(activity.backImg);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterPickReachesTheRenderThreadAndShowsItsLabel() throws Exception {
        surfaceReady();
        click(activity.mainFilterImg);
        assertEquals(View.VISIBLE, activity.mainFilterView.getVisibility());
        // Row 1 of the filter list carries the label fil_0 and the filter at index 1 of
        // FilterManager.
        tap(activity.mainFilterView, 1);
        assertEquals(app.getString(R.string.fil_0), activity.mvFilterNameTv.getText().toString());
        final Object picked = FilterManager.getInstance(app).getFilter(1);
        // Compares by identity: the render thread must hold the manager's own filter object, not
        // an equal copy.
        await(() -> ReflectionHelpers.getField(activity.renderThread, "filter") == picked);
        activity.renderThread.stopAndJoin(); // runs only if the swap left the thread alive
        // After stopAndJoin, the thread's released flag must be true, showing that its resources
        // were given back.
        assertTrue((Boolean) ReflectionHelpers.getField(activity.renderThread, "released"));
        click(activity.mainFilterImg);
        assertEquals(View.GONE, activity.mainFilterView.getVisibility());
    }

    @Test
    public void splitPickSetsTheLayoutMode() {
        click(activity.mvImg);
        assertEquals(View.VISIBLE, activity.mvMainLayout.getVisibility());
        // List position 3 maps straight to layout mode 3 on the render thread.
        tap(activity.mvSplitScreenView, 3);
        assertEquals(3, activity.renderThread.getLayoutMode());
        click(activity.mvCancelImg);
        assertEquals(View.GONE, activity.mvMainLayout.getVisibility());
    }

    @Test
    public void framePickHandsItsLayerToTheRenderThread() throws Exception {
        surfaceReady();
        click(activity.mvImg);
        click(activity.mvFrameLayout);
        // Opening the frame choices hides the split-screen list.
        assertEquals(View.GONE, activity.mvSplitScreenView.getVisibility());
        tap(activity.mvFrameView, 1);
        // A picked frame shows up as a non-empty list of picture matrices on the render thread.
        await(() -> activity.renderThread.getPictureMatrices() != null
                && !activity.renderThread.getPictureMatrices().isEmpty());
    }

    @Test
    public void theDronesFramesReachTheScreenThroughTheEngineAndAreDrawn() throws Exception {
        surfaceReady();
        GlRenderThreadTest.Recorder recorder = new GlRenderThreadTest.Recorder();
        // The Recorder from the render-thread tests is queued as a filter, so every draw's inputs
        // are captured.
        activity.renderThread.queueFilter(recorder);
        await(() -> recorder.draws.size() >= 2);
        byte[] luma = (byte[]) recorder.get(0, 0);
        // The first input of the first draw is the luma plane of a 640 x 360 frame: 230400 bytes.
        assertEquals(640 * 360, luma.length);
        assertFalse(Arrays.equals(luma, (byte[]) recorder.get(1, 0))); // the picture moves
    }

    @Test
    public void photoLeavesAPictureOfTheCaptureSizeAndItsName() throws Exception {
        SettingsStore settings = SettingsStore.getInstance(app);
        // Emptied first, so the wait below can only succeed on the name this photo writes.
        settings.setLastPicName("");
        surfaceReady();
        click(activity.takePhotosImg);
        await(() -> !settings.getLastPicName().isEmpty());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the width and height are read, not the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), settings.getLastPicName()).getPath(), bounds);
        assertEquals(1280, bounds.outWidth);
        assertEquals(720, bounds.outHeight);
    }

    @Test
    public void twoTapsOnVideoLeaveAnMp4InTheGallery() throws Exception {
        // One YUV 4:2:0 frame at 1280 x 720: 1280 * 720 * 3 / 2 = 1382400 bytes.
        int size = 1280 * 720 * 3 / 2;
        // Registers an AVC encoder whose input and output buffers hold one such frame, and which
        // copies each input straight to its output.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(size, size, (in, out) -> out.put(in)));
        surfaceReady();
        GlRenderThreadTest.Recorder recorder = new GlRenderThreadTest.Recorder();
        activity.renderThread.queueFilter(recorder);
        click(activity.videoImg);
        assertTrue(activity.videoImg.isSelected());
        int drawn = recorder.draws.size();
        await(() -> recorder.draws.size() >= drawn + 4); // frames drawn into the recording too
        click(activity.videoImg);
        assertFalse(activity.videoImg.isSelected());

        List<GalleryInfo> gallery = GalleryStore.getInstance().getGalleryList();
        // The newest gallery entry is taken to be the recording just stopped.
        File mp4 = new File(gallery.get(gallery.size() - 1).getImagePath());
        assertTrue(mp4.getName().endsWith(".mp4"));
        List<GalleryInfo> stored = SettingsStore.getInstance(app).getMediacodecMp4List();
        assertEquals(mp4.getPath(), stored.get(stored.size() - 1).getImagePath());
        // Stopping returns before the file is complete, so the test waits until at least one
        // frame's worth of bytes has been written.
        await(() -> mp4.length() >= size);
    }
}
