/*
 * OpenGL ES 2.0 helpers for the render thread and the filters: compiling and linking a shader
 * program, uploading a bitmap into a texture, and splitting an NV21 frame into its Y, U and V
 * planes, each uploaded as a one-channel (luminance) texture. Every method needs a current GL
 * context.
 */
package com.h8.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.h8.model.YuvFrame;

import java.nio.ByteBuffer;

public class GlUtil {
    private static final String TAG = "GlUtil";

    /**
     * Returns the linked program, or 0 when a shader does not compile or the link fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders are flagged for deletion; they live on while attached to the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Uploads the bitmap into the texture textureId, or into a new texture when textureId is -1,
     * and returns the texture used. With recycle true the bitmap is recycled after the upload.
     */
    public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        int[] textures = new int[1];
        if (textureId == -1) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            setTextureParameters();
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = textureId;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    /**
     * Splits the frame's NV21 bytes (width * height luma bytes, then interleaved V and U bytes at
     * half resolution in both directions) into its Y, U and V planes, allocating them for this
     * size if needed, and uploads each plane into the frame's textures, created on first use.
     * Returns the same frame.
     */
    public static YuvFrame convertFrame(int width, int height, YuvFrame frame) {
        byte[] data = frame.getData();
        int ySize = width * height;
        int uvSize = ySize / 4;
        if (frame.getWidth() != width || frame.getHeight() != height || frame.getY() == null) {
            frame.allocate(width, height);
        }
        byte[] y = frame.getY();
        byte[] u = frame.getU();
        byte[] v = frame.getV();
        System.arraycopy(data, 0, y, 0, ySize);
        for (int i = 0; i < uvSize; i++) {
            v[i] = data[ySize + 2 * i];
            u[i] = data[ySize + 2 * i + 1];
        }
        if (!frame.hasTextures()) {
            frame.createTextures();
        }
        uploadPlane(frame.getYTextures()[0], y, width, height);
        uploadPlane(frame.getUTextures()[0], u, width / 2, height / 2);
        uploadPlane(frame.getVTextures()[0], v, width / 2, height / 2);
        return frame;
    }

    private static void uploadPlane(int texture, byte[] plane, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Rows of one-byte texels are not 4-byte aligned for odd widths.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(plane));
    }

    /**
     * Linear filtering and edge clamping for the texture bound to GL_TEXTURE_2D; clamping is
     * required for textures whose sides are not powers of two.
     */
    public static void setTextureParameters() {
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }
}
