/*
 * A target GlRenderThread draws each frame on: the native window it came from (null for
 * off-screen targets), its size, the EGL surface made for it on the render thread
 * (EGL_NO_SURFACE until then) and its kind (GlRenderThread.TYPE_WINDOW, TYPE_PBUFFER or
 * TYPE_PIXMAP), which decides both how the EGL surface is made and how it is drawn: setType
 * stores the one value getType and getMode return.
 */
package com.h8.render;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

public class RenderSurface {
    /**
     * Pixel size of the target.
     */
    public static class Size {
        public final int width;
        public final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public final Size size;
    private Object nativeWindow;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private int type;

    public RenderSurface(Surface nativeWindow, int width, int height) {
        this.nativeWindow = nativeWindow;
        this.size = new Size(width, height);
    }

    /**
     * An off-screen target of the given size.
     */
    public RenderSurface(int width, int height) {
        this(null, width, height);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return type;
    }

    public EGLSurface getEglSurface() {
        return eglSurface;
    }

    public void setEglSurface(EGLSurface eglSurface) {
        this.eglSurface = eglSurface;
    }

    public Object getNativeWindow() {
        return nativeWindow;
    }

    public void setNativeWindow(Object nativeWindow) {
        this.nativeWindow = nativeWindow;
    }

    @Override
    public String toString() {
        return "RenderSurface{" + size.width + "x" + size.height + ", type=" + type + "}";
    }
}
