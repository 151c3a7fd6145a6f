/*
 * Draws the outline of a quad as a GL line strip using BaseFilter's program, with three floats per
 * vertex held in a direct buffer. The constructor copies the given positions and a fixed index
 * list into native-order buffers. updateVertices overwrites the positions, and drawOutline rewinds
 * both buffers, sets the viewport to the output size and draws with either transformMatrix or
 * flipMatrix.
 */
package com.h8.filter;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SquareFilter extends BaseFilter {

    private final int vertexStride = 3 * 4;
    private ByteBuffer vertexBytes;
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    /**
     * A rectangle spanning x 0.4 to 0.6 and y -0.8 to 0.5, listed counterclockwise from top right.
     */
    private static float defaultPositions[] = new float[]{
            0.6f, 0.5f, 0, //top right
            0.4f, 0.5f, 0, //top left
            0.4f, -0.8f, 0, //bottom left
            0.6f, -0.8f, 0, // bottom right
    };
    /**
     * As a line strip, 0, 1, 2, 2, 3, 0 walks all four edges and returns to the start, closing the
     * rectangle; the repeated 2 adds a zero-length segment.
     */
    static short indices[] = new short[]{0, 1, 2, 2, 3, 0}; // order to draw vertices
    public static final float[] positionData = {0.6f, 0.5f, 0, 0.4f, 0.5f, 0, 0.4f, -0.8f, 0, 0.6f, -0.8f, 0};
    public static final float[] textureData = {-1f, 1f, 0f, 1f, 1f, 0f, 1f, -1f, 0f, -1f, -1f, 0f};

    public SquareFilter(String fragmentShader, float[] positions) {
        super(VERTEX_SHADER, fragmentShader);

        // Four bytes per float. The capacity is fixed here, so updateVertices takes at most
        // positions.length floats before put throws BufferOverflowException.
        vertexBytes = ByteBuffer.allocateDirect(positions.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBytes.asFloatBuffer();
        vertexBuffer.put(positions);

        ByteBuffer indexBytes = ByteBuffer.allocateDirect(indices.length * 2);
        indexBytes.order(ByteOrder.nativeOrder());
        indexBuffer = indexBytes.asShortBuffer();
        indexBuffer.put(indices);
    }

    @Override
    public void loadProgram() {
        super.loadProgram();
    }

    public void updateVertices(float[] positions) {
        Log.e("GPUImageSquareFilter", "GPUImageSquareFilter " + vertexBuffer.capacity() + " " + positions.length);
        ((Buffer) vertexBuffer).clear();
        vertexBuffer.put(positions);

    }

    public void drawOutline(boolean useFlipMatrix) {
        // Both buffers are rewound before drawing because put leaves their position at the end and
        // GL reads from the current position.
        GLES20.glUseProgram(program);
        ((Buffer) vertexBuffer).position(0);
        ((Buffer) indexBuffer).position(0);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        float[] matrix = transformMatrix.clone();
        // flipMatrix is BaseFilter's constructor-rotated matrix, which negates y to within
        // rounding.
        if (useFlipMatrix) {
            matrix = flipMatrix.clone();
        }
        GLES20.glUniformMatrix4fv(textureTransformHandle, 1, false, matrix, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // A stride of 12 bytes means three floats per vertex, x, y and z.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glLineWidth(6.0f);
        GLES20.glDrawElements(GLES20.GL_LINE_STRIP, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        GLES20.glDisableVertexAttribArray(positionHandle);
    }


    @Override
    public void onInit() {
        super.onInit();
    }


}
