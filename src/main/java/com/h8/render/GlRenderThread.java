/*
 * Runs a dedicated OpenGL ES 2.0 thread that owns one EGL context and draws camera YUV frames,
 * picture overlays, a bitmap watermark and outline boxes onto every registered EGL surface.
 * Callers never issue GL calls themselves: the queue*, addRenderSurface and startRendering methods
 * post RenderEvent objects to a bounded blocking queue, and run() takes them one at a time, so
 * every GL and EGL call happens on this thread after initGl(). A frame is drawn only when an event
 * of type 3 arrives while rendering is true, following drawSurfaces, drawFrame, drawLayout and
 * then filter.drawFrame for each surface. Plain fields such as layoutMode, cameraStyle and
 * mirrorEnabled are set directly by callers and read at the next draw. Event 17 ends the loop,
 * after which the filter, frame buffers and EGL objects are released.
 */
package com.h8.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.SurfaceHolder;

import com.h8.filter.BaseFilter;
import com.h8.filter.BaseShaderFilter;
import com.h8.filter.BitmapFilter;
import com.h8.filter.FlipState;
import com.h8.filter.FrameListener;
import com.h8.filter.SquareFilter;
import com.h8.model.ClipRegion;
import com.h8.model.FilterItem;
import com.h8.model.Layer;
import com.h8.model.Region;
import com.h8.model.Transform;
import com.h8.model.YuvFrame;
import com.h8.util.GlUtil;
import com.h8.util.MatrixHelper;
import com.h8.util.RotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.libsdl.app.SDLActivity;

/*****************************************************************************
 * 渲染线程
 ****************************************************************************/

public class GlRenderThread extends Thread implements SurfaceHolder.Callback {
    //surface坐标
    static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    // texture坐标
    static final float[] TEXTURE_COORDS = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    // texture坐标
    static final float[] TEXTURE_COORDS_FLIPPED = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Surfaces drawn on every frame, in insertion order; only the render thread adds or removes
     * entries, except through releaseEgl at shutdown. The stop-capture event removes the capture
     * pbuffer, wherever it sits.
     */
    private final List<RenderSurface> renderSurfaces;
    /**
     * Full-surface quad for a triangle strip, with corners (-1,-1), (1,-1), (-1,1), (1,1); every
     * filter draw uses it, with glViewport deciding where the quad lands.
     */
    private final FloatBuffer vertexBuffer;
    /**
     * Filled from TEXTURE_COORDS_FLIPPED and used for the full-frame path, the secondary image and
     * the watermark; drawLayout shadows it with a parameter of the same name, so picture draws use
     * pictureTexBuffer instead.
     */
    private final FloatBuffer texCoordBuffer;
    //贴纸坐标Buffer
    private FloatBuffer pictureTexBuffer;
    private FloatBuffer flippedVertexBuffer;
    private FloatBuffer flippedTexBuffer;
    //贴纸变换
    private List<Region> viewports;
    //贴纸矩阵
    private List<float[]> pictureMatrices;
    //贴纸矩阵翻转
    private List<float[]> pictureMatrixFlipped;
    /**
     * One 8-float texture quad per clip region; drawFrame indexes this list, viewports and the two
     * matrix lists with the same index, so each must hold at least as many entries as
     * pictureMatrices.
     */
    private List<float[]> pictureTexCoords;
    private Context context;
    /**
     * EGL handles created in initEgl and reset to the EGL14 "no" sentinels in releaseEgl; the
     * config chosen there is reused for every surface created later.
     */
    private EGLConfig eglConfig = null;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    //事件队列
    private LinkedBlockingQueue<RenderEvent> eventQueue;
    /**
     * Gate for event 3: frames that arrive before event 2 or after event 4 are discarded without
     * drawing.
     */
    private boolean rendering;
    /**
     * Set only by event 17; checked once per loop iteration, so the loop finishes the current
     * event before stopping.
     */
    private boolean released;
    /**
     * Frames for the secondary image, appended by addCameraData on the caller's thread and
     * consumed from the head by event 3; that handler trims it to at most four entries. A
     * synchronized list, since both threads change it.
     */
    private List<byte[]> cameraData;
    /**
     * Set by event 7 and cleared by event 8; the pbuffer branch of drawSurfaces dereferences it,
     * so that surface must be gone before this becomes null.
     */
    private CameraSource camera;
    /**
     * Main shader filter used for every video draw; event 5 destroys it and installs a new one
     * while keeping its items.
     */
    private BaseFilter filter;
    //红色正方形框
    private SquareFilter squareOverlay;
    //蓝色正方形框
    private List<SquareFilter> overlays;
    /**
     * Drawn over the whole surface after the video, so with blending enabled it appears on top of
     * every layout.
     */
    private BitmapFilter watermark;
    /**
     * Current main frame; setYuvData replaces this reference with what GlUtil.convertFrame
     * returns, so the drawn object can change per frame.
     */
    private YuvFrame yuvImage;
    /**
     * Second video source, always allocated at 1280x720 in initGl and shown only when cameraStyle
     * is 1 or 2.
     */
    private YuvFrame secondaryYuvImage;
    /**
     * Rotation in degrees for the split layouts; it persists across frames and falls by one degree
     * per drawSplitLayout call.
     */
    private float rotationAngle;
    private FrameListener listener;
    /**
     * Image size relative to the 1280x720 reference space that all viewport regions use.
     */
    private float imageScaleX;
    private float imageScaleY;
    /**
     * Default transform built in the constructor and rebuilt by event 9; drawFrame reapplies it
     * every frame whenever no picture matrices exist.
     */
    private float finalMatrix[];
    private boolean showSquare = false;
    private boolean showBlue = false;
    private boolean mirrorEnabled = false;
    /**
     * Pixel size of the video frames; initEgl, the frame allocation, computeRect and the overlay
     * view size all depend on it.
     */
    private int imageWidth;
    private int imageHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Window size divided by 1280 and 720; multiplies reference-space regions into window pixels.
     */
    private float surfaceScaleX;
    private float surfaceScaleY;
    /**
     * Set by queueCaptureSize on the caller's thread before event 6 is posted, then read by the
     * render thread when that event runs.
     */
    private int captureWidth;
    private int captureHeight;
    //采集画面尺寸
    private float cameraScaleX;
    private float cameraScaleY;
    /**
     * Matrix builder used with push/pop; every derived matrix is read through getFinalMatrix after
     * the needed operations.
     */
    private MatrixHelper matrixHelper;
    /**
     * Makes event 7 and event 8 one-shot: a second start while running, or a stop while stopped,
     * does nothing.
     */
    private boolean cameraRunning;
    //layout模式
    private int layoutMode = 0;
    /**
     * Compared against RenderSurface mode and type in drawSurfaces and createEglSurface; constant
     * instance fields, so usable as switch labels.
     */
    public final int TYPE_WINDOW = 0;
    // EGL surface types
    public final int TYPE_PBUFFER = 1;
    public final int TYPE_PIXMAP = 2;
    /**
     * 0 draws only the main frame, 1 adds a small picture-in-picture tile, 2 draws the secondary
     * frame over the left half.
     */
    private int cameraStyle = 0;
    private boolean cameraReady = false;

    /**
     * Prepares CPU-side state only: no EGL context exists yet, so all GL setup is deferred to
     * initGl on the render thread.
     */
    public GlRenderThread(Context context) {
        this.context = context;
        // The name includes the thread id so log lines from several renderers can be told apart.
        setName("GLRenderer-" + getId());
        renderSurfaces = new ArrayList<>();
        rendering = false;
        released = false;
        yuvImage = new YuvFrame();
        secondaryYuvImage = new YuvFrame();
        // Buffers to be passed to gl*Pointer() functions must be direct,
        // i.e., they must be placed on the native heap where the garbage
        // collector cannot move them.
        // Buffers with vertex coordinates / 初始化一些顶点坐标、纹理坐标
        vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS).position(0);
        // Sized from RotationUtil.COORDS.length, so that array must hold at least the eight floats
        // put here or put() overflows.
        texCoordBuffer = ByteBuffer.allocateDirect(RotationUtil.COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(TEXTURE_COORDS_FLIPPED).position(0);
        // Overwritten for each picture in drawFrame; the initial TEXTURE_COORDS content is only
        // what the first draw sees if no clip quad replaces it.
        pictureTexBuffer = ByteBuffer.allocateDirect(RotationUtil.COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        pictureTexBuffer.put(TEXTURE_COORDS).position(0);
        flippedVertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        flippedVertexBuffer.put(VERTEX_COORDS).position(0);
        flippedTexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        flippedTexBuffer.put(TEXTURE_COORDS_FLIPPED).position(0);
        // Bounded so that a stalled render thread cannot make the producers grow memory without
        // limit; extra events are refused instead.
        eventQueue = new LinkedBlockingQueue<>(100);
        cameraData = Collections.synchronizedList(new ArrayList<>());
        matrixHelper = new MatrixHelper();
        // Push, build ortho, camera, a 90-degree perspective at 1280/720 and an x-scale by the
        // same ratio, read the result, then pop so the helper returns to its base state.
        matrixHelper.pushMatrix();
        matrixHelper.ortho(-1, 1, -1, 1, 1, 10);
        matrixHelper.setCamera(0, 0, 1, 0, 0, 0, 0, 1, 0);
        matrixHelper.perspective(90, 1280f / 720, 1, 100);
        matrixHelper.scale(1280f / 720, 1, 1);
        finalMatrix = matrixHelper.getFinalMatrix();
        matrixHelper.popMatrix();
    }

    // 设置图片及显示界面的大小
    public void setSizes(int imageWidth, int imageHeight, int surfaceWidth, int surfaceHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        surfaceScaleX = surfaceWidth * 1.0f / 1280;
        surfaceScaleY = surfaceHeight * 1.0f / 720;
        imageScaleX = imageWidth * 1.0f / 1280;
        imageScaleY = imageHeight * 1.0f / 720;
    }

    /**
     * The listener reaches the filter only through applyFilterState, so set it before the thread
     * starts or before a filter swap; readPixels reads the field directly.
     */
    public void setPixelReader(FrameListener l) {
        listener = l;
    }

    /**
     * Runs on the render thread with a current context, from initGl and after a filter swap;
     * initialize comes first, then the listener and the current finalMatrix.
     */
    private void applyFilterState() {
        filter.initialize(context);
        filter.setListener(listener);
        filter.setTransform(finalMatrix);
    }

    // 获取YUV_I420格式的数据
    private void setYuvData(byte[] data) {
        if (data == null) {
            Log.i("GLThread", "setGpuImageYUVInfo data==null");
            return;
        }

        yuvImage.setData(data);
        // The returned frame replaces yuvImage, so later draws and the next setData call both use
        // the converted object.
        yuvImage = GlUtil.convertFrame(imageWidth, imageHeight, yuvImage);
        Log.w("GLThread", "setGpuImageYUVInfo " + yuvImage.getY()[0] + " " + yuvImage.getU()[0] + " " + yuvImage.getV()[0]);
    }

    /**
     * Same as setYuvData but for a caller-chosen frame and size; the frame passed in receives the
     * bytes through setData.
     */
    private void processYuvData(byte[] data, YuvFrame frame, int width, int height) {
        if (data == null) {
            Log.i("GLThread", "setGpuImageYUVInfo data==null");
            return;
        }

        frame.setData(data);
        YuvFrame temp = GlUtil.convertFrame(width, height, frame);
        Log.w("GLThread", "setGpuImageYUVInfo " + temp.getY()[0] + " " + temp.getU()[0] + " " + temp.getV()[0]);
    }

    // 绘制所有的屏幕
    private void drawSurfaces() {
        Log.i("GLThread", "eglSurface start:" + renderSurfaces.size() + "; mFilter.program:" + filter.getProgram());
        for (RenderSurface surface : renderSurfaces) {
            if (surface.getEglSurface() == EGL14.EGL_NO_SURFACE) {
                Log.i("GLThread", "eglSurface");
                if (!createEglSurface(surface))
                    continue;
            }

            // Each surface must be current before drawing, since all surfaces share one context
            // and GL draws only to the current surface.
            EGL14.eglMakeCurrent(eglDisplay, surface.getEglSurface(), surface.getEglSurface(), eglContext);

            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_BLEND);
            // GL_ONE for the source expects premultiplied alpha, so watermark and overlay pixels
            // blend over the video without darkening the edges.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glViewport(0, 0, surface.size.width, surface.size.height);
            if (surface.getMode() == TYPE_WINDOW) {
                drawFrame(yuvImage, showSquare, mirrorEnabled, surfaceWidth, surfaceHeight, surfaceScaleX, surfaceScaleY, false, false);
            } else if (surface.getMode() == TYPE_PBUFFER) {
                drawFrame(yuvImage, false, mirrorEnabled, camera.getWidth(), camera.getHeight(), cameraScaleX, cameraScaleY, false, false);
                camera.notifyFrame();
            } else if (surface.getMode() == TYPE_PIXMAP) {
                // Example: a 640x360 capture gives scales 0.5 and 0.5, so reference regions shrink
                // to half size in the captured image.
                drawFrame(yuvImage, showSquare, mirrorEnabled, captureWidth, captureHeight, captureWidth * 1.0f / 1280, captureHeight * 1.0f / 720, false, true);
                readPixels(captureWidth, captureHeight);
            }
            EGL14.eglSwapBuffers(eglDisplay, surface.getEglSurface());
        }
        Log.w("GLThread", "eglSurface end");
    }

    // 绘制每一帧图像
    private void drawFrame(YuvFrame yuvImage, boolean showSquare, boolean mirrorEnabled, int width, int height, float scaleX, float scaleY, boolean isRefresh, boolean isPixmap) {
        int i;
        if (pictureMatrices.size() > 0) {
            for (i = 0; i < pictureMatrices.size(); i++) {
                if (isPixmap) {
                    // glViewport has its origin at the bottom-left while regions measure y from
                    // the top, so the pixmap path flips y. Example: y = 100, height = 200 at scale
                    // 1 gives 720 - 100 - 200 = 420.
                    GLES20.glViewport((int) (viewports.get(i).getX() * scaleX), (int) ((720 - viewports.get(i).getY() - viewports.get(i).getHeight()) * scaleY),
                            (int) (viewports.get(i).getWidth() * scaleX), (int) (viewports.get(i).getHeight() * scaleY));
                    filter.setTransform(pictureMatrixFlipped.get(i));
                } else {
                    GLES20.glViewport((int) (viewports.get(i).getX() * scaleX), (int) (viewports.get(i).getY() * scaleY),
                            (int) (viewports.get(i).getWidth() * scaleX), (int) (viewports.get(i).getHeight() * scaleY));
                    filter.setTransform(pictureMatrices.get(i));
                }

                // Overwrites the first eight floats and rewinds, so each clip quad must be exactly
                // eight floats and drawLayout reads from the start.
                pictureTexBuffer.put(pictureTexCoords.get(i)).position(0);
                drawLayout(yuvImage, filter, layoutMode, mirrorEnabled, width, height, pictureTexBuffer, isRefresh, isPixmap);
            }
        } else {
            GLES20.glViewport(0, 0, width, height);
            filter.setTransform(finalMatrix);
            drawLayout(yuvImage, filter, layoutMode, mirrorEnabled, width, height, texCoordBuffer, isRefresh, isPixmap);

            // 画中画模式
            if (cameraStyle == 1) {
                // Example with 1280x720: 720 / 10 * 6 = 432, so the tile sits at (128, 432) with
                // size 320x180, near the top-left.
                GLES20.glViewport(width / 10, height / 10 * 6, width / 4, height / 4);
                filter.drawFrame(secondaryYuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
            } else if (cameraStyle == 2) {
                // 单独显示采集屏
                GLES20.glViewport(0, 0, width / 2, height);
                filter.drawFrame(secondaryYuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
            }
        }

        // 绘制贴纸
        GLES20.glViewport(0, 0, width, height);
        // The viewport is reset to the whole surface first, because the layout code left it on its
        // last tile.
        watermark.drawFrame(vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);

        // showBlue picks the list of blue overlays built by setOverlayRects; otherwise the single
        // red box from event 16 is drawn.
        if (showSquare) {
            if (showBlue) {
                for (SquareFilter overlay : overlays) {
                    overlay.drawOutline(mirrorEnabled);
                }
            } else {
                squareOverlay.drawOutline(mirrorEnabled);
            }
        }
    }

    /**
     * Reads no pixels itself: it hands the listener the region 0,0 to width,height with the RGBA /
     * unsigned-byte format while the capture surface is still current, before the swap.
     */
    private void readPixels(int width, int height) {
        if (listener != null) {
            listener.onFrame(0, 0, 0, 0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
            Log.w("GLThread", "date=:glReadPixels end");
        }
    }

    // 绘制过滤
    private void drawLayout(YuvFrame yuvImage, BaseFilter filter, int layoutMode, boolean mirrorEnabled, int width,
                            int height, FloatBuffer texCoordBuffer, boolean isRefresh, boolean isPixmap) {
        // Tile y values count from the bottom because of glViewport, so the second row in these
        // cases is drawn above the first.
        switch (layoutMode) {
            // Two full-width halves, bottom then top.
            case 9:
                // 上下两画面
                GLES20.glViewport(0, 0, width, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, !isPixmap);
                GLES20.glViewport(0, height / 2, width, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, !isRefresh, isPixmap);
                break;
            // Two full-height halves, left then right.
            case 10:
                // 左右两画面
                GLES20.glViewport(0, 0, width / 2, height);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 2, 0, width / 2, height);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, !isRefresh, isPixmap);
                break;
            case 1:
                // 1*2格式
                GLES20.glViewport(0, 0, width / 2, height);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 2, 0, width / 2, height);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                break;
            case 2:
                //一行三模式
                GLES20.glViewport(0, 0, width / 3, height);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 3, 0, width / 3, height);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(2 * width / 3, 0, width / 3, height);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                break;
            // Quadrants in order bottom-left, bottom-right, top-right, top-left.
            case 3:
                // 2*2格式
                GLES20.glViewport(0, 0, width / 2, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 2, 0, width / 2, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 2, height / 2, width / 2, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(0, height / 2, width / 2, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                break;
            // Example with 1280x720: small tiles at x = 53 and 906 with y = 120 and 420, each
            // 320x180; the centre tile sits at (426, 120) with size 426x480.
            case 4:
                // 中间大画面，两侧四个小画面
                GLES20.glViewport(width / 24, height / 6, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 24, 7 * height / 12, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, !isPixmap);
                GLES20.glViewport(width / 3, height / 6, width / 3, 2 * height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(17 * width / 24, height / 6, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, !isRefresh, isPixmap);
                GLES20.glViewport(17 * width / 24, 7 * height / 12, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, !isRefresh, !isPixmap);
                break;
            case 5:
                // 2*3模式
                GLES20.glViewport(0, 0, width / 3, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 3, 0, width / 3, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(2 * width / 3, 0, width / 3, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(0, height / 2, width / 3, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 3, height / 2, width / 3, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(2 * width / 3, height / 2, width / 3, height / 2);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                break;
            // Three by three grid; rows start at y = 0, height / 3 and 2 * height / 3.
            case 6:
                //9宫格模式
                GLES20.glViewport(0, 0, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 3, 0, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width * 2 / 3, 0, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(0, height / 3, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 3, height / 3, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width * 2 / 3, height / 3, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(0, height * 2 / 3, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width / 3, height * 2 / 3, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(width * 2 / 3, height * 2 / 3, width / 3, height / 3);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                break;
            // Animated layouts: tiles orbit the centre, and the angle advances on each call.
            case 7:
            case 8:
                drawSplitLayout(filter, layoutMode, width, height, isRefresh, isPixmap);
                break;
            // Any unlisted mode, including 0, draws one copy into the viewport set by drawFrame.
            default:
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                break;
        }
    }

    // 多路分屏
    private void drawSplitLayout(BaseFilter filter, int layoutMode, int width, int height, boolean isRefresh, boolean isPixmap) {
        Point startPoint = new Point(13 * width / 16, 0);
        rotationAngle = (rotationAngle - 1.0f) % 360;
        Point point1 = new Point();
        Point point2 = new Point();
        Point point3 = new Point();
        Point point4 = new Point();
        // The frame, vertex and texture buffers and the mirror flag are read from fields here, not
        // from drawLayout's arguments.
        switch (layoutMode) {
            case 7:
                point1.x = (int) ((startPoint.x - (width / 2)) * Math.cos(rotationAngle / 180 * Math.PI)
                        - (startPoint.y - (height / 2)) * Math.sin(rotationAngle / 180 * Math.PI) + 3 * width / 8);
                point1.y = (int) ((startPoint.y - (height / 2)) * Math.cos(rotationAngle / 180 * Math.PI)
                        + (startPoint.x - (width / 2)) * Math.sin(rotationAngle / 180 * Math.PI) + 3 * height / 8);

                // The second tile uses the opposite angle. Example at angle 0 with 1280x720: (80,
                // 630), and y is clamped to 11 * 720 / 16 = 495.
                point2.x = (int) ((startPoint.x - (width / 2)) * Math.cos((rotationAngle + 180) / 180 * Math.PI)
                        - (startPoint.y - (height / 2)) * Math.sin((rotationAngle + 180) / 180 * Math.PI) + 3 * width / 8);
                point2.y = (int) ((startPoint.y - (height / 2)) * Math.cos((rotationAngle + 180) / 180 * Math.PI)
                        + (startPoint.x - (width / 2)) * Math.sin((rotationAngle + 180) / 180 * Math.PI) + 3 * height / 8);

                //限制在画面范围内
                if (point1.x > 11 * width / 16) {
                    point1.x = 11 * width / 16;
                } else if (point1.x < width / 16) {
                    point1.x = width / 16;
                }

                if (point1.y > 11 * height / 16) {
                    point1.y = 11 * height / 16;
                } else if (point1.y < height / 16) {
                    point1.y = height / 16;
                }

                if (point2.x > 11 * width / 16) {
                    point2.x = 11 * width / 16;
                } else if (point2.x < width / 16) {
                    point2.x = width / 16;
                }

                if (point2.y > 11 * height / 16) {
                    point2.y = 11 * height / 16;
                } else if (point2.y < height / 16) {
                    point2.y = height / 16;
                }

                GLES20.glViewport(point1.x, point1.y, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                //中间区域
                GLES20.glViewport(3 * width / 8, 3 * height / 8, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);

                GLES20.glViewport(point2.x, point2.y, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                break;
            case 8:
                point1.x = (int) ((startPoint.x - (width / 2)) * Math.cos(rotationAngle / 180 * Math.PI)
                        - (startPoint.y - (height / 2)) * Math.sin(rotationAngle / 180 * Math.PI) + 3 * width / 8);
                point1.y = (int) ((startPoint.y - (height / 2)) * Math.cos(rotationAngle / 180 * Math.PI)
                        + (startPoint.x - (width / 2)) * Math.sin(rotationAngle / 180 * Math.PI) + 3 * height / 8);

                // Four tiles at 90-degree steps; they are drawn 1, 2, centre, 3, 4, so later tiles
                // cover earlier ones where they overlap.
                point2.x = (int) ((startPoint.x - (width / 2)) * Math.cos((rotationAngle + 90) / 180 * Math.PI)
                        - (startPoint.y - (height / 2)) * Math.sin((rotationAngle + 90) / 180 * Math.PI) + 3 * width / 8);
                point2.y = (int) ((startPoint.y - (height / 2)) * Math.cos((rotationAngle + 90) / 180 * Math.PI)
                        + (startPoint.x - (width / 2)) * Math.sin((rotationAngle + 90) / 180 * Math.PI) + 3 * height / 8);

                point3.x = (int) ((startPoint.x - (width / 2)) * Math.cos((rotationAngle + 180) / 180 * Math.PI)
                        - (startPoint.y - (height / 2)) * Math.sin((rotationAngle + 180) / 180 * Math.PI) + 3 * width / 8);
                point3.y = (int) ((startPoint.y - (height / 2)) * Math.cos((rotationAngle + 180) / 180 * Math.PI)
                        + (startPoint.x - (width / 2)) * Math.sin((rotationAngle + 180) / 180 * Math.PI) + 3 * height / 8);

                point4.x = (int) ((startPoint.x - (width / 2)) * Math.cos((rotationAngle + 270) / 180 * Math.PI)
                        - (startPoint.y - (height / 2)) * Math.sin((rotationAngle + 270) / 180 * Math.PI) + 3 * width / 8);
                point4.y = (int) ((startPoint.y - (height / 2)) * Math.cos((rotationAngle + 270) / 180 * Math.PI)
                        + (startPoint.x - (width / 2)) * Math.sin((rotationAngle + 270) / 180 * Math.PI) + 3 * height / 8);

                //限制在画面范围内
                if (point1.x > 11 * width / 16) {
                    point1.x = 11 * width / 16;
                } else if (point1.x < width / 16) {
                    point1.x = width / 16;
                }

                if (point1.y > 11 * height / 16) {
                    point1.y = 11 * height / 16;
                } else if (point1.y < height / 16) {
                    point1.y = height / 16;
                }

                if (point2.x > 11 * width / 16) {
                    point2.x = 11 * width / 16;
                } else if (point2.x < width / 16) {
                    point2.x = width / 16;
                }

                if (point2.y > 11 * height / 16) {
                    point2.y = 11 * height / 16;
                } else if (point2.y < height / 16) {
                    point2.y = height / 16;
                }

                if (point3.x > 11 * width / 16) {
                    point3.x = 11 * width / 16;
                } else if (point3.x < width / 16) {
                    point3.x = width / 16;
                }

                if (point3.y > 11 * height / 16) {
                    point3.y = 11 * height / 16;
                } else if (point3.y < height / 16) {
                    point3.y = height / 16;
                }

                if (point4.x > 11 * width / 16) {
                    point4.x = 11 * width / 16;
                } else if (point4.x < width / 16) {
                    point4.x = width / 16;
                }

                if (point4.y > 11 * height / 16) {
                    point4.y = 11 * height / 16;
                } else if (point4.y < height / 16) {
                    point4.y = height / 16;
                }

                GLES20.glViewport(point1.x, point1.y, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(point2.x, point2.y, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                //中间区域
                GLES20.glViewport(3 * width / 8, 3 * height / 8, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(point3.x, point3.y, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                GLES20.glViewport(point4.x, point4.y, width / 4, height / 4);
                filter.drawFrame(yuvImage, vertexBuffer, texCoordBuffer, mirrorEnabled, isRefresh, isPixmap);
                break;
        }
    }

    /**
     * Read at the next draw and passed to every filter and overlay call.
     */
    public void setMirrorEnabled(boolean enable) {
        mirrorEnabled = enable;
    }

    /**
     * The EGL surface is created later on the render thread by event 0; if the queue is full, the
     * surface is dropped with an error log.
     */
    public void addRenderSurface(RenderSurface renderSurface) {
        RenderEvent sev = new RenderEvent(0);
        sev.data = renderSurface;
        if (!eventQueue.offer(sev)) {
            Log.e("GLThread", "queue full");
        }
    }

    /**
     * Posts the start event before starting the thread, so it is waiting in the queue when run()
     * begins; the NEW check makes later calls only post the event, and a terminated thread is
     * never started again.
     */
    public void startRendering() {
        if (!eventQueue.offer(new RenderEvent(2))) {
            Log.e("GLThread", "queue full");
        }
        if (getState() == State.NEW) {
            super.start();
        }
    }

    /**
     * Each accepted event triggers one full redraw; when 100 events are pending, frames are
     * dropped because the offer result is ignored.
     */
    public void queueCameraData(byte[] data) {
        RenderEvent se = new RenderEvent(3);
        se.setBytes(data);
        eventQueue.offer(se);
    }

    /**
     * Does not trigger a draw: the frame waits until the next event 3, and is used there only when
     * cameraStyle is not 0.
     */
    public void addCameraData(byte[] data) {
        if (cameraData != null) {
            cameraData.add(data);
        }
    }

    public void setCameraStyle(int mode) {
        cameraStyle = mode;
    }

    public int getCameraStyle() {
        return cameraStyle;
    }

    /**
     * Returns the live list that event 24 clears and refills on the render thread.
     */
    public List<float[]> getPictureMatrices() {
        return pictureMatrices;
    }

    /**
     * Reuses FlipState: isFlipX switches boxes on, isFlipY selects the blue list, and getData
     * carries the box coordinates.
     */
    public void queueShowState(FlipState state) {
        RenderEvent re = new RenderEvent(16);
        re.data = state;
        eventQueue.offer(re);
    }

    /**
     * The new size takes effect on the render thread, which reallocates the frame and rebuilds all
     * GL state in a new context, keeping the chosen filter.
     */
    public void queueImageSize(int width, int height) {
        RenderEvent re = new RenderEvent(18);
        re.data = new int[]{width, height};
        eventQueue.offer(re);
    }

    public void queuePictureInfo(Layer layer) {
        RenderEvent re = new RenderEvent(24);
        re.data = layer;
        eventQueue.offer(re);
    }

    // 初始化EGL
    private void initEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int version[] = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1))
            throw new RuntimeException("EGL error " + EGL14.eglGetError());

        final int configAttribList[] = {
                EGL14.EGL_BUFFER_SIZE, 32,
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        int numConfigs[] = new int[1];
        EGLConfig configs[] = new EGLConfig[1];
        if (!EGL14.eglChooseConfig(eglDisplay, configAttribList, 0, configs, 0, configs.length, numConfigs, 0))
            throw new RuntimeException("EGL error " + EGL14.eglGetError());
        eglConfig = configs[0];

        final int contextAttribList[] = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttribList, 0);
        if (eglContext == EGL14.EGL_NO_CONTEXT)
            throw new RuntimeException("EGL error " + EGL14.eglGetError());

        final int surfaceAttribList[] = {
                EGL14.EGL_WIDTH, imageWidth,
                EGL14.EGL_HEIGHT, imageHeight,
                EGL14.EGL_NONE
        };
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribList, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        // Freed once another surface is made current.
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
    }

    // 释放EGL
    private void releaseEgl() {
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        try {
            for (RenderSurface renderSurface : renderSurfaces) {
                EGL14.eglDestroySurface(eglDisplay, renderSurface.getEglSurface());
                renderSurface.setEglSurface(EGL14.EGL_NO_SURFACE);
                renderSurface.setNativeWindow(null);
            }
            renderSurfaces.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglDisplay = EGL14.EGL_NO_DISPLAY;
    }

    // 初始化gl
    private void initGl() {
        initEgl();
        // A size change (event 18) keeps the chosen filter.
        if (filter == null)
            filter = new BaseFilter();
        overlays = new ArrayList<>();
        squareOverlay = new SquareFilter(
                "  varying highp vec2 textureCoordinate;\n" +
                        "  \n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  \n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      gl_FragColor = vec4(1.0, 0.0,0.0, 1.0);\n" +
                        "  }\n", SquareFilter.textureData);
        squareOverlay.initialize(context);

        watermark = new BitmapFilter();
        watermark.initialize(context);
        viewports = new ArrayList<>();
        pictureMatrices = new ArrayList<>();
        pictureMatrixFlipped = new ArrayList<>();
        pictureTexCoords = new ArrayList<>();
        applyFilterState();
        // The main frame follows the image size, while the secondary frame is fixed at 1280x720 to
        // match what event 3 converts.
        yuvImage.allocate(imageWidth, imageHeight);
        secondaryYuvImage.allocate(1280, 720);
        // The red box maps image-pixel rectangles onto the window, so it needs both sizes.
        squareOverlay.setViewSize(imageWidth, imageHeight);
        squareOverlay.setOutputSize(surfaceWidth, surfaceHeight);
    }

    //渲染线程的不断循环
    @Override
    public void run() {
        Log.d("GLThread", getName() + ": render create");
        initGl();
        while (!released) {
            try {
                RenderEvent sv = eventQueue.take();
                BaseShaderFilter bsFilter;
                Log.d("GLThread", ": render eventQueue:" + eventQueue.size() + " event:" + sv.type);
                switch (sv.type) {
                    case 0: // 添加surface
                        RenderSurface rs = (RenderSurface) sv.data;
                        Log.d("GLThread", "add:" + rs);
                        // The surface is added even if creation failed; drawSurfaces retries
                        // creation whenever its handle is EGL_NO_SURFACE.
                        createEglSurface(rs);
                        renderSurfaces.add(rs);
                        break;
                    case 1: // 移除surface
                        rs = (RenderSurface) sv.data;
                        Log.d("GLThread", "remove:" + rs);
                        EGL14.eglDestroySurface(eglDisplay, rs.getEglSurface());
                        renderSurfaces.remove(rs);
                        break;
                    case 2: // 开始渲染
                        rendering = true;
                        break;
                    // Converts the main frame, consumes the oldest secondary frame when a second
                    // source is shown, trims the backlog, then redraws every surface.
                    case 3: // 新的画面数据
                        if (rendering) {
                            setYuvData(sv.getBytes());
                            Log.i("GLThread", "cameraData SIZE:" + cameraData.size() + ",cameraStyle:" + cameraStyle);
                            if (cameraStyle != 0 && cameraData.size() > 0) {
                                processYuvData(cameraData.get(0), secondaryYuvImage, 1280, 720);
                                cameraData.remove(0);
                            }

                            // Trimming also runs when cameraStyle is 0, when nothing else consumes
                            // the list. Example: seven queued frames leave six after one is
                            // consumed and four after trimming, the newest four kept.
                            while (cameraData.size() > 4)
                                cameraData.remove(0);

                            drawSurfaces();
                        }
                        break;
                    case 4: // 停止渲染
                        rendering = false;
                        break;
                    // Items are read before destroy() so they survive the swap; the new filter is
                    // initialized, given the items, and drawItems and onReset are run. The payload
                    // must be a BaseShaderFilter, or the cast throws on the render thread.
                    case 5: // 切换滤镜
                        bsFilter = (BaseShaderFilter) sv.data;
                        List<FilterItem> items = filter.getItems();
                        filter.destroy();
                        filter = bsFilter;
                        applyFilterState();
                        filter.setItems(items);
                        filter.drawItems();
                        filter.onReset();
                        break;
                    // Adds a temporary surface of capture size, which makes drawSurfaces redraw
                    // every registered surface, with the pixmap branch calling readPixels. The
                    // temporary surface is then destroyed and removed so later frames skip it.
                    case 6: // 截屏
                        rs = new RenderSurface(captureWidth, captureHeight);
                        rs.setType(TYPE_PIXMAP);
                        createEglSurface(rs);
                        renderSurfaces.add(rs);
                        drawSurfaces();
                        EGL14.eglDestroySurface(eglDisplay, rs.getEglSurface());
                        renderSurfaces.remove(rs);
                        break;
                    // TYPE_PBUFFER makes createEglSurface build an off-screen pbuffer of the
                    // camera's width and height. camera.start() runs only after the surface is
                    // registered, so the first capture draw can call notifyFrame.
                    case 7: // 开始采集
                        if (!cameraRunning) {
                            camera = (CameraSource) sv.data;
                            rs = new RenderSurface(camera.getSurface(), camera.getWidth(), camera.getHeight());
                            cameraScaleX = (camera.getWidth() * 1.0f) / 1280;
                            cameraScaleY = (camera.getHeight() * 1.0f) / 720;
                            rs.setType(TYPE_PBUFFER);
                            createEglSurface(rs);
                            renderSurfaces.add(rs);
                            camera.start();
                            cameraRunning = true;
                        }
                        break;
                    // The pbuffer surface is removed before camera is nulled, because the pbuffer
                    // branch of drawSurfaces dereferences camera. notifyFrame runs before
                    // interrupt.
                    case 8: // 停止采集
                        if (cameraRunning) {
                            cameraRunning = false;
                            for (int i = renderSurfaces.size() - 1; i >= 0; i--) {
                                if (renderSurfaces.get(i).getMode() == TYPE_PBUFFER) {
                                    EGL14.eglDestroySurface(eglDisplay, renderSurfaces.get(i).getEglSurface());
                                    renderSurfaces.remove(i);
                                }
                            }
                            camera.notifyFrame();
                            camera.interrupt();
                            camera = null;
                        }
                        break;
                    // Scale by aspect times the requested scale, then translate; the result
                    // becomes finalMatrix and is applied by drawFrame on the next full-frame draw.
                    // The pop returns the helper to its base state, so transforms do not build up.
                    case 9: // 画面变换
                        Transform transform = (Transform) sv.data;
                        matrixHelper.pushMatrix();
                        matrixHelper.scale(1280f / 720 * transform.getScale(), transform.getScale(), 1);
                        matrixHelper.translate(transform.getTransX(), transform.getTransY(), 0);
                        finalMatrix = matrixHelper.getFinalMatrix();
                        matrixHelper.popMatrix();
                        Log.w("bitmap", "mFinalMatrix " + Arrays.toString(finalMatrix));
                        break;
                    // Box rectangles are recomputed only while showSquare is true; hiding keeps
                    // the last geometry for the next show.
                    case 16: // 正方形框显示状态
                        FlipState sf = (FlipState) sv.data;
                        showSquare = sf.isFlipX();
                        if (showSquare) {
                            showBlue = sf.isFlipY();
                            if (showBlue) {
                                setOverlayRects(sf.getData());
                            } else {
                                this.squareOverlay.updateVertices(computeRect(sf.getData()));
                            }
                        }
                        Log.e("GLThread", "event mIsShowSquare: " + showSquare + "; mIsShowBlue:" + showBlue);
                        break;
                    case 17: // 释放
                        released = true;
                        break;
                    // The frames' textures, the filter's program and the old context (with all
                    // made in it) are released before initGl makes new ones at the new size; the
                    // chosen filter and its items are kept and set up again.
                    case 18: // 画面尺寸改变
                        int[] ints = (int[]) sv.data;
                        imageWidth = ints[0];
                        imageHeight = ints[1];
                        yuvImage.release();
                        secondaryYuvImage.release();
                        items = filter.getItems();
                        filter.destroy();
                        EGL14.eglDestroyContext(eglDisplay, eglContext);
                        initGl();
                        filter.setItems(items);
                        Log.e("GLThread", "event RENDER_CHANGE_SIZE mImageWidth: " + imageWidth + "; mImageHeight:" + imageHeight);
                        break;
                    case 19: // 贴纸图片
                        watermark.setFirstBitmap((Bitmap) sv.data);
                        break;
                    case 20:
                        break;
                    case 22: // 更新滤镜项
                        filter.updateItems((List<FilterItem>) sv.data);
                        filter.onReset();
                        break;
                    case 23: // 添加滤镜项
                        filter.addItem((FilterItem) sv.data);
                        filter.onReset();
                        break;
                    // viewports takes the layer's own list. An id of -1 only refreshes the
                    // watermark and leaves the matrix lists empty, which restores the full-frame
                    // path. Otherwise each transform yields a normal and a Y-flipped matrix, and
                    // each clip region yields a texture quad; the layer must supply enough regions
                    // and clip regions for every transform.
                    case 24: // 贴纸信息
                        Layer layer = (Layer) sv.data;
                        Log.i("GLThread", "MVPictureTextureInfo: " + layer.toString());
                        viewports = layer.getRegions();
                        pictureMatrices.clear();
                        pictureMatrixFlipped.clear();
                        pictureTexCoords.clear();
                        if (layer.getPicture().getResourceId() == -1) {
                            watermark.refresh();
                        } else {
                            watermark.setFirstBitmap(layer.getPicture().getBitmap());
                            for (Transform t : layer.getTransforms()) {
                                pictureMatrices.add(computePictureMatrix(t, false));
                                pictureMatrixFlipped.add(computePictureMatrix(t, true));
                            }
                            addClipRegions(layer.getClipRegions());
                        }
                        break;
                    default:
                        Log.e("GLThread", "event error: " + sv);
                        break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Filter and frames are released while the context is still current; EGL goes last, then
        // events still queued are discarded.
        filter.destroy();
        yuvImage.release();
        secondaryYuvImage.release();
        releaseEgl();
        eventQueue.clear();
        Log.d("GLThread", getName() + ": render release");
    }

    /**
     * Corners go in the strip order of VERTEX_COORDS, so the clip's top edge lands on the quad's
     * bottom row. Example: left 0, top 0, right 0.5, bottom 0.5 gives [0, 0, 0.5, 0, 0, 0.5, 0.5,
     * 0.5].
     */
    private void addClipRegions(List<ClipRegion> cs) {
        for (ClipRegion clip : cs) {
            float[] textureTemp = new float[8];
            textureTemp[0] = clip.getLeft();
            textureTemp[1] = clip.getTop();

            textureTemp[2] = clip.getRight();
            textureTemp[3] = clip.getTop();

            textureTemp[4] = clip.getLeft();
            textureTemp[5] = clip.getBottom();

            textureTemp[6] = clip.getRight();
            textureTemp[7] = clip.getBottom();
            pictureTexCoords.add(textureTemp);
        }
    }

    // 计算贴纸矩阵
    private float[] computePictureMatrix(Transform transform, boolean flipped) {
        matrixHelper.pushMatrix();
        float[] temp;
        if (transform.getAspectRatio() != 1280f / 720) {
            Log.d("bitmap", "addBuoy getMultiple !=SCALE_BASE_AFTER");
            matrixHelper.perspective(90, transform.getAspectRatio(), 1, 100);
            matrixHelper.rotate(transform.getRotation() * (!flipped ? 1 : -1), 0, 0, 1);
            matrixHelper.translate(transform.getTransX(), transform.getTransY(), 0);
            matrixHelper.scale(transform.getAspectRatio() * transform.getScale(), transform.getScale(), 1);
            temp = matrixHelper.getFinalMatrix();
            matrixHelper.perspective(90, 1280f / 720, 1, 100);
        } else {
            Log.w("bitmap", "addBuoy getMultiple");
            matrixHelper.rotate(transform.getRotation() * (!flipped ? 1 : -1), 0, 0, 1);
            matrixHelper.scale(1280f / 720 * transform.getScale(), transform.getScale(), 1);
            matrixHelper.translate(transform.getTransX(), transform.getTransY(), 0);
            temp = matrixHelper.getFinalMatrix();
        }
        // Back to the base state, so each part's matrix starts from the same model matrix.
        matrixHelper.popMatrix();
        Log.w("bitmap", "mFinalMatrix " + Arrays.toString(temp));
        return temp;
    }

    /**
     * The size fields are written at once on the caller's thread; a second call before event 6
     * runs changes the size that the first capture will use.
     */
    public void queueCaptureSize(int width, int height) {
        RenderEvent re = new RenderEvent(6);
        captureWidth = width;
        captureHeight = height;
        eventQueue.offer(re);
    }

    public void queueCamera(CameraSource camera) {
        RenderEvent re = new RenderEvent(7);
        re.data = camera;
        eventQueue.offer(re);
    }

    public void queueCameraStop() {
        RenderEvent re = new RenderEvent(8);
        eventQueue.offer(re);
    }

    /**
     * Declared as BaseFilter, but event 5 casts the payload to BaseShaderFilter.
     */
    public void queueFilter(BaseFilter filter) {
        RenderEvent re = new RenderEvent(5);
        re.data = filter;
        eventQueue.offer(re);
    }

    public void queueTransform(float scale, float transX, float transY) {
        RenderEvent re = new RenderEvent(9);
        re.data = new Transform(scale, transX, transY);
        eventQueue.offer(re);
    }

    /**
     * Read at the next draw; see drawLayout for the values.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public int getLayoutMode() {
        return this.layoutMode;
    }

    /**
     * Waits only if the stop event was accepted; with a full queue it returns at once. Events
     * already queued are handled first. join(1000) repeats until the thread is dead, and an
     * interrupt is printed and waiting resumes.
     */
    public void stopAndJoin() {
        if (eventQueue.offer(new RenderEvent(17))) {
            while (isAlive()) {
                try {
                    join(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //创建surface
    private boolean createEglSurface(RenderSurface renderSurface) {
        try {
            switch (renderSurface.getType()) {
                case TYPE_WINDOW:
                    int[] windowAttribList = {
                            EGL14.EGL_NONE
                    };
                    renderSurface.setEglSurface(EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, renderSurface.getNativeWindow(), windowAttribList, 0));
                    break;
                case TYPE_PBUFFER:
                    final int[] pbufferAttribList = {
                            EGL14.EGL_WIDTH, renderSurface.size.width,
                            EGL14.EGL_HEIGHT, renderSurface.size.height,
                            EGL14.EGL_NONE
                    };
                    renderSurface.setEglSurface(EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, pbufferAttribList, 0));
                    break;
                // EGL on Android has no pixmap surfaces, so the capture is drawn into an
                // off-screen pbuffer of the capture size.
                case TYPE_PIXMAP:
                    final int[] pixmapAttribList = {
                            EGL14.EGL_WIDTH, renderSurface.size.width,
                            EGL14.EGL_HEIGHT, renderSurface.size.height,
                            EGL14.EGL_NONE
                    };
                    renderSurface.setEglSurface(EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, pixmapAttribList, 0));
                    break;
                default:
                    Log.w("GLThread", "surface type error " + renderSurface.getType());
                    return false;
            }
            return true;
        } catch (Exception e) {
            Log.w("GLThread", "can't create eglSurface");
            renderSurface.setEglSurface(EGL14.EGL_NO_SURFACE);
            return false;
        }
    }

    /**
     * Nothing to do here: registration waits for surfaceChanged, which supplies the size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    // 初始化画面size
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RenderSurface rs = new RenderSurface(holder.getSurface(), width, height);
        rs.setType(TYPE_WINDOW);
        setSizes(imageWidth, imageHeight, width, height);
        addRenderSurface(rs);
        startRendering();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SDLActivity.handlePause();
        SDLActivity.mIsSurfaceReady = false;
        SDLActivity.onNativeSurfaceDestroyed();

        this.stopAndJoin();

        ((Buffer) flippedVertexBuffer).clear();
        ((Buffer) flippedTexBuffer).clear();
        Log.w("GLThread", "surfaceDestroyed() end");
    }

    /**
     * Takes boxes as groups of four ints; leftover values are ignored, so length 10 gives two
     * boxes. The pool is trimmed from the end, destroying the extra filters, or grown with new
     * blue filters, so it must run on the render thread. Each group is copied into temp because
     * computeRect changes its argument.
     */
    public void setOverlayRects(int[] rects) {
        int n = rects.length / 4;
        if (overlays.size() > n) {
            for (int i = overlays.size() - 1; i >= n; i--) {
                overlays.get(i).destroy();
                overlays.remove(i);
            }
        } else if (overlays.size() < n) {
            for (int i = overlays.size(); i < n; i++) {
                overlays.add(createOverlay());
            }
        }
        int temp[] = new int[4];
        for (int i = 0; i < n; i++) {
            System.arraycopy(rects, i * 4, temp, 0, 4);
            overlays.get(i).updateVertices(computeRect(temp));
        }
    }

    /**
     * Blue outline built on SquareFilter.positionData and sized like the red box, so the same
     * pixel rectangles map the same way.
     */
    private SquareFilter createOverlay() {
        SquareFilter filter = new SquareFilter(
                "  varying highp vec2 textureCoordinate;\n" +
                        "  \n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  \n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      gl_FragColor = vec4(0.0, 0.0,1.0, 1.0);\n" +
                        "  }\n", SquareFilter.positionData);
        filter.initialize(null);
        filter.setViewSize(imageWidth, imageHeight);
        filter.setOutputSize(surfaceWidth, surfaceHeight);
        return filter;
    }

    /**
     * Takes [left, top, right, bottom] in image pixels with y measured from the top, flips y to
     * bottom-up in place, and maps to -1..1. Example with 1280x720 and [320, 180, 960, 540]: y
     * becomes 180..540, giving l = -0.5, b = -0.5, r = 0.5, t = 0.5. A zero image width or height
     * makes the division yield infinite or NaN values.
     */
    public float[] computeRect(int[] rect) {
        float w = imageWidth;
        float h = imageHeight;
        int temp = rect[1];
        rect[1] = (int) h - rect[3];
        rect[3] = (int) h - temp;

        float l = rect[0] / w * 2 - 1;
        float b = rect[1] / h * 2 - 1;
        float r = rect[2] / w * 2 - 1;
        float t = rect[3] / h * 2 - 1;
        float z = 0;

        // Four xyz corners in the order bottom-left, bottom-right, top-right, top-left, with z =
        // 0.
        return new float[]{l, b, z, r, b, z, r, t, z, l, t, z};
    }
}
