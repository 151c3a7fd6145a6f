/*
 * Blends an overlay texture over a base texture on one quad with OpenGL ES, keeping both images in
 * Android bitmaps whose uploads are deferred to the GL thread. initialize creates the Paint and
 * item list and compiles the program; loadProgram then calls refresh, which installs two blank
 * 1280 by 720 bitmaps. setFirstBitmap and setSecondBitmap change the bitmaps at once but only
 * queue the texture upload, which drawFrame performs after binding the program and before drawing.
 * The base texture uses the caller's coordinates on unit 0, and the overlay uses coordinates from
 * textureCoord2Buffer, built by setRotation, on unit 3.
 */
package com.h8.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.h8.model.FilterItem;
import com.h8.util.BitmapLoader;
import com.h8.util.GlUtil;
import com.h8.util.Rotation;
import com.h8.util.RotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BitmapFilter {
    private boolean ready;
    protected int program;
    protected int textureHandle;
    public int texture1;
    protected int positionHandle;
    protected int textureCoordHandle;
    public int texture2;
    public int textureCoord2Handle;
    public int texture2Handle;
    protected int transformHandle;
    protected float[] transformMatrix = new float[]{1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
    /**
     * Eight native-order floats, two per vertex, fed to inputTextureCoordinate2 for the overlay.
     */
    private ByteBuffer textureCoord2Buffer;
    private final LinkedList<Runnable> pendingTasks;
    private final String vertexShader;
    private final String fragmentShader;
    private Context context;
    private Paint paint;
    private List<FilterItem> items;
    private Bitmap bitmap1;
    private Bitmap bitmap2;

    public BitmapFilter() {
        // In the fragment shader c2 is the base sample and c1 the overlay, combined per channel as
        // c1 + c2 * c2.a * (1 - c1.a). Example: c1 = (1, 0, 0, 0.5) over c2 = (0, 0, 1, 1) gives r
        // = 1, g = 0, b = 0.5 and a = 0.5 + 1 * 0.5 = 1.
        this("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "attribute vec4 inputTextureCoordinate2;\n" +
                "uniform mat4 textureTransform;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 textureCoordinate2;\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = textureTransform*position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "}", "varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " void main()\n" +
                " {\n" +
                "     lowp vec4 c2 = texture2D(inputImageTexture, textureCoordinate);\n" +
                "\t   lowp vec4 c1 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     lowp vec4 outputColor;\n" +
                "     outputColor.r = c1.r + c2.r * c2.a * (1.0 - c1.a);\n" +
                "     outputColor.g = c1.g + c2.g * c2.a * (1.0 - c1.a);\n" +
                "     outputColor.b = c1.b + c2.b * c2.a * (1.0 - c1.a);\n" +
                "     outputColor.a = c1.a + c2.a * (1.0 - c1.a);\n" +
                "     gl_FragColor = outputColor;\n" +
                " }");

    }

    /**
     * Default overlay coordinates come from Rotation.NORMAL with a vertical flip. setRotation only
     * builds textureCoord2Buffer, so it can run before the task queue exists. Both texture ids start
     * at -1 and are replaced by what GlUtil.loadTexture returns.
     */
    public BitmapFilter(final String vertexShader, final String fragmentShader) {
        final Rotation rotation = Rotation.NORMAL;
        final boolean flipHorizontal = false;
        final boolean flipVertical = true;
        texture1 = -1;
        texture2 = -1;
        setRotation(rotation, flipHorizontal, flipVertical);
        pendingTasks = new LinkedList();
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Needs a current GL context. items and paint are created before loadProgram because refresh,
     * called from it, clears items and draws with paint.
     */
    public void initialize(Context context) {
        this.context = context;
        items = new ArrayList();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        loadProgram();
        ready = true;
        onInit();
    }

    public void loadProgram() {
        program = GlUtil.createProgram(this.vertexShader, this.fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        textureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        transformHandle = GLES20.glGetUniformLocation(program, "textureTransform");
        ready = true;
        textureCoord2Handle = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        texture2Handle = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(textureCoord2Handle);
        refresh();
    }

    /**
     * Resets both images to transparent 1280 by 720 and drops all items; the texture uploads
     * happen on the next drawFrame.
     */
    public void refresh() {
        setFirstBitmap(createBlankBitmap());
        setSecondBitmap(createBlankBitmap());
        items.clear();
    }

    /**
     * Recycled arguments are ignored. The first call adopts the argument as bitmap1, and later
     * calls clear bitmap1 and copy the argument into its top-left corner at its own size, then
     * recycle it, so the caller must not use it afterwards. Example: a 640 by 360 bitmap on the
     * 1280 by 720 default fills the top-left quarter and leaves the rest transparent.
     */
    public void setFirstBitmap(Bitmap bitmap) {
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        if (bitmap1 == null) {
            bitmap1 = bitmap;
        } else {
            Canvas canvas = new Canvas(bitmap1);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            long t1 = System.currentTimeMillis();
            canvas.drawBitmap(bitmap, rect, rect, paint);
            Log.i("setBitmap1", "setBitmap1:" + (System.currentTimeMillis() - t1));
            bitmap.recycle();
            canvas.save();
            canvas.restore();
        }
        // The upload reads bitmap1 when it runs, so several calls before one frame each upload the
        // latest content.
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (bitmap1 == null || bitmap1.isRecycled()) {
                    return;
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                texture1 = GlUtil.loadTexture(bitmap1, texture1, false);
            }
        });
    }

    /**
     * Keeps the caller's bitmap by reference, without copying or recycling it. Null clears the
     * field and queues nothing, and an upload already queued then skips.
     */
    public void setSecondBitmap(Bitmap bitmap) {
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        bitmap2 = bitmap;
        if (bitmap2 == null) {
            return;
        }
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (bitmap2 == null || bitmap2.isRecycled()) {
                    return;
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                texture2 = GlUtil.loadTexture(bitmap2, texture2, false);
            }
        });
    }

    /**
     * Each call allocates a new fully transparent ARGB_8888 bitmap of 1280 * 720 * 4 = 3,686,400
     * bytes.
     */
    public Bitmap createBlankBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Counter that drawOverlays compares with items.size() to decide whether to redraw the
     * overlay.
     */
    private int frameIndex = 0;

    /**
     * While frameIndex is below items.size(), resets it to 0, clears bitmap2, draws only the first
     * item's resource into it and queues the upload. Otherwise it only increments frameIndex. With
     * items empty, as refresh leaves it, each call just increments.
     */
    public void drawOverlays() {
        if (frameIndex < items.size()) {
            frameIndex = 0;
            FilterItem item = items.get(frameIndex);
            if (item.getResourceId() != -1) {
                Canvas canvas = new Canvas(bitmap2);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Bitmap bitmap = BitmapLoader.load(context, items.get(frameIndex).getResourceId());
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, rect, items.get(frameIndex).getRect(), paint);
                bitmap.recycle();
                canvas.save();
                canvas.restore();
                enqueue(new Runnable() {

                    @Override
                    public void run() {
                        if (bitmap2 == null || bitmap2.isRecycled()) {
                            return;
                        }
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                        texture2 = GlUtil.loadTexture(bitmap2, texture2, false);
                    }
                });
            }
        } else {
            frameIndex++;
        }
    }

    /**
     * Binds the program first; drawOverlays then queues any overlay upload and runPendingTasks
     * performs it, so the texture drawn is updated in the same call.
     */
    public void drawFrame(FloatBuffer verticesBuffer, FloatBuffer textureBuffer, boolean rotate180, boolean horizontal, boolean vertical) {
        GLES20.glUseProgram(program);
        drawOverlays();
        runPendingTasks();
        if (!ready) {
            return;
        }
        // Copied so the 180-degree turn and flips apply to this frame only; verticesBuffer and
        // textureBuffer supply two floats per vertex and are rewound before use.
        float[] aMatrix = transformMatrix.clone();
        if (rotate180) {
            rotateMatrix(aMatrix, 180);
        }
        flipMatrix(aMatrix, horizontal, vertical);

        ((Buffer) verticesBuffer).position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, verticesBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glUniformMatrix4fv(transformHandle, 1, false, aMatrix, 0);

        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture1);
        GLES20.glUniform1i(textureHandle, 0);

        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoord2Handle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2);
        GLES20.glUniform1i(texture2Handle, 3);

        ((Buffer) textureCoord2Buffer).position(0);
        // The overlay coordinates come from textureCoord2Buffer, not from textureBuffer, so the
        // overlay's orientation is changed only through setRotation.
        GLES20.glVertexAttribPointer(textureCoord2Handle, 2, GLES20.GL_FLOAT, false, 0, textureCoord2Buffer);
        //render it
        onBeforeDraw();
        // One quad from four vertices as a triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Runs queued uploads in the order they were enqueued until the queue is empty.
     */
    protected void runPendingTasks() {
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                pendingTasks.removeFirst().run();
            }
        }
    }

    public int getProgram() {
        return program;
    }

    protected void enqueue(Runnable runnable) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(runnable);
        }
    }

    public void onInit() {
    }

    protected void onBeforeDraw() {
    }

    /**
     * Builds the overlay coordinates from RotationUtil in a 32-byte direct buffer, room for 8
     * floats; a longer array makes put throw BufferOverflowException. flip sets the limit to the
     * number of floats written, and drawFrame reads the ByteBuffer itself, whose position is still
     * 0.
     */
    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float coords[] = RotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        Log.i("GPUImageRGBInput", "setRotation " + rotation + " " + flipHorizontal + " " + flipVertical + " buffer:" + Arrays.toString(coords));
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(coords);
        ((Buffer) floatBuffer).flip();
        textureCoord2Buffer = byteBuffer;
    }

    /**
     * Same in-place helpers as in BaseFilter: a z rotation here, and x and y sign flips below.
     */
    public static float[] rotateMatrix(float[] matrix, float angle) {
        Matrix.rotateM(matrix, 0, angle, 0, 0, 1);
        return matrix;
    }

    public static float[] flipMatrix(float[] matrix, boolean horizontal, boolean vertical) {
        if (horizontal || vertical) {
            Matrix.scaleM(matrix, 0, horizontal ? -1 : 1, !vertical ? 1 : -1, 1);
        }
        return matrix;
    }

}
