/*
 * Runs GlRenderThread under Robolectric with a GLES20 shadow that remembers the last viewport. A
 * Recorder filter logs each drawFrame's planes, viewport, transform matrix and texture quad. Each
 * test builds a renderer for 4x2 frames on a 1280x720 view and attaches it to one or two
 * SurfaceView holders so rendering starts. It then queues frames and commands, calls stopAndJoin,
 * and reads the log afterwards. The tests cover NV21 splitting, filter swaps, image size changes,
 * a capture surface, repeated transforms, picture layouts and the image-to-clip-space rect.
 */
package com.h8.render;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceView;

import com.h8.R;
import com.h8.filter.BaseShaderFilter;
import com.h8.framedata.LayoutBuilder;
import com.h8.model.FilterItem;
import com.h8.model.Layer;
import com.h8.model.YuvFrame;
import com.h8.util.BitmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlRenderThreadTest.ViewportGLES20.class)
public class GlRenderThreadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** 4x2 NV21: Y 50..57, then V/U pairs (90, 91), (92, 93). */
    private static final byte[] FRAME = {50, 51, 52, 53, 54, 55, 56, 57, 90, 91, 92, 93};
    /**
     * The viewport expected for a whole 1280x720 surface.
     */
    private static final int[] FULL = {0, 0, 1280, 720};

    /** Keeps the last glViewport, which the GL no-ops would drop. */
    @Implements(GLES20.class)
    public static class ViewportGLES20 extends ShadowGLES20 {
        /**
         * Volatile because glViewport runs on the render thread, and the value is read when a draw
         * is recorded.
         */
        static volatile int[] last;

        @Implementation
        protected static void glViewport(int x, int y, int width, int height) {
            last = new int[]{x, y, width, height};
        }
    }

    /** What the main filter is asked to draw: frame planes, viewport, matrix and texture quad. */
    public static class Recorder extends BaseShaderFilter {
        /**
         * A copy-on-write list, because the render thread appends while the test thread polls
         * isEmpty in drawFirstFrame.
         */
        public final List<Object[]> draws = new CopyOnWriteArrayList<>();

        public Recorder() {
            setOutputBitmap(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawFrame(YuvFrame frame, FloatBuffer vertices, FloatBuffer texture, boolean r, boolean h, boolean v) {
            float[] quad = new float[8];
            texture.position(0);
            texture.get(quad);
            // Record layout, as read by get(draw, what): 0 Y, 1 U, 2 V, 3 viewport, 4 matrix, 5
            // texture quad.
            draws.add(new Object[]{frame.getY().clone(), frame.getU().clone(), frame.getV().clone(),
                    ViewportGLES20.last, transformMatrix.clone(), quad});
            super.drawFrame(frame, vertices, texture, r, h, v);
        }

        public Object get(int draw, int what) {
            return draws.get(draw)[what];
        }
    }

    /** A renderer as the live view sets it up: 4x2 frames on a 1280x720 view, then a filter. */
    private GlRenderThread renderer(Recorder filter) {
        GlRenderThread thread = new GlRenderThread(app);
        thread.setSizes(4, 2, 1280, 720);
        thread.queueFilter(filter);
        return thread;
    }

    /** A SurfaceView surface reaching the renderer, its callback; this starts rendering. */
    /** Queues FRAME and waits until the filter has drawn it. */
    private static void drawFirstFrame(GlRenderThread thread, Recorder filter) throws InterruptedException {
        // Gives up silently after 5 s, so a frame that never draws shows up in the later asserts
        // instead.
        thread.queueCameraData(FRAME);
        long end = System.currentTimeMillis() + 5000;
        while (filter.draws.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    private static GlRenderThread attach(GlRenderThread thread) {
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        // Registering the thread as the holder's callback and emitting surfaceChanged hands it a
        // 1280x720 surface. Calling attach twice gives two surfaces.
        view.getHolder().addCallback(thread);
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(0, 1280, 720);
        return thread;
    }

    @Test
    public void framesAfterStartAreConvertedAndDrawnOnEachSurface() {
        Recorder filter = new Recorder();
        GlRenderThread thread = renderer(filter);
        thread.queueCameraData(new byte[12]); // before startRendering: dropped
        attach(attach(thread));
        thread.queueCameraData(FRAME);
        thread.stopAndJoin();

        // One draw per attached surface. The frame queued before rendering started left no draw.
        assertEquals(2, filter.draws.size());
        for (int i = 0; i < 2; i++) {
            // NV21 4x2: the 8 Y bytes come first, then V/U pairs (90, 91), (92, 93), so U takes
            // the odd bytes 91, 93 and V the even bytes 90, 92.
            assertArrayEquals(new byte[]{50, 51, 52, 53, 54, 55, 56, 57}, (byte[]) filter.get(i, 0));
            assertArrayEquals(new byte[]{91, 93}, (byte[]) filter.get(i, 1));
            assertArrayEquals(new byte[]{90, 92}, (byte[]) filter.get(i, 2));
            assertArrayEquals(FULL, (int[]) filter.get(i, 3));
        }
    }

    @Test
    public void queueFilterSwapsTheFilterAndKeepsItsItems() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        GlRenderThread thread = attach(renderer(first));
        drawFirstFrame(thread, first);
        FilterItem item = new FilterItem(R.drawable.fil_1, new RectF(0, 0, 32, 18), 4);
        // The item is added to the first filter after its first draw, so the swap must carry it
        // over to the second filter.
        first.addItem(item);
        thread.queueFilter(second);
        thread.queueCameraData(FRAME);
        thread.stopAndJoin();

        // The first filter drew only the frame before the swap, and the second drew only the frame
        // after it.
        assertEquals(1, first.draws.size());
        assertEquals(1, second.draws.size());
        assertEquals(Collections.singletonList(item), second.getItems());
    }

    @Test
    public void imageSizeChangeKeepsTheChosenFilterAndItsItems() throws Exception {
        Recorder filter = new Recorder();
        GlRenderThread thread = attach(renderer(filter));
        drawFirstFrame(thread, filter);
        FilterItem item = new FilterItem(R.drawable.fil_1, new RectF(0, 0, 32, 18), 4);
        filter.addItem(item);
        // For a 2x2 image a frame is 4 Y bytes plus one V/U pair, 6 bytes in all. The same filter
        // is expected to draw both frames and keep its item.
        thread.queueImageSize(2, 2);
        thread.queueCameraData(new byte[]{50, 51, 52, 53, 90, 91});
        thread.stopAndJoin();

        assertEquals(2, filter.draws.size());
        assertEquals(Collections.singletonList(item), filter.getItems());
    }

    @Test
    public void stoppingCaptureRemovesItsSurfaceWhenTwoWindowsCameFirst() {
        Recorder filter = new Recorder();
        GlRenderThread thread = attach(attach(renderer(filter)));
        thread.queueCamera(new CameraSource(app.getCacheDir() + "/c.mp4", 64, 36));
        thread.queueCameraData(FRAME);
        thread.queueCameraStop();
        thread.queueCameraData(FRAME);
        thread.stopAndJoin();

        assertEquals(5, filter.draws.size()); // two windows and the capture, then the two windows
        // Draw 2, the third one, goes to the capture surface, whose viewport is its 64x36 size.
        assertArrayEquals(new int[]{0, 0, 64, 36}, (int[]) filter.get(2, 3));
    }

    @Test
    public void aRepeatedTransformGivesTheSameMatrix() {
        Recorder filter = new Recorder();
        GlRenderThread thread = attach(renderer(filter));
        // The same transform queued twice should set the matrix, not compound it, so both frames
        // get equal matrices.
        thread.queueTransform(2, 0, 0);
        thread.queueCameraData(FRAME);
        thread.queueTransform(2, 0, 0);
        thread.queueCameraData(FRAME);
        thread.stopAndJoin();

        assertEquals(2, filter.draws.size());
        assertArrayEquals((float[]) filter.get(0, 4), (float[]) filter.get(1, 4), 1e-6f);
    }

    @Test
    public void pictureInfoSetsOnePartPerRegionAndMinusOneRestoresTheFullFrame() {
        // buildLayouts gives 25 layers for 1280x720. Layer 12 uses tex_a4_1 and splits the view
        // into two regions, and its picture bitmap is loaded before it is queued.
        List<Layer> layers = LayoutBuilder.buildLayouts(1280, 720);
        assertEquals(25, layers.size());
        Layer halves = layers.get(12);
        assertEquals(R.drawable.tex_a4_1, halves.getPicture().getResourceId());
        halves.getPicture().setBitmap(BitmapLoader.load(app, halves.getPicture().getResourceId()));
        Recorder filter = new Recorder();
        GlRenderThread thread = attach(renderer(filter));
        thread.queueCameraData(FRAME);
        thread.queuePictureInfo(halves);
        thread.queueCameraData(FRAME);
        thread.queuePictureInfo(layers.get(0));
        thread.queueCameraData(FRAME);
        thread.stopAndJoin();

        // Four draws: the full frame, one draw for each of the two regions, then the full frame
        // again after layer 0.
        assertEquals(4, filter.draws.size());
        float[] full = (float[]) filter.get(0, 4);
        // Both regions are 487x548 at y 84. The left one starts at x 110 and the right one at x
        // 690.
        assertArrayEquals(new int[]{110, 84, 487, 548}, (int[]) filter.get(1, 3));
        assertArrayEquals(new int[]{690, 84, 487, 548}, (int[]) filter.get(2, 3));
        // Identity transforms: each part gets the full-frame matrix, not one built on the last.
        assertArrayEquals(full, (float[]) filter.get(1, 4), 1e-6f);
        assertArrayEquals(full, (float[]) filter.get(2, 4), 1e-6f);
        // The left region samples u 0 to 0.5 and the right region u 0.5 to 1. In both, v is 1 on
        // the first two vertices and 0 on the last two.
        assertArrayEquals(new float[]{0, 1, 0.5f, 1, 0, 0, 0.5f, 0}, (float[]) filter.get(1, 5), 0f);
        assertArrayEquals(new float[]{0.5f, 1, 1, 1, 0.5f, 0, 1, 0}, (float[]) filter.get(2, 5), 0f);
        assertArrayEquals(FULL, (int[]) filter.get(3, 3));
        assertArrayEquals(full, (float[]) filter.get(3, 4), 1e-6f);
        // Going back to layer 0 leaves no per-region matrices behind.
        assertTrue(thread.getPictureMatrices().isEmpty());
    }

    @Test
    public void computeRectMapsImagePixelsToClipSpace() {
        GlRenderThread thread = new GlRenderThread(app);
        thread.setSizes(1280, 720, 1280, 720);
        // With image and view both 1280x720, x maps as x/1280*2-1 and y as y/720*2-1. So 320 and
        // 960 become -0.5 and 0.5, and 180 and 540 become -0.5 and 0.5, with z 0 on each corner.
        assertArrayEquals(new float[]{-0.5f, -0.5f, 0, 0.5f, -0.5f, 0, 0.5f, 0.5f, 0, -0.5f, 0.5f, 0},
                thread.computeRect(new int[]{320, 180, 960, 540}), 1e-6f);
    }
}
