/*
 * Renders a YUV frame as an RGB quad with OpenGL ES, and separately composes overlay items onto an
 * Android bitmap with Canvas. initialize must run first on a thread with a current GL context: it
 * records the Context, compiles the shader program and stores a camera-derived matrix as
 * transformMatrix. drawFrame binds the program and runs tasks queued by enqueue, such as
 * setUniformFloat. It then binds the frame's Y, U and V planes to texture units 0 to 2 and draws a
 * four-vertex triangle strip under a per-call copy of transformMatrix. addItem and updateItems
 * replace the contents of items and redraw them into outputBitmap, and destroy releases the
 * program, textures, framebuffers and buffers.
 */
package com.h8.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.h8.model.FilterItem;
import com.h8.model.Transform;
import com.h8.model.YuvFrame;
import com.h8.util.BitmapLoader;
import com.h8.util.GlUtil;
import com.h8.util.MatrixHelper;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseFilter implements Serializable {
    /**
     * The vertex stage every filter shares: the quad's positions under textureTransform, with the
     * texture coordinates passed on to the fragment shader.
     */
    protected static final String VERTEX_SHADER = "attribute vec4 position;" +
            "attribute vec4 inputTextureCoordinate;" +
            "\n" +
            "uniform mat4 textureTransform;" +
            "\n" +
            "varying vec2 textureCoordinate;" +
            "void main() {" +
            "gl_Position = textureTransform*position;" +
            "textureCoordinate = inputTextureCoordinate.xy;" +
            "}";
    private FrameListener listener;
    /**
     * Identity by default; initialize and setTransform replace it, and drawFrame only ever changes
     * a clone of it, so per-frame rotations and flips never build up here.
     */
    protected float[] transformMatrix = new float[]{1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
    /**
     * Changed once by the constructor's rotate call; SquareFilter.drawOutline can draw with it in
     * place of transformMatrix.
     */
    protected float[] flipMatrix = new float[]{-1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
    protected float[] mirrorMatrix = new float[]{1f, 0f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
    private Context context;
    private MatrixHelper camera;
    public RectF bounds;
    private int texYHandle;
    private int texUHandle;
    private int texVHandle;
    protected boolean ready;
    protected int textureCoordHandle;
    protected int program;
    protected int positionHandle;
    protected int textureTransformHandle;
    protected int[] framebuffers = null;
    protected int[] textures = null;
    protected int[] vertexBuffers;
    private int bufferSize = 4;
    protected int outputWidth;
    protected int outputHeight;
    protected int viewWidth;
    protected int viewHeight;
    protected int selectedIndex;
    public int renderMode = 0;
    protected int layerCount;
    public Transform offset = new Transform(0f, 0f, 0f);
    public List<FilterItem> items;
    public Bitmap outputBitmap;
    public Bitmap inputBitmap;
    public Bitmap tempBitmap;
    private String vertexShader;
    private String fragmentShader;
    private int[] cachedTextureA = new int[1];
    private int[] cachedTextureB = new int[1];
    private int[] cachedTextureC = new int[1];
    private int counter = 0;
    private FilterItem background = null;

    /**
     * GL work queued from any thread with enqueue, and run oldest first at the start of each
     * drawFrame after the program is bound.
     */
    private LinkedList<Runnable> pendingTasks;

    public BaseFilter(final String vertexShader, final String fragmentShader) {
        pendingTasks = new LinkedList();
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // rotateM post-multiplies flipMatrix by a z rotation of -180 degrees, which is diag(-1,
        // -1, 1, 1) to within rounding, so diag(-1, 1, 1, 1) becomes diag(1, -1, 1, 1) and the
        // matrix negates y instead of x.
        rotate(-180, 0, 0, 1);
    }

    public BaseFilter() {
        // The fragment shader subtracts the luma offset and scales by 1.164, centres U and V on
        // 0.5, then mixes them into R, G and B. Example: y = 0.0625 with u = v = 0.5 gives y = 0
        // and u = v = 0, so r = g = b = 0, black at full alpha.
        this(VERTEX_SHADER, "precision mediump float;" +
                "uniform sampler2D tex_y;" +
                "uniform sampler2D tex_u;" +
                "uniform sampler2D tex_v;" +
                "varying vec2 textureCoordinate;" +
                "//公式转码\n" +
                "void getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n" +
                "    //\n" +
                "    y = 1.164*(y - 0.0625);\n" +
                "    u = u - 0.5;\n" +
                "    v = v - 0.5;\n" +
                "    //\n" +
                "    r = y + 1.596023559570*v;\n" +
                "    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n" +
                "    b = y + 2.017227172851563*u;\n" +
                "}" +
                "void main() {" +
                "    float r,g,b;\n" +
                "    float y = texture2D(tex_y, textureCoordinate).r;\n" +
                "    float u = texture2D(tex_u, textureCoordinate).r;\n" +
                "    float v = texture2D(tex_v, textureCoordinate).r;\n" +
                "    getRgbByYuv(y, u, v, r, g, b);\n" +
                "\n" +
                "    gl_FragColor = vec4(r,g,b, 1.0);" +
                " }");
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a current GL context because loadProgram compiles the shaders. items becomes a new
     * empty list, so a list passed earlier to setItems is dropped. ready is true before onInit, so
     * subclass hooks see a usable program.
     */
    public void initialize(Context context) {
        this.context = context;
        background = new FilterItem(0);
        items = new ArrayList();
        camera = new MatrixHelper();
        loadProgram();
        ready = true;
        onInit();
        selectedIndex = 0;
        layerCount = 1;
        cachedTextureA[0] = -1;
        cachedTextureB[0] = -1;
        cachedTextureC[0] = -1;
        // pushMatrix and popMatrix bracket the setup so MatrixHelper's stack is left as found. The
        // ortho box spans -1 to 1 in x and y with the eye at z = 10 looking at the origin, and
        // scale(1, 1, 0) collapses z.
        camera.pushMatrix();
        camera.setProjectOrtho(-1, 1, -1, 1, 0, 10);
        camera.setCamera(0, 0, 10, 0, 0, 0, 0, 1, 0);
        camera.scale(1, 1, 0);
        setTransform(camera.getFinalMatrix());
        camera.popMatrix();
    }

    /**
     * Names missing from a shader come back as -1. GL ignores glUniform calls at location -1, so
     * for shaders without tex_y, tex_u or tex_v the glUniform1i calls in drawFrame have no effect.
     */
    public void loadProgram() {
        program = GlUtil.createProgram(this.vertexShader, this.fragmentShader);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureTransformHandle = GLES20.glGetUniformLocation(program, "textureTransform");

        ready = true;

        texYHandle = GLES20.glGetUniformLocation(program, "tex_y");
        texUHandle = GLES20.glGetUniformLocation(program, "tex_u");
        texVHandle = GLES20.glGetUniformLocation(program, "tex_v");
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    public void setOutputBitmap(Bitmap outputBitmap) {
        this.outputBitmap = outputBitmap;
    }

    public void setInputBitmap(Bitmap inputBitmap) {
        this.inputBitmap = inputBitmap;
    }

    /**
     * Works on a copy and passes it to updateItems, so items keeps the same list object. Example:
     * types [4, 2, 1] plus a new item give [4, new, 1], while types [4, 4] give [4, 4, new].
     */
    public void addItem(FilterItem item) {
        boolean inserted = false;
        List<FilterItem> cloneItems = new ArrayList<>();
        cloneItems.addAll(items);
        // the first item of type 3, 2 or 1 is replaced, otherwise the item is appended
        for (int i = 0; i < cloneItems.size(); i++) {
            FilterItem existing = cloneItems.get(i);
            if (existing.getType() == 3) {
                cloneItems.set(i, item);
                inserted = true;
                break;
            } else if (existing.getType() == 2) {
                cloneItems.set(i, item);
                inserted = true;
                break;
            } else if (existing.getType() == 1) {
                cloneItems.set(i, item);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            cloneItems.add(item);
        }
        updateItems(cloneItems);
    }

    /**
     * Replaces the contents in place rather than the reference, then redraws at once, so
     * outputBitmap must already be set and mutable and initialize must have run.
     */
    public void updateItems(List<FilterItem> items) {
        this.items.clear();
        this.items.addAll(items);
        drawItems();
    }

    /**
     * Clears outputBitmap to fully transparent, then paints back to front: first the background
     * resource, then for each item its bitmap (type 2 only), its raw resource and its text, so
     * later items cover earlier ones.
     */
    public void drawItems() {
        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Alpha 100 of 255, about 39% opacity, used for the background and for resource images
        // that are not type 4.
        paint.setAlpha(100);
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // Text is red at 36 px, and drawText takes the item position as the left end of the
        // baseline.
        paint2.setTextSize(36);
        paint2.setColor(Color.RED);
        paint2.setFakeBoldText(false);
        paint2.setTypeface(Typeface.DEFAULT);
        // A resource id of -1 means no image. Each resource is decoded afresh on every redraw and
        // recycled right after drawing, so no decoded bitmap is kept between calls.
        if (background != null && background.getResourceId() != -1) {
            Bitmap bitmap = BitmapLoader.load(context, background.getResourceId());
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, rect, background.getRect(), paint);
            bitmap.recycle();
        }
        for (FilterItem item : items) {
            if (item.getType() == 2 && item.getBitmap() != null) {
                Rect rect = new Rect(0, 0, item.getBitmap().getWidth(), item.getBitmap().getHeight());
                canvas.drawBitmap(item.getBitmap(), rect, item.getRect(), paint2);
            }
            if (item.getResourceId() != -1) {
                Bitmap bitmap = BitmapLoader.load(context, item.getResourceId());
                Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                if (item.getType() == 4) {
                    // Type 4 images are drawn fully opaque; paint is shared across items, so its
                    // alpha is set before every draw.
                    paint.setAlpha(255);
                    canvas.drawBitmap(bitmap, rect, item.getRect(), paint);
                } else {
                    paint.setAlpha(100);
                    canvas.drawBitmap(bitmap, rect, item.getRect(), paint);
                }
                bitmap.recycle();
            }
            if (item.getText() != null) {
                canvas.drawText(item.getText(), item.getPosition().x, item.getPosition().y, paint2);
            }
        }
        canvas.save();
        canvas.restore();
    }

    /**
     * Deletes only the first name held in each array; nulling the fields makes a second call skip
     * them.
     */
    private void deleteTextures() {
        if (textures != null) {
            GLES20.glDeleteTextures(1, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            framebuffers = null;
        }
    }

    private void deleteBuffers() {
        if (vertexBuffers != null) {
            GLES30.glDeleteBuffers(2, IntBuffer.wrap(vertexBuffers));
            vertexBuffers = null;
        }
    }

    /**
     * ready is cleared first, so a later drawFrame returns after its queued tasks without drawing.
     * onDestroy runs after the program is deleted but before textures and buffers are freed.
     */
    public final void destroy() {
        ready = false;
        GLES20.glDeleteProgram(program);
        onDestroy();
        deleteTextures();
        deleteBuffers();
    }

    public void onInit() {
    }

    public void onReset() {
    }

    public void onDestroy() {
    }

    public void setTransform(float[] matrix) {
        transformMatrix = matrix;
    }

    /**
     * Each bitmap is recycled only while still live, and its field is nulled so a repeated call
     * skips it.
     */
    public void recycleBitmaps() {
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            inputBitmap.recycle();
            inputBitmap = null;
        }
        if (outputBitmap != null && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
            outputBitmap = null;
        }
        if (tempBitmap != null && !tempBitmap.isRecycled()) {
            tempBitmap.recycle();
            tempBitmap = null;
        }
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        // bounds covers the whole output in pixels; for example 1280 by 720 gives (0, 0, 1280,
        // 720).
        bounds = new RectF(0, 0, outputWidth, outputHeight);
    }

    public void drawFrame(final YuvFrame frame, FloatBuffer verticesBuffer, FloatBuffer textureBuffer, boolean rotate180, boolean flipHorizontal, boolean flipVertical) {
        // The program is bound before queued tasks run because glUniform calls from
        // setUniformFloat act on whichever program is current.
        GLES20.glUseProgram(program);
        runPendingTasks();
        // Queued tasks still run when not ready; only the draw is skipped.
        if (!ready) {
            return;
        }
        ((Buffer) verticesBuffer).position(0);
        // Both buffers are rewound because GL reads from their current position. Each vertex takes
        // two floats for its position and two for its texture coordinate.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, verticesBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        ((Buffer) textureBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        // A copy, so the optional 180-degree z rotation and flips apply to this call only.
        // Example: flipHorizontal alone scales by (-1, 1, 1), mirroring x.
        float[] aMatrix = transformMatrix.clone();
        if (rotate180) {
            rotateMatrix(aMatrix, 180);
        }
        flipMatrix(aMatrix, flipHorizontal, flipVertical);
        GLES20.glUniformMatrix4fv(textureTransformHandle, 1, false, aMatrix, 0);
        // Without plane textures nothing is bound here, and the draw samples whatever the three
        // units already hold.
        if (frame.hasTextures()) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frame.getYTextures()[0]);
            GLES20.glUniform1i(texYHandle, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frame.getUTextures()[0]);
            GLES20.glUniform1i(texUHandle, 1);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frame.getVTextures()[0]);
            GLES20.glUniform1i(texVHandle, 2);
        }


        // Subclasses can set extra uniforms or state here while the program and attributes are
        // bound.
        onBeforeDraw();
        // Four vertices as a triangle strip make one quad from two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        // Unbinds only the active unit, which is unit 2 when frame planes were bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected void onBeforeDraw() {
    }

    /**
     * Post-multiplies flipMatrix in place and leaves transformMatrix untouched.
     */
    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(flipMatrix, 0, angle, x, y, z);
    }

    /**
     * Empties the queue in FIFO order; a task queued by a running task also runs in this same
     * call, because the loop rechecks the queue.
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

    /**
     * The value is applied at the start of the next drawFrame, after the program is bound, so
     * location should come from this filter's program.
     */
    public void setUniformFloat(final int location, final float floatValue) {
        enqueue(new Runnable() {

            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }


    protected void enqueue(Runnable runnable) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(runnable);
        }
    }


    /**
     * Rotates about z in place and returns the same array, so callers may ignore the result.
     */
    public static float[] rotateMatrix(float[] matrix, float angle) {
        Matrix.rotateM(matrix, 0, angle, 0, 0, 1);
        return matrix;
    }

    /**
     * Negates x, y or both in place. Example: both flags give scale(-1, -1, 1), the same as a
     * 180-degree turn about z, and no flags leave the matrix unchanged.
     */
    public static float[] flipMatrix(float[] matrix, boolean horizontal, boolean vertical) {
        if (horizontal || vertical) {
            Matrix.scaleM(matrix, 0, horizontal ? -1 : 1, !vertical ? 1 : -1, 1);
        }
        return matrix;
    }

}
