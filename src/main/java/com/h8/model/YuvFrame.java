/*
 * One video frame: the NV21 bytes set by setData, the Y, U and V planes GlUtil.convertFrame
 * splits them into (width * height, and a quarter of that for U and V), and one GL texture per
 * plane. Textures are created and deleted on the GL thread.
 */
package com.h8.model;

import android.opengl.GLES20;

import com.h8.util.GlUtil;

public class YuvFrame {
    private byte[] data;
    private byte[] y;
    private byte[] u;
    private byte[] v;
    private int width;
    private int height;
    private int[] yTextures;
    private int[] uTextures;
    private int[] vTextures;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Sizes the three planes for a width by height frame.
     */
    public void allocate(int width, int height) {
        this.width = width;
        this.height = height;
        y = new byte[width * height];
        u = new byte[width * height / 4];
        v = new byte[width * height / 4];
    }

    public void createTextures() {
        yTextures = new int[1];
        uTextures = new int[1];
        vTextures = new int[1];
        GLES20.glGenTextures(1, yTextures, 0);
        GLES20.glGenTextures(1, uTextures, 0);
        GLES20.glGenTextures(1, vTextures, 0);
        for (int[] t : new int[][]{yTextures, uTextures, vTextures}) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t[0]);
            GlUtil.setTextureParameters();
        }
    }

    public boolean hasTextures() {
        return yTextures != null;
    }

    /**
     * Deletes the textures and drops the planes; allocate and convertFrame make them again.
     */
    public void release() {
        if (yTextures != null) {
            GLES20.glDeleteTextures(1, yTextures, 0);
            GLES20.glDeleteTextures(1, uTextures, 0);
            GLES20.glDeleteTextures(1, vTextures, 0);
            yTextures = null;
            uTextures = null;
            vTextures = null;
        }
        y = null;
        u = null;
        v = null;
    }

    public byte[] getY() {
        return y;
    }

    public byte[] getU() {
        return u;
    }

    public byte[] getV() {
        return v;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getYTextures() {
        return yTextures;
    }

    public int[] getUTextures() {
        return uTextures;
    }

    public int[] getVTextures() {
        return vTextures;
    }
}
